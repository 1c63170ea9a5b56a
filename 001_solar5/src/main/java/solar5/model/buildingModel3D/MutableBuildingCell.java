/*
 * Holds the eight byte values that make up a Cellular in fields that can be changed after
 * construction: kind, zone, attributes, a centre elevation and four corner elevations. A cell is
 * built either by copying another Cellular or by passing all eight values. The getters return the
 * fields unchanged. paramString lists the fields and toString wraps that list for display.
 */
package solar5.model.buildingModel3D;

public class MutableBuildingCell implements Cellular {

  private byte kind;

  private byte zone;

  private byte attributes;

  /**
   * The five elevation fields are bytes, so each holds -128 to 127; setters store whatever byte
   * they are given.
   */
  private byte centerElevation;

  /**
   * The four corner values are independent of the centre value; nothing here keeps them consistent
   * with it.
   */
  private byte frontLeftElevation;

  private byte frontRightElevation;

  private byte rearLeftElevation;

  private byte rearRightElevation;

  public final byte getKind() {
    return kind;
  }

  public final void setKind(byte kind) {
    this.kind = kind;
  }

  public final byte getZone() {
    return zone;
  }

  public final void setZone(byte zone) {
    this.zone = zone;
  }

  public final byte getAttributes() {
    return attributes;
  }

  public final void setAttributes(byte attributes) {
    this.attributes = attributes;
  }

  public final byte getCenterElevation() {
    return centerElevation;
  }

  public final void setCenterElevation(byte centerElevation) {
    this.centerElevation = centerElevation;
  }

  public final byte getFrontLeftElevation() {
    return frontLeftElevation;
  }

  public final void setFrontLeftElevation(byte frontLeftElevation) {
    this.frontLeftElevation = frontLeftElevation;
  }

  public final byte getFrontRightElevation() {
    return frontRightElevation;
  }

  public final void setFrontRightElevation(byte frontRightElevation) {
    this.frontRightElevation = frontRightElevation;
  }

  public final byte getRearLeftElevation() {
    return rearLeftElevation;
  }

  public final void setRearLeftElevation(byte rearLeftElevation) {
    this.rearLeftElevation = rearLeftElevation;
  }

  public final byte getRearRightElevation() {
    return rearRightElevation;
  }

  public final void setRearRightElevation(byte rearRightElevation) {
    this.rearRightElevation = rearRightElevation;
  }

  public MutableBuildingCell(Cellular cellular) {

    // Reads each of the source's eight getters once, so later changes to the source are not seen
    // by this copy and the reverse also holds.
    this.kind = cellular.getKind();
    this.zone = cellular.getZone();
    this.attributes = cellular.getAttributes();
    this.centerElevation = cellular.getCenterElevation();
    this.frontLeftElevation = cellular.getFrontLeftElevation();
    this.frontRightElevation = cellular.getFrontRightElevation();
    this.rearLeftElevation = cellular.getRearLeftElevation();
    this.rearRightElevation = cellular.getRearRightElevation();
  }

  /**
   * Parameters follow the field order also used by paramString; int literals need a cast, as in
   * (byte) 3, to match this signature.
   */
  public MutableBuildingCell(byte kind,
                             byte zone,
                             byte attributes,
                             byte centerElevation,
                             byte frontLeftElevation,
                             byte frontRightElevation,
                             byte rearLeftElevation,
                             byte rearRightElevation) {
    this.kind = kind;
    this.zone = zone;
    this.attributes = attributes;
    this.centerElevation = centerElevation;
    this.frontLeftElevation = frontLeftElevation;
    this.frontRightElevation = frontRightElevation;
    this.rearLeftElevation = rearLeftElevation;
    this.rearRightElevation = rearRightElevation;
  }

  /**
   * Protected so a subclass can append its own fields after these eight.
   */
  protected String paramString() {

    return "kind=" + kind +
           ",zone=" + zone +
           ",attributes=" + attributes +
           ",centerElevation=" + centerElevation +
           ",frontLeftElevation=" + frontLeftElevation +
           ",frontRightElevation=" + frontRightElevation +
           ",rearLeftElevation=" + rearLeftElevation +
           ",rearRightElevation=" + rearRightElevation;
  }

  public String toString() {
    // Prefixes Object's class-and-hash text, giving for example
    // "MutableBuildingCell@1b6d3586[kind=1,zone=0,...]".
    return super.toString() + "[" + paramString() +  "]";
  }
}
