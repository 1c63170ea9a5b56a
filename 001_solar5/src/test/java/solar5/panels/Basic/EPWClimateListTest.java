/*
 * Builds the zip code combo box model from three static items, a help label and a climate folder,
 * first with the folder empty and then with three files in it. With the folder empty only the
 * static items are listed. One readable EnergyPlus file adds the help item, an empty entry and the
 * file, shown under a name built from its location line.
 */
package solar5.panels.Basic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EPWClimateListTest
{
	/** An EnergyPlus weather file: the 8 header lines, then 8760 hourly rows of 35 fields. */
	private static void writeEPW( File file, String location ) throws IOException
	{
		try ( PrintWriter out = new PrintWriter( file ) ) {
			out.println( location );
			for ( String h : new String[] { "DESIGN CONDITIONS,0", "TYPICAL/EXTREME PERIODS,0", "GROUND TEMPERATURES,0",
					"HOLIDAYS/DAYLIGHT SAVINGS,No,0,0,0", "COMMENTS 1,test", "COMMENTS 2,test", "DATA PERIODS,1,1,Data,Sunday, 1/ 1,12/31" } )
				out.println( h );
			// Month lengths without a leap day, so the nested loops write 365 × 24 = 8760 hourly
			// rows after the header lines.
			final int[] days = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
			for ( int m = 0; m < 12; m++ )
				for ( int d = 1; d <= days[m]; d++ )
					for ( int h = 1; h <= 24; h++ )
						out.println( "1999," + ( m + 1 ) + "," + d + "," + h + ",60,?9?9?9?9E0?9?9?9?9?9?9?9*9*9?9," + ( 10 + m )
								+ ",2,40,97000,0,0,300,0,0,0,0,0,0,0,180,3.0,2,1,20.0,77777,9,999999999,10,0.1,0,88,0.2,0,1" );
		}
	}

	@Test
	void epwFilesInTheClimateFolderAreOfferedAfterTheHelpItemUnderTheCityOfTheirLocationLine( @TempDir Path tmy ) throws IOException
	{
		final ArrayList<ZipCodeComboBoxItem> staticItems = new ArrayList<ZipCodeComboBoxItem>( List.of(
				new TextZipCodeComboBoxItem( "another" ), new TextZipCodeComboBoxItem( "zone 1" ), new TextZipCodeComboBoxItem( "zone 2" ) ) );
		// With no weather file in the folder the size equals the static items alone, so the help
		// item does not appear.
		assertEquals( 3, new MyZipCodeComboBoxModel( staticItems, "help", tmy.toFile() ).getSize() );

		writeEPW( tmy.resolve( "USA_AZ_Phoenix.epw" ).toFile(), "LOCATION,PHOENIX SKY HARBOR INTL AP,AZ,USA,TMY3,722780,33.45,-111.98,-7.0,337.0" );
		writeEPW( tmy.resolve( "notes.txt" ).toFile(), "LOCATION,ELSEWHERE,CA,USA,TMY3,0,34,-118,-8,100" );
		writeEPW( tmy.resolve( "damaged.epw" ).toFile(), "LOCATION,PHOENIX,AZ" ); // a damaged location line: left out
		final MyZipCodeComboBoxModel model = new MyZipCodeComboBoxModel( staticItems, "help", tmy.toFile() );

		// Three static items, the help item at 3, an empty entry at 4 and one file at 5: notes.txt
		// is passed over by its name, though its location line is complete, and damaged.epw by its
		// short location line.
		assertEquals( 6, model.getSize() );
		assertEquals( "help", model.getElementAt( 3 ).toString() );
		assertNull( model.getElementAt( 4 ) );
		final SelectableEPWFile epw = (SelectableEPWFile) model.getElementAt( 5 );
		// The selector joins the city, state, country and data source fields of the location line,
		// with the city's words recased.
		assertEquals( "Phoenix Sky Harbor Intl Ap, AZ, USA (TMY3)", epw.getSelector() );
		assertEquals( "USA_AZ_Phoenix.epw", epw.getFile().getName() );
	}
}
