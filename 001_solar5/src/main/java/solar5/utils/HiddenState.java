/*
 * Holds a snapshot of a Swing component's look (enabled, opaque, border and tooltip, plus text for
 * buttons, text components and labels, and icon for buttons and labels) so that it can be written
 * back later. Each saveFrom overload copies its type-specific properties and then delegates to the
 * JComponent overload for the shared ones, and each restoreTo mirrors that order. The hidden flag
 * is never read from or written to a component; it is only the value the caller passes, stored on
 * this object.
 */
package solar5.utils;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

import solar5.Logger;

public class HiddenState {
    
    //--------------
    // constants
    //--------------
    
    public final static String TEXT_BLANK = "X"; 
    
    //-----------------------
    // implementation fields
    //-----------------------
    
    private boolean __enabled;
    private boolean __opaque;
    private Border  __border;
    private String  __text;
    private Icon    __icon;
    private String  __toolTipText;
    /**
     * Caller-supplied; both saveFrom and restoreTo overwrite it with their hidden argument.
     */
    private boolean __hidden;
    
    //--------------------------
    // implementation accessors
    //--------------------------
    
    public final void setEnabled(boolean b) {
        __enabled = b;
    }
    
    public final boolean isEnabled() {
        return __enabled;
    }
    
    public final void setOpaque(boolean b) {
        __opaque = b;
    }
    
    public final boolean isOpaque() {
        return __opaque;
    }
    
    public final void setBorder(Border border) {
        __border = border;
    }
    
    public final Border getBorder() {
        return __border;
    }
    
    public final void setText(String s) {
        __text = s;
    }
    
    public final String getText() {
        return __text;
    }
    
    public final void setIcon(Icon icon) {
        __icon = icon;
    }
    
    public final Icon getIcon() {
        return __icon;
    }
    
    public final void setToolTipText(String s) {
        __toolTipText = s;
    }
    
    public final String getToolTipText() {
        return __toolTipText;
    }
    
    public final void setHidden(boolean b) {
        __hidden = b;
    }
    
    public final boolean isHidden() {
        return __hidden;
    }
    
    //--------
    // public
    //--------
    
    public void saveFrom(AbstractButton button, boolean hidden) {
        setText(button.getText());
        setIcon(button.getIcon());
        // The cast picks the JComponent overload; with the static type AbstractButton the call
        // would resolve to this method again and recurse without end.
        saveFrom((JComponent) button, hidden);
    }
    
    public void restoreTo(AbstractButton button, boolean hidden) {
        // A state built by HiddenState(JComponent, boolean) has null text and icon, so restoring
        // it to a button sets both to null.
        button.setText(getText());
        button.setIcon(getIcon());
        restoreTo((JComponent) button, hidden);
    }
    
    public void saveFrom(JTextComponent text, boolean hidden) {
        setText(text.getText());
        saveFrom((JComponent) text, hidden); // HACK: Resolve method ambiguity
    }
    
    public void restoreTo(JTextComponent text, boolean hidden) {
        text.setText(getText());
        restoreTo((JComponent) text, hidden); // HACK: Resolve method ambiguity
    }

     public void saveFrom(JLabel label, boolean hidden) {
         // Logs the label and this snapshot before and after the copy, so the notice log shows
         // both states.
         Logger.notice.println(this, ".saveFrom (IN): JLabel: " + label + ", this: " + this);
        setText(label.getText());
        setIcon(label.getIcon());
        saveFrom((JComponent) label, hidden); // HACK: Resolve method ambiguity
         Logger.notice.println(this, ".saveFrom (OUT): JLabel: " + label + ", this: " + this);
    }
    
    public void restoreTo(JLabel label, boolean hidden) {
         Logger.notice.println(this, ".restoreTo (IN): JLabel: " + label + ", this: " + this);
        label.setText(getText());
        label.setIcon(getIcon());
        restoreTo((JComponent) label, hidden); // HACK: Resolve method ambiguity
         Logger.notice.println(this, ".restoreTo (OUT): JLabel: " + label + ", this: " + this);
    }
    
    public void saveFrom(JComponent component, boolean hidden) {
        setEnabled(component.isEnabled());
        setOpaque(component.isOpaque());
        setBorder(component.getBorder());
        setToolTipText(component.getToolTipText());
        setHidden(hidden);
    }
    
    /**
     * Writes back the four shared properties; the hidden argument updates only this object, not
     * the component.
     */
    public void restoreTo(JComponent component, boolean hidden) {
        component.setEnabled(isEnabled());
        component.setOpaque(isOpaque());
        component.setBorder(getBorder());
        component.setToolTipText(getToolTipText());
        setHidden(hidden);
    }
    
    public HiddenState(JComponent component, boolean hidden) {
        this();
        // Captures only the shared JComponent properties; text and icon stay null.
        saveFrom(component, hidden);
    }

    public HiddenState() {
        super();
    }
    
    //---------------
    // Object method
    //---------------
    
    protected String paramString() {
        // Builds the name=value list shown inside the brackets of toString; border and icon appear
        // through their own toString.
        StringBuilder sb = new StringBuilder();
        sb.append("enabled=");
        sb.append(__enabled);
        sb.append(",opaque=");
        sb.append(__opaque);
        sb.append(",border=");
        sb.append(__border);
        sb.append(",text=");
        sb.append(__text);
        sb.append(",icon=");
        sb.append(__icon);
        sb.append(",toolTipText=");
        sb.append(__toolTipText);
        sb.append(",hidden=");
        sb.append(__hidden);
        String paramString = sb.toString();
        return paramString;
    }
    
    @Override
    public String toString() {
        return super.toString() + '[' + paramString() + ']';
    }
    
}
