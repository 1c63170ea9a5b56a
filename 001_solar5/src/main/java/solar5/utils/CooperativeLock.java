/*
 * Keeps one running instance per base directory with five semaphore files. getLock tries appLock;
 * if another holder has it, keepAliveLock's age decides whether that holder is alive, with a
 * longer allowance while inKernelLock is set, and the call either refuses or forces the lock. On
 * success it resets the auxiliary files and starts a Sleeper thread running run. That thread
 * refreshes keepAliveLock every keepAliveMillis and ends the program when appLock reports
 * tampering, unless that follows this instance's own forced lock. releaseLock only stops that
 * loop.
 */
package solar5.utils;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;

public class CooperativeLock implements Runnable {
    
    /**
     * Defaults in milliseconds; every setter below falls back to its default when passed 0 and
     * takes any other value as given.
     */
    private static final long kDefaultKeepAliveStartupMillis = 1000L;
    private static final long kDefaultKeepAliveMillis = 1000L;
    private static final long kDefaultMaxKeepAliveMillis = 5000L;
    private static final long kDefaultMaxInKernelKeepAliveMillis = 30000L;
    
    private final SemaphoreFile appLock;
    private final SemaphoreFile inStartupLock;
    private final SemaphoreFile inKernelLock;
    private final SemaphoreFile keepAliveLock;
    private final SemaphoreFile triedOnceLock;
    
    private long keepAliveStartupMillis = kDefaultKeepAliveStartupMillis;
    private long keepAliveMillis = kDefaultKeepAliveMillis;
    private long maxKeepAliveMillis = kDefaultMaxKeepAliveMillis;
    private long maxInKernelKeepAliveMillis = kDefaultMaxInKernelKeepAliveMillis;
    
    /**
     * Set by forceLock; lets run re-take appLock once after that file disappears rather than
     * treating the change as tampering.
     */
    private boolean didForceLock = false;
    private boolean keepThreadRunning = true;
    private Thread sleeper;
    
    public CooperativeLock(File aBaseDir) {
        appLock = new SemaphoreFile(aBaseDir, "appLock");
        inStartupLock = new SemaphoreFile(aBaseDir, "inStartupLock");
        inKernelLock = new SemaphoreFile(aBaseDir, "inKernelLock");
        keepAliveLock = new SemaphoreFile(aBaseDir, "keepAliveLock");
        triedOnceLock = new SemaphoreFile(aBaseDir, "triedOnceLock");
    }
    
    /**
     * Runs only once this instance holds appLock: stamps a fresh keep-alive and clears the
     * startup, kernel and tried-once markers.
     */
    private void setupAuxilliaryLocks() throws IOException {
        keepAliveLock.reset();
        inStartupLock.clear();
        inKernelLock.clear();
        triedOnceLock.clear();
    }
    
    public boolean getLock() throws IOException {
        if (!appLock.lock()) {
            // If the other holder has no keep-alive yet and appLock changed less than
            // keepAliveStartupMillis ago, wait once so a holder still starting up can begin its
            // keep-alive.
            if (!keepAliveLock.isSet() && appLock.getTimeSinceLastKeepAlive() < keepAliveStartupMillis) {
                try {
                    Thread.sleep(keepAliveStartupMillis);
                } catch (InterruptedException ex) {
                    Logger.debug.println("CooperativeLock.createLockFiles has been interrupted while sleeping with exception: " + ex.getMessage());
                }
            }
            
            if (keepAliveLock.isSet()) {
                final long timeSinceLastKeepalive = keepAliveLock.getTimeSinceLastKeepAlive();
                // Example with defaults: a keep-alive 3000 ms old refuses; one 12000 ms old
                // refuses only while inKernelLock is set (under 30000); one 40000 ms old, or an
                // unset keepAliveLock, falls through to forceLock.
                if (timeSinceLastKeepalive < maxKeepAliveMillis || (inKernelLock.isSet() && timeSinceLastKeepalive < maxInKernelKeepAliveMillis)) {
                    // Records the refused attempt for isUserPersistent.
                    triedOnceLock.reset(true);
                    return false;
                }
            }
            forceLock();
        }
        
        setupAuxilliaryLocks();
        
        // Started only after the auxiliary files are reset.
        sleeper = new Thread(this, "Sleeper");
        sleeper.start();
        
        return true;
    }
    
