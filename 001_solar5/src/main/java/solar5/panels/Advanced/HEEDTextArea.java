/*
 * Read-only, non-focusable, transparent text block that word-wraps in the given font, requesting
 * the small size variant when PVDesignContentPanel.MAC_OS is set.
 */
package solar5.panels.Advanced;

import java.awt.Font;

import javax.swing.JTextArea;

class HEEDTextArea extends JTextArea
{
	 HEEDTextArea(String s, Font font)
	 {
	  super(s);
	  setFont(font);
	  setOpaque(false);
	  setLineWrap(true);
	  setWrapStyleWord(true);

	  setEditable(false);
	  setFocusable(false);

	  if (PVDesignContentPanel.MAC_OS)
	   putClientProperty("JComponent.sizeVariant", "small");
	 }
	}
