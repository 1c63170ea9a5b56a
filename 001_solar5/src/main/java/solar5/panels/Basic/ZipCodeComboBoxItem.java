package solar5.panels.Basic;

/** An item in the DropDown list of a ZipCode JComboBox. */
class ZipCodeComboBoxItem implements Comparable<ZipCodeComboBoxItem> {
    /**
     * Compares the display text ignoring case, so "ab" and "AB" compare as 0.
     */
    public int compareTo(ZipCodeComboBoxItem other) {
        return toString().compareToIgnoreCase(other.toString());
    }
}
