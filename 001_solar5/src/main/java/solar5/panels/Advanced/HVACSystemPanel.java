package solar5.panels.Advanced;

import javax.swing.JComponent;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.TwoColumnPanel;

/**
 * HVACSystemPanel.java
 */
public class HVACSystemPanel extends TwoColumnPanel
{
    //=====================================================================================
    // Some constants
    //=====================================================================================

    String miscStrings[];
    /**
     * Items listed in off are turned off in the constructor; ENDSTART - 7 gives 13, so only item
     * 13 is listed.
     */
    private static final int ENDSTART = 20;
    private int off[] = {ENDSTART - 7};

    //=====================================================================================
    // Private methods
    //=====================================================================================

    /**
     * DISABLE items in the given range
     *
     * @param start the beginning of the range
     * @param end the end of the range
     */
    private void disableItemSet( int start, int end)
    {
	// The range is inclusive at both ends; a start greater than end does nothing.
	for (int i = start; i <= end; ++i)
	{
	    disableItem(i);
	}
    }
    /**
     * ENABLE items in the given range
     *
     * @param start the beginning of the range
     * @param end the end of the range
     */
    private void enableItemSet( int start, int end)
    {
	// Inclusive range, as in disableItemSet.
	for (int i = start; i <= end; ++i)
	{
	    enableItem(i);
	}
    }

    /**
     * put a blank in place of zero
     *
     * @param in a thing
     */
    private String getBlankIfZero(float in)
	{
	// Only an exact stored 0.0 shows as blank. Any other value shows with two decimals, e.g. 0.5
	// gives "0.50".
	if( in == 0.0f)
		return "";
	return String.format("%3.2f",in);
	}

    /**
     * Set the title label from the number of HVAC systems
     */
    private void checkDisableEnable()
    {
	// The count is truncated to int. Entries 7 to 11 of miscStrings hold titles for 0, 1, 2, 3,
	// and 4-or-more systems; negative counts also take the default.
	switch ((int) sdi.getNhvacs())
	{
	case 0:
	    setLabel(0,miscStrings[0+7]);
	    break;
	case 1:
	    setLabel(0,miscStrings[1+7]);
	    break;
	case 2:
	    setLabel(0,miscStrings[2+7]);
	    break;
	case 3:
	    setLabel(0,miscStrings[3+7]);
	    break;
	default:
	    setLabel(0,miscStrings[4+7]);
	break;
	}
    }

    /**
     * Load data into the box.
     */
    private void loadData(Solar5DataIntegrity sdi)
    {
		 if( sdi.getNflag(44) )
		 {
		   setItemString( 1," ");
		   turnOffItem(1);
		 }
		 else if( sdi.isSbeedGUI())
		 {
		   turnOffItem(1);
		   setItemString( 1,"0.0448");
		 }
		 else
		 {
		   turnOnItem(1);
		   setItemValue( 1,sdi.getSla());
		 }
		 setItemValue( 2,sdi.getAirchgw());
	 setItemValue( 3,sdi.getDValueNR(6));
	 setItemValue( 4,sdi.getCfmmax());
		 setItemValue( 5,sdi.getSetbkn());
	 if( sdi.isHeedGUI())
	   setItemValue( 6,sdi.getSetbku());
	       setItemValue( 7,sdi.getSetupu());
		 if( sdi.getShutOffTemp() >= 85.0f)
		   setItemString( 8,"");
		 else
		   setItemValue( 8,sdi.getShutOffTemp());
		 setItemValue( 9,sdi.getLatent());
		 setItemString( 10,getBlankIfZero(sdi.getEvapEff()));
		 setItemString( 11,getBlankIfZero(sdi.getCopac()));
	     setItemString( 12,getBlankIfZero(sdi.getAfue()));
		 setItemValue( 14,sdi.getWcfmhvac());
		 setItemValue( 15,sdi.getWcfmvent());
		 setItemValue( 16,sdi.getWcfmiaq());
		 setItemString( 17,getBlankIfZero(sdi.getHrveff()));
		 setItemValue( 18,sdi.getWCFMceil());
		 setItemValue( 19,sdi.getDuctleakpct());
		 setItemValue( 20,sdi.getDuctinsul());
	 // Bands: below 1.0 (including a blank 0) uses entries 1 and 2; [1.0, 3.41) uses 3 and 2;
	 // [3.41, 3.80) uses 4 and 2; 3.80 and up uses 5 and 6. For example, 3.5 selects entry 4.
	 float afue = sdi.getAfue();
	 // Update feedback labels
	 if( afue >= 1.0 && afue < 3.41 )
	 {
	     setLabel(12,miscStrings[3]);
         setLabel(13,miscStrings[2]);
	 }
	 else if( afue >= 3.41 && afue < 3.80 )
	 {
	     setLabel(12,miscStrings[4]);
         setLabel(13,miscStrings[2]);
	 }
	 else if( afue >= 3.80)
	 {
	     setLabel(12,miscStrings[5]);
         setLabel(13,miscStrings[6]);
	 }
	 else
	 {
	     setLabel(12,miscStrings[1]);
         setLabel(13,miscStrings[2]);
	 }

	 // Strategies 5, 7, 9 and 11 keep the default label on line 15
	 switch( (int) sdi.getStratfield(31))
	 {
	 case 5:
	 case 7:
	 case 9:
	 case 11:
		 break;
	 default:
		 setLabel(15, miscStrings[13]);
	 break;
	 }

	 if( sdi.getWcfmiaq() <= 0.0f)
	 	disableItem(17);
	 else
	 	enableItem(17);
    }

