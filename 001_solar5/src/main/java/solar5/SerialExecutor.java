/*
 * Runs tasks one at a time, in submission order, on a single thread from S5ThreadFactory; run
 * names are ignored.
 */
package solar5;

import java.util.concurrent.Executors;

import solar5.utils.S5ThreadFactory;

class SerialExecutor extends S5Executor {
    
    private int nestingLevel = 0;

    public SerialExecutor() { super(Executors.newSingleThreadExecutor(S5ThreadFactory.createSerialThreadFactory())); }
    
    @Override public void execute(String runname, Runnable r) {
        _executor.execute(r);
    }
}
