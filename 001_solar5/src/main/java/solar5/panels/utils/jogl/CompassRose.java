/*
 * Draws a 3D compass rose in immediate-mode OpenGL: a black ring with white 15-degree ticks, four
 * raised cardinal points, text labels with red half-disk suns, a facing arrow, and two lines of 2D
 * heading text. loadOuterCompassRose draws the ring and then calls loadCardinalPoints and
 * loadCompassRoseAnnotations inside one pushed matrix and attribute state, so all of them share
 * the ring's z shift. loadFacingArrow and drawOrientationText are separate entry points for the
 * caller. Quad corners go through the static scratch arrays corner0 to corner3, which each quad
 * overwrites in turn, so these drawing calls must not interleave.
 */
package solar5.panels.utils.jogl;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLException;
import com.jogamp.opengl.glu.GLU;
import com.jogamp.opengl.glu.GLUquadric;
import com.jogamp.opengl.util.awt.TextRenderer;

import heed.utils.Facing;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Rectangle2D;
import java.text.MessageFormat;

import javax.swing.UIManager;

import solar5.Logger;
import solar5.Properties;
import solar5.utils.S5GLBillboard;
import solar5.utils.S5VectorMath;

/*
 * A portable JOGL class that encapsulates a Compass Rose.
 */

class CompassRose
{
    // Private static constants.

    /* We precalculate the sines and cosines of angles at intervals of
       15 degrees.
     */

    private static final float SIN_00 = 0;

    /**
     * Five values call Math.sin; the 0 and 90 degree entries are exact literals, and each cosine
     * below is the sine of the complementary angle.
     */
    private static final float SIN_15 = (float) Math.sin(Math.PI / 12);

    private static final float SIN_30 = (float) Math.sin(Math.PI / 6);

    private static final float SIN_45 = (float) Math.sin(Math.PI / 4);

    private static final float SIN_60 = (float) Math.sin(Math.PI / 3);

    private static final float SIN_75 = (float) Math.sin(Math.PI * 5 / 12);

    private static final float SIN_90 = 1;

    private static final float COS_00 = 1;

    private static final float COS_15 = SIN_75;

    private static final float COS_30 = SIN_60;

    private static final float COS_45 = SIN_45;

    private static final float COS_60 = SIN_30;

    private static final float COS_75 = SIN_15;

    private static final float COS_90 = 0;

    /**
     * Entry i holds sin(15 * i degrees) for i from 0 to 24, one full turn, with entry 24 equal to
     * entry 0; signs follow the quadrant, e.g. entry 13 is 195 degrees, so -SIN_15.
     * loadOuterCompassRose uses (sine, cosine) as (x, y), so angle 0 points along +y and 90 along
     * +x.
     */
    private static final float[] SINES = {
        SIN_00, SIN_15, SIN_30, SIN_45, SIN_60, SIN_75, SIN_90,
        SIN_75, SIN_60, SIN_45, SIN_30, SIN_15, SIN_00,
        -SIN_15, -SIN_30, -SIN_45, -SIN_60, -SIN_75, -SIN_90,
        -SIN_75, -SIN_60, -SIN_45, -SIN_30, -SIN_15, SIN_00
    };

    /**
     * Same indexing as SINES: entry 7 is cos 105 degrees = -COS_75, entry 12 is -1 at 180 degrees,
     * and entry 18 is -COS_90 at 270 degrees. Both tables must keep 25 entries in step, because
     * one index reads both.
     */
    private static final float[] COSINES = {
        COS_00, COS_15, COS_30, COS_45, COS_60, COS_75, COS_90,
        -COS_75, -COS_60, -COS_45, -COS_30, -COS_15, -COS_00,
        -COS_15, -COS_30, -COS_45, -COS_60, -COS_75, -COS_90,
        COS_75, COS_60, COS_45, COS_30, COS_15, COS_00
    };

    // Number of slices used to draw the outer ring of the Compass Rose.

    private static final int RING_SLICE_COUNT = 50;

    /**
     * Depth of the ring's walls along z; loadOuterCompassRose builds the walls below z = 0 and
     * then draws ticks, points and labels in a frame shifted down by this amount.
     */
    private static final float RING_THICKNESS = 3;

    private static final float OUTER_RING_WIDTH = 10;

    /**
     * The ring is centered on radius 90 with width 10, so the inner radius is 85 and the outer
     * radius below is 95.
     */
    private static final float OUTER_RING_INNER_RADIUS = 90.0f
                                                         - OUTER_RING_WIDTH / 2;

    private static final float OUTER_RING_OUTER_RADIUS = OUTER_RING_INNER_RADIUS
                                                         + OUTER_RING_WIDTH;

    /**
     * A cardinal point's base runs from radius 90 to 95 and its tip reaches 105, so each point
     * sticks 10 units past the ring's outer edge.
     */
    private static final float CARDINAL_POINT_INNER_RADIUS = 90;

    private static final float CARDINAL_POINT_OUTER_RADIUS = 95;

    private static final float CARDINAL_POINT_TIP_RADIUS = 105;

    private static final float CARDINAL_POINT_THICKNESS = 3;

    /**
     * Outline of the right half of a cardinal point, paired with the Y array: 0 the tip (0, 105),
     * 1 the inner base (0, 90), 2 the inner radius at 15 degrees, about (23.29, 86.93), and 3 the
     * outer radius at 15 degrees, about (24.59, 91.76). loadCardinalPoint negates x to build the
     * left half.
     */
    private static final float[] CARDINAL_POINT_X_COORDINATES = {
        0, 0, CARDINAL_POINT_INNER_RADIUS * SIN_15,
        CARDINAL_POINT_OUTER_RADIUS * SIN_15
    };

    private static final float[] CARDINAL_POINT_Y_COORDINATES = {
        CARDINAL_POINT_TIP_RADIUS, CARDINAL_POINT_INNER_RADIUS,
        CARDINAL_POINT_INNER_RADIUS * COS_15,
        CARDINAL_POINT_OUTER_RADIUS * COS_15
    };

