/*
 * Forwards each progress event to every registered listener on one background thread, so the
 * caller returns without waiting for listener code.
 */
package heed.kernel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class KernelProgressListenerList
        implements KernelProgressListener {
    private final List<KernelProgressListener> listeners = new ArrayList<KernelProgressListener>();
    /**
     * A single-thread executor runs queued events one at a time in the order they were submitted,
     * so listeners see the states in sequence.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    public final void addKernelProgressListener(KernelProgressListener kernelProgressListener) {
        synchronized (listeners) {
            // Inserting at the front means the newest listener is notified first. A listener added
            // twice is notified twice, and remove drops only its first occurrence.
            listeners.add(0, kernelProgressListener);
        }
    }

    public final void removeKernelProgressListener(KernelProgressListener kernelProgressListener) {
        synchronized (listeners) {
            listeners.remove(kernelProgressListener);
        }
    }

    public final void kernelProgress(final Object source, final int progressState, final int scheme, final int month, final int day, final int hour) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The lock is held for the whole pass, so an add or remove from another thread
                // waits until this event has reached every listener.
                synchronized (listeners) {
                    for (Iterator<KernelProgressListener> iterator = listeners.iterator(); iterator.hasNext(); ) {
                        KernelProgressListener listener = iterator.next();
                        listener.kernelProgress(source, progressState, scheme, month, day, hour);
                    }
                }
            }
        });
    }
}
