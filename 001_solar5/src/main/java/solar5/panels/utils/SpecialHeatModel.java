/*
 * Heat model base whose units key and comment key are fixed at construction and returned whatever
 * the datadd and integrity arguments are.
 */
package solar5.panels.utils;

abstract class SpecialHeatModel extends AbstractHeatModel
  {
  final private String _unitsKey, _commentsKey;

  SpecialHeatModel(final String unitsKey, final String commentsKey)
    {
    super();
    _unitsKey = unitsKey;
    _commentsKey = commentsKey;
    }

  protected String getUnitsKey(int datadd, Solar5DataIntegrity dataInt)
    { return _unitsKey; }

  protected String getCommentKey(int datadd, Solar5DataIntegrity dataInt)
    { return _commentsKey; }
  }
