/*
 * Keeps the project's data objects in memory and moves them between bundled default resources,
 * files in the project data directory and the kernel runner. Construction seeds everything from
 * defaults through preload, which runs the climate-file copies, the per-scheme loads and the
 * shared loads as parallel tasks and joins them with a semaphore. Per-scheme objects live in
 * arrays of MasterDir.ITEMS_SIZE slots, read and written under locks through the Internal
 * accessors. sendFilesToKernel writes changed objects out, runKernel runs the calculation, and
 * receiveFilesFromKernel reads the results back in. Property-change listeners keep each scheme's
 * 3D model in step with its floor heights and roof strategy.
 */
package solar5.server;

import heed.kernel.KernelInProgressException;
import heed.kernel.OperationWouldBlockEventDispatchThreadException;

import java.beans.IndexedPropertyChangeEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.concurrent.Semaphore;
import java.util.zip.CRC32;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.model.BuildingModel3D;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.server.kernel.KernelRunner;
import solar5.utils.Directory;
import solar5.utils.S5Comparable;
import solar5.utils.S5ResourceUtils;

/// The Solar5Server class handles loading and interaction with data files that define the Solar5 Project.
/**
 * When the {@link Solar5Server} is instantiated, it loads a complete workspace of default data from the internal resource
 * directory "/solar5/resources/" by using the {@link S5ResourceUtils} class, and makes the data available to clients
 * of the Solar5Server instance.
 */
public class Solar5Server implements KernelRunner.KernelFileProvider, Solar5App.OperatingSystemQueryable
{
/**
 * Converts a roof slope in degrees to a rise-over-run gradient by taking the tangent of the angle
 * in radians, so 45 gives about 1.0, 30 gives about 0.577 and 0 gives 0.
 */
public static final float gradientFromSlope(float slope) {
    return (float)Math.tan(Math.toRadians(slope));
}
//===================================================================================================
// C O N S T A N T S
//===================================================================================================

private static final boolean WANT_CONCURRENT_TMY_PRELOADS = true;
/**
 * These three flags choose whether preload hands each group of loads to Solar5App.execute as a
 * separate task or runs it inline on the calling thread. Either way each load returns one
 * semaphore permit.
 */
private static final boolean WANT_CONCURRENT_SCHEME_PRELOADS = true;
private static final boolean WANT_CONCURRENT_SCHEMES_COMMON_PRELOADS = true;

private static final String RESOURCES_PATH = "/solar5/resources/";
/**
 * Every default workspace file is read as a classpath resource under this folder, through
 * getDefaultsResourceAsStream.
 */
private static final String DEFAULTS_RESOURCES_PATH = "/solar5/resources/defaults/";
/**
 * Climate resources are looked up under this folder and copied into the TMY directory under the
 * same file name.
 */
private static final String TMY_RESOURCES_PATH = "/solar5/resources/tmy/";
private static final String GZ_SUFFIX = ".gz";


/**
 * Names ending in 0 build the bundled default file names, such as "master0.dir". The plain
 * prefixes build the names used in the project data directory, such as "master.dir".
 */
private static final String MD_PREFIX0 = "master0";
private static final String MD_PREFIX = "master";
private static final String MD_SUFFIX = ".dir";

/**
 * Scheme file names put the one-based scheme number between prefix and suffix. Scheme ID 0 maps to
 * the default "schem01b.dat" and to "scheme1b.dat" in the data directory. The BEFORE suffix names
 * the extra copy written when Solar5App.getStoreBeforeData() is on.
 */
private static final String SC_PREFIX0 = "schem0";
private static final String SC_PREFIX = "scheme";
private static final String SC_SUFFIX = "b.dat";
private static final String SC_SUFFIX_BEFORE = "b.dbf";
private static final String SC_SUFFIX_3D = "b.3d";
private static final String SC_SUFFIX_BM3D = "b.bm3d";

/**
 * These are the same prefixes as the scheme files, so heat files differ from scheme files only by
 * suffix, for example "scheme1b.het" next to "scheme1b.dat".
 */
private static final String HE_PREFIX0 = "schem0";
private static final String HE_PREFIX = "scheme";
private static final String HE_SUFFIX = "b.het";
private static final String HE_SUFFIX_BEFORE = "b.hbf";

/**
 * There is one summary file per project, so no scheme number goes into the name. The default file
 * is "sumary0b.dat" and the data-directory file is "summaryb.dat".
 */
private static final String SU_PREFIX0 = "sumary0";
private static final String SU_PREFIX = "summary";
private static final String SU_SUFFIX = "b.dat";
private static final String SU_SUFFIX_BEFORE = "b.dbf";

private static final String ST_PREFIX0 = "strat0";
private static final String ST_PREFIX = "strat";
private static final String ST_SUFFIX = "b.dat";

/**
 * Schedule files use the one-based scheme number with no "b", so scheme ID 0 gives
 * "schedule01.dat" as the default and "schedule1.dat" in the data directory.
 */
private static final String SCHED_PREFIX0 = "schedule0";
private static final String SCHED_PREFIX = "schedule";
private static final String SCHED_SUFFIX = ".dat";
private static final String SCHED_SUFFIX_BEFORE = ".bfr";

/**
 * Names both the initial data subdirectory under the home directory and the base of the project
 * configuration file, "project.cfg", which is always kept in the home directory.
 */
private static final String PROJECTDIR = "project";

/**
 * Nflag indexes are zero-based, so the flag numbered 24 lives at index 23. runKernel follows the
 * same rule when it reads indexes 50, 53 and 79 for flags 51, 54 and 80.
 */
private static final int NFLAG_F24_SBEED_FLAG = 23;  // flag 24, set for the SBEED target


//===================================================================================================
// N O N - S T A T I C   F I E L D S
//===================================================================================================

/// Flag to control SBEED specific behaviour.
private final boolean isSBEED;

/**
 * Climate files that preload copies into the TMY directory: 16 ".txt" files, 16 numbered station
 * files, 18 zone files and one lookup table, 51 entries in all. Each entry is both the resource
 * name and the output file name, and its array index is what loadTMYFile receives.
 */
private static final
String[] TMY_FILES =
    new String[]
        {
            // .txt
            "r00001.txt",
            "r00002.txt",
            "r00003.txt",
            "r00004.txt",
            "r00005.txt",
            "r00006.txt",
            "r00007.txt",
            "r00008.txt",
            "r00009.txt",
            "r00010.txt",
            "r00011.txt",
            "r00012.txt",
            "r00013.txt",
            "r00014.txt",
            "r00015.txt",
            "r00016.txt",

            // .001 - .016
            "station.001",
            "station.002",
            "station.003",
            "station.004",
            "station.005",
            "station.006",
            "station.007",
            "station.008",
            "station.009",
            "station.010",
            "station.011",
            "station.012",
            "station.013",
            "station.014",
            "station.015",
            "station.016",

            // tmy controlled climate station zones
            "zone1.txh",
            "zone1xx.txh",
            "zone2.txh",
            "zone3.txh",
            "zone4.txh",
            "zone5.txh",
            "zone6.txh",
            "zone7.txh",
            "zone8.txh",
            "zone9.txh",
            "zone10.txh",
            "zone11.txh",
            "zone12.txh",
            "zone13.txh",
            "zone14.txh",
            "zone15.txh",
            "zone16.txh",
            "zone17.txh",

            // tmy station zipcode lookup table .sce file
            "zipcodes.sce",
        };

/**
 * Each preload task returns one permit, so the total must equal the number of tasks started: one
 * per TMY file (51), one per scheme slot (MasterDir.ITEMS_SIZE) and one for the shared load. A
 * task added to preload without raising this total, or the reverse, throws off the final wait.
 */
private static final int TMY_PRELOAD_SEMAPHORE_COUNT = TMY_FILES.length;
private static final int SCHEME_PRELOAD_SEMAPHORE_COUNT = MasterDir.ITEMS_SIZE;
private static final int SCHEMES_COMMON_PRELOAD_SEMAPHORE_COUNT = 1;

private static final int PRELOAD_SEMAPHORE_COUNT =
        TMY_PRELOAD_SEMAPHORE_COUNT +
        SCHEME_PRELOAD_SEMAPHORE_COUNT +
        SCHEMES_COMMON_PRELOAD_SEMAPHORE_COUNT;

// instance fields

    private final Solar5App _solar5App;
    /**
     * Created only after preload finishes, so the runner starts with the data objects already
     * filled in. It is handed this server as its file provider.
     */
    private final KernelRunner _kernelRunner;

    /**
     * Set once from the application in the constructor. The data directory, by contrast, can
     * change after the project configuration is read or reloaded.
     */
    private final File _homeDir;
    private final File _tmyDir;
    private final File _utilDir;
    private final File _logDir;

    /**
     * One slot per scheme, indexed by zero-based scheme ID. The slots are null until loadScheme
     * fills them during preload, which is why the public getters throw AssertionError on an empty
     * slot. Each array is also the lock its Internal accessors synchronize on.
     */
    private final SchemeDat[] _schemeDat;
    private final Scheme3D[] _scheme3D;
    private final SchemeHet[] _schemeHet;
    private final Schedule[] m_sched;

    /**
     * These fields are replaced after construction through their setters, under the lock on this
     * object.
     */
    private File _dataDir;
    private MasterDir _masterDir;
    private ProjectCfg _projectCfg;
    private EnvironmentCfg _environmentCfg;
    private SummaryDat _summaryDat;
    private StratDat _stratDat;

// constructors

