/*
 * Drives an Animation by calling animate with warped progress from a java.util.Timer thread until
 * the duration has passed, then makes one last call with exactly 1. The start time is taken when
 * the runnable runs on the Swing event thread, not when perform is called.
 */
package solar5.panels.utils;

import java.awt.EventQueue;
import java.util.Timer;
import java.util.TimerTask;

/**
 * An animator calls back an {@link Animation} instance periodically until finished.
 */
final class Animator {
	private static final int MILLIS_PER_SEC	= 1000;
	private static final int FRAMES_PER_SEC	= 60;
	private final TimeWarper _timeWarper;
	private final Timer _timer;

	Animator(final TimeWarper timeWarper)
	{
		_timeWarper = timeWarper;
		_timer = new Timer("Animation");
	}

	final void perform(final float durationSeconds, final Animation animation)
	{
		EventQueue.invokeLater
		(
			new Runnable()
			{
				@Override
				public final void run()
				{
					final float durationMillis = durationSeconds * MILLIS_PER_SEC;
					final long start = System.currentTimeMillis();
					final long finish = start + (long)durationMillis;
					final TimerTask timerTask = new TimerTask()
					{
						@Override
						public final void run()
						{
							final long now = System.currentTimeMillis();
							if (now >= finish) {
								cancel();
								animation.animate(1F);
							} else {
								animation.animate(_timeWarper.warp((now - start) / durationMillis));
							}
						}
					};
					// Integer division makes the period 1000/60 = 16 ms, about 62 calls per
					// second, and these callbacks run on the timer's thread rather than the event
					// thread.
					_timer.schedule(timerTask, MILLIS_PER_SEC/FRAMES_PER_SEC, MILLIS_PER_SEC/FRAMES_PER_SEC);
				}
			}
		);
	}
}
