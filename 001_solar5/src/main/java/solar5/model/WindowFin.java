package solar5.model;

import heed.prefs.ColorPreferences;

import java.nio.FloatBuffer;

import solar5.panels.utils.Solar5DataIntegrity;

public abstract class WindowFin {
	/**
	 * Six faces of four vertices each, matching the six colours passed in initVertexBuffer.
	 */
	private static final int VERTEX_COUNT = 24;

	public static final float CENTERED = Float.MAX_VALUE;
	/**
	 * Equals CENTERED, so the two cannot be told apart; paramString prints either one as
	 * CONTIGUOUS.
	 */
	public static final float CONTIGUOUS = Float.MAX_VALUE;

	public static final float DEFAULT_THICKNESS = 3f/12;

	protected abstract float[][] vertices(WindowKind window);

	final void setThickness(float thickness) { this.thickness = thickness; }
	final float thickness() { return this.thickness; }
	final void setLeftOrBottomExtension(float leftOrBottomExtension) { this.leftOrBottomExtension = leftOrBottomExtension; }
	final float leftOrBottomExtension() { return this.leftOrBottomExtension; }
	final void setRightOrTopExtension(float rightOrTopExtension) { this.rightOrTopExtension = rightOrTopExtension; }
	final float rightOrTopExtension() { return this.rightOrTopExtension; }

	protected final Solar5DataIntegrity sdi;
	protected final int index;

	abstract float depth(); 	// absolute distance from to the face of the window
	abstract float offset(); 	// offset height or width of the face
	private float thickness;	// absolute thickness of the fin depth
	private float leftOrBottomExtension;	// width or height of fin offset of left or bottom
	private float rightOrTopExtension;	// width or height of fin offset of right or top
	/**
	 * A fin with depth zero or less contributes no vertices and is not drawn.
	 */
	protected int vertexCount() { return depth() > 0 ? VERTEX_COUNT : 0; }

	protected void initVertexBuffer(FloatBuffer vb, WindowKind window) {
		// getComponents(null) returns a new array, and every face shares it.
		float[] color = ColorPreferences.getBuildingColor().getComponents(null);	// There are no specific finColors
		DraggableKind.loadVertexBuffer(vb, new float[][] {color, color, color, color, color, color}, vertices(window));
	}
	
	public WindowFin(Solar5DataIntegrity sdi, int index, float thickness, float leftOrBottomExtension, float rightOrTopExtension) {
		this.sdi = sdi;
		this.index = index;
		setThickness(thickness);
		setLeftOrBottomExtension(leftOrBottomExtension);
		setRightOrTopExtension(rightOrTopExtension);
	}

	protected String paramString() {
		return "index=" + index
				+ ",depth=" + depth()
				+ ",offset=" + offset()
				+ ",thickness=" + thickness
				+ ",leftOrBottomExtension=" + (leftOrBottomExtension == CONTIGUOUS ? "CONTIGUOUS" : String.valueOf(leftOrBottomExtension))
				+ ",rightOrTopExtension=" + (rightOrTopExtension == CONTIGUOUS ? "CONTIGUOUS" : String.valueOf(rightOrTopExtension));
	}
	
	@Override
	public String toString() {return super.toString() + "[" + paramString() + "]";}
}
