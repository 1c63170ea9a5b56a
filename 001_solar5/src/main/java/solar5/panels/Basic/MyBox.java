/*
 * A vertical Box with a 10-pixel empty top border; every MyBox shares the one Border instance.
 */
package solar5.panels.Basic;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.border.Border;

class MyBox extends Box
{
  private static final Border BORDER = BorderFactory.createEmptyBorder(10, 0, 0, 0);


  MyBox()
  //-------------------------------------------------------------------------
  {
    super(BoxLayout.Y_AXIS);

    setBorder(BORDER);
  }
}
