/*
 * Holds the state of a solar position view: a program time kept in a calendar, the sun's position
 * computed for it, the current program, and the view and playback flags. It reports changes to
 * listeners on four named property channels. Each time setter writes the calendar and then calls
 * solarPositionChanged. That method lets the program normalize the time, passes the month and hour
 * to the solar calculator, caches rounded angles and unrounded sines and cosines, and fires a
 * solar position event. While playing, a playback timer calls stepForward on each tick. Replacing
 * the program moves the program listener to the new program and normalizes the time again.
 */
package heed.solarpositionview.model;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Calendar;
import java.util.Date;

public class Model {
    //-----------------------------------------------------------------------------------------------
    // State variables

    private static final double QUANTIZE_STEP = 1.0;

    /**
     * Rounds x to the nearest multiple of modulus, with ties going to the even multiple through
     * Math.rint; with the 1.0 step, 37.5 becomes 38.0 and 36.5 becomes 36.0.
     */
    private static double quantize(final double x, final double modulus) {
        return Math.rint(x / modulus) * modulus;
    }

    //-----------------------------------------------------------------------------------------------
    // Property channels

    protected final static String PROGRAM_PROPERTY = "PROGRAM_PROPERTY";
    protected final static String SOLAR_POSITION_PROPERTY = "SOLAR_POSITION_PROPERTY";
    protected final static String PLAYBACK_PROPERTY = "PLAYBACK_PROPERTY";
    protected final static String MODE_PROPERTY = "MODE_PROPERTY";

    private final PropertyChangeSupport _propertyChangeSupport = new PropertyChangeSupport(this);

