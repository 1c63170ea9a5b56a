/*
 * Holds, in final fields, the grid of values for a 3D plot read from a Swing TableModel, and turns
 * those values into view-space coordinates. The constructor gets the row count, column count,
 * values and value range through ValuesModel. It spreads X positions evenly over sizeX, one per
 * column, and Y positions over sizeY, one per row. Z passes through an S5Range normalization
 * before it is scaled by sizeZ, and the same view Z feeds texture-generation parameters that map a
 * topo range onto texture coordinates. Name, color and axis arrays are copied on the way in and
 * out.
 */
package solar5.utils;

import com.jogamp.opengl.GL;

import heed.plot3d.Plot;
import heed.plot3d.RibbonPlot;
import heed.plot3d.SurfacePlot;

import java.awt.Color;
import java.util.Arrays;

import javax.swing.table.TableModel;

import solar5.Properties;

/**
 * This class holds the plot's values in model space and converts them to
 * view-space coordinates.
 */
public class S53DPlotDataModel {

  private static final int X_INDEX = 0;
  private static final int Y_INDEX = 1;
  private static final int Z_INDEX = 2;
  private static final int T_INDEX = 3;
  private static final int VEC3_LENGTH = 3;
  /**
   * Only SURFACE and RIBBON can be turned into a Plot here. createPlot throws AssertionError for
   * the other modes, and a null mode throws NullPointerException at the switch.
   */
  public static enum PlotMode {
    SURFACE,
    RIBBON,
    HIDDEN_LINE,
    LINE,
    SOLID_RIBBON;
    
    public static final Plot createPlot(PlotMode plotMode) {
      final Plot plot;

      switch (plotMode) {
      case SURFACE:
          plot = new SurfacePlot();
        break;
      case RIBBON:
         plot = new RibbonPlot();
        break;
      default:
        throw (new AssertionError("Unsupported plot mode: " + plotMode));
      }

      return plot;
    }
  }
  private static final PlotMode DEFAULT_PLOT_MODE = PlotMode.SURFACE;
  private static final int DEFAULT_PREFERRED_TOPO_TEXTURE_WIDTH = 64;
  private static final float MODEL_REFERENCE_Z = 0f;
  private static final float DEFAULT_SKIN_THICKNESS = 0.1f;
  private static final byte[] COLOR_BLACK_UBV = {0, 0, 0};
  /**
   * Each -1 byte reads as 255 when taken as unsigned, as GL unsigned-byte colors are.
   */
  private static final byte[] COLOR_WHITE_UBV = {-1, -1, -1};
  public static final float WHITE_LINE_WIDTH = 1f;
  /**
   * Half the white line width, 0.5.
   */
  public static final float BLACK_LINE_WIDTH = WHITE_LINE_WIDTH / 2f;
  public static final int LINE_SMOOTHING_HINT = GL.GL_DONT_CARE;
  public static final int POLYGON_SMOOTHING_HINT = GL.GL_DONT_CARE;
  /**
   * Resolved once during class initialization, falling back to the given text when the property
   * lookup returns null.
   */
  public static final String STRING_MINIMUM = getResourceString("Model3D.Min", "Min");
  public static final String STRING_MAXIMUM = getResourceString("Model3D.Max", "Max");

  private static String getResourceString(final String key, final String defaultString) {
    final String string = Properties.getString(key);

    return (string != null) ? (string) : (defaultString);
  }

  /**
   * Spaces pointCount values evenly from 0 to size inclusive. Example: size 10 with 5 points gives
   * an interval of 2.5 and the values 0, 2.5, 5, 7.5, 10. At least two points are needed for a
   * finite interval.
   */
  private static float[] createAxisValues(final float size, final int pointCount) {
    final float[] axisValues = new float[pointCount];
    final float axisInterval = size / (float) (pointCount - 1);

    for (int axisIndex = 0; axisIndex < pointCount; ++axisIndex) {
      axisValues[axisIndex] = axisIndex * axisInterval;
    }

    return axisValues;
  }

  private static Color[] defaultTopoColors() {
    final Color[] topoColors = new Color[] {
      new Color(0, 0, 168),
      new Color(84, 84, 252),
      new Color(0, 168, 168),
      new Color(252, 84, 252),
      new Color(168, 0, 168)
    };

    return topoColors;
  }

  /**
   * Scales the value range's normalization of modelZ by sizeZ, so a normalized 0.5 with sizeZ 4
   * gives a view Z of 2.
   */
  private static float convertModelZToViewZ(final float modelZ, final S5Range valueRange, final float sizeZ) {
    float viewZ;

    viewZ = valueRange.normalize(modelZ) * sizeZ;

    return viewZ;
  }

