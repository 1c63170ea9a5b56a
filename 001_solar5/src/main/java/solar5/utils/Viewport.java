/*
 * Holds an immutable rectangle given by its origin and size, with its width-to-height ratio
 * computed once at construction.
 */
package solar5.utils;

class Viewport
{
   private final int _x, _y, _width, _height;
   private final float _aspectRatio;


   @Override
   public String toString()
   {
      return "<" + super.toString() + ">"
             + ",x=" + _x
             + ",y=" + _y
             + ",width=" + _width
             + "height=" + _height
             + "aspectRatio=" + _aspectRatio;
   }


   Viewport( final int x, final int y, final int width, final int height )
   {
      _x = x;
      _y = y;
      _width = width;
      _height = height;
      // Uses float division, e.g. 800 x 600 gives 1.3333; a height of 0 gives Infinity, or NaN
      // when width is also 0.
      _aspectRatio = (float)width / height;
   }


   final int getX()
   {
      return _x;
   }

   final int getY()
   {
      return _y;
   }


   final int getWidth()
   {
      return _width;
   }


   final int getHeight()
   {
      return _height;
   }


   final float getAspectRatio()
   {
      return _aspectRatio;
   }

}