    /**
     * Distance of the north, south, east and west labels from the center; the sunrise and sunset
     * labels use TEXT_RADIUS_2, so they sit 10 units closer.
     */
    private static final float TEXT_RADIUS = 115.0f;

    private static final float TEXT_RADIUS_2 = 105.0f;

    /**
     * Shift along local x from a sun half-disk to its label text; labels on the west side get it
     * negated so the text falls outward of the sun.
     */
    private static final float SUN_X_OFFSET = 10;

    /**
     * Every annotation is placed at this z, on top of the ring frame's own downward shift.
     */
    private static final float SUN_Z_OFFSET = -3;

    private static final float SUN_RADIUS = 6.0f;

    /**
     * Right half of the facing arrow, paired with the Y array: the shaft edge from (2, 0) to (2,
     * 25), the head base corner (6, 25) and the tip (0, 45); the left half uses the negated x
     * values.
     */
    private static final float[] FACING_ARROW_X_COORDINATES = {
        2, 2, 6, 0
    };

    private static final float[] FACING_ARROW_Y_COORDINATES = {
        0, 25, 25, 45
    };

    private static final float FACING_ARROW_THICKNESS = 2;

    /* The *_ROSE materials color the Compass Rose in black and white,
       the *_SUN materials color the Sun in red and blue.
     */

    private static final float[] MAT_WHITE_ROSE = new float[]{1, 1, 1, 1};

    private static final float[] MAT_BLACK_ROSE = new float[]{0, 0, 0, 1};

    private static final float[] MAT_RED_SUN = new float[]{1, 0, 0, 1};

    private static final float[] MAT_BLUE_SUN = new float[]{0, 0, 1, 1};

    /**
     * Looked up once at class load; every font here derives from it, so class initialization
     * depends on the look and feel supplying Panel.font.
     */
    private static final Font PANEL_FONT = UIManager.getFont("Panel.font");

    private static final String PANEL_FONT_NAME = PANEL_FONT.getName();

    private static final int PANEL_FONT_STYLE = PANEL_FONT.getStyle();

    private static final float PANEL_FONT_SIZE = PANEL_FONT.getSize2D();

    /**
     * Adding Font.BOLD to a plain panel style gives a bold font at the panel size.
     */
    private static final Font HEADS_UP_HEAD_FONT =
        PANEL_FONT.deriveFont(
            PANEL_FONT_STYLE + Font.BOLD, PANEL_FONT_SIZE);

    private static final Font HEADS_UP_DATA_FONT =
        PANEL_FONT.deriveFont(PANEL_FONT_SIZE);

    private static final String COMPASS_STRING_SCREEN_NAME = "SCompassView";

    /**
     * Every label and heading string goes through this one screen name during static
     * initialization, so the strings stay fixed for the life of the class.
     */
    private static String getCompassString(String key) {
        return Properties.getScreenString(
            COMPASS_STRING_SCREEN_NAME, key);
    }

    /**
     * Title line that drawOrientationText centers above the heading description.
     */
    private static final String HEAD1_TEXT = getCompassString("head1");

    // Text annotating a Compass Rose.

    private static final String NORTH_TEXT = getCompassString("NORTH");

    private static final String SOUTH_TEXT = getCompassString("SOUTH");

    private static final String EAST_TEXT = getCompassString("EAST");

    private static final String WEST_TEXT = getCompassString("WEST");

    private static final String SUMMER_SUNRISE_TEXT =
        getCompassString("SunriseInSummer");

    private static final String SUMMER_SUNSET_TEXT =
        getCompassString("SunsetInSummer");

    private static final String WINTER_SUNRISE_TEXT =
        getCompassString("SunriseInWinter");

    private static final String WINTER_SUNSET_TEXT =
        getCompassString("SunsetInWinter");

    // Text describing the heading shown by the facing arrow.

    private static final String DUE_SOUTH_TEXT =
        getCompassString("DueSouth");

    private static final String WEST_OF_SOUTH_TEXT =
        getCompassString("WestOfSouth");

    private static final String DUE_WETS_TEXT =
        getCompassString("DueWest");

    private static final String WEST_OF_NORTH_TEXT =
        getCompassString("WestOfNorth");

    private static final String DUE_NORTH_TEXT =
        getCompassString("DueNorth");

    private static final String EAST_OF_NORTH_TEXT =
        getCompassString("EastOfNorth");

    private static final String DUE_EAST_TEXT =
        getCompassString("DueEast");

    private static final String EAST_OF_SOUTH_TEXT =
        getCompassString("EastOfSouth");

    /**
     * Indexed by heading / 90 when the heading is an exact multiple of 90: 0 south, 90 east, 180
     * north, 270 west, so headings here count from south toward east.
     */
    private static final String[] CARDINAL_POINTS_TEXT_ARRAY =
    {
        DUE_SOUTH_TEXT, DUE_EAST_TEXT, DUE_NORTH_TEXT, DUE_WETS_TEXT
    };

    /**
     * MessageFormat patterns for headings between cardinal points, with the same heading / 90
     * index: 1 to 89 east of south, 91 to 179 east of north, 181 to 269 west of north, 271 to 359
     * west of south.
     */
    private static final String[] CARDINAL_DIRECTIONS_TEXT_ARRAY =
    {
        EAST_OF_SOUTH_TEXT, EAST_OF_NORTH_TEXT,
        WEST_OF_NORTH_TEXT, WEST_OF_SOUTH_TEXT
    };

    // Member attributes.

    private final TextRenderer _textRenderer;

    /**
     * The two renderers used only by drawOrientationText: this one bold for HEAD1_TEXT, the next
     * at the plain panel size for the heading description.
     */
    private final TextRenderer _head1TextRenderer;

    private final TextRenderer _cardinalTextRenderer;

