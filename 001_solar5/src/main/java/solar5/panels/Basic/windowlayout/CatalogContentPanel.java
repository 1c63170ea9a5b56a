/*
 * Shows the catalog pane for the window layout and keeps its compass orientation and the shared
 * Model's in step in both directions.
 */
package solar5.panels.Basic.windowlayout;

import heed.utils.AbsoluteOrientation;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import solar5.Logger;
import solar5.panels.utils.CatalogPane;

final class CatalogContentPanel extends CatalogPane {
	private final Model _model;

	/**
	 * Model.setCompassOrientation ignores an unchanged value, so this push and the model listener
	 * in the constructor do not keep triggering each other.
	 */
	@Override
	protected void containerCompassOrientationChanged(AbsoluteOrientation compassOrientation) {
		super.containerCompassOrientationChanged(compassOrientation);
		if (_model == null) {
			Logger.warning("Model is NULL!");
			Logger.printStackTrace();
		}
		_model.setCompassOrientation(compassOrientation);
	}

	CatalogContentPanel(final Model model) {
		super(model.getSDI(), model.getWindowsModel3D(), model.getCompassOrientation());
		model.addCompassOrientationPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public final void propertyChange(PropertyChangeEvent pce) {
				CatalogContentPanel.this.setContainerCompassOrientation(model.getCompassOrientation());
			}
		});
		_model = model;
	}
}
