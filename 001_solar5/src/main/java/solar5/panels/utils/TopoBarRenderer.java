package solar5.panels.utils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

/**
 * Paints a bar as a 3-D block. The front face and the sloping right side are cut into horizontal
 * bands at fixed view levels, each band with its own paint pair. A top face and the outlines
 * follow.
 */
public final class TopoBarRenderer implements BarRenderer {

	/**
	 * This constant sets the width of a selected stroke to be three times its
	 * normal width.
	 */
	private static final float SELECTED_STROKE_LINE_WIDTH_SCALE = 3.0f;

	private final float _minimumViewLevel;

	private final float _maximumViewLevel;

	private final float _viewLevelStep;

	private final Paint[] _frontFacePaintArray;

	private final Paint[] _sideFacePaintArray;

	private final Paint _outsideEdgePaint;

	private final Paint _insideEdgePaint;

	private final BasicStroke _outsideEdgeStroke;

	private final BasicStroke _insideEdgeStroke;

	/**
	 * A selected paint must be a Color because it is cast in order to brighten it. Any other Paint
	 * throws ClassCastException.
	 */
	private static void fillShapeWithPaint(final Graphics2D g2,
			final Shape shape, final Paint paint, final boolean isSelected) {
		// fill the segment but if is it selected, brighten it!!
		g2.setPaint(isSelected ? ((Color) paint).brighter() : paint);
		g2.fill(shape);
	}

	/**
	 * The segment rectangle starts at x 0, so each face is placed by transform. For the side, x
	 * 0..barWidth is scaled to 0..barDepthX and sheared by barDepthY across it. For example, width
	 * 10 and depth 4 by 3 give a side 4 wide whose far edge is offset 3 in y. The saved transform
	 * is restored after each face so translations never accumulate.
	 */
	private static void fillSegment(final Graphics2D g2d,
			final AffineTransform torigin, final Shape segment,
			final float baseX, final float barWidth, final float barDepthX,
			final float skewFactor, final Paint frontPaint,
			final Paint sidePaint, final boolean isSelected) {

		// save the current transform so it can be restored
		final AffineTransform transform2 = g2d.getTransform();
		// originate at the bar's right edge
		g2d.translate(baseX + barWidth, 0d);
		// skew for the sloping side
		g2d.shear(0d, skewFactor);
		// reduce the seg rectangle's width to the bar's depth
		g2d.scale(barDepthX / barWidth, 1);

		// use the side paint to fill the side of the segment
		fillShapeWithPaint(g2d, segment, sidePaint, isSelected);

		// restore the saved transform
		g2d.setTransform(transform2);
		// translate to the bar's left edge
		g2d.translate(baseX, 0d);

		// use the front paint to fill the front of the segment
		fillShapeWithPaint(g2d, segment, frontPaint, isSelected);

		// restore the saved transform
		g2d.setTransform(transform2);
	}

	private static void drawShapeWithPaintAndStroke(final Graphics2D g2,
			final Shape shape, final Paint paint, final BasicStroke stroke,
			final boolean isSelected) {
		// new BasicStroke(float) keeps only the width, so a selected outline uses default cap,
		// join and dash.
		final BasicStroke strokeToUse = isSelected ? new BasicStroke(stroke
				.getLineWidth() * SELECTED_STROKE_LINE_WIDTH_SCALE) : stroke;

		g2.setPaint(paint);
		g2.setStroke(strokeToUse);
		g2.draw(shape);
	}

