package solar5.panels.Basic;

import java.awt.Dimension;
import java.awt.Font;

/**
 * A site label that takes no space when compacted.
 */
 
class OptionalCompactableSiteLabel
extends CompactableSiteLabel
{
/**
 * @param text java.lang.String
 * @param alignment int
 * @param font java.awt.Font
 */
OptionalCompactableSiteLabel(java.lang.String text, int alignment, Font font) {
	super(text, alignment, font);
}
/**
 * @param text java.lang.String
 * @param font java.awt.Font
 */
OptionalCompactableSiteLabel(java.lang.String text, Font font) {
	super(text, font);
}
/**
 * @param d java.awt.Dimension
 * @return an empty size
 */
protected Dimension compactSize (Dimension d) {
	// Zero width and height, so the compacted label takes no room in its layout.
	return new Dimension ();
}
}