    /**
     * Text labels drawn in 3D by loadCompassRoseAnnotations, one per direction and per summer or
     * winter sunrise and sunset, each built once in the constructor.
     */
    private final S5GLBillboard _northBillboard, _southBillboard,
    _eastBillboard, _westBillboard,
    _summerSunriseBillboard,
    _summerSunsetBillboard,
    _winterSunriseBillboard,
    _winterSunsetBillboard;

    /**
     * Extra gap, in the pixel units of beginRendering, between the two lines of orientation text,
     * added after the scaled height of the first line.
     */
    private static final float EXTRA_ORIENTATION_TEXT_LEADING = 3;

    // Accessors.

    final TextRenderer getTextRenderer() {
        return _textRenderer;
    }

    final TextRenderer getHead1TextRenderer() {
        return _head1TextRenderer;
    }

    final TextRenderer getCardinalTextRenderer() {
        return _cardinalTextRenderer;
    }

    final S5GLBillboard getNorthBillboard() {
        return _northBillboard;
    }

    final S5GLBillboard getSouthBillboard() {
        return _southBillboard;
    }

    final S5GLBillboard getEastBillboard() {
        return _eastBillboard;
    }

    final S5GLBillboard getWestBillboard() {
        return _westBillboard;
    }

    final S5GLBillboard getSummerSunriseBillboard() {
        return _summerSunriseBillboard;
    }

    final S5GLBillboard getSummerSunsetBillboard() {
        return _summerSunsetBillboard;
    }

    final S5GLBillboard getWinterSunriseBillboard() {
        return _winterSunriseBillboard;
    }

    final S5GLBillboard getWinterSunsetBillboard() {
        return _winterSunsetBillboard;
    }

    // Private static methods.

    private static String getCardinalString(int heading) {
        // The heading is reduced with Facing.reduceToUnsigned360 and cast to int; both arrays have
        // four entries, so idx stays in range only while the reduced value is at least 0 and below
        // 360.
        int headingInt =
            (int) Facing.reduceToUnsigned360(heading);

        int idx = headingInt / 90;

        // Exact multiples of 90 name a cardinal point directly, e.g. 180 gives idx 2 and the
        // due-north text.
        if (headingInt % 90 == 0) {
            return CARDINAL_POINTS_TEXT_ARRAY[idx];
        } else {
            // The remainder within the quadrant counts from the quadrant's starting point; odd
            // quadrants start at east or west, so it is flipped to count from north or south
            // instead. Example: heading 120 gives idx 1, remainder 30, flipped to 60, which is
            // passed to the east-of-north pattern; heading 200 gives idx 2 and remainder 20, left
            // as is for west of north.
            int adjustedHeading = headingInt - idx * 90;
            if ((idx & 1) != 0) {
                adjustedHeading = 90 - adjustedHeading;
            }
            return MessageFormat.format(CARDINAL_DIRECTIONS_TEXT_ARRAY[idx],
                                        adjustedHeading);
        }
    }

    // Private static final attributes.

    private static final float[]
    corner0 = new float[]{0, 0, 0}, corner1 = new float[]{0, 0, 0},
    corner2 = new float[]{0, 0, 0}, corner3 = new float[]{0, 0, 0};

    // Constructors.

    CompassRose(GLU glu) {

        // This renderer is bold at twice the panel font size, with antialiasing and fractional
        // metrics on, and draws every 3D billboard label.
        _textRenderer =
            new TextRenderer(
                PANEL_FONT.deriveFont(PANEL_FONT_STYLE + Font.BOLD,
                                      PANEL_FONT_SIZE * 2), true, true);

        _head1TextRenderer =
            new TextRenderer(HEADS_UP_HEAD_FONT, true, true);

        _cardinalTextRenderer =
            new TextRenderer(HEADS_UP_DATA_FONT, true, true);

        // Billboards are built with black text; the fourth argument is 0 for north and south, 2
        // for east and both sunrise labels, and 4 for west and both sunset labels, matching the
        // side of the rose each is drawn on.
        _northBillboard =
            new S5GLBillboard(NORTH_TEXT, null, null, 0, 0, Color.black);

        _southBillboard =
            new S5GLBillboard(SOUTH_TEXT, null, null, 0, 0, Color.black);

        _eastBillboard =
            new S5GLBillboard(EAST_TEXT, null, null, 2, 0, Color.black);

        _westBillboard =
            new S5GLBillboard(WEST_TEXT, null, null, 4, 0, Color.black);

        _summerSunriseBillboard =
            new S5GLBillboard(SUMMER_SUNRISE_TEXT, null, null, 2, 0,
                              Color.black);

        _summerSunsetBillboard =
            new S5GLBillboard(SUMMER_SUNSET_TEXT, null, null, 4, 0,
                              Color.black);

        _winterSunriseBillboard =
            new S5GLBillboard(WINTER_SUNRISE_TEXT, null, null, 2, 0,
                              Color.black);

        _winterSunsetBillboard =
            new S5GLBillboard(WINTER_SUNSET_TEXT, null, null, 4, 0,
                              Color.black);
    }

    // Public methods.

    public void dispose() {

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Logger.exiting();
    }

    // Private static methods.

