package solar5.panels.utils.jogl;

/**
 * A {@link Transformation} which rotates the building model around the
 * vertical (Z) axis by an angle in degrees.
 */
public interface BuildingRotation extends Transformation {

	/**
	 * Get the angle of rotation in degrees around the Z axis.
	 */
	float getRotation();

	/**
	 * Set the angle of rotation in degrees around the Z axis.
	 */
	void setRotation(float rotation);

}
