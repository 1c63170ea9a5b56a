/*
 * Panel base that shows one Form in the inherited center pane and forwards the form's
 * change-batching calls to it. setFormModelChanging and isFormModelChanging need setForm to have
 * installed a form first, or they throw NullPointerException.
 */
package solar5.panels.utils.forms;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;

import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Panel;

public abstract class FormPanel extends Solar5Panel
{
	private Form __form;

	private final void setFormRef(Form f)
	{
		__form = f;
	}

	protected final Form getFormRef()
	{
		return __form;
	}

	/**
	 * Revalidates Swing components, validates plain AWT containers, then repaints.
	 */
	private void contentChanged(Component c)
	{
		if (c instanceof JComponent)
		{
			((JComponent)c).revalidate();
		}
		else
		{
			c.validate();
		}
		c.repaint();
	}

	/**
	 * Does nothing when the same form is passed again. A previous form is removed first, and
	 * relayout and repaint run only when one form replaces another, not on the first install.
	 */
	protected final void setForm(Form f)
	{
		Form form = getFormRef();
		if (form != f)
		{
			setFormRef(f);
			Container c = getCenterPaneRef();
			if (form != null)
			{
				c.removeAll();
			}
			if (f != null)
			{
				c.add(f);
				if (form != null)
				{
					contentChanged(c);
				}
			}
		}
	}

	public FormPanel(String name, Solar5App app, Solar5DataIntegrity solar5DataIntegrity)
	{
		super(name, app, solar5DataIntegrity);
	}

	public FormPanel(String name,
							  Solar5App app,
							  Solar5DataIntegrity solar5DataIntegrity,
							  boolean useJustification,
							  boolean useHorizontalFill,
							  boolean useHorizontalGlue,
							  boolean useSouthPane)
	{
		super(name, app, solar5DataIntegrity, useJustification, useHorizontalFill, useHorizontalGlue, useSouthPane);
	}
	
	public void setFormModelChanging(boolean changing)
	{
		getFormRef().setFormModelChanging(changing);
	}
	
	public boolean isFormModelChanging()
	{
		return getFormRef().isFormModelChanging();
	}
	
}