    private static void loadCardinalPoint(GL2 gl) {

        // Draws one cardinal point aimed along +y as a solid wedge 3 deep in z: black faces, then
        // a white ridge line. Polygon offset pushes the filled faces back in depth so that the
        // line drawn afterwards at the same depth is not hidden by them.
        gl.glEnable(GL2.GL_POLYGON_OFFSET_FILL);
        gl.glPolygonOffset(1.0f, 1.0f);

        gl.glColor4fv(MAT_BLACK_ROSE, 0);

        gl.glBegin(GL2.GL_QUADS);

        // Top face of the right half at z = CARDINAL_POINT_THICKNESS, corners in order around the
        // outline: tip, inner base, inner 15-degree corner, outer 15-degree corner.
        S5VectorMath.set(corner0,
                         CARDINAL_POINT_X_COORDINATES[0],
                         CARDINAL_POINT_Y_COORDINATES[0],
                         CARDINAL_POINT_THICKNESS);
        S5VectorMath.set(corner1,
                         CARDINAL_POINT_X_COORDINATES[1],
                         CARDINAL_POINT_Y_COORDINATES[1],
                         CARDINAL_POINT_THICKNESS);
        S5VectorMath.set(corner2,
                         CARDINAL_POINT_X_COORDINATES[2],
                         CARDINAL_POINT_Y_COORDINATES[2],
                         CARDINAL_POINT_THICKNESS);
        S5VectorMath.set(corner3,
                         CARDINAL_POINT_X_COORDINATES[3],
                         CARDINAL_POINT_Y_COORDINATES[3],
                         CARDINAL_POINT_THICKNESS);
        MyJOGLUtils.loadQuad(gl, corner0, corner1, corner2, corner3);

        // Side walls from z = 0 up to the thickness, one per outline edge: inner base to inner
        // corner, inner corner to outer corner, outer corner to tip. The edge from tip to inner
        // base lies on x = 0 and is shared with the mirrored half, so it gets no wall.
        S5VectorMath.set(corner0,
                         CARDINAL_POINT_X_COORDINATES[1],
                         CARDINAL_POINT_Y_COORDINATES[1],
                         0.0f);
        S5VectorMath.set(corner1,
                         CARDINAL_POINT_X_COORDINATES[2],
                         CARDINAL_POINT_Y_COORDINATES[2],
                         0.0f);
        S5VectorMath.set(corner2,
                         CARDINAL_POINT_X_COORDINATES[2],
                         CARDINAL_POINT_Y_COORDINATES[2],
                         CARDINAL_POINT_THICKNESS);
        S5VectorMath.set(corner3,
                         CARDINAL_POINT_X_COORDINATES[1],
                         CARDINAL_POINT_Y_COORDINATES[1],
                         CARDINAL_POINT_THICKNESS);
        MyJOGLUtils.loadQuad(gl, corner0, corner1, corner2, corner3);

        S5VectorMath.set(corner0,
                         CARDINAL_POINT_X_COORDINATES[2],
                         CARDINAL_POINT_Y_COORDINATES[2],
                         0.0f);
        S5VectorMath.set(corner1,
                         CARDINAL_POINT_X_COORDINATES[3],
                         CARDINAL_POINT_Y_COORDINATES[3],
                         0.0f);
        S5VectorMath.set(corner2,
                         CARDINAL_POINT_X_COORDINATES[3],
                         CARDINAL_POINT_Y_COORDINATES[3],
                         CARDINAL_POINT_THICKNESS);
        S5VectorMath.set(corner3,
                         CARDINAL_POINT_X_COORDINATES[2],
                         CARDINAL_POINT_Y_COORDINATES[2],
                         CARDINAL_POINT_THICKNESS);
        MyJOGLUtils.loadQuad(gl, corner0, corner1, corner2, corner3);

        S5VectorMath.set(corner0,
                         CARDINAL_POINT_X_COORDINATES[3],
                         CARDINAL_POINT_Y_COORDINATES[3],
                         0.0f);
        S5VectorMath.set(corner1,
                         CARDINAL_POINT_X_COORDINATES[0],
                         CARDINAL_POINT_Y_COORDINATES[0],
                         0.0f);
        S5VectorMath.set(corner2,
                         CARDINAL_POINT_X_COORDINATES[0],
                         CARDINAL_POINT_Y_COORDINATES[0],
                         CARDINAL_POINT_THICKNESS);
        S5VectorMath.set(corner3,
                         CARDINAL_POINT_X_COORDINATES[3],
                         CARDINAL_POINT_Y_COORDINATES[3],
                         CARDINAL_POINT_THICKNESS);
        MyJOGLUtils.loadQuad(gl, corner0, corner1, corner2, corner3);

        // The mirrored half of the cardinal point.

        S5VectorMath.set(corner0,
                         -CARDINAL_POINT_X_COORDINATES[3],
                         CARDINAL_POINT_Y_COORDINATES[3],
                         CARDINAL_POINT_THICKNESS);
        S5VectorMath.set(corner1,
                         -CARDINAL_POINT_X_COORDINATES[2],
                         CARDINAL_POINT_Y_COORDINATES[2],
                         CARDINAL_POINT_THICKNESS);
        S5VectorMath.set(corner2,
                         -CARDINAL_POINT_X_COORDINATES[1],
                         CARDINAL_POINT_Y_COORDINATES[1],
                         CARDINAL_POINT_THICKNESS);
        S5VectorMath.set(corner3,
                         -CARDINAL_POINT_X_COORDINATES[0],
                         CARDINAL_POINT_Y_COORDINATES[0],
                         CARDINAL_POINT_THICKNESS);
        // The mirrored top face lists its corners in reverse order, 3, 2, 1, 0, so after negating
        // x the winding matches the right half's; the mirrored walls below reverse their edges the
        // same way.
        MyJOGLUtils.loadQuad(gl, corner0, corner1, corner2, corner3);

        S5VectorMath.set(corner0,
                         -CARDINAL_POINT_X_COORDINATES[2],
                         CARDINAL_POINT_Y_COORDINATES[2],
                         0.0f);
        S5VectorMath.set(corner1,
                         -CARDINAL_POINT_X_COORDINATES[1],
                         CARDINAL_POINT_Y_COORDINATES[1],
                         0.0f);
        S5VectorMath.set(corner2,
                         -CARDINAL_POINT_X_COORDINATES[1],
                         CARDINAL_POINT_Y_COORDINATES[1],
                         CARDINAL_POINT_THICKNESS);
        S5VectorMath.set(corner3,
                         -CARDINAL_POINT_X_COORDINATES[2],
                         CARDINAL_POINT_Y_COORDINATES[2],
                         CARDINAL_POINT_THICKNESS);
        MyJOGLUtils.loadQuad(gl, corner0, corner1, corner2, corner3);

        S5VectorMath.set(corner0,
                         -CARDINAL_POINT_X_COORDINATES[3],
                         CARDINAL_POINT_Y_COORDINATES[3],
                         0.0f);
        S5VectorMath.set(corner1,
                         -CARDINAL_POINT_X_COORDINATES[2],
                         CARDINAL_POINT_Y_COORDINATES[2],
                         0.0f);
        S5VectorMath.set(corner2,
                         -CARDINAL_POINT_X_COORDINATES[2],
                         CARDINAL_POINT_Y_COORDINATES[2],
                         CARDINAL_POINT_THICKNESS);
        S5VectorMath.set(corner3,
                         -CARDINAL_POINT_X_COORDINATES[3],
                         CARDINAL_POINT_Y_COORDINATES[3],
                         CARDINAL_POINT_THICKNESS);
        MyJOGLUtils.loadQuad(gl, corner0, corner1, corner2, corner3);

        S5VectorMath.set(corner0,
                         -CARDINAL_POINT_X_COORDINATES[0],
                         CARDINAL_POINT_Y_COORDINATES[0],
                         0.0f);
        S5VectorMath.set(corner1,
                         -CARDINAL_POINT_X_COORDINATES[3],
                         CARDINAL_POINT_Y_COORDINATES[3],
                         0.0f);
        S5VectorMath.set(corner2,
                         -CARDINAL_POINT_X_COORDINATES[3],
                         CARDINAL_POINT_Y_COORDINATES[3],
                         CARDINAL_POINT_THICKNESS);
        S5VectorMath.set(corner3,
                         -CARDINAL_POINT_X_COORDINATES[0],
                         CARDINAL_POINT_Y_COORDINATES[0],
                         CARDINAL_POINT_THICKNESS);
        MyJOGLUtils.loadQuad(gl, corner0, corner1, corner2, corner3);

        gl.glEnd();

        gl.glDisable(GL2.GL_POLYGON_OFFSET_FILL);

        gl.glColor4fv(MAT_WHITE_ROSE, 0);

        // White ridge on x = 0: up from the inner base, out along the top to the tip, and back
        // down, drawn with polygon offset off so it shows over the black faces.
        gl.glBegin(GL2.GL_LINE_STRIP);
        {
            gl.glVertex3f(0, CARDINAL_POINT_INNER_RADIUS, 0);
            gl.glVertex3f(0, CARDINAL_POINT_INNER_RADIUS, CARDINAL_POINT_THICKNESS);
            gl.glVertex3f(0, CARDINAL_POINT_TIP_RADIUS, CARDINAL_POINT_THICKNESS);
            gl.glVertex3f(0, CARDINAL_POINT_TIP_RADIUS, 0);
        }
        gl.glEnd();

    }

