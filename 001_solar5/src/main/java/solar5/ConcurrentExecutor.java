/*
 * Runs batches of tasks in parallel on a fixed pool that has one thread per processor available
 * when the class loads.
 */
package solar5;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import solar5.utils.S5ThreadFactory;

class ConcurrentExecutor extends S5Executor {

    public static final int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();

    public ConcurrentExecutor() {
        super(
                Executors.newFixedThreadPool(AVAILABLE_PROCESSORS,
                        S5ThreadFactory.createConcurrentThreadFactory()));
    }

    <T> List<Future<T>> executeConcurrently(
            Collection<? extends Callable<T>> tasks) throws InterruptedException {
        // invokeAll blocks until every task has finished and returns the futures in task order; an
        // interrupt while waiting throws InterruptedException.
        return _executor.invokeAll(tasks);
    }
}
