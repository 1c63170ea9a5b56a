/*
 * Holds the state behind a pair of 3D plots, a primary scheme and an optional comparison scheme,
 * and reports each change to a GraphPaneModelDelegate. The constructor builds both data models and
 * their geometry. After that, the setters rebuild the comparison model, its plot and legend
 * ranges, or the camera transform in one of two ways: on Solar5App's serial executor with a later
 * notification on the event dispatch thread, or frame by frame through the Animator with a
 * blocking notification for each frame. The comparison choice, rotation, magnification, scale and
 * legend options, animation and solid-plot flags and the snapshot are static, so they carry over
 * to the next model; translation and projection belong to each instance. setDelegate must be
 * called before any other setter, because the setters notify the delegate with no null check.
 */
package solar5.panels.utils;

import heed.plot3d.Plot;

import java.awt.EventQueue;
import java.awt.Image;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import solar5.Logger;
import solar5.Solar5App;
import solar5.utils.S53DPlotDataModel;
import solar5.utils.S5Range;

final class GraphPaneModel extends GraphPanePropertiesModel implements HeatModelConstants
{
    /**
     * Starting values of the static _solidPlots and _useAnimation flags.
     */
    private static final boolean   WANT_SOLID_PLOTS = false;
    private static final boolean   WANT_ANIMATION   = true;
    /**
     * The same length, one quarter, is passed to Animator.perform by every animated change in this
     * class: scheme, plot range, legend range and camera reset.
     */
    private static final float     ANIMATION_DURATION = 1.00f / 4.00f;
    /**
     * Comparison candidates are scanned from ID 0 through MAX_SCHEME_COUNT - 1, that is 0 through
     * 8.
     */
    private static final int       MAX_SCHEME_COUNT             = 9;
    private static final int       DEFAULT_SCHEME_ID            = 2;
    /**
     * Used only by the first model created; later models inherit whatever the static
     * _comparisonSchemeID was last set to, after validComparisonSchemeID adjusts it.
     */
    private static final int       DEFAULT_COMPARISON_SCHEME_ID = 1;
    /**
     * Camera defaults that the constructor applies and resetModelTransformations restores; the
     * field of view and clip planes are written only in the constructor and never change
     * afterwards.
     */
    private static final float     DEFAULT_X_TRANSLATION    =   0.00f;
    private static final float     DEFAULT_Y_TRANSLATION    =   0.75f;
    private static final float     DEFAULT_Z_TRANSLATION    = -45.00f;
    private static final float     DEFAULT_X_ROTATION       = -45.00f;
    private static final float     DEFAULT_Y_ROTATION       =   0.00f;
    private static final float     DEFAULT_Z_ROTATION       =  45.00f;
    private static final float     DEFAULT_FIELD_OF_VIEW    =  10.00f;
    private static final float     DEFAULT_NEAR_CLIP        =  25.00f;
    private static final float     DEFAULT_FAR_CLIP         =  65.00f;
    private static final float     DEFAULT_MAGNIFICATION    =   1.00f;

    /**
     * Static, so the comparison chosen in one pane is reused by the next one; -1 means no
     * comparison, and the snapshot is shown in its place.
     */
    private static int _comparisonSchemeID = DEFAULT_COMPARISON_SCHEME_ID;

    /**
     * Shared by all instances and null until setSnapshotImage first runs; in that case setDelegate
     * and setComparisonSchemeID(-1) pass null to snapshotChanged.
     */
    private static SnapshotModel _snapshotModel;

    /**
     * The name is trimmed, so a name of only spaces counts as empty, and callers treat an empty
     * name as a scheme that does not exist.
     */
    private static String schemeNameForID ( final int id, final Solar5DataIntegrity sdi )
    {
        return sdi.getLstskm( id ).trim();
    }

    private final Solar5App            _app;
    private final Solar5DataIntegrity  _sdi;

    private final String         _screenTitle;
    private final int            _plotID;
    private final int            _schemeID;
    private final boolean        _twelveDay;

    private final Animator       _animator;

    private final List<SchemeComparisonViewSelectionComboBoxElement>
                                 _schemeElementList;

