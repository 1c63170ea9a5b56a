package solar5.panels.Basic;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

import solar5.Logger;
import solar5.utils.ScaleCenterPanel;

/**
 * Painting utility functions.
 */
 
class ECPUtilities {
	
	private static final int xAxisShadow = 12;
	private static final int yAxisShadow = 8;
	private static final int defaultLegendWidth = 30;
	private static final int defaultLegendHeight = 15;
	private static final int defaultLegendOffset = 40;
	
	/**
	 * This changes the static formatter shared by all callers of format. The formatter already
	 * exists here, because static fields are initialized before any constructor runs.
	 */
	ECPUtilities() {
		formatter.setGroupingUsed(true);
	}
	/**********
	 * Private graphics utilities
	 **********/
	
	/**
	 * Draw a filled and outlined rectangle on graphics context {@code g} at {@code (x, y)} with {@code width} and {@code height}, using {@code fillColor} and {@code color}. The parameters refer to ##the screen##.
	 * <p>
	 * This is a convenience method that calls {@link java.awt.Graphics#fillRect(int, int, int, int)} and {@link java.awt.Graphics#drawRect(int, int, int, int)}
	 */
	private static void paintRect(Graphics g, int x, int y, int width, int height, Color fillColor, Color color) {
		g.setColor(fillColor);
		g.fillRect(x, y, width,height);
		g.setColor(color);
		g.drawRect(x, y, width, height);
	}
	
