package solar5.panels.Basic;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.text.NumberFormat;
import java.util.Locale;

import solar5.utils.ScaleCenterPanel;

/**
 * Painting utility functions.<p>
 */
 
class EEPUtilities {
	
	EEPUtilities() {
		formatter.setGroupingUsed(true);
	}
	
	/**
	 * This field is shared by every caller. SetScaleCenterPanel must run before any painting
	 * method here, because each one converts coordinates through sc.
	 */
	private static ScaleCenterPanel sc;
	private static final int xAxisShadow = 12;
	private static final int yAxisShadow = 8;
	private static final int defaultLegendWidth = 30;
	private static final int defaultLegendHeight = 15;
	private static final int defaultLegendOffset = 40;
	
	
	public static void SetScaleCenterPanel(ScaleCenterPanel scIn) {
   sc=scIn;
	}
	
	/**
	 * Private graphics utilities
	 */
	
	/**
	 * Draw a filled and outlined rectangle on graphics context {@code g} at {@code (x, y)} with {@code width} and {@code height}, using {@code fillColor} and {@code color}. The parameters refer to the computational model.
	 * <p>
	 * This is a convenience method that calls {@link java.awt.Graphics#fillRect(int, int, int, int)} and {@link java.awt.Graphics#drawRect(int, int, int, int)}
	 */
	
	private static void paintRect(Graphics g, int x, int y, int width, int height, Color fillColor, Color color) {
		g.setColor(fillColor);
		// Width and height are also passed through sc.x and sc.y, not only the corner.
		g.fillRect(sc.x(x), sc.y(y), sc.x(width), sc.y(height));
		g.setColor(color);
		g.drawRect(sc.x(x), sc.y(y), sc.x(width), sc.y(height));
	}
	
	/**
	 * Integer argument version: Draw string {@code aString} at {@code (x, y)} on graphics context {@code g}, rotated to {@code angle} in degrees around that point.
	 * @see java.awt.Graphics2D
	 * @see java.awt.geom.AffineTransform
	 */
	
	public static void drawStringRotated(Graphics g, String aString, int x, int y, double angle) {
		Graphics2D g2d = (Graphics2D) g;
		AffineTransform origT = g2d.getTransform();
		// Unlike the screen-coordinate variant, this one takes model coordinates and scales the
		// anchor itself.
		g2d.translate(sc.x(x), sc.y(y));
		g2d.rotate(Math.toRadians(angle));
		g2d.drawString(aString, 0, 0);
		g2d.setTransform(origT);
	}

	/**
	 * Integer argument version: Default {@code angle} is {@code -90} degrees, i.e., anticlockwise rotated by 90 degrees.
	 */
	
	public static void drawStringRotated(Graphics g, String aString, int x, int y) {
		drawStringRotated(g, aString, x, y, -90);
	}
	
	/**
	 * Draw a right prism with floor width {@code wideWidth} and height {@code height} in pixels with lower left corner at {@code (x, y)}, painting the visible sides in {@code frontColor} and {@code rightColor}.
	 * <p>
	 * Parameters refer to the computational model.
	 * This method calls {@link solar5.panels.Basic.Prism2#paintPrism Prism2.paintPrism}.
	 * @param dashedLines FIXME: Dashed Lines should be removed! What are they for anyways? They should be clearly documented. The interface here is really difficult to use.
	 */
	
	public static void paintBarChartSegment(Graphics g, int x, int y, int wideWidth, int height, Color frontColor, Color rightColor, boolean dashedLines, boolean bottomLeftCorner) {
	
		// There is no zero-size check here. The scaling panel is handed on to Prism2.
		Prism2.paintPrism(g, x, y+height, wideWidth, height, xAxisShadow,yAxisShadow, frontColor, rightColor, dashedLines, bottomLeftCorner, sc);
	}
	
