/*
 * Installs the app's logging on the root java.util.logging logger. It adds an AppFileHandler when
 * a log file is given, or else reconfigures the root logger's existing console handler. For the
 * console, the handler's prior state is saved before it is changed and restored by remove or by
 * the next install. Both routes use a Solar5LogFormatter, and pause and resume pass through to the
 * file handler.
 */
package solar5;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;

//-----------------------------------------------------------------------------
//
// App Logger class.
//
public class AppLogger
{
	/**
	 * Read once, when the class is initialized.
	 */
	public static final long     STARTUP_TIME             = System.currentTimeMillis();

	/**
	 * The empty name selects the root logger, whose handlers receive the records passed up from
	 * other loggers.
	 */
	private static final java.util.logging.Logger ROOT_LOGGER = java.util.logging.Logger.getLogger("");

	//-------------------------------------------------------------------------

	private static ConsoleHandler consoleHandler()
	{
		// Returns the first console handler on the root logger, or null when there is none, in
		// which case install changes nothing.
		for (Handler handler : ROOT_LOGGER.getHandlers())
		{
			if (handler instanceof ConsoleHandler)
				return (ConsoleHandler) handler;
		}

		return null;
	}

	//-------------------------------------------------------------------------
	
	public static final String  currentTimeFormattedForLogging()  {  return LogDateTimeFormats.DATE_FORMAT.format(new Date());  }
	public static final String  timeMillisFormattedForLogging(final long timeMillis)  {  return LogDateTimeFormats.TIME_FORMAT.format(timeMillis);  }
	public static final String  currentTimeMillisFormattedForLogging()  {  return timeMillisFormattedForLogging(System.currentTimeMillis());  } 
	

	//-------------------------------------------------------------------------


	private final AppFileHandler _appFileHandler;
	
	//-------------------------------------------------------------------------
	
	private RestorableConsoleHandlerState _restorableConsoleHandlerState;

	
	private void  restoreConsoleHandler()
	{
		// Restores at most once, because the saved state is dropped after use.
		if (_restorableConsoleHandlerState != null)
		{
			_restorableConsoleHandlerState.restore();
			_restorableConsoleHandlerState = null;
		}
	}
	
	//-------------------------------------------------------------------------

	public final File getLogFile()
	{
		return (_appFileHandler != null) ? _appFileHandler.getLogFile() : null;
	}

	//-------------------------------------------------------------------------
	
	// Logging goes to File if logFile is not null and to console if it is null
	
	public AppLogger(final File logFile)
	{
		AppFileHandler appFileHandler = null;

		try
		{
			// A null file selects console logging.
			if (logFile != null)
				appFileHandler = new AppFileHandler(logFile);
		}
		catch (IOException ioe)
		{
			// A file that cannot be opened leaves the handler null, so install falls back to the
			// console.
			Log.severe(ioe);
		}
		
		this._appFileHandler = appFileHandler;
	}

	//-------------------------------------------------------------------------

	public void install()
	{
		// Undoing any earlier console change first means a repeated install saves the original
		// console state and not the state it already changed.
		restoreConsoleHandler();
	        
		final Solar5LogFormatter logFormatter = new Solar5LogFormatter();

		if (_appFileHandler != null)
		{
			_appFileHandler.setFormatter(logFormatter);
			ROOT_LOGGER.addHandler(_appFileHandler);
		}
		else
		{
	        final ConsoleHandler consoleHandler = consoleHandler();
                
			if (consoleHandler != null)
			{
				_restorableConsoleHandlerState = new RestorableConsoleHandlerState(consoleHandler);
                
				consoleHandler.setFormatter(logFormatter);
				// Level.ALL lets the console handler pass every record the loggers send it.
				consoleHandler.setLevel(Level.ALL);
			}
	    }
	}

	//-------------------------------------------------------------------------

	public void remove()
	{
		if (_appFileHandler != null)
		{
			ROOT_LOGGER.removeHandler(_appFileHandler);
			_appFileHandler.close();
		}
		else
		{
			restoreConsoleHandler();
		}
	}

	//-------------------------------------------------------------------------

	final synchronized void  pause()  {  _appFileHandler.pause();  } 
	/**
	 * Both pause and resume need the file handler; with console logging it is null and the call
	 * throws.
	 */
	final synchronized void  resume() throws IOException  {  _appFileHandler.resume();  } 
}
