/*
 * Creates objects and calls methods through reflection, in two styles. newInstance and
 * invokeMethod catch exceptions and rewrap the reflective ones with a label. They then write the
 * message with its cause chain and the stack trace to System.err, and report through the
 * Solar5App's showUnrecoverableError when one is given, otherwise to solar5.Logger.err when that
 * is set. Finally they return null. The three ...ByName methods do no handling and throw checked
 * reflective exceptions to the caller. A null from the handling variants can also be a legitimate
 * result, such as that of a void method, and any other result needs a cast.
 */
package solar5.utils;

import heed.logging.Logger;

import java.lang.reflect.InvocationTargetException;

import solar5.Solar5App;

/**
 * Create a dynamic instance including exception handling and bug notification dialog for debugging.
 * <p>
 * Reflection may raise the following <code>Exceptions</code>:
 * <ul>
 * <li>{@link java.lang.ClassNotFoundException <code>ClassNotFoundException</code>}</li>
 * <li>{@link java.lang.IllegalAccessException <code>IllegalAccessException</code>}</li>
 * <li>{@link java.lang.IllegalArgumentException <code>IllegalArgumentException</code>}</li>
 * <li>{@link java.lang.InstantiationException <code>InstantiationException</code>}</li>
 * <li>{@link java.lang.NoSuchMethodException <code>NoSuchMethodException</code>}</li>
 * <li>{@link java.lang.SecurityException <code>SecurityException</code>}</li>
 * <li>{@link java.lang.reflect.InvocationTargetException <code>InvocationTargetException</code>},
 *     which wraps an exception thrown by an invoked method or constructor</li>
 * </ul>
 * <p>
 * The following methods pass the checked exceptions on to the caller:
 * <ul>
 * <li>{@link #invokeClassMethodByName}</li>
 * <li>{@link #invokeInstanceMethodByName}</li>
 * <li>{@link #invokeMethodByName}</li>
 * </ul>
 * <p>
 * Use one of these <code>newInstance</code> methods to initialize an instance:
 * <ul>
 * <li>{@link #newInstance(Solar5App,String)}</li>
 * <li>{@link #newInstance(Solar5App,String,Class[],Object[])}</li>
 * </ul>
 * <p>
 * <em>Note</em>: process the returned <code>Object</code> appropriately (i.e. <code>cast</code>)
 */
public
    class S5ClassInstancer
{
    /**
     * These labels are prefixed to rewrapped exception messages so the reported text names the
     * kind of failure.
     */
    private static final String CLASS_NOT_FOUND_EXCEPTION = "Class Not Found Exception";

    private static final String ILLEGAL_ACCESS_EXCEPTION = "Illegal Access Exception";

    private static final String ILLEGAL_ARGUMENT_EXCEPTION = "Illegal Argument Exception";

    private static final String INSTANCIATION_EXCEPTION = "Instantiation Exception";

    private static final String INVOCATION_TARGET_EXCEPTION = "Invocation Target Exception";

    private static final String NO_SUCH_METHOD_EXCEPTION = "No Such Method Exception";

    private static final String SECURITY_EXCEPTION = "Security Exception";

    /**
     * Joins the fully qualified parameter type names with ", ", so {String.class, int.class} gives
     * "java.lang.String, int". Null or empty input gives "".
     */
    public static
        String
        createHumanReadableArgumentDeclaration( Class[] arguments )
        {
        StringBuilder declaration = new StringBuilder();

        // a null argument list stands for no arguments
        if ( arguments != null )
            {
            for ( Class clazz : arguments )
                {
                if ( declaration.length() > 0 ) declaration.append( ", " );
                declaration.append( clazz.getName() );
                }
            }

        return declaration.toString();
        }

    private static
        String
        createHumanReadableMethodDeclaration( Class __class, Class[] arguments )
        {
        // For example, ArrayList with {int.class} gives "java.util.ArrayList(int)".
        return __class.getName() + "(" + createHumanReadableArgumentDeclaration( arguments ) + ")";
        }