	/**
	 * Painting the graph (graduated) axes for the bar chart.
	 * @param x The x origin of the bar chart, where the Y axis starts.
	 * @param y The y origin of the bar chart which is the lowest height of the chart.
	 * @param height The total height in Y-direction of your barchart.
	 * @param heightLabels The five tick labels, from the bottom tick to the top tick.
	 */
	
	 
	public static void paintXYAxes(Graphics g, int x, int y, int width, int height, boolean graphMode1, int maxPos, String[] heightLabels, FontMetrics bFM) {
		
		/***************
		 * Axes
		 ***************/
		
			int x0 = x-1;
			int y0 = y-1;
			int xMax = x + width;
			int yMax = y - height;
		
			/* Flat axes */
			g.drawLine(sc.x(x), sc.y(y), sc.x(xMax), sc.y(y));
			g.drawLine(sc.x(x), sc.y(y0), sc.x(xMax), sc.y(y0));
			g.drawLine(sc.x(x), sc.y(y), sc.x(x), sc.y(yMax));
			g.drawLine(sc.x(x0), sc.y(y), sc.x(x0), sc.y(yMax));
		
			
		
			/* Top of the Y-axis series */
			int depth = x+xAxisShadow;
			int y0Depth = y0-yAxisShadow;
			int xMaxDepth = xMax+xAxisShadow;
			int yMaxDepth = yMax-yAxisShadow;	
			
			g.drawLine(sc.x(x), sc.y(yMax), sc.x(depth), sc.y(yMaxDepth));
			g.drawLine(sc.x(depth), sc.y(yMaxDepth), sc.x(depth), sc.y(y0Depth));
			g.drawLine(sc.x(depth), sc.y(y0Depth), sc.x(xMaxDepth), sc.y(y0Depth));
			g.drawLine(sc.x(xMaxDepth), sc.y(y0Depth), sc.x(xMax), sc.y(y0));
		
		
		
		/***************
		 * Ticks on axes
		 ***************/
		
		int ticklength =	5;
		int xcoordinate =	x -	ticklength;
		int xlabelCoordinate =xcoordinate - 3;
		int stringHeight = bFM.getAscent() / 2 - 1;
		
		
		// Five ticks are drawn, so heightLabels needs at least five entries. With height 200, the
		// offsets are 200, 150, 100 and 50, and the bottom tick is at y - 1.
		int y3 = y - (1*height);//heightLabels[4]
		int y2 = y - (3*height/4);//heightLabels[3]
		int y1 = y - (2*height/4);//heightLabels[2]
		int yQuarter = y - (1*height/4);//heightLabels[1]
		
		g.drawLine(sc.x(xcoordinate), sc.y(y3), sc.x(x), sc.y(y3));
		g.drawLine(sc.x(xcoordinate), sc.y(y2), sc.x(x), sc.y(y2));
		g.drawLine(sc.x(xcoordinate), sc.y(y1), sc.x(x), sc.y(y1));
		g.drawLine(sc.x(xcoordinate), sc.y(yQuarter), sc.x(x), sc.y(yQuarter));
		g.drawLine(sc.x(xcoordinate), sc.y(y0), sc.x(x), sc.y(y0));
		
		/***************
		 * String (numerics) on axes
		 ***************/
		
		// drawStringRotated applies the scaling itself
		drawStringRotated(g, heightLabels[4], xlabelCoordinate, y3 + bFM.stringWidth(heightLabels[4])/2);
		drawStringRotated(g, heightLabels[3], xlabelCoordinate, y2 + bFM.stringWidth(heightLabels[3])/2);
		drawStringRotated(g, heightLabels[2], xlabelCoordinate, y1 + bFM.stringWidth(heightLabels[2])/2);
		drawStringRotated(g, heightLabels[1], xlabelCoordinate, yQuarter + bFM.stringWidth(heightLabels[1])/2);
		drawStringRotated(g, heightLabels[0], xlabelCoordinate, y0 + bFM.stringWidth(heightLabels[0])/2);
		}
	
	
	
	/**** Legend and titles *****/
	