	private void fillBar(final Graphics2D g2d, final Bar bar,
			final boolean isSelected) {
		/* clone the graphic's original transform */
		final AffineTransform torigin = g2d.getTransform();

		// retrieve the dimensions of the bars
		final float baseX = bar.getX();
		final float baseY = bar.getY();
		final float barHeight = bar.getHeight();
		final float barWidth = bar.getWidth();
		final float barDepthX = bar.getDepthX();
		final float barDepthY = bar.getDepthY();

		// calculate the max y of the bar...
		final float maxY = baseY + barHeight;

		// calculate the skew factor for the sides
		final float skewFactor = barDepthY / barDepthX;

		// calculate initial yLevel
		float yLevel = baseY;

		final int frontFacePaintArrayLen = _frontFacePaintArray.length;
		// make a rectangle to represent the segment
		final Rectangle2D.Float segRect = new Rectangle2D.Float(0, 0, barWidth,
				0);

		int i = 0;
		float nxtYLevel = yLevel;
		boolean isMax = false;
		Paint frontPaint = null;
		Paint sidePaint = null;
		/* using the view segments... */
		for (int j = 1; j < frontFacePaintArrayLen; j++, i++) {
			// fetch the corresponding colours...
			frontPaint = _frontFacePaintArray[i];
			sidePaint = _sideFacePaintArray[i];
			final float viewLevel = _minimumViewLevel + j * _viewLevelStep;

			// allowance for rounding errors...
			isMax = (viewLevel >= (maxY - 0.5f));

			nxtYLevel = isMax ? maxY : viewLevel;

			/* set the size of the segment to be drawn... */
			segRect.y = yLevel;
			segRect.height = nxtYLevel - yLevel;

			/*
			 * fill in the bar segment with frontPaint and sidePaint, brightening
			 * if selected!
			 */
			fillSegment(g2d, torigin, segRect, baseX, barWidth, barDepthX,
					skewFactor, frontPaint, sidePaint, isSelected);

			yLevel = nxtYLevel;

			if (isMax) {
				break; /* Get out of for loop !! */
			}
		}

		// This is reached only when no level hit the top. i is then length - 1, so the last paint
		// fills the rest. With one front paint the loop never runs and one band covers the bar; an
		// empty array throws here.
		if (!isMax) {
			// it is not the max so continue filling with the top paint
			frontPaint = _frontFacePaintArray[i];
			sidePaint = _sideFacePaintArray[i++];
			nxtYLevel = maxY;
			/* set the size of the segment to be drawn... */
			segRect.y = yLevel;
			segRect.height = nxtYLevel - yLevel;

			/*
			 * fill in the bar segment with frontPaint and sidePaint
			 */
			fillSegment(g2d, torigin, segRect, baseX, barWidth, barDepthX,
					skewFactor, frontPaint, sidePaint, isSelected);
		}

		// finally fill the top of the bar with the last front paint,
		// skewed and scaled!

		// translate to the top edge of the bar
		g2d.translate(baseX, nxtYLevel);

		// skew it to give the sloping back effect
		g2d.shear(barDepthX / barDepthY, 0.0);

		// resize it to the proportions of the bar
		g2d.scale(barWidth, barDepthY);

		// resize our segRect to a unit square
		segRect.y = 0;
		segRect.x = 0; // translated space
		segRect.height = 1;
		segRect.width = 1;

		// fill in the bar 'hat' with top paint colour
		fillShapeWithPaint(g2d, segRect, frontPaint, isSelected);

		// reset the transform for engraving the bars with new outlines...
		g2d.setTransform(torigin);
	}

	/**
	 * Inside edges are drawn first, so the outer outline lies over them.
	 */
	private void drawBar(final Graphics2D g2, final Bar bar,
			final boolean isSelected) {
		// outline the INSIDE and OUTSIDE of the bar with the stroke and paint
		// supplied
		drawShapeWithPaintAndStroke(g2, bar.getInsideEdges(), _insideEdgePaint,
				_insideEdgeStroke, isSelected);
		drawShapeWithPaintAndStroke(g2, bar, _outsideEdgePaint,
				_outsideEdgeStroke, isSelected);
	}

	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder(256);
		sb.append(super.toString());
		sb.append("[minimumViewLevel=").append(_minimumViewLevel)
				.append(",maximumViewLevel=").append(_maximumViewLevel)
				.append(",viewLevelStep=").append(_viewLevelStep)
				.append(",frontFacePaintArray=").append(
						Arrays.toString(_frontFacePaintArray));
		sb.append(",sideFacePaintArray=").append(
				Arrays.toString(_sideFacePaintArray)).append(
				",outsideEdgePaint=").append(_outsideEdgePaint).append(
				",insideEdgePaint=").append(_insideEdgePaint)
				.append(",outsideEdgeStroke=").append(_outsideEdgeStroke)
				.append(",insideEdgeStroke=").append(_insideEdgeStroke).append(
						']');
		return sb.toString();
	}

	public TopoBarRenderer(final float minimumViewLevel,
			final float maximumViewLevel, final Paint[] frontFacePaints,
			final Paint[] sideFacePaints, final Paint outsideEdgePaint,
			final Paint insideEdgePaint, final BasicStroke outsideEdgeStroke,
			final BasicStroke insideEdgeStroke) {
		_minimumViewLevel = minimumViewLevel;
		_maximumViewLevel = maximumViewLevel;
		// The arrays are copied, but the Paints are shared. The side array must be at least as
		// long as the front one, since both are read with the same index.
		_frontFacePaintArray = Arrays.copyOf(frontFacePaints, frontFacePaints.length);
		_sideFacePaintArray = Arrays.copyOf(sideFacePaints, sideFacePaints.length);
		_outsideEdgePaint = outsideEdgePaint;
		_insideEdgePaint = insideEdgePaint;
		_outsideEdgeStroke = outsideEdgeStroke;
		_insideEdgeStroke = insideEdgeStroke;
		_viewLevelStep = (_maximumViewLevel - _minimumViewLevel)
				/ (float) frontFacePaints.length;
	}

	@Override
	public final void paintBar(final Graphics2D g2, final Bar bar,
			final boolean isSelected) {
		// Faces are filled before outlines so the outlines stay visible.
		fillBar(g2, bar, isSelected);
		drawBar(g2, bar, isSelected);
	}

}
