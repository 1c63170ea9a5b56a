/*
 * Package-private JOGLPanel that only passes its ScalableGLJPanel to the superclass constructor.
 */
package solar5.panels.utils;

import solar5.panels.utils.jogl.JOGLPanel;
import solar5.panels.utils.jogl.ScalableGLJPanel;

final class PrimaryPanel extends JOGLPanel {
    PrimaryPanel(ScalableGLJPanel p) {
        super(p);
    }
} // class PrimaryPanel
