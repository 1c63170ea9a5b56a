/*
 * Maps coordinates and font sizes laid out for a 792 x 433 center panel onto a canvas of another
 * size. The canvas constructor computes a factor for each axis and a font factor, and
 * setScalingPolicy decides whether the accessors apply them. In this code it turns scaling off on
 * every OS, so x and y return their input and the scale accessors return 1.
 */
package solar5.utils;

import java.awt.Dimension;

import solar5.Logger;
import solar5.Solar5App;

public class ScaleCenterPanel
   implements Solar5App.OperatingSystemQueryable
{
   private static final int CENTERPANEL_WIDTH_X = 792;
   private static final int CENTERPANEL_HEIGHT_Y = 433;

   private boolean m_enableScaling;
   private double m_scaleX, m_scaleY, m_scaleFont;
   private boolean m_goodDimension;
   
   private void setScalingPolicy()
   {
      if ( WINDOWS_OS )
      {
         m_enableScaling = false;
      }
      else
      {
         m_enableScaling = false;
      }
   }
   
   /**
    * Leaves every factor at 0, so isGoodDimension is false.
    */
   public ScaleCenterPanel()
   {
      m_scaleX = 0;
      m_scaleY = 0;
      m_goodDimension = false;
      
      setScalingPolicy();
      
   }

   public ScaleCenterPanel( final Dimension canvasDimension )
   {
      m_scaleX = canvasDimension.getWidth() / CENTERPANEL_WIDTH_X;
      m_scaleY = canvasDimension.getHeight() / CENTERPANEL_HEIGHT_Y;
      // Both factors are positive only when the canvas width and height both are; a zero size
      // fails this check.
      if ( m_scaleX > 0 && m_scaleY > 0 )
      {
         m_goodDimension = true;
      }
      else
      {
         m_goodDimension = false;
      }
      
      // The font follows the smaller factor so text fits both axes, e.g. a 1188 x 866 canvas gives
      // 1.5 and 2.0, so the font factor is 1.5.
      if ( m_scaleX < m_scaleY )
      {
         m_scaleFont = m_scaleX;
      }
      else
      {
         m_scaleFont = m_scaleY;
      }
      
      setScalingPolicy();
      
      Logger.notice.println( "ScaleCenterPanel(): m_GoodDimension="+m_goodDimension );
   }


   public boolean isGoodDimension()
   {
      return m_goodDimension;
   }
   
   public int x( int x )
   {
      if ( m_enableScaling )
      {
         // The product is computed as a double and truncated back to int, e.g. 5 with a factor of
         // 1.5 gives 7.
         x *= m_scaleX;
      }
      return x;
   }
   
   public int y( int y )
   {
      if ( m_enableScaling )
      {
         y *= m_scaleY;
      }
      return y;
   }
   
   public double scaleX()
   {
      if ( m_enableScaling )
      {
         return m_scaleX;
      }
      else
      {
         return 1.0;
      }
   }
   
   public double scaleY()
   {
      if ( m_enableScaling )
      {
         return m_scaleY;
      }
      else
      {
         return 1.0;
      }
   }
   
   public float fontScale()
   {   
      if ( m_enableScaling )
      {
         return (float)m_scaleFont;
      }
      else
      {
         return 1.0f;
      }
   }
   
   public boolean isScalingActive()
   {
      return m_enableScaling;
   }
   
}
