/*
 * Box that lays its buttons out in a single row along the line axis.
 */
package heed.solarpositionview.view;

import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * Left-right button container.
 */
final class CPButtonBox extends Box {

    CPButtonBox() {
      super(BoxLayout.LINE_AXIS);
    }
}