    private final HeatModel      _heatModel;
    private final String         _schemeName;
    private final S53DPlotDataModel.PlotMode _plotMode;
    private final Plot           _primaryPlot;
    private final Plot           _comparisonPlot;
    private final PlotDataModel  _primaryPlotDataModel;

    /**
     * Volatile because the serial executor and the animator write these from other threads while
     * the event dispatch thread reads them; null means no comparison plot is currently built.
     */
    private volatile PlotDataModel _comparisonPlotDataModel;

    /**
     * The range the comparison geometry was last built with, and the range its legend shows; the
     * two are equal whenever common legends are on.
     */
    private volatile S5Range     _comparisonPlotRange;
    private volatile S5Range     _comparisonLegendRange;

    private float                _fieldOfView;
    private float                _nearClip;
    private float                _farClip;

    private float                _xTranslation;
    private float                _yTranslation;
    private float                _zTranslation;

    /**
     * Unlike translation, rotation and magnification are static, so a new pane starts with the
     * orientation and zoom that were last set.
     */
    private static float         _xRotation     = DEFAULT_X_ROTATION;
    private static float         _yRotation     = DEFAULT_Y_ROTATION;
    private static float         _zRotation     = DEFAULT_Z_ROTATION;
    private static float         _magnification = DEFAULT_MAGNIFICATION;

    /**
     * Both start false and are shared by all panes; comparisonPlotRange and comparisonLegendRange
     * read them.
     */
    private static boolean       _comparisonUsesRelativeScale;
    private static boolean       _comparisonUsesCommonLegends;

    private static boolean       _useAnimation = WANT_ANIMATION;
    private static boolean       _solidPlots   = WANT_SOLID_PLOTS;

    // Falls back to scheme 1 for unnamed schemes, and never returns the primary scheme itself.
    private static int validComparisonSchemeID ( final int schemeID, final int comparisonSchemeID, final Solar5DataIntegrity sdi )
    {
        // -1 passes through unchanged. For example, primary 2 with unnamed scheme 5 gives 1.
        // Primary 1 with 1 gives 2, and so does primary 1 with an unnamed scheme that falls back
        // to 1.
        if ( comparisonSchemeID == -1 )
            return comparisonSchemeID;

        int id = comparisonSchemeID;

        if ( schemeNameForID( id, sdi ).isEmpty() )
            id = 1;

        if ( id != schemeID )
            return id;

        return ( schemeID == 2 ? 1 : 2 );
    }

    /**
     * True only when a comparison is selected and the heat model accepts it both against the
     * primary scheme and for the current twelve-day setting; the constructor and setSolidPlots use
     * it to decide whether to build comparison geometry.
     */
    private static boolean isComparisonPlotAvailable ( final int  schemeID,
                                                       final int  comparisonSchemeID,
                                                       final boolean twelveDay,
                                                       final HeatModel heatModel,
                                                       final Solar5DataIntegrity sdi )
    {
        return( ( comparisonSchemeID            != -1 ) &&
                ( heatModel.isPlotComparable( schemeID, comparisonSchemeID, sdi )         ) &&
                ( heatModel.isPlotTwelveDayComparable( twelveDay, comparisonSchemeID, sdi ) ) );
    }

    /**
     * Builds one entry for each named ID from 0 to 8 in ascending order and skips unnamed IDs. The
     * primary scheme's entry gets false as its third argument and every other entry gets true. The
     * list is unmodifiable and is built once per model.
     */
    private static List<SchemeComparisonViewSelectionComboBoxElement>
                   createSchemeComparisonViewSelectionComboBoxElementList (
                   final int schemeID,
                   final Solar5DataIntegrity sdi )
    {
        final List<SchemeComparisonViewSelectionComboBoxElement> list = new ArrayList<>( MAX_SCHEME_COUNT );

        for ( int id = 0; id < MAX_SCHEME_COUNT; ++id )
        {
            final String name = schemeNameForID( id, sdi );

            if ( name.isEmpty() )
                continue;

            list.add( new SchemeComparisonViewSelectionComboBoxElement( id, name, id != schemeID ) );
        }

        return Collections.unmodifiableList( list );
    }

