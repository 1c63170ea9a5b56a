package solar5.panels.utils.jogl;

import heed.utils.AbsoluteOrientation;
import heed.utils.RelativeOrientation;

import java.beans.PropertyChangeListener;

import solar5.Logger;
import solar5.Solar5App;

/**
 * Class to keep view rotation values, including absolute compass orientation.
 * The view can be turned to the front, left, rear, right and top sides, which are
 * relative to the user's orientation. Whenever the view rotation changes, the
 * absolute (earth) compass orientation is recalculated and listeners are notified.
 */

public class OrientableViewRotation extends DefaultViewRotation
{
    /** Property name for absolute (e.g. Earth) compass orientation */
    private static final String COMPASS_ORIENTATION="COMPASS_ORIENTATION";

    private static final int INITIAL_X_ROT_BIAS=10;
    private static final int INITIAL_Z_ROT_BIAS=20;
    /**
     * With TOP_X_ROT this sets X_ROT_LIMIT to (-90 + 0) / 2 = -45.
     */
    private static final int FRONT_X_ROT=-90;
    private static final int TOP_X_ROT=0;
    /**
     * Any angle above (less negative than) this value is considered
     * {@link RelativeOrientation#TOP}
     */
    private static final int X_ROT_LIMIT=(FRONT_X_ROT+TOP_X_ROT)/2;
    private static final int ZERO_Y_ROT=0;
    private static final int FRONT_Z_ROT=0;
    private static final int LEFT_Z_ROT=90;
    private static final int REAR_Z_ROT=180;
    private static final int RIGHT_Z_ROT=270;
    /** X rotations for the four side views and the top view */
    private static final int[]
        X_ROTATIONS={ -80, -80, -80, -80, -10 };
    /** Z rotations for the four side views and the top view */
    private static final int[] Z_ROTATIONS={
        INITIAL_Z_ROT_BIAS+FRONT_Z_ROT,
        INITIAL_Z_ROT_BIAS+LEFT_Z_ROT,
        INITIAL_Z_ROT_BIAS+REAR_Z_ROT,
        INITIAL_Z_ROT_BIAS+RIGHT_Z_ROT,
        INITIAL_Z_ROT_BIAS+FRONT_Z_ROT
    };
    /**
     * Reference for the relative sides. The rotation arrays are indexed by asIndex(): 0 to 3 for
     * the sides and 4 for the top. For example, index 1 gives x -80 and z 20 + 90 = 110.
     */
    private final AbsoluteOrientation userOrientation;
    /**
     * Starts UNDEFINED, so the constructor's first orientation request differs from it and is
     * applied.
     */
    private AbsoluteOrientation compassOrientation=AbsoluteOrientation.UNDEFINED;
    /**
     * While true, the single-axis setters skip checkOrientation, so a partly applied rotation
     * never reports a compass change.
     */
    private volatile boolean changing;
    // -----------------------------------------------------------------
    private final void setCompassOrientation(final AbsoluteOrientation newOrientation)
    {
        final AbsoluteOrientation oldOrientation=compassOrientation;
        compassOrientation=newOrientation;
        firePropertyChange(COMPASS_ORIENTATION,oldOrientation,newOrientation);
    }
    // -----------------------------------------------------------------
    public final AbsoluteOrientation getCompassOrientation()
    {
        return compassOrientation;
    }
    // -----------------------------------------------------------------
    private static final boolean ANIMATE_VIEW_ORIENTATION_CHANGES=true;
    private static final int ANIMATION_DURATION_MILLIS=250;
    private static final int ANIMATION_FPS=60;
    private static final int MILLIS_PER_SECOND=1000;
    /**
     * 15 frames at 16 ms is 240 ms, near the 250 ms, 60 fps targets (1000 / 60 ≈ 16.7 ms). These
     * two values are not derived from the others, so changing the duration or fps alone has no
     * effect.
     */
    private static final int FRAME_COUNT
        = 15
    ;
    private static final int MILLIS_PER_FRAME
        = 16
    ;
    // -----------------------------------------------------------------
    /**
     * Set the viewpoint orientation rotation of the model.
     *
     * @param orientation
     */
    public final void setViewOrientation(final AbsoluteOrientation orientation)
    {
        // Identity comparison: asking for the current orientation does nothing.
        if (getCompassOrientation()!=orientation)
        {
            // What position in the rotation arrays is this side?
            final int index
                =orientation
                    .relativeOrientationWithReferenceOrientation(userOrientation)
                    .asIndex()
            ;
            // On the animated path the compass orientation is set below straight away, before the
            // queued animation runs. Listeners therefore see the new orientation before the view
            // turns.
            if (ANIMATE_VIEW_ORIENTATION_CHANGES)
                Solar5App.executeSerially(
                    /**
                     * A class to animate the transition of the view rotation to the
                     * side: front, left, back, right.
                     *
                     */
                    new Runnable()
                    {
                        public final void run()
                        {
                            final float oldXRotation=getXRotation();
                            final float oldZRotation=getZRotation();
                            final float newXRotation=X_ROTATIONS[index];
                            final float newZRotation=Z_ROTATIONS[index];
                            float zRotationDelta=newZRotation-oldZRotation;
                            Logger.notice.println(this, ".run<setViewOrientation>: "
                                +"oldZRotation: "+oldZRotation
                                +", newZRotation: "+newZRotation
                                +", zRotationDelta: "+zRotationDelta);
                            // Change direction of turn if more than 180 degrees
                            if (zRotationDelta>180)
                                zRotationDelta-=360f;
                            else if (zRotationDelta<-180)
                                zRotationDelta+=360f;
                            else
                            {
                                // Leave delta alone in this case
                            }
                            Logger.notice.println(this, ".run<setViewOrientation>: "
                                +"zRotationDelta: "+zRotationDelta);
                            // Frame 0 repeats the old rotation and frame 14 reaches 14/15 of the
                            // way. The y rotation is forced to 0 throughout.
                            final float xRotationIncrement=(newXRotation-oldXRotation)/FRAME_COUNT;
                            final float zRotationIncrement=zRotationDelta/FRAME_COUNT;
                            for(int frame=0;frame<FRAME_COUNT;frame++)
                            {
                                // Bypasses the compass check so intermediate angles fire no
                                // orientation changes.
                                setRotationNoCheck(
                                    oldXRotation+frame*xRotationIncrement,
                                    0,
                                    oldZRotation+frame*zRotationIncrement
                                );
                                // An interruption is only logged; the remaining frames still run.
                                try
                                {
                                    Thread.sleep(MILLIS_PER_FRAME);
                                }
                                catch (InterruptedException e)
                                {
                                    Logger.notice.println(this,
                                        ".setViewOrientation: "+"Interrupted Exception: "+e);
                                }
                            }
                            // The loop stops one step short of the destination
                            setRotation(X_ROTATIONS[index],0,Z_ROTATIONS[index]);
                        }
                    }
                );
            else
            {
                // Side positions are relative to the user's orientation, which may
                // not be Earth.
                setRotation(X_ROTATIONS[index],0,Z_ROTATIONS[index]);
            }
            setCompassOrientation(orientation);
        }
    }
    // -----------------------------------------------------------------
    /**
     * Set the viewpoint orientation without animation.
     * @param orientation
     */
    public final void setViewOrientationImmediately(final AbsoluteOrientation orientation)
    {
        if (getCompassOrientation()!=orientation)
        {
            // What position in the rotation arrays is this side?
            final int asIndex=orientation
                .relativeOrientationWithReferenceOrientation(userOrientation).asIndex();
            // Side positions are relative to the user's orientation, which may not be Earth.
            setRotation(X_ROTATIONS[asIndex],0,Z_ROTATIONS[asIndex]);
            setCompassOrientation(orientation);
        }
    }
    // -----------------------------------------------------------------
    // Now calculate absolute earth-compass view orientation
    private final void checkOrientation() {
        final RelativeOrientation relativeOrientation;
        // Above -45 counts as TOP: the top view's x of -10 is TOP, while the side views' -80 are
        // classified by z rotation.
        if (getXRotation()>X_ROT_LIMIT)
        {
            relativeOrientation=RelativeOrientation.TOP;
        }
        else
        {
            relativeOrientation=RelativeOrientation.orientationWithAngle(getZRotation());
        }
        final AbsoluteOrientation newOrientation
            = relativeOrientation
                .absoluteOrientationWithReferenceOrientation(userOrientation);
        // Fires only on an actual change.
        if(getCompassOrientation()!=newOrientation) setCompassOrientation(newOrientation);
    }
    // -----------------------------------------------------------------
    /**
     * @param x
     */
    @Override
    public void setXRotation(float x)
    {
        super.setXRotation(x);
        // Skipped while setRotationNoCheck is updating all three axes.
        if (!changing) checkOrientation();
    }
    // -----------------------------------------------------------------
    /**
     * @param y
     */
    @Override
    public void setYRotation(float y)
    {
        super.setYRotation(y);
        if (!changing) checkOrientation();
    }
    // -----------------------------------------------------------------
    /**
     * @param z
     */
    @Override
    public void setZRotation(float z)
    {
        super.setZRotation(z);
        if (!changing) checkOrientation();
    }
    // -----------------------------------------------------------------
    /**
     * Because animation changes viewpoint in fits and starts, we need a way to
     * set the angles without the regular Compass checking and alerting.
     * @param x
     * @param y
     * @param z
     */
    protected final void setRotationNoCheck(float x, float y, float z)
    {
        // Any call back into the overridden single-axis setters during this update sees the flag
        // and skips the orientation check.
        changing=true;
        super.setRotation(x,y,z);
        changing=false;
    }
    // -----------------------------------------------------------------
    /**
     * Makes sure Absolute (Earth) orientation is kept up to date.
     * @param x
     * @param y
     * @param z
     */
    @Override
    public void setRotation(float x, float y, float z)
    {
        // All three axes are set first, then the orientation is checked once.
        setRotationNoCheck(x,y,z);
        checkOrientation();
    }
    // -----------------------------------------------------------------
    /**
     * @param userOrientation The initial user orientation.
     */
    public OrientableViewRotation(final AbsoluteOrientation userOrientation) {
        super();
        // Must be assigned before setViewOrientationImmediately, which uses it to choose the array
        // index.
        this.userOrientation=userOrientation;
        setViewOrientationImmediately(userOrientation);
        // Also covers the case where the requested orientation equalled the initial UNDEFINED and
        // no rotation was applied.
        checkOrientation();
    }
    // -----------------------------------------------------------------
    public void addCompassOrientationPropertyChangeListener(
                                        final PropertyChangeListener listener)
    {
        // Registers only for compass changes, not other rotation properties.
        super.addPropertyChangeListener(COMPASS_ORIENTATION,listener);
    }
    // -----------------------------------------------------------------
    public void removeCompassOrientationPropertyChangeListener(
                                        final PropertyChangeListener listener)
    {
        super.removePropertyChangeListener(COMPASS_ORIENTATION,listener);
    }
    // -----------------------------------------------------------------
    @Override
    protected String paramString()
    {
        return super.paramString()
            +",userOrientation="+userOrientation
            +",compassOrientation="+compassOrientation;
    }
    // -----------------------------------------------------------------
}
// End of OrientableViewRotation Class
