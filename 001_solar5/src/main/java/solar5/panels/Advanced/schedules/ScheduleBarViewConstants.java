/*
 * Shared drawing constants, applied by both the bar view and the scale view so that their depth
 * offsets, grid intervals and strokes agree. Depth offsets move the back plane 20 px right and up.
 */
package solar5.panels.Advanced.schedules;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;

interface ScheduleBarViewConstants {
	
	//
	// Constants
	//
	
	static final int DEPTH_X = 20;
	static final int DEPTH_Y = 20;
	
	static final int MODEL_MAJOR_GRID_INTERVAL = 10;
	static final int MODEL_COURSE_MINOR_GRID_INTERVAL = 5;
	static final int MODEL_FINE_MINOR_GRID_INTERVAL = 1;
	static final int MODEL_UNITY_GRID_INTERVAL = 1;
	static final int VIEW_MINIMUM_FINE_MINOR_GRID_INTERVAL = 5;
	
	static final float FRONT_LINE_WIDTH = 3;
	static final float BACK_LINE_WIDTH = 2;
	static final float MAJOR_GRID_LINE_WIDTH = 1;
	static final float MINOR_GRID_LINE_WIDTH = 0.25f;
	
	/**
	 * Splits the 3-px front stroke into 1 px and 2 px; content insets use these so the centred
	 * stroke is not clipped.
	 */
	static final int HALF_FRONT_LINE_WIDTH = (int) Math.floor(FRONT_LINE_WIDTH / 2);
	static final int OTHER_HALF_FRONT_LINE_WIDTH = (int) (FRONT_LINE_WIDTH - HALF_FRONT_LINE_WIDTH);
	
	static final Paint FRONT_PAINT = Color.BLACK;
	static final Paint BACK_PAINT = Color.BLACK;
	
	static final BasicStroke FRONT_STROKE =
		new BasicStroke(FRONT_LINE_WIDTH);
	
	static final BasicStroke BACK_STROKE =
		new BasicStroke(BACK_LINE_WIDTH);
	
	static final BasicStroke MAJOR_GRID_STROKE =
		new BasicStroke(MAJOR_GRID_LINE_WIDTH);
	
	static final BasicStroke MINOR_GRID_STROKE =
		new BasicStroke(MINOR_GRID_LINE_WIDTH);
}
