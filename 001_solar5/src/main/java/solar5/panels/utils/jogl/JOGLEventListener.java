/*
 * Drives the OpenGL 3D view of a building model shown in a Swing GLJPanel. JOGL calls init,
 * reshape, display and dispose; display either clears and draws the scene or, while a selection is
 * pending, redraws it in GL selection mode. select3D installs a SelectState, forces a synchronous
 * panel display so that pass sees it, then clears it and turns the hits into a selected id, a hit
 * plane or a drag location. drawScene builds the projection and modelview matrices from the shared
 * Projection, ViewOffset, ViewRotation and BuildingRotation objects and hands the geometry to
 * ModelView3D, opaque parts first and non-opaque parts second. Mouse and wheel input, wired up by
 * addListeners, changes those view objects and repaints; a finished drag writes the draggable's
 * location back to the data integrity object.
 */
package solar5.panels.utils.jogl;

import com.jogamp.opengl.DebugGL2;
import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLDrawableFactory;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLOffscreenAutoDrawable;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.Threading;
import com.jogamp.opengl.TraceGL2;
import com.jogamp.opengl.awt.GLJPanel;
import com.jogamp.opengl.glu.GLU;
import com.jogamp.opengl.glu.GLUquadric;

import heed.prefs.ColorPreferences;
import heed.utils.RelativeOrientation;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

import solar5.Logger;
import solar5.Solar5App;
import solar5.model.BuildingModel3D;
import solar5.model.Draggable;
import solar5.model.WindowsModel3D;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.utils.S5Point3D;
import solar5.view.ModelView3D;

/**
 *
 * Main OpenGL GUI
 *
 *
 */
