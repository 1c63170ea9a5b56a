package solar5.panels.utils.jogl;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.glu.GLU;

import java.util.Arrays;

import solar5.utils.S5VectorMath;

/**
 * The representation of a viewpoint.  
 */
class ViewState {
	/**
	 * Lengths of the arrays filled by glGetDoublev and glGetIntegerv: a 4x4 matrix and an (x, y,
	 * width, height) viewport.
	 */
	static final int MAT44_LENGTH = 16;
	static final int VEC4_LENGTH = 4;
	
	/**
	 * Wrapper for glu.gluUnProject method.
	 * 
	 * @param glu		The GLU instance, used to invoke gluUnProject.
	 * @param x			The window coordinate to unproject.
	 * @param y			The window coordinate to unproject.
	 * @param z			The window coordinate to unproject.
	 * @param modelViewMatrix	An array containing (at least) 16 model view matrix elements
	 * @param projectionMatrix	An array containing (at least) 16 projection matrix elements
	 * @param viewport		Viewport parameters information as ints, (x, y, width, height)
	 * 						if the viewport has origin x, y, and dimensions width and height
	 * @param objPos		Array in which the resulting object coordinate point is stored (3 elements minimum) 
	 * @return				True if the transform succeeded; false otherwise.
	 * @see {@link ViewState#unProject(double, double, double, double[])} 
	 */
	static final boolean unProject(GLU glu, double x, double y, double z, double[] modelViewMatrix, double[] projectionMatrix, int[] viewport, double[] objPos) {
		return glu.gluUnProject(x, y, z, modelViewMatrix, 0, projectionMatrix, 0, viewport, 0, objPos, 0);
	}

	/**
	 * Wrapper for glu.gluProject method.
	 * @see {@link ViewState#unProject(GLU, double, double, double, double[], double[], int[], double[])} 
	 */
	static final boolean project(GLU glu, double x, double y, double z, double[] modelViewMatrix, double[] projectionMatrix, int[] viewport, double[] winPos) {
		return glu.gluProject(x, y, z, modelViewMatrix, 0, projectionMatrix, 0, viewport, 0, winPos, 0);
	}

	
	/**
	 * Wrapper for unProject that uses this instance's values
	 * @see {@link ViewState#unProject(GLU, double, double, double, double[], double[], int[], double[])} 
	 */
	final boolean unProject(double x, double y, double z, double[] objPos) {
		return unProject(glu, x, y, z, modelViewMatrix, projectionMatrix, viewport, objPos);
	}

	/**
	 * Wrapper for project that uses this instance's values
	 * @see {@link ViewState#project(GLU, double, double, double, double[], double[], int[], double[])} 
	 */
	final boolean project(double x, double y, double z, double[] winPos) {
		return project(glu, x, y, z, modelViewMatrix, projectionMatrix, viewport, winPos);
	}
	
	private final GLU glu;

	private final double[] projectionMatrix;
	private final double[] modelViewMatrix;
	private final int[] viewport;
	
	private final double[][] unProjectedViewNormal;
	
	/**
	 * Finds the view normal by unprojecting the window points (0, 0, 0) and (0, 0, 1)
	 * into object coordinates.
	 * 
	 * @return A new array holding the two unprojected points.
	 */
	private double[][] findUnProjectedViewNormal() {
    	// Window depths 0 and 1 unproject to the near and far ends of the line through the
    	// lower-left window corner.
    	double[][] unProjectedViewNormal = new double[][] {
    			new double[3],
    			new double[3],
    			};
    	// Both calls read the matrices and viewport, so this must run only after the constructor
    	// has filled them.
    	unProject(0, 0, 0, unProjectedViewNormal[0]);
    	unProject(0, 0, 1, unProjectedViewNormal[1]);
		return unProjectedViewNormal;
	}
	
	/*
	 * @return A copy of {@link ViewState#unProjectedViewNormal}
	 * @see {@link ViewState#unProjectedViewNormal}
	 */
	final double[][] getUnProjectedViewNormal() {
		return new double[][] {
				Arrays.copyOf(unProjectedViewNormal[0], unProjectedViewNormal[0].length),
				Arrays.copyOf(unProjectedViewNormal[1], unProjectedViewNormal[1].length),
		};
	}

	/**
	 * Far point minus near point, not normalized. For example, near (0, 0, -1) and far (0, 0, -10)
	 * give (0, 0, -9).
	 */
	final double[] getUnProjectedViewNormalDirection() {
		return new double[] {
    		unProjectedViewNormal[1][0] - unProjectedViewNormal[0][0],
    		unProjectedViewNormal[1][1] - unProjectedViewNormal[0][1],
    		unProjectedViewNormal[1][2] - unProjectedViewNormal[0][2],
		};
	}
	
