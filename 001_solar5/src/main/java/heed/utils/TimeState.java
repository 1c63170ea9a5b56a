/*
 * Precomputes, for each month and daylight hour, which draggable kinds a view at that time would
 * draw and how large that drawing is, with one PIXEL_SIZE-high row per drawn kind. The static
 * drawableSize fills a month-by-hour table supplied by the caller with TimeState objects. It
 * returns the largest width and height across all of them, so one canvas can be sized to fit every
 * hour. Each TimeState is built from the model in its constructor, and its accessors hand out
 * copies of its matrix and rectangles.
 */
package heed.utils;

import heed.solarpositionview.model.SolarCalculator;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Arrays;

import solar5.Logger;
import solar5.model.DraggableKind;

//-------------------------------------------------------------------------
//
// HEED TimeState class.
//
class TimeState
{
	  //---------------------------------------------------------------------
	  //
	  private static final int PIXEL_SIZE  =  10;


	  /**
	   *   Reusable convenience function that returns the maximum
	   *   rectangle of all painting for all hours of all months.
	   */
	  static final Dimension drawableSize(final TimeState states[][], final Model model)
	  {
		// Width and height are tracked separately, so the result can pair the widest hour of one
		// month with the tallest hour of another.
		int drawableWidth = 0;
		int drawableHeight = 0;

		// Months run from 0 through 11, and a month whose halfDaylightHours is zero or less leaves
		// states[i] as the caller left it.
		for (int i = 0; i < 12; ++i)
		{
			final int halfDaylightHours = model.halfDaylightHours(i);

			if (halfDaylightHours > 0)
			{	
				final int minDaylightHour = SolarCalculator.minDaylightHour(halfDaylightHours);
				final int maxDaylightHour = SolarCalculator.maxDaylightHour(halfDaylightHours);
				
				// Each row has 24 slots indexed by hour, and the slots for night hours and for
				// hours with nothing to draw stay null.
				TimeState timeStateRow[] = new TimeState[24];

				// Both bounds are inclusive and must lie within 0 to 23, or the store into the
				// 24-slot row throws.
				for (int j = minDaylightHour; j <= maxDaylightHour; ++j)
				{
					final TimeState timeState = new TimeState(model, i, j);
			
					// An hour that draws nothing neither widens the maximum nor gets stored.
					if (timeState.drawable())
					{
						final int timeStateDrawableWidth  = timeState.drawableWidth();
						final int timeStateDrawableHeight = timeState.drawableHeight();
						
						if (drawableWidth < timeStateDrawableWidth)
							drawableWidth = timeStateDrawableWidth;

						if (drawableHeight < timeStateDrawableHeight)
							drawableHeight = timeStateDrawableHeight;

						timeStateRow[j] = timeState;
					}
				}
				
				states[i] = timeStateRow;
			}
		}		
		
		// When no hour of any month is drawable, the result is null rather than an empty
		// Dimension, so callers must check for null.
		final Dimension result = ((drawableWidth > 0) && (drawableHeight > 0)) ? new Dimension(drawableWidth, drawableHeight) : null;

		Logger.exiting(result);

		return result;
	  }
	  
	  
	  //---------------------------------------------------------------------
	  
	  
	  private final int _month;
	  private final int _hour;
	  private final float viewMatrix[];
	  private final Dimension drawableSize;
	  private final Rectangle kindDrawableBounds[];

	  final int  month()  {  return _month;  }
	  final int  hour()   {  return _hour;   }
	  /**
	   * Returns a copy, so callers cannot alter the stored matrix through it.
	   */
	  final float[]  viewMatrix()  {  return Arrays.copyOf(viewMatrix, viewMatrix.length);  }

	  /**
	   * drawableWidth and drawableHeight dereference drawableSize, so callers check this first.
	   */
	  final boolean  drawable()  {  return (drawableSize != null);  }
	  final int  drawableWidth()  {  return drawableSize.width;  }
	  final int  drawableHeight() { return drawableSize.height;  }

	  final boolean  kindDrawable(final int index)   {  return kindDrawableBounds[index] != null;  }
	  /**
	   * Needs kindDrawable(index) to be true, and returns a clone so the stored bounds cannot be
	   * changed by the caller.
	   */
	  final Rectangle  kindDrawableBounds(final int index)  
	  {  
		  return (Rectangle)(kindDrawableBounds[index].clone());
	  }


	  TimeState(final Model model, final int month, final int hour)
	  {
		_month = month;
		_hour  = hour;

		final float[] viewMatrix = model.viewMatrix(month, hour);
		
		this.viewMatrix = viewMatrix;

		final float modelScale = model.modelScale();
		final int modelKindCount = model.draggableKindCount();

		final Rectangle kindDrawableBounds[] = new Rectangle[modelKindCount];

		int drawableWidth = 0;
		int drawableHeight = 0;
		
		// Each kind the model says to draw gets the next row down, and a kind skipped here leaves
		// a null slot at its index.
		for (DraggableKind draggableKind : model.draggableKinds())
		{
			final int kindIndex = draggableKind.index(); 
			
			if (model.shouldDrawDraggableKind(kindIndex, viewMatrix, modelScale))
			{
				final int kindCount = model.draggableKindInstanceCount(kindIndex); 
				// The width holds one PIXEL_SIZE cell per instance. For example, drawn kinds with
				// 2, 5 and 1 instances give a width of 50 and a height of 30, with rows at y 0, 10
				// and 20.
				final int instancesWidth  = kindCount * PIXEL_SIZE;

				// The bounds cover only the row's first cell at the current running height, which
				// is why the height is advanced after this line.
				kindDrawableBounds[kindIndex] = new Rectangle(0, drawableHeight, PIXEL_SIZE, PIXEL_SIZE);

				if (drawableWidth < instancesWidth)
					drawableWidth = instancesWidth;
				
				drawableHeight += PIXEL_SIZE;
			}			
		}
		
		this.kindDrawableBounds = kindDrawableBounds;
		
		// Null when nothing is drawn, and also when every drawn kind has zero instances, since the
		// width then stays 0 while the height does not.
		final Dimension drawableSize = ((drawableWidth > 0) && (drawableHeight > 0)) ? new Dimension(drawableWidth, drawableHeight) : null;
		
		this.drawableSize = drawableSize;
	}
	  
	@Override
	public String toString()
	{
		return super.toString()
				+
				"[month=" + _month
				+
				",hour=" + _hour
				+
			 	",drawableSize=" + drawableSize
				+
				",kindDrawableBounds=" + Arrays.toString(kindDrawableBounds)
				+
				"]";
	}
}
