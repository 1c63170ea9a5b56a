/*
 * Lays out a FormModel's lines as rows of a GridBagLayout panel and keeps the panel in step with
 * the model. The constructor registers the panel as the model's change listener and builds the
 * layout once. Every later model event removes all children and adds them again from the model.
 * Callers making several edits should bracket them with setFormModelChanging(true) and
 * setFormModelChanging(false), so the panel is rebuilt once rather than once per edit.
 */
package solar5.panels.utils.forms;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import solar5.Logger;

/**
 * The Form (pseudo)class allows the programmer to create certain sterotypical
 * user interfaces without actually having to have any layout (e.g. BoxLayout,
 * BorderLayout, etc) experience.
 * 
 * Form supports the creation of user interfaces in for example the following
 * styles.
 * 
 * <pre>
 * 
 * label:textField label:comboBox
 * 
 * Option1 [label:textField] Option2 Option3
 * 
 * 			[label:textField]
 * 			[label:textField]
 * 			[label:textField]
 * 			
 * 			button	[************]	
 * 			
 * 
 * 
 * </pre>
 * 
 * 
 */
public class Form extends JPanel implements FormModelChangeListener
{
	private final FormModel formModel;

	public FormModel getFormModel()
	{
		return formModel;
	}

	public Form()
	{
		this(new DefaultFormModel());
	}

	public Form(Component[] array)
	{
		this(new DefaultFormModel(array));
	}

	public Form(Component[][] array)
	{
		this(new DefaultFormModel(array));
	}

	public Form(FormModel formModel)
	{
		super(new GridBagLayout());
		this.formModel = formModel;
		formModel.addFormModelChangeListener(this);
		rebuildForm();
	}

	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
		Logger.notice.println(this, ".finalize");
	}

	public int getLineCount()
	{
		return formModel.getLineCount();
	}

	public int getLineItemCount(int line)
	{
		return formModel.getLineItemCount(line);
	}

	public Component getComponent(int line, int item)
	{
		return formModel.getComponent(line, item);
	}
	
	public boolean isEditable()
	{
		return formModel.isEditable();
	}

	public void setComponent(int line, int item, Component component)
	{
		formModel.setComponent(line, item, component);
	}
	
	public GridBagConstraints willAddComponentWithConstraints(int line, int item, Component component, GridBagConstraints constraints)
	{
		return formModel.willAddComponentWithConstraints(line, item, component, constraints);
	}

	public boolean isModelEditable()
	{
		return formModel.isEditable();
	}
	
	public void setModelComponent(int line, int item, Component component)
	{
		formModel.setComponent(line, item, component);
	}
	
    /**
     * Items before the last in a line get a 4-pixel gap on their right; the last item gets none.
     */
    private static final Insets
    	NORMAL_INSETS = new Insets(0, 0, 0, 4),
    	EMPTY_INSETS = new Insets(0, 0, 0, 0);
    
	private void revalidateAndRepaint()
	{
		this.revalidate();
		this.repaint();
	}
	
	/**
	 * Rebuilds from scratch. removeAll runs first so no component is added twice. One
	 * GridBagConstraints is then reused for every item and cloned for each add, so the model hook
	 * can change its copy without affecting later items.
	 */
	private void rebuildForm()
    {
		this.removeAll();

		// Create temp. variables.
		
    	GridBagConstraints gBC = new GridBagConstraints();
    	gBC.anchor = GridBagConstraints.LINE_START;

		// Parse the form components List
		// and add the components found.
		
		for (int il=0, lineCount=getLineCount(); il<lineCount; ++il)
		{
		Border leftmostComponentBorder = null;
		for (int i=0, lineItemCount=getLineItemCount(il); i<lineItemCount; ++i)
		{
			 // Each line resets gridwidth and insets, undoing the REMAINDER and empty insets left
			 // by the previous line's last item.
			 if (i==0)
			 {
				 gBC.gridwidth = 1;
				 gBC.insets = NORMAL_INSETS;
			 }
			 if (i+1<lineItemCount) // All except last item in line.
			 {
				Component component = getComponent(il, i);
				if (component instanceof JComponent)
				{
					// The border of the line's first component is copied onto the following
					// non-last JComponents. If the first component is not a JComponent, they
					// receive a null border.
					if (i==0)
					{
						leftmostComponentBorder = ((JComponent)component).getBorder();
					}
					else
					{
						((JComponent)component).setBorder(leftmostComponentBorder);
					}
				}
				this.add(component, willAddComponentWithConstraints(il, i, component, (GridBagConstraints)gBC.clone()));
			 }
			 else // Last item in line.
			 {
				 // REMAINDER ends the grid row after this item, so the next line starts on a new
				 // row; a line with no items adds nothing and takes no row.
				 gBC.gridwidth = GridBagConstraints.REMAINDER;
				 gBC.insets = EMPTY_INSETS;
				 Component component = getComponent(il, i);
				 this.add(component, willAddComponentWithConstraints(il, i, component, (GridBagConstraints)gBC.clone()));
			 }
		 }
		}
		 
		 revalidateAndRepaint();
    }
    
	/**
	 * Any model change, whatever it was, triggers a full rebuild.
	 */
	public void formModelChanged(FormModelChangeEvent event)
	{
		rebuildForm();
	}
	
	public void setFormModelChanging(boolean changing)
	{
		getFormModel().setChanging(changing);
	}
	
	public boolean isFormModelChanging()
	{
		return getFormModel().isChanging();
	}

	@Override
	protected String paramString()
	{
		return super.paramString() + ",formModel=" + formModel;
	}
	
}
