/*
 * Maps pasted or copied URL text to a downloadable weather-data source. It tests the text against
 * an ordered list of regex patterns, and it also supplies a title, a site URL and instruction text
 * read from a resource bundle. Subclasses pass the patterns in. The first pattern that matches the
 * whole text decides the source type, the download URL and the local file name. The same bundle is
 * handed on to the source it creates.
 */
package heed.epw;

import heed.logging.Logger;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

class BasicEPWDataProvider implements EPWDataProvider
{
    @Override
    public final String toString()
    {
        return (super.toString() +
                '[' +
                "title=" + _title +
                ',' +
                "siteURL=" + _siteURL +
                ',' +
                "epwDataSourcePatternList=" + _epwDataSourcePatternList +
                ']');
    }

    /**
     * Matches one or more characters that may appear in the middle of a download path. Subclasses
     * splice it into their URL patterns, so a matched path never holds '#', '?', ':' or a
     * backslash.
     */
    protected static final String VALID_URL_MIDDLE_REG_EX = "[^#%&*{}:<>?+ \\\\]+"; // ASCII space is excluded as well

    private final String _title;
    private final URL _siteURL;
    private final List<EPWDataSourcePattern> _epwDataSourcePatternList;
    private final ResourceBundle _resourceBundle;

    BasicEPWDataProvider(final String title,
                         final URL siteURL,
                         final List<EPWDataSourcePattern> epwDataSourcePatternList,
                         final ResourceBundle resourceBundle)
    {
        _title = title;
        _siteURL = siteURL;
        _epwDataSourcePatternList = epwDataSourcePatternList;
        _resourceBundle = resourceBundle;
    }

    @Override
    public final String getTitle()
    {
        return _title;
    }

    @Override
    public final URL getSiteURL()
    {
        return _siteURL;
    }

    @Override
    public String getInstructionsText(final Locale locale)
    {
        return _resourceBundle.getString("WeatherDataInstaller.instructionsText");
    }

    @Override
    public String getInstructionsText()
    {
        return getInstructionsText(Locale.ENGLISH);
    }

    @Override
    public final EPWDataSource epwDataSourceForURLSpec(final String urlSpecification)
    {
        // Stays null when no pattern matches, which includes an empty pattern list.
        EPWDataSource ret = null;

        for (EPWDataSourcePattern pattern : _epwDataSourcePatternList) {
            // The pattern must match the whole text, so text with extra words around a URL finds
            // no source.
            final Matcher matcher = pattern.matcher(urlSpecification);
            if (matcher.matches()) {
                try {
                    // The URL is the whole matched text. The file is the last path part of capture
                    // group 1, with no directory.
                    final URL url = EPWDataSourcePattern.urlForMatcher(matcher);
                    final File localFile = EPWDataSourcePattern.fileForMatcher(matcher);
                    final EPWDataSourceType epwDataSourceType = pattern.getEPWDataSourceType();
                    final String extension = epwDataSourceType.extension();

                    final File file;
                    // The name is lowercased before the test, so 'SITE.EPW' keeps its name, while
                    // a zip link whose group ends in 'site' gets the file 'site.zip'.
                    if (!localFile.getName().toLowerCase().endsWith(extension)) {
                        file = new File(localFile.getPath() + extension);
                    }
                    else {
                        file = localFile;
                    }

                    ret = new EPWDataSource(url, epwDataSourceType, file, _resourceBundle);
                }
                catch (MalformedURLException e) {
                    Logger.throwing(e);
                    throw new RuntimeException(e);
                }
                // Once a pattern matches, later patterns are not tried.
                break;
            }
        }

        return ret;
    }
}
