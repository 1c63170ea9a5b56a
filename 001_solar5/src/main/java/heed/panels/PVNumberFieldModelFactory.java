/*
 * Supplies the photovoltaic number fields and links them to Solar5DataIntegrity. The constructor
 * reads per-field settings from properties and falls back to key-level defaults. getModelAt turns
 * those settings into PVNumberFieldModel instances, which call back into SetNumber and GetNumber.
 * Each write calls setCalcadvanced, pushes the value to sdi, then rereads it into the
 * local_ssd_values cache; GetNumber returns values from the same cache.
 */
package heed.panels;

import heed.panels.utils.HEEDNumberFieldModel;
import heed.panels.utils.HEEDNumberFieldModelFactory;
import heed.utils.HEEDProperties;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;

import solar5.Logger;
import solar5.panels.utils.Solar5DataIntegrity;

final class PVNumberFieldModelFactory implements HEEDNumberFieldModelFactory {

    private final Solar5DataIntegrity sdi;
    /**
     * Factory id that PVNumberFieldModel passes back as index1, so it selects both the row of
     * local_ssd_values and the sdi entry.
     */
    private final int index;

    /**
     * Number of fields defined under the items key; it sizes every per-field array below.
     */
    private int modelCount;

    /**
     * local copy of ssd values, indexed by factory id and field index
     */
    private Number local_ssd_values[][] = { { new Double(1.5), new Double(1), new Integer(40), new Integer(1), new Double(33), new Double(0), new Double(3.5), new Integer(2) }, { new Double(1), new Double(1.5), new Integer(8), new Double(33), new Double(0),
            new Double(3.5), new Integer(2) } };

    /**
     * Per-field settings, each resolved in the constructor from the field's own property or the
     * key-level default, and read by getModelAt.
     */
    private Boolean[] parseIntOnlys;
    private Boolean[] visibles;
    private Boolean[] readOnlys;
    private Double[] prototypes;
    private Double[] mins;
    private Double[] maxs;

    private String[] formatKinds;
    private String[] patterns;
    private String[] labels;

    /**
     * index1 is the factory row and index2 the field. Fields 0 to 5 each map to one sdi setter;
     * any other field only triggers setCalcadvanced and the refresh. A null number throws
     * NullPointerException for fields 0 to 5.
     */
    void SetNumber(int index1, int index2, Number newNumber) {
        Logger.notice.println(this, ".SetNumber: index1: " + index1 + ", index2: " + index2 + ", newNumber: " + newNumber);

        sdi.setCalcadvanced();

        switch (index2) {

            case 0:
                sdi.setSQty(index1, newNumber.floatValue());
                break;
            case 1:
                sdi.setSString(index1, newNumber.floatValue());
                break;
            case 2:
                sdi.setSWidth(index1, newNumber.floatValue());
                break;
            case 3:
                heed.logging.Logger.logFiner(this, "SetNumber", "TASK_2071 index1={0} val={1}", new Object[] { new Integer(index1), new Float(newNumber.floatValue()) });
                sdi.setSAreaC(index1, newNumber.floatValue());
                break;
            case 4:
                sdi.setSTilt(index1, newNumber.floatValue());
                break;
            case 5:
                sdi.setSFacing(index1, newNumber.floatValue());
                break;
        }
        // Refreshes the cached entry from sdi. The result is dropped here, and PVNumberFieldModel
        // reads it again through getValue.
        GetNumber(index1, index2);
    }

    /**
     * Reads field index2 of row index1 from sdi, stores it in local_ssd_values and returns it; a
     * field outside 0 to 5 yields Integer 0. Row 0 holds eight slots and row 1 seven, so index2
     * must stay below those sizes.
     */
    Number GetNumber(int index1, int index2) {
        switch (index2) {
            case 0:
                local_ssd_values[index1][index2] = sdi.getSQty(index1);
                break;
            case 1:
                local_ssd_values[index1][index2] = sdi.getSString(index1);
                break;
            case 2:
                local_ssd_values[index1][index2] = sdi.getSWidth(index1);
                break;
            case 3:
                local_ssd_values[index1][index2] = sdi.getSAreaC(index1);
                break;
            case 4:
                local_ssd_values[index1][index2] = sdi.getSTilt(index1);
                break;
            case 5:
                local_ssd_values[index1][index2] = sdi.getSFacing(index1);
                break;
            default:
                local_ssd_values[index1][index2] = (Integer) 0;
                break;
        }
        return (local_ssd_values[index1][index2]);
    }

    /**
     * Matches the index1 row used by SetNumber and GetNumber.
     */
    public int getID() {
        return index;
    }

    public int getModelCount() {
        return modelCount;
    }