    /**
     * With relative scale off, the comparison plot uses its own value range. With it on, the
     * comparison borrows the primary plot's range, which is also the range the primary geometry is
     * built with, so both plots share one scale. If that primary range has zero span, its union
     * with the comparison range is used instead. The method reads _comparisonPlotDataModel, which
     * must be non-null.
     */
    private S5Range comparisonPlotRange ()
    {
        final S5Range instantRange;

        if ( !_comparisonUsesRelativeScale )
            instantRange = _comparisonPlotDataModel.getValueRange();
        else
        {
            final S5Range primaryPlotRange = _primaryPlotDataModel.getValueRange();

            if ( primaryPlotRange.getSpan() == 0.00f )
            {
                final S5Range comparisonPlotRange = _comparisonPlotDataModel.getValueRange();

                instantRange = primaryPlotRange.union( comparisonPlotRange );
            }
            else
                instantRange = primaryPlotRange;
        }

        return instantRange;
    }

    /**
     * With common legends on, the legend copies the range the geometry was built with, so
     * _comparisonPlotRange must be updated before this is called; with them off, it uses the
     * comparison data's own value range.
     */
    private S5Range comparisonLegendRange ()
    {
        return( _comparisonUsesCommonLegends
                ? _comparisonPlotRange
                : _comparisonPlotDataModel.getValueRange() );
    }

    /**
     * Order matters here. The heat model and the primary data model must exist before
     * comparisonPlotRange reads them, and the comparison plot range is assigned before
     * comparisonLegendRange may copy it. No delegate is notified, since none is set yet.
     */
    private GraphPaneModel ( final Solar5App           app,
                             final Solar5DataIntegrity sdi,
                             final String              screenTitle,
                             final int                 plotID,
                             final int                 schemeID,
                             final boolean             twelveDay )
    {
        super();

_app           = app;
        _sdi           = sdi;

        _screenTitle   = screenTitle;
        _plotID        = plotID;
        _schemeID      = schemeID;
        _twelveDay     = twelveDay;

        // This one Animator runs every animated change in this model.
        _animator      = new Animator( new CubicBezier1DTimeWarper( 0.00f, 0.00f, 1.00f, 1.00f ) );

        _schemeElementList = createSchemeComparisonViewSelectionComboBoxElementList(
                _schemeID, sdi );

        _heatModel          = HeatModelFactory.createHeatModel( plotID );
        _schemeName         = schemeNameForID( _schemeID, sdi );
        // Twelve-day data is drawn as ribbons and everything else as a surface; both plots are
        // created with the same mode.
        _plotMode           = ( _twelveDay ? S53DPlotDataModel.PlotMode.RIBBON : S53DPlotDataModel.PlotMode.SURFACE );
        _primaryPlot        = S53DPlotDataModel.PlotMode.createPlot( _plotMode );
        _comparisonPlot     = S53DPlotDataModel.PlotMode.createPlot( _plotMode );

        _primaryPlotDataModel =
                new PlotDataModel( _heatModel,
                                   _twelveDay,
                                   _plotMode,
                                   _schemeID,
                                   _app.getSchemeHet( _schemeID ),
                                   _sdi );

        // The primary geometry is scaled to its own value range and is built on the constructing
        // thread.
        _primaryPlot.buildGeometry( _primaryPlotDataModel, _primaryPlotDataModel.getValueRange(), _solidPlots );

        {
            // Checks the inherited static ID against this pane's primary scheme and writes the
            // result back, so the next pane inherits the adjusted value.
            _comparisonSchemeID = validComparisonSchemeID( _schemeID, _comparisonSchemeID, sdi );

            // When the comparison is not available, _comparisonPlotDataModel stays null, and
            // setDelegate later shows the snapshot or reports the reason through messageChanged.
            if ( isComparisonPlotAvailable( _schemeID, _comparisonSchemeID, _twelveDay, _heatModel, _sdi ) )
            {
                _comparisonPlotDataModel =
                        new PlotDataModel( _heatModel,
                                           _twelveDay,
                                           _plotMode,
                                           _comparisonSchemeID,
                                           _app.getSchemeHet( _comparisonSchemeID ),
                                           _sdi );

                _comparisonPlotRange   = comparisonPlotRange();
                _comparisonPlot.buildGeometry( _comparisonPlotDataModel, _comparisonPlotRange, _solidPlots );
                _comparisonLegendRange = comparisonLegendRange();
            }
        }

        _fieldOfView =  DEFAULT_FIELD_OF_VIEW;
        _nearClip    =  DEFAULT_NEAR_CLIP;
        _farClip     =  DEFAULT_FAR_CLIP;

        _xTranslation =  DEFAULT_X_TRANSLATION;
        _yTranslation =  DEFAULT_Y_TRANSLATION;
        _zTranslation =  DEFAULT_Z_TRANSLATION;
    }

