/*
 * Component that adds each radio-button set in array order to a GridLayout, by default two columns
 * with as many rows as needed.
 */
package heed.panels.utils;

import java.awt.GridLayout;

import javax.swing.JComponent;

class FaceSetsGridLayout extends JComponent {

    public FaceSetsGridLayout (HEEDTaggedRadioButtonSet [] buttonSets) {
        this(buttonSets, new GridLayout(0, 2));
    }

    public FaceSetsGridLayout (
        HEEDTaggedRadioButtonSet [] buttonSets, GridLayout gridLayout) {
        setLayout(gridLayout);
        for (HEEDTaggedRadioButtonSet set : buttonSets) {
            add(set);
        }
    }
}
