/*
 * Lays out the color editor: the item rows panel on the left, edged by a vertical separator, and
 * the color chooser with the instructions beneath it filling the rest. The controller later fills
 * the rows and reads the preview and chooser through the package accessors.
 */
package heed.prefs;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JSeparator;

final class ColorPreferencesEditorPanel
    extends JPanel {

    /*--------------------- Constructor ---------------------*/

    ColorPreferencesEditorPanel() {

	super(new BorderLayout());

	JPanel rightPanel = new JPanel(new BorderLayout());
	rightPanel.add(_colorChooser, BorderLayout.CENTER);
	rightPanel.add(new InstructionsTextArea(), BorderLayout.SOUTH);

	JPanel leftPanel = new JPanel(new BorderLayout());
	leftPanel.add(_itemsPanel, BorderLayout.CENTER);
	leftPanel.add(new JSeparator(JSeparator.VERTICAL), BorderLayout.EAST);
	add(leftPanel, BorderLayout.WEST);

	add(rightPanel, BorderLayout.CENTER);
    }

    /*--------------------- Final private data ---------------------*/

    private final PreviewPanel _previewPanel = new PreviewPanel();
    /**
     * Declared after _previewPanel so that panel already exists when it is passed here; field
     * initializers run before the constructor body, so all three exist there.
     */
    private final ColorChooser _colorChooser = new ColorChooser(_previewPanel);
    private final JPanel _itemsPanel = new JPanel(new GridBagLayout());

    /*--------------------- Final package accessors ---------------------*/

    final PreviewPanel getPreviewPanel() { return _previewPanel; }

    final ColorChooser getColorChooser() { return _colorChooser; }

    final JPanel getItemsPanel() { return _itemsPanel; }
}