    /**
     * Takes the primary scheme ID and the twelve-day flag from the Solar5DataIntegrity.
     */
    GraphPaneModel ( final Solar5App           app,
                     final Solar5DataIntegrity sdi,
                     final String              screenTitle,
                     final int                 plotID )
    {
        this(
                app,
                sdi,
                screenTitle,
                plotID,
                sdi.getIdnum0(),
                sdi.is12Day() );
    }

    final List<SchemeComparisonViewSelectionComboBoxElement> getSchemeElementList ()
    {
        return _schemeElementList;
    }

    final Plot getPrimaryPlot ()
    {
        return _primaryPlot;
    }

    final Plot getComparisonPlot ()
    {
        return _comparisonPlot;
    }

    final PlotDataModel getPrimaryPlotDataModel ()
    {
        return _primaryPlotDataModel;
    }

    final int getComparisonSchemeID ()
    {
        return _comparisonSchemeID;
    }

    /**
     * Selecting the current ID does nothing. Otherwise the static ID is updated at once, before
     * any rebuild. The delegate then receives either the snapshot for -1, a reason message when
     * the heat model rejects the pairing, or new comparison data that arrives later from another
     * thread.
     */
    final void setComparisonSchemeID ( final int newComparisonSchemeID )
    {
        if ( _comparisonSchemeID != newComparisonSchemeID )
        {
            final int oldComparisonSchemeID = _comparisonSchemeID;

            _comparisonSchemeID = newComparisonSchemeID;

            if ( newComparisonSchemeID == -1 )
            {
                // Clearing the model makes isHasComparisonScheme false, and later scale or legend
                // changes then leave the comparison plot alone.
                _comparisonPlotDataModel = null;
                _delegate.snapshotChanged( _snapshotModel );
            }
            else if ( ! _heatModel.isPlotComparable( _schemeID, _comparisonSchemeID, _sdi ) )
            {
                _comparisonPlotDataModel = null;
                _delegate.messageChanged( _heatModel.getPlotNotComparableReasonString( _sdi ) );
            }
            else if ( ! _heatModel.isPlotTwelveDayComparable( _twelveDay, _comparisonSchemeID, _sdi ) )
            {
                _comparisonPlotDataModel = null;
                _delegate.messageChanged( _heatModel.getPlotNotTwelveDayComparableReasonString( _twelveDay ) );
            }
            else if ( ! _useAnimation || ( _comparisonPlotDataModel == null ) )
            {
                Solar5App.executeSerially(
                        new Runnable()
                        {
                            public void run ()
                            {
                                    // The plot range is computed before the legend range, which
                                    // may copy it, and before buildGeometry, which is given it.
                                    _comparisonPlotDataModel =
                                            new PlotDataModel( _heatModel,
                                                               _twelveDay,
                                                               _plotMode,
                                                               newComparisonSchemeID,
                                                               _app.getSchemeHet( newComparisonSchemeID ),
                                                               _sdi );

                                    _comparisonPlotRange   = comparisonPlotRange();
                                    _comparisonLegendRange = comparisonLegendRange();

                                    _comparisonPlot.buildGeometry( _comparisonPlotDataModel, _comparisonPlotRange, _solidPlots );

                                // invokeLater passes the results to the delegate on the event
                                // dispatch thread without blocking the executor; the runnable
                                // reads the volatile fields at that point, not values captured
                                // earlier.
                                EventQueue.invokeLater( new Runnable ()
                                {
                                    public void run ()
                                    {
                                        _delegate.comparisonPlotDataModelChanged( _comparisonPlotDataModel,
                                                                                  _comparisonPlotRange,
                                                                                  _comparisonLegendRange );
                                    }
                                } );
                            }
                        } );
            }
            else
            {
                long oldInterval = -System.nanoTime();

                // Both endpoint tables, for the old and the new scheme ID, are built on the
                // calling thread before the animation starts, so each frame only interpolates
                // between them.
                final PlotTableModel oldPlotTableModel =
                        new PlotTableModel( _heatModel,
                                            _twelveDay,
                                            oldComparisonSchemeID,
                                            _app.getSchemeHet( oldComparisonSchemeID ),
                                            _sdi );

                oldInterval += System.nanoTime();

                long newInterval = -System.nanoTime();

                final PlotTableModel newPlotTableModel =
                        new PlotTableModel( _heatModel,
                                            _twelveDay,
                                            newComparisonSchemeID,
                                            _app.getSchemeHet( newComparisonSchemeID ),
                                            _sdi );

                newInterval += System.nanoTime();

                final Animation animation = new Animation()
                {
                    // Each frame builds a fresh PlotDataModel from the table interpolated at t,
                    // passes t along, and then replaces the comparison ranges and geometry to
                    // match.
                    public void animate ( final float t )
                    {
                        final PlotTableModel
                        instantPlotTableModel = oldPlotTableModel.clampAndInterpolate( t, newPlotTableModel );

                        _comparisonPlotDataModel =
                                new PlotDataModel( instantPlotTableModel,
                                                   _heatModel,
                                                   _twelveDay,
                                                   _plotMode,
                                                   newComparisonSchemeID,
                                                   _app.getSchemeHet( newComparisonSchemeID ),
                                                   _sdi,
                                                   t );

                        _comparisonPlotRange   = comparisonPlotRange();
                        _comparisonLegendRange = comparisonLegendRange();

                        _comparisonPlot.buildGeometry( _comparisonPlotDataModel, _comparisonPlotRange, _solidPlots );

                        try
                        {
                            // invokeAndWait holds each frame until the delegate has taken the new
                            // model on the event dispatch thread, which also means animate must
                            // not run on that thread.
                            EventQueue.invokeAndWait( new Runnable ()
                            {
                                public void run ()
                                {
                                    _delegate.comparisonPlotDataModelChanged( _comparisonPlotDataModel,
                                                                              _comparisonPlotRange,
                                                                              _comparisonLegendRange );
                                }
                            } );
                        }
                        catch ( final InterruptedException ex )
                        {
                            // The interrupted frame skips its wait; the interrupt flag is restored
                            // on the current thread and no exception is thrown.
                            Logger.severe( "InterruptedException: {0}", ex );
                            Logger.throwing( ex );
                            Thread.currentThread().interrupt();
                        }
                        catch ( final InvocationTargetException ex )
                        {
                            // A failure inside the delegate callback is logged and rethrown as an
                            // unchecked exception out of animate.
                            Logger.severe( "InvocationTargetException: {0}", ex );
                            Logger.throwing( ex );
                            throw new RuntimeException( ex );
                        }
                    }
                };

                _animator.perform( ANIMATION_DURATION, animation );
            }
        }
    }

