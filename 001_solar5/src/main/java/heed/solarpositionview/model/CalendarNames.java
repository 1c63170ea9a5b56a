/*
 * Builds localized short month names, day-of-month numbers for each month and 12-hour hour labels
 * once, when the class loads, by formatting a cleared calendar. The getters return copies, so
 * callers cannot change the shared tables.
 */
package heed.solarpositionview.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

// Provide localized month, day, and hour name strings.
public class CalendarNames {
    private static final String MONTH_FORMAT = "MMM"; // Use three-letter truncated month names.
    private static final String DAY_FORMAT = "d"; // Use unpadded day-of-month numbers.
    private static final String HOUR_FORMAT = "h"; // Use unpadded hour numbers, from 1 to 12.

    private static final String[] MONTH_NAMES;
    private static final String[][] DAY_NAMES;
    private static final String[] HOUR_NAMES;

    static {
        final Calendar calendar = SolarCalculator.getUTCCalendarInstance();
        final DateFormat monthFormat = new SimpleDateFormat(MONTH_FORMAT);
        final DateFormat dayFormat = new SimpleDateFormat(DAY_FORMAT);
        final DateFormat hourFormat = new SimpleDateFormat(HOUR_FORMAT);

        // Clearing leaves every field unset, so formatted dates fall on the calendar's default
        // year at midnight; the three formats share this calendar and therefore its time zone.
        calendar.clear();
        monthFormat.setCalendar(calendar);
        dayFormat.setCalendar(calendar);
        hourFormat.setCalendar(calendar);

        final int firstMonth = calendar.getActualMinimum(Calendar.MONTH);
        final int monthCount = calendar.getActualMaximum(Calendar.MONTH) - firstMonth + 1;
        MONTH_NAMES = new String[monthCount];
        DAY_NAMES = new String[monthCount][];

        // The month value is also the array index, which holds when months are numbered from 0, as
        // in the Gregorian calendar.
        for (int i = firstMonth; i < monthCount; i++) {
            calendar.set(Calendar.MONTH, i);
            MONTH_NAMES[i] = monthFormat.format(calendar.getTime());

            final int firstDayOfMonth = calendar.getActualMinimum(Calendar.DATE);
            final int dayCount = calendar.getActualMaximum(Calendar.DATE) - firstDayOfMonth + 1;
            DAY_NAMES[i] = new String[dayCount];

            for (int j = 0; j < dayCount; j++) {
                calendar.set(Calendar.DATE, j + firstDayOfMonth);
                DAY_NAMES[i][j] = dayFormat.format(calendar.getTime());
            }

            // Clearing drops the day set for this month, so a leftover day 31 cannot push the next
            // month into the month after it before that month's day count is taken.
            calendar.clear();
        }

        // Hours run over HOUR_OF_DAY 0 to 23 but use the 12-hour pattern, so the 24 names read 12,
        // 1, ..., 11 and then 12, 1, ..., 11 again.
        final int firstHourOfDay = calendar.getActualMinimum(Calendar.HOUR_OF_DAY);
        final int hourCount = calendar.getActualMaximum(Calendar.HOUR_OF_DAY) - firstHourOfDay + 1;
        HOUR_NAMES = new String[hourCount];

        for (int i = 0; i < hourCount; i++) {
            calendar.set(Calendar.HOUR_OF_DAY, i + firstHourOfDay);
            HOUR_NAMES[i] = hourFormat.format(calendar.getTime());
        }
    }

    public static final String[] getMonthNames() {
        return Arrays.copyOf(MONTH_NAMES, MONTH_NAMES.length);
    }

    /**
     * Each row is copied too, because copying only the outer array would still share the inner
     * arrays.
     */
    public static final String[][] getDayNames() {
        final String[][] dayNames = Arrays.copyOf(DAY_NAMES, DAY_NAMES.length);

        for (int i = 0; i < dayNames.length; i++)
            dayNames[i] = Arrays.copyOf(dayNames[i], dayNames[i].length);

        return dayNames;
    }

    public static final String[] getHourNames() {
        return Arrays.copyOf(HOUR_NAMES, HOUR_NAMES.length);
    }
}