  /**
   * Returns a plane {0, 0, scaleZ, offset} that maps a view Z to z * scaleZ + offset, putting the
   * topo range's lowest view Z at 0 and its highest at 1. Example: view Z from 2 to 6 gives scaleZ
   * 0.25 and offset -0.5, so a view Z of 4 maps to 0.5. A topo range with no span gives scaleZ 0
   * and maps every Z to 0.
   */
  private static float[] texGenParams(final S5Range valueRange, final S5Range topoRange, final float sizeZ) {
    final float minViewZ = convertModelZToViewZ(topoRange.getMinimumValue(), valueRange, sizeZ);
    final float maxViewZ = convertModelZToViewZ(topoRange.getMaximumValue(), valueRange, sizeZ);
    final float differenceZ = maxViewZ - minViewZ;
    final float scaleZ = (differenceZ == 0f) ? (0f) : (1f / differenceZ);

    final float[] params = new float[] {
      0f, 0f, scaleZ, -(minViewZ * scaleZ)
    };

    return params;
  }

  /**
   * Returns a fresh copy on each call, so callers can't alter the shared constant.
   */
  public static final byte[] getColorBlackUBV() {
    return Arrays.copyOf(S53DPlotDataModel.COLOR_BLACK_UBV, S53DPlotDataModel.COLOR_BLACK_UBV.length);
  }

  public static final byte[] getColorWhiteUBV() {
    return Arrays.copyOf(S53DPlotDataModel.COLOR_WHITE_UBV, S53DPlotDataModel.COLOR_WHITE_UBV.length);
  }
  private final int _rowCount;
  private final int _columnCount;
  /**
   * Values from ValuesModel, indexed [row][column] as getViewXYZAt reads them.
   */
  private final float[][] _values;
  private final S5Range _valueRange;
  private final PlotMode _plotMode;
  private final float _sizeX;
  private final float _sizeY;
  private final float _sizeZ;
  private final String[] _rowNames;
  private final String[] _columnNames;
  private final String _legendHeaderText;
  private final String _legendFooterText;
  private final int _preferredTopoTextureWidth;
  private final Color[] _topoColors;
  private final String _debugName;
  /**
   * Per-column X and per-row Y positions, computed once in the constructor.
   */
  private final float[] _xAxisValues;
  private final float[] _yAxisValues;

  private String paramString() {
    return ("rowCount=" + _rowCount
        + ",columnCount=" + _columnCount
        + ",values=" + Arrays.deepToString(_values)
        + ",valueRange=" + _valueRange
        + ",sizeX=" + _sizeX
        + ",sizeY=" + _sizeY
        + ",sizeZ=" + _sizeZ
        + ",rowNames=" + Arrays.toString(_rowNames)
        + ",columnNames=" + Arrays.toString(_columnNames)
        + ",legendHeaderText=" + _legendHeaderText
        + ",legendFooterText=" + _legendFooterText
        + ",preferredTopoTextureWidth=" + _preferredTopoTextureWidth
        + ",topoColors=" + Arrays.toString(_topoColors)
        + ",debugName=" + _debugName
        + ",xAxisValues=" + Arrays.toString(_xAxisValues)
        + ",yAxisValues=" + Arrays.toString(_yAxisValues));
  }

  @Override
  public final String toString() {
    return ("[" + super.toString() + "],")
        + paramString();
  }

  /**
   * topoColors must not be null, since Arrays.copyOf is called on it; rowNames and columnNames may
   * be null and then stay null. A preferredTopoTextureWidth of zero or less is replaced by 64. X
   * axis values come from the column count and Y axis values from the row count.
   */
  public S53DPlotDataModel(
      final TableModel tableModel,
      final PlotMode plotMode,
      final float sizeX,
      final float sizeY,
      final float sizeZ,
      final String[] rowNames,
      final String[] columnNames,
      final String legendHeaderText,
      final String legendFooterText,
      final int preferredTopoTextureWidth,
      final Color[] topoColors,
      final String debugName) {

    final ValuesModel valuesModel = new ValuesModel(tableModel);

    _rowCount = valuesModel.getRowCount();
    _columnCount = valuesModel.getColumnCount();
    _values = valuesModel.getValues();
    _valueRange = valuesModel.getValueRange();
    _plotMode = plotMode;
    _sizeX = sizeX;
    _sizeY = sizeY;
    _sizeZ = sizeZ;
    _rowNames = (rowNames != null) ? (Arrays.copyOf(rowNames, rowNames.length)) : (null);
    _columnNames = (columnNames != null) ? (Arrays.copyOf(columnNames, columnNames.length)) : (null);
    _legendHeaderText = legendHeaderText;
    _legendFooterText = legendFooterText;
    _preferredTopoTextureWidth = (preferredTopoTextureWidth > 0) ? (preferredTopoTextureWidth) : (DEFAULT_PREFERRED_TOPO_TEXTURE_WIDTH);
    _topoColors = Arrays.copyOf(topoColors, topoColors.length);
    _debugName = debugName;
    _xAxisValues = createAxisValues(sizeX, _columnCount);
    _yAxisValues = createAxisValues(sizeY, _rowCount);
  }

