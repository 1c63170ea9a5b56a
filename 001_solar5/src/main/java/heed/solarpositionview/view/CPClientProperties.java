/*
 * Holds client property keys and values that request the small size variant and button styles,
 * with static helpers that put them on a component.
 */
package heed.solarpositionview.view;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 * Client property storage and access.
 */
final class CPClientProperties {

    /**
     * Key for the size variant; SMALL is the only value these helpers put under it.
     */
    static final String SIZE_VARIANT = "JComponent.sizeVariant";
    static final String SMALL = "small";

    /**
     * Key for the button type, paired with one of the type constants below;
     * putSmallSegmentedProperties always uses SEGMENTED.
     */
    static final String BUTTON_TYPE = "JButton.buttonType";
    static final String SQUARE = "square";
    static final String GRADIENT = "gradient";
    static final String BEVEL = "bevel";
    static final String SEGMENT_POSITION = "JButton.segmentPosition";
    static final String SEGMENTED = "segmented";
    static final String SEGMENTED_ROUND_RECT = "segmentedRoundRect";
    static final String SEGMENTED_CAPSULE = "segmentedCapsule";
    static final String SEGMENTED_TEXTURED = "segmentedTextured";

    static void putSmallSizeProperty(JComponent component) {
        component.putClientProperty(SIZE_VARIANT, SMALL);
    }

    static void putButtonTypeProperty(JComponent component, String buttonType) {
        component.putClientProperty(BUTTON_TYPE, buttonType);
    }

    /**
     * Sets the size, type and position properties together; segmentPosition is stored as given,
     * and callers pass values such as "middle".
     */
    static void putSmallSegmentedProperties(AbstractButton button, String segmentPosition) {
        button.putClientProperty(SIZE_VARIANT, SMALL);
        button.putClientProperty(BUTTON_TYPE, SEGMENTED);
        button.putClientProperty(SEGMENT_POSITION, segmentPosition);
    }
}
