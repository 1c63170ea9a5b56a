/*
 * Radio button whose overridden setText puts the indent string before each label it gets, so
 * setText("Yes") shows " Yes".
 */
package solar5.panels.utils;

import javax.swing.JRadioButton;

class RBPPIndentedTextRadioButton extends JRadioButton {
    private static final String indent = " ";
    
    private static String indent(String s) {
        return indent + s;
    }
    
    public RBPPIndentedTextRadioButton(String sLabel) {
        super(sLabel);
    }
    
    @Override
    public void setText(String sLabel) {
        super.setText(indent(sLabel));
    }
}