  public S53DPlotDataModel(
      final TableModel tableModel,
      final PlotMode plotMode,
      final float sizeX,
      final float sizeY,
      final float sizeZ,
      final String[] rowNames,
      final String[] columnNames,
      final String legendHeaderText,
      final String legendFooterText,
      final int preferredTopoTextureWidth,
      final String debugName) {
    // Supplies the five built-in topo colors.
    this(tableModel, plotMode, sizeX, sizeY, sizeZ, rowNames, columnNames, legendHeaderText, legendFooterText, preferredTopoTextureWidth, defaultTopoColors(), debugName);
  }

  public final int getRowCount() {
    return _rowCount;
  }

  public final int getColumnCount() {
    return _columnCount;
  }

  public final S5Range getValueRange() {
    return _valueRange;
  }

  public final PlotMode getPlotMode() {
    return _plotMode;
  }

  public final float getSizeX() {
    return _sizeX;
  }

  public final float getSizeY() {
    return _sizeY;
  }

  public final float getSizeZ() {
    return _sizeZ;
  }

  /**
   * Returns a copy, or null when no row names were given.
   */
  public final String[] getRowNames() {
    return (_rowNames != null) ? (Arrays.copyOf(_rowNames, _rowNames.length)) : (null);
  }

  public final String[] getColumnNames() {
    return (_columnNames != null) ? (Arrays.copyOf(_columnNames, _columnNames.length)) : (null);
  }

  public final String getLegendHeaderText() {
    return _legendHeaderText;
  }

  public final String getLegendFooterText() {
    return _legendFooterText;
  }

  public final int getPreferredTopoTextureWidth() {
    return _preferredTopoTextureWidth;
  }

  public final Color[] getTopoColors() {
    return Arrays.copyOf(_topoColors, _topoColors.length);
  }

  public final String getDebugName() {
    return _debugName;
  }

  public final float[] getXAxisValues() {
    return Arrays.copyOf(_xAxisValues, _xAxisValues.length);
  }

  public final float[] getYAxisValues() {
    return Arrays.copyOf(_yAxisValues, _yAxisValues.length);
  }

  /**
   * Uses this model's sizeZ; convertViewZToTextureZ reads entries 2 and 3 of the returned array.
   */
  public final float[] topoTexGenParams(final S5Range valueRange, final S5Range topoRange) {
    return texGenParams(valueRange, topoRange, _sizeZ);
  }

  final float getModelReferenceZ() {
    return MODEL_REFERENCE_Z;
  }

  public final float getSkinThickness() {
    return DEFAULT_SKIN_THICKNESS;
  }

  /**
   * Converts a model-space Z value to view space using this model's Z size.
   *
   * @param modelZ
   * @param valueRange
   * @return
   */
  public final float convertModelZToViewZ(final float modelZ, final S5Range valueRange) {
    return convertModelZToViewZ(modelZ, valueRange, _sizeZ);
  }

  public final float convertViewZToTextureZ(final float viewZ, final float[] texGenParams) {
    final float texZ;

    // Applies the texGenParams plane to a Z-only point; its X and Y terms are zero, so they are
    // left out.
    texZ = (viewZ * texGenParams[2]) + texGenParams[3];

    return texZ;
  }

  /**
   * Fills the given array with the view-space Z values of all points.
   *
   * @param viewZValues
   * @param valueRange
   */
  public final void getViewZValues(final float[][] viewZValues, final S5Range valueRange) {
    valueRange.getNormalizedArray(viewZValues, _values, _sizeZ);
  }

  /**
   * Stores the view-space X, Y and Z of the given point.
   *
   * @param viewXYZ
   * @param rowIndex
   * @param columnIndex
   * @param valueRange
   */
  public final void getViewXYZAt(final float[] viewXYZ, final int rowIndex, final int columnIndex, final S5Range valueRange) {
    // rowIndex and columnIndex must lie within the row and column counts, and viewXYZ needs at
    // least three entries, or an ArrayIndexOutOfBoundsException is thrown.
    viewXYZ[X_INDEX] = _xAxisValues[columnIndex];
    viewXYZ[Y_INDEX] = _yAxisValues[rowIndex];
    viewXYZ[Z_INDEX] = convertModelZToViewZ(_values[rowIndex][columnIndex], valueRange);
  }

  public final S5TopoRange[] createTopoRanges(final S5Range valueRange) {
    // Delegates to S5TopoRange with this model's own topo colors.
    return S5TopoRange.createTopoRanges(valueRange, _topoColors);
  }
}
