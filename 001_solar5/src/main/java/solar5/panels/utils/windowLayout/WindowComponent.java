/*
 * Draws a window as three horizontal bands inside the component's bounds: a sun-shade band at the
 * top, its projection directly below it, and the assembly band at the bottom. paintComponent picks
 * the normal or the overlap color pairs by the overlapping flag, paints the assembly, and then
 * paints the shade and a half-transparent projection unless they are hidden or the depth is not
 * positive. Every band rectangle is computed from getBounds, and one scratch Rectangle is reused
 * between them. The static helpers build a component from an assembly rectangle plus shade
 * measurements and paint it straight to a Graphics.
 */
package solar5.panels.utils.windowLayout;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * A component that is the graphical representation of a window. 
 */
public class WindowComponent extends JComponent {
	
	/*
	 * Indices of the colors for each part in the array of draw and fill colors:
	 */

	public static final int ASSEMBLY_NORMAL_COLORS_ID = 0;
	public static final int ASSEMBLY_OVERLAPL_COLORS_ID = 1;
	public static final int SUN_SHADE_NORMAL_COLORS_ID = 2; 
	public static final int SUN_SHADE_OVERLAP_COLORS_ID = 3;
	public static final int SUN_SHADE_PROJECTION_NORMAL_COLORS_ID = 4;
	public static final int SUN_SHADE_PROJECTION_OVERLAP_COLORS_ID = 5;
	
	/**
	 * Length of the array used by getDrawFillColors and setDrawFillColors; it must stay one more
	 * than the highest index above.
	 */
	public static final int NUM_COLORS = 6;

	/**
	 * The outline and fill colors of one painted rectangle; a null color is not painted.
	 */
    class DrawFillColors {
    	/**
    	 * paintRect fills first and outlines second, and it skips either step when its color is
    	 * null.
    	 */
    	Color drawColor;
    	Color fillColor;
    	
    	DrawFillColors(Color drawColor, Color fillColor) {
    		this.drawColor = drawColor;
    		this.fillColor = fillColor;
    	}
    }

	private int assemblyHeight;
	
	/**
	 * sunShadeHeight is the height of the top band; sunShadeDepth is the height of the projection
	 * band drawn just below it, and a depth of zero or less turns off all shade painting.
	 */
	private int sunShadeHeight;
	private int sunShadeDepth;
	
	private boolean overlapping;
	private boolean hideSunShade;
	
	private DrawFillColors assemblyNormalColors;
	private DrawFillColors assemblyOverlapColors;
	private DrawFillColors sunShadeNormalColors;
	private DrawFillColors sunShadeOverlapColors;
	private DrawFillColors sunShadeProjectionNormalColors;
	private DrawFillColors sunShadeProjectionOverlapColors;
	
	/**
	 * Shared by intersects and paintComponent, so each call overwrites whatever the previous one
	 * left in it.
	 */
	private Rectangle scratch;
	/**
	 * A 50% source-over alpha used only for the projection band; when it is null the projection
	 * paints opaque.
	 */
	private Composite composite;
	
    private void paintRect(Graphics g, Rectangle rect, DrawFillColors colors) {
    	paintRect(g, rect, colors, null);
    }
    
    /**
     * Saves the caller's color and composite and restores both afterwards, so painting one band
     * does not leak state into the next; the composite is applied only when it is non-null and g
     * is a Graphics2D.
     */
    private void paintRect(Graphics g, Rectangle rect, DrawFillColors colors, Composite composite) {
    	Color initialColor = g.getColor();
    	Composite initialComposite = null;
    	if (composite != null && g instanceof Graphics2D) {
    		Graphics2D g2 = (Graphics2D) g;
    		initialComposite = g2.getComposite();
    		g2.setComposite(composite);
    	}
	
		if (colors.fillColor != null) {
	    	g.setColor(colors.fillColor);
	    	g.fillRect(rect.x, rect.y, rect.width, rect.height);
		}
    	if (colors.drawColor != null) {
    		g.setColor(colors.drawColor);
    		// drawRect covers width+1 by height+1 pixels, so subtracting one keeps the outline on
    		// the filled area; a 10x5 rect is outlined from x to x+9.
    		g.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
    	}
    	
    	if (initialComposite != null) {
    		((Graphics2D) g).setComposite(initialComposite);
    	}
    	g.setColor(initialColor);
    }