    //=====================================================================================
    // Constructors
    //=====================================================================================
    /** Creates a new instance of HVACSystemPanel */
    public HVACSystemPanel( Solar5App solar5App, Solar5DataIntegrity initialValues)
    {
	super("HVACSystem",solar5App, initialValues);
	// This must be read before loadData and checkDisableEnable, which index miscStrings up to
	// entry 18.
	miscStrings = Properties.getScreenLines("HVACSystemMisc");

	// turn off for the moment the other prompts
	for( int i = 0; i < off.length; ++i)
	    turnOffItem(off[i]);
	setLargeFont(0);
	cancelInput(0);
	if( initialValues.isSbeedGUI() )
	{
	   setLabel(1,miscStrings[18]);
	   setLabel(3,miscStrings[14]);
	   setLabel(5,miscStrings[15]);
	   setLabel(6,miscStrings[16]);
	   setLabel(7,miscStrings[17]);
	}
	 // Setup for data
	loadData(initialValues);
	// This runs after loadData; the title follows the system count held by the inherited sdi.
	checkDisableEnable();
	disableItem(3);
	if( initialValues.isSbeedGUI() )
	{
	  disableItem(5);
	  disableItem(6);
          turnOffItem(6);
	  disableItem(7);
	}

	Object set[]  = { new Float(initialValues.getComlow())};
    } // HVACSystemPanel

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

	if( item == 8 && getItemValueAsString(item).length() == 0)
	{
		sdi.setShutOffTemp(85.0f);
		loadData(sdi);
		return true;
	}
	switch(item)
	{
	case 8:
	case 10:
	case 11:
	case 12:
	case 17:
	if( getItemValueAsString(item).length() == 0)
	{
		loadData(sdi);
		return true;
	}
	break;
	}
	// First get the float [This will barf with a bad value]
	Float floatO;
	try
	{
	    // Empty or non-numeric text throws here.
	    floatO = new Float(getItemValueAsString(item));
	}
	catch (Exception ex)
	{
	    // line 1 may be left without a value
	    if( item == 1 && sdi.getNflag(44) )
		return true;
	    // The bad text is replaced with the stored values, and the edit is rejected.
	    Logger.err.println(Properties.getErrorString("badInput"));
	    loadData(sdi);
	    return false;
	}
	float thing = floatO.floatValue();
	// Now update the fields in sdi
	sdi.setIdnum0();
         sdi.setCalcadvanced();
	switch( item )
	{
	case 1:
	    sdi.setSla( thing);
	    break;
	case 2:
	    sdi.setAirchgw( thing);
	    break;
	case 3:
	    sdi.debugPause("DValueNR(3,ntype) is read only.");
	    break;
	case 4:
	    sdi.setCfmmax( thing);
	    // A new airflow maximum refreshes the title line.
	    checkDisableEnable();
	    break;
	case 5:
	    sdi.setSetbkn( thing);
	    break;
	case 6:
	    sdi.setSetbku( thing);
	    break;
	case 7:
	    sdi.setSetupu( thing);
	    break;
	case 8:
	    sdi.setShutOffTemp( thing);
	    break;
	case 9:
	    sdi.setLatent( thing);
	    break;
	case 10:
	    sdi.setEvapEff( thing);
	    break;
	case 11:
	    sdi.setCopac( thing);
	    break;
	case 12:
	    sdi.setAfue( thing);
	    break;
	case 14:
	    sdi.setWcfmhvac( thing);
	    break;
	case 15:
	    sdi.setWcfmvent( thing);
	    break;
	case 16:
	    sdi.setWcfmiaq( thing);
	    break;
	case 17:
	    sdi.setHrveff( thing);
	    break;
	case 18:
	    sdi.setWCFMceil( thing);
	    break;
	case 19:
	    sdi.setDuctleakpct( thing);
	    break;
	case 20:
	    sdi.setDuctinsul( thing);
	    break;
	default:
	    Logger.debug.println("Unknown index!");
	    break;
	}
	loadData(sdi);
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
