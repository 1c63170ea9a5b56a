/*
 * Abstract FormPanel whose form is an OldStyleForm, with a blank-value helper and an
 * input-validation hook for subclasses.
 */
package solar5.panels.utils.forms;

import javax.swing.JComponent;

import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;

public abstract class OldStyleFormPanel extends FormPanel
{
	/**
	 * Returns null before setForm; throws ClassCastException if the installed form is not an
	 * OldStyleForm.
	 */
	protected final OldStyleForm getOldStyleFormRef()
	{
		return (OldStyleForm)getFormRef();
	}
	
	/**
	 * Treats null, the empty string and the literal marker _BLANK_ as blank; a string of spaces is
	 * not blank.
	 */
	public static final boolean isBlank(String s)
	{
		return s == null || s.length() == 0 || s.equals("_BLANK_");
	}
	
	public OldStyleFormPanel(String name, Solar5App app, Solar5DataIntegrity solar5DataIntegrity)
	{
		super(name, app, solar5DataIntegrity);
	}
	
	public OldStyleFormPanel(String name,
						   Solar5App app,
						   Solar5DataIntegrity solar5DataIntegrity,
						   boolean useJustification,
						   boolean useHorizontalFill,
						   boolean useHorizontalGlue,
						   boolean useSouthPane)
	{
		super(name, app, solar5DataIntegrity, useJustification, useHorizontalFill, useHorizontalGlue, useSouthPane);
	}
	
	/**
	 * Override this to check the input field data.
	 */
	public abstract boolean validateInput(int mode, JComponent focusComponent);
}