	public WindowComponent(int x, int y, int width, int height,
			int assemblyHeight, int sunShadeHeight, int sunShadeDepth) {
		super();
		this.assemblyHeight = assemblyHeight;
		this.sunShadeHeight = sunShadeHeight;
		this.sunShadeDepth = sunShadeDepth;
		
		this.overlapping = false;
		this.hideSunShade = false;
    	
	    this.assemblyNormalColors = new DrawFillColors(Color.black, Color.green);
	    this.assemblyOverlapColors = new DrawFillColors(Color.black, Color.red);
	    this.sunShadeNormalColors = new DrawFillColors(Color.black, null);
	    this.sunShadeOverlapColors = new DrawFillColors(Color.black, Color.red);
	    this.sunShadeProjectionNormalColors = new DrawFillColors(null, Color.gray);
	    this.sunShadeProjectionOverlapColors = new DrawFillColors(null, null);
	    // If getInstance throws, composite becomes null and the projection is then painted without
	    // transparency.
	    try {
	    	this.composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
	    } catch (Exception e) {
	    	this.composite = null;
	    }
		
		// These bounds are the base from which every band rectangle is derived.
		setSize(width, height);
		setLocation(x, y);
	}
	
	/**
	 * The new array holds the same DrawFillColors objects, so changing a field of an element
	 * changes this component's colors even before setDrawFillColors is called.
	 */
	private DrawFillColors[] getDrawFillColors() {
		DrawFillColors[] result = new DrawFillColors[NUM_COLORS];
		result[ASSEMBLY_NORMAL_COLORS_ID] = assemblyNormalColors;
		result[ASSEMBLY_OVERLAPL_COLORS_ID] = assemblyOverlapColors;
		result[SUN_SHADE_NORMAL_COLORS_ID] = sunShadeNormalColors;
		result[SUN_SHADE_OVERLAP_COLORS_ID] = sunShadeOverlapColors;
		result[SUN_SHADE_PROJECTION_NORMAL_COLORS_ID] = sunShadeProjectionNormalColors;
		result[SUN_SHADE_PROJECTION_OVERLAP_COLORS_ID] = sunShadeProjectionOverlapColors;
		return result;
	}
	
	private void setDrawFillColors(DrawFillColors[] dfcs) {
		assemblyNormalColors = dfcs[ASSEMBLY_NORMAL_COLORS_ID];
		assemblyOverlapColors = dfcs[ASSEMBLY_OVERLAPL_COLORS_ID];
		sunShadeNormalColors = dfcs[SUN_SHADE_NORMAL_COLORS_ID];
		sunShadeOverlapColors = dfcs[SUN_SHADE_OVERLAP_COLORS_ID];
		sunShadeProjectionNormalColors = dfcs[SUN_SHADE_PROJECTION_NORMAL_COLORS_ID];
		sunShadeProjectionOverlapColors = dfcs[SUN_SHADE_PROJECTION_OVERLAP_COLORS_ID];
	}
	
	public int getAssemblyHeight() {
		return assemblyHeight;
	}

	public void setAssemblyHeight(int assemblyHeight) {
		this.assemblyHeight = assemblyHeight;
	}

	public int getSunShadeHeight() {
		return sunShadeHeight;
	}

	public void setSunShadeHeight(int sunShadeHeight) {
		this.sunShadeHeight = sunShadeHeight;
	}

	public int getSunShadeDepth() {
		return sunShadeDepth;
	}

	public void setSunShadeDepth(int sunShadeDepth) {
		this.sunShadeDepth = sunShadeDepth;
	}

	public boolean getOverlapping() {
		return overlapping;
	}

	public void setOverlapping(boolean overlapping) {
		this.overlapping = overlapping;
	}

	public boolean getHideSunShade() {
		return hideSunShade;
	}

	public void setHideSunShade(boolean hideSunShade) {
		this.hideSunShade = hideSunShade;
	}

	public Rectangle getAssemblyRect() {
		return getAssemblyRect(null);
	}
	
	/**
	 * Takes the bottom assemblyHeight rows of the bounds, reusing rect when it is non-null; bounds
	 * y=40, height=100 and assemblyHeight=60 give y=80, height=60.
	 */
	public Rectangle getAssemblyRect(Rectangle rect) {
		rect = getBounds(rect);
		rect.y += rect.height - assemblyHeight;
		rect.height = assemblyHeight;
		return rect;
	}
	
