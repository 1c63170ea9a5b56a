package solar5.panels.utils;

import java.awt.Shape;
import java.awt.geom.Path2D;

/**
 * A general purpose bar shape.
 */
@SuppressWarnings("serial")
public class BasicBar
extends
	UnmodifiableShape
implements
	Bar
{
	/** The shape's top left corner. */
	private final float	_x;
	private final float	_y;

	/**	The front rectangle's width and height (depth is from the front to back rectangle). */
	private final float	_width;
	private final float	_height;

	/** The relative X depth of the front to the back rectangle. */
	private final float	_depthX;

	/** The relative Y depth of the front to the back rectangle. */
	private final float	_depthY;

	/**
	 * inside segments
	 */
	private final UnmodifiableShape	_insideEdges;

	/**
	 * @param x						The shape's top left corner.
 	 * @param y						The shape's top left corner.
	 * @param width					The front rectangle's width.
	 * @param height				The front rectangle's height.
	 * @param depthX				The relative X movement from the front to the back rectangle.
	 * @param depthY				The relative Y movement from the front to the back rectangle.
	 */
	// using floats to avoid rounding errors
	private static Path2D	outsideEdgesPath(
		final float	x,
		final float	y,
		final float	width,
		final float	height,
		final float	depthX,
		final float	depthY)
	{
		// With x=0, y=0, width=10, height=20, depthX=3, depthY=2 the outline runs (0,0), (10,0),
		// (13,2), (13,22), (3,22), (0,20), then closes.
		final float	right	= x + width;
		final float	bottom	= y + height;
		final float	backRight	= right + depthX;
		final float	backBottom	= bottom + depthY;
		final Path2D	outsideEdgesPath = new Path2D.Float();
		outsideEdgesPath.moveTo(x, y);
		outsideEdgesPath.lineTo(right, y);
		outsideEdgesPath.lineTo(backRight, y + depthY);
		outsideEdgesPath.lineTo(backRight, backBottom);
		outsideEdgesPath.lineTo(x + depthX, backBottom);
		outsideEdgesPath.lineTo(x, bottom);
		outsideEdgesPath.closePath();
		return outsideEdgesPath;
	}
	// using floats to avoid rounding errors
	private static Path2D	insideEdgesPath(
		final float	x,
		final float	y,
		final float	width,
		final float	height,
		final float	depthX,
		final float	depthY)
	{
		final float	right	= x + width;
		final float	bottom	= y + height;
		final float	backRight	= right + depthX;
		final float	backBottom	= bottom + depthY;
		final Path2D	outsideEdgesPath = new Path2D.Float();
		// Front right and bottom edges, then a separate stroke to the back corner; the example
		// above gives (10,0)-(10,20)-(0,20) and (10,20)-(13,22).
		outsideEdgesPath.moveTo(right, y);
		outsideEdgesPath.lineTo(right, bottom);
		outsideEdgesPath.lineTo(x, bottom);
		outsideEdgesPath.moveTo(right, bottom);
		outsideEdgesPath.lineTo(backRight, backBottom);
		return outsideEdgesPath;
	}

	@Override
	protected String	paramString()
	{
		return new StringBuilder()
			.append(super.paramString())
			.append(",")
			.append("x=").append(_x)
			.append(",")
			.append("y=").append(_y)
			.append(",")
			.append("width=").append(_width)
			.append(",")
			.append("height=").append(_height)
			.append(",")
			.append("depthX=").append(_depthX)
			.append(",")
			.append("depthY=").append(_depthY)
			.toString();
	}

	public	BasicBar(
		final float	x,
		final float	y,
		final float	width,
		final float	height,
		final float	depthX,
		final float	depthY)
	{
		// super() must come first, so the outline is built by a static helper from the raw
		// arguments before any field is set.
		super(outsideEdgesPath(x,y,width,height,depthX,depthY));
		_x				= x;
		_y				= y;
		_width			= width;
		_height			= height;
		_depthX			= depthX;
		_depthY			= depthY;
		_insideEdges	= new UnmodifiableShape(insideEdgesPath(x,y,width,height,depthX,depthY));
	}

	@Override
	public final float	getX() {
		return _x;
	}
	@Override
	public final float	getY() {
		return _y;
	}
	@Override
	public final float	getWidth() {
		return _width;
	}
	@Override
	public final float	getHeight() {
		return _height;
	}
	@Override
	public final float	getDepthX() {
		return _depthX;
	}
	@Override
	public final float getDepthY() {
		return _depthY;
	}
	@Override
	public final Shape	getInsideEdges() {
		return _insideEdges;
	}
}