public class JOGLEventListener
    implements GLEventListener, JOGLEventListenerConstants
{
    /**
     * When true, init wraps the drawable's GL in DebugGL2, which checks for a GL error after each
     * call.
     */
    private static final boolean ALWAYS_USE_DEBUG_GL = true;
    /**
     * init also adds the TraceGL2 wrapper, which logs every call to System.err, when
     * Solar5App.isTraceGL() is true.
     */
    private static final boolean ALWAYS_USE_TRACE_GL = false;

    public static final boolean WANT_COMPASS_ROSE = true;
    public static final boolean NOT_WANT_COMPASS_ROSE = false;

    public static final boolean WANT_SIMPLE_TEXTURE = true;
    public static final boolean NOT_WANT_SIMPLE_TEXTURE = false;

    public static final int NO_SELECTION = -1;
    public static final int UNDEFINED = -1;

    private static final String OPENGL_INFO_LOG_FILE_NAME =
        "openglinfo.log";


    /**
     * Black specular with zero shininess gives MATERIAL no specular highlight, so front faces look
     * matte.
     */
    private static final float[] MAT_SPECULAR =
        { 0.0f, 0.0f, 0.0f, 1.0f };
    private static final float MAT_SHININESS = 0;

    /**
     * Global ambient level for LIGHT_MODEL; the 0.8 grey keeps faces lit even where LIGHT0 does
     * not reach.
     */
    private static final float[] MODEL_AMBIENT =
        { 0.80f, 0.80f, 0.80f, 1.0f };

    /**
     * Grey levels passed to the LIGHT0 Light at construction, along with LIGHT_BLACK below.
     */
    private static final float[] LIGHT_WHITE_HIGH =
        { 0.67f, 0.67f, 0.67f, 1.0f };

    private static final float[] LIGHT_WHITE_MEDIUM =
        { 0.50f, 0.50f, 0.50f, 1.0f };

    private static final float[] LIGHT_BLACK =
        { 0, 0, 0, 1.0f };

    /**
     * The fourth component is 0 here, while setLightPosition passes 1; in OpenGL's position
     * convention 0 marks a direction and 1 a point.
     */
    private static final float[] LIGHT0_POSITION =
        { 20.0f, 20.0f, 20.0f, 0.0f };


    // Names loaded onto the GL name stack for selection
    public static final int NAME_UNDEFINED                    = 0;

    /**
     * Building parts use the -100 range and draggable kinds the -200 range; glLoadName puts these
     * on the name stack so a selection hit reports which part was drawn.
     */
    public static final int NAME_BUILDING                     = -100;
    public static final int NAME_BUILDING_MODEL_BASE          = -101;
    public static final int NAME_BUILDING_CELL                = -102;
    public static final int NAME_BUILDING_CELL_WALL           = -103;
    public static final int NAME_BUILDING_CELL_OUTSIDE        = -104;
    public static final int NAME_BUILDING_CELL_UNDER_FLOOR    = -105;
    public static final int NAME_BUILDING_CELL_FOUNDATION     = -106;
    public static final int NAME_BUILDING_CELL_ROOF           = -107;
    public static final int NAME_BUILDING_CELL_ROOF_TOP       = -108;
    public static final int NAME_BUILDING_CELL_ROOF_GABLE     = -109;
    public static final int NAME_BUILDING_CELL_ROOF_BOTTOM    = -110;

    public static final int NAME_DRAGGABLE_KIND               = -200;
    public static final int NAME_WINDOW                       = -201;
    public static final int NAME_DOOR                         = -202;
    public static final int NAME_SKYLIGHT                     = -203;
    public static final int NAME_PV_PANEL                     = -204;
    public static final int NAME_SHW_PANEL                    = -205;
    public static final int NAME_SOLAR_READY_PANEL            = -206;


    public static final int NAME_DROPPABLE                        = -100;


    /**
     * Maps a selection name to a label for logging; any value not listed, such as 5, gives null.
     */
    public static final String getNameDebugName(
        final int            name)
    {
        switch(name)
        {
        case NAME_UNDEFINED:                return "Unknown Hit";
        case NAME_BUILDING:                 return "Building";
        case NAME_BUILDING_MODEL_BASE:      return "Building Model Base";
        case NAME_BUILDING_CELL:            return "Building Cell";
        case NAME_BUILDING_CELL_WALL:       return "Building Cell Wall";
        case NAME_BUILDING_CELL_OUTSIDE:    return "Building Cell Outside";
        case NAME_BUILDING_CELL_UNDER_FLOOR:return "Building Cell Under Floor";
        case NAME_BUILDING_CELL_FOUNDATION: return "Building Cell Foundation";
        case NAME_BUILDING_CELL_ROOF :      return "Building Cell Roof";
        case NAME_BUILDING_CELL_ROOF_TOP :  return "Building Cell Roof Top";
        case NAME_BUILDING_CELL_ROOF_GABLE: return "Building Cell Roof Gable";
        case NAME_BUILDING_CELL_ROOF_BOTTOM:
                                            return "Building Cell Roof Bottom";
        case NAME_DRAGGABLE_KIND:           return "DraggableKind";
        case NAME_WINDOW:                   return "Window";
        case NAME_DOOR:                     return "Door";
        case NAME_SKYLIGHT:                 return "Skylight";
        case NAME_PV_PANEL:                 return "PV Panel";
        case NAME_SHW_PANEL:                return "SHW Panel";
        case NAME_SOLAR_READY_PANEL:        return "Solar Ready Panel";

        default:                                return null;
        }
    }


    public static final String formatNameDebugName(
        final int            name)
    {
        // For example -201 gives "Window (-201)"; an unlisted 5 gives "null (5)", since string
        // concatenation prints a null reference as null.
        return getNameDebugName(name) + " (" + name + ")";
    }


    /**
     * Builds an offscreen GL2 drawable of width by height pixels only when the default device can
     * create a pbuffer; otherwise it returns null, so the caller must check the result.
     */
    public static final GLOffscreenAutoDrawable createOffscreenAutoDrawable(
        final int            width,
        final int            height)
    {
        final GLProfile profile = GLProfile.get(GLProfile.GL2);
        final GLDrawableFactory factory = GLDrawableFactory.getFactory(profile);
        if (factory.canCreateGLPbuffer(null, profile))
        {
            final GLCapabilities capabilities = new GLCapabilities(profile);
            // Offscreen output is never shown on screen, so a single buffer is enough.
            capabilities.setDoubleBuffered(false);

            final GLOffscreenAutoDrawable drawable
                = factory.createOffscreenAutoDrawable(null,
                                                      capabilities,
                                                      null,
                                                      width,
                                                      height);
            return drawable;
        }
        else
            return null;
    }


    /**
     * Persistent data: source of the building model, the read-only flag and the sfaces rotation,
     * and the target of stopDragging's location update.
     */
    private final Solar5DataIntegrity   sdi;
    protected final ModelView3D         modelView3D;
    private final Solar5App             solar5App;
    private final WindowsModel3D        windowsModel3D;
    protected final Projection          projection;
    protected final ViewRotation        viewRotation;
    protected final ViewOffset          viewOffset;
    private final BuildingRotation      buildingRotation;

    /**
     * Null when the constructor was told there is no compass rose; drawScene, destruct and dispose
     * test it before using the rose, and drawScene applies the building rotation only when it is
     * present.
     */
    private final CompassRose   _compassRose;
    private final GLJPanel      _panel;

    /**
     * Window coordinates of the modelview origin after the view offset, set by validateViewMatrix;
     * the getter hands out copies so callers cannot move it.
     */
    private final Point2D matrixTransformCenter = new Point2D.Double();
    private final MouseInputAdapter mouseInputAdapter;
    private final MouseWheelListener mouseWheelListener;


    private final ChangeListener buildingModel3DChangeListener;

    private final boolean readOnly;

    /**
     * Set without locking; volatile makes a write from any thread visible to the wheel handler on
     * the event thread.
     */
    private volatile boolean disableGestures;
    private BuildingModel3D           _buildingModel3D;
    /**
     * Five plane rows from createDragPlanes, picked by viewOrientation.asIndex() in select3D, so
     * they must be rebuilt whenever the building model changes.
     */
    private double[][]                _dragPlanes;
    private boolean                   lightTracksModel;
    /**
     * Once true, validateViewMatrix stops recomputing the transform center.
     */
    private boolean                   viewMatrixValid;
    /**
     * Non-null only inside select3D around its forced display; display checks it to choose the
     * selection pass over normal drawing.
     */
    private SelectState               _selectState;
    private boolean                   _buildingHidden;
    /**
     * Captured by drawScene only during a selection pass; findDraggableDropOffset and select3D
     * read it, so they need a selection pass to have run first.
     */
    private ViewState                 viewState;
    /**
     * Keeps the plane from the latest selection whose processHits returned one; a selection with
     * no plane leaves the old one in place.
     */
    private double[]                  lastHitPlane;

    /**
     * Created in init and released in dispose, so both are null outside that span.
     */
    private GLU                 _glu;
    private GLUquadric          _quadric;

    RelativeOrientation viewOrientation = RelativeOrientation.FRONT;

    /**
     * Each row holds a,b,c,d; read as ax+by+cz+d=0, the rows are y=0, x=0, y=modelWidth,
     * x=modelDepth and z=40. With width 30 and depth 20 that gives y=0, x=0, y=30, x=20, z=40. The
     * row order matters because select3D indexes it by view orientation.
     */
    private static double[][] createDragPlanes(
        final BuildingModel3D bms)
    {
        final float width  = bms.modelWidth();
        final float height = bms.modelDepth();
        final double[][] _dragPlanes =
            new double[][]
        {
            { 0, -1,  0, 0 },
            { -1, 0,  0, 0 },
            { 0,  1,  0, -width },
            { 1,  0,  0, -height },
            { 0,  0,  1, -40.0 } };
        return _dragPlanes;
    }


    /**
     * The only place that assigns the model, so the drag planes always match its width and depth.
     */
    private void setBuildingModel3D(
        final BuildingModel3D bms)
    {
        _buildingModel3D = bms;
        _dragPlanes = createDragPlanes(bms);
    }

    protected final BuildingModel3D getBuildingModel3D()
    {
        return _buildingModel3D;
    }

    private WindowsModel3D getWindowsModel3D()
    {
        return windowsModel3D;
    }


    final Projection getProjection()
    {
        return projection;
    }

    final ViewRotation getViewRotation()
    {
        return viewRotation;
    }

    final ViewOffset getViewOffset()
    {
        return viewOffset;
    }

    final BuildingRotation getBuildingRotation()
    {
        return buildingRotation;
    }

    final boolean isHasCompassRose()
    {
        return _compassRose != null;
    }

    final boolean isReadOnly()
    {
        return readOnly;
    }


    public boolean isDisableGestures()
    {
        return disableGestures;
    }


    public final void setDisableGestures(
        final boolean disableGestures)
    {
        this.disableGestures = disableGestures;
    }


    protected final void setLightTracksModel(
        final boolean lightTracksModel)
    {
        this.lightTracksModel = lightTracksModel;
    }


    protected final boolean isLightTracksModel()
    {
        return lightTracksModel;
    }


    private void setMatrixTransformCenter(
        final double x,
        final double y)
    {
        Logger.entering("[{0}, {1}]", x, y);
        matrixTransformCenter.setLocation(x, y);
        Logger.exiting();
    }


    final Point2D getMatrixTransformCenter()
    {
        // Return a copy of the matrix center to make sure no one
        // else tries to modify this value
        return
            new Point2D.Double(
                matrixTransformCenter.getX(),
                matrixTransformCenter.getY());
    }


    final double getMatrixTransformCenterX()
    {
        return matrixTransformCenter.getX();
    }


    final double getMatrixTransformCenterY()
    {
        return matrixTransformCenter.getY();
    }

    final double[] getNormal(
        int direction)
    {
        // Hands the direction straight to ModelView3D; this class adds no checks.
        return modelView3D.getNormal(direction);
    }


    private void setSelectState(
        final SelectState selectState)
    {
        _selectState = selectState;
    }


    protected final boolean isSelectMode()
    {
        // True only between the two setSelectState calls in select3D.
        return _selectState != null;
    }


    private void setViewState(
        final ViewState viewState)
    {
        this.viewState =  viewState;
    }


    private ViewState getViewState()
    {
        return viewState;
    }


    private void setLastHitPlane(
        final double[] lastHitPlane)
    {
        this.lastHitPlane = lastHitPlane;
    }


    public final double[] getLastHitPlane()
    {
        // Returns a copy so callers cannot change the stored plane, or null when no selection has
        // produced a plane.
        return
            lastHitPlane != null
                ? Arrays.copyOf(lastHitPlane, lastHitPlane.length)
                : null;
    }


    public void setViewOrientation(final RelativeOrientation viewOrientation)
    {
        this.viewOrientation = viewOrientation;
    }


    public double[] findDraggableDropOffset(
        final Draggable draggable)
    {
        // Combines the last hit plane with the view normal direction captured by the latest
        // selection pass.
        return
            modelView3D.findDraggableDropOffset(
                draggable,
                getLastHitPlane(),
                viewState.getUnProjectedViewNormalDirection());
    }


    public boolean isLocationValid(
        final Draggable draggable,
        final RelativeOrientation pos3D)
    {
        return modelView3D.isLocationValid(draggable, pos3D);
    }


    /** Returns the draggable at the given index of the windows model.
     *
     * @param index the index of the draggable.
     * @return the draggable to be dragged.
     */
    Draggable startDragging(
        final int index)
    {
        return windowsModel3D.draggableAtIndex(index);
    }


    void stopDragging(
        final Draggable draggable)
    {
        // Update the data in the persistent model
        draggable.updateSDILocation(sdi);
    }


    void cancelDragging(
        final Draggable draggable)
    {
    }


    final boolean deleteDraggable(
        final Draggable draggable)
    {
        // Returns whatever the windows model reports for the removal.
        return windowsModel3D.removeDraggableFromModel(draggable);
    }


    private
    int __outerCompassRoseListName;
    private void setOuterCompassRoseListName(
        final int name)
    {
        __outerCompassRoseListName = name;
    }
    private int getOuterCompassRoseListName()
    {
        return __outerCompassRoseListName;
    }


    private
    int __buildingModelListName;
    private void setBuildingModelListName(
        final int name)
    {
        __buildingModelListName = name;
    }
    private int getBuildingModelListName()
    {
        return __buildingModelListName;
    }


    protected static final int checkFramebuffer(
        final GL2            gl,
        final String         nameStr)
    {
        // Checks the framebuffer currently bound to GL_FRAMEBUFFER and logs its status at warning
        // level, COMPLETE included, then returns the raw status so the caller can compare it with
        // GL_FRAMEBUFFER_COMPLETE.
        final int status = gl.glCheckFramebufferStatus(GL.GL_FRAMEBUFFER);

        switch(status)
        {
        case GL2.GL_FRAMEBUFFER_UNDEFINED:
            Logger.warning("Framebuffer {0}: UNDEFINED", nameStr);
            break;
        case GL.GL_FRAMEBUFFER_COMPLETE:
            Logger.warning("Framebuffer {0}: COMPLETE", nameStr);
            break;
        case GL.GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT:
            Logger.warning("Framebuffer {0}: INCOMPLETE_ATTACHMENT", nameStr);
            break;
        case GL.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT:
            Logger.warning("Framebuffer {0}: INCOMPLETE_MISSING_ATTACHMENT", nameStr);
            break;
        case GL2.GL_FRAMEBUFFER_INCOMPLETE_MULTISAMPLE:
            Logger.warning("Framebuffer {0}: INCOMPLETE_MULTISAMPLE", nameStr);
            break;
        case GL2.GL_FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER:
            Logger.warning("Framebuffer {0}: INCOMPLETE_DRAW_BUFFER", nameStr);
            break;
        case GL2.GL_FRAMEBUFFER_INCOMPLETE_READ_BUFFER:
            Logger.warning("Framebuffer {0}: INCOMPLETE_READ_BUFFER", nameStr);
            break;
        case GL.GL_FRAMEBUFFER_UNSUPPORTED:
            Logger.warning("Framebuffer {0}: UNSUPPORTED", nameStr);
            break;
        default:
            Logger.warning("Framebuffer {0}: UNKNOWN STATUS: {1}", nameStr, status);
        }
        return status;
    }


    /**
     * Shadow-map pass: draggable kinds, then the building, then the base. No names are loaded and
     * no selection is drawn here.
     */
    protected void displayBuildingModel3DForShadowMap(
        final GL2            gl,
        final GLU            glu,
        final GLUquadric     quadric)
    {
        // Always draw the draggable kinds in this one.
        modelView3D.displayDraggableKindsForShadowMap(gl);

        modelView3D.displayBuildingModel3DForShadowMap(gl, glu, quadric);

        // False for both flags: the base is drawn neither for selection nor with a compass rose.
        modelView3D.displayBase(gl, false, false, glu, quadric);
    }


    protected void displayBuildingModel3DWithNonOpaque(
        final GL2            gl,
        final GLU            glu,
        final GLUquadric     quadric,
        final boolean        displayNonOpaque)
    {
        // Each frame calls this twice, first with false (building, opaque draggable kinds, base)
        // and then with true (only the non-opaque draggable kinds).
        final boolean selectMode = isSelectMode();

        if (!displayNonOpaque)
        {
            // glLoadName replaces the top of the name stack pushed in selectScene, so hits on the
            // building geometry report NAME_BUILDING; outside GL_SELECT render mode GL ignores
            // name calls.
            gl.glLoadName(NAME_BUILDING);
            modelView3D.displayBuildingModel3D(gl, selectMode, glu, quadric);
        }

        gl.glLoadName(NAME_DRAGGABLE_KIND);
        modelView3D.displayDraggableKindsWithSelectWithNonOpaque(gl, selectMode, displayNonOpaque);


        if (!displayNonOpaque)
        {
            gl.glLoadName(NAME_BUILDING);
            modelView3D.displayBase(gl, selectMode, _compassRose != null, glu, quadric);
        }

        // Resets the stack top so anything drawn afterwards is not credited to the building or a
        // draggable kind.
        gl.glLoadName(NAME_UNDEFINED);
    }


    protected void windowModel3DChangeNotify()
    {
    }


    /**
     * Routes a colour preference key to the model that owns it; a key that matches no group
     * changes nothing. Fenestration and panel keys are tested first, so a key that also matched a
     * later test would still go to the windows model.
     */
    public final void colorsChanged(
        final String key)
    {
        // Window and panel colors are handled by the windows model.
        if (ColorPreferences.isFenestrationKey(key)
            || ColorPreferences.isPanelKey(key))
        {
            windowsModel3D.colorsChanged(key);
        }

        else if (ColorPreferences.isRoofKey(key))
        {
            modelView3D.roofColorsChanged(key);
        }

        else if (ColorPreferences.isDomeKey(key))
        {
            modelView3D.domeColorsChanged(key);
        }
    }


    protected final GLJPanel panel()
    {
        return _panel;
    }


    /**
     * Logs a severe error and writes to stderr when a GL callback runs off the OpenGL thread (in
     * single-threaded mode) or off the event dispatch thread; it never stops the call. Throwing
     * and catching the Exception supplies a stack trace for the log.
     */
    private static void checkThread(
        final String controlName,
        final String stackElemMethodName)
    {
        if (Threading.isSingleThreaded()
            && !Threading.isOpenGLThread())
        {
            try
            {
                throw new Exception("NOT RUNNING ON OPEN GL THREAD!");
            }
            catch(final Exception e)
            {
                Logger.severe(e);
                Logger.err.println(controlName + "." + stackElemMethodName + ": " + e.getMessage());
            }
        }

        if (!EventQueue.isDispatchThread())
        {
            try
            {
                throw new Exception("NOT RUNNING ON EVENT DISPATCH THREAD!");
            }
            catch(final Exception e)
            {
                Logger.severe(e);
                Logger.err.println(controlName + "." + stackElemMethodName + ": " + e.getMessage());
            }
        }

    }


    public JOGLEventListener(
        final Solar5App             solar5App,
        final Solar5DataIntegrity   sdi,
        final GLJPanel              panel,
        final Projection            projection,
        final ViewRotation          viewRotation,
        final ViewOffset            viewOffset,
        final DefaultBuildingRotation  buildingRotation,
        final boolean               hasCompassRose,
        final WindowsModel3D        windowsModel3D,
        final boolean               useImageTextures)
    {
        this.solar5App = solar5App;
        this.sdi = sdi;

        _panel = panel;

        this.projection = projection;

        this.viewRotation = viewRotation;

        this.viewOffset = viewOffset;

        this.buildingRotation = buildingRotation;

        this.windowsModel3D = windowsModel3D;

        // Must come before ModelView3D is built below, because that constructor receives
        // getBuildingModel3D().
        setBuildingModel3D(sdi.getBuildingModel3DRef());

        // Rotation captured at construction; the listener sets the facing delta to initial minus
        // new, e.g. initial 90 and new 120 give -30.
        final float initialFacing = (float) buildingRotation.getRotation();
        _compassRose = hasCompassRose ? new CompassRose(_glu) : null;

        if (hasCompassRose)
        {
            buildingRotation.addRotationPropertyChangeListener(
                new PropertyChangeListener()
                {
                    @Override
                    public void propertyChange(
                        final PropertyChangeEvent evt)
                    {
                        modelView3D.setFacingDelta(
                            initialFacing - ((Number)evt.getNewValue()).floatValue());
                    }
                });
        }
        this.modelView3D =
            new ModelView3D(
                solar5App,
                sdi,
                getBuildingModel3D(),
                getWindowsModel3D(),
                useImageTextures);

        // One adapter handles all mouse events; each forwarded call passes this listener, and
        // releases also pass the panel.
        final JOGLMouseInputAdapter joglMouseInputAdapter =
            new JOGLMouseInputAdapter(solar5App, this, _panel);

        // The listeners are only created here; addListeners attaches them to the panel.
        mouseInputAdapter =
            new MouseInputAdapter()
            {
                @Override
                public final void mousePressed(final MouseEvent e)
                {
                    joglMouseInputAdapter.mousePressed(JOGLEventListener.this, e);
                }

                @Override
                public final void mouseDragged(final MouseEvent e)
                {
                    joglMouseInputAdapter.mouseDragged(JOGLEventListener.this, e);
                }

                @Override
                public final void mouseReleased(final MouseEvent e)
                {
                    joglMouseInputAdapter.mouseReleased(JOGLEventListener.this, e, _panel);
                }
            };

        mouseWheelListener =
            new MouseWheelListener()
            {
                @Override
                public final void mouseWheelMoved(final MouseWheelEvent e)
                {
                    // While gestures are disabled, wheel events change nothing and cause no
                    // repaint.
                    if (!isDisableGestures())
                    {
                        // Shift turns the wheel into Z rotation; otherwise each wheel step tilts
                        // the X rotation by one unit.
                        if (e.isShiftDown())
                        {
                            viewRotation.setZRotation(
                                viewRotation.getZRotation() - e.getWheelRotation());
                        }
                        else
                        {
                            float xRotation = viewRotation.getXRotation() - e.getWheelRotation();
                            if (e.isAltDown())
                            {
                                viewRotation.setXRotation(xRotation);
                            }
                            else
                            {
                                // Without Alt the tilt is clamped to [-90, 0]: from -2 a wheel
                                // value of -5 gives 3, which becomes 0; from -88 a value of 4
                                // gives -92, which becomes -90. With Alt the value is kept
                                // unclamped.
                                viewRotation.setXRotation(
                                    xRotation > 0.0f
                                        ? 0.0f
                                        : xRotation < -90.0f
                                            ? -90.0f
                                            : xRotation);
                            }
                        }

                        _panel.repaint();
                    }
                }
            };

        buildingModel3DChangeListener =
            new ChangeListener()
            {
                @Override
                public final void stateChanged(
                    final ChangeEvent e)
                {
                    // A building change can move or invalidate window placements, so they are
                    // revalidated before repainting.
                    modelView3D.validateWindowPlacement();

                    _panel.repaint();
                }
            };

        // Read once; later changes to the scheme's read-only state are not seen here.
        readOnly = sdi.isReadOnlyScheme();
    }


    @Override // Object
    protected void finalize()
        throws Throwable
    {
        super.finalize();
        Logger.exiting();
    }

    /**
     * Attaches this listener and the prebuilt input listeners to the panel and the change listener
     * to the model captured at construction; removeListeners must detach the same instances.
     */
    public final void addListeners()
    {
        _panel.addGLEventListener(this);
        _panel.addMouseListener(mouseInputAdapter);
        _panel.addMouseMotionListener(mouseInputAdapter);
        _panel.addMouseWheelListener(mouseWheelListener);

        _buildingModel3D.addBuildingModel3DChangeListener(
            buildingModel3DChangeListener);
    }


    public final void removeListeners()
    {
        _panel.removeGLEventListener(this);
        _panel.removeMouseListener(mouseInputAdapter);
        _panel.removeMouseMotionListener(mouseInputAdapter);
        _panel.removeMouseWheelListener(mouseWheelListener);

        _buildingModel3D.removeBuildingModel3DChangeListener(
            buildingModel3DChangeListener);
    }


    /**
     * Releases the compass rose, if there is one, outside of JOGL's dispose callback.
     */
    public void destruct()
    {
        if (_compassRose != null)
            _compassRose.dispose();
    }


    /**
     * drawScene calls this after the view offset and before the view rotation, so the stored
     * center is the window position of the offset origin. It runs only until the flag is set.
     */
    protected final void validateViewMatrix(
        final GL2            gl)
    {
        if (!viewMatrixValid)
        {
            // The first two entries are taken as window x and y; the rest are not used here.
            final float[] xyzw =
                ViewState.convertVertexToWindowCoordinates(
                    gl,
                    0, 0, 0);
            setMatrixTransformCenter(xyzw[0], xyzw[1]);
            viewMatrixValid = true;
        }
    }


    public int select3D(
        final Point2D          point,
        final int              bufferSize,
        final S5Point3D             location,
        final boolean          wantFirst)
    {
        // A leftover select state is logged and dropped so the new selection starts fresh.
        if (isSelectMode())
        {
            try
            {
                throw new Exception("A select state already exists.");
            }
            catch(final Exception e)
            {
                Logger.severe(e);
                Logger.err.println(this, ".select3D: " + e.getMessage());
                setSelectState(null);
            }
        }

        final SelectState tempSelectState =
            new SelectState(this, point, bufferSize, location);
        setSelectState(tempSelectState);

        // Auto swap is switched off for the selection display so that pass does not swap buffers,
        // then switched back on; if it was already off, display runs unchanged.
        if (_panel.getAutoSwapBufferMode())
        {
            _panel.setAutoSwapBufferMode(false);
            _panel.display();
            _panel.setAutoSwapBufferMode(true);
        }
        else
            _panel.display();

        // Cleared right after the display so the next repaint draws normally again.
        setSelectState(null);
        final double[][] unProjectedViewNormal = getViewState().getUnProjectedViewNormal();
        if (tempSelectState.isDragging())
        {
            // While dragging, the hit is projected onto the drag plane for the current view
            // orientation; an index of 2, for example, picks the y=modelWidth plane.
            tempSelectState.computeHitLocation(unProjectedViewNormal, _dragPlanes[viewOrientation.asIndex()]);
        }
        else
        {
            // Otherwise the hits are processed and the hit plane is kept only when one was found.
            double[] lastHitPlane = tempSelectState.processHits(unProjectedViewNormal, wantFirst);
            if (lastHitPlane != null)
                setLastHitPlane(lastHitPlane);
        }

        // Whatever id the select state chose, or its own no-hit value.
        return tempSelectState.getSelectedID();
    }


    void selectScene(
        final GL2            gl,
        final Drawable2DInfo           drawable)
    {
        // Order matters: the select state starts selection first, then the name stack is reset and
        // seeded with NAME_UNDEFINED so every glLoadName in the scene has an entry to replace.
        _selectState.beginSelect(gl);
        gl.glInitNames();
        gl.glPushName(NAME_UNDEFINED);
            drawScene(gl, drawable);
        gl.glPopName();
        _selectState.endSelect(gl);
    }


    protected final void setupLight(
        final GL2 gl)
    {
        // Only when the light tracks the model is the light re-applied, rotated by the sfaces
        // angle about Z so it turns with the building; the push/pop leaves the modelview matrix
        // unchanged. Otherwise the light keeps the state set in initGL.
        if (lightTracksModel)
        {
            gl.glPushMatrix();
            gl.glRotated(this.sdi.getSfaces(), 0.0, 0.0, 1.0);

            LIGHT_MODEL.apply(gl);
            light.apply(gl);
            light.applyPosition(gl);
            light.showLightRay(gl);

            gl.glPopMatrix();
        }
    }


    protected final float[] getModelAmbientLight()
    {
        // LIGHT_MODEL is static, so these ambient accessors read and change the model ambient for
        // every instance of this class.
        return LIGHT_MODEL.getAmbient();
    }


    protected final void setModelAmbientLight(final float[] ambient)
    {
        LIGHT_MODEL.setAmbient(ambient);
    }

    protected final float[] getAmbientLight()
    {
        // The Light is per instance; these accessors change only this view's LIGHT0.
        return light.getAmbient();
    }


    protected final void setAmbientLight(final float[] ambient)
    {
        light.setAmbient(ambient);
    }


    protected final float[] getDiffuseLight()
    {
        return light.getDiffuse();
    }


    protected final void setDiffuseLight(final float[] diffuse)
    {
        light.setDiffuse(diffuse);
    }


    protected final float[] getSpecularLight()
    {
        return light.getSpecular();
    }

    protected final void setSpecularLight(final float[] specular)
    {
        light.setSpecular(specular);
    }


    private void drawScene(
        final GL2            gl,
        final Drawable2DInfo           drawable)
    {
        final boolean hasCompassRose = _compassRose != null;

        /* ==========================*/
        /* Projection Matrix */
        /*=========================*/
        gl.glMatrixMode(GL2.GL_PROJECTION);
        gl.glLoadIdentity();
        // The pick matrix must be loaded first so it restricts the projection to the region around
        // the selection point.
        if (_selectState != null)
            _selectState.initPickMatrix(gl, _glu);

        projection.applyTo(gl);

        /* ==========================*/
        /* Model/View Matrix */
        /*=========================*/
        gl.glMatrixMode(GL2.GL_MODELVIEW);
        gl.glLoadIdentity();

        // First shift the (0,0) point to the center of the view.

        viewOffset.applyTo(gl);

        // Runs between the offset and the rotation; see validateViewMatrix.
        validateViewMatrix(gl);

        viewRotation.applyTo(gl);

        if (hasCompassRose)
        {
            // The outer rose is drawn before the building rotation and given the negated X tilt;
            // the building rotation is applied only when a rose is present.
            _compassRose.loadOuterCompassRose(
                gl,
                -viewRotation.getXRotation(),
                _glu, _quadric);

            buildingRotation.applyTo(gl);
        }

        // The light is set after the view transforms so a tracking light moves with them.
        setupLight(gl);
        gl.glPushMatrix();

        modelView3D.applyBuildingModelTransformsTo(gl);


        // Only the selection pass stores a ViewState, taken with the building model transforms
        // applied; select3D uses it to unproject the view normal.
        if (_selectState != null)
            setViewState(new ViewState(_glu, gl));

        final int savedAttributes = GL2.GL_LIGHTING_BIT;
        // Lighting state is saved and restored so enabling lighting here does not leak into later
        // drawing.
        gl.glPushAttrib(savedAttributes);

        // We need to make sure that the lighting is enabled when drawing
        // the scene.
        gl.glEnable(GL2.GL_LIGHTING);

        // First draw the opaque parts
        displayBuildingModel3DWithNonOpaque(gl, _glu, _quadric, false);

        // And then draw the non-opaque parts
        displayBuildingModel3DWithNonOpaque(gl, _glu, _quadric, true);

        gl.glPopAttrib();


        // Restores the matrix from before the building model transforms, so the facing arrow and
        // text below are drawn without them.
        gl.glPopMatrix();

        if (hasCompassRose)
        {
            _compassRose.loadFacingArrow(gl);

            _compassRose.drawOrientationText(
                gl,
                (int)buildingRotation.getRotation(),
                drawable);
        }
    }


    public void drawSceneForShadowMap(
        final GL2            gl)
    {
        // Draws within whatever matrices the caller set up, adding only the building model
        // transforms, with no lighting changes.
        gl.glPushMatrix();

        modelView3D.applyBuildingModelTransformsTo(gl);

        displayBuildingModel3DForShadowMap(gl, _glu, _quadric);
        gl.glPopMatrix();
    }


    protected void drawSceneForShadowsWithNonOpaque(
        final GL2             gl,
        final boolean         displayNonOpaque)
    {
        // Unlike drawSceneForShadowMap, this path enables lighting and sets up the light inside
        // the saved lighting state, drawing one of the opaque or non-opaque halves per call.
        final int savedAttributes
            = GL2.GL_LIGHTING_BIT;

        gl.glPushAttrib(savedAttributes);

        // We need to make sure that the lighting is enabled when drawing
        // the scene.
        gl.glEnable(GL2.GL_LIGHTING);

        setupLight(gl);
        gl.glPushMatrix();

        modelView3D.applyBuildingModelTransformsTo(gl);

        displayBuildingModel3DWithNonOpaque(gl, _glu, _quadric,
            displayNonOpaque);

        gl.glPopMatrix();

        gl.glPopAttrib();
    }


    // Called to update the 3D View.
    // Clear the screen and depth buffer.
    @Override
    public void display(
        final GLAutoDrawable drawable)
    {
        checkThread(getClass().getName(), "display");

        final Drawable2DInfo info =
            new Drawable2DInfo(drawable);

        final GL2 gl = drawable.getGL().getGL2();


        Solar5App.checkGLErrors(gl, "ENTERING display");

        // The selection pass skips the clear and draws through selectScene; a normal pass clears
        // colour and depth and then draws.
        if (_selectState != null)
            selectScene(gl, info);
        else
        {
            gl.glClear(GL2.GL_COLOR_BUFFER_BIT
                       | GL2.GL_DEPTH_BUFFER_BIT);
            drawScene(gl, info);
        }

        Solar5App.checkGLErrors(gl, "EXITING display");
    }


    /**
     * Static, so one light model is shared and changed by every instance.
     */
    private static final LightModel LIGHT_MODEL =
        new LightModel(MODEL_AMBIENT);

    private static final Material MATERIAL =
        new Material(GL.GL_FRONT,
                     null,
                     null,
                     MAT_SPECULAR,
                     null,
                     MAT_SHININESS);

    private final Light light
        = new Light(
            GL2.GL_LIGHT0,
            LIGHT_BLACK,
            LIGHT_WHITE_HIGH,
            LIGHT_WHITE_MEDIUM,
            LIGHT0_POSITION,
            true);


    public final void setLightPosition(
        final float x,
        final float y,
        final float z)
    {
        // Stored with w of 1; it is applied to GL the next time setupLight runs, which needs the
        // light to track the model.
        light.setPosition(new float[] { x, y, z, 1 });
    }


    private void initGL(
        final GL2            gl)
    {
        Solar5App.checkGLErrors(gl, "ENTERING init");

        /* Set the pixelstorage modes */
        gl.glPixelStorei(GL.GL_UNPACK_ALIGNMENT, 1);

        gl.glMatrixMode(GL2.GL_PROJECTION);
        gl.glLoadIdentity();

        gl.glMatrixMode(GL2.GL_MODELVIEW);

        gl.glClearColor(0.95f, 0.95f, 0.95f, 1.0f);

        // Depth testing plus source-alpha blending; the blending is why drawScene draws opaque
        // parts before non-opaque ones.
        gl.glEnable(GL2.GL_DEPTH_TEST);
        gl.glEnable(GL2.GL_BLEND);

        // Select what happens when a thing is transparent. We want:
        // source * sourceAlpha + destination * (1 - sourceAlpha)
        // That is, just add into result in accord with transparency.
        gl.glBlendFunc(GL2.GL_SRC_ALPHA,
                       GL2.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnable(GL.GL_CULL_FACE);
        // Normalize keeps lighting right when transforms scale normals.
        gl.glEnable(GL2.GL_NORMALIZE);

        MATERIAL.apply(gl);

        LIGHT_MODEL.apply(gl);
        light.apply(gl);

        // Colour material makes glColor set the ambient and diffuse of front faces, so model
        // colours show under lighting.
        gl.glColorMaterial(GL.GL_FRONT,
                           GL2.GL_AMBIENT_AND_DIFFUSE);
        gl.glEnable(GL2.GL_COLOR_MATERIAL);


        // The models are initialised after the shared GL state is set up.
        modelView3D.initGL(gl);
        windowsModel3D.initGL(gl);

        Solar5App.checkGLErrors(gl, "EXITING init");
    }


    @Override
    public void init(
        final GLAutoDrawable drawable)
    {
        checkThread(getClass().getName(), "init");

        // The debug wrapper goes on first; when tracing is on, TraceGL2 wraps it, so both are
        // active.
        if (ALWAYS_USE_DEBUG_GL)
        {
            Logger.config("Enabling DebugGL Mode");
            drawable.setGL(new DebugGL2(drawable.getGL().getGL2()));
        }

        if (ALWAYS_USE_TRACE_GL
            || Solar5App.isTraceGL())
        {
            Logger.config("Enabling TraceGL Mode");
            drawable.setGL(new TraceGL2(drawable.getGL().getGL2(), System.err));
        }

        final GL2 gl = drawable.getGL().getGL2();

        // The GLU and quadric are created here, on the GL thread, and drawScene and the shadow
        // paths use them.
        _glu = new GLU();
        _quadric = _glu.gluNewQuadric();

        gl.isExtensionAvailable("GL_VERSION_1_3");
        gl.isExtensionAvailable("GL_ARB_multisample"); // FSAA

        // Query FSAA parameters
        final int[] fsaa = { 0, 0 };
        gl.glGetIntegerv(GL2.GL_SAMPLE_BUFFERS, fsaa, 0);
        gl.glGetIntegerv(GL2.GL_SAMPLES, fsaa, 1);

        // initGL uses the GL taken after wrapping, so its calls go through any debug or trace
        // wrapper.
        initGL(gl);
    }

    @Override
    public void dispose(
        final GLAutoDrawable drawable)
    {
        checkThread(getClass().getName(), "dispose");

        final GL2 gl = drawable.getGL().getGL2();

        Solar5App.checkGLErrors(gl, "entering");

        if (_compassRose != null)
            _compassRose.dispose();

        // After this the GLU and quadric are null until init runs again, so no drawing may happen
        // in between.
        _glu.gluDeleteQuadric(_quadric);
        _quadric = null;
        _glu = null;


        Solar5App.checkGLErrors(gl, "exiting");
    }


    @Override
    public void reshape(
        final GLAutoDrawable drawable,
        final int x,
        final int y,
        final int width,
        final int height)
    {
        checkThread(getClass().getName(), "reshape");

        final GL2 gl = drawable.getGL().getGL2();

        Solar5App.checkGLErrors(gl, "entering");

        // Only the viewport is recorded here; the projection applies it on the next display.
        this.projection.setViewport(x, y, width, height);

        Solar5App.checkGLErrors(gl, "exiting");
    }


    private static boolean hasPrintedGLInfo;
    private static final boolean WANT_CHATTY_CANVAS = false;
    private static final boolean USE_LIGHTING_MODEL = true;
}
