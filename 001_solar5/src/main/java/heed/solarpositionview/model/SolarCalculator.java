/*
 * Computes the sun's position for one latitude, month and hour, using a sine model of declination
 * across the twelve months. Setters only mark cached values stale. The monthly group (declination,
 * noon altitude, sunrise and sunset azimuth, half daylight hours) and the hourly group (altitude,
 * azimuth and their sines and cosines) are recomputed lazily by the getters, and the hourly group
 * always refreshes the monthly group first. Static helpers turn half daylight hours into an
 * hour-of-day window and supply UTC calendars.
 */
package heed.solarpositionview.model;

import java.util.Calendar;
import java.util.TimeZone;

public class SolarCalculator {
    final private static String UTC_TIME_ZONE_ID = "Etc/UTC";
    final private static TimeZone UTC_TIME_ZONE =
        TimeZone.getTimeZone(UTC_TIME_ZONE_ID);
        
    final public static int MONTHS_PER_YEAR = 12;           // Calendar start at 0
    final public static int HOURS_PER_DAY = 24;
    final private static int TWELFTHS_PER_EQUINOX = 6;

    final private static int HOUR_OF_NOON = 12;
    
    /**
     * Twelve half daylight hours means the sun stays up all day.
     */
    final private static int MAX_HALF_DAYLIGHT_HOURS =
        HOUR_OF_NOON;
    /**
     * Evaluates to 23, the last hour of the day.
     */
    final private static int MAX_DAYLIGHT_HOUR =
        (2 * MAX_HALF_DAYLIGHT_HOURS) - 1;
    
    final private static int NORTH_AZIMUTH = 0;

    final private static int SOUTH_AZIMUTH = 180;

    final private static double TWO_PI = 2 * Math.PI;
    
    final private static double HALF_PI = Math.PI / 2;
    
    final private static double
    MAX_DECLINATION = 23.45,
    MAX_DECLINATION_RADIANS = Math.toRadians(MAX_DECLINATION);
    
    final public static int minDaylightHour (final int halfDaylightHours) {
        // Example: 5 half daylight hours gives a first daylight hour of 7; 12 gives 0.
        return HOUR_OF_NOON - halfDaylightHours;
    }
    
    final public static int maxDaylightHour (final int halfDaylightHours) {
        // The full-day case is capped at 23 because 12 + 12 would be 24, past the last hour;
        // otherwise, for example, 5 gives 17.
        return halfDaylightHours == MAX_HALF_DAYLIGHT_HOURS ?
           MAX_DAYLIGHT_HOUR : (halfDaylightHours + HOUR_OF_NOON);
    }

    final public static Calendar getUTCCalendarInstance () {
        // Calendar.getInstance returns a new calendar on each call, so callers do not share one.
        return Calendar.getInstance(UTC_TIME_ZONE);
    }


    //  Maps any month number into the Calendar range 0 to 11.
    private static int annualizeMonth (final int month) {
        // Examples: 14 gives 2, -2 gives -2 % 12 = -2 and then 10, and -12 gives a remainder of 0
        // and so returns 0.
        if (month >= MONTHS_PER_YEAR) {
            return month % MONTHS_PER_YEAR;
        }
        if (month < 0) {
            final int annualizedMonth = month % MONTHS_PER_YEAR;
            return annualizedMonth < 0 ?
                annualizedMonth + MONTHS_PER_YEAR : 0;
        }
        return month;
    }

    private double _latitude;                   // -90 < _latitude < +90
    private int _month;                         // The Calendar start month (_month) can have a
                                                // value between 0 and 11.
    private int _hour;                          // Must be between 0 and 23.
    private double _latitudeRadians;
    private double _sinLatitude;
    private double _cosLatitude = 1;      // Value for latitude 0, which setLatitude skips
    
    private boolean _monthlyDataValid;
    private boolean _southOfEcliptic;
    private double _sinDeclination;
    private double _cosDeclination;
    private double _noonAltitude;
    private double _sunriseAzimuth;
    private double _sunsetAzimuth;

    private double _halfDaylightHours;
    
    private boolean _hourlyDataValid;
    private double _altitude;
    private double _sinAltitude;
    private double _cosAltitude;
    private double _azimuth;
    private double _sinAzimuth;
    private double _cosAzimuth;
    
