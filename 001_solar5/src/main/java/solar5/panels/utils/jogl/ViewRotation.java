package solar5.panels.utils.jogl;

/**
 * A {@link Transformation} which also describes view rotation around the X, Y, and Z axes.
 */
public interface ViewRotation extends Transformation {

	/**
	 * Get the angle of rotation in degrees around the X axis.
	 * @see #setXRotation(float)
	 */
	float getXRotation();
	
	/**
	 * Get the angle of rotation in degrees around the Y axis.
	 * @see #setYRotation(float)
	 */
	float getYRotation();
	
	/**
	 * Get the angle of rotation in degrees around the Z axis.
	 * @see #setZRotation(float)
	 */
	float getZRotation();
	
	/**
	 * Set the angle of rotation in degrees around the X axis.
	 */
	void setXRotation(float rot);
	
	/**
	 * Set the angle of rotation in degrees around the Y axis.
	 */
	void setYRotation(float rot);
	
	/**
	 * Set the angle of rotation in degrees around the Z axis.
	 */
	void setZRotation(float rot);
	
	/**
	 * Set the angles of rotation in degrees around the X, Y, and Z axes.
	 */
	void setRotation(float rotX, float rotY, float rotZ);
	
}
