/*
 * Immutable snapshot of a Runtime's heap figures taken at construction, with a derived figure for
 * heap in use, plus a report that logs the values at INFO.
 */
package solar5;

class MemoryState {

    private final long freeMemory;
    private final long totalMemory;
    private final long maxMemory;
    private final long activeMemory;

    @Override
    public final String toString() {
        return "{ freeMemory: " + freeMemory + ", totalMemory: " + totalMemory + ", maxMemory: " + maxMemory + ", activeMemory: " + activeMemory + " }";
    }

    MemoryState(final Runtime runtime) {
        freeMemory = runtime.freeMemory();
        totalMemory = runtime.totalMemory();
        maxMemory = runtime.maxMemory();
        // Heap currently in use: for example, total 268,435,456 and free 67,108,864 give
        // 201,326,592.
        activeMemory = totalMemory - freeMemory;
    }

    public final long getFreeMemory() {
        return freeMemory;
    }

    public final long getTotalMemory() {
        return totalMemory;
    }

    public final long getMaxMemory() {
        return maxMemory;
    }

    public final long getActiveMemory() {
        return activeMemory;
    }
    
    /**
     * Each figure is grouped with commas and right-aligned in 15 characters, so 201326592 prints
     * as "    201,326,592".
     */
    public void report(final String title) {
        Logger.info(title);
        Logger.info(String.format("Active Memory:  %,15d", getActiveMemory()));
        Logger.info(String.format("Free Memory:    %,15d", getFreeMemory()));
        Logger.info(String.format("Total Memory:   %,15d", getTotalMemory()));
        Logger.info(String.format("Maximum Memory: %,15d", getMaxMemory()));
    }

}