    public Solar5Server( final Solar5App solar5App )
    {
        Logger.entering();

        // This is true only when the configured target string is exactly "SBEED". The match is
        // case-sensitive because compareTo returns 0 only for equal strings. The value is later
        // stored into nflag index 23 of every SchemeDat and of the SummaryDat.
        isSBEED = Properties.getConfigString("target").compareTo("SBEED") == 0;

        _solar5App = solar5App;

        solar5App.showProgress("solar5ServerCreateStarted");

        // Setup initial states
        _homeDir = solar5App.getDataDirectory();
        _tmyDir = solar5App.getTMYDirectory();
        _utilDir = solar5App.getUtilDirectory();
        _logDir = solar5App.getLogDirectory();
        // This is a provisional data directory, home/project. loadSchemesCommon replaces it with
        // the directory named in the project configuration once that has been read or written.
        setDataDir( new File( _homeDir, PROJECTDIR ));

        solar5App.showProgress("dataDirectoriesReady");

        // The configuration and master directory objects made here are placeholders. During
        // preload, setMasterDir and setSummaryDat swap in the objects loaded from resources, and
        // the project configuration is read from or written to disk.
        _projectCfg = new ProjectCfg( PROJECTDIR, MAC_OS );

        solar5App.showProgress("projectCfgCreated");

        _environmentCfg = new EnvironmentCfg( PROJECTDIR, MAC_OS );

        solar5App.showProgress("environmentCfgLoaded");

        _masterDir =  new MasterDir();

        solar5App.showProgress("masterDirCreated");

        // The four arrays are allocated empty here and filled slot by slot by the concurrent
        // loadScheme tasks that preload starts.
        _schemeDat = new SchemeDat[MasterDir.ITEMS_SIZE];

        solar5App.showProgress("schemeDatCreated");

        _scheme3D = new Scheme3D[MasterDir.ITEMS_SIZE];

        solar5App.showProgress("scheme3DCreated");

        _schemeHet = new SchemeHet[MasterDir.ITEMS_SIZE];

        solar5App.showProgress("schemeHetCreated");

        m_sched = new Schedule[MasterDir.ITEMS_SIZE];

        solar5App.showProgress("schedulesCreated");

        _summaryDat = new SummaryDat();

        solar5App.showProgress("summaryDatCreated");

        _stratDat = new StratDat();

        solar5App.showProgress("stratDatCreated");

        // Blocks until every preload task has returned its permit. Everything after this point can
        // assume all scheme slots and shared objects are populated.
        preload( solar5App );

        solar5App.showProgress("serverPreloadDone");
        Logger.info("WILL new KernelRunner(...).");
        _kernelRunner = new KernelRunner( solar5App, Solar5Server.this );
        Logger.info("DID new KernelRunner(...).");

        // set up some of our members after preload has done its job

        roofSlopePropertyChangeListener = new PropertyChangeListener() {
            public final void propertyChange( final PropertyChangeEvent evt ) {
                roofSlopeChanged
                        (
                                ((SchemeDat)evt.getSource( )).getID( ),
                                ((Number)evt.getOldValue( )).floatValue( ),
                                ((Number)evt.getNewValue( )).floatValue( )
                        );
            }
        };
        floorToFloorHeightPropertyChangeListener = new PropertyChangeListener() {
            public final void propertyChange( final PropertyChangeEvent evt ) {
                floorHeightChanged( ((SchemeDat)evt.getSource( )).getID( ));
            }
        };
        floorToCeilingHeightPropertyChangeListener = new PropertyChangeListener() {
            public final void propertyChange( final PropertyChangeEvent evt ) {
                floorHeightChanged( ((SchemeDat)evt.getSource( )).getID( ));
            }
        };
        buildingGeometryPropertyChangeListener = new PropertyChangeListener() {
            public final void propertyChange( final PropertyChangeEvent evt ) {
                modelGeometryChanged( ((Scheme3D)evt.getSource( )).getSchemeID( ));
            }
        };
        roofStrategyPropertyChangeListener = new PropertyChangeListener() {
            public final void propertyChange( final PropertyChangeEvent evt ) {
                // For the strategy file, the event index is the zero-based scheme ID. The old and
                // new values are the roof strategy codes passed on to roofStrategyChanged.
                roofStrategyChanged
                        (
                                ((IndexedPropertyChangeEvent)evt).getIndex( ),
                                ((Number)evt.getOldValue( )).intValue( ),
                                ((Number)evt.getNewValue( )).intValue( )
                        );
            }
        };

        // Goes over every scheme slot. A slot left empty by a failed preload task would fail here
        // with a NullPointerException.
        for ( int i = 0; i < MasterDir.ITEMS_SIZE; ++i )
        {
            final SchemeDat schemeDat = _schemeDat[ i ];

            schemeDat.addPropertyChangeListener( "R_SLOPE_PROPERTY", roofSlopePropertyChangeListener );
            schemeDat.addPropertyChangeListener( "FLOOR_TO_FLOOR_HEIGHT_PROPERTY", floorToFloorHeightPropertyChangeListener );
            schemeDat.addPropertyChangeListener( "FLOOR_TO_CEILING_HEIGHT_PROPERTY", floorToCeilingHeightPropertyChangeListener );
            _scheme3D[ i ].addPropertyChangeListener( "MODEL_3D_GEOMETRY_PROPERTY", buildingGeometryPropertyChangeListener );
        }

        // _stratDat is still the one created in the constructor, since preload does not replace
        // it. Its roof-strategy changes now reach every scheme's 3D model.
        _stratDat.addPropertyChangeListener( "ROOF_PROPERTY", roofStrategyPropertyChangeListener );

        Logger.exiting();
    }

    private
    Solar5App
    getSolar5App( )
    {
        return _solar5App;
    }

    private
    KernelRunner
    getKernelRunner( )
    {
        return _kernelRunner;
    }

    /**
     * The data-integrity helper is owned by the application and is fetched through it on each call
     * rather than cached here.
     */
    private
    Solar5DataIntegrity
    getSDI( )
    {
        return getSolar5App().getSDI();
    }

    private
    File
    getHomeDir( )
    {
        return _homeDir;
    }

    private
    File
    getUtilDir( )
    {
        return _utilDir;
    }

    private
    File
    getTMYDir( )
    {
        return _tmyDir;
    }

    private
    File
    getLogDir( )
    {
        return _logDir;
    }

    /**
     * Reads the stored roof slope of a scheme. getSchemeRoofGradient treats this value as degrees.
     */
    private
    float
    getSchemeRSlope(
            final int schemeID
    )
    {
        return getSchemeDat(schemeID).getRSlope();
    }

    /**
     * A scheme the data-integrity helper reports as flat gets 0 whatever its stored slope. Any
     * other scheme gets the tangent of its slope, so a 30-degree roof yields about 0.577.
     */
    private
    float
    getSchemeRoofGradient(
        final int schemeID
    )
    {
        return getSDI().isSchemeRoofFlat(schemeID) ? 0.0f : gradientFromSlope(getSchemeRSlope(schemeID));
    }

    /**
     * Only logs the change. setSchemeDat calls it with NaN as the old slope when the slot was
     * empty.
     */
    private
    void
    roofSlopeChanged
        (
            final int     schemeID,
            final float   oldSlope,
            final float   newSlope
        )
    {
        Logger.entering("schemeID: {0}, oldSlope: {1}, newSlope: {2}", schemeID, oldSlope, newSlope );
    }

    /**
     * Copies the scheme's floor-to-floor and floor-to-ceiling heights into its 3D building model.
     * Both the SchemeDat slot and the Scheme3D slot must be filled, because both are read straight
     * from the arrays without null checks.
     */
    private
    void
    floorHeightChanged( final int schemeID )
    {
        final SchemeDat   schemeDat     = _schemeDat[ schemeID ];
        final Scheme3D    scheme3D      = _scheme3D[ schemeID ];
        final float       floorHeight   = schemeDat.getFltofl( );
        final float       ceilingHeight = schemeDat.getFltoce( );
        final BuildingModel3D model3D = scheme3D.getBuildingModel3D( );
        
        Logger.finer("schemeID: {0}, fltofl: {1}, fltoce: {2}", schemeID, floorHeight, ceilingHeight );
        
        model3D.setFloorHeights( floorHeight, ceilingHeight );
        
    }

    /**
     * Only logs the scheme ID. It is called when a 3D model is replaced or reports a geometry
     * change.
     */
    private
    void
    modelGeometryChanged( final int schemeID )
    {
        Logger.entering("schemeID: {0}", schemeID );
    }

    /**
     * Switches the scheme's 3D model between sloped and flat roofs, depending on whether the new
     * strategy code counts as sloped. The old code is only logged.
     */
    private
    void
    roofStrategyChanged
        (
            final int schemeID,
            final int oldStrategy,
            final int newStrategy
        )
    {
        Logger.entering("schemeID: {0}, oldStrategy: {1}, newStrategy: {2}", schemeID, oldStrategy, newStrategy );

        final Scheme3D scheme3D = _scheme3D[schemeID];

        scheme3D.setRoofSloped(Solar5DataIntegrity.isSlopedRoofStrategy(newStrategy));
    }

    private
    boolean
    isTMYFileValid
        (
            final File         tmyFile,
            final URL          tmyFileEntry,
            final ByteBuffer   buffer
        )
    {
        // The result stays false when either checksum is unavailable, which makes
        // copyResourceToFileIfNeeded copy. Otherwise it is true only when the CRC32 of the file on
        // disk equals the CRC stored for the resource's jar entry.
        boolean             result      = false;
        final CRC32 tmyFileCRC  = S5ResourceUtils.findFileCRC32( tmyFile, buffer );

        if ( tmyFileCRC != null )
        {
            final Long tmyFileEntryCRC = S5ResourceUtils.getResourceJarEntryCrc( tmyFileEntry );

            if ( tmyFileEntryCRC != null )
                result = tmyFileCRC.getValue( ) == tmyFileEntryCRC.longValue( );
        }

        return result;
    }

    private
    void
    copyResourceToFileIfNeeded
        (
            final String         resourcePath,
            final String         fileName,
            final File         outputFile,
            final ByteBuffer   buffer
        )
    {
        URL resourceURL;
        // Looks up the exact name first, then falls back to the upper-cased name, so "zone1.txh"
        // may also be found as "ZONE1.TXH". fullResourcePath keeps whichever name was tried last,
        // so the copy and the error message use it.
        String fullResourcePath = resourcePath + fileName;
        resourceURL = S5ResourceUtils.getResource(fullResourcePath);
        if(resourceURL == null) {
            fullResourcePath = resourcePath + fileName.toUpperCase();
            resourceURL = S5ResourceUtils.getResource(fullResourcePath);
        }
        if(resourceURL == null) {
            Logger.severe("resourceURL is NULL");
            Logger.err.println(this,".copyResourceToFileIfNeeded: Unable to copy resource <"+fullResourcePath+"> to file <"+outputFile+"> Resource not found in application.");
            return;
        }
        // The resource is copied only when the file on disk does not match the resource by
        // checksum, so an unchanged file is left alone. A failed copy is logged and not rethrown,
        // and preload carries on.
        if ( !isTMYFileValid(outputFile, resourceURL, buffer))
        {
            try
            {
                S5ResourceUtils.copyResourceToFile(fullResourcePath, outputFile, buffer );
            }
            catch( final IOException e )
            {
                Logger.severe( e );
                Logger.err.println(this,".copyResourceToFileIfNeeded: Unable to copy resource <" + fullResourcePath + "> to file <" + outputFile +"> IOException: " + e.getMessage());
            }
        }
    }

    private static
    BufferedInputStream
    getDefaultsResourceAsStream(
        final String resourcePath
    )
    {
        // The explicit throw repeats the assert so that a missing default resource still fails
        // when assertions are disabled, with the resource name as the message.
        final InputStream inputStream = S5ResourceUtils.getResourceAsStream(DEFAULTS_RESOURCES_PATH + resourcePath);
        assert(inputStream != null) : resourcePath;
        if(inputStream == null)throw new AssertionError(resourcePath);
        return new BufferedInputStream( inputStream );
    }

    private
    void
    checkReflection
        (
            final S5Comparable    dir,
            final String        logName,
            final String        resourceType
        )
    {
        // Does nothing unless the application turns on reflect-on-reads. When it is on, the object
        // dumps itself through compareTo into a fresh log file, which the finally block closes
        // even if the dump throws. A failure to create the log is only logged as a warning.
        if (Solar5App.isReflectOnReads())
        {
            try
            {
                final PrintWriter logFile   = getSolar5App().createLogFile( logName );

                try
                {
                    dir.compareTo(null, resourceType,null, logFile);
                }
                finally
                {
                    if ( logFile != null ) logFile.close( );
                }
            }
            catch( final IOException e )
            {
                Logger.warning("Unable to create log file.");
                Logger.throwing( e );
            }
        }
    }

    private
    MasterDir
    loadMDFromResources( )
    {
        // The master directory is read as text with InputStreamReader, while every other default
        // file is read as binary through DataInputStream.
        final BufferedInputStream inStream = getDefaultsResourceAsStream(MD_PREFIX0 + MD_SUFFIX);
        final MasterDir             masterDir    = new MasterDir( );

        masterDir.read(new InputStreamReader( inStream ), MD_PREFIX0 + MD_SUFFIX );

        checkReflection( masterDir, "MasterDir_R.log", "MasterDir (Resources)");

        return masterDir;
    }

