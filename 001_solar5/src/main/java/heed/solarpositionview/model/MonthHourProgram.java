/*
 * Steps a UTC calendar through a grid of included months and included hours, always landing on day
 * 21 at minute zero. The constructor samples a SolarCalculator once to cache each month's half
 * daylight hours, and that cache bounds which included hours count as daylight in each month.
 * nextTime, previousTime and bestTime move a caller's calendar by searching the two boolean arrays
 * with wrap-around. When nothing is included, they fall back to month 8 and hour 14. Each edit to
 * either array fires a PROGRAM_PROPERTY change at once, or a single deferred one when the edits
 * are bracketed by setChanging(true) and setChanging(false).
 */
package heed.solarpositionview.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MonthHourProgram implements Program {
    
    final private static String NAME = "Month/Hour Program";
    
    /**
     * 12 * 2 / 3 = 8, which Calendar reads as September; returned whenever no month is included or
     * a month search finds nothing.
     */
    final private static int DEFAULT_MONTH = SolarCalculator.MONTHS_PER_YEAR * 2 / 3;
    /**
     * 24 * 7 / 12 = 14, i.e. 2 pm; the hour fallback, used the same way as DEFAULT_MONTH.
     */
    final private static int DEFAULT_HOUR = SolarCalculator.HOURS_PER_DAY * 7 / 12;
    
    final private static int MILLIS_PER_YEAR = 365 * (24 * 60 * 60 * 1000);
    
    /**
     * Every time produced by setCalendar lands on this day, and isGoodDay accepts no other day.
     */
    final private static int TYPICAL_DAY_OF_MONTH = 21;
    final private static int ERROR_RESULT = -1;

    /**
     * Runs the calculator through months 0 to 11 and truncates each half daylight value to whole
     * hours, so 6.7 becomes 6; the calculator is left set to month 11.
     */
    private static final int[] halfDaylightHoursByMonth (
        final SolarCalculator solarCalculator) {
            final int[] result = new int[SolarCalculator.MONTHS_PER_YEAR];
            for (int month = 0; month < result.length; month++) {
                solarCalculator.setMonth(month);
                result[month] = (int)solarCalculator.halfDaylightHours();
            }
            return result;
    }
         // Finds next index into something like a daylight hours array
    private static final int next (
        final boolean[] array, 
        final int index, 
        final int min, 
        final int max, 
        final int defaultValue) {
        // Scans forward from just past index (or from min if that is higher) up to max, then wraps
        // to scan min through index, so the first true entry after index is found cyclically and
        // index itself is tried last. Example: true at 3 and 10, index 10, min 0, max 23: nothing
        // in 11..23, so the wrap pass returns 3.
        for (int i = Math.max(index + 1, min) ; i <= max ; i++) {
            if (array[i]) {
                return i;
            }
        }
        // The wrap pass is reached only when nothing above index matched, so its result is at or
        // below index; nextTime relies on this to detect that the search wrapped.
        for (int i = min ; i <= index ; i++) {
            if (array[i]) {
                return i;
            }
        }
        // Reached only when no entry the two passes cover is true.
        return defaultValue;
    }

    private static final int next (
        final boolean[] array, 
        final int index, 
        final int defaultValue) {
        return next(array, index, 0, array.length - 1, defaultValue);
    }

        // Finds prior index into something like a daylight hours array
    private static final int previous (
        final boolean[] array, 
        final int index, 
        final int min, 
        final int max, 
        final int defaultValue) {
            // Mirror of next: scans down from index - 1 (clamped to max) to min, then wraps from
            // max back down to index. Example: true at 3 and 10, index 3: nothing in 0..2, so the
            // wrap pass returns 10, which is not below 3.
            for (int i = Math.min(index - 1, max) ; i >= min ; i--) {
                if (array[i]) {
                    return i;
                }
            }
            for (int i = max ; i >= index ; i--) {
                if (array[i]) {
                    return i;
                }
            }
            return defaultValue;
    }

    private static final int previous (
        final boolean[] array, 
        final int index, 
        final int defaultValue) {
            return previous(array, index, 0, array.length - 1, defaultValue);
    }

    private static final void setCalendar(
        final Calendar calendar,
        final int month,
        final int hour) {
            calendar.clear();
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, TYPICAL_DAY_OF_MONTH);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
    }

    /**
     * Indexed by Calendar month (0 = January) and by hour of day; the matching counts below must
     * track the number of true entries.
     */
    final private boolean[] includedMonths = new boolean[SolarCalculator.MONTHS_PER_YEAR];
    final private boolean[] includedHours = new boolean[SolarCalculator.HOURS_PER_DAY];

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Used here only to back dateFormat and to receive firstTime at construction; the method
     * parameters named calendar are caller-owned calendars.
     */
    final private Calendar calendar = 
        SolarCalculator.getUTCCalendarInstance();
    
    /**
     * Whole-hour half daylight per month, filled once in the constructor, so later changes to the
     * calculator do not reach it.
     */
    final private int[] halfDaylightHoursByMonth;
    
    private int maxHalfDaylightHours;           // Half daylight hours in the month with the longest day.
    
    private int includedMonthCount;     // Number of included months.
    private int includedHourCount;      // Number of included hours.
    /**
     * Set when a change arrives while changingLevel is above zero; cleared each time
     * fireProgramPropertyChange runs.
     */
    private boolean changed;
    /**
     * Nesting depth of open setChanging(true) calls.
     */
    int changingLevel;

    final private DateFormat dateFormat;

    /**
     * Formats a date according to DateFormat for the implementing class.
     * @param date The date to be formatted.
     * @return A formatted date.
     */
    public final String formatDate (final Date date) {
        return this.dateFormat.format(date);
    }

    private final int nextMonth (final int monthOfYear) {
        // With no month included, the search is skipped and DEFAULT_MONTH is returned; otherwise
        // it returns the next included month after monthOfYear, wrapping from December to January.
        return this.includedMonthCount == 0 ? DEFAULT_MONTH : next(this.includedMonths, monthOfYear, DEFAULT_MONTH);
    }

    private final int previousMonth (final int monthOfYear) {
        return this.includedMonthCount == 0 ? DEFAULT_MONTH : previous(this.includedMonths, monthOfYear, DEFAULT_MONTH);
    }

    private final int nextHour (
        final int monthOfYear, 
        final int hourOfDay,
        final int minHourForThisMonth,
        final int maxHourForThisMonth) {
            // The forward pass stops at the month's last daylight hour and the wrap pass starts at
            // its first daylight hour; with no hour included, DEFAULT_HOUR is returned whether or
            // not it is daylight.
            return this.includedHourCount == 0 ? DEFAULT_HOUR : next(
                this.includedHours, hourOfDay, minHourForThisMonth, maxHourForThisMonth, DEFAULT_HOUR);
    }

    private final int nextHour (
        final int monthOfYear, 
        final int hourOfDay) {
            // The window comes from the cached half daylight: with 5, min is 12 - 5 = 7 and max is
            // 5 + 12 = 17.
            final int halfDaylightHours = this.halfDaylightHoursByMonth[monthOfYear];
            return nextHour(
                monthOfYear,
                hourOfDay,
                SolarCalculator.minDaylightHour(halfDaylightHours),
                SolarCalculator.maxDaylightHour(halfDaylightHours));
    }

    private final int previousHour (
        final int monthOfYear, 
        final int hourOfDay,
        final int minHourForThisMonth,
        final int maxHourForThisMonth) {
            return this.includedHourCount == 0 ? 
                DEFAULT_HOUR : previous(this.includedHours, hourOfDay, minHourForThisMonth, maxHourForThisMonth, DEFAULT_HOUR);
    }

    private final int previousHour (
        final int monthOfYear, 
        final int hourOfDay) {
            final int halfDaylightHours = this.halfDaylightHoursByMonth[monthOfYear];
        return previousHour(
            monthOfYear,
            hourOfDay,
            SolarCalculator.minDaylightHour(halfDaylightHours),
            SolarCalculator.maxDaylightHour(halfDaylightHours));
    }

    private final int firstMonth () {
        // Starting the search at December sends it straight into the wrap pass, which returns the
        // lowest included month, or December if it is the only one.
        return nextMonth(this.includedMonths.length - 1);
    }

    private final int firstHour (final int monthOfYear) {
        // Starting at hour 23 leaves the forward pass empty, so the wrap pass returns the lowest
        // included hour at or above the month's first daylight hour.
        return nextHour(monthOfYear, this.includedHours.length - 1);
    }

    private final int lastHour (final int monthOfYear) {
        // Starting at hour 0 leaves the first pass empty unless the window starts at 0; the wrap
        // pass then gives the highest included hour at or below the month's last daylight hour.
        return previousHour(monthOfYear, 0);
    }
    
    /**
     * Return whether it is daylight hours.
     * @param monthOfYear month of year (0 = January)
     * @param hourOfDay hour of day (0 = 12 midnight)
     * @return True if daylight hours.
     */
    public final boolean isDaylightHour (final int monthOfYear, final int hourOfDay) {
        // The window is inclusive: half daylight 6 gives hours 6 through 18, half daylight 12
        // gives 0 through 23, and 0 still admits hour 12.
        final int halfDaylightHours = this.halfDaylightHoursByMonth[monthOfYear];
        return hourOfDay >= SolarCalculator.minDaylightHour(halfDaylightHours) &&
               hourOfDay <= SolarCalculator.maxDaylightHour(halfDaylightHours);
    }

    private final boolean isGoodMonth (final int monthOfYear) {
        // A month is good when it is included and has at least one whole half daylight hour, or
        // when no month is included and it is DEFAULT_MONTH, matching the fallback in nextMonth.
        return (this.includedMonths[monthOfYear] &&
                    this.halfDaylightHoursByMonth[monthOfYear] > 0) 
             || (this.includedMonthCount == 0 &&
                    monthOfYear == DEFAULT_MONTH);
    }

    private final boolean isGoodMonthHour (
        final int monthOfYear, final int hourOfDay) {
        // Same rule for hours: an included daylight hour, or DEFAULT_HOUR when no hour is
        // included.
        return (this.includedHours[hourOfDay] && 
                    isDaylightHour(monthOfYear, hourOfDay)) 
            || (this.includedHourCount == 0 &&
                    hourOfDay == DEFAULT_HOUR);
    }

    @Override
    public final boolean isGoodDay (final Calendar calendar) {
        final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        return dayOfMonth == TYPICAL_DAY_OF_MONTH &&
            isGoodMonth(calendar.get(Calendar.MONTH));
    }

    @Override
    public final boolean isGoodTime (final Calendar calendar) {
        final int minuteOfHour = calendar.get(Calendar.MINUTE);
        // Only times on the hour can be good, since setCalendar never sets minutes.
        return minuteOfHour == 0 &&
            isGoodMonthHour(
                calendar.get(Calendar.MONTH), calendar.get(Calendar.HOUR_OF_DAY));
    }

    @Override
    public final boolean isGood (final Calendar calendar) {
        return isGoodDay(calendar) && isGoodTime(calendar);
    }

    @Override
    public final void firstTime (final Calendar calendar) {
        final int monthOfYear = firstMonth();
        setCalendar(calendar, monthOfYear, firstHour(monthOfYear));
    }

    @Override
    public final void nextTime (final Calendar calendar) {
        int monthOfYear = calendar.get(Calendar.MONTH);
        // A calendar on a month that is not good is first moved to the next good month, keeping
        // its hour as the search start.
        if (!isGoodMonth(monthOfYear)) {
            monthOfYear = nextMonth(monthOfYear);
        }
        final int startingHourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        final int nextHour = nextHour(monthOfYear, startingHourOfDay);
        // A result not above the starting hour means the hour search wrapped, so the calendar
        // rolls on to the next included month at its first hour. Example: included hours 9 and 15,
        // starting at 15: nextHour wraps to 9, so the month advances.
        if (nextHour > startingHourOfDay) {
            // setCalendar clears every field, so the year returns to the Calendar default and only
            // the month, day 21 and hour are set.
            setCalendar(calendar, monthOfYear, nextHour);
        } else {
            final int nextMonthOfYear = nextMonth(monthOfYear);
            setCalendar(calendar, nextMonthOfYear, firstHour(nextMonthOfYear));
        }
    }

    @Override
    public final void previousTime (final Calendar calendar) {
        int monthOfYear = calendar.get(Calendar.MONTH);
        if (!isGoodMonth(monthOfYear)) {
            monthOfYear = previousMonth(monthOfYear);
        }
        final int startingHourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        final int previousHour = previousHour(monthOfYear, startingHourOfDay);
        // A result not below the starting hour means the search wrapped, so the calendar steps
        // back a month and takes that month's last hour.
        if (previousHour < startingHourOfDay) {
            setCalendar(calendar, monthOfYear, previousHour);
        } else {
            final int previousMonthOfYear = previousMonth(monthOfYear);
            setCalendar(calendar, previousMonthOfYear, lastHour(previousMonthOfYear));
        }
    }

    /**
     * Advances to the next included month.
     * @param calendar A Calendar to be advanced.
     * @see #setMonthIncluded
     */
    public final void nextMonth (final Calendar calendar) {
        // Only the month field changes here; bestTime then fixes the day and minute and, if
        // needed, moves to a good hour.
        calendar.set(Calendar.MONTH, nextMonth(calendar.get(Calendar.MONTH)));
        bestTime(calendar);
    }

    /**
     * Retracts to the previous included month.
     * @param calendar A Calendar to be retracted.
     * @see #setMonthIncluded
     */
    public final void previousMonth (final Calendar calendar) {
        calendar.set(Calendar.MONTH, previousMonth(calendar.get(Calendar.MONTH)));
        bestTime(calendar);
    }

    @Override
    public final void bestTime (final Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, TYPICAL_DAY_OF_MONTH);
        calendar.set(Calendar.MINUTE, 0);
        // A time that is already good keeps its hour; only the day and minute set above have
        // changed.
        if (!isGood(calendar)) {
            // Saving the millis lets the second probe start from the same time as the first. Each
            // probe ends in setCalendar, which clears the year.
            final long originalTime = calendar.getTimeInMillis();
            previousTime(calendar);
            nextTime(calendar);
            final long previousDistance = calendar.getTimeInMillis();
            calendar.setTimeInMillis(originalTime);
            nextTime(calendar);
            previousTime(calendar);
            final long nextDistance = calendar.getTimeInMillis();
            calendar.setTimeInMillis((originalTime - nextDistance) > (previousDistance - originalTime) ? nextDistance : previousDistance);
            calendar.clear(Calendar.YEAR);         // Any matching date will do.
        }
    }

    @Override
    public final int dayStepCount () {
        // Zero when no month is included, even though DEFAULT_MONTH is still stepped to.
        return this.includedMonthCount;
    }

    @Override
    public final int timeStepCount (final int dayOfProgram) {
        return this.includedHourCount;
    }

    @Override
    public final int dayStep (final Calendar calendar) {
        return 0;
    }

    @Override
    public final int timeStep (final Calendar calendar) {
        return 0;
    }

    @Override
    public final String getName () {
        return NAME;
    }

    private final void programChanged () {
        // With no setChanging bracket open, the change fires at once; otherwise it is only
        // recorded, for setChanging to flush when the level returns to zero.
        if (this.changingLevel == 0) {
            fireProgramPropertyChange();
            return;
        }
        this.changed = true;
    }

    public final void setChanging (final boolean changing) {
        // Calls nest, so each true must be paired with a false; an unpaired false throws
        // AssertionError after the counter has already been decremented.
        this.changingLevel += changing ? 1 : -1;
        if (this.changingLevel < 0) {
            throw new AssertionError("The value of changingLevel has gone negative!");
        }
        if (this.changingLevel == 0 && this.changed) {
            fireProgramPropertyChange();
        }
    }

    public final void setMonthIncluded (final int monthOfYear, final boolean included) {
        // Only an actual flip updates the count and notifies; setting a month to its current state
        // does nothing.
        if (this.includedMonths[monthOfYear] != included) {
            this.includedMonths[monthOfYear] = included;
            this.includedMonthCount += included ? +1 : -1;
            if (this.includedMonthCount < 0) {
                throw new AssertionError("The value of includedMonthCount has gone negative!");
            }
            programChanged();
        }
    }

    public final void setHourIncluded (final int hourOfDay, final boolean included) {
        // Same flip-only rule as setMonthIncluded, so includedHourCount stays equal to the number
        // of true hours.
        if (this.includedHours[hourOfDay] != included) {
            this.includedHours[hourOfDay] = included;
            this.includedHourCount += included ? +1 : -1;
            if (this.includedHourCount < 0) {
                throw new AssertionError("The value of includedHourCount has gone negative!");
            }
            programChanged();
        }
    }
    
    public final boolean isMonthIncluded (final int monthOfYear) {
        return this.includedMonths[monthOfYear];
    }

    public final boolean isHourIncluded (final int hourOfDay) {
        return this.includedHours[hourOfDay];
    }
    
    public final int maxHalfDaylightHours () {
        return this.maxHalfDaylightHours;
    }

    /**
     * Constructor.
     * @param solarCalculator Provides the half daylight hours of each month.
     */
    public MonthHourProgram (final SolarCalculator solarCalculator) {
        super();
        // Both the cache and maxHalfDaylightHours must be ready before firstTime at the end, which
        // reads them through the hour searches.
        this.halfDaylightHoursByMonth = halfDaylightHoursByMonth(solarCalculator);
        // monthWithLongestDay depends only on latitude, so it is unaffected by the month loop
        // having left the calculator at December.
        this.maxHalfDaylightHours =
            this.halfDaylightHoursByMonth[solarCalculator.monthWithLongestDay()];
        this.dateFormat = new SimpleDateFormat();
        // Formats dates with SimpleDateFormat's default pattern in UTC.
        this.dateFormat.setCalendar(this.calendar);
        // Hours included by default span the longest day's window; for example, 8 half daylight
        // hours gives hours 4 through 20.
        final int min = SolarCalculator.minDaylightHour(this.maxHalfDaylightHours);
        final int max = SolarCalculator.maxDaylightHour(this.maxHalfDaylightHours);
        // With changingLevel at zero, each call fires a change, but no listener can have been
        // added yet.
        for (int hourOfDay = min; hourOfDay <= max; hourOfDay++) {
            setHourIncluded(hourOfDay, true);
        }
        for (int monthOfYear = 0; monthOfYear < this.includedMonths.length; monthOfYear++) {
            setMonthIncluded(monthOfYear, true);
        }
        // Runs last because it needs both arrays, their counts and the cache to be filled.
        firstTime(this.calendar);
    }

    @Override
    public final void addProgramPropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
        // Listeners are registered only for PROGRAM_PROPERTY, so they receive only this class's
        // change events.
        this.propertyChangeSupport.addPropertyChangeListener(PROGRAM_PROPERTY, propertyChangeListener);
    }

    @Override
    public final void removeProgramPropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
        this.propertyChangeSupport.removePropertyChangeListener(PROGRAM_PROPERTY, propertyChangeListener);
    }

    protected final void fireProgramPropertyChange() {
        // Old and new values are both null, which PropertyChangeSupport does not treat as equal,
        // so the event is always delivered and listeners must re-read the program.
        this.propertyChangeSupport.firePropertyChange(
            PROGRAM_PROPERTY, null, null);
        this.changed = false;
    }
}
