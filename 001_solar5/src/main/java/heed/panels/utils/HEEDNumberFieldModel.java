package heed.panels.utils;

import java.text.Format;

/**
 * Adds the parsing Format and value bounds to a text field model. The bounds are reported here,
 * not enforced.
 */
public interface HEEDNumberFieldModel extends HEEDTextFieldModel {



    /**
     * Returns the Format to be used for formatting and parsing this instance.
     */
    Format getFormat ();



    /**
     * Returns the minimum value of the Object.
     */
    Number getValueMin ();



    /**
     * Returns the maximum value of the Object.
     */
    Number getValueMax ();
}