    private void validateMonthlyData () {
        if (this._monthlyDataValid) {
            return;
        }
        // Month 5 gives 3, and sin(3 * 2π / 12) = 1, the full +23.45 degrees; month 11 gives 9 and
        // sin = -1; months 2 and 8 give zero declination.
        final int annualizedMonth = annualizeMonth(this._month - (
            (int)MONTHS_PER_YEAR / TWELFTHS_PER_EQUINOX));       // -2 is Equinox prior to summer
        final double declination =
            MAX_DECLINATION_RADIANS *
                Math.sin((annualizedMonth * TWO_PI) / MONTHS_PER_YEAR);
        // Latitude and declination are compared in radians.
        this._southOfEcliptic = this._latitudeRadians < declination;
        this._sinDeclination = Math.sin(declination);
        this._cosDeclination = Math.cos(declination);
        // Equals asin(cos(latitude - declination)); for example, latitude 0 at zero declination
        // gives 90 degrees.
        this._noonAltitude = Math.toDegrees(Math.asin(
            (this._cosDeclination * this._cosLatitude) + (this._sinDeclination * this._sinLatitude)));
        // Example: latitude 70 with declination 23.45 sums past 90 degrees, so the whole day is
        // treated as daylight.
        if (Math.abs(this._latitudeRadians + declination) >= HALF_PI) {
             // Sun never sets
            this._halfDaylightHours = MAX_HALF_DAYLIGHT_HOURS;
            this._sunriseAzimuth = 
                this._southOfEcliptic ? SOUTH_AZIMUTH : NORTH_AZIMUTH;
        } else {
            // The opposite case, for example latitude 70 in month 11 where declination is -23.45:
            // the difference reaches 93.45 degrees, so there is no daylight.
            if (Math.abs(this._latitudeRadians - declination) >= HALF_PI) {
                this._halfDaylightHours = 0;
                this._sunriseAzimuth =
                    this._southOfEcliptic ? NORTH_AZIMUTH : SOUTH_AZIMUTH;
            } else {
                // The cosine of the sunset hour angle is -tan(latitude) * tan(declination); at the
                // equator or an equinox it is 0, acos gives π/2, and that converts to 6 half
                // daylight hours.
                final double
                cosHourAngle = -(this._sinDeclination * this._sinLatitude) / (this._cosDeclination * this._cosLatitude),
                sinHourAngle = -Math.sqrt(1.0 - (cosHourAngle * cosHourAngle));
                    // Sun seems to rise in the east; negative is needed
                this._sunriseAzimuth = Math.toDegrees(
                    Math.atan2((-sinHourAngle * this._cosDeclination),              // y
                               (this._sinDeclination * this._cosLatitude) - (cosHourAngle * this._cosDeclination * this._sinLatitude)));     // x
                this._halfDaylightHours =
                    Math.acos(cosHourAngle) * (HOURS_PER_DAY / TWO_PI);    // Hour angle in radians to hours
            }
        }
        // Sunset mirrors sunrise across the meridian in every branch.
        this._sunsetAzimuth = -this._sunriseAzimuth;
        this._monthlyDataValid = true;
    }
    
    private void validateHourlyData () {
        // The hourly formulas read the cached declination sine and cosine, so the monthly data
        // must be current first; setMonth clears both flags for this reason.
        validateMonthlyData();
        if (this._hourlyDataValid) {
            return;
        }
        // The hour angle is zero at noon and grows 15 degrees per hour; hour 15 gives π/4.
        final double
            hourAngle = (this._hour - HOUR_OF_NOON) * (TWO_PI / HOURS_PER_DAY),
                                            // Hours to radians
            sinHourAngle = Math.sin(hourAngle),
            cosHourAngle = Math.cos(hourAngle);
            
        this._sinAltitude =
            (cosHourAngle * this._cosDeclination * this._cosLatitude) +
            (this._sinDeclination * this._sinLatitude);
        // Altitude lies between -90 and 90 degrees, so its cosine is never negative and the
        // positive root is correct.
        this._cosAltitude = Math.sqrt(1.0 - (this._sinAltitude * this._sinAltitude));
        this._sinAzimuth = -(sinHourAngle * this._cosDeclination) / this._cosAltitude;
        this._cosAzimuth = ((this._sinDeclination * this._cosLatitude) -
            (cosHourAngle * this._cosDeclination * this._sinLatitude)) / this._cosAltitude;
        
        
        this._altitude = Math.toDegrees(Math.asin(this._sinAltitude));
        // atan2 keeps the quadrant, giving an azimuth between -180 and 180 degrees.
        this._azimuth = Math.toDegrees(Math.atan2(this._sinAzimuth, this._cosAzimuth));

        this._hourlyDataValid = true;
    }