    /**
     * Draws the +y point four times: unrotated for +y, then turned +90, -90 and 180 degrees about
     * z for -x, +x and -y; each turn sits in its own push and pop so the angles do not add up.
     */
    private static void loadCardinalPoints(GL2 gl) {

        loadCardinalPoint(gl);

        gl.glPushMatrix();
        {
            gl.glRotatef(90, 0, 0, 1);

            loadCardinalPoint(gl);
        }
        gl.glPopMatrix();

        gl.glPushMatrix();
        {
            gl.glRotatef(-90, 0, 0, 1);

            loadCardinalPoint(gl);
        }
        gl.glPopMatrix();

        gl.glPushMatrix();
        {
            gl.glRotatef(180, 0, 0, 1);

            loadCardinalPoint(gl);
        }
        gl.glPopMatrix();
    }

    // Private methods.

    private void loadBlueSun(GL2 gl, GLU glu, GLUquadric quadric) {
        gl.glColor4fv(MAT_BLUE_SUN, 0);
        glu.gluPartialDisk(quadric,
                           0.0, SUN_RADIUS, 8, 1, -90, 180);
    }

    /**
     * Red half disk of radius 6 with 8 slices in the current xy plane; GLU measures the start
     * angle clockwise from +y, so starting at -90 and sweeping 180 covers the +y side of the x
     * axis.
     */
    private void loadSun(GL2 gl, GLU glu, GLUquadric quadric) {
        gl.glColor4fv(MAT_RED_SUN, 0);
        glu.gluPartialDisk(quadric,
                           0.0, SUN_RADIUS, 8, 1, -90, 180);
    }

    /**
     * Draws one label, optionally with a sun, at a point on the rose. Rotating by rotateZ,
     * translating, then rotating back places the label at the translation turned by rotateZ while
     * leaving its own axes unturned, so each label keeps the same facing. rotateX then tilts it
     * about its own x axis. With a sun, the half disk is drawn at the label point and the text is
     * moved sunXOffset along x beside it.
     */
    private void loadCompassRoseAnnotation(GL2 gl, S5GLBillboard billboard,
                                           float rotateX, float rotateZ,
                                           float translateX,
                                           float translateY, float translateZ,
                                           boolean withSun,
                                           float sunXOffset,
                                           GLU glu, GLUquadric quadric) {

        gl.glPushMatrix();
        {
            gl.glRotatef(rotateZ, 0, 0, 1);

            gl.glTranslatef(translateX, translateY, translateZ);

            gl.glRotatef(-rotateZ, 0, 0, 1);

            gl.glRotatef(rotateX, 1, 0, 0);

            if (withSun) {
                loadSun(gl, glu, quadric);
                gl.glTranslatef(sunXOffset, 0, 0);
            }

            // Labels always use the large bold renderer; begin3DRendering and end3DRendering must
            // bracket the billboard draw, which gets a scale of 5/18, about 0.278.
            TextRenderer textRenderer = getTextRenderer();

            textRenderer.begin3DRendering();

            billboard.draw3D(textRenderer, 5.0f / 18);

            textRenderer.end3DRendering();
        }
        gl.glPopMatrix();
    }

