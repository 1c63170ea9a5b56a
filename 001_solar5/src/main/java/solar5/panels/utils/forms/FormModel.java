/*
 * Contract a Form reads its layout from: indexed lines of components, a change-listener registry,
 * and a setChanging bracket that defers change events.
 */
package solar5.panels.utils.forms;

import java.awt.Component;
import java.awt.GridBagConstraints;

public interface FormModel
{
	public void addFormModelChangeListener(FormModelChangeListener listener);
	public void removeFormModelChangeListener(FormModelChangeListener listener);

	public int getLineCount();

	public int getLineItemCount(int line);

	public Component getComponent(int line, int item);
	
	/**
	 * Lets the model adjust or replace the layout constraints for each component as the form adds
	 * it.
	 */
	public GridBagConstraints willAddComponentWithConstraints(int line, int item, Component component, GridBagConstraints constraints);

	public boolean isEditable();
	
	public void setComponent(int line, int item, Component component);
	
	public void setChanging(boolean changing);
	
	public boolean isChanging();
}
