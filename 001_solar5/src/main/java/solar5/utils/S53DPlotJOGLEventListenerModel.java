package solar5.utils;

import com.jogamp.opengl.util.GLBuffers;
import com.jogamp.opengl.util.awt.TextRenderer;
import com.jogamp.opengl.util.texture.Texture;

import heed.plot3d.Plot;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.nio.FloatBuffer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import solar5.Logger;
import solar5.Solar5App;

/**
 * The model for an {@link S53DPlotJOGLEventListener}.
 */
/* default */ class S53DPlotJOGLEventListenerModel
        implements S53DPlotJOGLEventListenerModelDefaults, Vec4Constants, RGBConstants {
    /* Constants */
    /**
     * A {@code Comparator} that sorts {@link S5GLBillboard} objects by their sort key
     */
    private static final BillboardZSortComparator BILLBOARD_Z_SORT_COMPARATOR =
                                                new BillboardZSortComparator();
    /**
     * The zero tolerance: a number is too close to zero if its absolute value is less
     * than this value
     */
    private static final float ZERO_TOLERANCE = 0.01f;
    /** The billboard ordinate, z, in meters */
    private static final float BILLBOARD_Z_VALUE = -0.5f;
    /** The number of label leader vertexes */
    private static final int LINE_VERTEX_COUNT = 2;
    /**
     * The coefficients for white for material
     */
    private static final float[] MAT_WHITE = {1.0f, 1.0f, 1.0f, 1.0f};
    /** The ambient light color: white */
    private static final float[] WHITE_LIGHT = {1.0f, 1.0f, 1.0f, 1.0f};
    /** The default location for light 0 */
    private static final float[] LIGHT0_POSITION = {1.0f, 1.0f, 1.0f, 1.0f};
    /** A {@code NumberFormat} for creating value {@link S5GLBillboard}s */
    private static final NumberFormat NUMBER_FORMAT = createNumberFormat();
    /**
     * Returns a newly allocated {@code NumberFormat} suitable for creating value
     * {@link S5GLBillboard}s
     *
     * @return a newly allocated {@code NumberFormat} suitable for creating value
     *         {@code S5GLBillboard}s
     */
    private static NumberFormat createNumberFormat () {
        // Uses the default locale, so separators follow it. Exactly two fraction digits are shown:
        // 1234.5 becomes "1,234.50" in an English locale. This shared instance is not
        // synchronized, so formatting must stay on one thread.
        final NumberFormat numberFormat = NumberFormat.getNumberInstance();

        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setGroupingUsed(true);

        return numberFormat;
    }

    /**
     * The ID of the terrain texture
     */
    /* package */ static final int TOPO_TEXTURE_ID = 0;
    /**
     * The number of terrain textures
     */
    /* package */ static final int TOPO_TEXTURE_COUNT = 1;
    /** The width of scale arrowheads in meters */
    /* package */ static final float SCALE_ARROW_WIDTH = 0.15f;
    /** One half of the height of scale arrows in meters */
    /* package */ static final float SCALE_ARROW_HALF_HEIGHT = 0.08660251f;
    /**
     * The minimum z delta, in meters, for placing the minimum or maximum and the
     * reference billboards
     */
    /* package */ static final float BILLBOARD_MINIMUM_RANGE_DELTA_Z = 0.75f;
    /**
     * The minimum z delta, in meters, for placing the reference billboard relative to
     * the minimum or maximum billboards
     */
    /* package */ static final float BILLBOARD_MINIMUM_REFERENCE_DELTA_Z = 0.5f;
    /** The legend clear color */
    /* package */ static final Color LEGEND_CLEAR_COLOR = new Color(0, 0, 0, 0);
    /* End Constants */
    /* Begin Static Methods */
    /**
     * Returns a value in the range [{@code low}, {@code high}] produced by clamping
     * {@code value} within that range
     *
     * @param value The unclamped value clamped to the range [{@code low}, {@code high}]
     * @param low The low end of the range
     * @param high The high end of the range
     * @return a value in the range [{@code low}, {@code high}] produced by clamping
     *         {@code value} within that range
     */
    private static float clamp (final float value, final float low, final float high) {
        // Assumes low is not greater than high. A NaN value fails both comparisons and is returned
        // unchanged.
        return (value < low) ? low : ((value > high) ? high : value);
    }
    /**
     * Adds a leader to the specified buffer from the specified point down to the
     * billboard ordinate
     *
     * @param buffer The buffer to which the leader will be added
     * @param point The from point (to be labeled); its z-value is overwritten
     */
    private static void addLeader (final FloatBuffer buffer,
                                   final float[] point) {
        // The point must be written before its z is overwritten, because the first vertex keeps
        // the true z. The caller's array is changed, so callers pass a scratch vector that they
        // refill for each leader.
        buffer.put(point);
        point[2] = BILLBOARD_Z_VALUE;
        buffer.put(point);
    }
    /**
     * Returns a newly allocated read-only {@code FloatBuffer} containing the row and
     * column label leaders (i.e. OpenGL lines)
     *
     * @param plotDataModel The {@code S53DPlotDataModel} for the current data model
     * @param plotRange The range of the plot
     * @return a newly allocated read-only {@code FloatBuffer} containing the row and
     *         column label leaders (i.e. OpenGL lines)
     */
    private static FloatBuffer createLabelLeadersBuffer (
            final S53DPlotDataModel plotDataModel,
            final S5Range plotRange) {
        final String[] colNames = plotDataModel.getColumnNames();
        final String[] rowNames = plotDataModel.getRowNames();
        // Capacity is 2 vertices times 3 floats for every name slot, including null names.
        // Example: 3 columns and 4 rows reserve 42 floats. If one name is null, only 36 are
        // written, and flip() below limits the buffer to those 36.
        final FloatBuffer bldr =
            GLBuffers.newDirectFloatBuffer(LINE_VERTEX_COUNT * 3 * (rowNames.length + colNames.length));
        final float[] vec3 = MatrixUtilities.newVec3();
        int icol = 0;

        for (final String colName : colNames) {
            if (colName != null) {
                // The column counter advances even for null names, so each leader stays on the
                // data column it names. Leaders start on row 0, the same row the column billboards
                // use, so each line ends at its label.
                plotDataModel.getViewXYZAt(vec3, 0, icol, plotRange); //First row, ith column 
                addLeader(bldr, vec3);
            }

            ++icol;
        }

        int irow = 0;

        for (final String rowName : rowNames) {
            if (rowName != null) {
                // Row leaders start on column 0, the same places the row billboards use.
                plotDataModel.getViewXYZAt(vec3, irow, 0, plotRange); //jth row, first column
                addLeader(bldr, vec3);
            }

            ++irow;
        }

        // flip() sets the limit to the floats actually written and the position to 0. Without it,
        // a reader would start at the end of the data.
        bldr.flip();

        // The read-only view keeps users of the buffer from changing its content or the shared
        // vertex data.
        return bldr.asReadOnlyBuffer();
    }
    /**
     * Returns the number to be used when sorting the specified vector: the squared
     * length of its x, y and z components
     *
     * @param vector The vector for which the sortKey is being created
     * @return the number to be used when sorting the specified vector
     */
    private static float createSortKey (final float[] vector) {
        // Uses the squared length of the transformed x, y and z, with w ignored. Squaring avoids a
        // square root and keeps the order of distances. Example: (1, 2, 2) gives 9.
        return (vector[0] * vector[0]) + (vector[1] * vector[1]) +
               (vector[2] * vector[2]);
    }
    /**
     * Returns a newly allocated white opaque material array
     *
     * @return a newly allocated white opaque material array
     */
    /* package */ static final float[] getWhiteMaterial () {
        // A copy is returned so callers cannot change the shared constant.
        return Arrays.copyOf(MAT_WHITE, MAT_WHITE.length);
    }
    /**
     * Returns a newly allocated white ambient light array
     *
     * @return a newly allocated white ambient light array
     */
    /* package */ static final float[] getWhiteLight () {
        return Arrays.copyOf(WHITE_LIGHT, WHITE_LIGHT.length);
    }
    /**
     * Returns the default location, (1,1,1,1), for light 0
     *
     * @return The default location, (1,1,1,1), for light 0
     */
    /* package */ static final float[] getLight0Position () {
        return Arrays.copyOf(LIGHT0_POSITION, LIGHT0_POSITION.length);
    }
    /* End Static Methods */
    /* Begin Instance Properties */
    private final Solar5App _app;    /* The application */
    private final Font _font;    /* The font used to create billboard labels */
    private final Plot _plot;    /* The Plot for which this panel displays data */
    /** The {@code TextRenderer} for this GL context */
    private final TextRenderer _textRenderer;
    /** The {@link S5GLBillboard}s that label portions of the plot */
    private final List<S5GLBillboard> _billboards;
    private S53DPlotDataModel _plotDataModel;    /* The data model for this 3-D plot */
    private S5Range _plotRange;    /* The range for the displayed plot */
    private S5Range _legendRange;    /* The {@code S5Range} for this legend */
    private float _fieldOfView;
    private float _nearClip;
    private float _farClip;
    private float _xTranslation;
    private float _yTranslation;
    private float _zTranslation;
    private float _xRotation;
    private float _yRotation;
    private float _zRotation;
    private float _magnification;
    /**
     * The viewport; the dimensions of the current OpenGL viewport
     */
    private Viewport _viewport;
    /** The x translation of the model in meters */
    private float _modelXTranslation;
    /** The y translation of the model in meters */
    private float _modelYTranslation;
    /** The z translation of the model in meters */
    private float _modelZTranslation;
    /**
     * The {@code topoTexGenParms} returned by
     * {@link S53DPlotDataModel#topoTexGenParams(S5Range, S5Range)}
     */
    private float[] _topoTexGenParams;
    /**
     * The texture object for the texture that renders the 3-D terrain mesh for this
     * plot panel; May be null
     */
    private Texture _topoTexture;
    /**
     * Is {@code true} if and only if the topography texture is valid
     */
    private boolean _topoTextureValid;
    /**
     * The texture model; if non-null and {@link #isTopoTextureValid} is {@code true},
     * this model describes the texture currently loaded into a GL context
     */
    private TopoTextureModel _topoTextureModel;
    /**
     * The actual texture size in pixels
     */
    private int _availableTextureWidth;
    /**
     * Controls whether the overlay grid is visible or not
     */
    private boolean _overlayGridVisible;
    /**
     * Is {@code true} if and only if the billboards are valid
     */
    private boolean _billboardsValid;
    /**
     * Is {@code true} if and only if the billboards are valid and have been
     * back-to-front sorted
     */
    private boolean _billboardsSortValid;
    /**
     * Controls whether the legend is visible or not
     */
    private boolean _legendVisible;
    private FloatBuffer _labelLeadersBuffer;
    /**
     * The background clear color in the range [0.0, 1.0] for each component; R G B A
     */
    private float[] _clearColor;
    /**
     * The ambient light values for the OpenGL light model; null values result in their
     * not being set
     */
    private float[] _ambientLight;
    /**
     * The GLMaterial front ambient color; null values result in their not being set
     */
    private float[] _materialFrontAmbient;
    /**
     * The GLMaterial front diffuse color; null values result in their not being set
     */
    private float[] _materialFrontDiffuse;
    /**
     * The GLMaterial front specular color; null values result in their not being set
     */
    private float[] _materialFrontSpecular;
    /**
     * The GLMaterial front shininess; null values result in their not being set
     */
    private float[] _materialFrontShininess;
    /**
     * The GLMaterial front emission color; null values result in their not being set
     */
    private float[] _materialFrontEmission;
    /**
     * The GLMaterial back ambient color; null values result in their not being set
     */
    private float[] _materialBackAmbient;
    /**
     * The GLMaterial back diffuse color; null values result in their not being set
     */
    private float[] _materialBackDiffuse;
    /**
     * The GLMaterial back specular color; null values result in their not being set
     */
    private float[] _materialBackSpecular;
    /**
     * The GLMaterial back shininess; null values result in their not being set
     */
    private float[] _materialBackShininess;
    /**
     * The GLMaterial back emission color; null values result in their not being set
     */
    private float[] _materialBackEmission;
    /**
     * The {@link GLInfo} instance that holds data about the GL implementation
     */
    private GLInfo _glInfo;
    /**
     * Is {@code true} if and only if the client requests a solid plot; {@code false}
     * otherwise
     */
    private boolean _solidPlot;
    /* End Instance Properties */
    /* Begin Instance Methods */
    /**
     * Sets the instance properties to their default settings
     */
    private void initDefaults () {
        // The array fields hold references to the shared default constants. The getters return
        // copies, so those constants are not modified through this model.
        _overlayGridVisible = DEFAULT_OVERLAY_GRID_VISIBLE;
        _legendVisible = DEFAULT_LEGEND_VISIBLE;
        _clearColor = DEFAULT_CLEAR_COLOR;
        _ambientLight = DEFAULT_AMBIENT_LIGHT;
        _materialFrontAmbient = DEFAULT_MATERIAL_FRONT_AMBIENT;
        _materialFrontDiffuse = DEFAULT_MATERIAL_FRONT_DIFFUSE;
        _materialFrontSpecular = DEFAULT_MATERIAL_FRONT_SPECULAR;
        _materialFrontShininess = DEFAULT_MATERIAL_FRONT_SHININESS;
        _materialFrontEmission = DEFAULT_MATERIAL_FRONT_EMISSION;
        _materialBackAmbient = DEFAULT_MATERIAL_BACK_AMBIENT;
        _materialBackDiffuse = DEFAULT_MATERIAL_BACK_DIFFUSE;
        _materialBackSpecular = DEFAULT_MATERIAL_BACK_SPECULAR;
        _materialBackShininess = DEFAULT_MATERIAL_BACK_SHININESS;
        _materialBackEmission = DEFAULT_MATERIAL_BACK_EMISSION;
    }
    /**
     * Adds the specified {@code S5GLBillboard} to this model's billboards
     *
     * @param billboard The {@code S5GLBillboard} to be added
     */
    private void addBillboard (final S5GLBillboard billboard) {
        _billboards.add(billboard);
    }
    /**
     * Creates the value {@link S5GLBillboard} for the specified z-value at the
     * specified location.
     *
     * @param nodeValue The z-value for which the billboard is to be created
     * @param location The location for the billboard
     * @param valueLabelOffset Unused
     * @param valueValueOffset The billboard offset for the value text
     * @param color The color for the value text
     */
    private void addBillboards (final float nodeValue,
                                final float[] location,
                                final float[] valueLabelOffset,
                                final float[] valueValueOffset,
                                final Color color) {
        addBillboard(new S5GLBillboard(NUMBER_FORMAT.format(nodeValue),
                                       location, valueValueOffset,
                                       4, 1, color));
    }
    /**
     * Creates the label and value {@link S5GLBillboard}s for the specified z-value at
     * the specified location.
     *
     * @param nodeValue The z-value for which the billboards are to be created
     * @param location The location for the billboards
     * @param valueLabelOffset The billboard offset for the label text
     * @param valueValueOffset The billboard offset for the value text
     * @param color The color for the associated label texts
     * @param labelText The label for the nodeValue
     */
    private void addBillboards (final float nodeValue,
                                final float[] location,
                                final float[] valueLabelOffset,
                                final float[] valueValueOffset,
                                final Color color,
                                final String labelText) {
        // Label text and value text share one location and differ only in their offsets.
        addBillboard(new S5GLBillboard(labelText, location, valueLabelOffset,
                                       4, 0,
                                       color));
        // The same shared format as the other value billboards, so all values show two decimals.
        addBillboard(new S5GLBillboard(NUMBER_FORMAT.format(nodeValue), location,
                                       valueValueOffset, 4,
                                       -1, color));
    }
    /**
     * Populates the specified {@code location} with the value of the specified row and
     * column a billboard would have
     *
     * @param location The 3-tuple for the result
     * @param row The row (Y) index in the range [0, {@link S53DPlotDataModel#getRowCount()}]
     * @param column The column (X) index in the range [0, {@link S53DPlotDataModel#getColumnCount()}]
     */
    private void getBillboardLocation (final float[] location,
                                       final int row, final int column) {
        getViewXYZAt(location, row, column);
        // z is pinned to the billboard ordinate, the same z at which addLeader ends each leader,
        // so leader and label meet.
        location[2] = BILLBOARD_Z_VALUE;
    }
    /**
     * Creates the z-axis billboards
     * <p>
     * TODO: refactor this method to extract code that clamps a value in the range[low,
     * high]; similarly for the minimumZDelta <= high - low pattern.
     * <p>
     * @param showReference
     * Is {@code true} if and only if the reference billboard is to be created;
     * {@code false} otherwise
     */
    private void createZAxisBillboards (final boolean showReference) {
        // Requires a non-null data model and texture model; callers only reach this method after
        // checking the data model.
        final S53DPlotDataModel plotDataModel = getPlotDataModel();
        final S5Range plotRange = plotDataModel.getValueRange();
        final float plotRangeMinimum = plotRange.getMinimumValue();
        final float plotRangeMaximum = plotRange.getMaximumValue();
        final float zModelReference = plotDataModel.getModelReferenceZ();
        final float zViewPlotRangeMinimum = convertModelZToViewZ(plotRangeMinimum);
        final float zViewPlotRangeMaximum = convertModelZToViewZ(plotRangeMaximum);
        final float zViewModelReference = convertModelZToViewZ(zModelReference);
        float zViewLabelReference;
        float zViewLabelMinimum;
        float zViewLabelMaximum;

        if (showReference) {
            if (zViewModelReference < zViewPlotRangeMinimum) { //Reference below minimum
                // Reference below the minimum: a reference less than 0.5 m below the minimum label
                // is pushed to exactly 0.5 m below it. Example: minimum at z 1.0 and reference at
                // 0.8 gives a gap of 0.2, so the reference label goes to 0.5. A reference at 0.2
                // has a gap of 0.8 and keeps its own z.
                zViewLabelReference = ((zViewPlotRangeMinimum - zViewModelReference) < BILLBOARD_MINIMUM_REFERENCE_DELTA_Z) ? //clamp reference to be within minimumZDelta of the minimum
                                        (zViewPlotRangeMinimum - BILLBOARD_MINIMUM_REFERENCE_DELTA_Z) : zViewModelReference;
                zViewLabelMinimum = zViewPlotRangeMinimum;
                // The maximum label is kept at least 0.75 m above the minimum label so that the
                // two do not overlap. Example: minimum 1.0 and maximum 1.3 span 0.3, so the
                // maximum label moves to 1.75.
                zViewLabelMaximum = ((zViewPlotRangeMaximum - zViewPlotRangeMinimum) < BILLBOARD_MINIMUM_RANGE_DELTA_Z) ? //expand plot range to include the reference
                                        (zViewPlotRangeMinimum + BILLBOARD_MINIMUM_RANGE_DELTA_Z) : zViewPlotRangeMaximum;
            } else if (zViewPlotRangeMaximum < zViewModelReference) { //Reference above maximum
                // Mirrors the branch above. The minimum label is kept at least 0.75 m below the
                // maximum. Example: maximum 2.0 and minimum 1.8 put the minimum label at 1.25.
                zViewLabelMinimum = ((zViewPlotRangeMaximum - zViewPlotRangeMinimum) < BILLBOARD_MINIMUM_RANGE_DELTA_Z) ? //expand plot range to include the reference
                                        (zViewPlotRangeMaximum - BILLBOARD_MINIMUM_RANGE_DELTA_Z) : zViewPlotRangeMinimum;
                zViewLabelMaximum = zViewPlotRangeMaximum;
                // A reference less than 0.5 m above the maximum is pushed to exactly 0.5 m above
                // it. Example: maximum 2.0 and reference 2.1 put the reference label at 2.5.
                zViewLabelReference = ((zViewModelReference - zViewPlotRangeMaximum) < BILLBOARD_MINIMUM_REFERENCE_DELTA_Z) ? //clamp reference to be within minimumZDelta of the maximum
                                        (zViewPlotRangeMaximum + BILLBOARD_MINIMUM_REFERENCE_DELTA_Z) : zViewModelReference;
            } else { //Reference within plot range (inclusive)
                // With the reference inside the range, the minimum and maximum labels are each
                // kept at least 0.5 m from the reference, and the reference label stays at its
                // true z. Example: reference 1.0, minimum 0.8 and maximum 2.0 give labels at 0.5,
                // 1.0 and 2.0. A reference equal to the minimum also moves the minimum label down
                // 0.5 m.
                zViewLabelMinimum = ((zViewModelReference - zViewPlotRangeMinimum) < BILLBOARD_MINIMUM_REFERENCE_DELTA_Z) ? //clamp total range to be within minimumZDelta of the reference
                                        (zViewModelReference - BILLBOARD_MINIMUM_REFERENCE_DELTA_Z) : zViewPlotRangeMinimum;
                zViewLabelReference = zViewModelReference;
                zViewLabelMaximum = ((zViewPlotRangeMaximum - zViewModelReference) < BILLBOARD_MINIMUM_REFERENCE_DELTA_Z) ? //clamp total range to be within minimumZDelta of the reference
                                        (zViewModelReference + BILLBOARD_MINIMUM_REFERENCE_DELTA_Z) : zViewPlotRangeMaximum;
            }
        } else { //Do not show the reference
            // Without a reference, a short range is widened symmetrically about its center to 0.75
            // m. Example: minimum 1.0 and maximum 1.3 have center 1.15, giving labels at 0.775 and
            // 1.525.
            if ((zViewPlotRangeMaximum - zViewPlotRangeMinimum) < BILLBOARD_MINIMUM_RANGE_DELTA_Z) { //expand plot range for minimum and maximum
                final float center = 0.5f * (zViewPlotRangeMinimum + zViewPlotRangeMaximum);
                zViewLabelMinimum = center - (BILLBOARD_MINIMUM_RANGE_DELTA_Z / 2.0f);
                zViewLabelMaximum = center + (BILLBOARD_MINIMUM_RANGE_DELTA_Z / 2.0f);
            } else { //no need to expand plot range
                zViewLabelMinimum = zViewPlotRangeMinimum;
                zViewLabelMaximum = zViewPlotRangeMaximum;
            }

            // This value is read only when showReference is true. Java's definite-assignment rule
            // still requires the local to be assigned on this path before it is read below.
            zViewLabelReference = zViewModelReference;
        }

        final float[] zLineOffset = new float[] {-0.17f, 0.03f, 0.0f};
        final float[] zValueOffset = new float[] {-0.17f, 0.03f, 0.01f};
        // This scratch pixel is reused by every color lookup in this method.
        final byte[] bPixel = MatrixUtilities.newVecRGB(); //Munge pixel, RGB
        final float[] location = MatrixUtilities.newVec3();
        // The x and y for every z-axis label come from the last row and first column. The same
        // array is reused for each billboard; only z is changed between them.
        getViewXYZAt(location, getPlotDataModel().getRowCount() - 1, 0);

        /*
        * Compute the texture generation parameter and create the needed billboards
        */
        location[2] = zViewLabelMinimum;

        // The color is sampled at the true z of the range minimum, not the shifted label z, so the
        // label matches the surface color of the value it names.
        final float zTexturePlotRangeMinimum = convertViewZToTextureZ(zViewPlotRangeMinimum);

        // Requires a texture model, which is set by setAvailableTextureWidth. The label shows the
        // data model's value range, while placement uses the current plot range.
        addBillboards(plotRangeMinimum, location, zLineOffset, zValueOffset,
                      _topoTextureModel.getColorAtLocation(zTexturePlotRangeMinimum, bPixel),
                      S53DPlotDataModel.STRING_MINIMUM);

        final float zMainTexturePlotRangeMaximum =
                    convertViewZToTextureZ(zViewPlotRangeMaximum);
        final Color color =
            _topoTextureModel.getColorAtLocation(zMainTexturePlotRangeMaximum, bPixel);

        location[2] = zViewLabelMaximum;
        addBillboards(plotRangeMaximum, location, zLineOffset, zValueOffset,
                      color, S53DPlotDataModel.STRING_MAXIMUM);

        if (showReference) {
            final float[] zReferenceLineOffset = new float[] {-0.17f, 0.01f, 0.01f};
            final float zMainTextureModelReference =
                        convertViewZToTextureZ(zViewModelReference);
            final Color modelReferenceColor =
                _topoTextureModel.getColorAtLocation(zMainTextureModelReference, bPixel);

            location[2] = zViewLabelReference;
            // The reference uses the overload without label text, so it gets only a value
            // billboard.
            addBillboards(zModelReference, location, null,
                          zReferenceLineOffset, modelReferenceColor);
        }
    }
    /**
     * Creates the {@code S5GLBillboard}s for the current plot data model
     */
    private void createBillboards () {
        final S53DPlotDataModel plotDataModel = getPlotDataModel();

        if (plotDataModel != null) {
            final S5Range plotRange = getPlotRange();
            /*
            * Scale the font
            */
//Shouldn't dynamic font rendering create a font of the correct size?
            final AffineTransform billboardFontTransform = new AffineTransform();

            Logger.finer("billboardFontTransform: {0}", billboardFontTransform);
            billboardFontTransform.scale(2.0, 2.0);
            Logger.finer("billboardFontTransform: {0}", billboardFontTransform);

            final Font billboardFont = _font.deriveFont(billboardFontTransform);
            Logger.finer("_font: {0}", _font);
            Logger.finer("billboardFont: {0}", billboardFont);
            /*
            * Create the row and column text billboards
            */
            final String[] colNames = plotDataModel.getColumnNames();
            final String[] rowNames = plotDataModel.getRowNames();
            final Color black = Color.black;
            // The reference is shown only when the span, the minimum and the maximum each lie at
            // least 0.01 from zero. Example: a range of -3 to 5 shows it. A minimum of 0.005 hides
            // it, and so does a span of 0.
            boolean showReference = (Math.abs(plotRange.getSpan()) < (float)ZERO_TOLERANCE) ? false :
                                     ((Math.abs(plotRange.getMinimumValue()) < (float)ZERO_TOLERANCE) ? false :
                                       (Math.abs(plotRange.getMaximumValue()) >= (float)ZERO_TOLERANCE)); //Scale check
            int icol = 0;
            final float[] location = MatrixUtilities.newVec3();

            for (final String colName : colNames) {
                if (colName != null) {
                    // Column labels go along row 0 and row labels along column 0, matching the
                    // leader start points.
                    getBillboardLocation(location, 0, icol); //First row, ith column 
                    addBillboard(
                        new S5GLBillboard(colName, location, null, 0,
                                          -1, black));
                }

                ++icol;
            }

            int irow = 0;

            for (final String rowName : rowNames) {
                if (rowName != null) {
                    getBillboardLocation(location, irow, 0); //jth row, first column
                    addBillboard(
                        new S5GLBillboard(rowName, location, null, 0,
                                          -1, black));
                }

                ++irow;
            }
            /*
            * Create the z-axis text billboards
            */
            createZAxisBillboards(showReference);
        }
    }
    /**
     * Sorts the billboards by their sort key using the specified concatenated
     * modelView and projection matrix.
     *
     * @param modelViewProjectionMatrix The concatenated modelView and projection matrix
     */
    private void sortBillboards (final float[] modelViewProjectionMatrix) {
        final int billboardCount = _billboards.size();
        // All billboard locations are packed into one array of homogeneous 4-vectors so that a
        // single matrix call can transform them all. Example: 5 billboards use 20 floats.
        final float[] vec4VBuffer = new float[billboardCount * 4];
        final FloatBuffer fbb = FloatBuffer.wrap(vec4VBuffer);
        // w starts at 1.0, so a location written into the first three components is transformed as
        // a point and picks up the matrix translation.
        final float[] vec4 = new float[] {0.0f, 0.0f, 0.0f, 1.0f};

        /*
         * Compute the z sortKey for each billboard
         */
        for (final S5GLBillboard billboard : _billboards) {
            billboard.getLocation(vec4);
            fbb.put(vec4);
        }

        // The vectors are transformed in place: the source and destination are the same array, and
        // billboardCount vectors are processed.
        S5VectorMath.mmult16(vec4VBuffer, modelViewProjectionMatrix, vec4VBuffer,
                             billboardCount);
        // Rewinding reads the results back in the order they were written. The second loop walks
        // the list in that same order, so each key lands on its own billboard. Keys must all be
        // set before the sort reorders the list.
        fbb.rewind();

        for (final S5GLBillboard billboard : _billboards) {
            fbb.get(vec4);
            billboard.setSortKey(createSortKey(vec4));
        }
        /*
        * Sort by sort key
        */
        Collections.sort(_billboards, BILLBOARD_Z_SORT_COMPARATOR);
    }
    /**
     * Recomputes the state derived from the plot data model: the texture generation
     * parameters, the model translation and the label leaders buffer
     */
    private void plotDataModelDidChange () {
        final S53DPlotDataModel plotDataModel = getPlotDataModel();

        if (plotDataModel != null) {
            final S5Range plotRange = getPlotRange();

            _topoTexGenParams =
                    plotDataModel.topoTexGenParams(plotRange, getLegendRange());

            final float plotXSize = plotDataModel.getSizeX();
            final float plotYSize = plotDataModel.getSizeY();

            // Shifts the model by half its size so the plot is centered on the x-y origin.
            // Example: a 4 m by 6 m plot is translated by (-2, -3).
            _modelXTranslation = -plotXSize / 2.0f; //Center in x-y
            _modelYTranslation = -plotYSize / 2.0f;
            _labelLeadersBuffer = createLabelLeadersBuffer(plotDataModel, plotRange);
        } else {
            // With no data model, all derived state is cleared and the model sits untranslated at
            // the origin.
            _topoTexGenParams = null;
            _modelXTranslation = 0.0f; //Center in x-y
            _modelYTranslation = 0.0f;
            _labelLeadersBuffer = null;
        }
    }
    /**
     * Invoked when the plot or legend range has changed
     */
    private void plotRangeAndOrLegendRangeChanged () {
        // The derived buffers are recomputed right away. The texture and billboards are only
        // flagged and are rebuilt later, when they are next validated.
        plotDataModelDidChange(); //update the model buffers
        /*
        * The following conditions may or may not have actually changed, but we have
        * to invalidate them when a new data model is simulated/received
        */
        _topoTextureValid = false; //Topography texture validation
        // This flag alone forces a re-sort as well, because validateBillboards clears the sort
        // flag after every rebuild.
        _billboardsValid = false; //Billboard validation
    }
    /**
     * Creates an {@code S53DPlotJOGLEventListenerModel}
     *
     * @param app The {@code Solar5App} that contains the execution environment
     * @param font The font used to create the billboard labels
     * @param plot The {@code Plot} for which this model displays data
     * @param plotDataModel The plot data model for controlling the scalar field rendering;
     *           May be null
     * @param solidPlot
     * Is {@code true} if and only if the client requests a solid plot; {@code false}
     * otherwise
     */
    /* package */ S53DPlotJOGLEventListenerModel (final Solar5App app,
                                                  final Font font,
                                                  final Plot plot,
                                                  final S53DPlotDataModel plotDataModel,
                                                  final boolean solidPlot) {
        _app = app;
        _font = font;
        _plot = plot;
        // The text renderer uses a font 1.5 times the given size. Example: 12 pt becomes 18 pt.
        final Font billboardFont = font.deriveFont(font.getSize2D() * 1.5f);
        _textRenderer = new TextRenderer(billboardFont, true, true);
        _billboards = new ArrayList<S5GLBillboard>();
        _plotDataModel = plotDataModel;
        _solidPlot = solidPlot;
        initDefaults();

        if (plotDataModel != null) {

            // The plot and legend ranges both start as the data model's value range, and both
            // fields hold the same object.
            _plotRange = _legendRange = plotDataModel.getValueRange();

            plotDataModelDidChange();
        }
    }
    /**
     * Returns the {@code Solar5App} that contains the execution environment
     *
     * @return the {@code Solar5App} that contains the execution environment
     */
    /* package */ final Solar5App getApp () {
        return _app;
    }
    /**
     * Returns the font used to create the billboard labels
     *
     * @return the font used to create the billboard labels
     */
    /* package */ final Font getFont () {
        return _font;
    }
    /**
     * Returns the {@code Plot} for which this panel displays data
     *
     * @return the {@code Plot} for which this panel displays data
     */
    /* package */ final Plot getPlot () {
        return _plot;
    }
    /**
     * Returns the data model for the current plot that this plot
     * <code>S53DPlotJOGLEventListenerModel</code> displays.
     *
     * @return the data model for the current plot that this plot
     *         <code>S53DPlotJOGLEventListenerModel</code> displays.
     */
    /* package */ final S53DPlotDataModel getPlotDataModel () {
        return _plotDataModel;
    }
    /**
     * Sets the data model for the current plot that this plot {@code S53DPlotJOGLEventListenerModel}
     * displays.
     *
     * @param model The data model for the current plot that this plot {@code S53DPlotJOGLEventListenerModel}
     *           displays; May have value null
     * @param range The {@code S5Range} for this plot
     * @param legendRange The {@code S5Range} for this legend
     */
    /* package */ final void setPlotDataModel (final S53DPlotDataModel model,
                                               final S5Range range,
                                               final S5Range legendRange) {
        // The model and both ranges are replaced only when the model is null or not equal to the
        // new one. If an equal model is passed, the range arguments are ignored, but everything is
        // still invalidated below.
        if (_plotDataModel == null) {
            _plotDataModel = model;
            _plotRange = range;
            _legendRange = legendRange;
        } else if (!_plotDataModel.equals(model)) { //Never null
            _plotDataModel = model;
            _plotRange = range;
            _legendRange = legendRange;
        }

        plotRangeAndOrLegendRangeChanged();
    }
    /**
     * Returns {@code true} if and only if the client requests a solid plot;
     * {@code false otherwise}
     *
     * @return {@code true} if and only if the client requests a solid plot;
                   {@code false} otherwise
     */
    /* package */ final boolean isSolidPlot () {
        return _solidPlot;
    }
    /**
     * Controls whether the client requests a solid plot (true) or not
     *
     * @param solidWall The {@code true} if and only if the client requests a solid plot or
     *           false otherwise
     */
    /* package */ final void setSolidPlot (final boolean solidWall) {
        _solidPlot = solidWall;
    }
    /**
     * Returns the {@code S5Range} of the current plot for this 3-D plot panel
     *
     * @return the {@code S5Range} of the current plot for this 3-D plot panel
     */
    /* package */ final S5Range getPlotRange () {
        return _plotRange;
    }
    /**
     * Sets the plot and legend ranges
     *
     * @param range The {@code S5Range} for this plot
     * @param legendRange The {@code S5Range} for this legend
     */
    /* package */ final void setPlotAndLegendRange (final S5Range range,
                                                    final S5Range legendRange) {
        _plotRange = range;
        _legendRange = legendRange;
        plotRangeAndOrLegendRangeChanged();
    }
    /**
     * Returns the {@code S5Range} of the current legend for this 3-D plot panel.
     *
     * @return the {@code S5Range} of the current legend for this 3-D plot panel.
     */
    /* package */ final S5Range getLegendRange () {
        return _legendRange;
    }
    /**
     * Sets the legend range
     *
     * @param range The {@code S5Range} for this legend
     */
    /* package */ final void setLegendRange (final S5Range range) {
        _legendRange = range;
        plotRangeAndOrLegendRangeChanged();
    }
    /**
     * Returns the field of view in degrees
     *
     * @return the field of view in degrees
     */
    /* package */ final float getFieldOfView () {
        return _fieldOfView;
    }
    /**
     * Returns the near clip in meters
     *
     * @return the near clip in meters
     */
    /* package */ final float getNearClip () {
        return _nearClip;
    }
    /**
     * Returns the far clip in meters
     *
     * @return the far clip in meters
     */
    /* package */ final float getFarClip () {
        return _farClip;
    }
    /**
     * Sets the projection parameters
     *
     * @param fieldOfView The field of view in degrees
     * @param nearClip The near clip
     * @param farClip The far clip
     */
    public final void setProjection (final float fieldOfView,
                                     final float nearClip,
                                     final float farClip) {
        _fieldOfView = fieldOfView;
        _nearClip = nearClip;
        _farClip = farClip;
    }
    /**
     * Returns the x-translation
     *
     * @return the x-translation
     */
    /* package */ final float getXTranslation () {
        return _xTranslation;
    }
    /**
     * Returns the y-translation
     *
     * @return the y-translation
     */
    /* package */ final float getYTranslation () {
        return _yTranslation;
    }
    /**
     * Returns the z-translation
     *
     * @return the z-translation
     */
    /* package */ final float getZTranslation () {
        return _zTranslation;
    }
    /**
     * Sets the X, Y and Z translation parameters
     *
     * @param xTranslation The X translation
     * @param yTranslation The Y translation
     * @param zTranslation The Z translation
     */
    public final void setTranslation (final float xTranslation,
                                      final float yTranslation,
                                      final float zTranslation) {
        _xTranslation = xTranslation;
        _yTranslation = yTranslation;
        _zTranslation = zTranslation;
    }
    /**
     * Returns the x-rotation
     *
     * @return the x-rotation
     */
    /* package */ final float getXRotation () {
        return _xRotation;
    }
    /**
     * Returns the y-rotation
     *
     * @return the y-rotation
     */
    /* package */ final float getYRotation () {
        return _yRotation;
    }
    /**
     * Returns the z-rotation
     *
     * @return the z-rotation
     */
    /* package */ final float getZRotation () {
        return _zRotation;
    }
    /**
     * Sets the X, Y and Z rotation parameters
     *
     * @param xRotation The X rotation
     * @param yRotation The Y rotation
     * @param zRotation The Z rotation
     */
    public final void setRotation (final float xRotation,
                                   final float yRotation,
                                   final float zRotation) {
        _xRotation = xRotation;
        _yRotation = yRotation;
        _zRotation = zRotation;
        // A rotation changes the depth order of the labels, so the sort is invalidated while the
        // billboards stay valid. Translation and magnification here leave both flags alone.
        _billboardsSortValid = false; //Re-sort the billboards
    }
    /**
     * Returns the magnification, which is common to all axes
     *
     * @return the magnification, which is common to all axes
     */
    /* package */ final float getMagnification () {
        return _magnification;
    }
    /**
     * Sets the magnification, which is common to all axes
     *
     * @param magnification The common magnification for all axes
     */
    public final void setMagnification (final float magnification) {
        _magnification = magnification;
    }
    /**
     * Returns the viewport associated with this model or null if it has not yet been
     * set
     *
     * @return the viewport associated with this model or null if it has not yet been
     *         set
     * <p>
     * May have value null
     */
    /* package */ final Viewport getViewport () {
        return _viewport;
    }
    /**
     * Sets the {@code Viewport} associated with this model to the specified viewport
     *
     * @param viewport The {@code Viewport}
     */
    /* package */ final void setViewport (final Viewport viewport) {
        _viewport = viewport;
    }
    /**
     * Returns the x translation of the model in meters
     *
     * @return the x translation of the model in meters
     */
    /* package */ final float getModelXTranslation () {
        return _modelXTranslation;
    }
    /**
     * Returns the y translation of the model in meters
     *
     * @return the y translation of the model in meters
     */
    /* package */ final float getModelYTranslation () {
        return _modelYTranslation;
    }
    /**
     * Returns the z translation of the model in meters
     *
     * @return the z translation of the model in meters
     */
    /* package */ final float getModelZTranslation () {
        return _modelZTranslation;
    }
    /**
     * Converts the specified z-value to a view ordinate value using the current plot
     * range
     *
     * @param zValue The model z-value to be converted
     * @return the view z-value for the specified model z-value using the current plot
     *         range
     */
    /* package */ final float convertModelZToViewZ (final float zValue) {
        // Requires a non-null data model. The result depends on the current plot range.
        return getPlotDataModel().convertModelZToViewZ(zValue, getPlotRange());
    }
    /**
     * Converts the specified view ordinate value to a texture value using the current
     * texture generation parameters
     *
     * @param zValueInView The view z-value to be converted
     * @return The texture z-value corresponding to the specified view z-value
     */
    /* package */ final float convertViewZToTextureZ (final float zValueInView) {
        // Uses the parameters computed by the last plotDataModelDidChange, which are null when no
        // data model is set.
        return getPlotDataModel().convertViewZToTextureZ(zValueInView, _topoTexGenParams);
    }
    /**
     * Populates the specified xyz array with the x-y-z view coordinates values
     * corresponding to the specified row and column of the data model
     *
     * @param xyz The 3-tuple whose x-, y- and z-values are populated (in view)
     * @param rowIndex The row index
     * @param columnIndex The column index
     */
    /* package */ final void getViewXYZAt (final float[] xyz, final int rowIndex,
                                           final int columnIndex) {
        getPlotDataModel().getViewXYZAt(xyz, rowIndex, columnIndex, getPlotRange());
    }
    /**
     * Returns a copy of the texture parameters calculated during the last call to
     * {@link #plotDataModelDidChange}, as returned from
     * {@link S53DPlotDataModel#topoTexGenParams(S5Range, S5Range)}
     *
     * @return a copy of the topoTexGenParms
     */
    /* package */ final float[] getTopoTexGenParams () {
        // Requires a data model to have been set; without one, _topoTexGenParams is null and
        // copyOf throws. The copy keeps callers from changing the stored parameters.
        return Arrays.copyOf(_topoTexGenParams, _topoTexGenParams.length);
    }
    /**
     * Returns {@code true} if and only if the topography texture is valid
     *
     * @return {@code true} if and only if the topography texture is valid
     */
    /* package */ final boolean isTopoTextureValid () {
        return _topoTextureValid;
    }
    /**
     * Returns the texture model; if non-null and {@link #isTopoTextureValid} is
     * {@code true}, this model describes the texture currently loaded into a GL context
     *
     * @return the texture model; may be null
     */
    /* package */ final TopoTextureModel getTopoTextureModel () {
        return _topoTextureModel;
    }
    /**
     * Sets the number of colors in the texture to be loaded into a GL context, creates
     * the matching texture model and marks the texture as valid
     *
     * @param availableTextureWidth The number of colors to be contained in the texture
     *           or zero (for "unspecified") in which case the number of topography
     *           colors of the plot data model is used
     */
    /* package */ final void setAvailableTextureWidth (final int availableTextureWidth) {
        // Requires a data model; with a null model this call throws.
        final Color[] topoColors = _plotDataModel.getTopoColors();

        // Zero means use the number of topography colors. Example: 0 with 16 colors gives 16, and
        // 256 stays 256.
        _availableTextureWidth = (availableTextureWidth != 0) ? availableTextureWidth : topoColors.length;
        _topoTextureModel = new TopoTextureModel(topoColors, _availableTextureWidth);
        // A later range or model change clears this flag again.
        _topoTextureValid = true;
    }
    /**
     * Returns the {@code TextRenderer} for this GL context
     *
     * @return the {@code TextRenderer} for this GL context
     */
    /* package */ final TextRenderer getTextRenderer () {
        return _textRenderer;
    }
    /**
     * Returns {@code true} if and only if the billboards are valid and sorted
     *
     * @return {@code true} if and only if the billboards are valid and sorted
     */
    /* package */ final boolean isBillboardsValid () {
        // Both the content and the order must be current; otherwise the caller must run
        // validateBillboards first.
        return _billboardsValid && _billboardsSortValid;
    }
    /**
     * Returns an immutable list of the {@link S5GLBillboard}s for this model
     *
     * @return an immutable list of the {@link S5GLBillboard}s for this model
     */
    /* package */ final List<S5GLBillboard> getBillboards () {
        // This view reflects later clears and sorts of the list; it is not a snapshot.
        return Collections.unmodifiableList(_billboards);
    }
    /**
     * Validates the billboards, if not already validated
     *
     * @param modelViewProjectionMatrix The concatenated modelView and projection matrix used
     *           to sort the billboards
     */
    /* package */ final void validateBillboards (final float[] modelViewProjectionMatrix) {
        // A rebuild always forces a re-sort, because the new list has no keys yet. The list is
        // cleared first because createBillboards only appends. With no data model the list stays
        // empty but is still marked valid.
        if (!_billboardsValid) {
            _billboards.clear();
            createBillboards();
            _billboardsValid = true;
            _billboardsSortValid = false;
        }

        // A sort alone is enough after a rotation, since the billboards themselves are unchanged.
        if (!_billboardsSortValid) {
            sortBillboards(modelViewProjectionMatrix);
            _billboardsSortValid = true;
        }
    }
    /**
     * Returns the read-only {@code FloatBuffer} containing the row and column label
     * leaders (i.e. OpenGL lines); may be null
     *
     * @return the {@code FloatBuffer} containing the row and column label leaders
     *         (i.e. OpenGL lines); may be null
     */
    /* package */ final FloatBuffer getLabelLeadersBuffer () {
        return _labelLeadersBuffer;
    }
    /**
     * Controls whether the overlay grid is visible (true) or not
     *
     * @param overlayGridVisible The overlay grid is visible or not
     */
    private void setOverlayGridVisible (final boolean overlayGridVisible) {
        // Only this class can change grid visibility; others can only read it.
        _overlayGridVisible = overlayGridVisible;
    }
    /**
     * Returns true if the overlay grid is visible
     *
     * @return  true if the overlay grid is visible
     */
    /* package */ boolean isOverlayGridVisible () {
        return _overlayGridVisible;
    }
    /**
     * Returns the clear color components
     *
     * @return the clear color components
     */
    /* package */ final float[] getClearColor () {
        // Returns the stored array without copying. Unless replaced, it is the shared default
        // array, so callers must not write into it.
        return _clearColor;
    }
    /**
     * Returns the value for GL_LIGHT_MODEL_AMBIENT or null if is has not been set
     *
     * @return the value for GL_LIGHT_MODEL_AMBIENT or null if is has not been set
     */
    /* package */ final float[] getAmbientLight () {
        // A null value means the light model ambient is not to be set. The copy keeps callers from
        // changing the shared default.
        return (_ambientLight != null) ? Arrays.copyOf(_ambientLight,
                                                       _ambientLight.length)
                                       : null;
    }
    /**
     * Returns the value for GLMaterial front ambient colors or null if is has not been
     * set
     *
     * @return the value for GLMaterial front ambient colors or null if is has not been
     *         set
     */
    /* package */ final float[] getMaterialFrontAmbient () {
        return (_materialFrontAmbient != null) ? Arrays.copyOf(_materialFrontAmbient,
                                                               _materialFrontAmbient.length)
                                               : null;
    }
    /**
     * Returns the value for GLMaterial front diffuse colors or null if is has not been
     * set
     *
     * @return the value for GLMaterial front diffuse colors or null if is has not been
     *         set
     */
    /* package */ final float[] getMaterialFrontDiffuse () {
        return (_materialFrontDiffuse != null) ? Arrays.copyOf(_materialFrontDiffuse,
                                                               _materialFrontDiffuse.length)
                                               : null;
    }
    /**
     * Returns the value for GLMaterial front specular colors or null if is has not been
     * set
     *
     * @return the value for GLMaterial front specular colors or null if is has not been
     *         set
     */
    /* package */ final float[] getMaterialFrontSpecular () {
        return (_materialFrontSpecular != null) ? Arrays.copyOf(_materialFrontSpecular,
                                                                _materialFrontSpecular.length)
                                                : null;
    }
    /**
     * Returns the value for GLMaterial front shininess or null if is has not been
     * set
     *
     * @return the value for GLMaterial front shininess or null if is has not been
     *         set
     */
    /* package */ final float[] getMaterialFrontShininess () {
        return (_materialFrontShininess != null) ? Arrays.copyOf(_materialFrontShininess,
                                                                 _materialFrontShininess.length)
                                                 : null;
    }
    /**
     * Returns the value for GLMaterial front emission colors or null if is has not been
     * set
     *
     * @return the value for GLMaterial front emission colors or null if is has not been
     *         set
     */
    /* package */ final float[] getMaterialFrontEmission () {
        return (_materialFrontEmission != null) ? Arrays.copyOf(_materialFrontEmission,
                                                                _materialFrontEmission.length)
                                                : null;
    }
    /**
     * Returns the value for GLMaterial back ambient colors or null if is has not been
     * set
     *
     * @return the value for GLMaterial back ambient colors or null if is has not been
     *         set
     */
    /* package */ final float[] getMaterialBackAmbient () {
        return (_materialBackAmbient != null) ? Arrays.copyOf(_materialBackAmbient,
                                                              _materialBackAmbient.length)
                                              : null;
    }
    /**
     * Returns the value for GLMaterial back diffuse colors or null if is has not been
     * set
     *
     * @return the value for GLMaterial back diffuse colors or null if is has not been
     *         set
     */
    /* package */ final float[] getMaterialBackDiffuse () {
        return (_materialBackDiffuse != null) ? Arrays.copyOf(_materialBackDiffuse,
                                                              _materialBackDiffuse.length)
                                              : null;
    }
    /**
     * Returns the value for GLMaterial back specular colors or null if is has not been
     * set
     *
     * @return the value for GLMaterial back specular colors or null if is has not been
     *         set
     */
    /* package */ final float[] getMaterialBackSpecular () {
        return (_materialBackSpecular != null) ? Arrays.copyOf(_materialBackSpecular,
                                                               _materialBackSpecular.length)
                                               : null;
    }
    /**
     * Returns the value for GLMaterial back shininess or null if is has not been
     * set
     *
     * @return the value for GLMaterial back shininess or null if is has not been
     *         set
     */
    /* package */ final float[] getMaterialBackShininess () {
        return (_materialBackShininess != null) ? Arrays.copyOf(_materialBackShininess,
                                                                _materialBackShininess.length)
                                                : null;
    }
    /**
     * Returns the value for GLMaterial back emission colors or null if is has not been
     * set
     *
     * @return the value for GLMaterial back emission colors or null if is has not been
     *         set
     */
    /* package */ final float[] getMaterialBackEmission () {
        return (_materialBackEmission != null) ? Arrays.copyOf(_materialBackEmission,
                                                               _materialBackEmission.length)
                                               : null;
    }
    /**
     * Returns true if and only if the model determines (via {@link GLInfo#isGLHasTextureNonPowerOfTwo()}
     * that the GL context supports textures with non-power-of-two dimensions
     *
     * @return true if and only if the model determines (via {@link GLInfo#isGLHasTextureNonPowerOfTwo()}
     *         that the GL context supports textures with non-power-of-two dimensions
     */
    /* package */ final boolean isGLHasTextureNonPowerOfTwo () {
        // Requires setGLInfo to have been called first; until then _glInfo is null.
        return _glInfo.isGLHasTextureNonPowerOfTwo();
    }
    /**
     * Sets the {@link GLInfo} instance
     *
     * @param glInfo The {@code glInfo} to be set
     */
    /* package */ final void setGLInfo (final GLInfo glInfo) {
        _glInfo = glInfo;
    }
    /* End Instance Methods */
}
/* End of File */
