/*
 * Checks the GL selection names that HEEDBuildingCellGLDelegate pushes when a box top or a roof
 * slope is picked. pickedNames draws into a 100-pixel offscreen view in select mode, with a pick
 * matrix around one point, and returns the name stack of the single hit. Each test then reads the
 * hit's layout by position.
 */
package heed.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.glu.GLU;

import java.nio.IntBuffer;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import solar5.OffscreenGL;

import solar5.model.buildingModel3D.BuildingCell;
import solar5.model.buildingModel3D.RoofBuildingCell;

class HEEDBuildingCellGLDelegateTest
{
    /**
     * Five low bits set (0x1f), one bit for each face the name lists.
     */
    private static final int FRONT_RIGHT_BACK_LEFT_BOTTOM = 0x1f;

    /**
     * Ten directions: the four sides, down, up, then four that lean those sides' directions
     * upward, in the same side order.
     */
    private static final double[][] NORMALS = { { 0, -1, 0 }, { 1, 0, 0 }, { 0, 1, 0 }, { -1, 0, 0 }, { 0, 0, -1 }, { 0, 0, 1 },
	{ 0, -0.5, 0.87 }, { 0.5, 0, 0.87 }, { 0, 0.5, 0.87 }, { -0.5, 0, 0.87 } };

    /** Names of the one hit picked, looking down on (x, y) of a 10 x 10 scene, by what draw draws. */
    private static int[] pickedNames(float x, float y, Consumer<GL2> draw)
    {
	// A one-element array lets the lambda hand its result back out.
	int[][] names = new int[1][];
	OffscreenGL.display(100, gl -> {
		IntBuffer buffer = com.jogamp.common.nio.Buffers.newDirectIntBuffer(512);
		gl.glSelectBuffer(buffer.capacity(), buffer);
		gl.glRenderMode(GL2.GL_SELECT);
		gl.glInitNames();
		gl.glMatrixMode(GL2.GL_PROJECTION);
		gl.glLoadIdentity();
		// The 10-unit scene fills 100 pixels, so a point is scaled by 10; (5, 5) picks a 2 x 2
		// pixel square around pixel (50, 50).
		new GLU().gluPickMatrix(x * 10, y * 10, 2, 2, new int[] { 0, 0, 100, 100 }, 0);
		// The depth range of -100 to 100 takes in all drawn geometry, so only x and y decide the
		// hit.
		gl.glOrtho(0, 10, 0, 10, -100, 100);
		gl.glMatrixMode(GL2.GL_MODELVIEW);
		gl.glLoadIdentity();
		draw.accept(gl);
		// Leaving select mode returns the number of hit records, which must be exactly one.
		assertEquals(1, gl.glRenderMode(GL2.GL_RENDER));
		int count = buffer.get(0);
		names[0] = new int[count];
		// A hit record holds its name count, then the minimum and maximum depth, then the names,
		// so the names start at index 3.
		buffer.position(3);
		buffer.get(names[0]);
		assertEquals(GL2.GL_NO_ERROR, gl.glGetError());
	});
	return names[0];
    }

    private static int bits(float value)
    {
	// Names are ints, so float values are compared through their raw bit patterns.
	return Float.floatToRawIntBits(value);
    }

    @Test
    void aPickedCellBoxTopNamesItsDimensionPositionSubSpeciesFaceAndOrientationWhereHitReadsThem()
    {
	float[] dims = { 10, 10, 3 };
	float[] verts = { 0, 0, 2 };
	int[] names = pickedNames(5, 5, gl -> {
	    gl.glPushName(-100);
	    gl.glPushName(-102);
	    for (int name : new int[] { 0, 1, 2, 6, 0 }) // level, row, column, kind, zone
		gl.glPushName(name);
	    // The last argument, -103, is expected right after the six float names in the hit.
	    new HEEDBuildingCellGLDelegate(NORMALS, false).glAddBox(gl, true, dims, verts,
		new float[][] { { 1, 0, 0, 1 }, { 0, 1, 0, 1 } }, FRONT_RIGHT_BACK_LEFT_BOTTOM, -103);
	});

	// Hit: dimension at 7, position at 10, sub-species at 13, face at 14, orientation last
	assertArrayEquals(new int[] { -100, -102, 0, 1, 2, 6, 0, bits(10), bits(10), bits(3), bits(0), bits(0), bits(2), -103, 5, 5 }, names);
    }

    @Test
    void aPickedRoofSlopeNamesTheRoofStepsAndTheFaceOrientationOfItsSegment()
    {
	// center one step up, all eight segments of type 0: a hipped roof, its front-left segment facing front
	BuildingCell roof = RoofBuildingCell.getRoofAutomaticEdgesBuildingCellInstance().copyWithElevations((byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
	// Point (3, 1) lands at pixel (30, 10), near the front-left corner of the roof.
	int[] names = pickedNames(3, 1, gl -> new HEEDBuildingCellGLDelegate(NORMALS, false).glAddRoof(gl, true, roof,
	    new float[] { 10, 10, 2 }, new float[] { 0, 0, 0 }, new float[][] { { 1, 0, 0, 1 }, { 0, 1, 0, 1 } }, FRONT_RIGHT_BACK_LEFT_BOTTOM));

	// 19 names: six leading ones not checked one by one, the -107 marker, nine roof steps, then
	// three face names.
	assertEquals(6 + 1 + 9 + 3, names.length);
	assertEquals(-107, names[6]);
	assertArrayEquals(RoofBuildingCell.createRoofSteps(roof), java.util.Arrays.copyOfRange(names, 7, 16));
	assertArrayEquals(new int[] { -108, RoofBuildingCell.FACE_ROOF_FRONT_LEFT, RoofBuildingCell.FACE_ROOF_FRONT }, java.util.Arrays.copyOfRange(names, 16, 19));
    }
}
