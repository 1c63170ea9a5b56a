/*
 * Connects the model to the editor panel. It builds one row per item model and pushes each chooser
 * change into the preview and the model. As the model's delegate, it loads each newly selected or
 * reverted item's color into the chooser and the preview. Clicking the preview puts the original
 * color back into the chooser, and from there it reaches the model as an ordinary edit.
 */
package heed.prefs;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ColorPreferencesEditorPanelController
    implements ColorPreferencesModelDelegate {
    
    /*--------------------- Constructor ---------------------*/

    ColorPreferencesEditorPanelController(ColorPreferencesModel model, ColorPreferencesEditorPanel panel) {

	createColorEditorItems(model, panel.getItemsPanel());

	_previewPanel = panel.getPreviewPanel();
	_colorChooser = panel.getColorChooser();

	_previewPanel.addMouseListener(new MouseAdapter() {

		public final void mouseClicked(MouseEvent e) {
		    
		    // The original color is the one last pushed by colorChanged, so a click undoes any
		    // edits made since the item was selected or reverted.
		    _colorChooser.setColor(_previewPanel.getOriginalColor());
		}
	    });
	 
	_colorChooser.getSelectionModel().addChangeListener(new ChangeListener() {

		public final void stateChanged(ChangeEvent e) {

		    Color previewColor = _colorChooser.getColor();
		    _previewPanel.setCurrentColor(previewColor);
		    model.setColor(previewColor);
		}
	    });

	// Registered last because setDelegate calls colorChanged at once, and that needs both final
	// fields already set; this first call loads the first item's color.
	model.setDelegate(this);
    }

    /*--------------------- Private data ---------------------*/

    private final PreviewPanel _previewPanel;
    private final ColorChooser _colorChooser;

    /*--------------------- Interface ColorPreferencesModelDelegate methods ---------------------*/

    public final void colorChanged(Color color) {
	// This is needed too because the model itself may change color in response to a reset.

	_colorChooser.setColor(color);
	_previewPanel.setOriginalColor(color);
    }

    /*--------------------- private static methods ---------------------*/

    private final static void createColorEditorItems( ColorPreferencesModel model, JPanel panel ) {

	ButtonGroup buttonGroup = new ButtonGroup();

	GridBagConstraints cc0 = new GridBagConstraints();
	cc0.fill = GridBagConstraints.HORIZONTAL;

	// Cloned after fill is set, so all three constraints share it; gridy stays RELATIVE and only
	// gridx picks the column.
	GridBagConstraints cc1 = (GridBagConstraints)(cc0.clone());
	GridBagConstraints cc2 = (GridBagConstraints)(cc0.clone());

        cc0.gridx = 0;
        cc1.gridx = 1;
	cc2.gridx = 2;

	cc1.fill = GridBagConstraints.HORIZONTAL;
	cc2.fill = GridBagConstraints.HORIZONTAL;

	// One row per item: revert button, label, color button.
	// 
	ColorPreferencesModel.ColorEditorItemModel[] itemModels = model.getColorEditorItemModelArray();

	for (ColorPreferencesModel.ColorEditorItemModel itemModel : itemModels) {

	    String toolTipText = itemModel.getToolTipText();

	    RevertButton rb = new RevertButton();
 	    Label l = new Label(itemModel.getLabelText(), toolTipText);
 	    ColorButton cb = new ColorButton(itemModel.getColor(), toolTipText);

	    // The group keeps at most one color button selected across all rows.
	    buttonGroup.add(cb);

	    panel.add(rb, cc0);
	    panel.add(l, cc1);
	    panel.add(cb, cc2);

	    new ColorEditorItemController(itemModel, rb, l, cb);
	}
    }
}
