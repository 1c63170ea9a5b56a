/*
 * Samples a Color array into a fixed-width RGB byte buffer at construction. Afterwards it answers
 * colour lookups by a location in [0,1] and hands out the bytes through GLBuffers. Lookups move
 * _buffer's position and rewind it, so the buffer rests at position 0 between calls and calls must
 * not overlap.
 */
package solar5.utils;

import com.jogamp.opengl.util.GLBuffers;

import java.awt.Color;
import java.nio.ByteBuffer;

/**
 *  This class creates a 1D texture map from the given <code>Color[]</code> values.
 *  The output takes form as a <code>ByteBuffer</code> suitable for use with GLAPI.
 *  The class fits the <code>Color[]</code> values to the length of the <code>ByteBuffer</code> by sampling them.
 */
class TopoTextureModel
   implements Vec3Constants, RGBConstants
{
   private final int _width;
   private final ByteBuffer _buffer;


   private static void getColorBytesForColor( final byte[] colorBytes, final Color color )
   {
      // The casts keep the low 8 bits, so 200 is stored as the signed byte -56.
      colorBytes[0] = (byte)color.getRed();
      colorBytes[1] = (byte)color.getGreen();
      colorBytes[2] = (byte)color.getBlue();
      return;
   }


   private static Color colorForColorBytes( final byte[] colorBytes )
   {
      // Masking with 0xFF undoes the sign, turning -56 back into 200.
      return new Color( 0xFF & colorBytes[0],
                        0xFF & colorBytes[1],
                        0xFF & colorBytes[2] );
   }


   /**
    * Texel i takes colors[(int)(i * colors.length / width)], e.g. 4 colors and width 8 give a
    * factor of 0.5 and indices 0,0,1,1,2,2,3,3, while 8 colors and width 4 give 0,2,4,6. colors
    * must hold at least one entry because colors[0] is read before the loop.
    */
   private static ByteBuffer createBuffer( final Color[] colors, final int width )
   {
      final ByteBuffer buffer = ByteBuffer.wrap( new byte[width*VEC3_LENGTH] );
      final byte[] colorBytes = MatrixUtilities.newVecRGB();
      final float factor = (float)colors.length / width;
      int currentIndex = 0;

      getColorBytesForColor( colorBytes, colors[currentIndex] );

      for ( int i = 0; i < width; ++i )
      {
         final int offsetIndex = (int)( i * factor );

         // The colour bytes are refreshed only when the sampled index changes; repeated texels
         // reuse the last bytes.
         if ( currentIndex != offsetIndex )
         {
            currentIndex = offsetIndex;
            getColorBytesForColor( colorBytes, colors[currentIndex] );
         }

         buffer.put( colorBytes );
      }

      // flip sets the limit to the bytes written and the position to 0, so readers see the whole
      // texture.
      buffer.flip();

      return buffer;
   }


   private void getColorBytesAtIndex( final byte[] colorBytes, final int index )
   {
      _buffer.position( index*VEC3_LENGTH );
      _buffer.get( colorBytes );
      // Restores position 0 for later lookups and for getBuffer.
      _buffer.rewind();
   }


   @Override
   public final String toString()
   {
      return "[" + super.toString() + "]"
             + ",width=" + _width
             + ",buffer=" + _buffer;
   }


   TopoTextureModel( final Color[] colors, final int width )
   {
      _width = width;
      _buffer = createBuffer( colors, width );
   }



   final int getWidth()
   {
      return _width;
   }


   final void getColorBytesAtLocation( final byte[] colorBytes,
                                             final float location )
   {
      // For convenience of using this method to get RGB bytes that
      // represent the minimum/maximum colors, include these inclusive limits.
      if ( location < 0.0f )
      {
         getColorBytesAtIndex( colorBytes, 0 );
      }
      else
      {
         if ( location >= 1.0f )
         {
            getColorBytesAtIndex( colorBytes, _width - 1 );

         }
         else
         {
            // Truncation maps [0,1) onto 0..width-1, e.g. 0.5 with width 256 reads texel 128. A
            // NaN location fails both tests and also lands on texel 0.
            getColorBytesAtIndex( colorBytes, (int)( location*_width ));
         }
      }

      return;
   }



   /**
    * reusedColorBytes is overwritten on each call, and a new Color is built from it.
    */
   final Color getColorAtLocation( final float location,
                                   final byte[] reusedColorBytes)
   {
      getColorBytesAtLocation( reusedColorBytes, location );
      return colorForColorBytes( reusedColorBytes );
   }
   
   
   final ByteBuffer getBuffer()
   {
      return GLBuffers.copyByteBuffer( _buffer );
   }

}