    private
    SchemeDat
    loadSCFromResources( final int schemeID )
    {
        // The scheme ID given to the constructor is zero-based, and the resource name uses ID+1,
        // so scheme ID 2 reads "schem03b.dat".
        final BufferedInputStream inStream = getDefaultsResourceAsStream(SC_PREFIX0 + (schemeID+1) + SC_SUFFIX );
        final SchemeDat schemeDat = new SchemeDat( schemeID );

        schemeDat.read( new DataInputStream( inStream ) );

        checkReflection( schemeDat, "SchemeDat_" + schemeID + "_R.log", "SchemeDat " + schemeID + " (Resources)");

        return schemeDat;
    }

    private
    Scheme3D
    loadSC3DFromResources( final int schemeID )
    {
        final BufferedInputStream inStream = getDefaultsResourceAsStream(SC_PREFIX0 + (schemeID+1) + SC_SUFFIX_3D );
        final Scheme3D scheme3D = new Scheme3D( schemeID );

        scheme3D.read( new DataInputStream( inStream ) );

        checkReflection( scheme3D, "Scheme3D_" + schemeID + "_R.log", "Scheme3D " + schemeID + " (Resources)");

        return scheme3D;
    }

    private
    Schedule loadScheduleFromResources(final int schemeID )
    {
        // Unlike the scheme objects, Schedule and SchemeHet are built without a scheme ID. Their
        // place comes only from the array slot they are stored in.
        final BufferedInputStream inStream = getDefaultsResourceAsStream(SCHED_PREFIX0 + (schemeID+1) + SCHED_SUFFIX );
        final Schedule sched = new Schedule( );

        sched.read( new DataInputStream( inStream ) );

        checkReflection( sched, "Schedule_" + schemeID + "_R.log", "Schedule " + schemeID + " (Resources)");

        return sched;
    }

    private
    SchemeHet
    loadHEFromResources( final int schemeID )
    {
        final BufferedInputStream inStream = getDefaultsResourceAsStream(HE_PREFIX0 + (schemeID+1) + HE_SUFFIX );
        final SchemeHet schemeHet = new SchemeHet( );

        schemeHet.read( new DataInputStream( inStream ) );

        checkReflection( schemeHet, "SchemeHet_" + schemeID + "_R.log", "SchemeHet " + schemeID + " (Resources)");

        return schemeHet;
    }

    private
    SummaryDat
    loadSUFromResources( )
    {
        final BufferedInputStream inStream = getDefaultsResourceAsStream(SU_PREFIX0 + SU_SUFFIX );
        final SummaryDat summaryDat = new SummaryDat( );

        summaryDat.read( new DataInputStream( inStream ));

        checkReflection( summaryDat, "SummaryDat_R.log", "SummaryDat (Resources)");

        // The flag is set after checkReflection, so the logged dump shows the value from the
        // resource, not the target flag.
        summaryDat.setNflag(NFLAG_F24_SBEED_FLAG, this.isSBEED);

        return summaryDat;
    }

    private
    void
    makeMD( )
    {
        // The util directory gets a copy only when the file is absent, so an existing util file is
        // never overwritten by these make methods.
        final File utilMD = new File( getUtilDir(), MD_PREFIX0 + MD_SUFFIX );

        if ( !utilMD.exists( ))
        {
                getMasterDir( ).writeCopy( utilMD );
        }
    }

    private
    void
    makeSC( final int schemeID )
    {
        // Reads the SchemeDat back from its slot through getSchemeDat, so this must run after
        // setSchemeDat has filled that slot.
        final File utilSC = new File( getUtilDir(), SC_PREFIX0 + (schemeID+1) + SC_SUFFIX );

        if ( !utilSC.exists( ))
        {
            getSchemeDat( schemeID ).writeCopy( utilSC );
        }
    }

    private
    void
    makeSC3D( final int schemeID )
    {
        final File utilSC3D = new File( getUtilDir(), SC_PREFIX0 + (schemeID+1) + SC_SUFFIX_3D );

        if ( !utilSC3D.exists( ))
        {
            getScheme3D( schemeID ).writeCopy( utilSC3D );
        }
    }

    private
    void
    makeHE( final int schemeID )
    {
        final File utilHE = new File( getUtilDir(), HE_PREFIX0 + (schemeID+1) + HE_SUFFIX );

        if ( !utilHE.exists( ))
        {
                getSchemeHet( schemeID ).writeCopy( utilHE );
        }
    }

    private
    void
    makeSched( final int schemeID )
    {
        final File utilSched = new File( getUtilDir(), SCHED_PREFIX0 + (schemeID+1) + SCHED_SUFFIX );

        if ( !utilSched.exists( ))
        {
                getSchedule( schemeID ).writeCopy( utilSched );
        }
    }

    private
    void
    makeSU( )
    {
        final File utilSU;

        // Like makeMD, this runs after the shared load has installed the object, so the copy
        // written is the one just read from resources.
        utilSU = new File( getUtilDir(), SU_PREFIX0 + SU_SUFFIX );

        if ( !utilSU.exists( ))
        {
                getSummaryDat( ).writeCopy( utilSU );
        }
    }

    private
    void
    loadTMYFile
        (
            final int               fileIndex,
            final ByteBuffer        buffer
        )
    {
        final File outputFile;
        String fileName;

        // Copies the resource into the TMY directory under the same name, using the caller's
        // buffer for the checksum and the copy.
        fileName = TMY_FILES[fileIndex];
        outputFile = new File(getTMYDir(), TMY_FILES[fileIndex] );        
        copyResourceToFileIfNeeded(TMY_RESOURCES_PATH,fileName,outputFile,buffer);
    }

    private
    void
    loadScheme
        (
            final int         schemeID,
            final Solar5App   solar5App
        )
    {
        // The four setters run before the four make calls, because each make method reads its
        // object back through a getter that throws on an empty slot. setSchemeDat must also come
        // before setScheme3D, since setScheme3D calls getSchemeDat, which throws while the
        // SchemeDat slot is empty.
        solar5App.showProgress("loadingSchemeDat",schemeID);
        final SchemeDat schemeDatLoaded = loadSCFromResources( schemeID );

            // The SBEED flag is set before the object is stored, so anything reading the slot sees
            // the target value.
            schemeDatLoaded.setNflag(NFLAG_F24_SBEED_FLAG, this.isSBEED);
            setSchemeDat( schemeID, schemeDatLoaded );

        solar5App.showProgress("loadingScheme3D",schemeID);
        setScheme3D( schemeID, loadSC3DFromResources( schemeID ));

        solar5App.showProgress("loadingSchemeHet",schemeID);
        setSchemeHet( schemeID, loadHEFromResources( schemeID ));

        solar5App.showProgress("loadingSchedule",schemeID);
        setSchedule( schemeID, loadScheduleFromResources( schemeID ));

        solar5App.showProgress("checkingSchemeDat",schemeID);
        makeSC( schemeID );

        solar5App.showProgress("checkingScheme3D",schemeID);
        makeSC3D( schemeID );

        solar5App.showProgress("checkingSchemeHet",schemeID);
        makeHE( schemeID );

        solar5App.showProgress("checkingSchedule",schemeID);
        makeSched( schemeID );
    }

    private
    void
    loadSchemesCommon( final Solar5App solar5App )
    {
        solar5App.showProgress("loadingMasterDirectory");
        // Runs as one task alongside the scheme tasks. It touches only the shared objects, the
        // project configuration and the data-directory setting, not the per-scheme slots.
        setMasterDir( loadMDFromResources( ));
        Logger.finer("MasterDir.ITEMS_SIZE={0}", MasterDir.ITEMS_SIZE );

        solar5App.showProgress("loadingSummaryDat");
        setSummaryDat( loadSUFromResources( ));

        final File homeDir = getHomeDir( );
        File projectCfgFile;
        File environmentCfgFile;
        ProjectCfg projectCfg;
        EnvironmentCfg environmentCfg;

        solar5App.showProgress("checkingProjectConfiguration");
        projectCfg = getProjectCfg( );
        projectCfgFile = new File( homeDir, PROJECTDIR + ".cfg" );
        // On first run the default project configuration is written to home/project.cfg. Later
        // runs read it and dump it if reflect-on-reads is on.
        if ( !projectCfgFile.exists( ))
        {
            projectCfg.write( projectCfgFile );
        }
        else
        {
            projectCfg.read( projectCfgFile );
            checkReflection(projectCfg,"ProjectCfg.log", "ProjectCfg");
        }
        // From here the data directory is the subdirectory named by the configuration, which
        // replaces the provisional home/project set by the constructor.
        setDataDir(new File(homeDir, projectCfg.getProjectdir()));

        solar5App.showProgress("checkingEnvironmentConfiguration");
        environmentCfg = null;
        environmentCfgFile = null;
        if(environmentCfg !=null && environmentCfgFile != null && environmentCfgFile.exists()) {
            environmentCfg.read(environmentCfgFile);
            checkReflection(environmentCfg, "EnvironmentCfg.log", "EnvironmentCfg");
        }

        solar5App.showProgress("checkingMasterDirectory");
        // Both copies go to the util directory, and only if they are not already there.
        makeMD( );

        solar5App.showProgress("checkingSummaryDat");
        makeSU( );
    }

