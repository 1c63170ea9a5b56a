/*
 * Panel that pairs an options panel with altitude and azimuth gauges, all driven by one Model
 * built from the latitude passed in. A solar-position listener registered in the constructor
 * reacts to each model change by giving each gauge a newly built model object and then telling the
 * options panel to refresh. Child components are placed into the panel only in addNotify, and
 * removeNotify destructs the model once Swing removal is done. The public methods forward listener
 * registration, the sun's-eye flag, and altitude and azimuth values with their sines and cosines
 * to the model.
 */
package heed.solarpositionview.view;

import heed.solarpositionview.model.Model;
import heed.solarpositionview.util.AltitudeIndicator;
import heed.solarpositionview.util.AzimuthIndicator;
import heed.solarpositionview.util.Indicator;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import solar5.Logger;
import solar5.Solar5App;

/**
 * Contains and manages view components and option components.
 */
public final class ControlPanel extends JPanel implements Indicator.TestRoot
{
    private boolean _testF1;
    private boolean _testF2;
    private boolean _testF3;
    private boolean _testF4;
    private boolean _testF5;

    private void updateTestModel()
    {
        throw new UnsupportedOperationException("F-KEY TESTS ARE NOT ENABLED!");
    }

    final void setTestF1(boolean newValue)
    {
        throw new UnsupportedOperationException("F-KEY TESTS ARE NOT ENABLED!");
    }

    final void setTestF2(boolean newValue)
    {
        throw new UnsupportedOperationException("F-KEY TESTS ARE NOT ENABLED!");
    }

    final void setTestF3(boolean newValue)
    {
        throw new UnsupportedOperationException("F-KEY TESTS ARE NOT ENABLED!");
    }

    final void setTestF4(boolean newValue)
    {
        throw new UnsupportedOperationException("F-KEY TESTS ARE NOT ENABLED!");
    }

    final void setTestF5(boolean newValue)
    {
        throw new UnsupportedOperationException("F-KEY TESTS ARE NOT ENABLED!");
    }

    @Override
    public final boolean isTestF1()
    {
        throw new UnsupportedOperationException("F-KEY TESTS ARE NOT ENABLED!");
    }

    @Override
    public final boolean isTestF2()
    {
        throw new UnsupportedOperationException("F-KEY TESTS ARE NOT ENABLED!");
    }

    @Override
    public final boolean isTestF3()
    {
        throw new UnsupportedOperationException("F-KEY TESTS ARE NOT ENABLED!");
    }

    @Override
    public final boolean isTestF4()
    {
        throw new UnsupportedOperationException("F-KEY TESTS ARE NOT ENABLED!");
    }

    @Override
    public final boolean isTestF5()
    {
        throw new UnsupportedOperationException("F-KEY TESTS ARE NOT ENABLED!");
    }

    private final KeyAction[] keyActions;

    private KeyAction[] createKeyActions()
    {
        throw new UnsupportedOperationException("F-KEY TESTS ARE NOT ENABLED!");
    }

    private void addKeyActionListeners()
    {
        throw new UnsupportedOperationException("F-KEY TESTS ARE NOT ENABLED!");
    }

    private void removeKeyActionListeners()
    {
        throw new UnsupportedOperationException("F-KEY TESTS ARE NOT ENABLED!");
    }

    /**
     * Read once at class load. On macOS the indicators use size 70 and gauge width 14; elsewhere
     * they use 60 and 12.
     */
    private static final boolean MAC_OS = Solar5App.isMacOS();
    private static final int PREFERRED_INDICATOR_SIZE = MAC_OS ? 70 : 60;
    private static final float PREFERRED_GAUGE_WIDTH = MAC_OS ? 14 : 12;

    /**
     * The one model this panel owns; the options panel gets the same instance, and the gauges are
     * fed from it only inside solarPositionChanged.
     */
    private final Model _model;
    private Model getModel()                    { return _model; }

    private final AltitudeIndicator _altitudeIndicator;
    private AltitudeIndicator getAltitudeIndicator()
                                                { return _altitudeIndicator; }

    private final AzimuthIndicator _azimuthIndicator;
    private AzimuthIndicator getAzimuthIndicator()
                                                { return _azimuthIndicator; }

    private final CPOptionsPanel _optionsPanel;
    private CPOptionsPanel getOptionsPanel()    { return _optionsPanel; }

    /**
     * Holds the two indicators side by side; it is built in the constructor but added to this
     * panel only in addNotify.
     */
    private final JPanel _indicatorPanel;
    private JPanel getIndicatorPanel()          { return _indicatorPanel; }

