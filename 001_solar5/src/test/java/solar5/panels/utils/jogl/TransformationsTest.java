/*
 * Checks the view transformations in two ways. Each transformation's applyTo works on a
 * column-major 4x4 array, and ndc reads the result as normalized device coordinates, so chosen
 * points must land on the expected corners and depths. The same transformation applied through
 * OpenGL in an offscreen context must leave the same modelview matrix. The rotation tests also
 * check their change and veto events: how many fire per call, in what order, and that a vetoed
 * change keeps the old angle.
 */
package solar5.panels.utils.jogl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jogamp.opengl.GL2;

import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import solar5.OffscreenGL;
import solar5.utils.S5VectorMath;

class TransformationsTest
{
    /** Normalized device coordinates of point p under the column-major matrix m. */
    private static double[] ndc(double[] m, double x, double y, double z)
    {
	double[] clip = new double[4];
	// The point (x, y, z, 1) is transformed and then divided by the clip w, so a perspective
	// matrix's depth division is part of the result.
	S5VectorMath.applyMatrix44(m, new double[] { x, y, z, 1 }, clip);
	return new double[] { clip[0] / clip[3], clip[1] / clip[3], clip[2] / clip[3] };
    }

    @Test
    void orthographicBottomAndTopWithoutValueFollowTheViewportShape()
    {
	// Bottom and top given as NaN are derived from the viewport. Width 400 and height 200 give an
	// aspect of 2, so the half-width of 80 becomes a half-height of 40 and bottom is -40.
	DefaultOrthographicProjection projection = new DefaultOrthographicProjection(-80, 80, Float.NaN, Float.NaN, 0, 800);
	projection.setViewport(0, 0, 400, 200);
	double[] m = S5VectorMath.identityMatrix44d();
	projection.applyTo(m);

	assertEquals(-40, projection.getBottom());
	// The near plane at eye z 0 maps to depth -1, and the far plane at eye z -800 maps to +1.
	assertArrayEquals(new double[] { 1, 1, -1 }, ndc(m, 80, 40, 0), 1e-9);
	assertArrayEquals(new double[] { -1, -1, 1 }, ndc(m, -80, -40, -800), 1e-9);
    }

    @Test
    void perspectiveMapsTheNearCornerOfItsFrustumToTheCornerOfTheViewAfterEarlierTransforms()
    {
	DefaultPerspectiveProjection projection = new DefaultPerspectiveProjection(20.0f, 100, 800);
	projection.setViewport(0, 0, 300, 200);
	// The frustum's top is half of the 20 degree field of view at the near distance 100; the 300
	// by 200 viewport puts its right edge at top times 1.5.
	double top = 100 * Math.tan(Math.toRadians(10));
	double[] m = S5VectorMath.identityMatrix44d();
	m[12] = 0.5; // a translation in device coordinates that is already on the matrix (e.g. a pick matrix)
	projection.applyTo(m);

	// On its own the near corner would reach (1, 1, -1). The 0.5 already on the matrix survives
	// the division by w and moves x to 1.5, which shows that applyTo multiplies onto the matrix
	// instead of replacing it.
	assertArrayEquals(new double[] { 1.5, 1, -1 }, ndc(m, top * 1.5, top, -100), 1e-6);
	assertEquals(1, ndc(m, 0, 0, -800)[2], 1e-6);
    }

    @Test
    void viewOffsetShiftsTheZoomedModel()
    {
	DefaultViewOffset viewOffset = new DefaultViewOffset(0, 0, -300);
	viewOffset.setZoom(2);
	viewOffset.setXOffset(10);
	float[] m = S5VectorMath.identityMatrix44f();
	viewOffset.applyTo(m);
	float[] p = new float[4];
	S5VectorMath.applyMatrix44(m, new float[] { 1, 2, 3, 1 }, p);

	// (1, 2, 3) is scaled by the zoom of 2 to (2, 4, 6) and then moved by the offsets (10, 0,
	// -300) to (12, 4, -294), so the translation comes after the scale.
	assertArrayEquals(new float[] { 12, 4, -294, 1 }, p, 1e-5f);
    }