    private
    void
    preload( final Solar5App solar5App )
    {
        Logger.entering( );

        {

            // Starting from the negated current time and adding the end time later gives the
            // elapsed milliseconds: a start of 1000 and an end of 1250 give -1000 + 1250 = 250.
            long duration = -System.currentTimeMillis( );

            solar5App.showProgress( "preloadStarted" );

            solar5App.showProgress( "checkingUtilDirectory" );

            // Create the tmy directory if needed

            solar5App.showProgress( "checkingTMYDirectory" );

            File tmyDir = getTMYDir();

            // Both directories are created before any task starts, because the TMY copies and the
            // util copies write into them. A failure to create either one aborts construction with
            // a RuntimeException.
            if ( !Directory.isValid(tmyDir) )
            {
                Logger.finer( "Creating tmy directory." );
                try {
                    Directory.validate(tmyDir);
                }
                catch (IOException ioe) {
                    throw new RuntimeException("Could not create: "+tmyDir, ioe);
                }
            }

// Create the UTIL directory if needed

            File utilDir = getUtilDir();

            if ( !Directory.isValid(utilDir) )
            {
                Logger.finer( "Creating util directory." );
                try {
                    Directory.validate(utilDir);
                }
                catch (IOException ioe) {
                    throw new RuntimeException("Could not create: "+utilDir, ioe);
                }
            }

            // all permits are taken up front; each preload task returns one when done
            final Semaphore semaphore =
                PRELOAD_SEMAPHORE_COUNT > 0
                    ? new Semaphore( PRELOAD_SEMAPHORE_COUNT )
                    : (Semaphore)null;

            // Taking every permit first leaves the semaphore at zero, so the final acquire can
            // succeed only after each task has handed one back.
            if ( semaphore != null )
                semaphore.acquireUninterruptibly( PRELOAD_SEMAPHORE_COUNT );

                solar5App.showProgress("loadingTMYFiles");

            // Each iteration copies the loop index into a final local, so every task sees its own
            // index rather than the changing loop variable.
            for ( int i=0; i < TMY_FILES.length; ++i )
            {
                final int tmyIndex = i;

                if ( WANT_CONCURRENT_TMY_PRELOADS )
                {
                    Solar5App.execute
                            (
                                    new Runnable( )
                                    {
                                        public final void run( )
                                        {
                                            // Each task makes its own buffer, because a ByteBuffer
                                            // carries position and limit state that concurrent
                                            // copies would otherwise disturb.
                                            final ByteBuffer buffer = S5ResourceUtils.createDefaultSizeByteBuffer();

                                            loadTMYFile( tmyIndex, buffer );

                                            // The permit is returned only after loadTMYFile comes
                                            // back, so a load that throws returns no permit.
                                            semaphore.release( );
                                        }
                                    }
                            );
                }
                else
                {
                    final ByteBuffer buffer = S5ResourceUtils.createDefaultSizeByteBuffer();

                    loadTMYFile( tmyIndex, buffer );

                    semaphore.release( );
                }
            }

            // Scheme tasks write to different array slots, and each slot write goes through the
            // array's lock in the Internal setters.
            for ( int i = 0; i < MasterDir.ITEMS_SIZE; i++ )
            {
                final int schemeID = i;

                if ( WANT_CONCURRENT_SCHEME_PRELOADS )
                {
                    Solar5App.execute
                            (
                                    new Runnable( )
                                    {
                                        public final void run( )
                                        {
                                            Logger.entering("SchemeID: {0}", schemeID );

                                            loadScheme( schemeID, solar5App );

                                            semaphore.release( );

                                            Logger.exiting("SchemeID: " + schemeID );
                                        }
                                    }
                            );
                }
                else
                {
                    Logger.entering("SchemeID: {0}", schemeID );
                    loadScheme( schemeID, solar5App );
                    semaphore.release( );
                    Logger.exiting("SchemeID: " + schemeID );
                }
            }

            // The shared load runs as its own task, so it can overlap with the scheme loads. It
            // counts as the single permit held by SCHEMES_COMMON_PRELOAD_SEMAPHORE_COUNT.
            if ( WANT_CONCURRENT_SCHEMES_COMMON_PRELOADS )
            {
                Solar5App.execute
                        (
                                new Runnable( )
                                {
                                    public final void run( )
                                    {
                                        Logger.entering("<loadSchemesCommon>");

                                        loadSchemesCommon( solar5App );

                                        semaphore.release( );

                                        Logger.exiting("<loadSchemesCommon>");
                                    }
                                }
                        );
            }
            else
            {
                Logger.entering("<loadSchemesCommon>");
                loadSchemesCommon( solar5App );
                semaphore.release( );
                Logger.exiting("<loadSchemesCommon>");
            }
            if ( semaphore != null )
            {
                Logger.info("WILL Wait: {0}",semaphore);
                // Waits for all PRELOAD_SEMAPHORE_COUNT permits, which is 51 TMY files +
                // MasterDir.ITEMS_SIZE schemes + 1 shared load, then gives them all back so the
                // semaphore ends full.
                semaphore.acquireUninterruptibly( PRELOAD_SEMAPHORE_COUNT );
                semaphore.release( PRELOAD_SEMAPHORE_COUNT );
                Logger.info("DID Wait: {0}",semaphore);
            }

            duration += System.currentTimeMillis( );

            Logger.info("preload completed in {0} millis.",duration);

        }

        Logger.exiting( );
    }


    /**
     * The counter is static, so it is shared by every server instance. It is incremented without
     * synchronization.
     */
    private static int ncalcs = 0;

    public int getNcalcs( ) {
        return ncalcs;
    }

    /**
     * Ensures the data directory exists, logs the target scheme's kernel flags before and after,
     * and delegates the calculation to the kernel runner.
     */
    public
    void
    runKernel( final Solar5DataIntegrity SDI ) {
        Logger.entering();

        {   // If we require the data directory, make sure it exists

            final File dataDir = getDataDir( );

            if ( !Directory.isValid(dataDir) ) {

                Logger.finer( "Creating {0}", dataDir );

                try {
                    Directory.validate(dataDir);
                }
                catch (IOException ioe) {
                    throw new RuntimeException("Could not create: "+dataDir, ioe);
                }
            }
        }

        Logger.finer( "Looking for data in {0}", getDataDir() );
        Logger.finer( "Looking for tmy in {0}", getTMYDir()  );
        Logger.finer( "Looking for util in {0}", getUtilDir() );
        Logger.finer( "Looking for logs in {0}", getLogDir()  );

        {
            Logger.finer("Will recalc...");

            // The data-integrity helper returns a one-based scheme number, and subtracting 1 gives
            // the array index, so 1 selects slot 0.
            final int schemeCalcID = SDI.getSchemeCalcIDFortran()-1;

            {   // status of SchemeDat before we call...
                final SchemeDat schemeDat = getSchemeDat( schemeCalcID );
                Logger.finer("KERNEL STATUS (BEFORE): schemeID: {0}",schemeCalcID);
                // The labels give one-based flag numbers and the arguments are zero-based indexes,
                // so index 50 is flag 51, 53 is flag 54 and 79 is flag 80.
                Logger.finer("NFLAG_F51_KERNEL_CALCULATION_SUCCESS: {0}",schemeDat.getNflag(50));
                Logger.finer("NFLAG_F54_KERNEL_CALCULATION_SUCCESS: {0}",schemeDat.getNflag(53));
                Logger.finer("NFLAG_F80_GOOD_KERNEL_CALC: {0}",schemeDat.getNflag(79));
            }

            // A blocked event thread, a calculation already in progress or a missing native
            // library is logged and swallowed. The method then goes on to log status and increment
            // the counter as if the run had finished.
            try {   // Run the calculation on the kernel
                getKernelRunner().runKernel(SDI);
            }
            catch(
                    final OperationWouldBlockEventDispatchThreadException
                    |    KernelInProgressException
                    |    UnsatisfiedLinkError kernelError )
            {
                Logger.severe(kernelError);
            }
            {   // status of SchemeDat after the calculation call...
                final SchemeDat schemeDat = getSchemeDat( schemeCalcID );
                Logger.finer("KERNEL STATUS (AFTER): schemeID: {0}",schemeCalcID);
                Logger.finer("NFLAG_F51_KERNEL_CALCULATION_SUCCESS: {0}",schemeDat.getNflag(50));
                Logger.finer("NFLAG_F54_KERNEL_CALCULATION_SUCCESS: {0}",schemeDat.getNflag(53));
                Logger.finer("NFLAG_F80_GOOD_KERNEL_CALC: {0}",schemeDat.getNflag(79));
            }

            // Counts every call that gets this far, including ones whose kernel run threw one of
            // the caught errors above.
            ++ncalcs;
        }

        Logger.exiting( );
    }

    /**
     * Before a kernel run, writes into the data directory each object whose isSynced reports
     * false. Objects already in sync are skipped, so the files on disk must already match them.
     */
    @Override
    public
    void
    sendFilesToKernel( ) {
        Logger.entering( );

        long duration = -System.currentTimeMillis();

            {   // setup

                final File    dataDir = getDataDir();

                {
                    final MasterDir masterDir = getMasterDir( );
                    // The master directory and project configuration get no "before" copy. The
                    // project configuration goes to the home directory, not the data directory.
                    if ( !masterDir.isSynced()) {
                        final File masterDat = new File( dataDir, "master.dir" );
                        masterDir.write(masterDat);
                    }
                }

                {
                    final ProjectCfg  projectCfg;

                    projectCfg = getProjectCfg();

                    if ( !projectCfg.isSynced( )) {
                        writeProjectcfg();
                    }
                }

                // only write out the files that need it...

                final boolean storeBeforeData = Solar5App.getStoreBeforeData();

                // For every scheme, each of its four objects is written only if changed. When
                // storeBeforeData is set, a second copy goes to the "before" file name, except for
                // Scheme3D.
                for ( int i=0; i < MasterDir.ITEMS_SIZE; ++i )
                {
                    Logger.finer("SchemeID: {0}",i);

                    { final SchemeDat schemeDat = getSchemeDat(i);
                            if ( !schemeDat.isSynced()) {
                                schemeDat.write(new File(dataDir, SC_PREFIX + (i+1) + SC_SUFFIX));
                                if(storeBeforeData){
                                    schemeDat.write(new File(dataDir, SC_PREFIX + (i+1) + SC_SUFFIX_BEFORE));
                                }
                            }
                        }

                    { final Scheme3D scheme3D = getScheme3D(i);
                            if ( !scheme3D.isSynced()) {
                                scheme3D.write(new File(dataDir, SC_PREFIX + (i+1) + SC_SUFFIX_3D));
                                // Any existing bm3d file is deleted before a new one is written,
                                // so the file written after it never holds leftover content.
                                final File sc3dbm3d = new File( dataDir, SC_PREFIX + (i+1) + SC_SUFFIX_BM3D );
                                if ( sc3dbm3d.exists()) sc3dbm3d.delete();
                                scheme3D.writeBm3d( sc3dbm3d);
                            }
                        }

                    { final SchemeHet schemeHet = getSchemeHet(i);
                            if ( !schemeHet.isSynced()) {
                                schemeHet.write(new File(dataDir, HE_PREFIX + (i+1) + HE_SUFFIX));
                                if(storeBeforeData){
                                    schemeHet.write(new File(dataDir, HE_PREFIX + (i+1) + HE_SUFFIX_BEFORE));
                                }
                            }
                        }

                    { final Schedule schedule = getSchedule(i);
                            if ( !schedule.isSynced()) {
                                schedule.write(new File(dataDir, SCHED_PREFIX + (i+1) + SCHED_SUFFIX));
                                if(storeBeforeData){
                                    schedule.write(new File(dataDir, SCHED_PREFIX + (i+1) + SCHED_SUFFIX_BEFORE));
                                }
                            }
                        }
                }

                {
                    final SummaryDat summaryDat = getSummaryDat();
                    if ( !summaryDat.isSynced()) {
                        summaryDat.write(new File(dataDir, SU_PREFIX + SU_SUFFIX));
                        if(storeBeforeData){
                            summaryDat.write(new File(dataDir, SU_PREFIX + SU_SUFFIX_BEFORE));
                        }
                    }
                }

                {
                    // The strategy file has no "before" copy in any of the write paths.
                    final StratDat stratDat = getStratDat();
                    if ( !stratDat.isSynced()) {
                        stratDat.write(new File(dataDir, ST_PREFIX + ST_SUFFIX));
                    }
                }
            }

        duration += System.currentTimeMillis( );

            Logger.finer("Write files completed in {0} milliseconds.",duration);
    }
    /**
     * After a kernel run, reads every kernel file back into the existing objects, with no sync
     * check. A file missing from the data directory makes the corresponding read fail.
     */
    @Override
    public
    void
    receiveFilesFromKernel()
    {
        Logger.entering( );

        long duration = -System.currentTimeMillis();

        {

            final File                dataDir     = getDataDir();

            {
                final MasterDir masterDir = getMasterDir( );

                // The objects are read in place, so listeners on them stay attached and no setter
                // runs.
                masterDir.read( new File( dataDir, "master.dir" ));
                checkReflection( masterDir, "MasterDir_C.log", "MasterDir (Computed)");
            }

            // The first pass reads each scheme's SchemeDat, SchemeHet and Schedule. The 3D pass
            // comes after the summary and strategy reads because it uses SchemeDat values that
            // must already be fresh.
            for ( int i=0; i < MasterDir.ITEMS_SIZE; i++ )
            {
                {   // import the SCHEMES
                    final SchemeDat schemeDat = getSchemeDat( i );

                    schemeDat.read(new File(dataDir, SC_PREFIX + (i+1) + SC_SUFFIX));
                    checkReflection(schemeDat, "SchemeDat_" + i + "_C.log", "SchemeDat " + i + " (Computed)");

                    final SchemeHet schemeHet = getSchemeHet(i);
                    schemeHet.read(new File(dataDir, HE_PREFIX + (i+1) + HE_SUFFIX));
                    checkReflection(schemeHet, "SchemeHet_" + i + "_C.log", "SchemeHet " + i + " (Computed)");

                    final Schedule sched = getSchedule(i);
                    sched.read(new File(dataDir, SCHED_PREFIX + (i+1) + SCHED_SUFFIX));
                    checkReflection(sched, "Schedule_" + i + "_C.log", "Schedule " + i + " (Computed)");
                }
            }

            {
                final SummaryDat summaryDat = getSummaryDat();
                // "b.dat" is the same string as SU_SUFFIX and ST_SUFFIX, so these are the files
                // that sendFilesToKernel writes.
                summaryDat.read(new File(dataDir, SU_PREFIX + "b.dat"));
                checkReflection(summaryDat, "SummaryDat_C.log", "SummaryDat (Computed)");
            }

            {
                final StratDat stratDat = getStratDat();
                stratDat.read(new File(dataDir, ST_PREFIX + "b.dat"));
                checkReflection(stratDat, "StrategyDat_C.log", "StrategyDat (Computed)");
            }

            // done with COMMON read of newly created kernel files.

            // now read the 3D files and import the panel cells from the SchemeDat values

            for ( int i=0; i < MasterDir.ITEMS_SIZE; ++i )
            {
                Logger.finer("SchemeID: {0}",i);

                {
                    final Scheme3D scheme3D = getScheme3D(i);

                    scheme3D.read(new File(dataDir, SC_PREFIX + (i+1) + SC_SUFFIX_3D));

                    // The 3D file and its bm3d companion are both read, with mode 1 here, while
                    // loadUserData passes 2 when it reads a user file.
                    scheme3D.readBm3d( 1, new File( dataDir, SC_PREFIX + (i+1) + SC_SUFFIX_BM3D ));

                    checkReflection(scheme3D, "Scheme3D_" + i + "_C.log", "Scheme3D " + i + " (Computed)");

                    {   // update the 3D model if it needs it
                        final SchemeDat schemeDat = getSchemeDat(i);

                        // Floors are truncated by the int cast, so 3.7 becomes 3. The last
                        // argument is the gap between floor-to-floor and floor-to-ceiling heights:
                        // 3.5 and 3.0 give 0.5.
                        scheme3D.importCellsPanelIfNecessary(i, (int) schemeDat.getFloors(), schemeDat.getAreat(), schemeDat.getFltoce(), schemeDat.getFltofl() - schemeDat.getFltoce());
                    }
                }
            }
        }

        duration += System.currentTimeMillis();

        Logger.finer("Read files completed in {0} milliseconds.",duration);


        Logger.exiting( );
    }

