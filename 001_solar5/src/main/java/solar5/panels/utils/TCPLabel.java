package solar5.panels.utils;

import javax.swing.JLabel;

import solar5.Solar5App;

	/**
		A plain label that uses the small size variant under Mac OS X.
	**/

class TCPLabel extends JLabel implements Solar5App.OperatingSystemQueryable
	{
	/**
	 * The small size variant is requested only on Mac OS, so other platforms keep the regular
	 * size.
	 */
	TCPLabel(final String labelName)
		{
		super(labelName);
		if (MAC_OS) putClientProperty("JComponent.sizeVariant", "small");  
		}
	}
