/*
 * A left-aligned FlowLayout with no horizontal or vertical gaps.
 */
package solar5.panels.Basic;

import java.awt.FlowLayout;

class MyFlowLayout extends FlowLayout
{
  public MyFlowLayout()
  //-------------------------------------------------------------------------
  {
    super(FlowLayout.LEFT, 0, 0);
  }
}
