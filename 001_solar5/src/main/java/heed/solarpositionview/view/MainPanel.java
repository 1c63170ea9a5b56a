/*
 * Top-level view panel that stacks the control panel above a JOGL view. The GL panel and the
 * shadowed-view listener exist only when 3D buildings are enabled. The constructor builds
 * everything. addNotify attaches the children and registers the shadowed-view and color-preference
 * listeners, and removeNotify unregisters them after Swing removal, so the two calls work as a
 * pair.
 */
package heed.solarpositionview.view;

import heed.prefs.ColorPreferences;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.jogl.JOGLPanel;
import solar5.panels.utils.jogl.ScalableGLJPanel;

public class MainPanel extends JPanel
{
    private final ControlPanel _controlPanel;

    private final ShadowedViewListener _shadowedViewListener;

    private final PreferenceChangeListener _preferenceChangeListener;

    private final JOGLPanel _joglPanel;

    public MainPanel(final Solar5App solar5App, final Solar5DataIntegrity solar5DataIntegrity)
    {
        super(new BorderLayout());

        // The control panel's latitude comes from getSlat on the data-integrity object.
        _controlPanel = new ControlPanel(solar5DataIntegrity.getSlat());

        final ScalableGLJPanel glPanel;
        // With 3D buildings off, the GL panel and the shadowed-view listener both stay null, and
        // every later use checks for null. The JOGL panel is then built around a null GL panel.
        if (Solar5App.isNo3DBuildings())
        {
            glPanel = null;
            _shadowedViewListener = null;
        }
        else
        {
            glPanel = new ScalableGLJPanel(true);
            _shadowedViewListener = new ShadowedViewListener(solar5App, solar5DataIntegrity, glPanel, _controlPanel);

            // Dragging in the 3D view gives keyboard focus back to the options panel.
            glPanel.addMouseMotionListener(new MouseInputAdapter()
            {
                @Override
                public void mouseDragged(MouseEvent e)
                {
                    _controlPanel.requestOptionsPanelFocus();
                }
            });
        }

        _joglPanel = new JOGLPanel(glPanel);
        _joglPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.GRAY));

        // A color preference change passes the changed key to the shadowed-view listener and
        // repaints the GL panel; when 3D is off it does nothing.
        _preferenceChangeListener =
                new PreferenceChangeListener()
                {
                    @Override
                    public final void preferenceChange(final PreferenceChangeEvent pce)
                    {
                        if (_shadowedViewListener != null)
                        {
                            _shadowedViewListener.colorsChanged(pce.getKey());
                        }

                        if (glPanel != null)
                        {
                            glPanel.repaint();
                        }
                    }
                };
    }

    public final void setControlPanelVisible(boolean visible)
    {
        _controlPanel.setVisible(visible);
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
        Logger.exiting();
    }

    @Override
    public final void addNotify()
    {
        Logger.entering();

        // With no constraint, BorderLayout places the JOGL view in the center, where it fills
        // whatever space the north control panel leaves.
        add(_joglPanel);
        add(_controlPanel, BorderLayout.NORTH);

        super.addNotify();

        // Listeners are registered only after super.addNotify has made the panel displayable.
        if (_shadowedViewListener != null)
        {
            _shadowedViewListener.addListeners();
        }

        ColorPreferences.addPreferenceChangeListener(_preferenceChangeListener);

        Logger.exiting();
    }

    @Override
    public final void removeNotify()
    {
        Logger.entering();
        super.removeNotify();

        // Listeners are removed before destruct is called. The preference listener removed below
        // is the same instance that addNotify registered.
        if (_shadowedViewListener != null)
        {
            _shadowedViewListener.removeListeners();
            _shadowedViewListener.destruct();
        }

        ColorPreferences.removePreferenceChangeListener(_preferenceChangeListener);

        Logger.exiting();
    }
}
