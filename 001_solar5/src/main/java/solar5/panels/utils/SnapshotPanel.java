/*
 * Paints one image stretched to fill the component's area inside its border insets.
 */
package solar5.panels.utils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JComponent;

final class SnapshotPanel extends JComponent {

  private Image _image;

  SnapshotPanel() {
  }

  final void setImage(final Image image) {
    // Repaints only when the new image differs from the current one by equals.
    if (_image == null || !_image.equals(image)) {
      _image = image;
      repaint();
    }
  }

  @Override
  public void paintComponent(final Graphics g) {
    super.paintComponent(g);
    final Dimension size = getSize();
    final Insets insets = getInsets();
    // For example, a 200x100 component with 2-pixel insets draws the image at (2,2), sized 196x96.
    size.width -= insets.left + insets.right;
    size.height -= insets.top + insets.bottom;
    g.drawImage(_image, insets.left, insets.top, size.width, size.height, this);
  }
}
