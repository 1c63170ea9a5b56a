package solar5.panels.utils;

import solar5.Solar5App;

/**
 * Used by widgets to adapt to operating system dependent font size.
 *
 */
public interface RelativeSize extends Solar5App.OperatingSystemQueryable {

    /**
     * On Mac OS every size is two steps smaller, so the spacing between levels stays the same.
     */
    static final public int TINY = MAC_OS ? -4 : -2;
    static final public int SMALL = MAC_OS ? -3 : -1;
    static final public int NORMAL = MAC_OS ? -2 : 0;
    static final public int LARGE = MAC_OS ? 0 : 2;
    static final public int HUGE = MAC_OS ? 1 : 3;

    public void setRelativeSize(int relativeSize);

}