    public final void addPropertyChangeListener(final PropertyChangeListener listener) {
        _propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public final void removePropertyChangeListener(final PropertyChangeListener listener) {
        _propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * These overloads accept any channel name, while the public typed methods below cover the four
     * named channels; listeners added without a name get events from every channel.
     */
    protected final void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        _propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    protected final void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        _propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    //-----------------------------------------------------------------------------------------------
    // Special events

    public final void addProgramPropertyChangeListener(final PropertyChangeListener listener) {
        _propertyChangeSupport.addPropertyChangeListener(PROGRAM_PROPERTY, listener);
    }

    public final void removeProgramPropertyChangeListener(final PropertyChangeListener listener) {
        _propertyChangeSupport.removePropertyChangeListener(PROGRAM_PROPERTY, listener);
    }

    public final void addSolarPositionPropertyChangeListener(final PropertyChangeListener listener) {
        _propertyChangeSupport.addPropertyChangeListener(SOLAR_POSITION_PROPERTY, listener);
    }

    public final void removeSolarPositionPropertyChangeListener(final PropertyChangeListener listener) {
        _propertyChangeSupport.removePropertyChangeListener(SOLAR_POSITION_PROPERTY, listener);
    }

    public final void addPlaybackPropertyChangeListener(final PropertyChangeListener listener) {
        _propertyChangeSupport.addPropertyChangeListener(PLAYBACK_PROPERTY, listener);
    }

    public final void removePlaybackPropertyChangeListener(final PropertyChangeListener listener) {
        _propertyChangeSupport.removePropertyChangeListener(PLAYBACK_PROPERTY, listener);
    }

    public final void addModePropertyChangeListener(final PropertyChangeListener listener) {
        _propertyChangeSupport.addPropertyChangeListener(MODE_PROPERTY, listener);
    }

    public final void removeModePropertyChangeListener(final PropertyChangeListener listener) {
        _propertyChangeSupport.removePropertyChangeListener(MODE_PROPERTY, listener);
    }

    /**
     * The old and new values are both null, and PropertyChangeSupport skips an event only when
     * both are non-null and equal, so every fire call notifies; listeners must read the new state
     * through the getters.
     */
    protected final void fireProgramPropertyChange() {
        _propertyChangeSupport.firePropertyChange(PROGRAM_PROPERTY, null, null);
    }

    protected final void fireSolarPositionPropertyChange() {
        _propertyChangeSupport.firePropertyChange(SOLAR_POSITION_PROPERTY, null, null);
    }

    protected final void firePlaybackPropertyChange() {
        _propertyChangeSupport.firePropertyChange(PLAYBACK_PROPERTY, null, null);
    }

    protected final void fireModePropertyChange() {
        _propertyChangeSupport.firePropertyChange(MODE_PROPERTY, null, null);
    }

    //-----------------------------------------------------------------------------------------------
    // Model state

    // Solar position calculator. The Model maintains an instance that it changes as the user changes
    // the date and time.
    private final SolarCalculator _solarCalculator;

    /**
     * Calls stepForward on each tick; setPlaying starts and stops it and setFPS sets its pace.
     */
    private final PlaybackTimer _playbackTimer;

    // _now holds a program time.
    private final Calendar _now;

    // The Model's current program.
    private Program _program;

    /**
     * Order matters: the program normalizes _now before the calculator reads it, so the cached
     * values describe the normalized time. Only the month and hour of day go to the calculator
     * from here.
     */
    private void solarPositionChanged() {
        // Normalize _now to the current program.
        _program.bestTime(_now);
        _solarCalculator.setMonthAndHour(_now.get(Calendar.MONTH), _now.get(Calendar.HOUR_OF_DAY));

        // Angles are rounded to whole steps, while the sines and cosines below are stored
        // unrounded as the calculator returns them.
        _southOfEcliptic = _solarCalculator.isSouthOfEcliptic();
        _noonAltitude = quantize(_solarCalculator.noonAltitude(), QUANTIZE_STEP);
        _sunriseAzimuth = quantize(_solarCalculator.sunriseAzimuth(), QUANTIZE_STEP);
        _sunsetAzimuth = quantize(_solarCalculator.sunsetAzimuth(), QUANTIZE_STEP);
        _altitude = quantize(_solarCalculator.altitude(), QUANTIZE_STEP);
        _azimuth = quantize(_solarCalculator.azimuth(), QUANTIZE_STEP);
        _sinAltitude = _solarCalculator.sinAltitude();
        _cosAltitude = _solarCalculator.cosAltitude();
        _sinAzimuth = _solarCalculator.sinAzimuth();
        _cosAzimuth = _solarCalculator.cosAzimuth();

        // Fire a solar position event.
        fireSolarPositionPropertyChange();
    }

    /**
     * Runs both from setProgram and whenever the current program fires its own program event; with
     * a null program it skips normalization but still fires the program event.
     */
    private void programChanged() {
        // Notify the user about any change that was forced on the solar position.
        if (_program != null) {
            final long oldTime = _now.getTimeInMillis();

            // Normalize _now to the current program.
            _program.bestTime(_now);

            // Comparing milliseconds shows whether bestTime moved the time; only then are the
            // position values recomputed, and that solar position event fires before the program
            // event.
            if (_now.getTimeInMillis() != oldTime) {
                // The program has changed the solar position. Fire off a solarposition change event.
                solarPositionChanged();
            }
        }

        fireProgramPropertyChange();
    }

    private void playbackChanged() {
        firePlaybackPropertyChange();
    }

    private void enableProgramEditing() {
    }

    /**
     * One shared listener instance lets setProgram remove from the old program exactly the
     * listener it added.
     */
    private final PropertyChangeListener _programPropertyChangeListener;

    public final double getLatitude() {
        return _solarCalculator.latitude();
    }

    // Mutators for controlling the program local time.
    public final void setMonth(final int month) {
        _now.set(Calendar.MONTH, month);
        solarPositionChanged();
    }

    // Set the calendar day. The day is the calendar day of the current month.
    public final void setDay(final int day) {
        _now.set(Calendar.DATE, day);
        solarPositionChanged();
    }

    // Set the calendar date by month and day in a single operation.
    public final void setMonthAndDay(final int month, final int day) {
        // Clearing first and then setting month and day makes these the most recently set date
        // fields, so the calendar resolves the date from them and not from an earlier day-of-year
        // setting.
        _now.clear(Calendar.MONTH);
        _now.clear(Calendar.DATE);
        _now.set(Calendar.MONTH, month);
        _now.set(Calendar.DATE, day);
        solarPositionChanged();
    }

    public final void setHour(final int hour) {
        _now.set(Calendar.HOUR_OF_DAY, hour);
        solarPositionChanged();
    }

    public final void setMinute(final int minute) {
        _now.set(Calendar.MINUTE, minute);
        solarPositionChanged();
    }

    // Set the time of day by hour and minute in a single operation.
    public final void setHourAndMinute(final int hour, final int minute) {
        // Eliminate conflict with earlier fields.
        _now.clear(Calendar.HOUR_OF_DAY);
        _now.clear(Calendar.MINUTE);

        // Set new fields.
        _now.set(Calendar.HOUR_OF_DAY, hour);
        _now.set(Calendar.MINUTE, minute);
        solarPositionChanged();
    }

    // Set the calendar date by day of year. The year field is cleared first.
    public final void setDayOfYear(final int dayOfYear) {
        // Eliminate conflicts with other fields.
        _now.clear(Calendar.YEAR);
        // With YEAR and MONTH cleared and DAY_OF_YEAR set last, the date comes from the day of
        // year in the calendar's default year; for example, 32 gives February 1.
        _now.clear(Calendar.MONTH);

        // Set day-of-year field.
        _now.set(Calendar.DAY_OF_YEAR, dayOfYear);
        solarPositionChanged();
    }

    // Set the time of day. The time of day is the time-line time, measured in minutes since midnight.
    public final void setMinuteOfDay(final int minuteOfDay) {
        // Reset the hour of day to midnight.
        _now.set(Calendar.HOUR_OF_DAY, 0);

        // Set minute of day field.
        _now.set(Calendar.MINUTE, minuteOfDay);
        // Minutes past 59 depend on the calendar carrying lenient fields into hours; since the
        // hour was just set to 0, a value of 90 gives 01:30.
        solarPositionChanged();
    }

    // Query methods.
    public final Date getTime() {
        return _now.getTime();
    }

    public final int getMonth() {
        return _now.get(Calendar.MONTH);
    }

    public final int getDay() {
        return _now.get(Calendar.DATE);
    }

    /**
     * HOUR is the 12-hour field, 0 to 11; pair it with isPM, or use getHourOfDay for 0 to 23.
     */
    public final int getHour() {
        return _now.get(Calendar.HOUR);
    }

    public final int getMinute() {
        return _now.get(Calendar.MINUTE);
    }

    public final boolean isPM() {
        return _now.get(Calendar.AM_PM) == Calendar.PM;
    }

    public final int getDayOfYear() {
        return _now.get(Calendar.DAY_OF_YEAR);
    }

    public final int getHourOfDay() {
        return _now.get(Calendar.HOUR_OF_DAY);
    }

    private double _noonAltitude;

    private double _altitude;
    private double _azimuth;

    private boolean _southOfEcliptic;
    private double _sunriseAzimuth;

    public final double getAltitude() {
        return _altitude;
    }

    public final double getAzimuth() {
        return _azimuth;
    }

    public final boolean isSouthOfEcliptic() {
        return _southOfEcliptic;
    }

    public final double getNoonAltitude() {
        return _noonAltitude;
    }

    private double _sunsetAzimuth;

    private double _sinAltitude;
    private double _cosAltitude;

    public final double getSunriseAzimuth() {
        return _sunriseAzimuth;
    }

    public final double getSunsetAzimuth() {
        return _sunsetAzimuth;
    }

    private double _sinAzimuth;
    private double _cosAzimuth;

    public final double getSinAltitude() {
        return _sinAltitude;
    }

    public final double getCosAltitude() {
        return _cosAltitude;
    }

    public final double getSinAzimuth() {
        return _sinAzimuth;
    }

    public final double getCosAzimuth() {
        return _cosAzimuth;
    }

    //---------------------------------------------------------------------------------
    // Declarations for view setup.

    private boolean _sunsEyeView;
    private boolean _showSkyVault;

    /**
     * The mode setters fire only on a real change, so calling one again with the same value
     * notifies no one.
     */
    public void setSunsEyeView(final boolean p) {
        if (_sunsEyeView != p) {
            _sunsEyeView = p;
            fireModePropertyChange();
        }
    }

    public boolean isSunsEyeView() {
        return _sunsEyeView;
    }

    public void setShowSkyVault(final boolean p) {
        if (_showSkyVault != p) {
            _showSkyVault = p;
            fireModePropertyChange();
        }
    }

    private boolean _playing;

    public boolean isShowSkyVault() {
        return _showSkyVault;
    }

    private float _fps;

    /**
     * The timer runs only while playing; each toggle fires one playback event, and calls that
     * repeat the current state are ignored.
     */
    public final void setPlaying(final boolean playing) {
        if (_playing != playing) {
            _playing = playing;
            if (playing)
                _playbackTimer.restart();
            else
                _playbackTimer.stop();
            playbackChanged();
        }
    }

    public final boolean isPlaying() {
        return _playing;
    }

    /**
     * The timer holds the frame rate, so the comparison uses its value; playFaster and playSlower
     * double or halve it, so 8 becomes 16 or 4.
     */
    public final void setFPS(final float fps) {
        if (getFPS() != fps) {
            _playbackTimer.setFPS(fps);
            playbackChanged();
        }
    }

    public final float getFPS() {
        return _playbackTimer.getFPS();
    }

    /**
     * The step queries pass the current time to the program and need a program to be set, which is
     * not the case after destruct.
     */
    public final int dayStep() {
        return _program.dayStep(_now);
    }

    public final int dayStepCount() {
        return _program.dayStepCount();
    }

    public final int timeStep() {
        return _program.timeStep(_now);
    }

    public final int timeStepCount(final int d) {
        return _program.timeStepCount(d);
    }

    public final void stepForward() {
        _program.nextTime(_now);
        solarPositionChanged();
    }

    public final void stepBackward() {
        _program.previousTime(_now);
        solarPositionChanged();
    }

    /**
     * Month jumps need the current program to be a MonthHourProgram, or this cast throws
     * ClassCastException.
     */
    public final void jumpForward() {
        ((MonthHourProgram) _program).nextMonth(_now);
        solarPositionChanged();
    }

    public final void jumpBackward() {
        ((MonthHourProgram) _program).previousMonth(_now);
        solarPositionChanged();
    }

    public void playFaster() {
        setFPS(2.0F * getFPS());
    }

    public void playSlower() {
        setFPS(getFPS() / 2);
    }

    public void setDayStep(final int p) {
    }

    public void setTimeStep(final int p) {
    }

    /**
     * The identity check prevents registering twice; the listener moves from the old program to
     * the new one before programChanged normalizes the time, and passing null detaches the model.
     */
    public final void setProgram(final Program program) {
        if (_program != program) {
            if (_program != null)
                _program.removeProgramPropertyChangeListener(_programPropertyChangeListener);

            _program = program;

            if (_program != null)
                _program.addProgramPropertyChangeListener(_programPropertyChangeListener);
            programChanged();
        }
    }

    public final Program getProgram() {
        return _program;
    }

    public final String getName() {
        return _program.getName();
    }

    /**
     * The timer is stopped first so that no tick calls stepForward after the program becomes null.
     */
    public void destruct() {
        setPlaying(false);
        setProgram(null);
    }

    //-----------------------------------------------------------------------------------------------
    // Constructor

    public Model(final double latitude) {
        _solarCalculator = new SolarCalculator(latitude);

        _playbackTimer = new PlaybackTimer(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                stepForward();
            }
        });

        // The calendar starts with every field unset, so its time comes from the calendar's
        // defaults until the program normalizes it.
        _now = SolarCalculator.getUTCCalendarInstance();
        _now.clear();

        final MonthHourProgram program = new MonthHourProgram(_solarCalculator);
        // The listener must exist before setProgram registers it on the first program.
        _programPropertyChangeListener = new PropertyChangeListener() {
            @Override
            public final void propertyChange(final PropertyChangeEvent e) {
                programChanged();
            }
        };

        // Since _program starts as null, this always takes the change branch; no listeners exist
        // yet, and the cached angles are filled only if normalization moves the starting time.
        setProgram(program);
    }

    @Override
    public String toString() {
        return "[" + super.toString() + "]," + "solarCalculator=" + _solarCalculator + "," + "playbackTimer=" + _playbackTimer + ","
                + "program=" + _program + "," + "now=" + _now + "," + "fps=" + _fps + "," + "playing=" + _playing + "," + "altitude="
                + _altitude + "," + "azimuth=" + _azimuth + "," + "noonAltitude=" + _noonAltitude + "," + "sunriseAzimuth=" + _sunriseAzimuth
                + "," + "sunsetAzimuth=" + _sunsetAzimuth + "," + "belowEcliptic=" + _southOfEcliptic;
    }
}
