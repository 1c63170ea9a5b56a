/*
 * Shape of a bar that adds position, size, depth offsets and inside edges.
 */
package solar5.panels.utils;

import java.awt.Shape;

public interface Bar
extends
	Shape
{
	float getX();
	float getY();
	float getWidth();
	float getHeight();
	float getDepthX();
	float getDepthY();
	Shape getInsideEdges();
}
