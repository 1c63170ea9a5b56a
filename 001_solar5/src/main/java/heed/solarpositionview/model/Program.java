package heed.solarpositionview.model;

import java.beans.PropertyChangeListener;
import java.util.Calendar;

/**
 * A series of good date-times that callers walk with firstTime, nextTime and previousTime, and
 * snap to with bestTime. The Calendar passed in is changed in place; nothing is returned. Program
 * changes are reported to listeners under PROGRAM_PROPERTY.
 */
public interface Program {
    /**
     * Property name used both when registering listeners and when firing. MonthHourProgram fires
     * it with null old and new values, so listeners must not rely on either.
     */
    final static String PROGRAM_PROPERTY = "PROGRAM_PROPERTY";

    /**
     * Determines whether this calendar refers to a good day.
     * That is, a day with one or more good times. 
     * @param calendar The day to be tested.
     * @return  Whether there is at least one good time on this day.
     * @see #isGoodTime
     */
    public boolean isGoodDay (final Calendar calendar);

    /**
     * Determines whether this calendar refers to a good time.
     * @param calendar The time to be tested.
     * @return  Whether this is a good time.
     * @see #nextTime
     * @see #previousTime
     * @see #isGoodDay
     */
    public boolean isGoodTime (final Calendar calendar);

    /**
     * Determines whether this calendar refers to a good date and time.
     * @param calendar The time to be tested.
     * @return  Whether this is a good time.
     * @see #isGoodDay
     * @see #nextTime
     * @see #previousTime
     * @see #isGoodTime
     */
    public boolean isGood (final Calendar calendar);

     /**
     * Advances <I>firstTime</I> to the first good time in the next test sequence.
     * @param firstTime A Calendar to be advanced to the first good time in the next test sequence.
     * @see #isGoodTime
     */
    public void firstTime (final Calendar firstTime);

    /**
     * Advances a time or date to the next good time or date.
     * To begin the series of good times, you must call firstTime.
     * @param nextTime A Calendar to be advanced to the next good time.
     * @see #isGoodTime
     * @see #firstTime
     * @see #previousTime
     */
    public void nextTime (final Calendar nextTime);

    /**
     * Retracts a time or date to the previous good time or date.
     * To begin the series of good times, you must call firstTime.
     * @param previousTime A Calendar to be retracted to the previous good time.
     * @see #isGoodTime
     * @see #firstTime
     * @see #nextTime
     */
    public void previousTime (final Calendar previousTime);

    /**
     * Adjusts <I>time</I> to the time that is best for the current computation. 
     * @param time A Calendar to be adjusted to the best time.
     * @see #firstTime
     * @see #isGoodTime
     * @see #isGoodDay
     */
    public void bestTime (final Calendar time);

    /**
     * Counts the total number of steps in the date series.
     * @return The number of dates (or months) in the date series.
     */
    public int dayStepCount ();

    /**
     * Counts the total number of steps.
     * @param dayOfProgram The day whose time step count is to be counted.
     * @return The number of times (or hours) in the time series.
     * @see #dayStepCount
     * @see MonthHourProgram
     */
    public int timeStepCount (final int dayOfProgram);

    /**
     * MonthHourProgram always returns 0 here.
     */
    public int dayStep (final Calendar calendar);

    /**
     * MonthHourProgram always returns 0 here.
     */
    public int timeStep (final Calendar calendar);

    /**
     * Names the program.
     * @return The program name.
     */
    public String getName ();

    /**
     * Adds a Program PropertyChangeListener.
     * In particular, this function relies on PROGRAM_PROPERTY as its property.
     * @param programPropertyChangeListener A Program PropertyChangeListener.
     * @see PropertyChangeListenerProxy
     */
    public void addProgramPropertyChangeListener(final PropertyChangeListener programPropertyChangeListener);

    /**
     * Removes a Program PropertyChangeListener.
     * In particular, this function relies on PROGRAM_PROPERTY as its property.
     * @param programPropertyChangeListener A Program PropertyChangeListener.
     * @see PropertyChangeListenerProxy
     */
    public void removeProgramPropertyChangeListener(final PropertyChangeListener programPropertyChangeListener);
}
