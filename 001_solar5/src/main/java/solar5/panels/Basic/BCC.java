package solar5.panels.Basic;

/**
 * Layout constants for this package. The three IPADY values are all zero.
 */
class BCC {

    public static final int MYBOX_BORDER_TOP=10;

	/* INSETS  -- EDGES OF COMPONENT */
    public static final int INSET_TOP = 13;

	/* I P A D Y -- PAD GRIDBAG CONTROL */
    public static final int IPADY = 0;
    public static final int IPADYLARGE = 0;
    public static final int IPADYRESET = 0;

}
