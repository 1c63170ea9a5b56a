/*
 * Table cell editor on an MCPFormattedTextField. When editing stops, an MCPInputVerifier may
 * correct the raw text, then the text is parsed and the value checked or replaced before the edit
 * ends. Any failure reverts the field to its last committed value and keeps the editor open.
 */
package solar5.panels.utils;

import java.text.Format;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;

import solar5.Logger;

@SuppressWarnings("serial")
class MCPFormattedTextFieldCellEditor
  extends DefaultCellEditor
{
  private Format
    __format;
  private MCPInputVerifier
    __mcpInputVerifier;
  protected Format getFormat()
  {
    return __format;
  }
  protected void setFormat(Format format)
  {
    ((MCPFormattedTextField) getComponent()).setFormat(__format = format);
  }
  protected MCPInputVerifier getMCPInputVerifier()
  {
    return __mcpInputVerifier;
  }
  protected void setMCPInputVerifier(MCPInputVerifier mcpInputVerifier)
  {
    __mcpInputVerifier = mcpInputVerifier;
  }
  public MCPFormattedTextFieldCellEditor()
  {
    this(null, null, null);
  }
  private MCPFormattedTextFieldCellEditor(Format format, MCPInputVerifier mcpInputVerifier, Class valueClass)
  {
    super(new MCPFormattedTextField());
    setFormat(format);
    setMCPInputVerifier(mcpInputVerifier);
  }
  public Object getCellEditorValue()
  {
    return ((MCPFormattedTextField) getComponent()).getValue();
  }
  public void cancelCellEditing()
  {
    super.cancelCellEditing();
  }
  public boolean stopCellEditing()
  {
    MCPFormattedTextField component = (MCPFormattedTextField) getComponent();
    MCPInputVerifier mcpInputVerifier = getMCPInputVerifier();
    boolean allIsWell = false;
    try
    {
      // The verifier is used without a null check, so setMCPInputVerifier must be called before
      // editing stops.
      final String corrected = mcpInputVerifier.willParseInput(component.getText());
      Object value;
      if (corrected != null)
        component.setText(corrected);
      component.commitEdit();
      value = component.getValue();
      Logger.notice.println(this, ".stopCellEditing: value: " + value);
      // A rejected value gets one chance at replacement: a non-null result from verifyFailed is
      // stored and accepted, while null leaves the edit failing.
      if (allIsWell = mcpInputVerifier.verifyInput(value))
      {
      }
      else if ((allIsWell = ((value = mcpInputVerifier.verifyFailed(value)) != null)))
        component.setValue(value);
    }
    catch(ParseException pe)
    {
      Logger.notice.println(this, ".stopCellEditing: ParseException: " + pe.getMessage());
      // Reports the text from the error offset onward, so input 12x reports x.
      mcpInputVerifier.parseFailed(component.getText().substring(pe.getErrorOffset()));
    }
    if (allIsWell)
      allIsWell = super.stopCellEditing();
    if (!allIsWell)
      component.revertEdit();
    return allIsWell;
  }
}
