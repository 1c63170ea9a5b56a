package heed.panels.utils;

public interface HEEDOSXSizeVariantClientProperty {



    /**
     * The Mac OS X size variants.
     */
    final static int REGULAR = 0;

    /**
     * These values index the height table in HEEDFormattedTextField, so they must stay 0, 1 and 2
     * in this order.
     */
    final static int SMALL = 1;

    final static int MINI = 2;



    /**
     * Window size bounds for choosing a size variant.
     */
    final static int MIN_REGULAR_WINDOW_WIDTH = 950;
    final static int MIN_REGULAR_WINDOW_HEIGHT = 700;
    /**
     * The ranges overlap. For example, a window 975 wide lies within both the REGULAR and SMALL
     * width bounds.
     */
    final static int MAX_SMALL_WINDOW_WIDTH = 1000;
    final static int MAX_SMALL_WINDOW_HEIGHT = 750;
    final static int MIN_SMALL_WINDOW_WIDTH = 800;
    final static int MIN_SMALL_WINDOW_HEIGHT = 600;
    final static int MAX_MINI_WINDOW_WIDTH = 850;
    final static int MAX_MINI_WINDOW_HEIGHT = 650;



    /**
     * Sets the size variant, one of REGULAR, SMALL or MINI.
     */
    void setOSXSizeVariant (int osxSizeVariant);



    int getOSXSizeVariant ();



    /**
     * Adjusts the size variant according to the size of the parent window.
     */
    boolean adjustOSXSizeVariant ();
}
