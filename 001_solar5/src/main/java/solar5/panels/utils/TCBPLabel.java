/*
 * Label that switches to Swing's small size variant when running on Mac OS.
 */
package solar5.panels.utils;

import javax.swing.JLabel;

import solar5.Solar5App;

class TCBPLabel extends JLabel implements Solar5App.OperatingSystemQueryable
  {
  TCBPLabel(final String labelName)
    {
    super(labelName);
    if (MAC_OS) putClientProperty("JComponent.sizeVariant", "small");  
    }
  }
