/*
 * A JPanel laid out by MyFlowLayout, so its children run left to right with no gaps.
 */
package solar5.panels.Basic;

import javax.swing.JPanel;

class MyFlowPanel extends JPanel
{
  public MyFlowPanel()
  //-------------------------------------------------------------------------
  {
    super(new MyFlowLayout());
  }
}
