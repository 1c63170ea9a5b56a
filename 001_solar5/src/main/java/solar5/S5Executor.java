/*
 * Base for executors that pass every Runnable to a wrapped ExecutorService; the unnamed execute
 * uses ANONYMOUS as the run name, and the named form ignores that name.
 */
package solar5;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

abstract class S5Executor implements Executor {
    
    protected final static String ANONYMOUS = "anonymous";
    
    protected final static boolean DEBUG_THREADS = false;
    
    protected final ExecutorService _executor;
    
    protected S5Executor(ExecutorService executor) { _executor = executor; }

    @Override public void execute(Runnable r) {
        execute(ANONYMOUS, r);
    }
    
    public void execute(String runname, Runnable r) {
        _executor.execute(r);
    }
}
