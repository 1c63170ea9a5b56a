/*
 * Holds the state of one OpenGL selection-mode pick at a mouse location. The expected order is
 * beginSelect, then initPickMatrix before drawing named objects, then endSelect to collect the hit
 * count, then processHits. processHits picks the nearest hit that the kind's filter accepts, asks
 * that hit for its plane, and intersects the viewpoint line with the plane. It writes the 3D hit
 * location into the caller's S5Point3D and sets the selected ID according to whether this is a
 * click, drag or release.
 */
package solar5.panels.utils.jogl;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.glu.GLU;

import java.awt.geom.Point2D;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Arrays;

import solar5.Logger;
import solar5.utils.S5Point3D;
import solar5.utils.S5VectorMath;

/**
 *
 * OpenGL rendering context select state
 *
 */

class SelectState {
    /**
     * Capacity in ints; with this many records the select buffer can overflow, in which case
     * glRenderMode returns a negative count and no hit is examined.
     */
    private static final int PICKING_BUFFER_SIZE=512;
    /**
     * 32 / 8 = 4, so the buffer is 512 × 4 = 2048 bytes.
     */
    private static final int BYTES_PER_INT=Integer.SIZE/Byte.SIZE;
    private final JOGLEventListener _eventListener;
    private final Point2D _hitLocation2D;
    // Select kinds: -200 click, 0 drag, -100 release
    private final int _selectKind;
    /**
     * Normal lookup is delegated to the event listener.
     */
    final double[] getNormal(int i)
    {
        return _eventListener.getNormal(i);
    }
    final boolean isClicking()
    {
        return _selectKind==-200;
    }
    final boolean isDragging()
    {
        return _selectKind==0;
    }
    final boolean isReleasing()
    {
        return _selectKind==-100;
    }
    /**
     * Supplied by the caller and changed in place by computeHitLocation, so the caller sees the
     * result through its own object.
     */
    private final S5Point3D _hitLocation3D;
    // Pass NIO buffer to gl.glSelectBuffer().
    // Direct buffer permits zero-copy access by native code.
    private final IntBuffer _selectBuffer;
    /**
     * Built in the constructor from the select kind and used by processHits.
     */
    private final HitFilter _hitFilter;
    /**
     * Zero until endSelect runs, so a search before then finds nothing.
     */
    private int _hitsCount;
    private Hit _nearestHit;
    final void setNearestHit(Hit nearestHit)
    {
        _nearestHit=nearestHit;
    }
    final Hit getNearestHit()
    {
        return _nearestHit;
    }
    /**
     * -1 means nothing is selected; set in the constructor and again by processHits.
     */
    private int _selectedID;
    /**
     * Null until computeHitLocation has run.
     */
    private double[] _hitLocationVec3;
    // -----------------------------------------------------------------
    final Hit findNearestHit(final HitFilter hitFilter,
                       final boolean modifierShiftDown)
    {
        // Keeps the hit with the smallest Z1 that the filter accepts, and ties keep the earlier
        // record. With Z1 values 5, 3, 4 where the hit at 3 is rejected, the result is 5 after the
        // first record, stays 5 after the second, and becomes 4 after the third. A negative or
        // zero count returns null.
        Hit result=null;
        for (int i = 0;i<_hitsCount;i++)
        {
            final Hit hit=new Hit(this,i,_selectBuffer);

            if (result==null || hit.getZ1()<result.getZ1())
            {
                if (hitFilter==null
                    || hitFilter.accept(hit,modifierShiftDown))
                    result=hit;
            }
        }
        return result;
    }
    // -----------------------------------------------------------------
    final Hit findNearestHit(boolean modifierShiftDown)
    {
        // With no filter, every hit is eligible.
        return findNearestHit(null,modifierShiftDown);
    }
    // -----------------------------------------------------------------
    int getSelectedID()
    {
        return _selectedID;
    }
    // -----------------------------------------------------------------
    double[] getHitLocationVec3()
    {
        // Returns a copy so callers cannot change the stored location; null if no location has
        // been computed.
        return (_hitLocationVec3==null)?null
          :Arrays.copyOf(_hitLocationVec3,_hitLocationVec3.length);
    }
    // -----------------------------------------------------------------
    void beginSelect(GL2 gl)
    {
        // The buffer must be registered before switching to GL_SELECT, as OpenGL requires.
        gl.glSelectBuffer(_selectBuffer.capacity(),_selectBuffer);
        // Don't remove or HIT RECORDS will not be generated.
        gl.glRenderMode(GL2.GL_SELECT);
    }
    // -----------------------------------------------------------------
    void initPickMatrix(GL2 gl,GLU glu)
    {
        // Flips y because AWT counts down from the top while OpenGL counts up from the bottom;
        // with a viewport height of 600, mouse y 100 becomes 500. The pick region is 1 by 1 pixel.
        final int[] viewport=new int[4];
        gl.glGetIntegerv(GL2.GL_VIEWPORT,viewport,0);
        glu.gluPickMatrix
        (
          _hitLocation2D.getX(),viewport[3]-_hitLocation2D.getY(),
          1.,1.,
          viewport,0
        );
    }
    // -----------------------------------------------------------------
    void endSelect(GL2 gl)
    {
        // Leaving select mode returns the number of hit records, which is negative if the buffer
        // overflowed.
        _hitsCount=gl.glRenderMode(GL2.GL_RENDER);
    }
    // -----------------------------------------------------------------
    static final double[] findHitLocation(
        final double[][] glEventListener_Viewpoint,
        final double[] plane)
    {
        // The two rows of the viewpoint array define the line; the multiplier t from the first
        // call picks the point on that line that the second call returns.
        final double t=
            S5VectorMath.planeLineIntersectionMultiplier
                (
                  plane,
                  glEventListener_Viewpoint[0],
                  glEventListener_Viewpoint[1]
                );
        final double[] result
            =S5VectorMath.planeLineIntersection
                (
                  (double[])null,
                  glEventListener_Viewpoint[0],
                  glEventListener_Viewpoint[1],
                  t
                );
        return result;
    }
    // -----------------------------------------------------------------
    void computeHitLocation(
        final double[][] glEventListener_Viewpoint,
        final double[] plane)
    {
        // Stores the array, then copies it into the caller's 3D point.
        _hitLocationVec3=findHitLocation(glEventListener_Viewpoint,plane);
        _hitLocation3D.setXYZ(_hitLocationVec3);
    }
    // -----------------------------------------------------------------
    double[] processHits
    (
        final double[][] glEventListener_Viewpoint,
        final boolean modifierShiftDown
    )
    {
        double[] result;
        // Uses the kind-specific filter built in the constructor.
        final Hit nearestHit=findNearestHit(_hitFilter,modifierShiftDown);
        // Stored even when null, so getNearestHit reflects this pass.
        setNearestHit(nearestHit);

        if (nearestHit==null)
            result=null;
        else
        {
            final double[] plane
                =nearestHit.findPlane();
            // With no plane there is no location, and _selectedID keeps whatever value it already
            // had.
            if (plane==null)
            {
                Logger.finer(
                    "(hit plane is null): nearestHit: {0}",
                    nearestHit
                );
                result=null;
            }
            else
            {
                computeHitLocation
                    (
                      glEventListener_Viewpoint,
                      plane
                    );

                // A click on a draggable hit selects its draggable kind ID, and a release on a
                // droppable hit selects its orientation. Anything else, including every drag,
                // gives -1.
                if (_selectKind==-200 && nearestHit.isDraggableKind())
                {
                    _selectedID=nearestHit.getDraggableKindID();
                }
                else if
                (
                  _selectKind==-100
                    && nearestHit.isDroppable(modifierShiftDown))
                {
                    _selectedID=nearestHit.getOrientation();
                }
                else
                {
                    _selectedID=-1;
                }

                // Returns the plane, not the point; the point is read through getHitLocationVec3
                // or the shared S5Point3D.
                result=plane;
            }
        }
        return result;
    }
    // -----------------------------------------------------------------
    SelectState(
      final JOGLEventListener eventListener,
      final Point2D hitLocation2D,
      final int selectKind,
      final S5Point3D hitLocation3D)
    {
        _eventListener=eventListener;
        _hitLocation2D=hitLocation2D;
        _selectKind=selectKind;
        _hitLocation3D=hitLocation3D;
                    // Native byte order lets the ints that OpenGL writes be read back correctly
                    // through the IntBuffer.
                    _selectBuffer
                      = ByteBuffer
                          .allocateDirect(PICKING_BUFFER_SIZE*BYTES_PER_INT)
                          .order(ByteOrder.nativeOrder())
                          .asIntBuffer();
                    // A drag accepts every hit, a click needs a draggable hit, and a release needs
                    // a hit that is droppable under the current Shift state; any other kind code
                    // accepts nothing.
                    _hitFilter=new HitFilter()
                    {
                        public boolean accept(
                          Hit hit,
                          boolean modifierShiftDown)
                        {
                            return selectKind==0
                                || (selectKind==-200
                                    && hit.isDraggableKind())
                                || (selectKind==-100
                                        && hit.isDroppable(modifierShiftDown));
                        }
                    };

      // Starts with no selection until processHits decides otherwise.
      _selectedID=-1;
    }
    // -----------------------------------------------------------------
    protected String paramString()
    {
        // Used by toString.
        return "hitLocation2D="+_hitLocation2D
         +",selectKind="+_selectKind
         +",selectBuffer="+_selectBuffer
         +",hitLocationVec3="+S5VectorMath.toString(_hitLocationVec3)
         +",hitLocation3D="+_hitLocation3D
         +",hitsCount="+_hitsCount
         +",nearestHit="+_nearestHit
         +",selectedID="+_selectedID;
    }
    // -----------------------------------------------------------------
    public String toString()
    {
        return super.toString()+":["+paramString()+"]";
    }
    // -----------------------------------------------------------------
}
