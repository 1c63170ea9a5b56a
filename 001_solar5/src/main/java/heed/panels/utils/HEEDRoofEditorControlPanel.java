/*
 * Lays out the four roof-face shape option sets in a box along the given axis, under a centred
 * "Roof Shape Options" title on a zero-width matte border. On a horizontal axis the array goes to
 * FaceSets as given; on any other axis it is reordered front, rear, left, right and given to
 * FaceSetsGridLayout.
 */
package heed.panels.utils;

import java.awt.Color;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.border.TitledBorder;

/**
 * Holds the roof shape option sets of the faces.
 *
 * Depending on axis this container will instantiate FaceSets or
 * FaceSetsGridLayout.
 */
public class HEEDRoofEditorControlPanel extends Box
{
    /**
     * On the non-horizontal path these ordinals index roofShapeSets, so that array must hold the
     * sets in FRONT, LEFT, RIGHT, REAR order.
     */
    public enum Faces { FRONT, LEFT, RIGHT, REAR }

    public HEEDRoofEditorControlPanel(final HEEDTaggedRadioButtonSet[] roofShapeSets, final int axis, Action[] mainActions)
    {
        super(axis);

        if (axis != BoxLayout.X_AXIS && axis != BoxLayout.LINE_AXIS)
        {
            add(new FaceSetsGridLayout(new HEEDTaggedRadioButtonSet[] { roofShapeSets[Faces.FRONT.ordinal()], roofShapeSets[Faces.REAR.ordinal()], roofShapeSets[Faces.LEFT.ordinal()], roofShapeSets[Faces.RIGHT.ordinal()] }));
        }
        else
        {
            add(new FaceSets(roofShapeSets));
        }
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, Color.YELLOW), "Roof Shape Options", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
    }
}
