/*
 * A Swing label that shows either an image as a centered icon or, when there is no image,
 * placeholder text looked up in Properties. The constructors are private and only the static field
 * calls one, so getPersistentViewer always returns that single instance created at class load.
 * setContent switches between the two modes.
 */
package solar5.panels.utils.postable;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import solar5.Properties;

/**
 * A simple component to display images.
 */
public class PostableImageViewer extends JLabel {
	private static PostableImageViewer piv = new PostableImageViewer();
	public static PostableImageViewer getPersistentViewer() {
		return piv;
	}
	
	private String noImageText;
	private String getNoImageText() { return noImageText; }
	private void setNoImageText(String noImageText) { this.noImageText = noImageText; }
	
	private String imageTitle;
	public String getImageTitle() {
		return imageTitle;
	}

	private void setImageTitle(String imageTitle) {
		this.imageTitle = imageTitle;
	}
	
	private PostableImageViewer() {
		this(Properties.getString("PostableImageViewer.html"), Properties.getString("PostableImageViewer.tooltip"));
		
	}

	private PostableImageViewer(String noImageText, String tooltip) {
		super(noImageText, SwingConstants.CENTER);
		setNoImageText(noImageText);
		setToolTipText(tooltip);
	}
	
	/**
	 * Clears the text before setting an icon, and the icon before restoring the text, so the label
	 * never shows both at once.
	 */
	private void setContent(Image img) {
		if (img != null) {
			setText(null);
			setIcon(new ImageIcon(img));
		} else {
			setIcon(null);
			setText(getNoImageText());
		}
	}
}
