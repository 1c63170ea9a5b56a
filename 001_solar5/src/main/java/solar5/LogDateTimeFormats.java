package solar5;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

final class LogDateTimeFormats {

    // has the general date time as well as the time format.
    static final long STARTUP_TIME = System.currentTimeMillis();

    /**
     * SimpleDateFormat is not thread-safe; concurrent users of these shared instances must
     * serialize access.
     */
    static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS");

    static final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance(
            DateFormat.FULL, DateFormat.FULL);

    static final long STARTUP_TIME_END = System.currentTimeMillis();

}