	/**
	 * Integer argument version: Draw string {@code aString} at {@code (x, y)} on graphics context {@code g}, rotated to {@code angle} in degrees around that point.
	 * @see java.awt.Graphics2D
	 * @see java.awt.geom.AffineTransform
	 */
	public static void drawStringRotated(Graphics g, String aString, int x, int y, double angle) {
		Graphics2D g2d = (Graphics2D) g;
		// The transform is saved and restored, so later drawing on g is not left translated and
		// rotated.
		AffineTransform origT = g2d.getTransform();
		g2d.translate(x, y);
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
	 * Nothing is painted if {@code wideWidth} or {@code height} is zero.
	 * <p>
	 * Parameters refer to ##the screen##.
	 * This method calls {@link solar5.panels.Basic.OldPrism#paintPrism OldPrism.paintPrism}.
	 * @param dashedLines FIXME: Dashed Lines should be removed! What are they for anyways? They should be clearly documented. The interface here is really difficult to use.
	 */
	public static void DELETE_paintBarChartSegment(Graphics g, int x, int y, int wideWidth, int height, Color frontColor, Color rightColor, boolean dashedLines, boolean bottomLeftCorner) {
		
		// Zero width or height paints nothing. Negative values are not caught here.
		if(wideWidth ==0 || height ==0) return;
		// The prism receives y + height. For example, y = 100 and height = 40 pass 140.
		OldPrism.paintPrism(g, x, y+ height, wideWidth, height, xAxisShadow,yAxisShadow, frontColor, rightColor, dashedLines, bottomLeftCorner);
	}
	
	/**** Paint graph (graduated) axes *****/
	 
	public final static void paintXYAxes(Graphics g, int x, int y, int widthOnScreen, int yAxisLength, boolean graphMode1, int yAxisMax, String[] yAxisUnits, int yAxisMultiplier, FontMetrics fm, ScaleCenterPanel sc) {
	
		Logger.entering("g: {0}, x: {1}, y: {2}, width: {3}, height: {4}, mode1: {5}, maxPos: {6}, units: {7}, multiplier: {8}, fm: {9}, sc: {10}", g, x, y, widthOnScreen, yAxisLength, graphMode1, yAxisMax, Arrays.toString(yAxisUnits), yAxisMultiplier, fm, sc);
		
		// The axis length in model units is yAxisLength times yAxisMultiplier. For example, 60 * 2
		// = 120.
		int height = yAxisLength * yAxisMultiplier;
		
		// Each axis is drawn twice, one unit apart (x and x - 1, y and y - 1), so it appears two
		// lines thick.
		int minx = x - 1;
		int miny = y - 1;
		int maxy = y - height;
		int maxx = x + widthOnScreen;
		
		// The back edge is offset by the same xAxisShadow and yAxisShadow that bar prisms use, so
		// the axis depth lines up with the bars.
		int depth = x + xAxisShadow;
		int minYDepthShift = miny - yAxisShadow;
		int maxxDepthShift = maxx + xAxisShadow;
		int maxyDepthShift = maxy - yAxisShadow;
		
		
		/***************
		 * Axes
		 ***************/
		
			/* Flat axes */
			g.drawLine(sc.x(x), sc.y(y), sc.x(maxx), sc.y(y));
			g.drawLine(sc.x(x), sc.y(miny), sc.x(maxx), sc.y(miny));
			g.drawLine(sc.x(x), sc.y(y), sc.x(x), sc.y(maxy));
			g.drawLine(sc.x(minx), sc.y(y), sc.x(minx), sc.y(maxy));
			/* Top of the Y-axis series */
			g.drawLine(sc.x(x), sc.y(maxy), sc.x(depth), sc.y(maxyDepthShift));
			g.drawLine(sc.x(depth), sc.y(maxyDepthShift), sc.x(depth), sc.y(minYDepthShift));
			g.drawLine(sc.x(depth), sc.y(minYDepthShift), sc.x(maxxDepthShift), sc.y(minYDepthShift));
			g.drawLine(sc.x(maxxDepthShift), sc.y(minYDepthShift), sc.x(maxx), sc.y(miny));
		
		
		/***************
		 * Ticks on axes
		 ***************/
		
		int ticklength =	5;
		int xcoordinate =	x -	ticklength;
		int xlabelCoordinate =xcoordinate - 3;
		int stringHeight = fm.getAscent() / 2 - 1;
		
		if(graphMode1){
			// Ticks at fixed positions scaled by the multiplier
			final int fullDay = 180 * yAxisMultiplier;
			final int threeQuarterDay = 120 * yAxisMultiplier;
			final int halfDay = 60 * yAxisMultiplier;
			
			int y3 = y - fullDay;
			int y2 = y - threeQuarterDay;
			int y1 = y - halfDay;
		
			g.drawLine(sc.x(xcoordinate), sc.y(y1) , sc.x(x), sc.y(y1));// from ordinate 60 to x
			// The 120 tick starts two units further left, so it is longer than the others.
			g.drawLine(sc.x(xcoordinate-2), sc.y(y2), sc.x(x), sc.y(y2));// from ordinate 120 to x
			g.drawLine(sc.x(xcoordinate), sc.y(y3), sc.x(x), sc.y(y3));// from ordinate 180 to x
			g.drawLine(sc.x(xcoordinate), sc.y(miny), sc.x(x), sc.y(miny));// ordinate 0 to x
		
			
			/***************
			 * String (numerics) on axes
			 ***************/
			
			drawStringRotated(g, yAxisUnits[3], sc.x(xlabelCoordinate), sc.y(y3 + fm.stringWidth(yAxisUnits[3])/2));
			drawStringRotated(g, yAxisUnits[2], sc.x(xlabelCoordinate), sc.y(y2 + fm.stringWidth(yAxisUnits[2])/2));
			drawStringRotated(g, yAxisUnits[1], sc.x(xlabelCoordinate), sc.y(y1 + fm.stringWidth(yAxisUnits[1])/2));
			drawStringRotated(g, yAxisUnits[0], sc.x(xlabelCoordinate), sc.y(miny + fm.stringWidth(yAxisUnits[0])/2));
		
		
		} else{
			// Ticks at quarters of yAxisMax
			int y3 = y - (4 * yAxisMax/4);
			int y2 = y - (3 * yAxisMax/4);
			int y1 = y - (2 * yAxisMax/4);
			int y0 = y - (1 * yAxisMax/4);
			
			g.drawLine(sc.x(xcoordinate-2), sc.y(y3), sc.x(x), sc.y(y3));
			g.drawLine(sc.x(xcoordinate), sc.y(y2), sc.x(x), sc.y(y2));
			g.drawLine(sc.x(xcoordinate), sc.y(y1), sc.x(x), sc.y(y1));
			g.drawLine(sc.x(xcoordinate), sc.y(y0), sc.x(x), sc.y(y0));
			g.drawLine(sc.x(xcoordinate), sc.y(miny), sc.x(x), sc.y(miny));
			
			// Only three labels are drawn here: [2] at the top, [1] at the half tick and [0] at
			// the base. The 3/4 and 1/4 ticks stay unlabelled.
			drawStringRotated(g, yAxisUnits[2], sc.x(xlabelCoordinate), sc.y(y3 + fm.stringWidth(yAxisUnits[2])/2));
			drawStringRotated(g, yAxisUnits[1], sc.x(xlabelCoordinate), sc.y(y1 + fm.stringWidth(yAxisUnits[1])/2));
			drawStringRotated(g, yAxisUnits[0], sc.x(xlabelCoordinate), sc.y(miny + fm.stringWidth(yAxisUnits[0])/2));
		}
	}
	
	
		/**
		 * Paint the graph frame lines (front axes) with the y-axis length {@code totalHeight * multiplier}.
		 */
		public static final void paintXYFrontAxes(Graphics g, int x, int y, int wideWidth, int totalHeight, int maxValue, int multiplier, ScaleCenterPanel sc) {
			// Paint graph
			int height = totalHeight * multiplier;
			
			int minx = x - 1;
			int miny = y - 1;
			int maxy = y - height;
			int maxx = x + wideWidth;
			// Graph frame lines
			g.drawLine(sc.x(x), sc.y(y), sc.x(maxx), sc.y(y));
			g.drawLine(sc.x(x), sc.y(miny), sc.x(maxx), sc.y(miny));
			g.drawLine(sc.x(x), sc.y(y), sc.x(x), sc.y(maxy));
			g.drawLine(sc.x(minx), sc.y(y), sc.x(minx), sc.y(maxy));
	}
	
	
	/**** Legend and titles *****/
	
	private static void paintElectricityBar(Graphics g) {
	}
	
	private static void paintGasBar(Graphics g) {
	}
	
	private static void paintTotalBar(Graphics g) {
	}
	
	/**
	 * Draw a legend item in {@code c} on the screen at {@code (x, y)} in {@code g}, using the default legend width, height and text offset.
	 * <p>
	 * This is a convenience method that calls {@link #paintRect(Graphics, int, int, int, int, Color, Color) paintRect(Graphics, int, int, int, int, Color, Color)}.
	 * Parameters refer to ##the screen##.
	 */
	
	public static void DELETE_paintLegendItem(Graphics g, Color c, Color p, String stringToPaint, int x, int y) {
		DELETE_paintLegendItem(g, c, p, stringToPaint, x, y, defaultLegendWidth, defaultLegendHeight, defaultLegendOffset);
	}
	
	/**
	 * Draw a legend item in {@code c} on the screen at {@code (x, y)} in {@code g}. Pixel values of {@code legendWidth}, {@code legendHeight}, and {@code textOffset} can be specified.
	 * Parameters refer to ##the screen##.
	 */
	
	public static void DELETE_paintLegendItem(Graphics g, Color c, Color p, String stringToPaint, int x, int y, int legendWidth, int legendHeight, int textOffset) {
		paintRect(g, x, y, legendWidth, legendHeight, c, p);
		FontMetrics fm = g.getFontMetrics();
		// This centres the text vertically in the box. With height 15, ascent 12 and descent 3,
		// the baseline is y + 15 - (15 - 12 + 3) / 2 = y + 12.
		g.drawString(stringToPaint, x+textOffset, y + legendHeight - (legendHeight - fm.getAscent() + fm.getDescent())/2 );
	}
	
	
	/**
	 * Method paintTitleCenteredHorizontally: Paints the text {@code TitleS} centered horizontally at {@code x} using the current font and {@code color}. If the title is very long, this might push it too far to the left to read. 
	 * <p>
	 * This is a convenience method that calls {@link java.awt.Graphics#drawString(String, int, int)} after placing the title at the correct location.
	 * @param TitleS The string to paint
	 * @param x The x to center at.
	 */
	
	public static void paintTitleCenteredHorizontally(Graphics g, String TitleS, int x, int y, Color color) {
		FontMetrics fm = g.getFontMetrics();
		g.setColor(color);
		
		// drawString takes a baseline, so adding the ascent makes y the top of the text. A wide
		// title can start left of zero.
		g.drawString(TitleS, x - fm.stringWidth(TitleS) / 2, y+fm.getAscent() );
	}

	/**** Formatter ****/
	
	private static NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
	
	public static String format(double value) {
		return formatter.format(value);
	}
}
