/*
 * Samples JVM heap figures from Runtime, logs them, and escalates as usage grows. checkMemory
 * refreshes the four cached readings that every report and check reads, so it must run before
 * reportMemory or isConsumingMemory for the numbers to be current. verifyMemory is the per-step
 * gate: it samples, optionally purges and reports, runs the growth checks, and answers whether
 * processing may go on. The watch flag, the rising warning threshold and mem_denominator persist
 * between calls on one instance.
 */
package heed.utils;

import heed.logging.Logger;

import solar5.panels.utils.Solar5DataIntegrity;

public final class HEEDMemoryMonitor
{
  /**
   * The warning threshold starts at 25% of max memory and climbs 5% each time it is crossed; with
   * a 1,000 MB max that is 250 MB, then 300 MB, and so on.
   */
  private static final int INITIAL_MEMORY_WARNING_THRESHOLD_PERCENT = 25;
  private static final int MEMORY_WARNING_THRESHOLD_PERCENT_DELTA = 5;
  /**
   * Bounds that purgeMemory clamps its iteration count to.
   */
  private static final int MIN_GC_ITERS = 1;
  private static final int MAX_GC_ITERS = 5;
  private static final int DEFAULT_GC_ITERS = 2;
  private static final Runtime RUNTINE = Runtime.getRuntime();

  private boolean watchMemory;
  private boolean maxMemoryAllocated;
  private int memoryWarningThresholdPercent = 0;
  private long memoryWarningThresholdBytes, memoryWarningThresholdBytesDelta;
  private long lastMaxMemory, lastFreeMemory, lastTotalMemory, lastActiveMemory;
  /**
   * Divisor for the free-memory test in isConsumingMemory; it doubles on each detection (5, 10, 20
   * and so on), and verifyMemory stops processing for any value other than 5 or 10.
   */
  private int mem_denominator = 5;

  /**
   * Called only from verifyMemory, after checkMemory. The purges inside it re-sample memory, so
   * the checks later in this method see post-purge numbers.
   */
  private boolean isConsumingMemory()
  {
    if( this.lastTotalMemory >= this.lastMaxMemory ) {
      if( !this.maxMemoryAllocated ) {
        this.maxMemoryAllocated = true;
        setWatchMemory( true );
        reportMemory( "Total memory has reached maximum memory!" );
        purgeCheckAndReport( "Memory Purged" );
      }
    } else {
      if( this.maxMemoryAllocated ) {
        this.maxMemoryAllocated = false;
        reportMemory( "Total memory has dropped below maximum memory!" );
      }
    }

    // Lazy setup on the first call, sized from the max memory seen at that moment.
    if( this.memoryWarningThresholdPercent <= 0 ) {
      this.memoryWarningThresholdPercent = INITIAL_MEMORY_WARNING_THRESHOLD_PERCENT;
      this.memoryWarningThresholdBytes = this.lastMaxMemory * INITIAL_MEMORY_WARNING_THRESHOLD_PERCENT / 100L;
      this.memoryWarningThresholdBytesDelta = this.lastMaxMemory * MEMORY_WARNING_THRESHOLD_PERCENT_DELTA / 100L;
    }

    // The threshold rises by one step per call, so if active memory jumps well past it, later
    // calls keep stepping and reporting until it catches up.
    if( this.lastActiveMemory > this.memoryWarningThresholdBytes ) {
      this.memoryWarningThresholdPercent += MEMORY_WARNING_THRESHOLD_PERCENT_DELTA;
      this.memoryWarningThresholdBytes += this.memoryWarningThresholdBytesDelta;
      setWatchMemory( true );
      reportMemory( "Active memory has reached " + this.memoryWarningThresholdPercent + "% of maximum memory." );
      purgeCheckAndReport( "Memory Purged" );
    }

    // Example with total and max both 1,000 MB and divisor 5: free under 200 MB counts as
    // consuming and the divisor becomes 10, so the next hit needs free under 100 MB.
    final boolean consuming = this.lastTotalMemory == this.lastMaxMemory && this.lastFreeMemory < this.lastTotalMemory / this.mem_denominator;
    if( consuming ) {
      this.mem_denominator *= 2;
      setWatchMemory( true );
      reportMemory( "HEED is consuming memory!" );
    }
    return consuming;
  }