    private static
        Object
        newInstance( Solar5App env, Class __class, Class[] argumentTypes, Object[] initargs )
        {
        try
            {
            // getConstructor finds only a public constructor whose parameter types match exactly.
            // Each reflective failure is rethrown with the label and the constructor signature,
            // and the original is kept as the cause. InvocationTargetException, which wraps what
            // the constructor itself threw, becomes a plain Exception.
            try
                {
                Logger.finer( "Instancing method: {0}", createHumanReadableMethodDeclaration( __class, argumentTypes ) );

                return __class.getConstructor( argumentTypes ).newInstance( initargs );

                }
            catch ( NoSuchMethodException exception )
                {
                throw (NoSuchMethodException) new NoSuchMethodException( NO_SUCH_METHOD_EXCEPTION + ": method: "
                        + createHumanReadableMethodDeclaration( __class, argumentTypes ) ).initCause( exception );
                }
            catch ( InstantiationException exception )
                {
                throw (InstantiationException) new InstantiationException( INSTANCIATION_EXCEPTION + ": method: "
                        + createHumanReadableMethodDeclaration( __class, argumentTypes ) ).initCause( exception );

                }
            catch ( IllegalAccessException exception )
                {
                throw (IllegalAccessException) new IllegalAccessException( ILLEGAL_ACCESS_EXCEPTION + ": method: "
                        + createHumanReadableMethodDeclaration( __class, argumentTypes ) ).initCause( exception );
                }
            catch ( InvocationTargetException exception )
                {
                throw new Exception( INVOCATION_TARGET_EXCEPTION + ": method: "
                        + createHumanReadableMethodDeclaration( __class, argumentTypes ), exception );
                }
            }
        catch ( Exception exception )
            {
            // The outer catch also receives the rewrapped exceptions thrown just above, plus
            // runtime exceptions such as IllegalArgumentException for mismatched arguments. Each
            // cause's message is appended on its own "caused by:" line, and causes with a null
            // message are skipped.
            String message = exception.getMessage();

            Throwable next = exception.getCause();

            while ( next != null )
                {
                if ( next.getMessage() != null ) message += "\n caused by: " + next.getMessage();

                next = next.getCause();
                }

            System.err.println( "\n\nException: " + message + "\n" );
            exception.printStackTrace( System.err );

            // An application window takes precedence. Logger.err is used only when no owner is
            // given, and if neither is available the console output is the only report.
            if ( env != null )
                {
                env.showUnrecoverableError( exception );
                }
            else if ( solar5.Logger.err != null )
                {
                solar5.Logger.err.println( message + "\n\nCheck console log [1]." );
                }

            return null;
            }
        }

    public static final
        Object
        newInstance( Solar5App owner, String name )
        {
        // Passes null for both types and arguments, which the declaration helper renders as an
        // empty parameter list.
        return newInstance( owner, name, null, null );
        }

    public static final
        Object
        newInstance( Solar5App owner, String name, Class[] argumentTypes, Object[] initargs )
        {
        try
            {
            // Only the class lookup can fail here. Every failure after that is reported inside the
            // Class-based overload, which returns null.
            return newInstance( owner, Class.forName( name ), argumentTypes, initargs );
            }
        catch ( ClassNotFoundException exception )
            {
            String message = exception.getMessage();

            Throwable next = exception.getCause();

            while ( next != null )
                {
                if ( next.getMessage() != null ) message += "\n caused by: " + next.getMessage();

                next = next.getCause();
                }

            System.err.println( "\n\nException: " + message + "\n" );
            exception.printStackTrace( System.err );

            if ( owner != null )
                {
                owner.showUnrecoverableError( exception );
                }
            else if ( solar5.Logger.err != null )
                {
                solar5.Logger.err.println( message + "\n\nCheck console log [2]." );
                }

            return null;
            }
        }

    public static final
        Object
        invokeMethod( Solar5App owner, String target, String methodName, Class[] argumentTypes, Object[] initargs )
        {
        try
            {
            // A null object means the method is called as static. A non-static method then fails
            // inside the six-argument overload and is reported there. The catch here therefore
            // mostly sees ClassNotFoundException.
            return invokeMethod( owner, Class.forName( target ), null, methodName, argumentTypes, initargs );
            }
        catch ( Exception exception )
            {
            String message = exception.getMessage();

            Throwable next = exception.getCause();

            while ( next != null )
                {
                if ( next.getMessage() != null ) message += "\n caused by: " + next.getMessage();

                next = next.getCause();
                }

            System.err.println( "\n\nException: " + message + "\n" );
            exception.printStackTrace( System.err );

            if ( owner != null )
                {
                owner.showUnrecoverableError( exception );
                }
            else if ( solar5.Logger.err != null )
                {
                solar5.Logger.err.println( message + "\n\nCheck console log [3]." );
                }

            return null;
            }
        }

