/*
 * Holds one summary record of a model run and moves it to and from a Fortran-style binary stream
 * through read and write, which walk the fields in the same fixed order. The record carries
 * identifiers, flags, profile strings and attribute tables, an 18 by 80 summary table, per-scheme
 * estimated costs, a 16 by 32 CECResA table and a per-scheme cost breakdown in eCost. The
 * constructor allocates every array at full size, so read can fill them in place. read checks each
 * later section against the stream version from f.getVersion() and fills defaults when the stream
 * predates that section, while write always emits every section. The field setters, except the
 * estimated-cost ones, call the inherited unsync() after each change.
 */
package solar5.server;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;

import solar5.Logger;
import solar5.Properties;
import solar5.io.FileBasedObject;
import solar5.io.FortranDataInput;
import solar5.io.FortranDataOutput;
import solar5.utils.S5ComparableUtils;

public class  SummaryDat
extends     FileBasedObject
{

	/**
	 * Array dimensions shared by the constructor, read and write. summaryVariablesSizeTotal is 72
	 * + 8 = 80, so each summary row holds 80 floats, stored on disk in the blocks 0-47, 48-71 and
	 * 72-79.
	 */
	public final static int
		nflagSize       =  90,
		nflagStoredSize =  50, // Only this many nflag entries are read and written
		profilesSize    =  15,
		profilesLen     =  56, // Length of the profiles strings stored in a SummaryDat
		proattrsSize    =  17,
		proschemSize    =   9,

		summarySize     =   18,
		ECOSTNUMENTRIES =   28,
		ECOSTNUMBARS    =    4,
		summaryVariablesSize1 =  48,
		summaryVariablesSize2 =  72,
		summaryVariablesSizeTotal = summaryVariablesSize2+8;
	/**
	 * Known format versions in ascending numeric order. read compares f.getVersion() against them
	 * with >= and <, so this ordering decides which sections an older stream is taken to contain.
	 */
	final static int
		version5010 = 65541,
		version5011 = 16842757,
		version5012 = 33619973,
		version5013 = 50397189,
		version5014 = 67174405,
		version5015 = 83951621,
		version5016 = 100728837;
	/**
	 * Passed to the superclass in the constructor. isLatestVersion treats the last entry as the
	 * current format, so a new version must be appended at the end.
	 */
	final static int[]
		versions =
		{
			version5010,
			version5011,
			version5012,
			version5013,
			version5014,
			version5015,
			version5016
		};

	// The variables...

	int idnum1, idnum2, locate, itemy, item;

	float units;

	int level, tmymon, tmyday, tmydax, tmymox;

	float xxx, xxx1, xxx2, xxx3 = -9999.f;

	/**
	 * Allocated with nflagSize (90) entries, but only the first nflagStoredSize (50) go through
	 * read and write. The other 40 exist only in memory.
	 */
	boolean[] nflag;

	String[] profiles;

	int[][] proattrs, proschem;

	int profilid;

	float[][] summary;

	String       kernelBuildDate,
	             kernelBuildTime;
	int heedVersion, heedBuild;

	/**
	 * 16 rows of 32 floats each, zeroed in the constructor. They are stored only from version5015
	 * on.
	 */
	float[][] CECResA = new float[ 16 ][];

	public final static int NUMSCHEMES = 9;

	/**
	 * Holds one DIY and one contracted cost per scheme, indexed 0..8. The setters below store the
	 * value and return it, and they do not call unsync().
	 */
	float[] estimatedCostsDIY = new float[9];
	float[] estimatedCostsContracted = new float[9];

	public final float getEstimatedCostsDIY ( int scheme ){ return estimatedCostsDIY [scheme]; }
	public final float setEstimatedCostsDIY ( int scheme, float eCost ){
		estimatedCostsDIY [scheme] = eCost;
		return estimatedCostsDIY [scheme];
	}
	public final float getEstimatedCostsContracted ( int scheme ){ return estimatedCostsContracted [scheme]; }
	public final float setEstimatedCostsContracted ( int scheme, float eCont ){
		estimatedCostsContracted [scheme] = eCont;
		return estimatedCostsContracted [scheme];
	}

	/**
	 * Indexed [scheme][bar][entry], which gives 9 x 4 x 28 = 1008 floats. They start at zero and
	 * are read only from a version5016 stream.
	 */
	float[][][] eCost= new float[NUMSCHEMES][][]; // scheme, bar, entry

	/**
	 * Prints every field for comparison. Inherited fields come first through the superclass call
	 * on the parent class, then each field declared here, static constants included, goes through
	 * S5ComparableUtils.reflectOnField. A field that cannot be read is reported on System.err, and
	 * the loop carries on with the next one.
	 */
	@Override
	protected void reflectOnDeclaredFields( Class clazz, PrintWriter out )
	{ // {{{
		// Deal with inherited Fields first
		Class superClass = clazz.getSuperclass();
		super.reflectOnDeclaredFields( superClass, out );

		Field[] fields = clazz.getDeclaredFields();

		// Now deal with the Fields declared in this Class
		for( int i=0; i < fields.length; i++ )
		{
			// NOTE: the simple types (float[], int [] etc.) *are*
			// Objects -- they are handled exactly the
			// same as Objects.  Simplifies our lives, *and*
			// puts all the reflection code in *one* place.

			try
			{
				S5ComparableUtils.reflectOnField( fields[i], fields[i].get( this ), out );
			}
			catch( IllegalAccessException e )
			{
				System.err.println( "fields[" + i + "]: IllegalAccessException: " + e );
			}
			catch( IllegalArgumentException e )
			{
				System.err.println( "fields[" + i + "]: IllegalArgumentException: " + e );
			}
		}
	} // }}}

	/**
	 * Passes the known versions to FileBasedObject, then allocates each array at full size and
	 * sets the defaults: -9999 for the xxx floats, "000000" for the kernel build stamps, the
	 * running release's version and build numbers, and zeros in CECResA and eCost.
	 */
	public SummaryDat()
	{ // {{{
		super( versions );

		// Remember: Java initializes Objects to null and the simple types to a legal value
		// for that type, that, that the compiler manufactures as though you had code this way:
		//    Object object = null;  int j = 0;  boolean b = false; etc., etc.

		// But, we do have 'xxx*'...

		xxx2 = -9999.f;
		xxx1 = -9999.f;
		xxx  = -9999.f;

		nflag = new boolean[ nflagSize ];

		profiles = new String[ profilesSize ];

		proattrs = new int[ profilesSize ][];
		proschem = new int[ profilesSize ][];

		for( int i=0; i < profilesSize; i++ )
		{
			proattrs[i] = new int[ proattrsSize ];
			proschem[i] = new int[ proschemSize ];
		}

		summary = new float[ summarySize ][];

		for( int i=0; i < summarySize; i++ )
		{
			summary[i] = new float[ summaryVariablesSizeTotal ];
		}

		kernelBuildDate = "000000";
		kernelBuildTime = "000000";

		heedVersion = Properties.getReleaseInt( "version" );
		heedBuild   = Properties.getReleaseInt(   "build" );

		for( int i=0; i < 16; i++ )
		{
			CECResA[i] = new float[ 32 ];

			for( int j=0; j < 32; j++ )
			{
				CECResA[i][j] = 0.f;
			}
		}

		for( int i=0; i < NUMSCHEMES; i++ )
		{  
			eCost[i] = new float[ECOSTNUMBARS][]; 

			for( int j=0; j < ECOSTNUMBARS; j++ )
			{
				eCost[i][j]= new float[ECOSTNUMENTRIES];
				
				for( int k=0; k < ECOSTNUMENTRIES; k++ )
				{
					eCost[i][j][k] = 0.0f;				
				}
			}
		}
	} // }}}

	public final int getIdnum1() { return idnum1; }

	public final void setIdnum1( int id1 ){ idnum1 = id1; unsync(); }

	public final int getIdnum2() { return idnum2; }

	public final void setIdnum2( int id2 ){ idnum2 = id2; unsync(); }

	public final int getLocate() { return locate; }

	public final void setLocate( int l ){ locate = l; unsync(); }

	public final int getItemy() { return itemy; }

	public final void setItemy( int i ){ itemy = i; unsync(); }

	public final int getItem() { return item; }

	public final float getUnits() { return units; }

	public final void setUnits( float u ){ units = u; unsync(); }

	public final int getLevel() { return level; }

	public final void setLevel( int l ){ level = l; unsync(); }

	public final int getTmymon() { return tmymon; }

	public final void setTmymon( int tm ){ tmymon = tm; unsync(); }

	public final int getTmyday() { return tmyday; }

	public final void setTmyday( int td ){ tmyday = td; unsync(); }

	public final int getTmydax() { return tmydax; }

	public final int getTmymox() { return tmymox; }

	public final boolean getNflag( int i ) { return nflag[ i ]; }

	public final void setNflag( int i, boolean nf ){ nflag[ i ] = nf; unsync(); }

	public final String getProfiles( int i ) { return profiles[i]; }

	public final void setProfiles( int i, String s ){ profiles[i] = s; unsync(); }

	public final int getProattrs( int i, int j ) { return proattrs[i][j]; }

	public final void setProattrs( int i, int j, int pa ){ proattrs[i][j] = pa; unsync(); }

	public final int getProschem( int i, int j ) { return proschem[i][j]; }

	public final void setProschem( int i, int j, int s ){ proschem[i][j] = s; unsync(); }

	public final int getProfilid() { return profilid; }

	public final void setProfilid( int pid ){ profilid = pid; unsync(); }

	public final float getSummary( int i, int j ) { return summary[i][j]; }

	public final void setSummary( int i, int j, float figure ){ summary[i][j] = figure; unsync(); }

	/**
	 * Unlike the other getters, this one checks its bounds. Any i or j outside the 16 x 32 table
	 * yields 0 instead of throwing, so getCECResA(3, 40) returns 0.
	 */
	public final float getCECResA( int i, int j ) { return ( 0 <= i && 0 <= j && i < CECResA.length && j < CECResA[i].length)? CECResA[i][j] : 0.f; }

	public final float getECost (int scheme, int q,int cs){ return eCost[scheme][q][cs]; }

	/**
	 * Reads the fields in exactly the order write emits them, so any change here needs the
	 * matching change in write. The version checks follow the stream order, because each later
	 * section sits after the earlier ones. On an IOException the message and stack trace are
	 * logged and the exception is rethrown; fields read before the failure keep their new values.
	 */
	@Override
	public final void read( FortranDataInput f ) throws IOException
	{ // {{{
		int i;
		try {
			idnum1   = f.readInt();
			idnum2   = f.readInt();
			locate   = f.readInt();
			itemy    = f.readInt();
			item     = f.readInt();

			units    = f.readFloat();

			level    = f.readInt();
			tmymon   = f.readInt();
			tmyday   = f.readInt();
			tmydax   = f.readInt();
			tmymox   = f.readInt();

			xxx      = f.readFloat();
			xxx1     = f.readFloat();
			xxx2     = f.readFloat();
			xxx3     = f.readFloat();

			// Only the 50 stored flags are read, so entries 50 to 89 keep their earlier values.
			for( i=0; i < nflagStoredSize; i++ )
			{
				nflag[i] = f.readBoolean();
			}

			for( i=0; i < profilesSize; i++ )
			{
				profiles[i] = f.readAlpha( profilesLen );
			}

			for( i=0; i < profilesSize; i++ )
			{
				for( int j=0; j < proattrsSize; j++ )
				{
					proattrs[i][j] = f.readInt();
				}

				for( int j=0; j < proschemSize; j++ )
				{
					proschem[i][j] = f.readInt();
				}
			}

			profilid = f.readInt();

			// Summary columns are stored in blocks that run across all rows. Columns 0-47 of all
			// 18 rows come first, then columns 48-71 of all rows; columns 72-79 appear only later,
			// after the estimated costs.
			for( i = 0; i < summarySize; i++ )
			{
				for( int j=0; j < summaryVariablesSize1; j++ )
				{
					summary[i][j] = f.readFloat();  // Up to summaryVariablesSize1 / 48;
				}
			}

			for( i=0; i < summarySize; i++ )
			{
				for( int j=summaryVariablesSize1; j < summaryVariablesSize2; j++ )  // Next up to summaryVariablesSize2 / 72
				{
					summary[i][j] = f.readFloat();
				}
			}
			// Estimated costs are present from version5012 on. For older streams they are zeroed,
			// so no values from a previously loaded record remain.
			if( f.getVersion() >= version5012 )
			{
				for( i=0; i < 9; i++ )
				{
					estimatedCostsDIY[i] = f.readFloat();
				}
				for( i=0; i < 9; i++ )
				{
					estimatedCostsContracted[i] = f.readFloat();
				}
			}
			else
			{
				for( i=0; i < 9; i++ )
				{
					estimatedCostsDIY[i] = 0.0f; // Needed for backward compatibility for readIn of old models
				}
				for( i=0; i < 9; i++ )
				{
					estimatedCostsContracted[i] = 0.0f; // Needed for backward compatibility for readIn of old models
				}
			}
			// Columns 72-79 are present from version5013 on. For older streams they are zeroed, so
			// every row still has all 80 values set.
			if( f.getVersion() >= version5013 )
			{
				for( i=0; i < summarySize; i++ )   //! up to summaryVariablesSizeTotal = 80
				{
					for( int j= summaryVariablesSize2; j < (summaryVariablesSizeTotal); j++ )
					{
						summary[i][j] = f.readFloat();
					}
				}
			}
			else
			{
				for( i=0; i < summarySize; i++ )   //! up to summaryVariablesSizeTotal = 80
				{
					for( int j= summaryVariablesSize2; j < (summaryVariablesSizeTotal); j++ )
					{
						summary[i][j] = 0.0f;
					}
				}
			}
			// The build stamps, the release numbers and 4 padding bytes appear together from
			// version5014 on. Without them, the same defaults as in the constructor are used.
			if( f.getVersion() >= version5014 )
			{
				kernelBuildDate = f.readAlpha( 6 );
				kernelBuildTime = f.readAlpha( 6 );

				heedVersion = f.readInt();
				heedBuild   = f.readInt();

				for(int pad=0; pad < 4; pad++)
				{
					f.readByte();  // Record padding.
				}
			}
			else
			{
				kernelBuildDate = "000000";
				kernelBuildTime = "000000";

				heedVersion = Properties.getReleaseInt( "version" );
				heedBuild   = Properties.getReleaseInt(   "build" );
			}

			// CECResA is cleared before the version check, so a stream older than version5015,
			// which returns just below, leaves the table all zero.
			for( i=0; i < 16; i++ )
			{
				for( int j=0; j < 32; j++ )
				{
					CECResA[i][j] = 0.f;
				}
			}
			if( f.getVersion() < version5015 )
			{
				return;
			}
			for( i=0; i < 16; i++ )
			{
				for( int j=0; j < 32; j++ )
				{
					CECResA[i][j] = f.readFloat();
				}
			}

			if( f.getVersion() < version5016 )
			{
				return;
			}
			for( i=0; i < 9; i++ )
			{
				for(int j=0; j < 4; j++ )
				{
					for(int k=0; k < 28; k++ )
					{
						eCost[i][j][k] = f.readFloat();
					}
				}
			}
		} // }}}
		catch( IOException ioe )
		{ // {{{
			Logger.err.println( "SummaryDatIO read error: " + ioe.getMessage() );
			ioe.printStackTrace();
			throw ioe;
		} // }}}
	} // }}}

	/**
	 * Always writes the full newest layout, whatever version was read, in the order read expects
	 * for the latest version. heedVersion and heedBuild are replaced by the running release's
	 * numbers before they are written. Errors are logged and rethrown as in read.
	 */
	@Override
	public final void write( FortranDataOutput f ) throws IOException
	{ // {{{
		int i;

		try {
			f.writeInt( idnum1  );
			f.writeInt( idnum2  );
			f.writeInt( locate  );
			f.writeInt( itemy   );
			f.writeInt( item    );

			f.writeFloat( units );

			f.writeInt( level   );
			f.writeInt( tmymon  );
			f.writeInt( tmyday  );
			f.writeInt( tmydax  );
			f.writeInt( tmymox  );

			f.writeFloat( xxx   );
			f.writeFloat( xxx1  );
			f.writeFloat( xxx2  );
			f.writeFloat( xxx3  );

			for( i = 0; i < nflagStoredSize; i++ )   // n.b. nflagSize = nflagStoredSize + 40!!!
			{
				f.writeBoolean( nflag[i] );
			}

			for( i=0; i < profilesSize; i++ )
			{
				f.writeAlpha( profiles[i], profilesLen );
			}

			for( i=0; i < profilesSize; i++ )
			{
				for( int j=0; j < proattrsSize; j++ )
				{
					f.writeInt( proattrs[i][j] );
				}

				for( int j=0; j < proschemSize; j++ )
				{
					f.writeInt( proschem[i][j] );
				}
			}

			f.writeInt( profilid );

			for( i = 0; i < summarySize; i++ )
			{  
				for( int j=0; j < summaryVariablesSize1; j++ )  // Up to 48
				{   
					f.writeFloat( summary[i][j] );  
				}
			}

			for( i = 0; i < summarySize; i++ )
			{  
				for( int j=summaryVariablesSize1; j < summaryVariablesSize2; j++ )  // Up to 72
				{   
					f.writeFloat( summary[i][j] );  
				}
			}
			// The estimated costs sit between summary columns 0-71 and columns 72-79, which
			// matches the order read uses.
			for( i = 0; i < 9; i++ )
			{	
				f.writeFloat( estimatedCostsDIY[i] );
			}
			for( i=0; i < 9; i++ )
			{	
				f.writeFloat( estimatedCostsContracted[i] );
			}

			for( i = 0; i < summarySize; i++ )
			{
				for( int j=summaryVariablesSize2; j < summaryVariablesSizeTotal; j++ )
				{
					f.writeFloat( summary[i][j] );
				}
			}
			f.writeAlpha( kernelBuildDate, 6 );
			f.writeAlpha( kernelBuildTime, 6 );

			heedVersion = Properties.getReleaseInt( "version" );
			heedBuild   = Properties.getReleaseInt(   "build" );

			f.writeInt( heedVersion );
			f.writeInt( heedBuild   );

			// Writes four 'x' bytes, which read skips with readByte.
			for( i=0; i < 4; i++ )  // Ugh!  Record padding.
			{
				f.writeByte( (byte) 'x' );
			}

			for( i=0; i < 16; i++ )
			{
				for( int j=0; j < 32; j++ )
				{
					f.writeFloat( CECResA[i][j] );
				}
			}
			for( i=0; i < 9; i++ )       // NUMSCHEMES  = 9;              
			{
				for(int j=0; j < 4; j++ )         // ECOSTNUMBARS = 4
				{
					for(int k=0; k < 28; k++ )    // ECOSTNUMENTRIES = 28
					{
						f.writeFloat( eCost[i][j][k] );
					}
				}
			}

		} // }}}
		catch( IOException ioe )
		{ // {{{
			Logger.err.println( "SummaryDatIO write error: " + ioe.getMessage() );
			ioe.printStackTrace();
			throw ioe;
		} // }}}
	} // }}}

	/**
	 * Returns true only when the stored release version and build equal the running release's
	 * numbers and the inherited getVersion() equals the last entry of versions. write sets
	 * heedVersion and heedBuild from the same Properties calls used here.
	 */
	@Override
	public boolean isLatestVersion()
	{
		if( heedVersion != Properties.getReleaseInt( "version" ) ){ return false; }
		if( heedBuild   != Properties.getReleaseInt(   "build" ) ){ return false; }

		return getVersion() == versions[ versions.length - 1 ];
	}
}
// vim: ft=java:nowrap:tw=120:sw=4
