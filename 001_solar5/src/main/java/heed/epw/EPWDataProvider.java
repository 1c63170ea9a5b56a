/*
 * Contract for a weather-data site: its name, its home URL, its user instructions, and how URL
 * text maps to a data source.
 */
package heed.epw;

import java.net.URL;
import java.util.Locale;

interface EPWDataProvider
{
    String getTitle();

    URL getSiteURL();

    String getInstructionsText(Locale locale);

    String getInstructionsText();

    EPWDataSource epwDataSourceForURLSpec(String URLSpecification);
}