    public static final
        Object
        invokeMethod( Solar5App owner, Class target, String methodName, Class[] argumentTypes, Object[] initargs )
        {
        return invokeMethod( owner, target, null, methodName, argumentTypes, initargs );
        }

    public static final
        Object
        invokeMethod( Solar5App owner, Object target, String methodName, Class[] argumentTypes, Object[] initargs )
        {
        // Uses the runtime class, so target must be non-null, and a method declared only in a
        // superclass is not found.
        return invokeMethod( owner, target.getClass(), target, methodName, argumentTypes, initargs );
        }

    public static final
        Object
        invokeMethod( Solar5App owner, Class target, Object object, String methodName, Class[] argumentTypes,
                Object[] initargs )
        {
        try
            {
            // Unlike newInstance, the rewrapped messages carry only the label and not the method
            // name. The detail stays in the cause, which the message loop below appends.
            try
                {
                return invokeMethodByName( target, object, methodName, argumentTypes, initargs );
                }
            catch ( IllegalAccessException exception )
                {
                throw (IllegalAccessException) new IllegalAccessException( ILLEGAL_ACCESS_EXCEPTION ).initCause(
                        exception );
                }
            catch ( IllegalArgumentException exception )
                {
                throw new IllegalArgumentException( ILLEGAL_ARGUMENT_EXCEPTION, exception );
                }
            catch ( InvocationTargetException exception )
                {
                throw new Exception( INVOCATION_TARGET_EXCEPTION, exception );
                }
            catch ( NoSuchMethodException exception )
                {
                throw (NoSuchMethodException) new NoSuchMethodException( NO_SUCH_METHOD_EXCEPTION ).initCause(
                        exception );
                }
            catch ( SecurityException exception )
                {
                throw new SecurityException( SECURITY_EXCEPTION, exception );
                }
            }
        catch ( Exception exception )
            {
            String message = exception.getMessage();

            Throwable next = exception.getCause();

            while ( next != null )
                {
                if ( next.getMessage() != null ) message += "\n caused by: " + next.getMessage();

                next = next.getCause();
                }

            System.err.println( "\n\nException: " + message + "\n" );
            exception.printStackTrace( System.err );

            if ( owner != null )
                {
                owner.showUnrecoverableError( exception );
                }
            else if ( solar5.Logger.err != null )
                {
                solar5.Logger.err.println( message + "\n\nCheck console log [4]." );
                }

            return null;
            }
        }

    public static final
        Object
        invokeMethodByName( Class target, Object object, String methodName, Class[] argumentTypes, Object[] initargs )
        throws
        NoSuchMethodException,
        IllegalAccessException,
        InvocationTargetException

        {
        // getDeclaredMethod sees only methods declared directly in target, including non-public
        // ones. Those still fail with IllegalAccessException because accessibility is not changed.
        // A null object works only for static methods.
        return target.getDeclaredMethod( methodName, argumentTypes ).invoke( object, initargs );
        }

    public static final
        Object
        invokeClassMethodByName( String target, String methodName, Class[] argumentTypes, Object[] initargs )
        throws
            ClassNotFoundException,
            NoSuchMethodException,
            IllegalAccessException,
            InvocationTargetException

        {
        // Loads the class by name and calls the method with a null instance, so it is meant for
        // static methods.
        return invokeMethodByName( Class.forName( target ), null, methodName, argumentTypes, initargs );
        }

    public static final
        Object
        invokeInstanceMethodByName( Object target, String methodName, Class[] argumentTypes, Object[] initargs )
        throws
        NoSuchMethodException,
        IllegalAccessException,
        InvocationTargetException

        {
        // Looks the method up on the runtime class of target, so an inherited method causes
        // NoSuchMethodException.
        return invokeMethodByName( target.getClass(), target, methodName, argumentTypes, initargs );
        }
    }
