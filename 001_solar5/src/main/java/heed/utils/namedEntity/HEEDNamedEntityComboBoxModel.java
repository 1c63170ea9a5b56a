/*
 * A combo box model whose items are the children of one named entity. They are read through that
 * entity on every getSize and getElementAt call, not from the list that DefaultComboBoxModel
 * keeps. The id and initial selection are fixed at construction, and the base class holds the live
 * selection.
 */
package heed.utils.namedEntity;

import heed.utils.HEEDNamedEntity;

import javax.swing.DefaultComboBoxModel;

import solar5.Logger;

//-----------------------------------------------------------------------------
//
// HEED Named Entity Combo Box Model class.
//
public class HEEDNamedEntityComboBoxModel extends DefaultComboBoxModel
{
	public int getID() { return id; }
	protected HEEDNamedEntity getNamedEntity() { return namedEntity; }
	
	//-------------------------------------------------------------------------
	
	private final int  								id;
	private final HEEDNamedEntity                   namedEntity;
	/**
	 * Holds only the selection passed to the constructor, because later selections are tracked by
	 * the base class and not here.
	 */
	private 	  HEEDNamedEntity                   selectedItem;
 
	//-------------------------------------------------------------------------

	public HEEDNamedEntityComboBoxModel(final int id, final HEEDNamedEntity namedEntity, final HEEDNamedEntity selectedItem)
	{
		this.id = id;  
		this.namedEntity = namedEntity;
		this.selectedItem = selectedItem;
		// Handing the initial selection to the base class is what makes it the selected item, and
		// a null argument leaves nothing selected.
		super.setSelectedItem(selectedItem);
		
		Logger.notice.println(this, ".HEEDNamedEntityComboBoxModel: id: " + id + ", namedEntity: " + namedEntity + ", selectedItem: " + selectedItem);
	}  
	
	public HEEDNamedEntityComboBoxModel(final int id, final HEEDNamedEntity namedEntity)
	{
		this(id, namedEntity, null);
	}  

	
	//-------------------------------------------------------------------------

	// DefaultComboBoxModel methods.
	
	@Override
	public int getSize()
	{
		// A null entity gives an empty model. getElementAt has no such check and needs a non-null
		// entity.
		return (namedEntity != null) ? namedEntity.getChildrenCount(): 0;
	}


	public Object getElementAt(int i)
	{
		// i runs from 0 to getSize() minus 1.
		return namedEntity.getChildAt(i);
	}
	
	
	//-------------------------------------------------------------------------

	protected String paramString()
	{
	    return "id=" + id
	           +
	           ",namedEntity=" + namedEntity
	           +
	           ",selectedItem=" + selectedItem;
	}


	@Override
	public String toString()
	{
		return super.toString() + "[" + paramString() + "]";
	}
}
