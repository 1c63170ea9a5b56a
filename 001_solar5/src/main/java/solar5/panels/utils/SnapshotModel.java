/*
 * Holds a captured image with a display name, built once from a localized title pattern filled
 * with a timestamp, a one-based number and a comment.
 */
package solar5.panels.utils;

import java.awt.Image;
import java.text.MessageFormat;

final class SnapshotModel {

  static final int SCHEME_ID_SNAPSHOT = -1;
  private static final String FORMAT_STRING = GraphPanePropertiesModel.getScreenString("SnapshotTitleFormat");
  private static final MessageFormat FORMAT = new MessageFormat(FORMAT_STRING);

  private static String createDisplayName(final int id, final String comment, final String timestamp) {
    // The argument order fixes the pattern's placeholders: {0} is the timestamp, {1} is id plus
    // one and {2} is the comment, so an id of 0 shows as 1.
    return FORMAT.format(new Object[]{timestamp, id + 1, comment});
  }

  @Override
  public final String toString() {
    return String.format("[%s],image=%s,displayName=%s", super.toString(), _image, _displayName);
  }

  private final Image _image;
  private final String _displayName;

  private SnapshotModel(final Image image, final String displayName) {
    _image = image;
    _displayName = displayName;
  }

  SnapshotModel(final Image image, final int id, final String comment, final String timestamp) {
    this(image, createDisplayName(id, comment, timestamp));
  }

  final Image getImage() {
    return _image;
  }

  final String getDisplayName() {
    return _displayName;
  }
}
