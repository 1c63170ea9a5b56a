/*
 * Box that adds each radio-button set in array order, along the line axis unless another BoxLayout
 * axis is given.
 */
package heed.panels.utils;

import javax.swing.Box;
import javax.swing.BoxLayout;

class FaceSets extends Box {

    public FaceSets (HEEDTaggedRadioButtonSet [] buttonSets) {
        this(buttonSets, BoxLayout.LINE_AXIS);
    }



    public FaceSets (HEEDTaggedRadioButtonSet [] buttonSets, int axis) {
        super(axis);
        for (HEEDTaggedRadioButtonSet set : buttonSets) {
            add(set);
        }
    }
}
