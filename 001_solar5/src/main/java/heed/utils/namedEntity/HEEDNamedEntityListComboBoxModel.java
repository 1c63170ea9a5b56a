/*
 * A combo box model listing the leaves of a named entity, fetched once when the model is built; a
 * null entity gives an empty model.
 */
package heed.utils.namedEntity;

import heed.utils.HEEDNamedEntity;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;

//-----------------------------------------------------------------------------
//
// HEED Named Entity Combo Box Model class.
//
public class HEEDNamedEntityListComboBoxModel extends DefaultComboBoxModel
{
	private final ArrayList<HEEDNamedEntity>  namedEntities;
 
	//-------------------------------------------------------------------------

	public HEEDNamedEntityListComboBoxModel(final HEEDNamedEntity namedEntity)
	{
		namedEntities = (namedEntity != null) ? namedEntity.getLeaves(): null;
	}  
	

	//-------------------------------------------------------------------------

	// DefaultComboBoxModel methods.
	
	@Override
	public int getSize()
	{
		return (namedEntities != null) ? namedEntities.size(): 0;
	}


	public Object getElementAt(int index)
	{
		// Needs a non-null leaf list, and index runs from 0 to getSize() minus 1.
		return namedEntities.get(index);
	}
}
