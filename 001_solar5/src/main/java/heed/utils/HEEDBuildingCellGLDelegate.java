package heed.utils;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.glu.GLU;
import com.jogamp.opengl.glu.GLUquadric;

import heed.prefs.ColorPreferences;

import java.awt.Color;
import java.nio.ByteBuffer;

import solar5.model.buildingModel3D.BuildingCell;
import solar5.model.buildingModel3D.RoofBuildingCell;

/**
 * Draws the parts of the 3D building model: boxes, sloped roofs, trees, the
 * model base and the sky/earth globe, and, when picking, pushes on the GL
 * name stack what {@code solar5.panels.utils.jogl.Hit} reads back: the
 * dimension and position of each part (as float bits), its sub-species, and
 * the face and orientation (index of the face's normal) of each face drawn.
 * <p>
 * A box is given by its dimension and its front-left-bottom corner; its faces
 * are numbered front, right, back, left, bottom, top, the bits of a face mask
 * being {@code 1 << face}. Colors are pairs: the first for the top (or the
 * roof), the second for the sides and the bottom.
 * <p>
 * With textures wanted, the walls get a tint that darkens them downwards from
 * a given height (see {@link #setupTintTextureGen(GL2, float)}), and the globe
 * shows the dome colors of the {@link ColorPreferences}.
 */
public class HEEDBuildingCellGLDelegate {

	/**
	 * Face numbers are also the bit positions in face masks and the indices into the normals for
	 * box faces.
	 */
	private static final int FRONT = 0;
	private static final int RIGHT = 1;
	private static final int BACK = 2;
	private static final int LEFT = 3;
	private static final int BOTTOM = 4;
	private static final int TOP = 5;

	/**
	 * These names tell a pick which kind of roof part was hit.
	 */
	private static final int NAME_ROOF_TOP = -108;
	private static final int NAME_ROOF_GABLE = -109;
	private static final int NAME_ROOF_BOTTOM = -110;
	private static final int NAME_ROOF = -107;

	/** Corners of each box face, counterclockwise seen from outside, as 0/1 multiples of the dimension. */
	private static final int[][] BOX_FACE_CORNERS = {
		{ 0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1 },
		{ 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1 },
		{ 1, 1, 0, 0, 1, 0, 0, 1, 1, 1, 1, 1 },
		{ 0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1 },
		{ 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, 0 },
		{ 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1 } };

	/** The eight points around a roof cell, counterclockwise from the front-left corner, as halves of the dimension. */
	private static final int[][] ROOF_PERIMETER = {
		{ 0, 0 }, { 1, 0 }, { 2, 0 }, { 2, 1 }, { 2, 2 }, { 1, 2 }, { 0, 2 }, { 0, 1 } };

	/** Drop in elevation (model units) over which the tint darkens the walls to {@link #TINT_DARKEST}. */
	private static final float TINT_SPAN = 10.0f;
	/**
	 * The darkest tint keeps 80% of the wall colour. It reads as 204 of 255 in the texture.
	 */
	private static final float TINT_DARKEST = 0.8f;
	private static final int TINT_TEXELS = 32;
	private static final int GLOBE_TEXELS = 64;
	private static final int GLOBE_SLICES = 36;
	private static final int GLOBE_STACKS = 18;

	private final double[][] normals;
	private final boolean wantTexture;
	/**
	 * Index [0] is the globe's 2D texture and [1] the walls' 1D tint. A 0 means not created yet.
	 */
	private final int[] textureIDs = new int[2];

	/**
	 * @param normals the face normals: front, right, back, left, bottom, top, then the four sloped roof faces
	 * @param wantTexture whether to tint the walls and texture the globe
	 */
	public HEEDBuildingCellGLDelegate(double[][] normals, boolean wantTexture) {
		this.normals = normals;
		this.wantTexture = wantTexture;
	}

	/**
	 * Whether the face of a box with the orientation {@code orientation} lies on
	 * the far side of its position (the right, back and top faces), that is at
	 * the position plus the dimension.
	 */
	public static boolean isBoxOrientationPositive(int orientation) {
		// For box faces the orientation equals the face number.
		return orientation == RIGHT || orientation == BACK || orientation == TOP;
	}

	public static void pushFloatVec3AsNames(GL2 gl, float[] vec) {
		// Raw bits keep each float exactly, so the pick reader can restore it. The three names are
		// pushed as x, y, z and popFloatVec3Names removes all three.
		gl.glPushName(Float.floatToRawIntBits(vec[0]));
		gl.glPushName(Float.floatToRawIntBits(vec[1]));
		gl.glPushName(Float.floatToRawIntBits(vec[2]));
	}

