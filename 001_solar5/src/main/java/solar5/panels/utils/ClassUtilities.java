package solar5.panels.utils;

class ClassUtilities
{
	/**
	 * Return <code>true</code> if <code>aClass</code> is the same as or is a subclass of <code>bClass</code>.
	 * @param aClass Class
	 * @param bClass Class
	 * @return boolean <code>true</code> if <code>aClass</code> is the same as or is a subclass of <code>bClass</code>.
	 */
	 public static boolean isClassDescendedFromClass ( final Class aClass, final Class bClass )
	 {
		 // Walks superclasses until it reaches null, so only class inheritance counts and
		 // interfaces never match. A null bClass never matches.
		 if ( aClass == null )
		 {
			 return false;
		 }
		 else if ( aClass.equals ( bClass ) )
		 {
			 return true;
		 }
		 else
		 {
			 return isClassDescendedFromClass ( aClass.getSuperclass(), bClass );
		 }
	 }
}