    /**
     * Builds a new model on every call, using a NumberFormat for the default locale. A true
     * parseIntOnly flag limits parsing to integers, and a pattern is applied only when the format
     * is a DecimalFormat. index must be below modelCount.
     */
    public HEEDNumberFieldModel getModelAt(final int index) {
        NumberFormat nf = NumberFormat.getInstance();
        if ((parseIntOnlys[index] != null) && parseIntOnlys[index].booleanValue() == true) {
            nf.setParseIntegerOnly(true);
        }
        if ((visibles[index] != null) && visibles[index].booleanValue() == true) {
        }
        if ((readOnlys[index] != null) && readOnlys[index].booleanValue() == true) {
        }

        if (patterns[index] != null) {
            if (nf instanceof DecimalFormat) {
                ((DecimalFormat) nf).applyPattern(patterns[index]);
            }
        }

        return new PVNumberFieldModel(index, this, prototypes[index], mins[index], maxs[index], nf, labels[index], readOnlys[index], visibles[index]);
    }

    /**
     * key is the items key, and modelCount is its count. After the loop, label 4 is filled with
     * the roof slope from sdi through MessageFormat, so at least five fields must be defined or an
     * ArrayIndexOutOfBoundsException follows.
     */
    public PVNumberFieldModelFactory(Solar5DataIntegrity sdi, final int id, final String key) {
        this.sdi = sdi;
        this.index = id;

        Logger.notice.println(this, ".PVNumberFieldModelFactory: key: " + key);

        modelCount = HEEDProperties.getCount(key);

        parseIntOnlys = new Boolean[modelCount];
        visibles = new Boolean[modelCount];
        readOnlys = new Boolean[modelCount];
        prototypes = new Double[modelCount];
        mins = new Double[modelCount];
        maxs = new Double[modelCount];

        formatKinds = new String[modelCount];
        patterns = new String[modelCount];

        labels = new String[modelCount];

        // default values:
        Double prototype = HEEDProperties.getPrototype(HEEDProperties.getIDKey(key, ".prototype"));
        Double min = HEEDProperties.getMin(HEEDProperties.getIDKey(key, ".min"));
        Double max = HEEDProperties.getMax(HEEDProperties.getIDKey(key, ".max"));

        String formatKind = HEEDProperties.getFormatKind(HEEDProperties.getIDKey(key, ".formatKind"));
        String pattern = HEEDProperties.getPattern(HEEDProperties.getIDKey(key, ".pattern"));

        Boolean parseIntOnly = HEEDProperties.getParseIntOnly(HEEDProperties.getIDKey(key, ".parseIntOnly"));
        Boolean visible = HEEDProperties.getVisible(HEEDProperties.getIDKey(key, ".visible"));
        Boolean readOnlyDefault = HEEDProperties.getParseIntOnly(HEEDProperties.getIDKey(key, ".readOnly"));

        // A field's own property wins over the key-level default. For example, with no min set for
        // field 2, mins[2] takes the min read above, and stays null if that is absent too.
        for (int i = 0; i < modelCount; i++) {

            final String sKey = HEEDProperties.getIDKey(key, i);

            final Double np = HEEDProperties.getPrototype(HEEDProperties.getIDKey(sKey, ".prototype"));
            final Double nmin = HEEDProperties.getMin(HEEDProperties.getIDKey(sKey, ".min"));
            final Double nmax = HEEDProperties.getMax(HEEDProperties.getIDKey(sKey, ".max"));

            final String nfk = HEEDProperties.getFormatKind(HEEDProperties.getIDKey(sKey, ".formatKind"));
            final String np2 = HEEDProperties.getPattern(HEEDProperties.getIDKey(sKey, ".pattern"));

            final Boolean npi = HEEDProperties.getParseIntOnly(HEEDProperties.getIDKey(sKey, ".parseIntOnly"));
            final Boolean nv = HEEDProperties.getVisible(HEEDProperties.getIDKey(sKey, ".visible"));
            final Boolean readOnly = HEEDProperties.getReadOnly(HEEDProperties.getIDKey(sKey, ".readOnly"));

            // The label comes from the field's name property and has no key-level default.
            labels[i] = HEEDProperties.getName(HEEDProperties.getIDKey(sKey, ".name"));

            prototypes[i] = (np != null) ? np : prototype;
            mins[i] = (nmin != null) ? nmin : min;
            maxs[i] = (nmax != null) ? nmax : max;

            formatKinds[i] = (nfk != null) ? nfk : formatKind;
            patterns[i] = (np2 != null) ? np2 : pattern;

            parseIntOnlys[i] = (npi != null) ? npi : parseIntOnly;
            visibles[i] = (nv != null) ? nv : visible;
            readOnlys[i] = (readOnly != null) ? readOnly : readOnlyDefault;
        }
        // apply label formatting (tilt label shows the roof slope):
        labels[4] = MessageFormat.format(labels[4], new Float(this.sdi.getRSlope()));
    }
}