    public void forceLock() throws IOException {
        didForceLock = true;
        appLock.reset();
    }
    
    /**
     * Only clears the flag: the Sleeper exits after its current sleep, and no lock file is touched
     * here.
     */
    public void releaseLock() {
        keepThreadRunning = false;
    }
    
    public long getKeepAliveStartupMillis() {
        return keepAliveStartupMillis;
    }
    
    public void setKeepAliveStartupMillis(long keepAliveStartupMillis) {
        if (keepAliveStartupMillis == 0) {
            this.keepAliveStartupMillis = kDefaultKeepAliveStartupMillis;
        } else {
            this.keepAliveStartupMillis = keepAliveStartupMillis;
        }
    }
    
    public long getKeepAliveMillis() {
        return keepAliveMillis;
    }
    
    public void setKeepAliveMillis(long keepAliveMillis) {
        if (keepAliveMillis == 0) {
            this.keepAliveMillis = kDefaultKeepAliveMillis;
        } else {
            this.keepAliveMillis = keepAliveMillis;
        }
    }
    
    public long getMaxKeepAliveMillis() {
        return maxKeepAliveMillis;
    }
    
    public void setMaxKeepAliveMillis(long maxKeepAliveMillis) {
        if (maxKeepAliveMillis == 0) {
            this.maxKeepAliveMillis = kDefaultMaxKeepAliveMillis;
        } else {
            this.maxKeepAliveMillis = maxKeepAliveMillis;
        }
    }
    
    public long getMaxInKernelKeepAliveMillis() {
        return maxInKernelKeepAliveMillis;
    }
    
    public void setMaxInKernelKeepAliveMillis(long maxInKernelKeepAliveMillis) {
        if (maxInKernelKeepAliveMillis == 0) {
            this.maxInKernelKeepAliveMillis = kDefaultMaxInKernelKeepAliveMillis;
        } else {
            this.maxInKernelKeepAliveMillis = maxInKernelKeepAliveMillis;
        }
    }
    
    public void setInStartup(boolean inStartup) throws IOException {
        if (inStartup) {
            inStartupLock.set();
        } else {
            inStartupLock.clear();
        }
    }
    
    public void setInKernel(boolean inKernel) throws IOException {
        if (inKernel) {
            inKernelLock.set();
        } else {
            inKernelLock.clear();
        }
    }
    
    public boolean isInStartup() {
        return inStartupLock.isSet();
    }
    
    public boolean isInKernel() {
        return inKernelLock.isSet();
    }
    
    public boolean isUserPersistent() {
        // True only when a refused attempt was recorded after appLock was last modified.
        return triedOnceLock.isSet() && (triedOnceLock.lastModified() > appLock.lastModified());
    }
    
    @Override
    public void run() {
        heed.logging.Logger.entering("What thread am I on?");
        while (keepThreadRunning) {
            keepAliveLock.keepAlive();
            
            try {
                // An interrupt only logs and cuts this sleep short; the loop continues while
                // keepThreadRunning is true.
                Thread.sleep(keepAliveMillis);
            } catch (InterruptedException ex) {
                Logger.debug.println("InterruptedException: " + ex.getMessage());
            }
            
            if (keepThreadRunning && appLock.isTamperedWith()) {
                try {
                    // After a forced lock, appLock may vanish; if it is gone and lock succeeds,
                    // this instance takes it over and resets the auxiliary files.
                    if (didForceLock && !appLock.exists() && appLock.lock()) {
                        setupAuxilliaryLocks();
                        didForceLock = false;
                    } else {
                        final String id_tampered = "CooperativeLock.str.tampered";
                        String tamperedText = Properties.getResourceString(id_tampered);
                        // Falls back to the resource key when no text is found.
                        if(tamperedText == null) tamperedText = id_tampered;
                        throw new Exception(tamperedText);
                    }
                } catch (Exception eTamper) {
                    // Any other change to appLock counts as tampering: show the message and
                    // terminate with status 1.
                    JOptionPane.showMessageDialog(null, eTamper.getMessage(), null, JOptionPane.ERROR_MESSAGE);
                    Solar5App.terminate(1);
                }
            }
        }
    }
}