	/**
	 * Takes a snapshot of the GL state current at construction. Later matrix or viewport changes
	 * are not seen, so build a new instance after changing them.
	 */
	ViewState(GLU glu, GL2 gl2) {
		this.glu = glu;

		//Get the projection and model view matrices 
		this.projectionMatrix = new double[MAT44_LENGTH];
		this.modelViewMatrix = new double[MAT44_LENGTH];
		this.viewport = new int[VEC4_LENGTH];
		
		gl2.glGetDoublev(GL2.GL_PROJECTION_MATRIX, this.projectionMatrix, 0);
		gl2.glGetDoublev(GL2.GL_MODELVIEW_MATRIX, this.modelViewMatrix, 0);
		gl2.glGetIntegerv(GL2.GL_VIEWPORT, this.viewport, 0);

		// Must stay after the three glGet calls; see findUnProjectedViewNormal.
		this.unProjectedViewNormal = findUnProjectedViewNormal();
	}
	
	
	/**
	 * Converts a vertex to window coordinates using the given matrices and viewport.
	 * 
	 * @param vertex			The vertex (x, y, z, w) in object coordinates
	 * @param projectionMatrix	Projection matrix
	 * @param modelViewMatrix	Model view matrix
	 * @param viewport			Viewport that vertex data will be projected to the view corresponding to
	 * @param result			The result
	 */
	@Deprecated
	static void convertVertexToWindowCoordinates(float[] vertex, double[] projectionMatrix, double[] modelViewMatrix, int[] viewport, float[] result) {
		S5VectorMath.applyMatrix44(modelViewMatrix, vertex, result);
		S5VectorMath.applyMatrix44(projectionMatrix, result, result);
		// Perspective divide, then map x from [-1, 1] to [0, width]. For example, width 800 and
		// x/w = 0 give 400 before viewport[0] is applied.
		result[0] = ((result[0] / result[3] + 1) * viewport[2] / 2) - viewport[0];
		// Y is flipped so that 0 is the top row. For example, height 600 and y/w = 1 give 600 -
		// 600 = 0 before viewport[1] is applied.
		result[1] = viewport[3] - ((result[1] / result[3] + 1) * viewport[3] / 2) - viewport[1];
		result[2] /= result[3];
		// Z is already divided, so w is reset to 1 to mark the point as divided.
		result[3] = 1;
		
	}
	
	@Deprecated
	static float[] convertVertexToWindowCoordinates(GL2 gl, float x, float y, float z) {
		// Reads the GL state again on every call, through a new instance.
		ViewState s = new ViewState(new GLU(), gl);
		float[] result = new float[4];
		s.convertVertexToWindowCoordinates(x, y, z, result);
		return result;
	}
	
	@Deprecated
	void convertVertexToWindowCoordinates(float x, float y, float z, float[] result) {
		result[0] = x;
		result[1] = y;
		result[2] = z;
		// W = 1 makes the input a point, so the translation in the model view matrix applies.
		result[3] = 1;
		this.convertVertexToWindowCoordinates(result, result);
	}
	
	/**
	 * Convert a vertex that might be sent to OpenGL to the view using the modelViewMatrix to get the view coordinates,
	 * using the projectionMatrix to find the viewport (i.e. perspective view) coordinates and the viewport to
	 * find where in the viewport pixels to display the coordinates. 
	 *
	 * @param vertex		The vertex (x, y, z, w) (In object coordinates)
	 * @param result		The result, also coordinates in homogeneous coordinates (4 length)
	 * @see #convertVertexToWindowCoordinates(float, float, float, float[])
	 */
	@Deprecated
	void convertVertexToWindowCoordinates(float[] vertex, float[] result) {
		convertVertexToWindowCoordinates(vertex, projectionMatrix, modelViewMatrix, viewport, result);
	}

	
	protected String paramString() {
		StringBuilder sb = new StringBuilder()
			.append("glu=").append(glu)
			.append(",projectionMatrix=").append(S5VectorMath.toString(projectionMatrix, "%1.5f"))
			.append(",modelViewMatrix=").append(S5VectorMath.toString(modelViewMatrix, "%1.5f"))
			.append(",viewport=").append(S5VectorMath.toString(viewport))
			.append(",unProjectedViewNormal=").append(S5VectorMath.toString(unProjectedViewNormal, "%1.5f"));
		return sb.toString();
	}
	
	@Override
	public String toString() {
		return super.toString() + "[" + paramString() + "]";
	}
}
