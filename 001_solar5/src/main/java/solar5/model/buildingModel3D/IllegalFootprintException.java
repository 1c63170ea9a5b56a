/*
 * Checked exception; both constructors start the message with "Illegal Footprint".
 */
package solar5.model.buildingModel3D;

public class IllegalFootprintException extends Exception {

  public IllegalFootprintException(String message) {
    super("Illegal Footprint: " + message);
  }

  public IllegalFootprintException() {
    super("Illegal Footprint");
  }
}