    /**
     * Also false while the first comparison model is still being built on the executor, because
     * the field is set only when that build runs.
     */
    final boolean isHasComparisonScheme ()
    {
        return( _comparisonPlotDataModel != null );
    }

    /**
     * A new snapshot is made only when none exists or the image differs under equals; an equal
     * image changes nothing and notifies no one.
     */
    final void setSnapshotImage ( final Image sceneImage )
    {
        if ( ( _snapshotModel == null ) ||
             ( ! _snapshotModel.getImage().equals( sceneImage ) ) )
        {
            _snapshotModel = new SnapshotModel( sceneImage,
                                                _schemeID,
                                                _schemeName,
                                                _screenTitle );

            // In both branches the delegate receives snapshotChanged once: directly when already
            // in snapshot mode, otherwise through setComparisonSchemeID(-1), which also clears the
            // comparison model.
            if ( _comparisonSchemeID == -1 )
                _delegate.snapshotChanged( _snapshotModel );
            else
                setComparisonSchemeID( -1 );
        }
    }

    final SnapshotModel getSnapshotModel ()
    {
        return _snapshotModel;
    }

    /**
     * Offsets are relative and add to the current translation; from the defaults, translate(0, 0,
     * 5) moves z from -45 to -40.
     */
    final void translate ( final float x, final float y, final float z )
    {
        _xTranslation += x;
        _yTranslation += y;
        _zTranslation += z;

        _delegate.translationChanged( _xTranslation, _yTranslation, _zTranslation );
    }

