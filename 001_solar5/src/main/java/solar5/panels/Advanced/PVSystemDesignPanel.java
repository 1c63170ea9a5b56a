package solar5.panels.Advanced;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Panel;

/**
 * PVSystemDesignPanel.java
 **/
public class PVSystemDesignPanel extends Solar5Panel
{

    //============================================================================
	// CONSTANTS
	//============================================================================
    static final String SCREEN_ID = "SolarSystemDesign.pv";


    /**
	 * Create a new instance of PVSystemDesignPanel.
     * @param solar5App
     * @param initialValues
     * @param designIndex
     */
    private PVSystemDesignPanel(Solar5App solar5App, Solar5DataIntegrity initialValues, int designIndex)
	{
        // PVDesignContentPanel looks up its message strings under this same SCREEN_ID.
        super(SCREEN_ID,solar5App,initialValues);
		getCenterPaneRef().add(new PVDesignContentPanel(solar5App,initialValues,designIndex));
    }

    /**
	 * Create a new instance of PVSystemDesignPanel.
     * @param solar5App
     * @param initialValues
     */
    public PVSystemDesignPanel(Solar5App solar5App, Solar5DataIntegrity initialValues)
	{
        // Public callers always get design index 0.
        this(solar5App,initialValues,0);
    }

    /**
     * This is not an override and accepts every item.
     */
    public boolean validateInput(Solar5DataIntegrity sdi,int item)
    {
        return true;
    }

    //============================================================================
	// METHODS FOR PANEL
	//============================================================================
    @Override
    public boolean canClose()
    {
        Logger.debug.println(this,".canClose");
		return true;
    }


	// Solar5CommandIntf methods
	//--------------------------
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
