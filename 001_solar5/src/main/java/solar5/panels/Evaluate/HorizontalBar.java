package solar5.panels.Evaluate;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * A type of histogram, this object represents a single value with a horizontal
 * bar on a fixed-range line, where the length of the bar represents the value and
 * the bar's position indicates if the value is positive or negative.
 */
class HorizontalBar extends JComponent {
	
	/** The value in which the graph will represent it's location and size. */
	private double value;
	
	/**
	 * The lower bound for numbers that are being represented and the lower bound
	 * for the lower inclusive end of the range for the fixed-range number line.
	 * 
	 * @see #getMin()
	 */
	private double min;
	
	/**
	 * The upper bound for numbers that are being represented and the upper bound
	 * for the upper inclusive end of the range for the fixed-range number line.
	 * 
	 * @see #getMax()
	 */	
	private double max;
	
	/**
	 * The graphical color and pattern with which the bar will be painted. This
	 * fill color must stand out from {@link #drawPaint} color and the
	 * background color.
	 * <p>
	 * This paint may be set to null depending on the desired appearance.
	 */
	private Paint fillPaint;
	
	/**
	 * The graphical color and pattern with which the bar boundary will be
	 * painted. This boundary color must stand out from {@link #fillPaint} color
	 * and the background color.
	 * <p>
	 * This paint may be set to null depending on the desired appearance.
	 */
	private Paint drawPaint;
	
	

	/**
	 * Only stores the value; nothing is repainted here.
	 */
	final void setValue(double value) {
		this.value = value;
	}
	
	final double getValue() {
		return value;
	}
	
		
	final void setMin(double min) {
		this.min = min;
	}
	
	final double getMin() {
		return min;
	}
	
		
	final void setMax(double max) {
		this.max = max;
	}
	
	final double getMax() {
		return max;
	}
	
		
	final void setFillPaint(Paint fillPaint) {
		this.fillPaint = fillPaint;
	}
	
	final Paint getFillPaint() {
		return fillPaint;
	}
	
		
	final void setDrawPaint(Paint drawPaint) {
		this.drawPaint = drawPaint;
	}
	
	final Paint getDrawPaint() {
		return drawPaint;
	}
	
	
	
	/** Creates a horizontal bar with the given value, range, and color(s). */
	HorizontalBar (double value, double min, double max, Paint fillPaint, Paint drawPaint) {
		setValue   (value);
		setMin     (min);
		setMax     (max);
		setFillPaint (fillPaint);
		setDrawPaint (drawPaint);
	}

	
	
	/**
	 * The bar is drawn from the pixel of zero toward the value. Its length is proportional to the
	 * value's distance from zero within min..max.
	 */
	public void paintComponent (Graphics graphics) {
		super.paintComponent (graphics);
		final Graphics2D g2 = (Graphics2D)graphics;
		g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		/* Give the bar room to only paint within the inset boundary. */
		final Dimension mySize = getSize();
		final Insets    myInset = getInsets();
	
		// Painting is confined to the area inside the insets.
		mySize.width  -= myInset.left + myInset.right;
		mySize.height -= myInset.top  + myInset.bottom;
		
		/* Reduce the size of the bar boundary by one pixel, because everything is
		 * painted to one less than expected when using the builtin graphics routines.
		 */	
		mySize.width--;
		mySize.height--;
	
		/* Compute the size of the inclusive range of numbers. */
		double rangeSize = max - min;
		
		/* Ensure that the range has a non zero size, by, if needed, symmetrically
		 * growing the range in both the positive direction and the negative direction
		 * by the absolute value of the range min -- if the min input value was a
		 * non zero in the first place.
		 */
		if (rangeSize == 0) {
			// For example, min = max = 5 becomes min 0, max 10, range 10. This changes the stored
			// fields, so later paints use the widened range. If min is also 0, the range stays 0.
			final double absMin = Math.abs(min);
			min -= absMin;
			max += absMin;
			
			/* Compute the size of the inclusive range of numbers. */
			rangeSize = 2 * absMin;
		}
		
		/* Compute a scale factor, to be multiplied by numbers that are being
		 * compared, where scaling is translating from "number space" into
		 * "component pixel space".
		 */		
		final double scaleFactor = (double) mySize.width / rangeSize;

		/* Compute where the line with respect to the requested value should go in
		 * and how much of the line is consumed by the requested value.
		 */
		final double convertedLength = ( value - min) * scaleFactor;
		// For example, with width 100, min -50, max 50: the scale is 1 and zero sits at pixel 50.
		// A value of 20 gives length 70 and a bar 20 wide from x = 50. A value of -20 gives length
		// 30, so x becomes 30 after the shift below.
		final double convertedMin    =   -min         * scaleFactor;
	
		/* Compute where the bar will be drawn in pixels, including insets. */
		int width = (int)Math.max(Math.rint(Math.abs(convertedLength - convertedMin)), 1.);
		// The bar is at least one pixel wide, so a value equal to zero still shows.
		int x     = (int)Math.rint  (convertedMin) + myInset.left;

		/* Rectangles in graphical contexts draw in the positive axis direction, and
		 * are not reflections, so subtract the width of the bar if it is drawing in
		 * the negative axis direction, since the parameter is meant for the
		 * positive axis direction. 
		 */		
		if (value < 0)
			x -= width;
		
		/* Fill the bar, if a fill paint is set. */
		if (fillPaint != null) {
			g2.setPaint (fillPaint);
			g2.fill3DRect(x, myInset.top, width, mySize.height, true);
		}
		
		// The outline is skipped when there is no draw paint or the bar is 2 pixels high or less.
		if ((drawPaint != null) && mySize.height > 2) {
			/* Reduce the size of the bar by one pixel so the value can be drawn that
			 * same one pixel smaller because the builtin graphics routines fill and
			 * draw the same objects in different size unless they give them an extra
			 * pixel. 
			 */	
			width--;
			mySize.height--;
			
			g2.setPaint(drawPaint);
			g2.draw3DRect(x, myInset.top, width, mySize.height, true);
		}
	}
	

	
	protected String paramString () {
		return super.paramString() + ",value="          + value
		                           + ",min="            + min
		                           + ",max="            + max
		                           + ",fillPaint=" + fillPaint
		                           + ",drawPaint="   + drawPaint;
	}
	
} /* class HorizontalBar */