    /**
     * Rotation deltas also accumulate, on static fields, so they change the angles any later pane
     * starts with; from the defaults, rotate(0, 0, 15) gives z = 60.
     */
    final void rotate ( final float x, final float y, final float z )
    {
        _xRotation += x;
        _yRotation += y;
        _zRotation += z;

        _delegate.rotationChanged( _xRotation, _yRotation, _zRotation );
    }

    /**
     * Magnification is multiplicative: magnify(2) followed by magnify(0.5) returns to 1, while a
     * factor of 0 holds it at 0 until resetModelTransformations.
     */
    final void magnify ( final float m )
    {
        _magnification *= m;

        _delegate.magnificationChanged( _magnification );
    }

    final boolean isComparisonUsesRelativeScale ()
    {
        return _comparisonUsesRelativeScale;
    }

    /**
     * The flag is assigned before comparisonPlotRange runs, because that method reads it. Without
     * a comparison model only the flag changes, and the new scale applies when the next comparison
     * model is built.
     */
    final void setComparisonUsesRelativeScale ( final boolean comparisonUsesRelativeScale )
    {
        if ( _comparisonUsesRelativeScale != comparisonUsesRelativeScale )
        {
            _comparisonUsesRelativeScale = comparisonUsesRelativeScale;

            if ( _comparisonPlotDataModel != null )
            {
                if ( ! _useAnimation )
                {
                // The rebuild goes through the same Solar5App.executeSerially call used for new
                // comparison models, and the delegate is notified afterwards on the event dispatch
                // thread.
                Solar5App.executeSerially(
                        new Runnable()
                        {
                            public void run ()
                            {
                            _comparisonPlotRange   = comparisonPlotRange();
                            _comparisonLegendRange = comparisonLegendRange();

                            _comparisonPlot.buildGeometry( _comparisonPlotDataModel, _comparisonPlotRange, _solidPlots );

                            EventQueue.invokeLater( new Runnable ()
                            {
                                public void run ()
                                {
                                    _delegate.comparisonPlotRangeChanged( _comparisonPlotRange,
                                                                          _comparisonLegendRange );
                                }
                            } );
                            }
                        } );
                }
                else
                {
                    // The start and end ranges are fixed before animating. Each frame interpolates
                    // the plot range between them and then recomputes the legend from it, so with
                    // common legends the legend moves with the plot.
                    final S5Range originalRange = _comparisonPlotRange;
                    final S5Range targetRange = comparisonPlotRange();

                    final Animation animation = new Animation()
                    {
                        public void animate ( final float t )
                        {
                            _comparisonPlotRange =
                                    originalRange.clampAndInterpolate( t, targetRange );

                            _comparisonLegendRange = comparisonLegendRange();

                            _comparisonPlot.buildGeometry( _comparisonPlotDataModel,
                                                           _comparisonPlotRange,
                                                           _solidPlots );

                            try
                            {
                                EventQueue.invokeAndWait( new Runnable ()
                                {
                                    public void run ()
                                    {
                                        _delegate.comparisonPlotRangeChanged( _comparisonPlotRange,
                                                                              _comparisonLegendRange );
                                    }
                                } );
                            }
                            catch ( final InterruptedException ex )
                            {
                                Logger.throwing( ex );
                                Thread.currentThread().interrupt();
                            }
                            catch ( final InvocationTargetException ex )
                            {
                                Logger.throwing( ex );
                                Logger.printStackTrace( ex );
                                throw new RuntimeException( ex );
                            }
                        }
                    };

                    _animator.perform( ANIMATION_DURATION, animation );
                }
            }
        }
    }