    /**
     * These path getters serve the kernel runner. The "HEED" path is the home directory itself,
     * whereas getHeedDir returns its parent.
     */
    @Override
    public String getHEEDDirPath() {
        return getHomeDir().getPath();
    }

    @Override
    public String getProjectDirPath() {
        return getDataDir().getPath();
    }

    @Override
    public String getUtilDirPath() {
        return getUtilDir().getPath();
    }

    @Override
    public String getTMYDirPath() {
        return getTMYDir().getPath();
    }

@Override
    public String getLogDirPath() {
        return getLogDir().getPath();
    }

    /**
     * Returns the last path element of the current data directory, which is the project's folder
     * name.
     */
    public
    String
    getProjectDirName()
    {
        return getDataDir().getName();
    }

    /**
     * Writes every changed object to the data directory, then reads all of them back so the
     * in-memory objects match exactly what was written.
     */
    public
    void
    storeAndLoadServer()
    {
        Logger.entering( );

        // store unsynced data
        {
            final File dataDir = getDataDir( );

            if ( !Directory.isValid(dataDir) ) {

                Logger.finer( "Creating {0}", dataDir );

                try {
                    Directory.validate(dataDir);
                }
                catch (IOException ioe) {
                    Logger.severe(ioe);
                    throw new RuntimeException("Could not create: "+dataDir, ioe);
                }
            }

            {
                final MasterDir masterDir = getMasterDir( );
                if ( !masterDir.isSynced( )) {
                    final File masterDat = new File( dataDir, "master.dir" );
                    masterDir.write(masterDat);
                }
            }

            {
                final ProjectCfg  projectCfg;

                projectCfg = getProjectCfg();

                if ( !projectCfg.isSynced( )) {
                    writeProjectcfg();
                }
            }

            // The write steps here match sendFilesToKernel, apart from the order of Schedule and
            // Scheme3D within each scheme.
            final boolean storeBeforeData = Solar5App.getStoreBeforeData();

            for ( int i = 0; i < MasterDir.ITEMS_SIZE; ++i )
            {
                Logger.finer("SchemeID: {0}",i);

                {
                    final SchemeDat schemeDat = getSchemeDat( i );

                    if ( !schemeDat.isSynced( )) {

                        schemeDat.write(new File(dataDir, SC_PREFIX + (i+1) + SC_SUFFIX));
                        if(storeBeforeData) {
                            schemeDat.write(new File(dataDir, SC_PREFIX + (i+1) + SC_SUFFIX_BEFORE));
                        }
                    }
                }

                {
                    final Schedule schedule = getSchedule(i);

                    if ( !schedule.isSynced( )) {
                        schedule.write(new File(dataDir, SCHED_PREFIX + (i+1) + SCHED_SUFFIX));
                        if(storeBeforeData) {
                            schedule.write(new File(dataDir, SCHED_PREFIX + (i+1) + SCHED_SUFFIX_BEFORE));
                        }
                    }
                }

                {
                    final Scheme3D scheme3D = getScheme3D(i);

                    if ( !scheme3D.isSynced( )) {
                        scheme3D.write(new File(dataDir, SC_PREFIX + (i+1) + SC_SUFFIX_3D));
                        final File sc3dbm3d = new File( dataDir, SC_PREFIX + (i+1) + SC_SUFFIX_BM3D );
                        if ( sc3dbm3d.exists()) sc3dbm3d.delete();
                        scheme3D.writeBm3d( sc3dbm3d );
                    }
                }

                {
                    final SchemeHet schemeHet = getSchemeHet(i);

                    if ( !schemeHet.isSynced( )) {
                        schemeHet.write(new File(dataDir, HE_PREFIX + (i+1) + HE_SUFFIX));
                        if(storeBeforeData) {
                            schemeHet.write(new File(dataDir, HE_PREFIX + (i+1) + HE_SUFFIX_BEFORE));
                        }
                    }
                }
            }

            {
                final SummaryDat summaryDat = getSummaryDat();
                if ( !summaryDat.isSynced( )) {
                    summaryDat.write(new File(dataDir, SU_PREFIX + SU_SUFFIX));
                    if(storeBeforeData) {
                        summaryDat.write(new File(dataDir, SU_PREFIX + SU_SUFFIX_BEFORE));
                    }
                }
            }
            {
                final StratDat stratDat = getStratDat();
                if ( !stratDat.isSynced( )) {
                    stratDat.write(new File(dataDir, ST_PREFIX + ST_SUFFIX));
                }
            }
        }
        
        // read everything back
        {

            // The read-back has the same shape as receiveFilesFromKernel, but it skips the
            // reflection dumps and the cell import, and it names the master file through
            // MD_PREFIX.
            final File                dataDir     = getDataDir();
            final MasterDir masterDir = getMasterDir();

            masterDir.read(new File(dataDir, MD_PREFIX + MD_SUFFIX));

            for ( int i = 0; i < MasterDir.ITEMS_SIZE; ++i )
            {
                final SchemeDat schemeDat = getSchemeDat( i );
                   schemeDat.read(new File(dataDir, SC_PREFIX + (i+1) + SC_SUFFIX));

                final SchemeHet schemeHet = getSchemeHet(i);
                    schemeHet.read(new File(dataDir, HE_PREFIX + (i+1) + HE_SUFFIX));

                final Schedule sched = getSchedule(i);
                 sched.read(new File(dataDir, SCHED_PREFIX + (i+1) + SCHED_SUFFIX));
            }

            final SummaryDat summaryDat = getSummaryDat();
                    summaryDat.read(new File(dataDir, SU_PREFIX + SU_SUFFIX));

            final StratDat stratDat = getStratDat( );
                stratDat.read(new File(dataDir, ST_PREFIX + ST_SUFFIX));

            // 3D files are read after the other files, as in receiveFilesFromKernel.
            for ( int i = 0; i < MasterDir.ITEMS_SIZE; i++ )
            {
                Logger.finer("SchemeID: {0}",i);

                final Scheme3D scheme3D = getScheme3D(i);

                if( scheme3D != null ) {
                    scheme3D.read(new File(dataDir, SC_PREFIX + (i+1) + SC_SUFFIX_3D));
                    scheme3D.readBm3d( 1, new File( dataDir, SC_PREFIX + (i+1) + SC_SUFFIX_BM3D ));
                }
            }
        }

        Logger.exiting( );
    }

    /**
     * Replaces one scheme's SchemeDat, Scheme3D, SchemeHet and Schedule with the bundled defaults,
     * writes them to the data directory and installs them in the slots.
     */
    public
    void
    resetData
    (
            final int schemeID
    )
    {
        Logger.entering( schemeID );

        final Solar5App solar5App = getSolar5App( );
        final boolean storeBeforeData = Solar5App.getStoreBeforeData();

        // IDs outside 0 to 8 return before the menu mode changes, so no restore is needed.
        // Accepted IDs map to files numbered 1 to 9.
        if ( schemeID < 0 || schemeID > 8 ) return;
        // Keeps the previous menu mode for the restore at the end.
        final int    oldMenuMode = solar5App.setMenumode( 2 );

        {// 1. ensure that server files are synced

            final File dataDir = getDataDir( );

            {   // If we require the data directory, make sure it exists.

                if ( !Directory.isValid(dataDir) ) {

                    Logger.finer( "Creating {0}", dataDir );

                    try {
                        Directory.validate(dataDir);
                    }
                    catch (IOException ioe) {
                        throw new RuntimeException("Could not create: "+dataDir, ioe);
                    }
                }
            }


            {   // Make sure the MASTER file is populated before doing template reset.

                // The master directory and project configuration are written only if they changed,
                // so the files for the whole project exist before the scheme files are replaced.
                final MasterDir masterDir = getMasterDir( );

                if ( !masterDir.isSynced( )) {
                    final File masterDat = new File( dataDir, "master.dir" );
                    masterDir.write(masterDat);
                }
            }

            {   // Make sure the PROJECTCFG is populated before doing template reset.

                final ProjectCfg projectCfg;

                projectCfg = getProjectCfg();

                if ( !projectCfg.isSynced( )) {
                    writeProjectcfg();
                }
            }
        }

        {// 2. Reset all member variables.

            // Load defaults to server.

                {
                    // The SBEED flag is set before the write, so the file on disk and the
                    // installed object both carry the target value.
                    final SchemeDat schemeDat = loadSCFromResources(schemeID);
                    schemeDat.setNflag(NFLAG_F24_SBEED_FLAG, this.isSBEED);
                    schemeDat.write(new File(getDataDir(), SC_PREFIX + (schemeID+1) + SC_SUFFIX));
                    if(storeBeforeData) {
                        schemeDat.write(new File(getDataDir(), SC_PREFIX + (schemeID+1) + SC_SUFFIX_BEFORE));
                    }
                    setSchemeDat(schemeID, schemeDat);
                }

                {
                    // Only the 3D file is written here. The bm3d file is not touched by a reset.
                    final Scheme3D scheme3D = loadSC3DFromResources(schemeID);
                                      scheme3D.write(new File(getDataDir(), SC_PREFIX + (schemeID+1) + SC_SUFFIX_3D));
                    setScheme3D(schemeID, scheme3D);
                }

                {
                    final SchemeHet schemeHet = loadHEFromResources(schemeID);
                    schemeHet.write(new File(getDataDir(), HE_PREFIX + (schemeID+1) + HE_SUFFIX));
                    if(storeBeforeData) {
                        schemeHet.write(new File(getDataDir(), HE_PREFIX + (schemeID+1) + HE_SUFFIX_BEFORE));
                    }
                    setSchemeHet(schemeID, schemeHet);
                }

                {
                    final Schedule schedule = loadScheduleFromResources(schemeID);
                    schedule.write(new File(getDataDir(), SCHED_PREFIX + (schemeID+1) + SCHED_SUFFIX));
                    if(storeBeforeData) {
                        schedule.write(new File(getDataDir(), SCHED_PREFIX + (schemeID+1) + SCHED_SUFFIX_BEFORE));
                    }
                    setSchedule(schemeID, schedule);
                }
    }

    // Restores the mode saved at the start. It is reached only when every step above completes
    // without throwing.
    solar5App.setMenumode( oldMenuMode );

        Logger.exiting( );
    }