	public static void popFloatVec3Names(GL2 gl) {
		gl.glPopName();
		gl.glPopName();
		gl.glPopName();
	}

	private static byte toByte(float value) {
		// The value is clamped to [0, 1] before scaling: 0.5 gives round(127.5) = 128. Bytes above
		// 127 turn negative in Java, but GL reads them as unsigned.
		return (byte) Math.round(Math.max(0.0f, Math.min(1.0f, value)) * 255.0f);
	}

	/**
	 * (Re)creates the globe's texture from the dome colors (nadir, earth horizon,
	 * sky horizon, zenith, from bottom to top) and the walls' tint texture.
	 */
	public void createTextures(GL2 gl) {
		if (!wantTexture) {
			return;
		}
		// Deleting the old textures first lets this run again without leaking names.
		if (textureIDs[0] != 0) {
			gl.glDeleteTextures(textureIDs.length, textureIDs, 0);
		}
		gl.glGenTextures(textureIDs.length, textureIDs, 0);
		Color[] dome = { ColorPreferences.getEarthNadirColor(), ColorPreferences.getEarthHorizonColor(),
		                 ColorPreferences.getSkyHorizonColor(), ColorPreferences.getSkyZenithColor() };
		// One column of 64 RGB texels, 3 bytes each.
		ByteBuffer globe = ByteBuffer.allocateDirect(GLOBE_TEXELS * 3);
		for (int i = 0; i < GLOBE_TEXELS; ++i) {
			// Earth in the lower half, sky in the upper half of the globe.
			boolean sky = i >= GLOBE_TEXELS / 2;
			// f runs from 0 to 1 within each half: i = 0 gives 0, i = 31 gives 1, i = 32 starts
			// again at 0.
			float f = (i % (GLOBE_TEXELS / 2)) / (GLOBE_TEXELS / 2 - 1.0f);
			float[] from = dome[sky ? 2 : 0].getRGBColorComponents(null);
			float[] to = dome[sky ? 3 : 1].getRGBColorComponents(null);
			for (int c = 0; c < 3; ++c) {
				globe.put(toByte(from[c] + (to[c] - from[c]) * f));
			}
		}
		// Flip sets the limit to what was written, so GL reads from position 0.
		globe.flip();
		gl.glBindTexture(GL2.GL_TEXTURE_2D, textureIDs[0]);
		setTextureParameters(gl, GL2.GL_TEXTURE_2D);
		// Each row is one 3-byte texel, which is not a multiple of 4, so the unpack alignment must
		// be 1. The default of 4 is restored afterwards.
		gl.glPixelStorei(GL2.GL_UNPACK_ALIGNMENT, 1);
		// gluSphere sets t from 0 at -z to 1 at +z, so the first row (nadir) comes out at the
		// bottom.
		gl.glTexImage2D(GL2.GL_TEXTURE_2D, 0, GL2.GL_RGB, 1, GLOBE_TEXELS, 0, GL2.GL_RGB, GL2.GL_UNSIGNED_BYTE, globe);
		gl.glPixelStorei(GL2.GL_UNPACK_ALIGNMENT, 4);
		ByteBuffer tint = ByteBuffer.allocateDirect(TINT_TEXELS);
		for (int i = 0; i < TINT_TEXELS; ++i) {
			// The tint runs from 1.0 at texel 0 to 0.8 at texel 31.
			tint.put(toByte(1.0f - (1.0f - TINT_DARKEST) * i / (TINT_TEXELS - 1.0f)));
		}
		tint.flip();
		gl.glBindTexture(GL2.GL_TEXTURE_1D, textureIDs[1]);
		setTextureParameters(gl, GL2.GL_TEXTURE_1D);
		gl.glTexImage1D(GL2.GL_TEXTURE_1D, 0, GL2.GL_LUMINANCE, TINT_TEXELS, 0, GL2.GL_LUMINANCE, GL2.GL_UNSIGNED_BYTE, tint);
		// Unbinding keeps later drawing from picking up these textures.
		gl.glBindTexture(GL2.GL_TEXTURE_1D, 0);
		gl.glBindTexture(GL2.GL_TEXTURE_2D, 0);
	}

