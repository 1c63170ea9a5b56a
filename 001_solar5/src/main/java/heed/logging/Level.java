/*
 * Lets subclasses define their own java.util.logging levels; both protected constructors pass
 * name, numeric value and optional resource bundle name straight to the superclass.
 */
package heed.logging;

public class Level
    extends java.util.logging.Level
{
    protected Level( final String name, final int value )
    {
        super( name, value );
    }
    protected Level( final String name, final int value, final String resourceBundleName )
    {
        super( name, value, resourceBundleName );
    }
}
