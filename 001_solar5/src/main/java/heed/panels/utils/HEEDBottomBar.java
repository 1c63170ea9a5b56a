/*
 * Panel of the EdisonBGPanel kind whose children are placed by a BorderLayout.
 */
package heed.panels.utils;

import java.awt.BorderLayout;

import solar5.panels.utils.EdisonBGPanel;

/**
 * EdisonBGPanel with a BorderLayout.
 */
public class HEEDBottomBar extends EdisonBGPanel {



    public HEEDBottomBar () {
        super(new BorderLayout());
    }
}
