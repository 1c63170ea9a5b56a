/*
 * Read-only view of a cell as eight bytes: kind, zone, attributes, and centre and four corner
 * elevations.
 */
package solar5.model.buildingModel3D;

public interface Cellular {

  byte getKind();

  byte getZone();

  byte getAttributes();

  byte getCenterElevation();

  byte getFrontLeftElevation();

  byte getFrontRightElevation();

  byte getRearLeftElevation();

  byte getRearRightElevation();
}
