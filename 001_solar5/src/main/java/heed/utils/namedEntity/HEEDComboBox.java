/*
 * A Swing combo box that, on Mac OS, replaces its preferred height and width with values chosen by
 * a size variant: 0 regular, 1 small, 2 mini. When it joins a component hierarchy it records its
 * window and takes its own preferred width as the default. It then lets the shared support class
 * adjust the variant for that window. setOSXSizeVariant turns the variant into a height from the
 * heights table and a width scaled from that default, and getPreferredSize applies both.
 */
package heed.utils.namedEntity;

import heed.panels.utils.HEEDOSXSizeVariantClientProperty;
import heed.panels.utils.HEEDOSXSizeVariantClientPropertySupport;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.HierarchyBoundsListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import solar5.Solar5App;

//-----------------------------------------------------------------------------
//
// HEED Combo Box class.
//
class HEEDComboBox extends JComboBox
implements HEEDOSXSizeVariantClientProperty, Solar5App.OperatingSystemQueryable
{
	  //---------------------------------------------------------------------
	  
	  
	  private static final int REGULAR_OSX_HEIGHT = 0;
	  

	  //---------------------------------------------------------------------
	  
	  
	  private static final int  SMALL_OSX_HEIGHT  =  22;
	  private static final int  MINI_OSX_HEIGHT   =  17;

	  private static final double SMALL_OSX_WIDTH_SCALE = 0.90;
	  private static final double MINI_OSX_WIDTH_SCALE  = 0.80;
	  /**
	   * Indexed by size variant; the regular entry is 0, which getPreferredSize treats as keeping
	   * the platform height.
	   */
	  private static final int heights[] = {  REGULAR_OSX_HEIGHT,  SMALL_OSX_HEIGHT,  MINI_OSX_HEIGHT  }; 


	  //---------------------------------------------------------------------

	  private int osxSizeVariant;
	  private int osxHeight;
	  
	  /**
	   * Set from the preferred width in addNotify, and the small and mini widths are scaled from
	   * it.
	   */
	  private int  osxWidthDefault;
	  /**
	   * Stays 0 until a variant is set, and 0 means getPreferredSize keeps the platform width.
	   */
	  private int  osxWidthCurrent;

	  private Window window;
	  private HierarchyBoundsListener listener;


	  //---------------------------------------------------------------------


	  private void  setWindow(final Window window)
	  {
		  this.window = window;
	  }
	  
	  private Window  getWindow() { return window; }

	  @Override
	  public void setOSXSizeVariant(final int osxSizeVariant)
	  {
		  HEEDOSXSizeVariantClientPropertySupport.setOSXSizeVariant(this, osxSizeVariant);
		  
		  this.osxSizeVariant = osxSizeVariant;
	  
		  // A variant outside 0 to 2 throws here, after the client property has already been set.
		  // For a default width of 200, small gives 180, mini gives 160 and regular keeps 200.
		  osxHeight = heights[osxSizeVariant];
		  // Variant 1 is small, variant 2 is mini.
		  osxWidthCurrent = (osxSizeVariant == 1) ? (int) (osxWidthDefault * SMALL_OSX_WIDTH_SCALE) : ((osxSizeVariant == 2) ? (int) (osxWidthDefault * MINI_OSX_WIDTH_SCALE) : osxWidthDefault);  
	  }
	  
	  @Override
	  public int getOSXSizeVariant() { return osxSizeVariant; } 

	  public int getOSXHeight()  {  return osxHeight;  }

	  
	  public void  setOSXWidthDefault(final int  osxWidthDefault) 
	  { 
		this.osxWidthDefault = osxWidthDefault; 
	  }
	  public int  getOSXWidthCurrent()  {  return osxWidthCurrent;  }

	  
	  @Override
	  public boolean  adjustOSXSizeVariant()
	  { 
		  return HEEDOSXSizeVariantClientPropertySupport.adjustOSXSizeVariant(this, window);	  
	  }


	  //---------------------------------------------------------------------


	  public HEEDComboBox(final ComboBoxModel model)
	  {
		  super(model);
	  }  
	  
	//-------------------------------------------------------------------------

	@Override
	public Dimension getPreferredSize()
	{
		Dimension dimension = super.getPreferredSize();

		if (MAC_OS)
		{
			final int h = getOSXHeight();

			// A zero height, the regular variant, leaves the platform height in place.
			if (h > 0)
				dimension.height = h;

			final int  w = getOSXWidthCurrent();
	
			// Before any variant is set the width is 0, and the platform width is kept.
			if (w != 0)
				dimension.width = w;
		}
	
		return dimension;
	}


	@Override
	public void addNotify()
	{
	  super.addNotify();
	  
	  if (MAC_OS)
	  {
		// The window is taken from the top-level ancestor and is later passed to the support class
		// when the variant is adjusted.
		setWindow((Window)getTopLevelAncestor());
		// Must come before adjustOSXSizeVariant, since setOSXSizeVariant scales the current width
		// from this default.
		setOSXWidthDefault(getPreferredSize().width);
		adjustOSXSizeVariant();
	  }
	}


	@Override
	protected String paramString()
	{
	    return super.paramString()
	    	   +
	           ",window=" + window
	           +
	           ",osxSizeVariant=" + osxSizeVariant
	           +
	           ",osxHeight=" + osxHeight
	           +
	           ",osxWidthDefault=" + osxWidthDefault
	           +
	           ",osxWidthCurrent=" + osxWidthCurrent;
	}
}
