/*
 * A JOGLPanel that passes the given ScalableGLJPanel to its superclass and adds no behaviour of
 * its own.
 */
package solar5.panels.Basic;

import solar5.Solar5App;
import solar5.panels.utils.jogl.JOGLPanel;
import solar5.panels.utils.jogl.ScalableGLJPanel;

class ModelViewPanel extends JOGLPanel
{
  /**
   *  Constructor
   *
   *  @param  glJPanel An instance of {@code ScalableGLJPanel}.
   */
  ModelViewPanel(Solar5App solar5App, ScalableGLJPanel glJPanel)
  //-------------------------------------------------------------------------
  {
    super(glJPanel);
  }
}
