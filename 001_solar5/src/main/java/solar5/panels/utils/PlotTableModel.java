/*
 * Holds heat plot values as a read-only Swing table of 12 rows and 25 columns, divided by 1000
 * from a source array of at least 12 rows of 24 columns supplied by the heat model. The extra
 * first column repeats the last source column, shifting the others right by one.
 * clampAndInterpolate blends two such tables into a new one of the same shape.
 */
package solar5.panels.utils;

import javax.swing.table.AbstractTableModel;

import solar5.server.SchemeHet;
import solar5.utils.S5Range;

final class PlotTableModel extends AbstractTableModel {
    private static final int SOURCE_ROW_COUNT = 12;
    private static final int SOURCE_COLUMN_COUNT = 24;
    private static final int DATA_SCALE = 1000;

    /**
     * Output row 0 reads source row 11 and row r reads row r-1, moving the last source row to the
     * top.
     */
    private static final int [] ROW_REMAP = { 
        11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 
    };
    /**
     * Output column 0 reads source column 23 and column c reads column c-1, so columns 1 to 24
     * hold source columns 0 to 23.
     */
    private static final int [] COLUMN_REMAP = { 
        23, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23 
    }; 
      
    private final int _rowCount, _columnCount;
    private final float [][] _dataArray;
    private final boolean _twelveDay;
    
    /**
     * In twelve-day mode rows stay in order: column 0 of row 0 reads [0][0] and column 0 of row r
     * reads column 23 of the previous row, chaining rows end to end. Otherwise both remaps apply.
     * A source value of 2500 becomes 2.5f.
     */
    private static float getValueFor(double [][] topoRemappedFARADOCArray, 
                    int row, int column, boolean uitsOver12) {
       double value;
       if (uitsOver12) {
          if (column == 0) {
             if (row == 0) {
                value = topoRemappedFARADOCArray[0][0];
             } else {
                value = topoRemappedFARADOCArray[row-1][23];
             }
          } else {
             value = topoRemappedFARADOCArray[row][COLUMN_REMAP[column]];
          }
       } else
       {        
          value = topoRemappedFARADOCArray[ROW_REMAP[row]][COLUMN_REMAP[column]];
       }
       return (float) value / DATA_SCALE;
    }
    
    private PlotTableModel(int rowCount, int columnCount, float [][] dataArray, boolean twelveDay) {
        _rowCount = rowCount;
        _columnCount = columnCount;
        _dataArray = dataArray;
        _twelveDay = twelveDay;
    }
    
    private PlotTableModel(double [][] topoRemappedFARADOCHDDVal, boolean uitsOver12) {
        // Fills each of the 12 rows with 25 values from getValueFor.
        float [][] dataArray = new float [SOURCE_ROW_COUNT][];
        for (int row = 0; row < SOURCE_ROW_COUNT; ++row) {
            float [] columnArray = new float [SOURCE_COLUMN_COUNT + 1];
            for (int column = 0; column < SOURCE_COLUMN_COUNT + 1; ++column) {
                columnArray[column] = getValueFor(topoRemappedFARADOCHDDVal, 
                    row, column, uitsOver12);
            }
            dataArray[row] = columnArray;
        }        
        
        _rowCount = SOURCE_ROW_COUNT;
        _columnCount = SOURCE_COLUMN_COUNT + 1;
        _dataArray = dataArray;
        _twelveDay = uitsOver12;
    }
    
    PlotTableModel(HeatModel heatModel, boolean uitsOver12, 
        int topoPlotId, SchemeHet hetero, Solar5DataIntegrity sdi) {
        
        this(
           heatModel.getPlotDataArray(hetero, uitsOver12, topoPlotId, sdi),
           uitsOver12
        );
        
    }
    
    /**
     * sinValue at or below 0 returns this model and at or above 1 returns superArray, neither
     * copied; between them each cell is blended with S5Range.clampAndInterpolate into a new model
     * that keeps this model's size and twelve-day flag. superArray needs at least as many rows and
     * columns.
     */
    final PlotTableModel clampAndInterpolate(float sinValue, PlotTableModel superArray) {
        PlotTableModel result;
        if (sinValue <= 0) {
            result = this;
        } else if (sinValue >= 1) {
            result = superArray;
        } else {
            float [][] dataArray = new float [_rowCount][];
            for (int row = 0; row < _rowCount; ++row) {
                float [] columnArray = _dataArray[row];
                float [] superColumnArray = superArray._dataArray[row];
                float [] destColumnArray = new float [_columnCount];
                for (int column = 0; column < _columnCount; ++column) {
                    destColumnArray[column] = S5Range.clampAndInterpolate(sinValue, 
                        columnArray[column], superColumnArray[column]);
                }
                dataArray[row] = destColumnArray;
            }
            result = new PlotTableModel(_rowCount, _columnCount, dataArray, _twelveDay);
        }
        return result;
    }
    
    public final int getRowCount() { return _rowCount; }
    public final int getColumnCount() { return _columnCount; }
    /**
     * The float is returned boxed as a Float.
     */
    public final Object getValueAt(int row, int column) { return _dataArray[row][column]; }
}
