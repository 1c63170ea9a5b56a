/*
 * Shows the building's window and door assemblies as an editable table, with one row per assembly
 * and one blank row at the end for adding a new one. Every cell read and write goes through the
 * shared Solar5DataIntegrity object, so the rows are a live view of its data and not a copy.
 * Column 0 holds a combo box whose names map to numeric orientation codes through
 * translateToSDIMapping and findWindowTypeName. initializeTableModel must run before any cell
 * access, because it sets the row count and loads the message strings. When the panel is removed,
 * the windows are sorted and the surface area recalculated, once per initialization.
 */
package solar5.panels.Advanced;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.MultiColumnPanel;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.utils.S5ComboBox;

public class WindowsAdvPanel extends MultiColumnPanel
	implements ActionListener
{
/**
 * Counts initializeTableModel calls across all instances; getCellToolTipText shows the
 * introductory tips only while this is 0 or 1.
 */
private static int numInits = 0;
private boolean sortedWindowsYet;
/**
 * Static re-entrancy guard for setValueAt, shared by every instance. Each exit path of setValueAt
 * must reset it, or all later edits are silently ignored.
 */
private static boolean       m_setValueInProgress;
Solar5DataIntegrity     m_sdi;
String               windowsmisc[];
/**
 * Static, so a newer panel replaces the timer reference of an older one. It fires once and
 * actionPerformed stops it.
 */
private static Timer m_timer;

private static final int OVERHANG_OFFSET = 12;
private static final int FIRST_WINDOW_INDEX = 0;
private static final int FIRST_DOOR_INDEX = 5;

private static final String eastWindowTypeName = Properties.getString("WindowTypeName.eastwindow");
private static final String westWindowTypeName = Properties.getString("WindowTypeName.westwindow");
private static final String northWindowTypeName = Properties.getString("WindowTypeName.northwindow");
private static final String southWindowTypeName = Properties.getString("WindowTypeName.southwindow");
private static final String skylightTypeName = Properties.getString("WindowTypeName.skylight");
private static final String eastDoorTypeName = Properties.getString("WindowTypeName.eastdoor");
private static final String westDoorTypeName = Properties.getString("WindowTypeName.westdoor");
private static final String northDoorTypeName = Properties.getString("WindowTypeName.northdoor");
private static final String southDoorTypeName = Properties.getString("WindowTypeName.southdoor");

private static final String addWindowOperatorName  =  Properties.getString("WindowOperatorName.addtype");
private static final String removeWindowOperatorName  =  Properties.getString("WindowOperatorName.removetype");

/**
 * The order fixes the combo index: 0 to 4 are the windows and skylight, 5 to 8 the doors, matching
 * FIRST_DOOR_INDEX.
 */
private static final String windowTypeNames[] = {	southWindowTypeName,
						westWindowTypeName,
						northWindowTypeName,
						eastWindowTypeName,
						skylightTypeName,
				    		southDoorTypeName,
						westDoorTypeName,
						northDoorTypeName,
						eastDoorTypeName
			};

// Maps a combo box index to the orientation code used by the data integrity object
private int translateToSDIMapping(int windowType)
{
	// An index of -1, as returned by findWindowTypeIndex for an unknown name, falls through to the
	// default of 1. Example: index 6 (west door) gives code 12, which findWindowTypeName maps back
	// to the west door name.
	switch(windowType)
	{
		case 0: return 1;
		case 1: return 2;
		case 2: return 3;
		case 3: return 4;
		case 4: return 51;
		case 5: return 11;
		case 6: return 12;
		case 7: return 13;
		case 8: return 14;
		case 9: return 101;
		case 10: return 201;
	}
	return 1;
}

private final String findWindowTypeName(int windowType)
{
String matchedType = null;

	// Works as the reverse of translateToSDIMapping. The skylight codes 5 and 51 to 54 all show
	// the one skylight name. Any other code, such as 0 for an empty slot, gives null.
	switch(windowType)
	{
		case 1: matchedType = southWindowTypeName; break;
		case 2: matchedType = westWindowTypeName; break;
		case 3: matchedType = northWindowTypeName; break;
		case 4: matchedType = eastWindowTypeName; break;
		case 5: 
		case 51: 
		case 52: 
		case 53: 
		case 54: matchedType = skylightTypeName; break;
		case 11: matchedType = southDoorTypeName; break;
		case 12: matchedType = westDoorTypeName; break;
		case 13: matchedType = northDoorTypeName; break;
		case 14: matchedType = eastDoorTypeName; break;
	}

	return matchedType;
}

private final int findWindowTypeIndex(String typeName)
{
int foundMatch = -1;

	if ( typeName != null )
	{
		// Returns the position in windowTypeNames, 0 to 8, so the operator entries and a null name
		// both give -1.
		for ( int i = 0; i < windowTypeNames.length; i++ )
		{
			if ( typeName.equals(windowTypeNames[i]) )
			{
				foundMatch = i;
				break;
			}
		}
	}

	return foundMatch;
}

/**
 * The renderer lists the add entry, so the blank last row, whose type shows as that name, displays
 * it.
 */
private static final S5ComboBox createWindowTypeCellRendererComboBox(boolean disabled)
{
S5ComboBox newComboBox = new S5ComboBox(windowTypeNames);

	if ( disabled )
		newComboBox.setEnabled(false);

	newComboBox.addSeparator();
	newComboBox.addItem( addWindowOperatorName );

	return newComboBox;
}
/**
 * The editor lists the remove entry in its place, so a type cell being edited offers deletion of
 * that row's assembly.
 */
private static final S5ComboBox createWindowTypeCellEditorComboBox(boolean disabled)
{
S5ComboBox newComboBox = new S5ComboBox(windowTypeNames);

	if ( disabled )
		newComboBox.setEnabled(false);

	newComboBox.addSeparator();
	newComboBox.addItem( removeWindowOperatorName );

	
	// Gives the popup enough rows for the nine type names plus the entries appended after them.
	newComboBox.setMaximumRowCount(11);

	return newComboBox;
}

public WindowsAdvPanel(Solar5App s5Frame,Solar5DataIntegrity sdIntegrity) 
{
	super("window",s5Frame,sdIntegrity,false,false,true,true);

	m_setValueInProgress = false;

	m_sdi = sdIntegrity;

	// Fires once after one second, and actionPerformed then stops it.
	m_timer = new Timer( 1000, this );
	m_timer.start();

	if ( isReadOnly() )
	{
		Solar5DataIntegrity m_sdIntegrity = sdIntegrity;

		// In read-only mode, each mouse release on the table shows the read-only message, since
		// isCellEditable returns false for every cell.
		getTableRef().addMouseListener(new MouseAdapter()
			{
				public final void mouseReleased(MouseEvent e)
				{
					m_sdIntegrity.readOnlyMessage();
				}
			});
	}
}

public void actionPerformed(ActionEvent e)
{
	if ( m_timer != null )
	{
		m_timer.stop();
	}
}

/**
 * The data-integrity object deletes the assembly first, then only the row count drops by one and
 * listeners are told.
 */
void deleteWindowAssembly(int windowNum)
{
	getSDIRef().deleteWindowAssembly(windowNum);
	removeRow(windowNum);
}

boolean userDeletingWindow(int row,float newValue)
{
	// A zero or negative quantity, width or height on a row that holds an assembly is read as a
	// delete request. Both answers return true, so setValueAt never stores the non-positive value.
	// Example: entering width 0 and answering No leaves the old width in place.
	if ( newValue <= 0 && getSDIRef().getWindoworientation(row) > 0 )
	{
		if ( showConfirmYesNoDialog(windowsmisc[2],windowsmisc[3]) != JOptionPane.YES_OPTION )
		{
			return true;
		}

		deleteWindowAssembly(row);
		return true;
	}

	return false;
}

public void removeNotify()
{
	Logger.debug.println(this,".removeNotify");

	if ( m_timer != null )
	{
		m_timer.stop();
		m_timer = null;
	}

	// The flag limits the sort to once per initialization. initializeTableModel clears it again.
	if ( sortedWindowsYet == false )
	{
		m_sdi.sortWindows();
		m_sdi.recalculateSurfaceArea(true);

		sortedWindowsYet = true;
	}

    	super.removeNotify();
}

/////////////////////////
// TableModel Stuff
/////////////////////////

private static int DEFAULT_ROW_COUNT = -1;
private static int DEFAULT_COLUMN_COUNT  = 17;

private int __rowCount;
private int __columnCount;

private static final int SMALL_OSX_ROW_HEIGHT = 20;

protected void initializeTableModel(Solar5DataIntegrity sdIntegrity)
{
	m_sdi = sdIntegrity;

	// The -1 placeholder is replaced by the counted value at the end of this method.
	setRowCount(DEFAULT_ROW_COUNT);
	setColumnCount(DEFAULT_COLUMN_COUNT);

	getScreen();
	setColumnNamesRef(	getScreenColLabels2() );
	addAuxTableHeaderColumnNames( getScreenColLabels() );

	numInits++;

	// The indexes used elsewhere are 2 and 3 for the delete dialog and 6 and 7 for the tooltips.
	windowsmisc = Properties.getScreenLines("WindowsAdvancedMisc");

	// The data is sorted before counting, and the count stops at the first empty slot, so sorting
	// must leave the filled slots first.
	m_sdi.fixWindowOrientationsIfNecessary();
	m_sdi.sortWindows();
	m_sdi.recalculateSurfaceArea();

	sortedWindowsYet = false;

	int quantity = 0;

	int i;
	// Scans at most 25 slots. It stops at the first slot with orientation 0 or a quantity of 0 or
	// less, so an empty slot in the middle hides every slot after it.
	for ( i = 0; i < 25; i++ )
	{
	float orientation = m_sdi.getWindoworientation(i);
	float width= m_sdi.getWindowquantity(i);

		if ( orientation == 0 || width <= 0 )
			break;

		quantity++;
	}

	// one extra row for adding a new window
	quantity++;

	setRowCount(quantity);
}

protected void initializeTable(JTable table)
{
boolean readOnly = isReadOnly();
S5ComboBox rendererComboBox = createWindowTypeCellRendererComboBox(readOnly);
S5ComboBox editComboBox =  createWindowTypeCellEditorComboBox(readOnly);

TableColumn orientationColumn = table.getColumnModel().getColumn(0);
TableCellRenderer orientationColumnRenderer = S5ComboBox.createComboBoxCellRenderer(rendererComboBox);
TableCellEditor orientationColumnEditor = S5ComboBox.createComboBoxCellEditor(editComboBox);
Dimension preferredSize;

	orientationColumn.setCellRenderer( orientationColumnRenderer );
	orientationColumn.setCellEditor(orientationColumnEditor);

	preferredSize = editComboBox.getPreferredSize();

	orientationColumn.setPreferredWidth((int)preferredSize.getWidth());

	// The row height follows the combo box, so the type editor fits inside a row, except under the
	// Mac OS X look and feel.
	table.setRowHeight(Solar5App.MAC_OS_X_LAF ? 20 : (int)preferredSize.getHeight());
}


/**
 * These adjust only the row count and notify listeners. The data-integrity object must already
 * hold the change.
 */
private void insertRow(int index)
{
	setRowCount(getRowCount() + 1);
	this.fireTableRowsInserted(index,index);
}

private void removeRow(int index)
{
	setRowCount(getRowCount() - 1);
	this.fireTableRowsDeleted(index,index);
}

public final int getRowCount() 			{ return __rowCount; }
private final void setRowCount(int count) 	{ __rowCount = count; }

/**
 * Indexed by the F_ column constants. The 17 entries match DEFAULT_COLUMN_COUNT.
 */
private static final Class classes[] = new Class[]
			    {   String.class,
				Integer.class,
				Float.class,
				Float.class,
				Float.class,
				Float.class,
				Float.class,
				Float.class,
				Float.class,
				String.class,
				Boolean.class,
				Float.class,
				Float.class,
				Float.class,
				Float.class,
				Float.class,
				Float.class
			   };

static final int F_TYPE          = 0;
static final int F_QUANTITY	 = 1;
static final int F_WIDTH         = 2;
static final int F_HEIGHT        = 3;
static final int F_UVAL          = 4;
static final int F_TRANS         = 5;
static final int F_SCOEF         = 6;
static final int F_FACING        = 7;
static final int F_TILT          = 8;
static final int F_RNIGHT        = 9;
static final int F_OP_SHAD       = 10;

static final int F_OHANG_DEPTH     =  11;
static final int F_OHANG_OFFSET    =  12;
static final int F_FIN_LT_DEPTH    =  13;
static final int F_FIN_LT_OHANG    =  14;
static final int F_FIN_RT_DEPDT    =  15;
static final int F_FIN_RT_OHANG    =  16;


public Class getColumnClass(int i)		{ return classes[i]; 		 }
public final int getColumnCount() 	{ return __columnCount; }

private final void setColumnCount(int count) { __columnCount = count; }

public final Object getValueAt(int row, int column)
{
Object rv = null;

	switch(column)
	{
		case F_TYPE: 
			{

			// Uses the two-argument orientation getter. The result is cast to int before the name
			// lookup.
			int windowType  = (int)m_sdi.getWindoworientation(row,1);
			String windowTypeName = findWindowTypeName(windowType);

				// An empty slot has no type name, so the blank row shows the add entry from the
				// renderer combo.
				if ( windowTypeName == null )
					windowTypeName = addWindowOperatorName;

				rv =  windowTypeName;
			}
			break;

		case F_QUANTITY: 
				rv =  new Integer((int)m_sdi.getWindowquantity(row));	
			break;

		case F_WIDTH: 
				rv = new Float(m_sdi.getWindowwidth(row)); 	break;

		case F_HEIGHT:
				rv =  new Float(m_sdi.getWindowheight(row)); 
			break;
		case F_UVAL:	rv =  new Float(m_sdi.getUwindo(row)); 			break;
		case F_TRANS: 	rv =  new Float(m_sdi.getTrans(row)); 			break;
		case F_SCOEF:		rv =  new Float(m_sdi.getScoef(row)); 			break;
		case F_FACING:     	rv =  new Float(m_sdi.getFacing(row)); 			break;
		case F_TILT:       	rv =  new Float(m_sdi.getTilt(row)); 			break;
		case F_RNIGHT:     	
					{
					float nightResistance = m_sdi.getRnight(row);
						rv = new Float(nightResistance); 
					}
				break;

		case F_OP_SHAD:    
					// Ticked only when the stored value is at least 1.0 and the row is not a door,
					// so door rows always show unticked.
					if ( m_sdi.getOpshade(row) < 1.0f || m_sdi.isDoorAssembly(row) )
						rv =  Boolean.FALSE; 			
					else
						rv =  Boolean.TRUE; 			
				break;

		case F_OHANG_DEPTH:      rv =  new Float(m_sdi.getWindowoverhangdepth(row)); 		break;
		case F_OHANG_OFFSET:     rv =  new Float(m_sdi.getWindowoverhangoffset(row)); 		break;

		case F_FIN_LT_DEPTH:     rv =  new Float(m_sdi.getFinld(row)); 		break;
		case F_FIN_LT_OHANG:     rv =  new Float(m_sdi.getFinlo(row)); 		break;
		case F_FIN_RT_DEPDT:     rv =  new Float(m_sdi.getFinrd(row)); 		break;
		case F_FIN_RT_OHANG:     rv =  new Float(m_sdi.getFinro(row)); 		break;
	}

	return rv;
}

public final boolean isCellEditable(int row, int column) 
{ 
	if ( isReadOnly() ) return false;

boolean editable = false;
// Transmission, tilt and operable shading apply only to windows, so door rows lock those three
// columns.
boolean windowNotDoor = ( m_sdi.isDoorAssembly(row) == false );

	switch(column)
	{
		case F_TYPE:		editable = true; break; 
		case F_QUANTITY: 	editable = true; break; 
		case F_WIDTH: 		editable = true; break; 
		case F_HEIGHT: 		editable = true; break; 
		case F_UVAL: 		editable = true; break; 
		case F_TRANS:		editable = windowNotDoor; break; 
		case F_SCOEF:		editable = true; break; 
		case F_FACING:     	editable = true; break; 
		case F_TILT:       	editable = windowNotDoor; break; 
		case F_RNIGHT:     	editable = true; break; 
		case F_OP_SHAD:     	editable = windowNotDoor; break; 

		case F_OHANG_DEPTH:     	editable = true; break; 
		case F_OHANG_OFFSET:     	editable = true; break; 
		case F_FIN_LT_DEPTH:     editable = true; break; 
		case F_FIN_LT_OHANG:     editable = true; break; 
		case F_FIN_RT_DEPDT:     editable = true; break; 
		case F_FIN_RT_OHANG:     editable = true; break; 

	}

	return editable;
}

public final boolean isCellShaded(int row, int column) 
{ 
	if ( isReadOnly() ) return true;

	boolean greyed = false;

	switch(column)
	{
		case F_TYPE: break; 
		case F_QUANTITY: 	break; 
		case F_WIDTH: 	break; 
		case F_HEIGHT: 	break; 
		case F_UVAL: 	break; 
		case F_TRANS:	break; 
		case F_SCOEF:	break; 
		case F_FACING:     	break; 
		case F_TILT:       	break; 
		case F_RNIGHT:     	break; 
		// Only the operable shading cell on door rows is greyed, matching the lock in
		// isCellEditable.
		case F_OP_SHAD:     	greyed = getSDIRef().isDoorAssembly(row); break; 

		case F_OHANG_DEPTH:     	break; 
		case F_OHANG_OFFSET:     	break; 
		case F_FIN_LT_DEPTH:     break; 
		case F_FIN_LT_OHANG:     break; 
		case F_FIN_RT_DEPDT:     break; 
		case F_FIN_RT_OHANG:     break; 

	}

	return greyed;
}

public final boolean isCellHidden(int row, int column) 
{ 
	boolean hidden = false;
	
	// On the add row, and on any row with no orientation or a quantity below 1, every cell except
	// the type combo is hidden.
	if ( m_sdi.getWindoworientation(row) == 0 || m_sdi.getWindowquantity(row) < 1 )
		hidden = (column > 0);

	return hidden;
}

public int getCellHorizontalAlignment(Object data, int row, int column)
{
	// Negative row indexes are always left aligned. Other rows use the parent's alignment.
	if ( row <= -1 )
		return SwingConstants.LEFT;

	return super.getCellHorizontalAlignment(data,row,column);
}

public String getCellToolTipText(int row, int column)
{
String toolTip    = null;
int numWindowAssemblies  = m_sdi.getNumWindowAssemblies();

	// Before a second initialization, every cell shows a general hint: the short one for six or
	// fewer assemblies, the long one for more.
	if ( numInits <= 1 )
	{
		if ( numWindowAssemblies <= 6 )
			toolTip = windowsmisc[6];
		else
			toolTip = windowsmisc[7];
	}
	else
	{
		toolTip = super.getCellToolTipText(row,column);
	}

    	return toolTip;
}

public final void setValueAt(Object value, int row, int column)
{
	if ( m_setValueInProgress )
		return;

	m_setValueInProgress = true;

	if ( m_sdi.isReadOnlyScheme() )
	{
		m_setValueInProgress = false;
        	return;
	}

// A non-numeric value, such as the type name or a Boolean, becomes 0. This is harmless because
// those columns ignore fVal.
float fVal = (value instanceof Number) ? ((Number)value).floatValue() : 0;

	// The advanced-calculation mark is set before the switch as well, so the early returns below
	// the read-only check still leave it set.
	m_sdi.setCalcadvanced();

	switch(column)
	{
		case F_TYPE:
			{
			boolean removeWindow = false;
			int windowType = -1;

				if ( value == null )
				{
					m_setValueInProgress = false;
					return;
				}
				else if ( value.equals(removeWindowOperatorName) )
					removeWindow = true;
				else
					windowType = findWindowTypeIndex( (String)value );

				// For a remove request, windowType is still -1 and becomes 1, which is only used
				// by the checks below.
				windowType                   = translateToSDIMapping(windowType);

			boolean windowIsAdvancedOnly    = m_sdi.isDoorType(windowType);
			// An orientation of 0 marks the blank add row. Picking remove there does nothing.
			boolean addWindow               = (int)m_sdi.getWindoworientation(row,1) == 0;

				if (  addWindow && removeWindow ) { m_setValueInProgress = false; return; }
				else if ( removeWindow )
				{
					if ( showConfirmYesNoDialog(windowsmisc[2],windowsmisc[3]) == JOptionPane.YES_OPTION )
						deleteWindowAssembly(row);
				}
				else if ( m_sdi.isEnoughSpaceForWindow( windowType ) )
				{
					// Rebuilds the slot with the chosen code, passing the isDoorType result as its
					// last argument. On the add row, one more row is then added, so a new blank
					// row appears below. Example: choosing the west door on blank row 3 stores
					// code 12 and raises the row count from 4 to 5.
					m_sdi.rebuildWindowAssembly(row,windowType,true,windowIsAdvancedOnly);

					if ( addWindow ) insertRow(row);
				}
			}
			break;

		// A delete request returns early, which skips the shading check and era update at the end.
		case F_QUANTITY: if ( userDeletingWindow(row,fVal) ) { m_setValueInProgress = false; return; } else m_sdi.setWindowquantity(row,fVal);	break;
		case F_WIDTH: if ( userDeletingWindow(row,fVal) ) { m_setValueInProgress = false; return; } else m_sdi.setWindowwidth(row,fVal);	break;
		case F_HEIGHT:  if ( userDeletingWindow(row,fVal) ) { m_setValueInProgress = false; return; } else m_sdi.setWindowheight(row,fVal); break;

		case F_UVAL:	m_sdi.setUwindo(row,fVal);	break;
		case F_TRANS: 	m_sdi.setTrans(row,fVal);	break;
		case F_SCOEF:  	m_sdi.setScoef(row,fVal);	break;
		case F_FACING:     	m_sdi.setFacingAdvanced(row,fVal);	break;

		case F_TILT:     	m_sdi.setTilt(row,fVal);	break;
		case F_RNIGHT:     	m_sdi.setRnight(row,fVal);	break;

		case F_OP_SHAD:     
			if ( value instanceof Boolean ) 
			{
				if ( ((Boolean)value).booleanValue() == true )
					m_sdi.setOpshade(row,1.0f);
				else
					m_sdi.setOpshade(row,0.0f);

			// Ticking or unticking a window sets the shading status to 1.0 when it was still 0.
			int strategy = m_sdi.getOperableShadingStatus();

				if ( strategy == 0 ) 
					m_sdi.setOperableShadingStrategy(1.0f);
			}
		break;

		case F_OHANG_DEPTH:     m_sdi.setWindowoverhangdepth(row,fVal); 		break;
		case F_OHANG_OFFSET:    m_sdi.setWindowoverhangoffset(row,fVal); 	break;
		case F_FIN_LT_DEPTH:    m_sdi.setFinld(row,fVal); 			break;
		case F_FIN_LT_OHANG:    m_sdi.setFinlo(row,fVal); 			break;
		case F_FIN_RT_DEPDT:    m_sdi.setFinrd(row,fVal);			break;
		case F_FIN_RT_OHANG:    m_sdi.setFinro(row,fVal); 			break;

		default:   Logger.debug.println("Unknown column!"); m_sdi.getCalcmode(); break;
	}

	// Runs after every stored edit. The early returns above skip these three calls.
	m_sdi.checkForBuildingShadingWindows();
	m_sdi.setEra(6);
	m_sdi.setCalcadvanced();

	m_setValueInProgress = false;
}

protected Component willRenderCell(		Object		value,
                    			boolean 	isSelected,
                    			boolean 	expanded,
                    			boolean 	leaf,
                    			boolean 	hasFocus,
                    			boolean 	isEditing,
                    			int 		row,
                    			int 		column,
             				Component	cellComponent)
{
	return cellComponent;
}

public boolean verifyInput(Object value,int row,int column)
{
	Logger.notice.println(this,".verifyInput: value: " + value + ", row: " + row + ", column: " + column);

// Only a null in the type column fails. verifyFailed then supplies null as the replacement.
boolean verified = ( column != F_TYPE || value != null );

	return verified;
}

public Object verifyFailed(Object badValue,int row, int column)
{
Object newValue = null;

	return newValue;
}

public boolean canClose()
{
// Always lets the user leave this screen. next, below, always returns false.
boolean returnValue = true;		    // Don't prevent them from moving off this screen

Logger.debug.println(this,".canClose");

	return returnValue;
}

public boolean next()
{
boolean returnValue = false;		

Logger.debug.println(this,".next");

	return returnValue;
}

}
