package solar5.panels.utils.jogl;

/**
 * Former JOGL drawing canvas, no longer used.
 *
 */

@Deprecated
class ScalableGLCanvas
{
}
// End of ScalableGLCanvas Class