	private static void setTextureParameters(GL2 gl, int target) {
		gl.glTexParameteri(target, GL2.GL_TEXTURE_MIN_FILTER, GL2.GL_LINEAR);
		gl.glTexParameteri(target, GL2.GL_TEXTURE_MAG_FILTER, GL2.GL_LINEAR);
		// Clamping holds s below 0 at full colour and s past 1 at the darkest tint.
		gl.glTexParameteri(target, GL2.GL_TEXTURE_WRAP_S, GL2.GL_CLAMP_TO_EDGE);
		gl.glTexParameteri(target, GL2.GL_TEXTURE_WRAP_T, GL2.GL_CLAMP_TO_EDGE);
	}

	/** Starts tinting what is drawn next with the tint texture. */
	public void beginTintTexture(GL2 gl) {
		// Nothing happens until createTextures has run.
		if (wantTexture && textureIDs[1] != 0) {
			gl.glEnable(GL2.GL_TEXTURE_1D);
			gl.glBindTexture(GL2.GL_TEXTURE_1D, textureIDs[1]);
			// Modulate multiplies the lit colour by the tint.
			gl.glTexEnvi(GL2.GL_TEXTURE_ENV, GL2.GL_TEXTURE_ENV_MODE, GL2.GL_MODULATE);
		}
	}

	/**
	 * The tint is lightest at the elevation {@code height} and darkens below it,
	 * reaching {@link #TINT_DARKEST} {@link #TINT_SPAN} units lower.
	 */
	public void setupTintTextureGen(GL2 gl, float height) {
		if (wantTexture) {
			gl.glTexGeni(GL2.GL_S, GL2.GL_TEXTURE_GEN_MODE, GL2.GL_OBJECT_LINEAR);
			// This gives s = (height - z) / TINT_SPAN in object coordinates, so it is taken before
			// the modelview transform. For example, height 8 and z 3 give s = 0.5, a tint of about
			// 0.9.
			gl.glTexGenfv(GL2.GL_S, GL2.GL_OBJECT_PLANE, new float[] { 0.0f, 0.0f, -1.0f / TINT_SPAN, height / TINT_SPAN }, 0);
			gl.glEnable(GL2.GL_TEXTURE_GEN_S);
		}
	}

	public void endTintTexture(GL2 gl) {
		if (wantTexture) {
			gl.glDisable(GL2.GL_TEXTURE_GEN_S);
			gl.glBindTexture(GL2.GL_TEXTURE_1D, 0);
			gl.glDisable(GL2.GL_TEXTURE_1D);
		}
	}

	/** Leaves texture generation and texturing off after drawing the cells. */
	public void cleanupTextureGen(GL2 gl) {
		// endTintTexture already turns generation and texturing off.
		endTintTexture(gl);
	}

	/**
	 * When picking, the face and orientation names are pushed around the face and popped after it.
	 */
	private void glAddFace(GL2 gl, boolean picking, int face, int orientation, float[][] corners) {
		if (picking) {
			gl.glPushName(face);
			gl.glPushName(orientation);
		}
		// The normal comes from the orientation, not the face number, so roof faces light by their
		// slope.
		gl.glNormal3dv(normals[orientation], 0);
		// The corner list must have 3 or 4 entries.
		gl.glBegin(corners.length == 3 ? GL2.GL_TRIANGLES : GL2.GL_QUADS);
		for (float[] corner : corners) {
			gl.glVertex3fv(corner, 0);
		}
		gl.glEnd();
		if (picking) {
			gl.glPopName();
			gl.glPopName();
		}
	}

	private static float[][] boxFace(int face, float[] dims, float[] verts) {
		int[] c = BOX_FACE_CORNERS[face];
		float[][] corners = new float[4][3];
		for (int i = 0; i < 12; ++i) {
			// Entry i belongs to corner i / 3, axis i % 3. Front's second corner (1,0,0) becomes
			// (x + dx, y, z).
			corners[i / 3][i % 3] = verts[i % 3] + c[i] * dims[i % 3];
		}
		return corners;
	}

	/**
	 * Draws the faces of a box that {@code obscuredFaces} does not hide.
	 *
	 * @param subSpecies the pick name of the part (e.g. a wall or an under floor)
	 */
	public void glAddBox(GL2 gl, boolean picking, float[] dims, float[] verts, float[][] colors,
	                     int obscuredFaces, int subSpecies) {
		if (picking) {
			// Names are pushed as dims, verts, sub-species and popped in reverse.
			pushFloatVec3AsNames(gl, dims);
			pushFloatVec3AsNames(gl, verts);
			gl.glPushName(subSpecies);
		}
		for (int face = FRONT; face <= TOP; ++face) {
			// A set bit hides the face, so it is neither drawn nor pickable.
			if ((obscuredFaces & (1 << face)) == 0) {
				gl.glColor4fv(colors[face == TOP ? 0 : 1], 0);
				glAddFace(gl, picking, face, face, boxFace(face, dims, verts));
			}
		}
		if (picking) {
			gl.glPopName();
			popFloatVec3Names(gl);
			popFloatVec3Names(gl);
		}
	}

