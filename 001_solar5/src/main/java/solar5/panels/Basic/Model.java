/*
 * Reads each scheme's energy rating from a Solar5DataIntegrity and normalizes it against the
 * baseline scheme in slot 0, whose normalized rating is 1. The constructor scans slots 1 to 8 and
 * skips those with no name, packing the named schemes into consecutive entries. For each scheme it
 * stores the formatted label, the normalized rating, the raw rating and the EUI value. It also
 * keeps the minimum and maximum normalized ratings. Everything is computed once, and the getters
 * only read the arrays.
 */
package solar5.panels.Basic;

import java.text.MessageFormat;

import solar5.panels.utils.Solar5DataIntegrity;

class Model
{
  /**
   * When true, normalized ratings come from TEST_VALUES in order instead of the data, while raw
   * and EUI values are still read.
   */
  private static final boolean USE_TEST_VALUES = false;
  private static final float[] TEST_VALUES =
    { 0.5f, 0.4f, 0.375f, 0.75f, -0.1f, 0.7f, -0.05f, 0.1f, 0.3f };

  /**
   * Summary column passed to getSummary for the rating that is normalized.
   */
  private static final int SDI_SUMMARY_ENERGY_RATING_INDEX = 77;

  private static final int SDI_SUMMARY_F38_EUI = 37;

  /**
   * Number of scheme slots scanned, independent of numSchemes().
   */
  private static final int SDI_MAX_SCHEME_COUNT = 9;

  private static final int SCHEME0_INDEX = 0;

  private static final int SCHEME1_INDEX = 1;

  private static final int SCHEME0_ID_NUMBER = 1;

  private static final int NORMALIZED_BASELINE_RATING = 1;


  private static int sdiMaxSchemeCount()
  //-----------------------------------------------------------------------
  {
    return SDI_MAX_SCHEME_COUNT;
  }


  private static int sdiSchemeCount(Solar5DataIntegrity sDI)
  //-------------------------------------------------------------------------
  {
    return sDI.numSchemes();
  }


  private static String sdiSchemeName(Solar5DataIntegrity sDI, int index)
  //-------------------------------------------------------------------------
  {
    return sDI.getLstskm(index);
  }


  private static float sdiSchemeEnergyRating(Solar5DataIntegrity sDI, int index)
  //-------------------------------------------------------------------------
  {
    return sDI.getSummary(index, SDI_SUMMARY_ENERGY_RATING_INDEX);
  }


  final Solar5DataIntegrity _sdi;

  private final int _schemeCount;
  private final String[] _schemeLabels;
  private final float[] _schemeEnergyRatings;

  private final float[] _rawSchemeEnergyRatings;
  private final float[] _rawSchemeEnergyRatingsEUI;

  private final float _maxSchemeEnergyRating;
  private final float _minSchemeEnergyRating;


  final int schemeCount()
  //-------------------------------------------------------------------------
  {
    return _schemeCount;
  }


  final String schemeLabel(int index)
  //-------------------------------------------------------------------------
  {
    return _schemeLabels[index];
  }


  final float schemeEnergyRating(int index)
  //-------------------------------------------------------------------------
  {
    return _schemeEnergyRatings[index];
  }


  final float rawSchemeEnergyRating(int index)
  //-------------------------------------------------------------------------
  {
    return _rawSchemeEnergyRatings[index];
  }


  final float rawSchemeEnergyRatingEUI(int index)
  //-------------------------------------------------------------------------
  {
    return _rawSchemeEnergyRatingsEUI[index];
  }


  final float minSchemeEnergyRating()
  //-------------------------------------------------------------------------
  {
    return _minSchemeEnergyRating;
  }


  final float maxSchemeEnergyRating()
  //-------------------------------------------------------------------------
  {
    return _maxSchemeEnergyRating;
  }



