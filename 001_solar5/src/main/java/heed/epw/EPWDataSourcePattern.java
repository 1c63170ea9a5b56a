/*
 * Pairs a compiled URL regex with the kind of data a matching link points to. It turns a
 * successful match into the download URL and a local file name. A pattern built from a URL
 * compiles that URL's text form directly as the regex.
 */
package heed.epw;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class EPWDataSourcePattern
{

    static final URL urlForMatcher(final Matcher matcher)
        throws MalformedURLException
    {
        // group() is the whole matched text, which after matches() is the whole input.
        return new URL(matcher.group());
    }

    static final File fileForMatcher(final Matcher matcher)
    {
        // Group 1 must exist. Only its last path part is kept, so 'a/b/site.epw' becomes
        // 'site.epw', with no directory.
        final String fileName = (new File(matcher.group(1))).getName();
        return new File(fileName);
    }

    @Override
    public final String toString()
    {
        return (super.toString() +
                '[' +
                "pattern=" + _pattern +
                ',' +
                "epwDataSouceType=" + _epwDataSouceType +
                ']');
    }

    private final Pattern _pattern;
    private final EPWDataSourceType _epwDataSouceType;

    EPWDataSourcePattern(final Pattern pattern,
                         final EPWDataSourceType epwDataSourceType)
    {
        _pattern = pattern;
        _epwDataSouceType = epwDataSourceType;
    }

    EPWDataSourcePattern(final URL url, final EPWDataSourceType epwDataSourceType)
    {
        this(Pattern.compile(url.toString(), Pattern.UNICODE_CASE), epwDataSourceType);
    }

    final EPWDataSourceType getEPWDataSourceType()
    {
        return _epwDataSouceType;
    }

    final Matcher matcher(final String urlSpecification)
    {
        return _pattern.matcher(urlSpecification);
    }
}
