/*
 * Represents one weather file as a combo box item, shown by its selector string. The static
 * factory scans a directory for files whose names end in .epw in any letter case, wraps each one,
 * and returns them in a sorted set that uses ZipCodeComboBoxItem's ordering.
 */
package solar5.panels.Basic;

import solar5.Logger;
import solar5.utils.S5EPWFileLocation;

final class SelectableEPWFile extends ZipCodeComboBoxItem
{
	private static final String EPW_EXT = ".epw";

	private final java.io.File _file;
	private final String _selector;

	final java.io.File getFile()
	{
		return _file;
	}

	final String getSelector()
	{
		return _selector;
	}

	private static String createSelector( java.io.File file )
		throws java.io.IOException
	{
		// Falls back to the plain file name when no selector is produced; an IOException from
		// S5EPWFileLocation passes up to the constructor.
		String sel = ( new S5EPWFileLocation( file ) ).createSelector();
		return ( sel != null ) ? sel : file.getName();
	}

	String toDebugString()
	{
		return super.toString() + "[file=" + _file + ",selector=" + _selector + "]";
	}

	@Override
	public String toString()
	{
		return _selector;
	}

	SelectableEPWFile( java.io.File file )
		throws java.io.IOException
	{
		_file = file;
		_selector = createSelector( file );
	}

	public static final java.util.SortedSet<ZipCodeComboBoxItem> createSelectableEPWFilesSortedSet( java.io.File dir )
	{
		final java.util.SortedSet<ZipCodeComboBoxItem> ss = new java.util.TreeSet<ZipCodeComboBoxItem>();

		final java.io.File[] files = dir.listFiles( new java.io.FileFilter()
		{
			@Override
			public boolean accept( java.io.File f )
			{
				return f.getName().toLowerCase().endsWith( EPW_EXT );
			}
		} );

		// A file whose selector throws is logged and left out, so the set can hold fewer items
		// than the files listed.
		for ( int i = 0, n = files.length; i < n; i++ ) {
			try {
				ss.add( new SelectableEPWFile( files[i] ) );
			} catch ( java.io.IOException ignored ) {
				Logger.err.println( ignored.getMessage() );
			}
		}

		return ss;
	}
}