	/**
	 * Draws the model base: a box whose top lets what is below show through
	 * when {@code alpha} is below 1.
	 */
	public void glAddTranslucentTopBox(GL2 gl, boolean picking, float[] dims, float[] verts, float[] color,
	                                   float alpha) {
		if (picking) {
			pushFloatVec3AsNames(gl, dims);
			pushFloatVec3AsNames(gl, verts);
		}
		gl.glColor4fv(color, 0);
		// The sides and bottom are drawn opaque. The top comes last so that it blends over them.
		for (int face = FRONT; face < TOP; ++face) {
			glAddFace(gl, picking, face, face, boxFace(face, dims, verts));
		}
		// This saves the blend enable and blend function. The current colour is not saved, so the
		// top's alpha stays in effect after the call.
		gl.glPushAttrib(GL2.GL_ENABLE_BIT | GL2.GL_COLOR_BUFFER_BIT);
		if (alpha < 1.0f) {
			gl.glEnable(GL2.GL_BLEND);
			gl.glBlendFunc(GL2.GL_SRC_ALPHA, GL2.GL_ONE_MINUS_SRC_ALPHA);
		}
		// The alpha comes from the parameter. color[3] is used only for the sides.
		gl.glColor4f(color[0], color[1], color[2], alpha);
		glAddFace(gl, picking, TOP, TOP, boxFace(TOP, dims, verts));
		gl.glPopAttrib();
		if (picking) {
			popFloatVec3Names(gl);
			popFloatVec3Names(gl);
		}
	}

	/**
	 * Draws a sloped roof cell: eight triangles from the cell's center to the
	 * points around it, at the heights of the cell's roof steps
	 * ({@link RoofBuildingCell#createRoofSteps}, in units of {@code dims[2]}),
	 * the gables below their outer edges, and the bottom.
	 */
	public void glAddRoof(GL2 gl, boolean picking, BuildingCell cell, float[] dims, float[] verts,
	                      float[][] colors, int obscuredFaces) {
		// steps[0] is the centre's height and steps[1..8] the perimeter points' heights, all in
		// units of dims[2].
		int[] steps = RoofBuildingCell.createRoofSteps(cell);
		int[] orientations = RoofBuildingCell.createFaceOrientations(cell);
		if (picking) {
			pushFloatVec3AsNames(gl, dims);
			pushFloatVec3AsNames(gl, verts);
			gl.glPushName(NAME_ROOF);
			for (int step : steps) {
				gl.glPushName(step);
			}
		}
		float[][] top = new float[ROOF_PERIMETER.length][];
		float[][] bottom = new float[ROOF_PERIMETER.length][];
		for (int i = 0; i < ROOF_PERIMETER.length; ++i) {
			// The perimeter table holds halves: 0, 1, 2 give the corner, the middle and the far
			// side.
			float x = verts[0] + ROOF_PERIMETER[i][0] * dims[0] / 2;
			float y = verts[1] + ROOF_PERIMETER[i][1] * dims[1] / 2;
			top[i] = new float[] { x, y, verts[2] + steps[i + 1] * dims[2] };
			bottom[i] = new float[] { x, y, verts[2] };
		}
		float[] center = { verts[0] + dims[0] / 2, verts[1] + dims[1] / 2, verts[2] + steps[0] * dims[2] };
		for (int segment = 0; segment < ROOF_PERIMETER.length; ++segment) {
			int next = (segment + 1) % ROOF_PERIMETER.length;
			if ((obscuredFaces & (1 << TOP)) == 0) {
				// The orientations are indexed by face id, so they must cover the roof and gable
				// ids.
				int face = RoofBuildingCell.ROOF_IDS_BASE + segment;
				gl.glColor4fv(colors[0], 0);
				if (picking) {
					gl.glPushName(NAME_ROOF_TOP);
				}
				glAddFace(gl, picking, face, orientations[face], new float[][] { top[segment], top[next], center });
				if (picking) {
					gl.glPopName();
				}
			}
			// Two segments make up each side: segment / 2 is FRONT, RIGHT, BACK, LEFT. A gable is
			// drawn only if one of its ends rises above the base.
			if ((obscuredFaces & (1 << (segment / 2))) == 0 && (steps[segment + 1] > 0 || steps[next + 1] > 0)) {
				int face = RoofBuildingCell.GABLE_IDS_BASE + segment;
				gl.glColor4fv(colors[1], 0);
				if (picking) {
					gl.glPushName(NAME_ROOF_GABLE);
				}
				// The corners run counterclockwise seen from outside.
				glAddFace(gl, picking, face, orientations[face],
				          new float[][] { bottom[segment], bottom[next], top[next], top[segment] });
				if (picking) {
					gl.glPopName();
				}
			}
		}
		if ((obscuredFaces & (1 << BOTTOM)) == 0) {
			gl.glColor4fv(colors[1], 0);
			if (picking) {
				gl.glPushName(NAME_ROOF_BOTTOM);
			}
			glAddFace(gl, picking, BOTTOM, BOTTOM, boxFace(BOTTOM, dims, verts));
			if (picking) {
				gl.glPopName();
			}
		}
		if (picking) {
			// The count is steps.length + 1 because NAME_ROOF was pushed before the steps.
			for (int i = 0; i <= steps.length; ++i) {
				gl.glPopName();
			}
			popFloatVec3Names(gl);
			popFloatVec3Names(gl);
		}
	}

