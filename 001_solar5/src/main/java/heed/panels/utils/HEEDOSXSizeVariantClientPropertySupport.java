package heed.panels.utils;

import java.awt.Window;

import javax.swing.JComponent;

/**
 * Provides services to control the Aqua size variant (regular, small, mini) of components,
 * chosen from the size of the window that holds them.
 *
 * @see #setOSXAquaSizeVariant(JComponent jc, String sizeVariant)
 */
public class HEEDOSXSizeVariantClientPropertySupport {

    /**
     * Array index is the int size variant: 0 regular, 1 small, 2 mini, matching the cases in
     * adjustOSXSizeVariant.
     */
    private static final String
            STR_REGULAR = "regular",
            STR_SMALL = "small",
            STR_MINI = "mini",
            variantNames[] = {
                    STR_REGULAR, STR_SMALL, STR_MINI
            };

    protected static void setOSXAquaSizeVariant(JComponent jc, String sizeVariant) {
        jc.putClientProperty("JComponent.sizeVariant", sizeVariant);
    }

    public static String getOSXAquaSizeVariant(JComponent jc) {
        return (String) jc.getClientProperty("JComponent.sizeVariant");
    }

    public static String getOSXSizeVariantName(int sizeVariant) {
        // An index outside 0..2 throws ArrayIndexOutOfBoundsException.
        return variantNames[sizeVariant];
    }

    public static void setOSXSizeVariant(JComponent jc, int sizeVariant) {
        setOSXAquaSizeVariant(jc, getOSXSizeVariantName(sizeVariant));
    }

    /**
     * Adjust OSX style size variant for window
     *
     * @param sizeProvider size provider
     * @param window       to adjustable window
     * @return true if the size variant of the size provider was changed
     * @throws NullPointerException it happens if window param is null
     */
    public static boolean adjustOSXSizeVariant(HEEDOSXSizeVariantClientProperty sizeProvider, Window window) {
        if (window == null)
            throw new NullPointerException("Window is null.");

        // properties for adjusting size:
        int
                width = window.getWidth(), height = window.getHeight();
        boolean result = false;

        // A null sizeProvider throws here, after the window check. A variant outside 0..2 matches
        // no case, so nothing changes and false is returned.
        switch (sizeProvider.getOSXSizeVariant()) {

            case 0: // current regular controls
                // Thresholds differ by direction: shrinking starts below 950x700 (small) or
                // 800x600 (mini), growing only above 850x650 (small) or 1000x750 (regular). At
                // 970x720 a regular window stays regular and a small one stays small.
                if (width < 800 || height < 600) {  // less than required display dimension
                    sizeProvider.setOSXSizeVariant(2);
                    result = true;
                } else if (width < 950 || height < 700) { // somewhere in between, almost regular
                    sizeProvider.setOSXSizeVariant(1);
                    result = true;
                }
                break;

            case 1: // current small controls
                if (width < 800 || height < 600) {  // less than required display dimension
                    sizeProvider.setOSXSizeVariant(2);
                    result = true;
                } else if (width > 1000 || height > 750) { // could be regular
                    sizeProvider.setOSXSizeVariant(0);
                    result = true;
                }
                break;

            case 2: // current mini controls
                // A single dimension over the limit is enough, so a mini window at 1100x620
                // becomes regular.
                if (width > 1000 || height > 750) { // over regular
                    sizeProvider.setOSXSizeVariant(0);
                    result = true;
                } else if (width > 850 || height > 650) { // could be small
                    sizeProvider.setOSXSizeVariant(1);
                    result = true;
                }
                break;

        }

        return result;
    }

}