    final boolean isComparisonUsesCommonLegends ()
    {
        return _comparisonUsesCommonLegends;
    }

    /**
     * Only the legend range changes here, so no geometry is rebuilt; without animation the
     * delegate is called directly on the caller's thread.
     */
    final void setComparisonUsesCommonLegends ( final boolean comparisonUsesCommonLegends )
    {
        if ( _comparisonUsesCommonLegends != comparisonUsesCommonLegends )
        {
            _comparisonUsesCommonLegends = comparisonUsesCommonLegends;

            if ( _comparisonPlotDataModel != null )
            {
                if ( ! _useAnimation )
                {
                    _comparisonLegendRange = comparisonLegendRange();

                    _delegate.comparisonLegendRangeChanged( _comparisonLegendRange );
                }
                else
                {
                // Frames interpolate from the legend range at the time of the call to the target.
                // With common legends now on, the target is the current plot range; with them off,
                // it is the comparison data's own range.
                final S5Range originalRange = _comparisonLegendRange;
                      S5Range targetRange   = comparisonLegendRange();

                final Animation animation = new Animation()
                {
                    public void animate ( final float t )
                    {
_comparisonLegendRange =
                                originalRange.clampAndInterpolate( t, targetRange );

                            try
                            {
                                EventQueue.invokeAndWait( new Runnable ()
                                {
                                    public void run ()
                                    {
                                        _delegate.comparisonLegendRangeChanged( _comparisonLegendRange );
                                    }
                                } );
                            }
                            catch ( final InterruptedException ex )
                            {
                                Logger.throwing( ex );
                                Thread.currentThread().interrupt();
                            }
                            catch ( final InvocationTargetException ex )
                            {
                                Logger.throwing( ex );
                                Logger.printStackTrace( ex );
                                throw new RuntimeException( ex );
                            }
                        }
                };

                _animator.perform( ANIMATION_DURATION, animation );
                }
            }
        }
    }

    /**
     * Restores translation, rotation and magnification to their defaults, either at once with
     * three notifications or by interpolating each of the seven values from where it stood at the
     * call; the projection is not touched.
     */
    final void resetModelTransformations ()
    {
        if ( ! _useAnimation )
        {
            _xTranslation = DEFAULT_X_TRANSLATION;
            _yTranslation = DEFAULT_Y_TRANSLATION;
            _zTranslation = DEFAULT_Z_TRANSLATION;

            _xRotation = DEFAULT_X_ROTATION;
            _yRotation = DEFAULT_Y_ROTATION;
            _zRotation = DEFAULT_Z_ROTATION;

            _magnification = DEFAULT_MAGNIFICATION;

            _delegate.translationChanged( _xTranslation, _yTranslation, _zTranslation );
            _delegate.rotationChanged( _xRotation, _yRotation, _zRotation );
            _delegate.magnificationChanged( _magnification );
        }
        else
        {
            final float oldXTranslation = _xTranslation;
            final float oldYTranslation = _yTranslation;
            final float oldZTranslation = _zTranslation;

            final float oldXRotation = _xRotation;
            final float oldYRotation = _yRotation;
            final float oldZRotation = _zRotation;

            final float oldMagnification = _magnification;

            final Animation animation = new Animation()
            {
                // Every frame moves all seven values with the same t, then reports all three
                // groups within one task on the event dispatch thread.
                public void animate ( final float t )
                {
                    _xTranslation =
                            S5Range.clampAndInterpolate( t, oldXTranslation, DEFAULT_X_TRANSLATION );

                    _yTranslation =
                            S5Range.clampAndInterpolate( t, oldYTranslation, DEFAULT_Y_TRANSLATION );

                    _zTranslation =
                            S5Range.clampAndInterpolate( t, oldZTranslation, DEFAULT_Z_TRANSLATION );

                    _xRotation =
                            S5Range.clampAndInterpolate( t, oldXRotation, DEFAULT_X_ROTATION );

                    _yRotation =
                            S5Range.clampAndInterpolate( t, oldYRotation, DEFAULT_Y_ROTATION );

                    _zRotation =
                            S5Range.clampAndInterpolate( t, oldZRotation, DEFAULT_Z_ROTATION );

                    _magnification =
                            S5Range.clampAndInterpolate( t, oldMagnification, DEFAULT_MAGNIFICATION );

                    try
                    {
                        EventQueue.invokeAndWait( new Runnable ()
                        {
                            public void run ()
                            {
                                _delegate.translationChanged( _xTranslation, _yTranslation, _zTranslation );
                                _delegate.rotationChanged( _xRotation, _yRotation, _zRotation );
                                _delegate.magnificationChanged( _magnification );
                            }
                        } );
                    }
                    catch ( final InterruptedException ex )
                    {
                        Logger.throwing( ex );
                        Thread.currentThread().interrupt();
                    }
                    catch ( final InvocationTargetException ex )
                    {
                        Logger.throwing( ex );
                        Logger.printStackTrace( ex );
                        throw new RuntimeException( ex );
                    }
                }
            };

            _animator.perform( ANIMATION_DURATION, animation );
        }
    }