    public final synchronized void setLatitude (final double latitude) {
        // Exact double equality; an unchanged latitude keeps both caches valid.
        if (this._latitude == latitude) {
            return;
        }
        this._latitude = latitude;
        // The following values are valid for all times for this latitude
        this._latitudeRadians = Math.toRadians(latitude);
        this._sinLatitude = Math.sin(this._latitudeRadians);
        this._cosLatitude = Math.cos(this._latitudeRadians);
        
        this._hourlyDataValid = false;          // Force update
        this._monthlyDataValid = false;         // Force update
    }
    
    public final synchronized double latitude () {
        return this._latitude;
    }

    public final synchronized int monthWithLongestDay () {
        // Month 11 (December) for southern latitudes, otherwise month 5 (June); latitude 0 counts
        // as northern.
        return this._latitude < 0 ? 11 : 5;
    }
    
    public final synchronized void setMonth (final int month) {
        // An unchanged month keeps the cached values.
        if (this._month == month) {
            return;
        }
        this._month = month;
        this._hourlyDataValid = false;          // Force update
        this._monthlyDataValid = false;         // Force update
    }
    
    public final synchronized int month () {
        return this._month;
    }
    
    public final synchronized void setHour (final int hour) {
        if (this._hour == hour) {
            return;
        }
        this._hour = hour;
        // Only the hourly group depends on the hour, so the monthly cache stays valid.
        this._hourlyDataValid = false;          // Force update
    }
    
    public final synchronized int hour () {
        return this._hour;
    }
    
    public final synchronized void setMonthAndHour (final int month, final int hour) {
        // Each setter compares with its current value, so repeating the same month and hour
        // recomputes nothing.
        setMonth(month);
        setHour(hour);
    }
    
    /**
     * Constructor
     */
    public SolarCalculator (final double latitude) {
        super();
        // For latitude 0, setLatitude returns early, and the preset cosine of 1 and sine of 0 stay
        // in use.
        setLatitude(latitude);
    }

    public final synchronized boolean isSouthOfEcliptic () {
        validateMonthlyData();
        return this._southOfEcliptic;
    }

    public final synchronized double noonAltitude () {
        validateMonthlyData();
        return this._noonAltitude;
    }
    
    public final synchronized double sunriseAzimuth () {
        validateMonthlyData();
        return this._sunriseAzimuth;
    }
    
    public final synchronized double sunsetAzimuth () {
        validateMonthlyData();
        return this._sunsetAzimuth;
    }

    public final synchronized double halfDaylightHours () {
        validateMonthlyData();
        return this._halfDaylightHours;
    }
    
    public final synchronized double altitude () {
        validateHourlyData();
        return this._altitude;
    }
    
    public final synchronized double azimuth () {
        validateHourlyData();
        return this._azimuth;
    }
    
    public final synchronized double sinAltitude () {
        validateHourlyData();
        return this._sinAltitude;
    }
    
    public final synchronized double cosAltitude () {
        validateHourlyData();
        return this._cosAltitude;
    }
    
    public final synchronized double sinAzimuth () {
        validateHourlyData();
        return this._sinAzimuth;
    }
    
    public final synchronized double cosAzimuth () {
        validateHourlyData();
        return this._cosAzimuth;
    }
    
    @Override
    public String toString () {
        // Refreshes both caches so the printed derived fields match the current latitude, month
        // and hour.
        validateHourlyData();
        return "[" + super.toString() + "]" + String.format(
"," +
"latitude=%1.1f" +
",month=%1d" +
",hour=%1d" +
",southOfEcliptic=%b" +
",noonAltitude=%1.1f" +
",sunriseAzimuth=%1.1f" +
",halfDaylightHours=%1.1f" +
",altitude=%1.1f" +
",azimuth=%1.1f" +
",sinAltitude=%1.2f" +
",cosAltitude=%1.2f" +
",sinAzimuth=%1.2f" +
",cosAzimuth=%1.2f" +
"]",
_latitude,
_month,
_hour,
_southOfEcliptic,
_noonAltitude,
_sunriseAzimuth,
_halfDaylightHours,
_altitude,
_azimuth,
_sinAltitude,
_cosAltitude,
_sinAzimuth,
_cosAzimuth
);
    }
}
