/*
 * Runs the calculation kernel away from the event dispatch thread while a progress dialog is on
 * screen. runKernel rejects calls from the event dispatch thread and overlapping calls through the
 * _kernelRunning flag. It builds a progress bar, listener and dialog, then blocks in
 * waitWhileKernelRunning. Once the dialog opens, the shared single-thread executor runs
 * runKernelAndNotify. That method switches the menu mode and wait cursor and runs the stages:
 * window sunlight pre-run, file hand-off, kernel, file return and post-run. Its cleanup then
 * restores the UI, disposes the dialog and clears the flag, which releases the waiting caller.
 */
package solar5.server.kernel;

import static java.lang.System.currentTimeMillis;
import static solar5.Solar5App.getAppLock;

import heed.kernel.HEEDKernel;
import heed.kernel.KernelInProgressException;
import heed.kernel.KernelProgressListener;
import heed.kernel.OperationWouldBlockEventDispatchThreadException;

import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.server.S5KJNI;
import solar5.utils.CooperativeLock;
import solar5.utils.S5CalculateProgressDialog;
import solar5.utils.S5LAFUtils;
import solar5.utils.S5ThreadFactory;

public class KernelRunner
	implements
		Solar5App.OperatingSystemQueryable
{
	private static final String KERNEL_THREAD_GROUP_NAME = "Kernel-Pool";
	private static final ThreadGroup KERNEL_THREAD_GROUP;
	private static final ThreadFactory KERNEL_THREAD_FACTORY;
	private static final ExecutorService EXECUTOR;

	/**
	 * The executor is static and single-threaded, so every KernelRunner shares one kernel thread
	 * and submitted runs execute one after another.
	 */
	static
	{
		KERNEL_THREAD_GROUP = new ThreadGroup(KERNEL_THREAD_GROUP_NAME);
		KERNEL_THREAD_FACTORY = new S5ThreadFactory(KERNEL_THREAD_GROUP);
		EXECUTOR = Executors.newSingleThreadExecutor(KERNEL_THREAD_FACTORY);
	}

	private final Solar5App _solar5App;
	private Solar5App getSolar5App()
	{
		return _solar5App;
	}

	/**
	 * The directory getters feed the kernel's command line or library call. sendFilesToKernel is
	 * called before the kernel runs and receiveFilesFromKernel only after it returns.
	 */
	public interface KernelFileProvider
	{
		void sendFilesToKernel();
		void receiveFilesFromKernel();

		String getHEEDDirPath();
		String getProjectDirPath();
		String getUtilDirPath();
		String getTMYDirPath();

		String getLogDirPath();
	}

	private final KernelFileProvider _kernelFileProvider;
	private KernelFileProvider getKernelFileProvider()
	{
		return _kernelFileProvider;
	}

	private JProgressBar _progressBar;
	private void setProgressBar(JProgressBar progressBar)
	{
		_progressBar = progressBar;
	}

	/**
	 * Returns the previous mode so callers can restore it, and skips the setter when nothing
	 * changes. It touches the Swing bar, so it must run on the event dispatch thread, which
	 * setIndeterminateProgress arranges.
	 */
	private boolean testAndSetProgressBarIndeterminate(boolean indeterminate)
	{
		Logger.entering(indeterminate);

		boolean oldIndeterminate = _progressBar.isIndeterminate();
		if (oldIndeterminate == indeterminate)
		{
			return oldIndeterminate;
		}

		_progressBar.setIndeterminate(indeterminate);

		Logger.exiting(oldIndeterminate);

		return oldIndeterminate;
	}

	/**
	 * Guarded by this object's monitor. It is set by runKernel's caller and cleared by the cleanup
	 * task on the event dispatch thread, and waitWhileKernelRunning blocks on it.
	 */
	private boolean _kernelRunning;
	/**
	 * Atomic check-and-claim: returns true if a run is already in progress, otherwise marks a run
	 * as started and returns false.
	 */
	private synchronized boolean testAndSetKernelRunning()
	{
		Logger.entering();

		if (_kernelRunning)
		{
			Logger.exiting(true);
			return true;
		}
		else
		{
			_kernelRunning = true;

			Logger.exiting(false);
			return false;
		}
	}

	/**
	 * Wakes every thread blocked in waitWhileKernelRunning. A second clear only logs a warning and
	 * notifies nobody.
	 */
	private synchronized void clearKernelRunningAndNotifyAll()
	{
		Logger.entering();

		if (!_kernelRunning)
		{
			Logger.warning("The kernelRunning property is already false.");
			return;
		}
		else
		{
			_kernelRunning = false;
		}

		notifyAll();

		Logger.exiting();
	}

	/**
	 * The wait sits in a loop, so a wakeup that arrives while the flag is still set goes back to
	 * waiting. An interrupt is logged and the thread's interrupt status is restored.
	 */
	private synchronized void waitWhileKernelRunning()
	{
		Logger.entering();

		while (_kernelRunning)
		{
			Logger.finer("WILL wait for kernel.");

			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				Logger.severe("Kernel was interrupted", e);
				Thread.currentThread().interrupt();
			}

			Logger.finer("DID wait for kernel.");
		}

		Logger.exiting();
	}

	public KernelRunner(Solar5App solar5App, KernelFileProvider kernelFileProvider)
	{
		_solar5App = solar5App;
		_kernelFileProvider = kernelFileProvider;
	}

	/**
	 * Returns the bar's previous indeterminate mode. Off the event dispatch thread it queues a
	 * FutureTask and blocks on get, so it must not be called from a thread the event dispatch
	 * thread is itself waiting on. Any failure is rethrown as RuntimeException.
	 */
	private boolean setIndeterminateProgress(boolean indeterminate)
	{
		Logger.entering();

		boolean result;

		if (EventQueue.isDispatchThread())
		{
			// Already executing in the event dispatch thread.

			Logger.finer("Called from event dispatch thread.");

			result = testAndSetProgressBarIndeterminate(indeterminate);

			Logger.exiting(result);
		}
		else
		{
			// NOT executing in the event dispatch thread.

			Logger.finer("Not called from event dispatch thread.");

			final FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>()
			{
				@Override
				public Boolean call() throws Exception
				{
					boolean result = testAndSetProgressBarIndeterminate(indeterminate);
					Logger.exiting(result);
					return result;
				}
			});
			EventQueue.invokeLater(task);

			try
			{
				Logger.finer("WILL wait for task.");
				result = task.get();
				Logger.finer("DID wait for task.");
			}
			catch (InterruptedException | ExecutionException e)
			{
				Logger.severe(e);
				throw new RuntimeException(e);
			}
		}

		return result;
	}

	/**
	 * Shows indeterminate progress while the window sunlight calculation runs, then puts back
	 * whatever mode the bar had before.
	 */
	private void preRun(Solar5App solar5App, Solar5DataIntegrity solar5DataIntegrity)
	{
		Logger.entering();

		boolean oldIndeterminate = setIndeterminateProgress(true);

		WindowSunlightCalculator.calculate(solar5App, solar5DataIntegrity);

		// Restore old indeterminate value.
		setIndeterminateProgress(oldIndeterminate);
	}

	private void takeFiles(KernelFileProvider kernelFileProvider)
	{
		kernelFileProvider.sendFilesToKernel();
	}

	/**
	 * Maps the configured s5k mode to a kernel choice. Modes 2, 3 and 4 pass straight through,
	 * mode 1 is resolved automatically, and any other value gives 0, which runKernel0 logs as
	 * undetermined.
	 */
	private int getWindowsKernelMode()
	{
		int s5kMode = Solar5App.getS5kMode();
		Logger.finer("s5kMode=" + Solar5App.getS5kModeString());

		int result;
		switch (s5kMode)
		{
		// Trace for mode 1: 64-bit Java gives 4. On 32-bit Java, OS version "6.1" gives 4, while
		// "5.1" gives 2 when isNoS5KJNI is true and 3 otherwise. Float.valueOf throws
		// NumberFormatException if the version text is not a plain number.
		case 1:
			// Automatic: choose the kernel from the Java bitness and the OS version.
			result = S5LAFUtils.isJava64() ? 4 :
					Float.valueOf(S5LAFUtils.getOSVersion()).floatValue() >= 6.0 ? 4 :
							Solar5App.isNoS5KJNI() ? 2 :
							3;
			break;

		case 2:
		case 3:
		case 4:
			// Just use specified kernel.
			result = Solar5App.getS5kMode();
			break;

		default:
			result = 0;
			break;
		}

		Logger.exiting(Solar5App.getS5kModeString(result));

		return result;
	}

	/**
	 * Calls the kernel in-process and marks the application lock as in-kernel while it runs. Any
	 * Exception or Error is logged and swallowed, so runKernelStages still goes on to the release
	 * and post-run stages.
	 */
	private void runLibraryKernel(Solar5App solar5App, KernelFileProvider kernelFileProvider, int interestingProgressStates)
	{
		Logger.entering();

		try
		{
			// The start time is negated so that adding the end time gives the elapsed
			// milliseconds. For example, a start of 1000 and an end of 1250 give -1000 + 1250 =
			// 250.
			long startMillis = -currentTimeMillis();
			CooperativeLock appLock = getAppLock();

			Logger.finer("Kernel starting.");

			appLock.setInKernel(true);

			HEEDKernel.runKernel(kernelFileProvider.getProjectDirPath(), kernelFileProvider.getUtilDirPath(), kernelFileProvider.getTMYDirPath(), solar5App.getS5kTrace(), interestingProgressStates);

			appLock.setInKernel(false);

			Logger.finer("Kernel finished.");

			long endMillis = startMillis + currentTimeMillis();
			Logger.finer("Completed in {0} milliseconds.", endMillis);
		}
		catch (Exception | Error ex)
		{
			Logger.severe(ex);
		}

		Logger.exiting();
	}

	/**
	 * When MAC_OS is set the library kernel is always used. Otherwise modes 2 and 4 go to
	 * runKernel_exec with their executable names, 3 goes through S5KJNI, and 0 runs nothing.
	 */
	private void runKernel0(Solar5App solar5App, KernelFileProvider kernelFileProvider, int interestingProgressStates)
	{
		Logger.entering();

		if (MAC_OS)
		{
			runLibraryKernel(solar5App, kernelFileProvider, interestingProgressStates);
		}
		else
		{
			switch (getWindowsKernelMode())
			{
			case 0:
				Logger.finer("CANNOT DETERMINE KERNEL TO USE");
				break;

			case 2:
				Logger.finer("Kernel for XP (S5K.EXE)");
				runKernel_exec(solar5App, kernelFileProvider, interestingProgressStates, "S5K.EXE");
				break;

			case 4:
				Logger.finer("Kernel for Windows-7 (S5KW7.EXE)");
				runKernel_exec(solar5App, kernelFileProvider, interestingProgressStates, "S5KW7.EXE");
				break;

			case 3:
				Logger.finer("Kernel for XP (S5K.EXE) WITH S5KJNI");
				runKernel_S5KJNI(solar5App, kernelFileProvider);
				break;

			default:
				// Do nothing.
				break;
			}
		}

		Logger.exiting();
	}

	/**
	 * Runs the kernel through the S5KJNI wrapper, bracketed by willRunKernel and didRunKernel so
	 * listeners see the run start and end. Only IOException is caught, logged and reported, after
	 * which the remaining stages still run.
	 */
	@Deprecated
	private void runKernel_S5KJNI(Solar5App solar5App, KernelFileProvider kernelFileProvider)
	{
		Logger.entering();

		try
		{
			long startMillis = -currentTimeMillis();
			CooperativeLock appLock = getAppLock();

			final S5KJNI s5jni = new S5KJNI(kernelFileProvider.getProjectDirPath(), kernelFileProvider.getUtilDirPath(), kernelFileProvider.getTMYDirPath(),
					solar5App.getS5kTrace());

			appLock.setInKernel(true);

			HEEDKernel.willRunKernel();

			s5jni.s5Recalc();

			HEEDKernel.didRunKernel();

			appLock.setInKernel(false);

			long endMillis = startMillis + currentTimeMillis();
			Logger.finer("Completed in {0} milliseconds.", endMillis);
		}
		catch (IOException e)
		{
			Logger.severe(e);
			Logger.err.println(KernelRunner.this, ".runKernel_S5KJNI: Native error: " + e.getMessage());
		}

		Logger.exiting();
	}

	/**
	 * If HEEDKernel reports its library loaded, the kernel runs in-process and the executable name
	 * is ignored. Otherwise the named executable is launched with the project, util and TMY paths,
	 * plus "-t" when tracing is on.
	 */
	private void runKernel_exec(Solar5App solar5App, KernelFileProvider kernelFileProvider, int interestingProgressStates, String elementalKernelFileName)
	{
		Logger.entering();

		try
		{
			long startMillis = -currentTimeMillis();
			CooperativeLock appLock = getAppLock();

			if (HEEDKernel.isLibraryLoaded())
			{
				Logger.finer("Kernel starting");

				appLock.setInKernel(true);

				HEEDKernel.runKernel(kernelFileProvider.getProjectDirPath(), kernelFileProvider.getUtilDirPath(), kernelFileProvider.getTMYDirPath(), solar5App.getS5kTrace(),
						interestingProgressStates);

				appLock.setInKernel(false);

				Logger.finer("Kernel finished");
			}
			else
			{
				appLock.setInKernel(true);

				HEEDKernel.willRunKernel();

				// Resolves against the parent of the HEED directory with Windows separators, for
				// example heedDir + "\..\" + "S5KW7.EXE".
				final String kernelExePath = kernelFileProvider.getHEEDDirPath() + "\\..\\" + elementalKernelFileName;
				final String[] exec1 = solar5App.getS5kTrace()
						? new String[] { kernelExePath, kernelFileProvider.getProjectDirPath(), kernelFileProvider.getUtilDirPath(), kernelFileProvider.getTMYDirPath(), "-t" }
						: new String[] { kernelExePath, kernelFileProvider.getProjectDirPath(), kernelFileProvider.getUtilDirPath(), kernelFileProvider.getTMYDirPath() };
				// Each path is passed as a separate argument.
				Logger.finer("Runtime.exec(" + Arrays.toString(exec1) + ")");
				{
					Process execProcess = Runtime.getRuntime().exec(exec1);

					// Reading standard output to the end of the stream holds this thread until the
					// process closes that output, so didRunKernel is not sent while the executable
					// is still writing. Each line is echoed to System.out.
					try (BufferedReader reader = new BufferedReader(new InputStreamReader(execProcess.getInputStream())))
					{
						for (String s_proc_out; (s_proc_out = reader.readLine()) != null; System.out.println(s_proc_out));
					}
				}
				HEEDKernel.didRunKernel();

				appLock.setInKernel(false);
			}

			long endMillis = startMillis + currentTimeMillis();
			Logger.finer("Completed in {0} milliseconds.", endMillis);
		}
		catch (IOException e)
		{
			Logger.severe(e);
		}

		Logger.exiting();
	}

	private void releaseFiles(KernelFileProvider kernelFileProvider)
	{
		kernelFileProvider.receiveFilesFromKernel();
	}

	/**
	 * Repeats the window sunlight calculation only when both values are below 3. For example, 1
	 * and 2 runs it, while 1 and 3 skips it.
	 */
	private void postRun(Solar5App solar5App, Solar5DataIntegrity solar5DataIntegrity)
	{
		Logger.entering();

		if (solar5DataIntegrity.getIdnum1() < 3 && solar5DataIntegrity.getNumSchemes() < 3)
		{
			boolean oldIndeterminate = setIndeterminateProgress(true);

			WindowSunlightCalculator.calculate(solar5App, solar5DataIntegrity);

			// Restore old indeterminate value.
			setIndeterminateProgress(oldIndeterminate);
		}

		Logger.exiting();
	}

	/**
	 * The order matters: files are handed over before the kernel starts and collected only after
	 * it returns. The HEEDKernel notifications bracket the whole sequence and each file hand-off.
	 */
	private void runKernelStages(Solar5App solar5App, Solar5DataIntegrity solar5DataIntegrity, int interestingProgressStates)
	{
		Logger.entering();

		long startMillis = -currentTimeMillis();

		final KernelFileProvider kernelFileProvider = getKernelFileProvider();

		HEEDKernel.willStart();

		preRun(solar5App, solar5DataIntegrity);

		HEEDKernel.willTakeFiles();
		takeFiles(kernelFileProvider);
		HEEDKernel.didTakeFiles();

		runKernel0(solar5App, kernelFileProvider, interestingProgressStates);

		HEEDKernel.willReleaseFiles();
		releaseFiles(kernelFileProvider);
		HEEDKernel.didReleaseFiles();

		postRun(solar5App, solar5DataIntegrity);

		HEEDKernel.didFinish();

		long endMillis = startMillis + currentTimeMillis();
		Logger.finer("Kernel completed in {0} milliseconds.", endMillis);

		Logger.exiting();
	}

	/**
	 * Runs on the executor thread. It first queues a UI task that sets menu mode 2, pushes the
	 * wait cursor and returns the old mode. The listener stays registered only while the stages
	 * run. The finally block guarantees cleanup is queued even if a stage throws.
	 */
	private void runKernelAndNotify(final Solar5App solar5App, final Solar5DataIntegrity solar5DataIntegrity, final KernelProgressListener kernelProgressListener,
			final int interestingProgressStates, final JDialog progressDialog)
	{
		Logger.entering();

		final FutureTask<Integer> task = new FutureTask<Integer>(new Callable<Integer>()
		{
			public final Integer call()
			{
				int result = solar5App.setMenumode(2);

				// Push the wait-cursor.
				solar5App.pushWaitCursor();

				return result;
			}
		});
		EventQueue.invokeLater(task);

		HEEDKernel.addKernelProgressListener(kernelProgressListener);

		try
		{
			// RUN THE KERNEL
			runKernelStages(solar5App, solar5DataIntegrity, interestingProgressStates);
		}
		finally
		{
		HEEDKernel.removeKernelProgressListener(kernelProgressListener);

		// This task is queued on the same event queue after the setup task, so the setup has
		// already finished when this runs and task.get returns at once.
		EventQueue.invokeLater(new Runnable()
		{
			public final void run()
			{
				Logger.entering();

				try
				{
				// Restore prior menu mode.
				int oldMenumode;
				try
				{
					oldMenumode = task.get();
				}
				catch (InterruptedException | ExecutionException e)
				{
					Logger.severe(e);
					throw new RuntimeException(e);
				}
				solar5App.setMenumode(oldMenumode);

				// Pop the wait-cursor.
				solar5App.popWaitCursor();
				}
				finally
				{
				// This sits in a finally block so the dialog is disposed and the running flag
				// cleared even if restoring the menu mode fails. Otherwise the caller in
				// waitWhileKernelRunning would never be released.
				progressDialog.setVisible(false);
				progressDialog.dispose();

				// Indicate that the kernel is no longer running.
				clearKernelRunningAndNotifyAll();
				}

				Logger.exiting();
			}
		});
		}

		Logger.exiting();
	}

	/**
	 * The mask starts from the fourteen state bits 0x3fff and XORs out a subset. 448 is 0x1c0,
	 * which clears 0x40, 0x80 and 0x100, so 12-day runs get 0x3e3f. 992 is 0x3e0, which clears
	 * 0x20 through 0x200, so other runs get 0x3c1f.
	 */
	private int getDefaultInterestingProgressStates(boolean is_12day)
	{
		// All progress states, with the excluded ones XOR'd out.
		return 0x3fff ^ (is_12day ? 448 : 992);
	}

	/**
	 * The kernel is submitted to the executor only from windowOpened, so it never starts before
	 * the dialog is showing. The calling thread then blocks until the cleanup task clears the
	 * running flag.
	 */
	private void runKernelPrivate(final Solar5App solar5App, final Solar5DataIntegrity solar5DataIntegrity, final int interestingProgressStates, final KernelProgressListener kernelProgressListener, final JDialog progressDialog)
	{
		Logger.entering();

		// Start the kernel once the progress-dialog has opened.

		progressDialog.addWindowListener(new WindowAdapter()
		{
			public final void windowOpened(WindowEvent we)
			{
				Logger.entering();

				// RUN OUR KERNEL IN ITS OWN THREAD.
				EXECUTOR.execute(new Runnable()
				{
					public final void run()
					{
						Logger.entering();
						runKernelAndNotify(solar5App, solar5DataIntegrity, kernelProgressListener, interestingProgressStates, progressDialog);
						Logger.exiting();
					}
				});

				Logger.exiting();
			}
		});

		// DO: Show the progress-dialog.

		EventQueue.invokeLater(new Runnable()
		{
			public final void run()
			{
				Logger.finer("WILL set progressDialog visible");

				Solar5App.setHoldNonCriticalMessages(true);

				progressDialog.setVisible(true);

				Logger.finer("DID set progressDialog visible");
			}
		});

		// WAIT FOR THE KERNEL-RUNNING THREAD TO COMPLETE.
		waitWhileKernelRunning();

		// Runs on the calling thread after the run ends and pairs with the hold that was set when
		// the dialog was shown.
		Solar5App.setHoldNonCriticalMessages(false);

		Logger.exiting();
	}

	/**
	 * Run the S5K kernel.
	 */
	public void runKernel(Solar5DataIntegrity solar5DataIntegrity) throws OperationWouldBlockEventDispatchThreadException, KernelInProgressException
	{
		Logger.entering();

		if (EventQueue.isDispatchThread())
		{
			// Throw an exception so that the Event-Dispatch thread does not wait for the Kernel, but rather the Kernel is allowed to run in a separate thread and to communicate with the
			// Event-Dispatch thread.

			throw new OperationWouldBlockEventDispatchThreadException();
		}

		if (testAndSetKernelRunning())
		{
			// Somebody else already called and is running.

			Logger.severe("Kernel is already running!");
			Logger.err.println(this, ".kernelRunning: Kernel is already running!");

			throw new KernelInProgressException();
		}

		final Solar5App solar5App = getSolar5App();

		int schemeCalcIDFortran = solar5DataIntegrity.getSchemeCalcIDFortran();

		boolean is12Day = solar5DataIntegrity.is12Day();

		// The same mask goes to the listener's step count and to the kernel call, so the bar is
		// sized for exactly the states the kernel is asked to report.
		int interestingProgressStates = getDefaultInterestingProgressStates(is12Day);

		int constructionType = (int) solar5DataIntegrity.getConstructiontype();

		// CREATE A PROGRESS-BAR
		JProgressBar progressBar = new JProgressBar();
		// Must be stored before the run starts, because setIndeterminateProgress in preRun and
		// postRun reads this field.
		setProgressBar(progressBar);

		KernelProgressListener progressListener = new ProgressBarKernelProgressListener(interestingProgressStates, is12Day, progressBar);

		JDialog progressDialog = new S5CalculateProgressDialog(solar5App, is12Day, schemeCalcIDFortran, constructionType, progressBar);

		runKernelPrivate(solar5App, solar5DataIntegrity, interestingProgressStates, progressListener, progressDialog);

		Logger.exiting();
	}
}