    final boolean isUseAnimation ()
    {
        return _useAnimation;
    }

    /**
     * _useAnimation is read only when a change starts, so this affects later requests; nothing is
     * rebuilt or reported.
     */
    final void setUseAnimation ( final boolean useAnimation )
    {
        _useAnimation = useAnimation;
    }

    final boolean isSolidPlots ()
    {
        return _solidPlots;
    }

    /**
     * Both plots are rebuilt with the new setting on the serial executor. The comparison plot
     * keeps its current plot range and is rebuilt only when the selected comparison is available.
     */
    final void setSolidPlots ( final boolean solidPlots )
    {
        if ( _solidPlots != solidPlots )
        {
            _solidPlots = solidPlots;

            Solar5App.executeSerially(
                    new Runnable()
                    {
                        public void run ()
                        {
                            _primaryPlot.buildGeometry( _primaryPlotDataModel,
                                                        _primaryPlotDataModel.getValueRange(),
                                                        _solidPlots );

                            if ( isComparisonPlotAvailable( _schemeID, _comparisonSchemeID, _twelveDay, _heatModel, _sdi ) )
                            {
                                 _comparisonPlot.buildGeometry( _comparisonPlotDataModel,
                                                                _comparisonPlotRange,
                                                                _solidPlots );
                            }

                            EventQueue.invokeLater( new Runnable()
                            {
                                public void run ()
                                {
                                    // Reports the parameter value captured at the call, not the
                                    // static field.
                                    _delegate.solidPlotsChanged( solidPlots );
                                }
                            } );
                        }
                    } );
        }
    }

    /**
     * Null until setDelegate runs, and every notifying method in this class requires it to be set.
     */
    private GraphPaneModelDelegate _delegate;

    /**
     * Pushes the full current state to the new delegate, camera first and then the comparison
     * area. For the comparison area it chooses between snapshot, reason message and comparison
     * data in the same order as setComparisonSchemeID.
     */
    final void setDelegate ( final GraphPaneModelDelegate delegate )
    {
        _delegate = delegate;

        _delegate.projectionChanged( _fieldOfView, _nearClip, _farClip );
        _delegate.translationChanged( _xTranslation, _yTranslation, _zTranslation );
        _delegate.rotationChanged( _xRotation, _yRotation, _zRotation );
        _delegate.magnificationChanged( _magnification);

        if ( _comparisonSchemeID == -1 )
            _delegate.snapshotChanged( _snapshotModel );
        else if ( ! _heatModel.isPlotComparable( _schemeID, _comparisonSchemeID, _sdi ) )
            _delegate.messageChanged( _heatModel.getPlotNotComparableReasonString( _sdi ) );
        else if ( ! _heatModel.isPlotTwelveDayComparable( _twelveDay, _comparisonSchemeID, _sdi ) )
            _delegate.messageChanged( _heatModel.getPlotNotTwelveDayComparableReasonString( _twelveDay ) );
        else
            _delegate.comparisonPlotDataModelChanged( _comparisonPlotDataModel, _comparisonPlotRange, _comparisonLegendRange );
    }
}