	/**
	 * Draw a legend item in {@code c} at {@code (x, y)} in {@code g}, using the default legend width, height and text offset.
	 * <p>
	 * This is a convenience method that calls {@link #paintRect(Graphics, int, int, int, int, Color, Color) paintRect(Graphics, int, int, int, int, Color, Color)}.
	 * Parameters refer to the computational model.
	 */
	
	public static void paintLegendItem(Graphics g, Color c, Color p, String stringToPaint, int x, int y) {
		paintLegendItem(g, c, p, stringToPaint, x, y, defaultLegendWidth, defaultLegendHeight, defaultLegendOffset);
	}
	
	public static void paintLegendString(Graphics g, Color c, Color p, String stringToPaint, int x, int y) {
		paintLegendString(g, c, p, stringToPaint, x, y, defaultLegendWidth, defaultLegendHeight, defaultLegendOffset,false);
	}


	public static void paintLegendString(Graphics g, Color c, Color p, String stringToPaint, int x, int y, boolean scale) {
		paintLegendString(g, c, p, stringToPaint, x, y, defaultLegendWidth, defaultLegendHeight, defaultLegendOffset,scale);
	}

	
	
	/**
	 * Draw a legend item in {@code c} at {@code (x, y)} in {@code g}. Pixel values of {@code legendWidth}, {@code legendHeight}, and {@code textOffset} can be specified.
	 * Parameters refer to the computational model.
	 */
	
	public static void paintLegendItem(Graphics g, Color c, Color p, String stringToPaint, int x, int y, int legendWidth, int legendHeight, int textOffset) {
		paintRect(g, x, y, legendWidth, legendHeight, c, p);
		FontMetrics fm = g.getFontMetrics();
		g.setColor(p);
		// The box height is scaled, but ascent and descent are screen pixels, so the centring
		// happens in screen space.
		g.drawString(stringToPaint, sc.x(x+textOffset), sc.y(y + legendHeight) - (sc.y( legendHeight ) - fm.getAscent() + fm.getDescent())/2 );
	}
	
public static void paintLegendString(Graphics g, Color c, Color p, String stringToPaint, int x, int y, int legendWidth, int legendHeight, int textOffset, boolean scale) {
		
		FontMetrics fm = g.getFontMetrics();
		g.setColor(p);
		// When scale is false, only x is taken as a screen pixel. y is still scaled.
		if (scale) {
			
			g.drawString(stringToPaint, sc.x(x+textOffset), sc.y(y + legendHeight) - (sc.y( legendHeight ) - fm.getAscent() + fm.getDescent())/2 );
		
		} else {
			g.drawString(stringToPaint, x+textOffset, sc.y(y + legendHeight) - (sc.y( legendHeight ) - fm.getAscent() + fm.getDescent())/2 );
		}
		
	}



	
	/**
	 * Method paintTitleCenteredHorizontally: Paints the text {@code TitleS} centered horizontally at {@code x} using the current font and {@code color}. If the title is very long, this might push it too far to the left to read. Parameters refer to the computational model.
	 * <p>
	 * This is a convenience method that calls {@link java.awt.Graphics#drawString(String, int, int)} after placing the title at the correct location.
	 * @param TitleS The string to paint
	 * @param x The x to center at.
	 */
	
	public static void paintTitleCenteredHorizontally(Graphics g, String TitleS, int x, int y, Color color) {
		FontMetrics fm = g.getFontMetrics();
		g.setColor(color);
		
		g.drawString(TitleS, sc.x(x) - fm.stringWidth(TitleS) / 2, sc.y(y)+fm.getAscent() );
	}
	
	public static void paintTitle(Graphics g, String TitleS, int x, int y, Color color) {
		FontMetrics fm = g.getFontMetrics();
		g.setColor(color);
		
		// Adding the ascent makes (x, y) the top-left corner of the text rather than its baseline.
		g.drawString(TitleS, sc.x(x), sc.y(y)+fm.getAscent() );
	}
	
	
	/**** Formatter ****/
	
	private static NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
	
	public static String format(double value) {
		return formatter.format(value);
	}
}
