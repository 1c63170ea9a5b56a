/*
 * Static logging helpers that send each message to the logger from the inherited getLogger(), with
 * a fixed java.util.logging level per method name. Each level has three overloads: a bare message,
 * one parameter, or an Object[] of parameters. Most methods come in two forms: one takes the
 * caller as a Class and logs caller.getName(), the other takes an Object and logs the runtime
 * class of the instance. The entering, exiting and throwing helpers log at FINER with the fixed
 * texts ENTER, RETURN and THROW, except where an entering overload takes its own message.
 */
package heed.logging;

import solar5.Log;

@Deprecated
public class Logger extends
        Log
{
    /**
     * caller.getName() gives the binary name: String.class logs java.lang.String, and a nested
     * class Outer.Inner logs Outer$Inner. A null caller throws NullPointerException before
     * anything is logged.
     */
    @Deprecated
    public final static void logSevere( final Class caller, final String sourceMethod, final String message )
    {
        Logger.getLogger().logp( java.util.logging.Level.SEVERE, caller.getName(), sourceMethod, message );
    }

    @Deprecated
    public final static void logSevere( final Class caller, final String sourceMethod, final String message,
            final Object param )
    {
        // A single param fills the {0} slot of message. Overloads bind on static type: a String[]
        // argument picks the Object[] version and spreads its elements over {0}, {1} and so on, so
        // cast an array to Object to log it as one value.
        Logger.getLogger().logp( java.util.logging.Level.SEVERE, caller.getName(), sourceMethod, message, param );
    }

    @Deprecated
    public final static void logSevere( final Class caller, final String sourceMethod, final String message,
            final Object[] params )
    {
        // Element i fills placeholder {i}. For example, params {"x", 3} with message "{0} has {1}"
        // reads x has 3 once a formatter fills it in.
        Logger.getLogger().logp( java.util.logging.Level.SEVERE, caller.getName(), sourceMethod, message, params );
    }

    /**
     * Has an empty body, so calling it flushes nothing; unlike its neighbours it is not
     * deprecated.
     */
    public final static void flushLogger()
    {
    }

    @Deprecated
    public final static void logWarning( final Class caller, final String sourceMethod, final String message )
    {
        // The WARNING group, like each level group below, matches logSevere except for the level
        // passed to logp.
        Logger.getLogger().logp( java.util.logging.Level.WARNING, caller.getName(), sourceMethod, message );
    }

    @Deprecated
    public final static void logWarning( final Class caller, final String sourceMethod, final String message,
            final Object param )
    {
        Logger.getLogger().logp( java.util.logging.Level.WARNING, caller.getName(), sourceMethod, message, param );
    }

    @Deprecated
    public final static void logWarning( final Class caller, final String sourceMethod, final String message,
            final Object[] params )
    {
        Logger.getLogger().logp( java.util.logging.Level.WARNING, caller.getName(), sourceMethod, message, params );
    }

    @Deprecated
    public final static void logInfo( final Class caller, final String sourceMethod, final String message )
    {
        // INFO sits below WARNING and above CONFIG. A logger whose effective level is INFO keeps
        // these calls but drops the CONFIG, FINE, FINER and FINEST ones.
        Logger.getLogger().logp( java.util.logging.Level.INFO, caller.getName(), sourceMethod, message );
    }

    @Deprecated
    public final static void logInfo( final Class caller, final String sourceMethod, final String message,
            final Object param )
    {
        Logger.getLogger().logp( java.util.logging.Level.INFO, caller.getName(), sourceMethod, message, param );
    }

    @Deprecated
    public final static void logInfo( final Class caller, final String sourceMethod, final String message,
            final Object[] params )
    {
        Logger.getLogger().logp( java.util.logging.Level.INFO, caller.getName(), sourceMethod, message, params );
    }

    @Deprecated
    public final static void logConfig( final Class caller, final String sourceMethod, final String message )
    {
        // Levels compare by int value: CONFIG 700, FINE 500, FINER 400, FINEST 300. A logger set
        // to FINE (500) therefore records CONFIG and FINE but skips FINER and FINEST.
        Logger.getLogger().logp( java.util.logging.Level.CONFIG, caller.getName(), sourceMethod, message );
    }

    @Deprecated
    public final static void logConfig( final Class caller, final String sourceMethod, final String message,
            final Object param )
    {
        Logger.getLogger().logp( java.util.logging.Level.CONFIG, caller.getName(), sourceMethod, message, param );
    }

    @Deprecated
    public final static void logConfig( final Class caller, final String sourceMethod, final String message,
            final Object[] params )
    {
        Logger.getLogger().logp( java.util.logging.Level.CONFIG, caller.getName(), sourceMethod, message, params );
    }

    @Deprecated
    public final static void logFine( final Class caller, final String sourceMethod, final String message )
    {
        Logger.getLogger().logp( java.util.logging.Level.FINE, caller.getName(), sourceMethod, message );
    }

    @Deprecated
    public final static void logFine( final Class caller, final String sourceMethod, final String message,
            final Object param )
    {
        Logger.getLogger().logp( java.util.logging.Level.FINE, caller.getName(), sourceMethod, message, param );
    }

    @Deprecated
    public final static void logFine( final Class caller, final String sourceMethod, final String message,
            final Object[] params )
    {
        Logger.getLogger().logp( java.util.logging.Level.FINE, caller.getName(), sourceMethod, message, params );
    }

    @Deprecated
    public final static void logFiner( final Class caller, final String sourceMethod, final String message )
    {
        // FINER is also the level of every entering, exiting and throwing helper, so setting the
        // logger's level turns these three overloads and all tracing calls on or off together.
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getName(), sourceMethod, message );
    }

    @Deprecated
    public final static void logFiner( final Class caller, final String sourceMethod, final String message,
            final Object param )
    {
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getName(), sourceMethod, message, param );
    }

    @Deprecated
    public final static void logFiner( final Class caller, final String sourceMethod, final String message,
            final Object[] params )
    {
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getName(), sourceMethod, message, params );
    }

    @Deprecated
    public final static void logFinest( final Class caller, final String sourceMethod, final String message )
    {
        // FINEST (300) is the lowest named level; these calls appear only when the logger is set
        // to FINEST or ALL.
        Logger.getLogger().logp( java.util.logging.Level.FINEST, caller.getName(), sourceMethod, message );
    }

    @Deprecated
    public final static void logFinest( final Class caller, final String sourceMethod, final String message,
            final Object param )
    {
        Logger.getLogger().logp( java.util.logging.Level.FINEST, caller.getName(), sourceMethod, message, param );
    }

    @Deprecated
    public final static void logFinest( final Class caller, final String sourceMethod, final String message,
            final Object[] params )
    {
        Logger.getLogger().logp( java.util.logging.Level.FINEST, caller.getName(), sourceMethod, message, params );
    }

    @Deprecated
    public final static void logEntering( final Class caller, final String sourceMethod )
    {
        // Logs the plain text ENTER for sourceMethod, with no arguments.
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getName(), sourceMethod, "ENTER" );
    }

    @Deprecated
    public final static void logEntering( final Class caller, final String sourceMethod, final Object param )
    {
        // Puts param into the fixed template ENTER {0}; for example, param 42 reads ENTER 42 once
        // formatted.
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getName(), sourceMethod, "ENTER {0}", param );
    }

    @Deprecated
    public final static void logEntering( final Class caller, final String sourceMethod, final String message,
            final Object param )
    {
        // Uses the caller's own message instead of ENTER, so add an ENTER marker to message if the
        // log should show one.
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getName(), sourceMethod, message, param );
    }

    @Deprecated
    public final static void logEntering( final Class caller, final String sourceMethod, final String message,
            final Object[] params )
    {
        // Same as the single-value form, with element i going to {i}.
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getName(), sourceMethod, message, params );
    }

    @Deprecated
    public final static void logExiting( final Class caller, final String sourceMethod )
    {
        // Marks the return from sourceMethod with the text RETURN and no value.
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getName(), sourceMethod, "RETURN" );
    }

    @Deprecated
    public final static void logExiting( final Class caller, final String sourceMethod, final Object param )
    {
        // Puts the returned value into RETURN {0}; for example, a result of true reads RETURN
        // true.
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getName(), sourceMethod, "RETURN {0}", param );
    }

    @Deprecated
    public final static void logThrowing( final Class caller, final String sourceMethod, final Throwable throwable )
    {
        // Logs THROW at FINER with throwable attached to the record, so its class, message and
        // stack trace go out with the record rather than in the text.
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getName(), sourceMethod, "THROW", throwable );
    }

    @Deprecated
    public final static void logSevere( final Object caller, final String sourceMethod, final String message )
    {
        // Object-caller forms use caller.getClass().getName(), the runtime class: a Sub instance
        // calling a method inherited from Base logs Sub, not Base. A Class held in a variable of
        // static type Object binds here and logs java.lang.Class. A null caller throws
        // NullPointerException.
        Logger.getLogger().logp( java.util.logging.Level.SEVERE, caller.getClass().getName(), sourceMethod, message );
    }

    @Deprecated
    public final static void logSevere( final Object caller, final String sourceMethod, final String message,
            final Object param )
    {
        Logger.getLogger().logp( java.util.logging.Level.SEVERE, caller.getClass().getName(), sourceMethod, message, param );
    }

    @Deprecated
    public final static void logSevere( final Object caller, final String sourceMethod, final String message,
            final Object[] params )
    {
        Logger.getLogger().logp( java.util.logging.Level.SEVERE, caller.getClass().getName(), sourceMethod, message, params );
    }

    @Deprecated
    public final static void logWarning( final Object caller, final String sourceMethod, final String message )
    {
        // An anonymous class instance logs a name such as Outer$1, because getClass() returns the
        // anonymous class itself.
        Logger.getLogger().logp( java.util.logging.Level.WARNING, caller.getClass().getName(), sourceMethod, message );
    }

    @Deprecated
    public final static void logWarning( final Object caller, final String sourceMethod, final String message,
            final Object param )
    {
        Logger.getLogger().logp( java.util.logging.Level.WARNING, caller.getClass().getName(), sourceMethod, message, param );
    }

    @Deprecated
    public final static void logWarning( final Object caller, final String sourceMethod, final String message,
            final Object[] params )
    {
        Logger.getLogger().logp( java.util.logging.Level.WARNING, caller.getClass().getName(), sourceMethod, message, params );
    }

    @Deprecated
    public final static void logInfo( final Object caller, final String sourceMethod, final String message )
    {
        Logger.getLogger().logp( java.util.logging.Level.INFO, caller.getClass().getName(), sourceMethod, message );
    }

    @Deprecated
    public final static void logInfo( final Object caller, final String sourceMethod, final String message,
            final Object param )
    {
        Logger.getLogger().logp( java.util.logging.Level.INFO, caller.getClass().getName(), sourceMethod, message, param );
    }

    @Deprecated
    public final static void logInfo( final Object caller, final String sourceMethod, final String message,
            final Object[] params )
    {
        Logger.getLogger().logp( java.util.logging.Level.INFO, caller.getClass().getName(), sourceMethod, message, params );
    }

    @Deprecated
    public final static void logConfig( final Object caller, final String sourceMethod, final String message )
    {
        Logger.getLogger().logp( java.util.logging.Level.CONFIG, caller.getClass().getName(), sourceMethod, message );
    }

    @Deprecated
    public final static void logConfig( final Object caller, final String sourceMethod, final String message,
            final Object param )
    {
        Logger.getLogger().logp( java.util.logging.Level.CONFIG, caller.getClass().getName(), sourceMethod, message, param );
    }

    @Deprecated
    public final static void logConfig( final Object caller, final String sourceMethod, final String message,
            final Object[] params )
    {
        Logger.getLogger().logp( java.util.logging.Level.CONFIG, caller.getClass().getName(), sourceMethod, message, params );
    }

    @Deprecated
    public final static void logFine( final Object caller, final String sourceMethod, final String message )
    {
        Logger.getLogger().logp( java.util.logging.Level.FINE, caller.getClass().getName(), sourceMethod, message );
    }

    @Deprecated
    public final static void logFine( final Object caller, final String sourceMethod, final String message,
            final Object param )
    {
        Logger.getLogger().logp( java.util.logging.Level.FINE, caller.getClass().getName(), sourceMethod, message, param );
    }

    @Deprecated
    public final static void logFine( final Object caller, final String sourceMethod, final String message,
            final Object[] params )
    {
        // As in the Class group, any reference-array argument binds to this Object[] overload
        // rather than the single-param one.
        Logger.getLogger().logp( java.util.logging.Level.FINE, caller.getClass().getName(), sourceMethod, message, params );
    }

    @Deprecated
    public final static void logFiner( final Object caller, final String sourceMethod, final String message )
    {
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getClass().getName(), sourceMethod, message );
    }

    @Deprecated
    public final static void logFiner( final Object caller, final String sourceMethod, final String message,
            final Object param )
    {
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getClass().getName(), sourceMethod, message, param );
    }

    @Deprecated
    public final static void logFiner( final Object caller, final String sourceMethod, final String message,
            final Object[] params )
    {
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getClass().getName(), sourceMethod, message, params );
    }

    @Deprecated
    public final static void logFinest( final Object caller, final String sourceMethod, final String message )
    {
        Logger.getLogger().logp( java.util.logging.Level.FINEST, caller.getClass().getName(), sourceMethod, message );
    }

    @Deprecated
    public final static void logFinest( final Object caller, final String sourceMethod, final String message,
            final Object param )
    {
        Logger.getLogger().logp( java.util.logging.Level.FINEST, caller.getClass().getName(), sourceMethod, message, param );
    }

    @Deprecated
    public final static void logFinest( final Object caller, final String sourceMethod, final String message,
            final Object[] params )
    {
        Logger.getLogger().logp( java.util.logging.Level.FINEST, caller.getClass().getName(), sourceMethod, message, params );
    }

    @Deprecated
    public final static void logEntering( final Object caller, final String sourceMethod )
    {
        // Logs ENTER with no value under the caller's runtime class name.
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getClass().getName(), sourceMethod, "ENTER" );
    }

    @Deprecated
    public final static void logEntering( final Object caller, final String sourceMethod, final String message,
            final Object param )
    {
        // The caller supplies the whole template at FINER, and no ENTER text is added.
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getClass().getName(), sourceMethod, message, param );
    }

    @Deprecated
    public final static void logEntering( final Object caller, final String sourceMethod, final String message,
            final Object[] params )
    {
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getClass().getName(), sourceMethod, message, params );
    }

    @Deprecated
    public final static void logExiting( final Object caller, final String sourceMethod )
    {
        // Logs RETURN with no value under the runtime class name.
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getClass().getName(), sourceMethod, "RETURN" );
    }

    @Deprecated
    public final static void logExiting( final Object caller, final String sourceMethod, final Object param )
    {
        // Fills RETURN {0} with param; a null param reads RETURN null once formatted.
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getClass().getName(), sourceMethod, "RETURN {0}", param );
    }

    @Deprecated
    public final static void logThrowing( final Object caller, final String sourceMethod, final Throwable thrown )
    {
        // Attaches thrown to a FINER THROW record under the runtime class name; the message text
        // itself carries no details of the exception.
        Logger.getLogger().logp( java.util.logging.Level.FINER, caller.getClass().getName(), sourceMethod, "THROW", thrown );
    }
}
