package solar5.panels.Basic;

import heed.utils.Prism2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * A trapezoidal or rectangular prism. 
 */
 
class Prism
extends Prism2D
{
	
	/**
	 * Width for the X Axis
	 */
	public static final int WIDTH_X = 18;

	/**
	 * Width for the Y Axis
	 */
	public static final int WIDTH_Y = 0;

	/**
	 * Depth for the X Axis
	 */
	public static final int DEPTH_X = 12;
	
	/**
	 * Depth for the Y Axis
	 */
	public static final int DEPTH_Y = 8;

	private final Color faceColor;
	private final Color sideColor;

	private boolean alwaysPaint;

	private String toolTipText;

	final void setAlwaysPaint (boolean alwaysPaint) {
		this.alwaysPaint = alwaysPaint;
	}

	final boolean isAlwaysPaint () {
		return this.alwaysPaint;
	}

	final void setToolTipText (String toolTipText) {
		this.toolTipText = toolTipText;
	}

	final String getToolTipText () {
		return this.toolTipText;
	}
	private Prism (int x, int y, int z, Color c) {
		// Starts at the origin, with the class constants for width and depth.
		super (x, y, Prism.WIDTH_X, Prism.WIDTH_Y, Prism.DEPTH_X, Prism.DEPTH_Y, z);
		this.faceColor = c;
		// The side and top use a darker shade of the face colour. A null colour fails here.
		this.sideColor = c.darker ();
	}
	/**
	 * Constructor Prism
	 */
	Prism (Color c) {
		this (0, 0, 0, c);
	}

	final void paint (Graphics g) {
		// Paints only for positive height. contains accepts any non-zero height.
		if (this.alwaysPaint || this.getHeight () > 0) {
			// The Graphics passed in must be a Graphics2D.
			final Graphics2D g2d = (Graphics2D)g;
			// Darker sides and top go down first, then the front fill, then the black outlines
			// last so they stay on top.
			g.setColor (this.sideColor);
			this.fillSide (g2d);
			this.fillTop (g2d);
			g.setColor (this.faceColor);		
			this.fillFront (g2d);
			g.setColor (Color.BLACK);	
			this.drawTop (g2d);
			this.drawSide (g2d);
			this.drawFront (g2d);
		}
	}
	/**
	  * @param x the new x width value
	  * @param y the new y width value
	  * @param depthX the new x depth value
	  * @param depthY the new y depth value
	*/
	public final void setWidthDepth (int x, int y, int depthX, int depthY){
		this.setChanging (true);
		this.setWidthX (x);
		this.setWidthY (y);
		this.setDepthX (depthX);
		this.setDepthY (depthY);
		this.setChanging (false);
	}
	/**
	 * Only contains the point when the prism is painted (alwaysPaint or non-zero height).
	 */
	public final boolean contains (int x, int y) {
		return (this.alwaysPaint || this.getHeight () != 0) && super.contains (x, y);
	}
}
