/*
 * A check box whose setText override puts a fixed indent string before each text, so every label
 * set through it starts with that space.
 */
package solar5.panels.utils;

import javax.swing.JCheckBox;

@SuppressWarnings("serial")
class IndentedTextCheckBox extends JCheckBox
{
  private static final String indent = " ";
  private static String indent(String string)
  {
    return indent + string;
  }
  public IndentedTextCheckBox(String string)
  {
    super(string);
  }
  public void setText(String string)
  {
    super.setText(indent(string));
  }
}
