/*
 * Label that asks for the small size variant through a client property when MAC_OS holds.
 */
package solar5.panels.utils.forms;

import javax.swing.JLabel;

import solar5.Solar5App;

class OSFLabel extends JLabel implements Solar5App.OperatingSystemQueryable
{
	OSFLabel(String text)
	{
		super(text);
		if (MAC_OS)
		{
			super.putClientProperty("JComponent.sizeVariant", "small");
		}
	}
}