  Model(Solar5DataIntegrity sDI, String schemeEnergyRatingLabel)
  //-------------------------------------------------------------------------
  {
    _sdi = sDI;

    _schemeCount = sdiSchemeCount(sDI);
    // Arrays are sized by numSchemes(), which must cover the baseline plus every named slot, since
    // the loop writes one entry for each.
    _schemeLabels = new String[_schemeCount];
    _schemeEnergyRatings = new float[_schemeCount];

    _rawSchemeEnergyRatings = new float[_schemeCount];
    _rawSchemeEnergyRatingsEUI = new float[_schemeCount];

    float maxSchemeEnergyRating;
    float minSchemeEnergyRating;

    /*
     * the first scheme is the baseline scheme, and has an ID number of
     * "1"...  subsequent schemes have ID numbers up to "9"; ratings are
     * normalized against the baseline scheme
     */
    _schemeLabels[SCHEME0_INDEX] = MessageFormat.format(
                                                 schemeEnergyRatingLabel,
                                                 SCHEME0_ID_NUMBER,
                                                 sdiSchemeName(sDI, SCHEME0_INDEX));
    _schemeEnergyRatings[SCHEME0_INDEX] = NORMALIZED_BASELINE_RATING;

    // Both start at 1, so the range always includes the baseline.
    maxSchemeEnergyRating = minSchemeEnergyRating =
                                             NORMALIZED_BASELINE_RATING;

    _rawSchemeEnergyRatings[SCHEME0_INDEX] = sdiSchemeEnergyRating(sDI, SCHEME0_INDEX);
    _rawSchemeEnergyRatingsEUI[SCHEME0_INDEX] =
      sDI.getSummary(SCHEME0_INDEX, SDI_SUMMARY_F38_EUI);

    // When USE_TEST_VALUES is 'true', we don't need 'scale' to be defined.
    float scale = USE_TEST_VALUES ?
                    0f : // will never be used
                    NORMALIZED_BASELINE_RATING /
                      sdiSchemeEnergyRating(sDI, SCHEME0_INDEX);

    String label;
    float schemeEnergyRating;

    int MAX_SCHEME_COUNT = sdiMaxSchemeCount();
    int schemeIndex;
    // sdiSchemeIndex is the packed destination and schemeIndex is the source slot; they differ
    // once an empty slot is skipped, for example when slot 1 is empty and slot 2 is stored at 1.
    int sdiSchemeIndex = SCHEME1_INDEX;
    int i = 0;

    for (schemeIndex = SCHEME1_INDEX;
         schemeIndex < MAX_SCHEME_COUNT;
         schemeIndex++)
    {
      label = sdiSchemeName(sDI, schemeIndex);
      // A null or empty name marks an unused slot.
      if (label == null || label.length() == 0)
        continue;

      // Numbered from the source slot, not the packed position, so slot 2 is labelled 3 even when
      // it is stored at entry 1.
      label = MessageFormat.format(
                          schemeEnergyRatingLabel,
                          schemeIndex + 1, // after 'Baseline'
                          label);
      _schemeLabels[sdiSchemeIndex] = label;

      // i counts the stored schemes and indexes TEST_VALUES.
      schemeEnergyRating = USE_TEST_VALUES ?
                             TEST_VALUES[i] :
                             scale * sdiSchemeEnergyRating(sDI, schemeIndex);
      // The else-if is enough: min never exceeds max, so a value below min cannot also be above
      // max.
      if (minSchemeEnergyRating > schemeEnergyRating)
        minSchemeEnergyRating = schemeEnergyRating;
      else if (maxSchemeEnergyRating < schemeEnergyRating)
        maxSchemeEnergyRating = schemeEnergyRating;
      _schemeEnergyRatings[sdiSchemeIndex] = schemeEnergyRating;

      // The unscaled value is kept alongside the normalized one.
      _rawSchemeEnergyRatings[sdiSchemeIndex] =
        sdiSchemeEnergyRating(sDI, schemeIndex);

      _rawSchemeEnergyRatingsEUI[sdiSchemeIndex] =
        sDI.getSummary(schemeIndex, SDI_SUMMARY_F38_EUI);

      sdiSchemeIndex++;
      i++;
    }

    _minSchemeEnergyRating = minSchemeEnergyRating;
    _maxSchemeEnergyRating = maxSchemeEnergyRating;
  }
}
