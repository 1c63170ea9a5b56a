/*
 * A selection element that carries the snapshot scheme id, -1, together with a display name given
 * by the caller.
 */
package solar5.panels.utils;

final class SnapshotComparisonViewSelectionComboBoxElement extends ComparisonViewSelectionComboBoxElement {

  SnapshotComparisonViewSelectionComboBoxElement(final String displayName) {
    super(SnapshotModel.SCHEME_ID_SNAPSHOT, displayName, true);
  }
}
