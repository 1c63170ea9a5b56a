/*
 * Copies a table of Float cells into a float grid rounded to multiples of 0.001, and records the
 * smallest and largest rounded value as an S5Range. One extra row repeating the first is appended,
 * so the row count it reports is the table's plus one. getValues returns copies, so callers cannot
 * change the stored grid.
 */
package solar5.utils;

import java.util.Arrays;

import javax.swing.table.TableModel;

final class ValuesModel
{
   private final static int PRECISION = -3;
   /**
    * 10^-3, i.e. 0.001.
    */
   private final static double QUANTUM_STEP = Math.pow( 10, PRECISION );

   private final int _rowCount;
   private final int _columnCount;
   private final float[][] _values;
   /**
    * Range of the quantized values.
    */
   private final S5Range _valueRange;


   private static double quantize( final double value,
                                   final double quantumStep )
   {
      // Rounds to the nearest multiple of quantumStep, with ties going to the even multiple, e.g.
      // 1.23456 gives rint(1234.56) = 1235, then 1.235.
      return Math.rint( value / quantumStep )*quantumStep;
   }


   private float[][] deepCopy( final float[][] floatArray )
   {
      final int length = floatArray.length;
      final float[][] copy = new float[length][];

      for ( int i = 0; i < length; ++i )
      {
         // Each row is copied separately, so in the copy the wrap-around row is no longer the same
         // array as row 0.
         copy[i] = Arrays.copyOf( floatArray[i], floatArray[i].length );
      }

      return copy;
   }


   @Override
   public String toString()
   {
      return "[" + super.toString() + "]"
             + ",rowCount=" + _rowCount
             + ",columnCount=" + _columnCount
             + ",values=" + Arrays.deepToString( _values )
             + ",valueRange=" + _valueRange;
   }


   ValuesModel( final TableModel model )
   {
      final int rowCount = model.getRowCount();
      final int paddedRowCount = rowCount + 1;
      final int columnCount = model.getColumnCount();
      final float[][] values = new float[paddedRowCount][];
      float minValue = Float.MAX_VALUE;
      // Starting at the opposite extremes lets the first value set both bounds; for an empty table
      // the range stays from Float.MAX_VALUE to -Float.MAX_VALUE.
      float maxValue = -1 * Float.MAX_VALUE;

      for ( int row = 0; row < rowCount; ++row )
      {
         final float[] floats = new float[columnCount];

         for ( int column = 0; column < columnCount; ++column )
         {
            // Every cell must be a Float: another type throws ClassCastException, and null throws
            // NullPointerException on unboxing.
            float value = (Float)model.getValueAt( row, column ) ;
            
            // Quantize the input value
            value = (float)quantize( value, QUANTUM_STEP );

            floats[column] = value;
            
            if ( minValue > value )
            {
               minValue = value;
            }
      
            if ( maxValue < value )
            {
               maxValue = value;
            }
         }

         values[row] = floats;
      }

      // Repeat the first row after the last one so the data wraps around.
      values[rowCount] = values[0];

      // Includes the padding row, so a 24-row table reports 25.
      _rowCount = paddedRowCount;
      _columnCount = columnCount;
      _values = values;
      _valueRange = new S5Range( minValue, maxValue );
   }


   final int getRowCount()
   {
      return _rowCount;
   }


   final int getColumnCount()
   {
      return _columnCount;
   }


   final float[][] getValues()
   {
      return deepCopy( _values );
   }


   final S5Range getValueRange()
   {
      return _valueRange;
   }

}