    /**
     * Returns the directory that contains the home directory.
     */
    public
    File
    getHeedDir( )
    {
        return getHomeDir().getParentFile();
    }

    /**
     * Opens the user's project: each file that exists in the data directory is read over the
     * matching in-memory object, so missing files leave the preloaded defaults in place. Any file
     * that is not the latest version makes the helper recalculate every scheme.
     */
    public
    void
    loadUserData(final Solar5DataIntegrity SDI)
    {
        Logger.entering( );

        // make sure the user project directory exists
        final File dataDir = getDataDir( );

        if ( !Directory.isValid(dataDir) ) {

            Logger.finer( "Creating {0}", dataDir );

            try {
                Directory.validate(dataDir);
            }
            catch (IOException ioe) {
                throw new RuntimeException("Could not create: "+dataDir, ioe);
            }
        }

        {   // If the master.dir is zero length, recover it
            // An existing but empty master file triggers recovery instead of a read. When the file
            // is missing, the master directory keeps whatever it held.
            final File mdFile = new File( dataDir, MD_PREFIX + MD_SUFFIX );

            if ( mdFile.exists( )) {
                final MasterDir masterDir = getMasterDir( );
                if ( mdFile.length( ) == 0 ) {
                    masterDir.RecoverEmptyMasterDir();
                }
                else {
                masterDir.read( mdFile );
                checkReflection( masterDir, "MasterDir_U.log", "MasterDir (User Data)");
            }
        }
        }

        for ( int scanScheme = 0; scanScheme < MasterDir.ITEMS_SIZE; ++scanScheme )
        {
            {
                final File datFile = new File( dataDir, SC_PREFIX + (scanScheme+1) + SC_SUFFIX );

                if ( datFile.exists( ))
                {
                    final SchemeDat schemeDat = getSchemeDat( scanScheme );

                    schemeDat.read( datFile );
                    // One outdated file is enough to set the recalc flag, and nothing here clears
                    // it again.
                    if ( !schemeDat.isLatestVersion( ))
                        SDI.setRecalcAllSchemes( true );
                    checkReflection( schemeDat, "SchemeDat_" + scanScheme + "_U.log", "SchemeDat " + scanScheme + " (User Data)");
                }
            }

            {
                final File hetFile = new File( dataDir, HE_PREFIX + (scanScheme+1) + HE_SUFFIX );

                if ( hetFile.exists( ))
                {
                    final SchemeHet schemeHet = getSchemeHet( scanScheme );

                    schemeHet.read( hetFile );
                    if ( !schemeHet.isLatestVersion( ))
                        SDI.setRecalcAllSchemes( true );
                    checkReflection( schemeHet, "SchemeHet_" + scanScheme + "_U.log", "SchemeHet " + scanScheme + " (User Data)");
                }
            }

            {
                final File schedFile = new File( dataDir, SCHED_PREFIX + (scanScheme+1) + SCHED_SUFFIX );

                if ( schedFile.exists() )
                {
                    final Schedule sched = getSchedule( scanScheme );

                    sched.read( schedFile );
                    if ( !sched.isLatestVersion( ))
                        SDI.setRecalcAllSchemes( true );
                    checkReflection( sched, "Schedule_" + scanScheme + "_U.log", "Schedule " + scanScheme + " (User Data)");
                }
            }
        }

        {
            final File summaryFile = new File( dataDir, SU_PREFIX + SU_SUFFIX );

            if ( summaryFile.exists( ))
            {
                final SummaryDat summaryDat = getSummaryDat( );

                summaryDat.read( summaryFile );
                if ( !summaryDat.isLatestVersion( ))
                    SDI.setRecalcAllSchemes( true );
                checkReflection( summaryDat, "SummaryDat_U.log", "SummaryDat (User Data)");
            }
        }

        {
            final File stratFile = new File( dataDir, ST_PREFIX + ST_SUFFIX );

            if ( stratFile.exists( ))
            {
                final StratDat stratDat = getStratDat( );

                stratDat.read( stratFile );
                if ( !stratDat.isLatestVersion() )
                    SDI.setRecalcAllSchemes( true );
                checkReflection( stratDat, "StrategyDat_U.log", "StrategyDat (User Data)");
            }
        }

        // Scheme3D is handled after the SchemeDat reads, because the cell import below uses the
        // floors, area and heights those reads set.
        for( int i = 0; i < MasterDir.ITEMS_SIZE; ++i)
        {
            Logger.finer("SchemeID: {0}",i);

            final Scheme3D scheme3D = getScheme3D(i);
            final File scheme3DFile = new File( dataDir, SC_PREFIX + (i+1) + SC_SUFFIX_3D );

            if ( scheme3DFile.exists( )) {
                scheme3D.read(scheme3DFile);
                checkReflection(scheme3D, "Scheme3D_" + i + "_U.log", "Scheme3D " + i + " (User Data)");
            }

            final File sc3dbm3d = new File( dataDir, SC_PREFIX + (i+1) + SC_SUFFIX_BM3D );

            // A saved bm3d file is used as-is with mode 2. Without one, the cells are rebuilt from
            // SchemeDat the same way receiveFilesFromKernel does.
            if ( sc3dbm3d.exists( ))
            {
                scheme3D.readBm3d( 2, sc3dbm3d );
            }
            else
            {
                final SchemeDat schemeDat = getSchemeDat(i);

                scheme3D.importCellsPanelIfNecessary( i, (int)schemeDat.getFloors(), schemeDat.getAreat(), schemeDat.getFltoce(), schemeDat.getFltofl() - schemeDat.getFltoce());
            }

            checkReflection(scheme3D, "Scheme3D_" + i + "_U.log", "Scheme3D " + i + " (User Data)");
        }

        Logger.exiting( );
    }

    /**
     * Writes the project to the data directory. The master directory, configuration, SchemeDat,
     * summary and strategy are written only if changed, while Scheme3D, SchemeHet and Schedule are
     * written every time.
     */
    public
    void
    store( )
    {
        Logger.entering( );

        final File dataDir = getDataDir( );

        if ( !Directory.isValid(dataDir) ) {

            Logger.finer( "Creating {0}", dataDir );

            try {
                Directory.validate(dataDir);
            }
            catch (IOException ioe) {
                throw new RuntimeException("Could not create: "+dataDir, ioe);
            }
        }

        {
            final MasterDir masterDir = getMasterDir( );
            if ( !masterDir.isSynced( )) {
                final File masterDat = new File( dataDir, "master.dir" );
                masterDir.write(masterDat);
            }
        }

        {
            final ProjectCfg projectCfg = getProjectCfg();

            if ( !projectCfg.isSynced( ))
                writeProjectcfg();
        }

        final boolean storeBeforeData = Solar5App.getStoreBeforeData();

        for ( int i = 0; i < MasterDir.ITEMS_SIZE; ++i )
        {
            Logger.finer("SchemeID: {0}",i);

            {
                final SchemeDat schemeDat = getSchemeDat( i );

                if ( !schemeDat.isSynced()) {

                    schemeDat.write(new File(dataDir, SC_PREFIX + (i+1) + SC_SUFFIX));
                    if(storeBeforeData) {
                        schemeDat.write(new File(dataDir, SC_PREFIX + (i+1) + SC_SUFFIX_BEFORE));
                    }
                }
            }

            {
                final Scheme3D scheme3D = getScheme3D(i);

                // Written with no isSynced check, unlike the SchemeDat above it.
                scheme3D.write(new File(dataDir, SC_PREFIX + (i+1) + SC_SUFFIX_3D));
            }

            {
                final SchemeHet schemeHet = getSchemeHet( i );

                schemeHet.write(new File(dataDir, HE_PREFIX + (i+1) + HE_SUFFIX));
                if(storeBeforeData) {
                    schemeHet.write(new File(dataDir, HE_PREFIX + (i+1) + HE_SUFFIX_BEFORE));
                }
            }

            {
                final Schedule sched = getSchedule( i );

                sched.write(new File(dataDir, SCHED_PREFIX + (i+1) + SCHED_SUFFIX));
                if(storeBeforeData) {
                    sched.write(new File(dataDir, SCHED_PREFIX + (i+1) + SCHED_SUFFIX_BEFORE));
                }
            }
        }

        {
            final SummaryDat summaryDat = getSummaryDat();

            if ( !summaryDat.isSynced( ))
            {
                summaryDat.write(new File(dataDir, SU_PREFIX + SU_SUFFIX));
                if(storeBeforeData) {
                    summaryDat.write(new File(dataDir, SU_PREFIX + SU_SUFFIX_BEFORE));
                }
            }
        }

        {
            final StratDat stratDat = getStratDat();

            if ( !stratDat.isSynced()) {
                stratDat.write(new File(dataDir, ST_PREFIX + ST_SUFFIX));
            }
        }

        // The bm3d files are written in a separate pass after all the other files, and this pass
        // covers every scheme.
        for ( int i = 0; i < MasterDir.ITEMS_SIZE; ++i )
        {
            final Scheme3D scheme3D = getScheme3D( i );
            scheme3D.writeBm3d( new File( dataDir, SC_PREFIX + (i+1) + SC_SUFFIX_BM3D ));
        }


        Logger.exiting( );
    }

