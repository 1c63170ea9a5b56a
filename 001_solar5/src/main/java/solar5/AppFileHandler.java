/*
 * A file log handler that can pause. pause closes the file and queues later records in memory.
 * resume reopens the same file for appending and writes the queued records in arrival order before
 * normal logging goes on. The paused flag and the queue are guarded by the handler's own lock.
 */
package solar5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.LogRecord;

//-----------------------------------------------------------------------------
//
// App file handler class.
//
final class AppFileHandler extends FileHandler
{
	private final File _logFile;

	private boolean _paused;
	private ArrayListQueue<LogRecord> _logRecordQueue;
	
	private void drainQueue()
	{
		while(true)
		{
			final LogRecord logRecord;

			synchronized(this)
			{
				// No queue exists when nothing was logged while paused.
				logRecord = (_logRecordQueue != null) ? _logRecordQueue.poll() : null;
				
				if (logRecord == null)
				{
					// The paused flag is cleared only once the queue is empty, so a record
					// published mid-drain is queued behind earlier ones instead of being written
					// ahead of them.
					_paused = false;
					_logRecordQueue = null;
				}
			}
			
			if (logRecord == null)
				break;
			
			// Each pass writes one record, outside the lock.
			super.publish(logRecord);
        }
	}
	
	
    @Override
	public final String  toString()
	{
		return super.toString() + "[logFile=" + _logFile + ",paused=" + _paused + ",logRecordQueue=" + _logRecordQueue + "]";
	}


	AppFileHandler(final File logFile, final boolean append)
	throws IOException
	{
		super(logFile.getCanonicalPath(), append);
	
		_logFile = logFile;
	}

	AppFileHandler(final File logFile)
	throws IOException
	{
		this(logFile, false);
	}
	
	
	//-------------------------------------------------------------------------
	

	@Override
	public final void publish(final LogRecord logRecord)
	{
		final boolean base;
		
		synchronized(this)
		{
			// base is true when not paused, and the choice and the enqueue both happen under the
			// lock while the write itself happens outside it.
			base = !_paused;
			
			if (!base)
			{
				if (_logRecordQueue == null)
					_logRecordQueue = new ArrayListQueue<>();
				
				_logRecordQueue.add(logRecord);
			}
		}
	
		if (base)
			super.publish(logRecord);
	}
	

	//-------------------------------------------------------------------------


	final File  getLogFile()  {  return _logFile;  }


	//-------------------------------------------------------------------------
	

	final synchronized void  pause()
	{
		if (!_paused)
		{
			// Logged before the flag is set and the file closed.
			Log.info("WILL pause logging to file. Log records will be saved in memory and written to log file when logging is resumed.");

			_paused = true;
			close();
		}
	}


	final synchronized void  resume()
	throws IOException
	{
		if (_paused)
		{
			// The stream must be open before draining, since the drained records are written
			// through it, and the true flag appends to the existing file.
			setOutputStream(new FileOutputStream(_logFile, true));
			
			drainQueue();
			
			Log.info("DID resume logging to file. Log records that were saved in memory have been written to log file.");
		}
	}
}
