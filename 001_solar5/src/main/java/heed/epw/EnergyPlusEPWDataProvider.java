/*
 * Configures the basic provider for one public weather site over HTTPS. It sets a fixed title, the
 * site's weather page, and two download patterns: one for single .epw files and one for zip
 * bundles.
 */
package heed.epw;

import heed.logging.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

final class EnergyPlusEPWDataProvider extends BasicEPWDataProvider
{
    private static final String PROTOCOL_HTTPS = "https";
    private static final String TITLE = "EnergyPlus";
    private static final String HOST = "energyplus.net/";
    private static final String SITE_PATH = "weather";
    /**
     * Opens capture group 1 right after the download path. Each suffix closes the group, so for
     * single files the group includes '.epw', and for bundles it stops before '/all'.
     */
    private static final String DOWNLOAD_PATH_PREFIX = SITE_PATH + "-download/(";
    private static final String ZIP_SUFFIX = ")/all";
    private static final String EPW_SUFFIX = "\\.epw)";

    private static URL createSiteURL()
    {
        try {
            return new URL(PROTOCOL_HTTPS, HOST, SITE_PATH);
        }
        catch (MalformedURLException e) {
            Logger.throwing(e);
            throw new RuntimeException(e);
        }
    }

    private static List<EPWDataSourcePattern> createEPWDataSourcePatternList()
    {
        try {
            // This URL text is compiled as a regex in EPWDataSourcePattern, so a zip link matches
            // only when '/all' follows the captured path.
            final URL epwPatternURL = new URL(PROTOCOL_HTTPS, HOST, DOWNLOAD_PATH_PREFIX + VALID_URL_MIDDLE_REG_EX + EPW_SUFFIX);
            final URL zipPatternURL = new URL(PROTOCOL_HTTPS, HOST, DOWNLOAD_PATH_PREFIX + VALID_URL_MIDDLE_REG_EX + ZIP_SUFFIX);
            return Arrays.asList(
                    new EPWDataSourcePattern(epwPatternURL, EPWDataSourceType.REMOTE_TEXT),
                    new EPWDataSourcePattern(zipPatternURL, EPWDataSourceType.REMOTE_ZIP));
        }
        catch (MalformedURLException e) {
            Logger.throwing(e);
            throw new RuntimeException(e);
        }
    }

    EnergyPlusEPWDataProvider(final ResourceBundle resourceBundle)
    {
        super(TITLE, createSiteURL(), createEPWDataSourcePatternList(), resourceBundle);
    }
}