    /**
     * Writes every object unconditionally, including the project configuration in the home
     * directory, so the data directory ends up with a full set of files.
     */
    public
    void
    storeProject( )
    {
        Logger.entering( );

        final File dataDir = getDataDir( );

        if ( !Directory.isValid(dataDir) ) {

            Logger.finer( "Creating {0}", dataDir );

            try {
                Directory.validate(dataDir);
            }
            catch (IOException ioe) {
                throw new RuntimeException("Could not create: "+dataDir, ioe);
            }
        }

        {
            // No sync check here, so master.dir is rewritten even when unchanged.
            final MasterDir masterDir = getMasterDir( );
            final File masterDat = new File( dataDir, "master.dir" );
            masterDir.write(masterDat);
        }

        {
            writeProjectcfg();
        }

        final boolean storeBeforeData = Solar5App.getStoreBeforeData();

        for ( int i = 0; i < MasterDir.ITEMS_SIZE; ++i )
        {
            Logger.finer("SchemeID: {0}",i);

            {
                final SchemeDat schemeDat = getSchemeDat( i );
                schemeDat.write(new File(dataDir, SC_PREFIX + (i+1) + SC_SUFFIX));
                if(storeBeforeData) {
                    schemeDat.write(new File(dataDir, SC_PREFIX + (i + 1) + SC_SUFFIX_BEFORE));
                }
            }

            {
                final Scheme3D scheme3D = getScheme3D(i);
                scheme3D.write(new File(dataDir, SC_PREFIX + (i+1) + SC_SUFFIX_3D));
                scheme3D.writeBm3d(new File(dataDir, SC_PREFIX + (i+1) + SC_SUFFIX_BM3D));
            }

            {
                final SchemeHet schemeHet = getSchemeHet( i );
                schemeHet.write(new File(dataDir, HE_PREFIX + (i+1) + HE_SUFFIX));
                if(storeBeforeData) {
                    schemeHet.write(new File(dataDir, HE_PREFIX + (i+1) + HE_SUFFIX_BEFORE));
                }
            }

            {
                final Schedule sched = getSchedule( i );
                sched.write(new File(dataDir, SCHED_PREFIX + (i+1) + SCHED_SUFFIX));
                if(storeBeforeData) {
                    sched.write(new File(dataDir, SCHED_PREFIX + (i+1) + SCHED_SUFFIX_BEFORE));
                }
            }
        }

        {
            final SummaryDat summaryDat = getSummaryDat();
            summaryDat.write(new File(dataDir, SU_PREFIX + SU_SUFFIX ));
            if(storeBeforeData) {
                summaryDat.write(new File(dataDir, SU_PREFIX + SU_SUFFIX_BEFORE));
            }
        }

        {
            final StratDat stratDat = getStratDat( );
            stratDat.write( new File( dataDir, ST_PREFIX + ST_SUFFIX ));
        }

        Logger.exiting( );
    }

    /**
     * Writes a single scheme's files plus the shared master directory, configuration and strategy
     * file. The summary file is not written here.
     */
    public
    void
    storeScheme(final int scheme)
    {
        Logger.entering( scheme );

        final File dataDir = getDataDir( );

        // Uses mkdirs directly instead of Directory.validate, and its result is not checked.
        if ( !dataDir.exists())
        {
            dataDir.mkdirs();
        }

        {
            final MasterDir masterDir = getMasterDir( );
            if ( !masterDir.isSynced( )) {
                final File masterDat = new File( dataDir, "master.dir" );
                masterDir.write(masterDat);
            }
        }

        {
            final ProjectCfg projectCfg = getProjectCfg();
            if ( !projectCfg.isSynced( ))
                writeProjectcfg();
        }

        final boolean storeBeforeData = Solar5App.getStoreBeforeData();

        {
            final SchemeDat schemeDat = getSchemeDat( scheme );

            if ( !schemeDat.isSynced()) {
                schemeDat.write(new File(dataDir, SC_PREFIX + (scheme+1) + SC_SUFFIX));
                if(storeBeforeData) {
                    schemeDat.write(new File(dataDir, SC_PREFIX + (scheme + 1) + SC_SUFFIX_BEFORE));
                }
            }
        }

        {
            // The 3D file is always written. Its bm3d file is not written by this method.
            final Scheme3D scheme3D = getScheme3D( scheme );
            scheme3D.write(new File(dataDir, SC_PREFIX + (scheme+1) + SC_SUFFIX_3D));
        }

        {
            final SchemeHet schemeHet = getSchemeHet( scheme );

            if ( !schemeHet.isSynced()) {
                schemeHet.write(new File(dataDir, HE_PREFIX + (scheme+1) + HE_SUFFIX));
                if(storeBeforeData) {
                    schemeHet.write(new File(dataDir, HE_PREFIX + (scheme + 1) + HE_SUFFIX_BEFORE));
                }
            }
        }

        {
            final Schedule sched = getSchedule( scheme );

            if ( !sched.isSynced()) {
                sched.write(new File(dataDir, SCHED_PREFIX + (scheme+1) + SCHED_SUFFIX));
                if(storeBeforeData) {
                    sched.write(new File(dataDir, SCHED_PREFIX + (scheme+1) + SCHED_SUFFIX_BEFORE));
                }
            }
        }

        {
            // The strategy file holds values for every scheme, so it is written if it changed even
            // though only one scheme is being stored.
            final StratDat stratDat = getStratDat( );

            if ( !stratDat.isSynced( )) {
                stratDat.write( new File( dataDir, ST_PREFIX + ST_SUFFIX ));
            }
        }

        Logger.exiting( scheme );
    }

    /**
     * The Internal getters and setters read or swap one field under a lock and return the previous
     * value. Single fields lock on this object, and array slots lock on their own array, so work
     * on different arrays does not contend.
     */
    private
    File
    getDataDirInternal( )
    {
        final File dataDir;

        synchronized( this )
        {
            dataDir = _dataDir;
        }

        return dataDir;
    }

    private
    File
    setDataDirInternal( final File dataDir )
    {
        final File oldDataDir;

        synchronized( this )
        {
            oldDataDir = _dataDir;

            _dataDir = dataDir;
        }

        return oldDataDir;
    }

    private
    MasterDir
    getMasterDirInternal( )
    {
        final MasterDir masterDir;

        synchronized( this )
        {
            masterDir = _masterDir;
        }

        return masterDir;
    }

    private
    MasterDir
    setMasterDirInternal( final MasterDir masterDir )
    {
        final MasterDir oldMasterDir;

        synchronized( this )
        {
            oldMasterDir = _masterDir;

            _masterDir = masterDir;
        }

        return oldMasterDir;
    }

    private
    SchemeDat
    getSchemeDatInternal( final int schemeID )
    {
        final SchemeDat schemeDat;

        // Holding the array lock makes a read and a concurrent setSchemeDatInternal happen in a
        // clear order. An out-of-range ID throws ArrayIndexOutOfBoundsException.
        synchronized( _schemeDat )
        {
            schemeDat = _schemeDat[ schemeID ];
        }

        return schemeDat;
    }

    private
    SchemeDat
    setSchemeDatInternal
        (
            final int         schemeID,
            final SchemeDat schemeDat
        )
    {
        final SchemeDat oldSchemeDat;

        synchronized( _schemeDat )
        {
            oldSchemeDat =  _schemeDat[ schemeID ];
            _schemeDat[ schemeID ] = schemeDat;
        }

        return oldSchemeDat;
    }

    private
    Scheme3D
    getScheme3DInternal( final int schemeID )
    {
        final Scheme3D scheme3D;

        synchronized( _scheme3D )
        {
            scheme3D = _scheme3D[ schemeID ];
        }

        return scheme3D;
    }

    private
    Scheme3D
    setScheme3DInternal
        (
            final int          schemeID,
            final Scheme3D   scheme3D
        )
    {
        final Scheme3D oldScheme3D;

        synchronized( _scheme3D )
        {
            oldScheme3D = _scheme3D[ schemeID ];

            _scheme3D[ schemeID ] = scheme3D;
        }

        return oldScheme3D;
    }

    private
    SchemeHet
    getSchemeHetInternal( final int schemeID )
    {
        final SchemeHet schemeHet;

        synchronized( _schemeHet )
        {
            schemeHet = _schemeHet[ schemeID ];
        }

        return schemeHet;
    }

    private
    SchemeHet
    setSchemeHetInternal
        (
            final int         schemeID,
            final SchemeHet schemeHet
        )
    {
        final SchemeHet oldSchemeHet;

        synchronized( _schemeHet )
        {
            oldSchemeHet =  _schemeHet[ schemeID ];
            _schemeHet[ schemeID ] = schemeHet;
        }

        return oldSchemeHet;
    }

    private
    SummaryDat
    getSummaryDatInternal( )
    {
        final SummaryDat summaryDat;

        synchronized( this )
        {
            summaryDat = _summaryDat;
        }

        return summaryDat;
    }

    private
    SummaryDat
    setSummaryDatInternal( final SummaryDat summaryDat )
    {
        final SummaryDat oldSummaryDat;

        synchronized( this )
        {
            oldSummaryDat = _summaryDat;
            _summaryDat = summaryDat;
        }

        return oldSummaryDat;
    }

    private
    StratDat
    getStratDatInternal( )
    {
        final StratDat stratDat;

        synchronized( this )
        {
            stratDat = _stratDat;
        }

        return stratDat;
    }

    private
    StratDat
    setStratDatInternal( final StratDat stratDat )
    {
        final StratDat oldStratDat;

        synchronized( this )
        {
            oldStratDat = _stratDat;
            _stratDat = stratDat;
        }

        return oldStratDat;
    }

    private
    Schedule
    getScheduleInternal( final int schemeID )
    {
        final Schedule sched;

        synchronized( m_sched )
        {
            sched = m_sched[ schemeID ];
        }

        return sched;
    }

    private
    Schedule
    setScheduleInternal
        (
            final int         schemeID,
            final Schedule  sched
        )
    {
        final Schedule oldSchedule;

        synchronized( m_sched )
        {
            oldSchedule =  m_sched[ schemeID ];
            m_sched[ schemeID ] = sched;
        }

        return oldSchedule;
    }

    private
    ProjectCfg
    getProjectCfgInternal( )
    {
        final ProjectCfg projectCfg;

        synchronized( this )
        {
            projectCfg = _projectCfg;
        }

        return projectCfg;
    }

    private
    ProjectCfg
    setProjectCfgInternal( final ProjectCfg projectCfg )
    {
        final ProjectCfg oldProjectCfg;

        synchronized( this )
        {
            oldProjectCfg = _projectCfg;
            _projectCfg = projectCfg;
        }

        return oldProjectCfg;
    }

    private
    EnvironmentCfg
    getEnvironmentCfgInternal( )
    {
        final EnvironmentCfg environmentCfg;

        synchronized( this )
        {
            environmentCfg = _environmentCfg;
        }

        return environmentCfg;
    }

    private
    EnvironmentCfg
    setEnvironmentCfgInternal( final EnvironmentCfg environmentCfg )
    {
        final EnvironmentCfg oldEnvironmentCfg;

        synchronized( this )
        {
            oldEnvironmentCfg   = _environmentCfg;
            _environmentCfg = environmentCfg;
        }

        return oldEnvironmentCfg;
    }

    /**
     * Turns a missing data directory into an AssertionError with a clear message, instead of a
     * NullPointerException in a later File constructor.
     */
    private
    File
    getDataDir( )
    {
        final File dataDir = getDataDirInternal( );

        if ( dataDir == null ) {
            throw new AssertionError( "DataDir is NULL!" );
        }

        return dataDir;
    }

    private
    void
    setDataDir( final File dataDir )
    {
        setDataDirInternal( dataDir );
    }


