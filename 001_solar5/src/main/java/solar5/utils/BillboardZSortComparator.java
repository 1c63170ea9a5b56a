package solar5.utils;

class BillboardZSortComparator implements java.util.Comparator<S5GLBillboard> {
    
    /**
     * Compare billboards in decreasing sort key order.
     *
     * @param panelA   {@link S5GLBillboard}.
     * @param panelB   {@link S5GLBillboard}.
     * @return negative if panelA sorts first, 0 if equal, positive otherwise
     */
    @Override
    public int compare(final S5GLBillboard panelA, final S5GLBillboard panelB) {
        // Arguments are swapped so larger sort keys come first. Float.compare ranks NaN above
        // every value, so NaN keys sort first.
        return Float.compare(panelB.getSortKey(), panelA.getSortKey());
    }
    
}
