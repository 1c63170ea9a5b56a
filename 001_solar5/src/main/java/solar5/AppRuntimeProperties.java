/*
 * Reads JVM system properties under the heed. prefix; for example, the key debug reads heed.debug.
 */
package solar5;

//-----------------------------------------------------------------------------
//
// App runtime properties class.
//
class  AppRuntimeProperties
{
	private static final String APP_RUNTIME_PROPERTY_NAMESPACE_PREFIX = "heed.";

	
	//-------------------------------------------------------------------------

	private static String appRuntimePropertyNameWithKey(final String key)
	{
		return APP_RUNTIME_PROPERTY_NAMESPACE_PREFIX + key;
	}
	

	//-------------------------------------------------------------------------
	

	static final boolean getBoolean(final String key)
	{
		// True only when the property is set to true, ignoring case, and a missing property gives
		// false.
		return Boolean.getBoolean(appRuntimePropertyNameWithKey(key));
	}
	
	static final int getInteger(final String key, final int defaultValue)
	{
		// A missing or non-numeric value gives defaultValue.
		return Integer.getInteger(appRuntimePropertyNameWithKey(key), defaultValue);
	}
}