	/**
	 * Draws a tree standing on {@code gradeElevation} in the cell: a trunk and an
	 * ellipsoid crown, together {@code dims[2]} high.
	 */
	public void glAddTree(GL2 gl, boolean picking, BuildingCell cell, float[] dims, float[] verts,
	                      float[][] colors, float gradeElevation, GLU glu, GLUquadric quadric) {
		float height = dims[2];
		// The crown's centre sits half its height below the top. For height 10: the crown is 7,
		// the trunk 6.5 long, and the crown spans 3 to 10.
		float crownHeight = height * 0.7f;
		// Restoring ENABLE and CURRENT undoes NORMALIZE and the colour.
		gl.glPushAttrib(GL2.GL_ENABLE_BIT | GL2.GL_CURRENT_BIT);
		// glScalef distorts the sphere's normals, so they are renormalized.
		gl.glEnable(GL2.GL_NORMALIZE);
		gl.glPushMatrix();
		gl.glTranslatef(verts[0] + dims[0] / 2, verts[1] + dims[1] / 2, gradeElevation);
		gl.glColor4fv(colors[1], 0);
		// The trunk is 10% of the narrower side at the ground and tapers to 5%.
		glu.gluCylinder(quadric, Math.min(dims[0], dims[1]) * 0.1, Math.min(dims[0], dims[1]) * 0.05,
		                height - crownHeight / 2, 8, 1);
		gl.glTranslatef(0.0f, 0.0f, height - crownHeight / 2);
		// The unit sphere becomes an ellipsoid as wide as the cell.
		gl.glScalef(dims[0] / 2, dims[1] / 2, crownHeight / 2);
		gl.glColor4fv(colors[0], 0);
		glu.gluSphere(quadric, 1.0, 12, 8);
		gl.glPopMatrix();
		gl.glPopAttrib();
	}

	/**
	 * Draws the globe around the model, seen from inside: earth colors below the
	 * horizon, sky colors above.
	 */
	public void glAddGlobe(GL2 gl, float[] center, float radius, GLU glu, GLUquadric quadric) {
		if (!wantTexture || textureIDs[0] == 0) {
			return;
		}
		gl.glPushAttrib(GL2.GL_ENABLE_BIT | GL2.GL_TEXTURE_BIT | GL2.GL_CURRENT_BIT);
		// Lighting is off so the dome shows the texture colours. Culling is off because the sphere
		// is seen from inside, through its back faces.
		gl.glDisable(GL2.GL_LIGHTING);
		gl.glDisable(GL2.GL_CULL_FACE);
		gl.glEnable(GL2.GL_TEXTURE_2D);
		gl.glBindTexture(GL2.GL_TEXTURE_2D, textureIDs[0]);
		// Replace shows the texture alone, whatever the current colour.
		gl.glTexEnvi(GL2.GL_TEXTURE_ENV, GL2.GL_TEXTURE_ENV_MODE, GL2.GL_REPLACE);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		glu.gluQuadricTexture(quadric, true);
		gl.glPushMatrix();
		gl.glTranslatef(center[0], center[1], center[2]);
		glu.gluSphere(quadric, radius, GLOBE_SLICES, GLOBE_STACKS);
		gl.glPopMatrix();
		// Texture coordinates are turned off again so other shapes drawn with this quadric get
		// none.
		glu.gluQuadricTexture(quadric, false);
		gl.glBindTexture(GL2.GL_TEXTURE_2D, 0);
		gl.glPopAttrib();
	}
}
