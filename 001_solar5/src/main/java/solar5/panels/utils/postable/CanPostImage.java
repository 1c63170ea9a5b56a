package solar5.panels.utils.postable;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

/**
 * Any program element which can provide an image for posting.
 */
public interface CanPostImage {
	/**
	 * Get the image that this class would like to post.
	 * @param color	The color to use for the image.
	 * @param font	The font to use for the image.
	 * @return The image.
	 */
	Image getPostableImage(Color color, Font font);
}