    @Test
    void buildingRotationTurnsAboutTheVerticalAxisAndAVetoKeepsTheAngle()
    {
	DefaultBuildingRotation rotation = new DefaultBuildingRotation(30);
	List<Object> newValues = new ArrayList<>();
	rotation.addRotationPropertyChangeListener(evt -> newValues.add(evt.getNewValue()));
	float[] m = S5VectorMath.identityMatrix44f();
	rotation.applyTo(m);
	float[] p = new float[4];
	S5VectorMath.applyMatrix44(m, new float[] { 1, 0, 5, 1 }, p);
	// A 30 degree turn about z sends (1, 0, 5) to (cos 30, sin 30, 5) and leaves z unchanged.
	assertArrayEquals(new float[] { (float) Math.cos(Math.PI / 6), 0.5f, 5, 1 }, p, 1e-6f);

	// No veto listener exists yet, so this change goes through, and 45 is the only new value the
	// property listener records.
	rotation.setRotation(45);
	// A read-only scheme vetoes the change and freezes the rotation (SizeOrientationPanel)
	rotation.addRotationVetoableChangeListener(evt -> {
	    rotation.setRotationImmutable(true);
	    throw new PropertyVetoException("Scheme is read only.", evt);
	});
	// The veto leaves the rotation at 45 and sends no property event. The listener's own call to
	// setRotationImmutable then makes the next setter throw.
	rotation.setRotation(90);

	assertEquals(45, rotation.getRotation());
	assertEquals(List.of(45f), newValues);
	assertThrows(UnsupportedOperationException.class, () -> rotation.setRotation(60));
    }

    @Test
    void settingAllViewRotationsAtOnceTellsRotationListenersOnce()
    {
	DefaultViewRotation rotation = new DefaultViewRotation();
	List<String> events = new ArrayList<>();
	rotation.addRotationPropertyChangeListener(evt -> events.add(evt.getPropertyName()));
	rotation.addXRotationPropertyChangeListener(evt -> events.add(evt.getOldValue() + ">" + evt.getNewValue()));

	// Setting all three angles at once yields one x event, from the starting -45 to -60, and a
	// single ROTATION event rather than one per angle; the x event is expected first.
	rotation.setRotation(-60, 0, 20);
	rotation.setXRotation(-70);

	assertEquals(List.of("-45.0>-60.0", "ROTATION", "-60.0>-70.0", "ROTATION"), events);
    }

    /** The matrix OpenGL holds after transformation.applyTo(gl) from the identity. */
    private static double[] glMatrix(Transformation transformation)
    {
	double[] m = new double[16];
	// The offscreen callback loads the identity into the modelview stack and lets the
	// transformation issue its GL calls. It then reads the matrix back in OpenGL's column-major
	// order, the same layout the array applyTo uses.
	OffscreenGL.display(10, gl -> {
		gl.glMatrixMode(GL2.GL_MODELVIEW);
		gl.glLoadIdentity();
		transformation.applyTo(gl);
		gl.glGetDoublev(GL2.GL_MODELVIEW_MATRIX, m, 0);
	});
	return m;
    }

    @Test
    void theViewsOpenGLMatricesAreThoseOfTheTransformationsRules()
    {
	DefaultOrthographicProjection orthographic = new DefaultOrthographicProjection(-80, 80, Float.NaN, Float.NaN, 0, 800);
	orthographic.setViewport(0, 0, 400, 300);
	DefaultPerspectiveProjection perspective = new DefaultPerspectiveProjection(20.0f, 100, 800);
	perspective.setViewport(0, 0, 400, 300);
	DefaultViewOffset viewOffset = new DefaultViewOffset(5, -7, -300);
	viewOffset.setZoom(1.5f);
	for (Transformation transformation : new Transformation[] { orthographic, perspective, viewOffset,
		new DefaultBuildingRotation(-30), new DefaultViewRotation(-60, 0, 20) }) {
	    double[] m = S5VectorMath.identityMatrix44d();
	    transformation.applyTo(m);
	    // The array path and the OpenGL path must agree to within 1e-4 for each of the five
	    // transformations; toString names the one that fails.
	    assertArrayEquals(m, glMatrix(transformation), 1e-4, transformation.toString());
	}
    }
}