    /**
     * The five listeners hold no state of their own. One instance of each is shared by every
     * object it is attached to, which is what lets the setters remove exactly the instance they
     * added.
     */
    private final PropertyChangeListener roofSlopePropertyChangeListener;


    private final PropertyChangeListener floorToFloorHeightPropertyChangeListener;


    private final PropertyChangeListener floorToCeilingHeightPropertyChangeListener;


    private final PropertyChangeListener buildingGeometryPropertyChangeListener;


    private final PropertyChangeListener roofStrategyPropertyChangeListener;


    /**
     * Unlike the scheme setters, this only stores the object and attaches no listeners.
     */
    public final
    void
    setMasterDir( final MasterDir masterDir )
    {
        setMasterDirInternal( masterDir );
    }

    /**
     * The public getters throw AssertionError rather than return null, so callers can use the
     * result without checking.
     */
    public final
    MasterDir
    getMasterDir( )
    {
        final MasterDir masterDir = getMasterDirInternal( );

        if ( masterDir == null ) {
            throw new AssertionError( "MasterDir is NULL!" );
        }

        return masterDir;
    }

    /**
     * Attaches the listeners to the new SchemeDat, swaps it into its slot and detaches them from
     * the old one. It then reports the slope change and updates floor heights when a 3D model
     * already occupies the slot.
     */
    private
    void
    setSchemeDat
        (
            final int         schemeID,
            final SchemeDat schemeDat
        )
    {
        // Listeners go onto the new object before the swap, so it never sits in the slot without
        // them.
        schemeDat.addPropertyChangeListener( "R_SLOPE_PROPERTY", roofSlopePropertyChangeListener );
        schemeDat.addPropertyChangeListener( "FLOOR_TO_FLOOR_HEIGHT_PROPERTY", floorToFloorHeightPropertyChangeListener );
        schemeDat.addPropertyChangeListener( "FLOOR_TO_CEILING_HEIGHT_PROPERTY", floorToCeilingHeightPropertyChangeListener );

        final SchemeDat oldSchemeDat = setSchemeDatInternal(schemeID,schemeDat);

        final float newRoofSlope = schemeDat.getRSlope( );

        final float oldRoofSlope;

        if ( oldSchemeDat != null )
        {
            oldSchemeDat.removePropertyChangeListener( "R_SLOPE_PROPERTY", roofSlopePropertyChangeListener );
            oldSchemeDat.removePropertyChangeListener( "FLOOR_TO_FLOOR_HEIGHT_PROPERTY", floorToFloorHeightPropertyChangeListener );
            oldSchemeDat.removePropertyChangeListener( "FLOOR_TO_CEILING_HEIGHT_PROPERTY", floorToCeilingHeightPropertyChangeListener );

            oldRoofSlope = oldSchemeDat.getRSlope( );
        }
        else
        {
            // NaN stands for "no previous value" on the first fill of a slot.
            oldRoofSlope = Float.NaN;
        }

        roofSlopeChanged( schemeID, oldRoofSlope, newRoofSlope );

        // This uses the Internal getter because during preload the Scheme3D slot is still empty at
        // this point, and getScheme3D would throw.
        if (getScheme3DInternal( schemeID ) != null)
            floorHeightChanged( schemeID );
    }

    public final
    SchemeDat
    getSchemeDat( final int schemeID )
    {
        final SchemeDat schemeDat = getSchemeDatInternal( schemeID );

        if ( schemeDat == null ) {
            throw new AssertionError( "SchemeDat[" + schemeID + "] is NULL!" );
        }

        return schemeDat;
    }

    /**
     * The three copy methods read the slot without the null check the public getters make, so an
     * empty slot ends in a NullPointerException.
     */
    public final
    void
    copySchemeDat
        (
            final int         schemeID,
            final SchemeDat to
        )
    {
        getSchemeDatInternal( schemeID ).copySchemeDat( to );
    }

    /**
     * Same pattern as setSchemeDat for the geometry listener. It then refreshes floor heights,
     * which needs the SchemeDat slot filled, because getSchemeDat throws on an empty slot instead
     * of returning null.
     */
    private
    void
    setScheme3D
        (
            final int          schemeID,
            final Scheme3D   scheme3D
        )
    {
        scheme3D.addPropertyChangeListener( "MODEL_3D_GEOMETRY_PROPERTY", buildingGeometryPropertyChangeListener );

        final Scheme3D oldScheme3D = setScheme3DInternal(schemeID, scheme3D);

        if ( oldScheme3D != null )
        {
            oldScheme3D.removePropertyChangeListener( "MODEL_3D_GEOMETRY_PROPERTY", buildingGeometryPropertyChangeListener );
        }

        modelGeometryChanged( schemeID );

        if ( getSchemeDat( schemeID ) != null )
            floorHeightChanged( schemeID );
    }

    public final
    Scheme3D
    getScheme3D( final int schemeID )
    {
        final Scheme3D scheme3D = getScheme3DInternal( schemeID );

        if ( scheme3D == null ) {
            throw new AssertionError( "Scheme3D[" + schemeID + "] is NULL!" );
        }

        return scheme3D;
    }

    public final
    void
    copyScheme3D
        (
            final int          schemeID,
            final Scheme3D   to
        )
    {
        getScheme3DInternal( schemeID ).copyScheme3D( to );
    }

    /**
     * Schedule and SchemeHet take no listeners, so their setters only store the object.
     */
    private
    void
    setSchemeHet
        (
            final int         schemeID,
            final SchemeHet schemeHet
        )
    {
        setSchemeHetInternal( schemeID, schemeHet );
    }

    public final
    SchemeHet
    getSchemeHet( final int schemeID )
    {
        final SchemeHet schemeHet = getSchemeHetInternal( schemeID );

        if ( schemeHet == null ) {
            throw new AssertionError( "SchemeHet[" + schemeID + "] is NULL!" );
        }

        return schemeHet;
    }

    public final
    void
    copySchemeHet
        (
            final int         schemeID,
            final SchemeHet to
        )
    {
        getSchemeHetInternal( schemeID ).copySchemeHet( to );
    }

    public final
    void
    setSummaryDat( final SummaryDat summaryDat )
    {
        setSummaryDatInternal( summaryDat );
    }

    public final
    SummaryDat
    getSummaryDat( )
    {
        final SummaryDat summaryDat = getSummaryDatInternal( );

        if ( summaryDat == null ) {
            throw new AssertionError( "SummaryDat is NULL!" );
        }

        return summaryDat;
    }

    /**
     * Moves the roof-strategy listener to the new object, then compares the roof strategy in field
     * 31 for every scheme and calls roofStrategyChanged only where it differs.
     */
    public final
    void
    setStratDat( final StratDat stratDat )
    {
        stratDat.addPropertyChangeListener( "ROOF_PROPERTY", roofStrategyPropertyChangeListener );

        final StratDat oldStratDat = setStratDatInternal(stratDat);

        if ( oldStratDat != null )
        {
            oldStratDat.removePropertyChangeListener( "ROOF_PROPERTY", roofStrategyPropertyChangeListener );
        }

        // field 31 holds the roof strategy of each scheme
        for ( int i=0; i < MasterDir.ITEMS_SIZE; ++i )
        {
            // A missing old object counts as -1. The first call therefore updates every scheme
            // whose new code is not -1, while old 2 and new 2 give no call.
            final int oldRoofStrategy = oldStratDat != null ? (int)oldStratDat.getStratfield(i,31) : -1;
            final int newRoofStrategy = (int)stratDat.getStratfield(i,31);

            if ( oldRoofStrategy != newRoofStrategy )
                roofStrategyChanged( i, oldRoofStrategy, newRoofStrategy );
        }
    }

    public final
    StratDat
    getStratDat( )
    {
        final StratDat stratDat = getStratDatInternal( );

        if ( stratDat == null ) {
            throw new AssertionError( "StratDat is NULL!" );
        }

        return stratDat;
    }


    public final
    void
    copySchedule
    (
            final int       schemeID,
            final Schedule to
    )
    {
        getScheduleInternal( schemeID ).copySchedule( to );
    }

    private
    void
    setSchedule
        (
            final int         schemeID,
            final Schedule  sched
        )
    {
        setScheduleInternal( schemeID, sched );
    }

    public final
    Schedule
    getSchedule( final int schemeID )
    {
        final Schedule sched = getScheduleInternal( schemeID );

        if ( sched == null ) {
            throw new AssertionError( "Schedule[" + schemeID + "] is NULL!" );
        }

        return sched;
    }

    public final
    ProjectCfg
    getProjectCfg( )
    {
        final ProjectCfg projectCfg = getProjectCfgInternal( );

        if ( projectCfg == null ) {
            throw new AssertionError( "Schedule is NULL!" );
        }

        return projectCfg;
    }


    public final
    void
    setProjectCfg( final ProjectCfg projectCfg )
    {
        setProjectCfgInternal( projectCfg );
    }


    public final
    EnvironmentCfg
    getEnvironmentCfg( )
    {
        final EnvironmentCfg environmentCfg = getEnvironmentCfgInternal( );

        if ( environmentCfg == null ) {
            throw new AssertionError( "EnvironmentCfg is NULL!" );
        }

        return environmentCfg;
    }

    public final
    void
    setEnvironmentCfg( final EnvironmentCfg environmentCfg )
    {
        setEnvironmentCfgInternal( environmentCfg );
    }

    /**
     * The project configuration always goes to home/project.cfg, next to the data directories, not
     * inside the current one.
     */
    public final
    void
    writeProjectcfg( )
    {
        final File           projectDir   = getHomeDir();
        final File           projectCfgFile = new File( projectDir, PROJECTDIR + ".cfg" );
        final ProjectCfg projectcfg   = getProjectCfg();

        projectcfg.write(projectCfgFile);
    }

    /**
     * Points the data directory at home/<projectdir> from the current configuration, creating that
     * folder first. It is set only if creation succeeds.
     */
    public final
    void
    reloadDatadir( )
    {
        final File homeDir    = getHomeDir( );
        final ProjectCfg projectCfg = getProjectCfg( );
        final File dataDir    = new File( homeDir, projectCfg.getProjectdir( ));

        if ( !Directory.isValid(dataDir) ) {

            Logger.finer( "Creating {0}", dataDir );

            try {
                Directory.validate(dataDir);
            }
            catch (IOException ioe) {
                Logger.severe(ioe);
                throw new RuntimeException("Could not create: "+dataDir, ioe);
            }
        }

        setDataDir(dataDir );
    }


    /**
     * Asks the configuration to drop the project and returns the directory name it reports. When
     * that name is not the empty string, the plain files in that directory under home are deleted,
     * and then the directory itself.
     */
    public
    String
    eraseProject
        (
            final int projectId
        )
    {
        final ProjectCfg projectCfg = getProjectCfg();
        final String     projectdir = projectCfg.eraseProject( projectId );

        if ( projectdir.compareTo("") != 0 )
        {
            final File file = new File( getHomeDir( ), projectdir );

            getSDI().debugPause("eraseProject directory = "+file.getAbsolutePath());

            if ( file.exists( ))
            {
                // listFiles returns null when the path cannot be listed, so the loop is skipped
                // then. Subdirectories are left in place.
                final File[] files = file.listFiles();
                if(null != files)
                for ( File f : files  )
                    if ( !f.isDirectory())
                        f.delete();


                // File.delete removes only an empty directory, so the folder stays whenever a
                // subdirectory or an undeleted file remains.
                file.delete();
            }
        }

        return projectdir;
    }


}
