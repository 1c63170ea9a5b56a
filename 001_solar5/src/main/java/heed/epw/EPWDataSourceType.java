/*
 * Kinds of weather-data source, remote or local and text or zip. Text kinds use the .epw file
 * extension and zip kinds use .zip.
 */
package heed.epw;

enum EPWDataSourceType implements EPWDataSourceTypeExtensionConstants
{
    REMOTE_TEXT(EPW),
    REMOTE_ZIP(ZIP),
    LOCAL_TEXT(EPW),
    LOCAL_ZIP(ZIP);

    @Override
    public final String toString()
    {
        // REMOTE_ZIP, for example, prints as 'REMOTE_ZIP[extension=.zip]', so use name() to get
        // the bare constant.
        return (super.toString() +
                '[' +
                "extension=" + _extension +
                ']');
    }

    private final String _extension;

    EPWDataSourceType(final String extension)
    {
        _extension = extension;
    }

    String extension()
    {
        return _extension;
    }
}
