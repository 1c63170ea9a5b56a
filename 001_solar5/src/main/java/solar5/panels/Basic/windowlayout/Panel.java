/*
 * Builds a BorderLayout panel with an UpperPanel on top and a ModelViewPanel in the centre, both
 * sharing one Model made from the Solar5DataIntegrity. When 3D buildings are switched off, no GL
 * panel or ModelViewListener is created and those references stay null. addNotify adds the
 * children and then registers the listeners, and removeNotify unregisters them. A change to a
 * colour preference passes its key to the listener and the upper panel, then repaints the GL
 * panel.
 */
package solar5.panels.Basic.windowlayout;

import heed.prefs.ColorPreferences;

import java.awt.BorderLayout;
import java.awt.dnd.DropTarget;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.JPanel;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.jogl.ScalableGLJPanel;

public final class Panel extends JPanel {

	/**
	 * Null when Solar5App.isNo3DBuildings() was true at construction, so every use checks for null
	 * first.
	 */
	private final ModelViewListener _modelViewListener; //null in 2D version
	private final ModelViewPanel _modelViewPanel;
	private final UpperPanel _upperPanel;
	private final PreferenceChangeListener _preferenceChangeListener;

    private ModelViewListener getModelViewListener() {
    	return _modelViewListener;
    }

	private ModelViewPanel getModelViewPanel() {
		return _modelViewPanel;
	}

	private UpperPanel getUpperPanel() {
		return _upperPanel;
	}
	
	private PreferenceChangeListener getPreferenceChangeListener() {
		return _preferenceChangeListener;
	}

	public Panel(final Solar5App app, final Solar5DataIntegrity sdi) {
		super(new BorderLayout());
		final Model model = new Model(sdi);
		final UpperPanel upperPanel = new UpperPanel(model);
		_upperPanel = upperPanel;
		
		final ScalableGLJPanel panel;
		final ModelViewListener modelViewListener;
		// In the no-3D case the ModelViewPanel below receives a null GL panel.
		if(Solar5App.isNo3DBuildings()) {
			panel = null;
			modelViewListener = null;
		} else {
			panel = new ScalableGLJPanel(true);
			modelViewListener = new ModelViewListener(app, model, panel);
		}
		_modelViewListener = modelViewListener;
		final ModelViewPanel modelViewPanel = new ModelViewPanel(app, model, panel);
		_modelViewPanel = modelViewPanel;
		
		// One instance is kept so that removeNotify can unregister the same object that addNotify
		// registered.
		_preferenceChangeListener = new PreferenceChangeListener() {
			
			@Override
			public final void preferenceChange(final PreferenceChangeEvent evt) {
				final String key = evt.getKey();
				final ModelViewListener modelViewListener = getModelViewListener();
				if(modelViewListener != null) {
					modelViewListener.colorsChanged(key);
				}
				upperPanel.colorsChanged(key);
				// The GL panel captured from the constructor is null in the no-3D case.
				if(panel != null) {
					panel.repaint();
				}
			}
		};

		//set drop processing
        new DropTarget(modelViewPanel, modelViewListener);
	}

	@Override
	public final void addNotify() {
		Logger.entering();
		
		// Children are added before super.addNotify, so they are already in the hierarchy when it
		// runs.
		add(getUpperPanel(), BorderLayout.NORTH);
		add(getModelViewPanel());

		super.addNotify();	
		final ModelViewListener modelViewListener = getModelViewListener();
		if(modelViewListener != null) {
			modelViewListener.addListeners();
		}
		ColorPreferences.addPreferenceChangeListener(_preferenceChangeListener);
	}

	@Override
	public final void removeNotify() {
		Logger.entering();
		// Teardown runs after super.removeNotify: the model-view listener drops its listeners and
		// is destructed, then the colour listener is unregistered.
		super.removeNotify();
		final ModelViewListener modelViewListener = getModelViewListener();
		if(modelViewListener != null) {
			modelViewListener.removeListeners();
			modelViewListener.destruct();
		}
		ColorPreferences.removePreferenceChangeListener(getPreferenceChangeListener());
	}

	public void stopTimers() {
		getModelViewPanel().stopTimers();
	}

	public void restartTimers() {
		getModelViewPanel().restartTimers();
	}
}
