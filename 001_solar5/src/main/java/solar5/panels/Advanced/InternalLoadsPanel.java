package solar5.panels.Advanced;

import java.text.MessageFormat;

import javax.swing.JComponent;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.TwoColumnPanel;

/**
 * InternalLoadsPanel.java
 */
public class InternalLoadsPanel extends TwoColumnPanel
{
    Solar5DataIntegrity m_sdi;
    /**
     * These rows are headings: they get a large font and take no input.
     */
    private int m_inputTitle[] = {0,1,2,4,7,12};
    String[] m_rowStrings;
    String[] m_miscStrings;
    /**
     * Load data into the box.
     */
    private void loadData()
    {
		setItemValue(  5,m_sdi.getLights());
		setItemValue(  8,m_sdi.getPeople());
		setItemValue(  9,m_sdi.getPbtuh());
		setItemValue( 10,m_sdi.getPbtuhl());
		setItemValue( 14,m_sdi.getDGheatPhr());
		setItemValue( 15,m_sdi.getREheatPhr());
		setItemValue( 16,m_sdi.getEEheatPhr());
		setItemValue( 17,m_sdi.getEhoodSPhr());
		setItemValue( 18,m_sdi.getEhoodLPhr());
		setItemValue( 19,m_sdi.getElevPhr());
    }

	/**
	 * Set label by taking message and adding an argument
	 */
	private void setLabelArgument(int row,int column,double defaultV)
	{
		// Rntype is 1-based, so 1 is subtracted to get the table index.
		int ntype = sdi.getRntype() - 1;
		float column1 = sdi.getDValueNR(column,ntype);
		// With a positive default, the label shows the default divided by the table value, e.g.
		// 1000 / 250 = 4. A zero table value shows 99999. Otherwise the raw table value is shown.
		if( defaultV > 0.0)
		{
		  if( column1 != 0.0f)
			column1 = (float) (defaultV / column1);
	      else
			column1 = 99999.0f;
		}
		Object set[]  = { new Float(column1) };
		// Each row string is a MessageFormat pattern whose {0} receives the value.
		setLabel(row,MessageFormat.format(m_rowStrings[row],set));
	}

    //=====================================================================================
    // Constructors
    //=====================================================================================
    /** Creates a new instance of InternalLoadsPanel */
    public InternalLoadsPanel( Solar5App solar5App, Solar5DataIntegrity initialValues)
    {
	    super("InternalLoads",solar5App, initialValues);
	    m_sdi = initialValues;
	    m_rowStrings = Properties.getScreenLines("InternalLoads");
	    m_miscStrings = Properties.getScreenLines("InternalLoadsMisc");

	    for( int i = 0; i < m_inputTitle.length; ++i)
	    {
		setLargeFont(m_inputTitle[i]);
		cancelInput(m_inputTitle[i]);
	    }

	    setLabelArgument(5,5,0.0);
		// Row 8 is the only row that uses a divisor.
		setLabelArgument(8,0,1000.0);
		setLabelArgument(9,1,0.0);
	    setLabelArgument(10,2,0.0);
		setLabelArgument(14,7,0.0);
		setLabelArgument(15,8,0.0);
	    // Rows 15 and 16 both read table column 8.
	    setLabelArgument(16,8,0.0);
		if(m_sdi.isSbeedGUI())
		{
		 // In the SBEED GUI, rows 14 to 19 still show values but cannot be edited.
		 for( int i = 14; i <= 19; ++i)
		     disableItem(i);
		 setLabel(12,m_miscStrings[0]);
		 setLargeFont(13);
		 turnOffItem(13);
		}
		else
		{
			turnOffItem(13);
		}
	    loadData();
    } // InternalLoadsPanel

    /**
     * Verify the input of a line and store it.
     *
     * @param item The line that has been changed.
     * @param source The originating component.
     * @return true if validation was successful
     */
    @Override
    public boolean validateInput(int item, JComponent source)
    {
	Logger.debug.println(this,".validateInput: Validating line "+
				item+".");
	Logger.debug.println(this,".validateInput: Data is "+
				 getItemValueAsString(item)+".");
	// First get the float [This will barf with a bad value]
	Float floatO;
	try
	{
	    // Unlike the HVAC panel, blank input is always rejected here.
	    floatO = new Float(getItemValueAsString(item));
	}
	catch (Exception ex)
	{
	    Logger.err.println(Properties.getErrorString("badInput"));
	    loadData();
	    return false;
	}
	float thing = floatO.floatValue();
	// Now update the fields in sdi
	sdi.setIdnum0();
       // Both calls run even when the item is unknown.
       sdi.setCalcadvanced();
		switch( item )
		{
		case 5:
			sdi.setLights(thing);
			break;
		case 8:
			sdi.setPeople(thing);
			break;
		case 9:
			sdi.setPbtuh(thing);
			break;
		case 10:
			sdi.setPbtuhl(thing);
			break;
		case 14:
			sdi.setDGheatPhr(thing);
			break;
		case 15:
			sdi.setREheatPhr(thing);
			break;
		case 16:
			sdi.setEEheatPhr(thing);
			break;
		case 17:
			sdi.setEhoodSPhr(thing);
			break;
		case 18:
			sdi.setEhoodLPhr(thing);
			break;
		case 19:
			sdi.setElevPhr(thing);
			break;
	default:
	    Logger.debug.println("Unknown index!");
	    break;
	}
	loadData();
	return true;
    }

    /**
     * Called when the panel is removed
     */
    @Override
    public void removeNotify()
    {
        Logger.debug.println(this,".removeNotify");
        super.removeNotify();
    }

    //=====================================================================================
    // Solar5CommandIntf methods
    //=====================================================================================

    /**
     * Handle the case of moving to the next screen
     */
    @Override
    public boolean next()
    {
        Logger.debug.println(this,".next");
	return false;
    }
}