    /**
     * Places the eight labels. A positive rotateZ turns counterclockwise, so summer sunrise at
     * (105, 0) turned 30 degrees lands near (90.9, 52.5), north of east, and winter sunrise turned
     * -30 lands near (90.9, -52.5). The sunset labels start at (-105, 0), so -30 puts summer
     * sunset near (-90.9, 52.5). North and south sit at (0, 115) and (0, -115) with no sun.
     */
    private void loadCompassRoseAnnotations(GL2 gl, float horizonRotateX,
            GLU glu, GLUquadric quadric) {

        loadCompassRoseAnnotation(gl, getNorthBillboard(), horizonRotateX,
                                  0, 0, TEXT_RADIUS, SUN_Z_OFFSET,
                                  false, 0,
                                  glu, quadric);

        loadCompassRoseAnnotation(gl, getSummerSunriseBillboard(),
                                  horizonRotateX, 30,
                                  TEXT_RADIUS_2, 0, SUN_Z_OFFSET,
                                  true, SUN_X_OFFSET,
                                  glu, quadric);

        loadCompassRoseAnnotation(gl, getSummerSunsetBillboard(),
                                  horizonRotateX, -30,
                                  -TEXT_RADIUS_2, 0, SUN_Z_OFFSET,
                                  true, -SUN_X_OFFSET,
                                  glu, quadric);

        // East and west sit on the x axis at radius 115 and, like the sunrise and sunset labels,
        // carry a sun with the text offset outward.
        loadCompassRoseAnnotation(gl, getEastBillboard(),
                                  horizonRotateX, 0,
                                  TEXT_RADIUS, 0, SUN_Z_OFFSET,
                                  true, SUN_X_OFFSET,
                                  glu, quadric);

        loadCompassRoseAnnotation(gl, getWestBillboard(),
                                  horizonRotateX, 0,
                                  -TEXT_RADIUS, 0, SUN_Z_OFFSET,
                                  true, -SUN_X_OFFSET,
                                  glu, quadric);

        loadCompassRoseAnnotation(gl, getWinterSunriseBillboard(),
                                  horizonRotateX, -30,
                                  TEXT_RADIUS_2, 0, SUN_Z_OFFSET,
                                  true, SUN_X_OFFSET,
                                  glu, quadric);

        loadCompassRoseAnnotation(gl, getWinterSunsetBillboard(),
                                  horizonRotateX, 30,
                                  -TEXT_RADIUS_2, 0, SUN_Z_OFFSET,
                                  true, -SUN_X_OFFSET,
                                  glu, quadric);

        loadCompassRoseAnnotation(gl, getSouthBillboard(), horizonRotateX,
                                  0, 0, -TEXT_RADIUS, SUN_Z_OFFSET,
                                  false, 0,
                                  glu, quadric);
    }

    // Package-private methods.

