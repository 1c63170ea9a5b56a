/*
 * A named-entity combo box that shows each item by its name and logs a notice when a selection
 * call names the item already selected. The constructor wraps the existing renderer with
 * NamedEntityCellRenderer, so items must be HEEDNamedEntity objects or null.
 */
package heed.utils.namedEntity;

import heed.utils.EqualsUtils;

import javax.swing.ComboBoxModel;

import solar5.Logger;

//-----------------------------------------------------------------------------
//
// HEED Named Entity Combo Box class.
//
public class HEEDNamedEntityComboBox extends HEEDComboBox
{
	  //-------------------------------------------------------------------
	  
	  
	  public HEEDNamedEntityComboBox(final ComboBoxModel model, String toolTipText)
	  {
		  super(model);

		  if (toolTipText != null)	
			  setToolTipText(toolTipText);
		  
		  // The current renderer is wrapped, not replaced, so its look stays and only the value it
		  // is given changes to the entity name.
		  setRenderer(new NamedEntityCellRenderer(getRenderer()));  	
	  }  
	  
	  public HEEDNamedEntityComboBox(final ComboBoxModel model)
	  {
		  this(model, null);
	  }  
	  
	  //-------------------------------------------------------------------

	  @Override
	  public void setSelectedIndex(final int index)
	  {
		  // Reselecting the same index only logs a notice, and the call is still passed on.
		  if (index == getSelectedIndex())
			Logger.notice.println(this, ".setSelectedIndex: indexes are equal: index : " + index);

		  super.setSelectedIndex(index);
	  }  
	  
	  
	  @Override
	  public void setSelectedItem(final Object anObject)
	  {
		  if (EqualsUtils.objectsEqual(getSelectedItem(), anObject))
			Logger.notice.println(this, ".setSelectedItem: items are equal: item : " + anObject);

		  super.setSelectedItem(anObject);
	  }  
}
