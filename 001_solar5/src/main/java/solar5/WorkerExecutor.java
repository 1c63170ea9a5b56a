package solar5;

import solar5.utils.S5ThreadFactory;

/**
 * Executor backed by a cached pool of worker threads.
 */
class WorkerExecutor extends S5Executor {

    /**
     * The cached pool creates threads on demand, reuses idle ones and has no upper bound on their
     * number.
     */
    public WorkerExecutor() {
        super(java.util.concurrent.Executors.newCachedThreadPool(
                S5ThreadFactory.createWorkerThreadFactory()));
    }
}
