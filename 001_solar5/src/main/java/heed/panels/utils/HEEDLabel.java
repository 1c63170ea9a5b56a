package heed.panels.utils;

import java.awt.Window;

import javax.swing.JLabel;

import solar5.Solar5App;

/**
 * A label that, on Mac OS, records its Window so its size variant can follow the window's size.
 */
class HEEDLabel
    extends JLabel implements HEEDOSXSizeVariantClientProperty, Solar5App.OperatingSystemQueryable {



    // window refers to the Window that has this HEEDLabel as a descendant.
    private Window window;



    private void setWindow (Window window) {
        this.window = window;
    }



    private Window getWindow () {
        return window;
    }



    // osxSizeVariant refers to one of REGULAR, SMALL or MINI
    private int osxSizeVariant;



    /**
     * Unlike HEEDFormattedTextField, no pixel height is stored. The label's height is left to how
     * the look and feel reads the client property.
     */
    public void setOSXSizeVariant (int osxSizeVariant) {
        // Set the size variant in the JComponent client properties map.
        HEEDOSXSizeVariantClientPropertySupport.setOSXSizeVariant(this, osxSizeVariant);

        this.osxSizeVariant = osxSizeVariant;
    }



    public int getOSXSizeVariant () {
        return osxSizeVariant;
    }



    // Adjusts the size variant of this label according to its Window.
    public boolean adjustOSXSizeVariant () {
        return HEEDOSXSizeVariantClientPropertySupport.adjustOSXSizeVariant(this, getWindow());
    }



    public HEEDLabel (String text) {
        super(text);
    }



    /**
     * The Window is known only after addNotify. Off Mac OS the size variant is never adjusted.
     */
    public void addNotify () {
        super.addNotify();
        if (MAC_OS) {
            setWindow((Window)getTopLevelAncestor());
            adjustOSXSizeVariant();
        }
    }



    protected String paramString () {
        return super.paramString() +
            ",window=" + window + ",osxSizeVariant=" + osxSizeVariant;
    }
}
