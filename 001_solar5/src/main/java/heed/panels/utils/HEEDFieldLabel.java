/*
 * Label whose preferred height is three pixels shorter under the Windows look and feel and
 * unchanged otherwise.
 */
package heed.panels.utils;

import java.awt.Dimension;

import solar5.utils.S5LAFUtils;

public class HEEDFieldLabel extends HEEDLabel {



    public HEEDFieldLabel (String text) {
        super(text);
    }



    public Dimension getPreferredSize () {
        Dimension pref = super.getPreferredSize();
        if (S5LAFUtils.isWindowsLAF()) { pref.height -= 3; }
        return pref;
    }
}
