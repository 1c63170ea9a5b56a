package heed.solarpositionview.util;

import javax.swing.ImageIcon;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;

/**
 * Image icon utility methods.
 * @see Properties
 * @see ImageIcon
 */
final class IconUtil
{

  /**
   * @return and log an image icon loaded from the resource path.
   * @param iconName
   * @param iconRefinement the extension
   * @param iconUsage the resource root
   */
  private static ImageIcon propertiesImageIcon( String iconName, String iconRefinement, String iconUsage )
  {
      Logger.entering( "name: {0}, extension: {1}, resourceRoot: {2}", iconName, iconRefinement, iconUsage );
      // Path is usage/name.refinement; for example, "icons", "sun" and "png" give "icons/sun.png".
      ImageIcon theIcon = Properties.getIconResourceFromPath( iconUsage + "/" + iconName + "." + iconRefinement );
      Logger.exiting( theIcon );
      return theIcon;
  }
  /**
   * @return a description of the icon.
   * @param imageIcon
   */
  final static String descriptionOf( ImageIcon imageIcon )
  {
      return "[" + imageIcon.toString() + "],iconWidth=" + imageIcon.getIconWidth() + ",iconHeight=" + imageIcon.getIconHeight() +
      ",description=" + imageIcon.getDescription() + ",image=" + imageIcon.getImage();
  }
  /**
   * @return an image icon from the Mac OS X bundle resources or from the resource path.
   * @param resourceName
   * @param refinement the extension
   * @param usage the resource root
   * @param description
   */
  final static ImageIcon imageIcon( String resourceName, String refinement, String usage, String description )
  {
      // On macOS the bundle is tried first. Elsewhere, or when the bundle returns null, the
      // resource path is used.
      final ImageIcon resource = isMacOS ? Properties.getMacOSXBundleResourcesImageIcon( resourceName ) : null;
      final ImageIcon theIcon = null != resource ? resource : propertiesImageIcon( resourceName, refinement, usage );
      // A null description leaves whatever description the loaded icon already has.
      if( null != description ) theIcon.setDescription( description );
      return theIcon;
  }
  /**
   * @return an image icon without a set description.
   * @param resourceName
   * @param refinement the extension
   * @param usage the resource root
   */
  final static ImageIcon imageIcon( String resourceName, String refinement, String usage )
  {
      return imageIcon( resourceName, refinement, usage, null );
  }
  /**
   * Whether this virtual machine is running on the Macintosh OS platform or not.
   */
  private static final boolean isMacOS = Solar5App.isMacOS();
}
