/*
 * Keeps a form's components as a list of lines, each line a list of components, and notifies
 * listeners after each structural edit. Every public mutator edits the nested lists and then calls
 * fireModelChange. Outside a setChanging(true)/setChanging(false) bracket, each edit therefore
 * sends its own event. The setComponents methods wrap their edits in such a bracket, so a whole
 * rebuild sends at most one event. Indexes go straight to ArrayList, so an index out of range
 * throws IndexOutOfBoundsException before any event fires.
 */
package solar5.panels.utils.forms;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.ArrayList;

public class DefaultFormModel extends AbstractFormModel
{
	/**
	 * The outer index is the line and the inner index is the item within that line; every
	 * constructor sets this before any other call.
	 */
	private ArrayList<ArrayList<Component>> __formLinesList;

	private final void setFormLinesListRef(ArrayList<ArrayList<Component>> list)
	{
		__formLinesList = list;
	}

	private final ArrayList<ArrayList<Component>> getFormLinesListRef()
	{
		return __formLinesList;
	}

	private final void setFormLineItemsListRef(int line, ArrayList<Component> items)
	{
		getFormLinesListRef().set(line, items);
	}
	
	private final ArrayList<Component> getFormLineItemsListRef(int line)
	{
		return getFormLinesListRef().get(line);
	}
	
	private final void setComponentRef(int line, int item, Component component)
	{
		getFormLineItemsListRef(line).set(item, component);
	}
	
	private Component getComponentRef(int line, int item)
	{
		return getFormLineItemsListRef(line).get(item);
	}

	private final int size()
	{
		return getFormLinesListRef().size();
	}

	private final int size(int line)
	{
		return getFormLineItemsListRef(line).size();
	}

	public DefaultFormModel()
	{
		super();
		setFormLinesListRef(new ArrayList<ArrayList<Component>>());
	}

	public DefaultFormModel(Component[] array)
	{
		super();
		// The list must exist before setComponents runs, because that method clears the list and
		// appends to it.
		setFormLinesListRef(new ArrayList<ArrayList<Component>>());
		setComponents(array);
	}
	
	public DefaultFormModel(Component[][] array)
	{
		super();
		setFormLinesListRef(new ArrayList<ArrayList<Component>>());
		setComponents(array);
	}

	//---------------------------------------------------------------------------
	// Methods from FormModel
	//---------------------------------------------------------------------------
	
	public int getLineCount()
	{
		return size();
	}

	public int getLineItemCount(int line)
	{
		return size(line);
	}

	public Component getComponent(int line)
	{
		// Shorthand for the first item of the line.
		return getComponent(line, 0);
	}

	public Component getComponent(int line, int item)
	{
		return getComponentRef(line, item);
	}

	public GridBagConstraints willAddComponentWithConstraints(int line, int item, Component component, GridBagConstraints constraints)
	{
		// Hook that returns the constraints unchanged; a subclass can adjust the GridBag placement
		// of each item here.
		return constraints;
	}
	
	public boolean isEditable()
	{
		return true;
	}
	
	public void setComponent(int line, int item, Component component)
	{
		setComponentRef(line, item, component);
		fireModelChange();
	}
	
	//---------------------------------------------------------------------------
	// Accessor methods.
	//---------------------------------------------------------------------------

	public Object getElementAt(int index)
	{
		// Returns the first component of the given line, not an element at a flat index.
		return getComponent(index);
	}

	public int getSize()
	{
		return size();
	}
	
	//---------------------------------------------------------------------------
	// Public methods.
	//---------------------------------------------------------------------------
	
	public void insertComponent(int line, int item, Component component)
	{
		getFormLineItemsListRef(line).add(item, component);
		fireModelChange();
	}
	
	public void appendComponent(int line, Component component)
	{
		getFormLineItemsListRef(line).add(component);
		fireModelChange();
	}
	
	public void removeComponent(int line, int item)
	{
		getFormLineItemsListRef(line).remove(item);
		fireModelChange();
	}

	public void clearLine(int line)
	{
		getFormLineItemsListRef(line).clear();
		fireModelChange();
	}

	public void insertLine(int line)
	{
		getFormLinesListRef().add(line, new ArrayList<Component>());
		fireModelChange();
	}
	
	public void appendLine()
	{
		getSize();
		getFormLinesListRef().add(new ArrayList<Component>());
		fireModelChange();
	}
	
	public void removeLine(int line)
	{
		getFormLinesListRef().remove(line);
		fireModelChange();
	}
	
	public void clear()
	{
		// Fires only when there is something to remove, so clearing an empty model sends no event.
		if (getSize() > 0)
		{
			getFormLinesListRef().clear();
			fireModelChange();
		}
	}
	
	/**
	 * Replaces the whole model with one line per array element, each line holding that element.
	 * Example: {a, b} gives lines [a] and [b]. The bracket holds back the events from clear, the
	 * two appendLine calls and the two appendComponent calls, and one event fires at the closing
	 * setChanging(false).
	 */
	public void setComponents(Component[] components)
	{
		setChanging(true);
		clear();
		for (int i=0, count=components.length; i<count; ++i)
		{
			appendLine();
			appendComponent(i, components[i]);
		}
		setChanging(false);
	}

	/**
	 * When called from the two-dimensional setComponents, this bracket nests inside the caller's:
	 * the count goes to two and back to one, so no event fires until the outer bracket closes.
	 */
	public void setComponents(int line, Component[] components)
	{
		setChanging(true);
		clearLine(line);
		for (int i=0, count=components.length; i<count; ++i)
		{
			appendComponent(line, components[i]);
		}
		setChanging(false);
	}
	
	public void setComponents(Component[][] array)
	{
		setChanging(true);
		clear();
		for (int i=0, count=array.length; i<count; ++i)
		{
			appendLine();
			setComponents(i, array[i]);
		}
		setChanging(false);
	}
}