	public Rectangle getSunShadeRect() {
		return getSunShadeRect(null);
	}
	
	public Rectangle getSunShadeRect(Rectangle rect) {
		rect = getBounds(rect);
		rect.height = sunShadeHeight;
		return rect;
	}
	
	public Rectangle getSunShadeProjectionRect() {
		return getSunShadeProjectionRect(null);
	}
	
	/**
	 * Starts right under the shade band; y=40, sunShadeHeight=10 and depth=25 give y=50,
	 * height=25. It covers part of the assembly when the depth exceeds the gap between the bands.
	 */
	public Rectangle getSunShadeProjectionRect(Rectangle rect) {
		rect = getBounds(rect);
		rect.y += sunShadeHeight;
		rect.height = sunShadeDepth;
		return rect;
	}
	
	/**
	 * Tests the whole bounds, not the individual bands.
	 */
	public boolean intersects(Rectangle rect) {
		this.scratch = getBounds(this.scratch);
		return this.scratch.intersects(rect);
	}
	
	public void paintComponent(Graphics g) {
		DrawFillColors ac = assemblyNormalColors;
		DrawFillColors sc = sunShadeNormalColors;
		DrawFillColors spc = sunShadeProjectionNormalColors;

		if (overlapping) {
			ac = assemblyOverlapColors;
			sc = sunShadeOverlapColors;
			spc = sunShadeProjectionOverlapColors;
		}
		
		// Each band getter overwrites scratch just before its paintRect call, so the order of
		// these calls matters.
		scratch = getAssemblyRect(scratch);

		paintRect(g, scratch, ac);
		if (!hideSunShade && sunShadeDepth > 0) {
			paintRect(g, getSunShadeRect(scratch), sc);
			paintRect(g, getSunShadeProjectionRect(scratch), spc, composite);
		}
	}

	protected String paramString() {
	    StringBuffer sb = new StringBuffer(super.paramString());
        
	    sb.append(",assemblyHeight="); sb.append(assemblyHeight);
	    sb.append(",sunShadeHeight="); sb.append(sunShadeHeight);
	    sb.append(",sunShadeDepth="); sb.append(sunShadeDepth);
	    sb.append(",overlapping="); sb.append(overlapping);
	    sb.append(",hideSunShade="); sb.append(hideSunShade);

	    return sb.toString();
	}
	
	/**
	 *
	 * @param rect				assembly rect
	 * @param sunShadeHeight
	 * @param sunShadeGap
	 * @param sunShadeProjectionLength
	 * @return A component covering the sun shade, the gap and the assembly.
	 */
	public static WindowComponent createFromAssemblyAndSunShade(Rectangle rect, int sunShadeHeight, int sunShadeGap, int sunShadeProjectionLength) {
		// With assembly (10,100,50,40), shade 8, gap 12 and projection 30, the total is 20, so the
		// component is (10,80,50,60) and the assembly band again starts at y=100.
		int totalSunShadeComponentHeight = sunShadeHeight + sunShadeGap;
		
		return new WindowComponent(rect.x, rect.y - totalSunShadeComponentHeight,
				rect.width,
				rect.height + totalSunShadeComponentHeight,
				rect.height,
				sunShadeHeight,
				sunShadeProjectionLength);
	}
	
	public static void paintFromAssemblyAndSunShade(Graphics g, Rectangle rect, int sunShadeHeight, int sunShadeGap, int sunShadeProjectionLength, boolean overlapping, boolean hideSunshade, Color assemblyColor) {
		// A temporary component that is never added to a container; only the normal assembly fill
		// is replaced, so an overlapping window keeps its overlap colors.
		WindowComponent wc = createFromAssemblyAndSunShade(rect, sunShadeHeight, sunShadeGap, sunShadeProjectionLength);
		wc.setOverlapping(overlapping);
		wc.setHideSunShade(hideSunshade);
		DrawFillColors[] colors = wc.getDrawFillColors();
		colors[ASSEMBLY_NORMAL_COLORS_ID].fillColor = assemblyColor;
		wc.setDrawFillColors(colors);
		wc.paintComponent(g);
	}
}
