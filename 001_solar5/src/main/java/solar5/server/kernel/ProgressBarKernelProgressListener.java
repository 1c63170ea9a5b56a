/*
 * Drives a JProgressBar from kernel progress callbacks. The constructor sizes the bar from the
 * steps implied by the state mask. It also precomputes how many steps in bits 0x8 to 0x400 fall
 * outside HEEDKernel's reporting callback states. Each callback adds one step, and state 0x800
 * adds the whole precomputed count so the bar can still reach its maximum. State 0x4 switches to
 * indeterminate while such steps are pending. Bar updates happen on the event dispatch thread,
 * either directly or through invokeLater.
 */
package solar5.server.kernel;

import heed.kernel.HEEDKernel;
import heed.kernel.KernelProgressListener;

import java.awt.EventQueue;
import java.util.Objects;

import javax.swing.JProgressBar;

import solar5.Logger;

class ProgressBarKernelProgressListener
	implements
		KernelProgressListener
{
	private final JProgressBar _progressBar;
	private final int _interestingNonreportingCallbackProgressStepsCount;

	/**
	 * Sums steps over the set bits. Bits 0x1 to 0x8 and 0x400 to 0x2000 count one each, 0x10 and
	 * 0x200 count months, 0x20 and 0x100 count days, and 0x40 and 0x80 count hours. For example, a
	 * 12-day run with mask 0x3e3f gives 4 + 1 + 12 + 1 + 4 = 22.
	 */
	private int countProgressSteps(int progressStates, boolean is12Day)
	{
		int far_n = is12Day ? 1 : 12; // NUMBER OF MONTHS
		int eighth_n = is12Day ? 12 : 365; // NUMBER OF DAYS
		int sixteenth_n = is12Day ? 288 : 8760; // NUMBER OF HOURS

		int result = 0;
		if ((progressStates & 0x1) != 0)
			++result;
		if ((progressStates & 0x2) != 0)
			++result;
		if ((progressStates & 0x4) != 0)
			++result;
		if ((progressStates & 0x8) != 0)
			++result;
		if ((progressStates & 0x10) != 0)
			result += far_n;
		if ((progressStates & 0x20) != 0)
			result += eighth_n;
		if ((progressStates & 0x40) != 0)
			result += sixteenth_n;
		if ((progressStates & 0x80) != 0)
			result += sixteenth_n;
		if ((progressStates & 0x100) != 0)
			result += eighth_n;
		if ((progressStates & 0x200) != 0)
			result += far_n;
		if ((progressStates & 0x400) != 0)
			++result;
		if ((progressStates & 0x800) != 0)
			++result;
		if ((progressStates & 0x1000) != 0)
			++result;
		if ((progressStates & 0x2000) != 0)
			++result;

		return result;
	}

	@Override
	public String toString()
	{
		StringBuilder buf = new StringBuilder();
		buf.append('[').append(super.toString()).append(']');
		buf.append(',').append("progressBar=").append(_progressBar);
		buf.append(',').append("interestingNonreportingCallbackProgressStepsCount=").append(_interestingNonreportingCallbackProgressStepsCount);
		buf.append(',').append("progressStep=").append(_progressStep);
		return buf.toString();
	}

	/**
	 * Running step count; the value sent to invokeLater is copied first so later increments do not
	 * change an update that is already queued.
	 */
	private int _progressStep;

	ProgressBarKernelProgressListener(int interestingProgressStates, boolean is12Day, JProgressBar progressBar)
	{
		int progressStepsCount = countProgressSteps(interestingProgressStates, is12Day);
		// 0x7f8 keeps bits 0x8 through 0x400. For example, 0x3e3f & 0x7f8 = 0x638, which is 1 + 1
		// + 12 + 1 + 1 = 16 steps on a 12-day run.
		int interestingNonreportingCallbackProgressStates = interestingProgressStates & 0x7f8;
		int interestingReportingCallbackProgressStates = interestingNonreportingCallbackProgressStates & HEEDKernel.getReportingCallbackProgressStates();
		_interestingNonreportingCallbackProgressStepsCount = countProgressSteps(interestingNonreportingCallbackProgressStates, is12Day) -
				countProgressSteps(interestingReportingCallbackProgressStates, is12Day);
		_progressBar = progressBar;
		_progressBar.setMinimum(0);
		_progressBar.setMaximum(progressStepsCount);
	}

	/**
	 * State 0 turns indeterminate mode off, and a state with bit 0x4 turns it on only if silent
	 * steps exist. Bit 0x800 turns it off and jumps ahead by the silent count. Any other state
	 * leaves indeterminate null, so the bar's mode is not changed.
	 */
	public void kernelProgress(Object source, int baseProgressState, int monthIndex, int day_index, int day_Gets_Mod_hour, int hourOfDay)
	{
		final Boolean indeterminate;
		// + 1
		++_progressStep;

		Boolean indeterminate0 = null;
		if (baseProgressState == 0)
		{
			Logger.finer("<Will Start>");
			indeterminate0 = Boolean.FALSE;
		}
		if ((baseProgressState & 0x4) != 0)
		{
			indeterminate0 = _interestingNonreportingCallbackProgressStepsCount != 0 ? Boolean.TRUE : Boolean.FALSE;
		}
		if ((baseProgressState & 0x800) != 0)
		{
			indeterminate0 = Boolean.FALSE;
			_progressStep += _interestingNonreportingCallbackProgressStepsCount;
		}
		if (baseProgressState == -1)
		{
			Logger.finer("<Did Finish>");
		}
		indeterminate = indeterminate0;

		// On the event dispatch thread the bar is updated immediately; from any other thread the
		// update is queued with the copied step value.
		if (EventQueue.isDispatchThread())
		{
			// Execute in this thread.

			if (indeterminate != null)
				_progressBar.setIndeterminate(Objects.equals(indeterminate, true));
			_progressBar.setValue(_progressStep);
		}
		else
		{
			final int step = _progressStep;

			EventQueue.invokeLater(new Runnable()
			{
				public final void run()
				{
					if (indeterminate != null)
						_progressBar.setIndeterminate(Objects.equals(indeterminate, true));
					_progressBar.setValue(step);
				}
			});
		}
	}
}