    /**
     * Called when altitude or azimuth properties of SolarPosition are updated
     */
    private void solarPositionChanged()
    {
        // The gauges are not updated in place; every change builds new indicator models from the
        // model's current values.
        Model model = getModel();
        final double altitude = model.getAltitude();
        // At an altitude of exactly 90 the sun stands at the zenith, where azimuth has no
        // direction, so the azimuth gauge gets NaN instead of the model's value. Any other
        // altitude, for example 89.9, still passes the real azimuth.
        final double azimuth = (altitude == 90) ? Double.NaN : model.getAzimuth();

        // Along with the current altitude, the altitude gauge gets the noon altitude. The azimuth
        // gauge gets the sunrise and sunset azimuths and the south-of-ecliptic flag.
        getAltitudeIndicator().setModel(new AltitudeIndicator.Model(altitude, model.getNoonAltitude()));
        getAzimuthIndicator().setModel(new AzimuthIndicator.Model(azimuth, model.getSunriseAzimuth(),
                                                                  model.getSunsetAzimuth(), model.isSouthOfEcliptic()));

        // Runs after both gauges are updated, so the options panel is always the last to be told
        // of a change.
        getOptionsPanel().solarPositionChanged();
    }

    /**
     * Called when MainPanel is dragged and we want to be sure that
     * CPOptionsPanel has the focus for keyboard input.
     */
    public void requestOptionsPanelFocus()
    {
        getOptionsPanel().requestFocusInWindow();
    }

    /**
     * Constructor
     *
     * @param lat  degrees latitude
     */
    ControlPanel(final float lat)
    {
        super(new BorderLayout());

        // The indicators get no test root while F-key tests are disabled
        Indicator.TestRoot root = null;
        keyActions = null;

        // The latitude is kept only inside the model; this panel holds no copy of it.
        _model = new Model(lat);

        _altitudeIndicator = new AltitudeIndicator(PREFERRED_INDICATOR_SIZE, PREFERRED_GAUGE_WIDTH, root);
        _azimuthIndicator = new AzimuthIndicator(PREFERRED_INDICATOR_SIZE, PREFERRED_GAUGE_WIDTH, root);

        // Shares the same model instance that feeds the gauges.
        _optionsPanel = new CPOptionsPanel(_model);

        // Any solar-position property change, whatever its name, triggers a full refresh; the
        // event object itself is ignored.
        _model.addSolarPositionPropertyChangeListener(
                new PropertyChangeListener()
                {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt)
                    {
                        ControlPanel.this.solarPositionChanged();
                    }
                }
                                                     );

        _indicatorPanel = new JPanel(new BorderLayout());

        _indicatorPanel.add(_altitudeIndicator, BorderLayout.WEST);
        _indicatorPanel.add(_azimuthIndicator, BorderLayout.EAST);

        // Called once directly so the gauges and options panel get the starting position before
        // the model fires any event; without this call they would receive no model until the first
        // change.
        solarPositionChanged();
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
        Logger.exiting();
    }

    @Override
    public void addNotify()
    {
        // Children are attached here rather than in the constructor. Container.add first removes a
        // component from its current parent, so a repeated addNotify does not add duplicates. The
        // border adds 4 units of empty space on the left and right only.
        add(getOptionsPanel(), BorderLayout.WEST);
        add(getIndicatorPanel(), BorderLayout.EAST);
        setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));

        // The superclass call comes last, so native peers are created for a panel that already
        // holds its children.
        super.addNotify();
    }

    @Override
    public final void removeNotify()
    {
        // Swing removal finishes first; only then is the model shared with the options panel
        // destructed.
        super.removeNotify();

        getModel().destruct();
    }

    // -----------------------------------------------------------------------
    // Public methods
    // -----------------------------------------------------------------------

    public final void addModePropertyChangeListener(final PropertyChangeListener l)
    {
        // These four methods register on the model itself, so callers receive the same events that
        // drive this panel's own solar-position listener.
        getModel().addModePropertyChangeListener(l);
    }

    public final void removeModePropertyChangeListener(final PropertyChangeListener l)
    {
        getModel().removeModePropertyChangeListener(l);
    }

    public final void addSolarPositionPropertyChangeListener(final PropertyChangeListener l)
    {
        getModel().addSolarPositionPropertyChangeListener(l);
    }

    public final void removeSolarPositionPropertyChangeListener(final PropertyChangeListener l)
    {
        getModel().removeSolarPositionPropertyChangeListener(l);
    }

    public final void setSunsEyeView(boolean view)
    {
        // The sun's-eye flag is stored in the model, not in this panel.
        getModel().setSunsEyeView(view);
    }

    public final boolean isSunsEyeView()
    {
        return getModel().isSunsEyeView();
    }

    public final double getAltitude()
    {
        // This and the getters below read the model on every call and cache nothing here, so they
        // always reflect the model's current position.
        return getModel().getAltitude();
    }

    public final double getAzimuth()
    {
        return getModel().getAzimuth();
    }

    public final double getSinAltitude()
    {
        return getModel().getSinAltitude();
    }

    public final double getCosAltitude()
    {
        return getModel().getCosAltitude();
    }

    public final double getSinAzimuth()
    {
        return getModel().getSinAzimuth();
    }

    public final double getCosAzimuth()
    {
        return getModel().getCosAzimuth();
    }

}