    void loadFacingArrow(GL2 gl) {

        // Draws a white arrow 2 deep pointing along -y from radius 60 to 105. The 180-degree turn
        // comes before the translation, so the shaft base at local (0, 60) ends at (0, -60) and
        // the tip at local y 105 ends at (0, -105). The method applies no heading, so the arrow
        // points wherever the caller's current matrix turns -y.
        gl.glPushMatrix();
        {
            gl.glRotatef(180, 0, 0, 1);

            gl.glTranslatef(0, 60, 0);

            gl.glColor4fv(MAT_WHITE_ROSE, 0);

            gl.glNormal3f(0, 0, 1);

            // Top face at z = 2 in two parts: the shaft as a 4 by 25 rectangle, then the head as a
            // triangle 12 wide at y = 25 narrowing to the tip at y = 45.
            gl.glBegin(GL2.GL_QUADS);
            {
                gl.glVertex3f(FACING_ARROW_X_COORDINATES[0],
                              FACING_ARROW_Y_COORDINATES[0],
                              FACING_ARROW_THICKNESS);
                gl.glVertex3f(FACING_ARROW_X_COORDINATES[1],
                              FACING_ARROW_Y_COORDINATES[1],
                              FACING_ARROW_THICKNESS);
                gl.glVertex3f(-FACING_ARROW_X_COORDINATES[1],
                              FACING_ARROW_Y_COORDINATES[1],
                              FACING_ARROW_THICKNESS);
                gl.glVertex3f(-FACING_ARROW_X_COORDINATES[0],
                              FACING_ARROW_Y_COORDINATES[0],
                              FACING_ARROW_THICKNESS);
            }
            gl.glEnd();

            gl.glBegin(GL2.GL_TRIANGLES);
            {
                gl.glVertex3f(FACING_ARROW_X_COORDINATES[2],
                              FACING_ARROW_Y_COORDINATES[2],
                              FACING_ARROW_THICKNESS);
                gl.glVertex3f(FACING_ARROW_X_COORDINATES[3],
                              FACING_ARROW_Y_COORDINATES[3],
                              FACING_ARROW_THICKNESS);
                gl.glVertex3f(-FACING_ARROW_X_COORDINATES[2],
                              FACING_ARROW_Y_COORDINATES[2],
                              FACING_ARROW_THICKNESS);
            }
            gl.glEnd();

            // Walls from z = 0 to 2 around the whole outline, one quad per edge: right shaft side,
            // right head base, right head edge, left head edge, left head base, left shaft side,
            // and the shaft's bottom end, which closes the outline.
            gl.glBegin(GL2.GL_QUADS);
            {

                S5VectorMath.set(corner0,
                                 FACING_ARROW_X_COORDINATES[0],
                                 FACING_ARROW_Y_COORDINATES[0],
                                 0.0f);
                S5VectorMath.set(corner1,
                                 FACING_ARROW_X_COORDINATES[1],
                                 FACING_ARROW_Y_COORDINATES[1],
                                 0.0f);
                S5VectorMath.set(corner2,
                                 FACING_ARROW_X_COORDINATES[1],
                                 FACING_ARROW_Y_COORDINATES[1],
                                 FACING_ARROW_THICKNESS);
                S5VectorMath.set(corner3,
                                 FACING_ARROW_X_COORDINATES[0],
                                 FACING_ARROW_Y_COORDINATES[0],
                                 FACING_ARROW_THICKNESS);
                MyJOGLUtils.loadQuad(gl, corner0, corner1, corner2, corner3);

                S5VectorMath.set(corner0,
                                 FACING_ARROW_X_COORDINATES[1],
                                 FACING_ARROW_Y_COORDINATES[1],
                                 0.0f);
                S5VectorMath.set(corner1,
                                 FACING_ARROW_X_COORDINATES[2],
                                 FACING_ARROW_Y_COORDINATES[2],
                                 0.0f);
                S5VectorMath.set(corner2,
                                 FACING_ARROW_X_COORDINATES[2],
                                 FACING_ARROW_Y_COORDINATES[2],
                                 FACING_ARROW_THICKNESS);
                S5VectorMath.set(corner3,
                                 FACING_ARROW_X_COORDINATES[1],
                                 FACING_ARROW_Y_COORDINATES[1],
                                 FACING_ARROW_THICKNESS);
                MyJOGLUtils.loadQuad(gl, corner0, corner1, corner2, corner3);

                S5VectorMath.set(corner0,
                                 FACING_ARROW_X_COORDINATES[2],
                                 FACING_ARROW_Y_COORDINATES[2],
                                 0.0f);
                S5VectorMath.set(corner1,
                                 FACING_ARROW_X_COORDINATES[3],
                                 FACING_ARROW_Y_COORDINATES[3],
                                 0.0f);
                S5VectorMath.set(corner2,
                                 FACING_ARROW_X_COORDINATES[3],
                                 FACING_ARROW_Y_COORDINATES[3],
                                 FACING_ARROW_THICKNESS);
                S5VectorMath.set(corner3,
                                 FACING_ARROW_X_COORDINATES[2],
                                 FACING_ARROW_Y_COORDINATES[2],
                                 FACING_ARROW_THICKNESS);
                MyJOGLUtils.loadQuad(gl, corner0, corner1, corner2, corner3);

                S5VectorMath.set(corner0,
                                 FACING_ARROW_X_COORDINATES[3],
                                 FACING_ARROW_Y_COORDINATES[3],
                                 0.0f);
                S5VectorMath.set(corner1,
                                 -FACING_ARROW_X_COORDINATES[2],
                                 FACING_ARROW_Y_COORDINATES[2],
                                 0.0f);
                S5VectorMath.set(corner2,
                                 -FACING_ARROW_X_COORDINATES[2],
                                 FACING_ARROW_Y_COORDINATES[2],
                                 FACING_ARROW_THICKNESS);
                S5VectorMath.set(corner3,
                                 FACING_ARROW_X_COORDINATES[3],
                                 FACING_ARROW_Y_COORDINATES[3],
                                 FACING_ARROW_THICKNESS);
                MyJOGLUtils.loadQuad(gl, corner0, corner1, corner2, corner3);

                S5VectorMath.set(corner0,
                                 -FACING_ARROW_X_COORDINATES[2],
                                 FACING_ARROW_Y_COORDINATES[2],
                                 0.0f);
                S5VectorMath.set(corner1,
                                 -FACING_ARROW_X_COORDINATES[1],
                                 FACING_ARROW_Y_COORDINATES[1],
                                 0.0f);
                S5VectorMath.set(corner2,
                                 -FACING_ARROW_X_COORDINATES[1],
                                 FACING_ARROW_Y_COORDINATES[1],
                                 FACING_ARROW_THICKNESS);
                S5VectorMath.set(corner3,
                                 -FACING_ARROW_X_COORDINATES[2],
                                 FACING_ARROW_Y_COORDINATES[2],
                                 FACING_ARROW_THICKNESS);
                MyJOGLUtils.loadQuad(gl, corner0, corner1, corner2, corner3);

                S5VectorMath.set(corner0,
                                 -FACING_ARROW_X_COORDINATES[1],
                                 FACING_ARROW_Y_COORDINATES[1],
                                 0.0f);
                S5VectorMath.set(corner1,
                                 -FACING_ARROW_X_COORDINATES[0],
                                 FACING_ARROW_Y_COORDINATES[0],
                                 0.0f);
                S5VectorMath.set(corner2,
                                 -FACING_ARROW_X_COORDINATES[0],
                                 FACING_ARROW_Y_COORDINATES[0],
                                 FACING_ARROW_THICKNESS);
                S5VectorMath.set(corner3,
                                 -FACING_ARROW_X_COORDINATES[1],
                                 FACING_ARROW_Y_COORDINATES[1],
                                 FACING_ARROW_THICKNESS);
                MyJOGLUtils.loadQuad(gl, corner0, corner1, corner2, corner3);

                S5VectorMath.set(corner0,
                                 -FACING_ARROW_X_COORDINATES[0],
                                 FACING_ARROW_Y_COORDINATES[0],
                                 0.0f);
                S5VectorMath.set(corner1,
                                 FACING_ARROW_X_COORDINATES[0],
                                 FACING_ARROW_Y_COORDINATES[0],
                                 0.0f);
                S5VectorMath.set(corner2,
                                 FACING_ARROW_X_COORDINATES[0],
                                 FACING_ARROW_Y_COORDINATES[0],
                                 FACING_ARROW_THICKNESS);
                S5VectorMath.set(corner3,
                                 -FACING_ARROW_X_COORDINATES[0],
                                 FACING_ARROW_Y_COORDINATES[0],
                                 FACING_ARROW_THICKNESS);
                MyJOGLUtils.loadQuad(gl, corner0, corner1, corner2, corner3);
            }
            gl.glEnd();
        }
        gl.glPopMatrix();
    }

