/*
 * Holds the starting camera setup for the 3D model view: a perspective projection, a view
 * rotation, a view offset and a building rotation. It also holds a WindowsModel3D built from the
 * same data object. All of them are created once in the constructor, and each getter returns the
 * same instance on every call, so every caller shares them.
 */
package solar5.panels.Basic;

import solar5.Solar5App;
import solar5.model.WindowsModel3D;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.jogl.DefaultBuildingRotation;
import solar5.panels.utils.jogl.DefaultPerspectiveProjection;
import solar5.panels.utils.jogl.DefaultViewOffset;
import solar5.panels.utils.jogl.DefaultViewRotation;

class ModelViewPanelModel
{
  // rotation about the x axis for the initial view
  private static final int DEFAULT_X_ROTATION = -60;

  /**
   * Counterpart to DEFAULT_X_ROTATION for the y axis.
   */
  private static final int DEFAULT_Y_ROTATION = 0;

  /**
   * Counterpart to DEFAULT_X_ROTATION for the z axis.
   */
  private static final int DEFAULT_Z_ROTATION = 20;

  private final Solar5App                solar5App;
  private final Solar5DataIntegrity      sdi;
  private final DefaultPerspectiveProjection  projection;
  private final DefaultViewRotation           viewRotation;
  private final DefaultViewOffset             viewOffset;
  private final DefaultBuildingRotation       buildingRotation;

  private final WindowsModel3D windowsModel3D;


  final DefaultPerspectiveProjection getProjection()
  //-------------------------------------------------------------------------
  {
    return projection;
  }


  final DefaultViewRotation getViewRotation()
  //-------------------------------------------------------------------------
  {
    return viewRotation;
  }


  final DefaultViewOffset getViewOffset()
  //-------------------------------------------------------------------------
  {
    return viewOffset;
  }


  final DefaultBuildingRotation getBuildingRotation()
  //-------------------------------------------------------------------------
  {
    return buildingRotation;
  }


  final WindowsModel3D windowsModel3D()
  //-------------------------------------------------------------------------
  {
    return windowsModel3D;
  }


  ModelViewPanelModel(Solar5App solar5App, Solar5DataIntegrity sdi)
  //-------------------------------------------------------------------------
  {
    this.solar5App = solar5App;
    this.sdi = sdi;

    projection = new DefaultPerspectiveProjection(
                       20.0f,
                       100,
                       800);
    viewRotation = new DefaultViewRotation(
                              DEFAULT_X_ROTATION,
                              DEFAULT_Y_ROTATION,
                              DEFAULT_Z_ROTATION);
    viewOffset = new DefaultViewOffset(0, 0, -300);

    buildingRotation = new DefaultBuildingRotation();

    // Built from the same Solar5DataIntegrity that is passed to this constructor.
    windowsModel3D = new WindowsModel3D(sdi);
  }
}