  public void setWatchMemory( final boolean watchMemory )
  {
    this.watchMemory = watchMemory;
  }

  public boolean isWatchMemory()
  {
    return this.watchMemory;
  }

  public final String toString()
  {
    return super.toString() +
           "[watchMemory=" + this.watchMemory +
           ",maxMemoryAllocated=" + this.maxMemoryAllocated +
           ",memoryWarningThresholdPercent=" + this.memoryWarningThresholdPercent +
           ",memoryWarningThresholdBytes=" + this.memoryWarningThresholdBytes +
           ",memoryWarningThresholdBytesDelta=" + this.memoryWarningThresholdBytesDelta +
           ",lastMaxMemory=" + this.lastMaxMemory +
           ",lastFreeMemory=" + this.lastFreeMemory +
           ",lastTotalMemory=" + this.lastTotalMemory +
           ",lastActiveMemory=" + this.lastActiveMemory +
           ",mem_denominator=" + this.mem_denominator +
           "]";
  }

  public HEEDMemoryMonitor( final boolean watch )
  {
    setWatchMemory( watch );
  }

  public HEEDMemoryMonitor()
  {
    this( false );
  }

  public void purgeMemory( final int iterations )
  {
    // Clamps to the range 1 to 5: 0 becomes 1, 9 becomes 5, 3 stays 3.
    final int gcIters =
     iterations < MIN_GC_ITERS ? MIN_GC_ITERS :
      iterations > MAX_GC_ITERS ? MAX_GC_ITERS :
       iterations;

    for( int i = 0 ; i < gcIters ; i++ ) {
      Logger.finer( "will garbage collect." );
      System.gc();
      Logger.finer( "did garbage collect." );
    }

    Logger.finer( "will run finalization." );
    System.runFinalization();
    Logger.finer( "did run finalization." );
  }

  public void checkMemory()
  {
    this.lastMaxMemory = RUNTINE.maxMemory();
    this.lastFreeMemory = RUNTINE.freeMemory();
    this.lastTotalMemory = RUNTINE.totalMemory();
    // Active memory is the allocated heap minus its free part; the three reads are separate calls,
    // so the figures come from slightly different moments.
    this.lastActiveMemory = this.lastTotalMemory - this.lastFreeMemory;
  }

  public void reportMemory( final String message )
  {
    Logger.entering( message );
    Logger.finer( String.format( "Active Memory:   %,15d", this.lastActiveMemory ) );
    Logger.finer( String.format( "Free Memory:    %,15d", this.lastFreeMemory ) );
    Logger.finer( String.format( "Total Memory:   %,15d", this.lastTotalMemory ) );
    Logger.finer( String.format( "Maximum Memory: %,15d", this.lastMaxMemory ) );
  }

  public void checkAndReport( final String message )
  {
    checkMemory();
    reportMemory( message );
  }

  public void purgeCheckAndReport( final String message )
  {
    purgeMemory( DEFAULT_GC_ITERS );
    checkAndReport( message );
  }

  public boolean verifyMemory( final Solar5DataIntegrity integrity )
  {
    checkMemory();

    // With watch on, every call purges and re-samples; otherwise only a note is logged once active
    // memory exceeds half the max.
    if( isWatchMemory() ) {
      reportMemory( "old memory status:" );
      purgeCheckAndReport( "new memory status:" );
    } else if( this.lastActiveMemory > this.lastMaxMemory / 2 ) {
      reportMemory( "memory may be getting low:" );
    }

    // Warning 191 is shown only on the detection that moved the divisor from 5 to 10.
    if( isConsumingMemory() ) {
      switch( this.mem_denominator ) {
        case 10:
          integrity.displayWarning( 191 );
          break;
      }
    }

    switch( this.mem_denominator ) {
      case 5:                                                                                        // optimum!
      case 10:                                                                                       // good too
        return true;                                                                                 // continue processing

      default:
        integrity.displayWarning( 193 ); // out of memory
        return false;                                                                                // stop processing
    }
  }
}