    /**
     * Draws the ring and then, in the same shifted frame, the ticks, cardinal points and labels;
     * horizonRotateX is only passed through to tilt the labels.
     */
    void loadOuterCompassRose(GL2 gl, float horizonRotateX,
                              GLU glu, GLUquadric quadric) {

        // Saving all attributes lets the method toggle polygon offset and set colors freely;
        // glPopAttrib at the end restores the caller's state and must stay paired with this push,
        // outside the inner matrix push and pop.
        gl.glPushAttrib(GL2.GL_ALL_ATTRIB_BITS);
        gl.glEnable(GL2.GL_POLYGON_OFFSET_FILL);
        gl.glPolygonOffset(1.0f, 1.0f);

        gl.glColor4fv(MAT_BLACK_ROSE, 0);

        // Black annulus from radius 85 to 95 in the z = 0 plane, offset back in depth so the white
        // ticks drawn on it later stay visible.
        glu.gluDisk(quadric,
                    OUTER_RING_INNER_RADIUS,
                    OUTER_RING_OUTER_RADIUS,
                    RING_SLICE_COUNT, 1);

        // Inner wall: the negative height makes the cylinder run from z = 0 down to z = -3 at
        // radius 85.
        glu.gluCylinder(quadric, OUTER_RING_INNER_RADIUS,
                        OUTER_RING_INNER_RADIUS, -RING_THICKNESS,
                        RING_SLICE_COUNT, 1);

        gl.glPushMatrix();
        {
            // Shifting to z = -3 lets the outer wall at radius 95 be drawn upward from -3 to 0.
            // All that follows up to glPopMatrix stays in this frame, so local z 0 to 3 spans the
            // ring's depth and the cardinal points and labels sit 3 units lower than their
            // constants say.
            gl.glTranslatef(0, 0, -RING_THICKNESS);

            glu.gluCylinder(quadric, OUTER_RING_OUTER_RADIUS,
                            OUTER_RING_OUTER_RADIUS, RING_THICKNESS,
                            RING_SLICE_COUNT, 1);

            // Offset is turned off before the white lines so they draw at their true depth over
            // the black faces.
            gl.glDisable(GL2.GL_POLYGON_OFFSET_FILL);
            gl.glColor4fv(MAT_WHITE_ROSE, 0);

            // Starts at 1 because entry 24 repeats entry 0, so 24 ticks are drawn, one every 15
            // degrees. Example i = 6: sine 1, cosine 0, giving the inner point (85, 0) and the
            // outer point (95, 0).
            for (int i = 1; i < SINES.length; ++i) {
                float sine = SINES[i];
                float cosine = COSINES[i];

                float r11 = OUTER_RING_INNER_RADIUS * sine;
                float r12 = OUTER_RING_INNER_RADIUS * cosine;
                float r21 = OUTER_RING_OUTER_RADIUS * sine;
                float r22 = OUTER_RING_OUTER_RADIUS * cosine;

                // Each tick runs up the inner wall from local z 0 to 3, across the ring face at
                // local z 3 (world z 0), and down the outer wall.
                gl.glBegin(GL2.GL_LINE_STRIP);
                {
                    gl.glVertex3f(r11, r12, 0);
                    gl.glVertex3f(r11, r12, RING_THICKNESS);
                    gl.glVertex3f(r21, r22, RING_THICKNESS);
                    gl.glVertex3f(r21, r22, 0);
                }
                gl.glEnd();
            }

            // The cardinal points reuse the shifted frame and switch polygon offset on and off for
            // their own faces.
            loadCardinalPoints(gl);

            loadCompassRoseAnnotations(gl, horizonRotateX, glu, quadric);
        }
        gl.glPopMatrix();

        gl.glPopAttrib();
    }

    /**
     * Draws two centered lines of 2D text: HEAD1_TEXT, then the heading description from
     * getCardinalString. beginRendering sets up pixel coordinates with the origin at the lower
     * left, so y1 = height / 8 places the text near the bottom and subtracting from y1 moves down.
     * Only GLException is caught and logged; other exceptions reach the caller.
     */
    final void drawOrientationText(GL2 gl, int heading,
                                   Drawable2DInfo info) {
        try {
            int w_2 = info.getSurfaceWidth();
            int h_2 = info.getSurfaceHeight();

            float scale = (float) info.getMinScale();

            int x1 = w_2 / 2;
            int y1 = h_2 / 8;

            int x2;

            final TextRenderer head1TextRenderer = getHead1TextRenderer();

            // Bounding box for the heading text.
            Rectangle2D rect2D = head1TextRenderer.getBounds(HEAD1_TEXT);

            // Centers the text on x1 using its unscaled bounds times scale. Example: surface 800
            // by 600, text 100 wide, scale 1.5: x1 = 400, y1 = 75, x2 = 400 - 75 = 325.
            x2 = (int) (x1 - rect2D.getWidth() * 0.5 * scale);

            // Each renderer's beginRendering and endRendering bracket only its own draw call; the
            // two renderers are used one after the other, never nested.
            head1TextRenderer.beginRendering(w_2, h_2);
            head1TextRenderer.setColor(Color.BLACK);
            head1TextRenderer.draw3D(HEAD1_TEXT, x2, y1, 0, scale);
            head1TextRenderer.endRendering();

            // Moves down by the scaled line height plus the extra leading, and the compound
            // assignment truncates back to int. Continuing the example with text 20 high: 75 - (30
            // + 3) = 42.
            y1 -= rect2D.getHeight() * scale + EXTRA_ORIENTATION_TEXT_LEADING;

            final String cardinalString = getCardinalString(heading);

            final TextRenderer cardinalTextRenderer = getCardinalTextRenderer();

            // Same centering as above, using the bounds of the description text in its own
            // renderer's font.
            x2 = (int) (x1 - cardinalTextRenderer.getBounds(cardinalString).getWidth() *
                        0.5 * scale);

            cardinalTextRenderer.beginRendering(w_2, h_2);
            cardinalTextRenderer.setColor(Color.BLACK);
            cardinalTextRenderer.draw3D(cardinalString, x2, y1, 0, scale);
            cardinalTextRenderer.endRendering();
        } catch (GLException e) {
            Logger.warning(e);
        }
    }
}
