/*
 * Holds one scheme's results on a 12-month by 24-hour grid: heat gains per building component,
 * outdoor and indoor temperature, stored heat, air volume, HVAC load, lighting energy and hourly
 * gas and electric cost. It also holds the scalar gas and electric tariff figures, profile
 * comparison tables and later additions such as appliance, PV, CO2, air-speed, time-of-use and
 * spare values. The constructor allocates every array at fixed sizes, and read, write and
 * copySchemeHet only fill those arrays in place, so the sizes must agree across all four. read and
 * write walk the fields in one fixed binary order; read stops early at version cutoffs, while
 * write always emits the full newest layout. Accessors return either single floats or fresh
 * double[month][hour] copies built by private helpers, and each setter and copySchemeHet calls the
 * inherited unsync() after changing state.
 */
package solar5.server;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;

import solar5.Logger;
import solar5.io.FileBasedObject;
import solar5.io.FortranDataInput;
import solar5.io.FortranDataOutput;
import solar5.utils.S5ComparableUtils;

/**
 * Hourly heat results and energy rate data of a scheme.
 */
public class SchemeHet extends FileBasedObject {

    // value types for Heat
    public final static int heatSize = 17;
    // Note: the following are indices into heat
    public final static int SOUTH_WINDOW = 0;
    public final static int WEST_WINDOW = 1;
    public final static int NORTH_WINDOW = 2;
    public final static int EAST_WINDOW = 3;
    public final static int SKYLIGHT_ARRAY = 4;
    public final static int SOUTH_WALL = 5;
    public final static int WEST_WALL = 6;
    public final static int NORTH_WALL = 7;
    public final static int EAST_WALL = 8;
    public final static int ROOF = 9;
    public final static int FLOOR = 10;
    public final static int SLAB_ON_GRADE = 11;
    public final static int LIGHTS = 12;
    /**
     * KWHR_LIGHTS is far above heatSize, so it is not a valid index into heat; passing it to
     * getHeat or setHeat throws ArrayIndexOutOfBoundsException.
     */
    public final static int KWHR_LIGHTS = 1200;
    public final static int EQUIPMENT = 13;
    public final static int PEOPLE = 14;
    public final static int VENTILATION = 15;
    public final static int TOTALS = 16;
    /**
     * MAX_HEAT and TOTALS share the value 16, the last slot of heat, so either selects the same
     * stored component.
     */
    public final static int MAX_HEAT = 16;
    /**
     * This constant and every one after it (17 to 24 and 126 to 139) lies outside 0..16, so none
     * of them can address heat directly.
     */
    public final static int OUTDOOR_TEMP = 17;
    public final static int STORED_HEAT = 18;
    public final static int AIR_CHANGES = 19;
    public final static int OUTPUT_HVAC = 20;
    public final static int KWHR_FANS = 21;
    public final static int GAS_COST = 22;
    public final static int ELECTRICITY = 23;
    public final static int TOTAL_COST = 24;
    public final static int INDOOR_TEMP = 130;
    public final static int FURNACE = 126;
    public final static int FURNACEANDAC = 127;
    public final static int APPLIANCE_KWHR = 128;
    public final static int APPLIANCE_FUEL = 129;
    public final static int WATER_HEATER = 131;
    public final static int INDOOR_TEMP2 = 132;
    public final static int SOLAR_PV_POWER = 133;
    public final static int SOLAR_HOT_WATER = 134;
    public final static int TOTAL_SITE_ENERGY = 135;
    public final static int TOTAL_CO2 = 136;
    public final static int EFFECTIVE_TEMP = 137;
    public final static int WIND_SPEED = 138;
    public final static int INDOOR_AIR_SPEED = 139;
    // sizes
    public final static int monthSize = 12;
    public final static int hourSize = 24;
    /**
     * numSchemes and numComparisons size gs_schclr, gs_schemesid, proschem and gs_array; read and
     * write loop over these constants, so changing one changes the file layout.
     */
    public final static int numSchemes = 9;
    public final static int numComparisons = 15;
    /**
     * m_dValueNR is 14 rows by 20 columns, 280 floats, streamed column by column in read and
     * write.
     */
    public final static int dValueNRRowSize = 14;
    public final static int dValueNRColSize = 20;
    /**
     * Twenty spare floats follow m_dValueNR in files of version503A and later.
     */
    public final static int sparesSize = 20;
    // file format versions
    static final int version5030 = 196613;
    /**
     * The version constants rise strictly in declaration order, and read relies on that: each
     * cutoff compares getVersion() with < or >=. Any newer version must therefore be larger than
     * version503B.
     */
    static final int version5031 = 16973829;
    static final int version5032 = 33751045;
    static final int version5033 = 50528261;
    static final int version5034 = 67305477;
    static final int version5035 = 84082693;
    static final int version5036 = 100859909;
    static final int version5037 = 117637125;
    static final int version5038 = 134414341;
    static final int version5039 = 151191557;
    static final int version503A = 167968773;
    static final int version503B = 184745989;
    /**
     * Handed to the FileBasedObject constructor; it runs from version5032 to version503B and
     * leaves out version5030 and version5031.
     */
    static final int[] versions = { version5032, version5033, version5034, version5035,
            version5036, version5037, version5038, version5039, version503A, version503B };

    // heat info, [month][hour][heatSize]
    float[][][] heat = new float[monthSize][][];

    // [monthSize][hourSize]
    float[][] oatemp;
    /**
     * The oatemp array above also carries indoor temperature: its integer part is the outdoor
     * value and its fraction is the indoor value divided by 10000. setIndoortemp, getIndoortemp
     * and getOutdoortemp pack and unpack it.
     */
    float[][] stored;
    float[][] airvol;
    /**
     * hvacld is signed; getHvacldPosOrZero and getHvacldNegOrZero split it into its positive and
     * negative parts.
     */
    float[][] hvacld;

    // [monthSize][hourSize]
    float[][] kwhrlt;
    /**
     * costga and costel are added hour by hour in getTotalcost.
     */
    float[][] costga;
    float[][] costel;

    // [heatSize][2]
    float[][] sorter;
    // [heatSize]
    float[] xsort;
    // [heatSize]
    float[] commax;
    // [heatSize]
    float[] commin;
    /**
     * totmax, totmin and xcenter are streamed and copied but have no accessors in this class.
     */
    float totmax;
    float totmin;
    float xcenter;

    // common /gasinf/
    float zipcode;
    /**
     * Int fields in this block are read and written with readInt/writeInt and float fields with
     * readFloat/writeFloat. Changing a field's Java type therefore changes which stream call
     * handles it, and it must still match the file.
     */
    int ceczone;
    int gasyear;
    int climzone;
    int gratezone;
    float gasbase;
    float gabovebase;
    float gbasecook;
    float gbasedhw;
    float gbasez1;
    float gbasez2;
    float gbasez3;
    float gcustomchg;
    float gbillfact;
    int gwinterbeg;
    int gwinterend;
    float gbase;

    // common /gasw/
    float wallot;
    int gdaysw;
    float gchargw;
    float thermsbasew;
    float gcostw;
    float thermswab;
    float gcostwab;

    // common /gass/
    float sallot;
    int gdayss;
    float gchargs;
    float thermsbases;
    float gcosts;
    float thermssab;
    float gcostsab;
    float gtotal;

    // common /electinf/
    int electyear;
    int eratezone;
    int ewinterbeg;
    int ewinterend;
    float electbase;
    float eabovebase;
    float emetersf;
    float emetermf;
    float eratereduct;
    float eannualized;
    float eminimumsf;
    float eminimummf;
    float eoffset;
    float eallocs2;
    float eallocw2;
    /**
     * After read, etotal and egtotal hold the same value. Files older than version5033 supply
     * etotal and newer ones egtotal, and write stores egtotal in that slot.
     */
    float etotal;
    float egtotal;

    // common /electw/
    float ebase;
    float eallocw;
    int edaysw;
    float echargw;
    float kwhrsbasew;
    float ecostw;
    float kwhrswab;
    float ecostwab;

    // common /elects/
    float eallocs;
    int edayss;
    float echargs;
    float kwhrsbases;
    float ecosts;
    float kwhrssab;
    float ecostsab;

    /**
     * The tier fields from etier3 to ecostst5 are present only in files of version5033 and later.
     */
    float etier3;
    float etier4;
    float etier5;
    float kwhrswt3;
    float kwhrswt4;
    float kwhrswt5;
    float kwhrsst3;
    float kwhrsst4;
    float kwhrsst5;
    float ecostwt3;
    float ecostwt4;
    float ecostwt5;
    float ecostst3;
    float ecostst4;
    float ecostst5;

    // common /profilp/
    int gs_numschemes;
    int gs_numattrs;
    int gs_display_mode;
    int gs_scale_mode;
    int gs_testid;
    /**
     * One-based column into proattrs used by getProattrs(int); that call needs profilid in
     * 1..numComparisons.
     */
    int profilid;

    // common /ints/
    private final static int GSS06 = 6;
    private final static int GSS09 = 9;
    private final static int GSS15 = 15;
    private final static int GSS17 = 17;
    private final static int GSS32 = 32;
    private final static int GSS56 = 56;
    // [numSchemes]
    int[] gs_schclr;
    // [numSchemes]
    int[] gs_schemesid;
    // [numSchemes][numComparisons]
    int[][] proschem;

    // [heatSize]
    int[] gs_attribsid;
    // [heatSize][numComparisons]
    int[][] proattrs;

    // [numSchemes][heatSize]
    float[][] gs_array;

    // common/gasles
    float fueltype;
    /**
     * fueltype through eweecc5 are present only in files of version5035 and later.
     */
    float propanechg;
    float oilchg;
    // common/electless
    float electbasew;
    float eabovebasew;
    float etier3w;
    // common/eeflrow
    float eseecc1, eseecc2, eseecc3, eseecc4, eseecc5;
    float eweecc1, eweecc2, eweecc3, eweecc4, eweecc5;
    // common/applienc

    // Hot water equipment energy consumption
    float[][] WHener;
    // Equipment energy consumption
    float[][] EQkwhr;
    // Equipment fuel consumption
    float[][] EQfuel;

    // commondat/3_4/indtmp
    float[][] IATemp;
    /* commondat/3_4/energy */
    float[][] PV; // PV energy generated
    /**
     * IATemp, PV, SHW, SitekWhr and TotalCO2 are read only from version5037 files on; older files
     * leave them at zero.
     */
    float[][] SHW; // Solar hotwater energy generated
    float[][] SitekWhr; // Total site energy consumption
    float[][] TotalCO2; // CO2 emissions

    /* commondat/3_4/windspeed */
    float[][] IAvel; // Indoor Velocity
    /**
     * IAvel, EffTemp and WindVel are read only from version5038 files on.
     */
    float[][] EffTemp; // Effective Temperature
    float[][] WindVel; // Wind Velocity

    // TOU energy rates
    float touWChargM;
    /**
     * Time-of-use charges and kWh figures are read only from version5039 files on.
     */
    float touWOnCharg, touWMidCharg, touWOffCharg;
    float touSChargM;
    float touSOnCharg, touSMidCharg, touSOffCharg;
    float touTotCharg, touTotChargPV;

    float touWOnKWH, touWMidKWH, touWOffKWH;
    float touSOnKWH, touSMidKWH, touSOffKWH;

    /**
     * Only the 14 row slots are allocated here; the constructor adds a 20-float column array to
     * each row.
     */
    float[][] m_dValueNR = new float[dValueNRRowSize][]; // NR buildings
    float[] m_spares;

    // temporary run values
    float[][] m_tempKWHR;
    float[][] m_tempFuel;

    @Override
    protected void reflectOnDeclaredFields(Class c, PrintWriter writer) {
        super.reflectOnDeclaredFields(c.getSuperclass(), writer);
        // getDeclaredFields also returns the static constants, so they are printed along with the
        // instance data.
        Field[] fields = c.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            try {
                S5ComparableUtils.reflectOnField(fields[i], fields[i].get(this), writer);
            } catch (IllegalAccessException e) {
                // A field that cannot be read is reported on standard error and skipped, and the
                // loop moves on to the next field.
                System.err.println("fields[" + i + "]: IllegalAccessException: " + e);
            } catch (IllegalArgumentException e) {
                System.err.println("fields[" + i + "]: IllegalArgumentException: " + e);
            }
        }
    }

    /**
     * Create a new <code>SchemeHet</code>;
     */
    public SchemeHet() {
        // The permitted version list goes to the base class before any array is built.
        super(versions);
        // Builds heat's inner dimensions, so heat[m][h] is a 17-float record for month m (0..11)
        // and hour h (0..23).
        for (int i = 0; i < monthSize; i++) {
            heat[i] = new float[hourSize][];
            for (int j = 0; j < hourSize; j++) {
                heat[i][j] = new float[heatSize];
            }
        }
        oatemp = new float[monthSize][];
        stored = new float[monthSize][];
        airvol = new float[monthSize][];
        hvacld = new float[monthSize][];
        kwhrlt = new float[monthSize][];
        costga = new float[monthSize][];
        costel = new float[monthSize][];
        for (int i = 0; i < monthSize; i++) {
            oatemp[i] = new float[hourSize];
            stored[i] = new float[hourSize];
            airvol[i] = new float[hourSize];
            hvacld[i] = new float[hourSize];
            kwhrlt[i] = new float[hourSize];
            costga[i] = new float[hourSize];
            costel[i] = new float[hourSize];
        }
        sorter = new float[heatSize][];
        for (int i = 0; i < heatSize; i++)
            sorter[i] = new float[2];
        xsort = new float[heatSize];
        commax = new float[heatSize];
        commin = new float[heatSize];
        gs_schclr = new int[numSchemes];
        gs_schemesid = new int[numSchemes];
        proschem = new int[numSchemes][];
        for (int i = 0; i < numSchemes; i++) {
            proschem[i] = new int[numComparisons];
        }
        gs_attribsid = new int[heatSize];
        proattrs = new int[heatSize][];
        for (int i = 0; i < heatSize; i++) {
            proattrs[i] = new int[numComparisons];
        }
        gs_array = new float[numSchemes][];
        for (int i = 0; i < numSchemes; i++) {
            gs_array[i] = new float[heatSize];
        }
        // These arrays use the literals 12 and 24, which equal monthSize and hourSize. Code across
        // the class mixes both forms, so the constants must stay 12 and 24.
        WHener = new float[12][];
        EQkwhr = new float[12][];
        EQfuel = new float[12][];
        for (int i = 0; i < 12; i++) {
            WHener[i] = new float[24];
            EQkwhr[i] = new float[24];
            EQfuel[i] = new float[24];
        }
        // New float arrays are already zero; these loops only restate that starting state, which
        // read sets up again at its version cutoffs.
        for (int i = 0; i < 12; i++) {
            for (int j = 0; j < 24; j++) {
                WHener[i][j] = 0f;
                EQkwhr[i][j] = 0f;
                EQfuel[i][j] = 0f;
            }
        }
        IATemp = new float[12][];
        PV = new float[12][];
        SHW = new float[12][];
        SitekWhr = new float[12][];
        TotalCO2 = new float[12][];
        EffTemp = new float[12][];
        WindVel = new float[12][];
        IAvel = new float[12][];
        for (int i = 0; i < 12; i++) {
            IATemp[i] = new float[24];
            PV[i] = new float[24];
            SHW[i] = new float[24];
            SitekWhr[i] = new float[24];
            TotalCO2[i] = new float[24];
            EffTemp[i] = new float[24];
            WindVel[i] = new float[24];
            IAvel[i] = new float[24];
        }
        for (int i = 0; i < 12; i++) {
            for (int j = 0; j < 24; j++) {
                IATemp[i][j] = 0f;
                PV[i][j] = 0f;
                SHW[i][j] = 0f;
                SitekWhr[i][j] = 0f;
                TotalCO2[i][j] = 0f;
                EffTemp[i][j] = 0f;
                WindVel[i][j] = 0f;
                IAvel[i][j] = 0f;
            }
        }
        touWChargM = 0;
        touWOnCharg = 0;
        touWMidCharg = 0;
        touWOffCharg = 0;
        touSChargM = 0;
        touSOnCharg = 0;
        touSMidCharg = 0;
        touSOffCharg = 0;
        touTotCharg = 0;
        touTotChargPV = 0;
        touWOnKWH = 0;
        touWMidKWH = 0;
        touWOffKWH = 0;
        touSOnKWH = 0;
        touSMidKWH = 0;
        touSOffKWH = 0;
        // Allocates 20 columns per row and zeroes them; read and write use m_dValueNR[0].length as
        // the column count, so every row must have the same length.
        for (int m = 0; m < m_dValueNR.length; m++) {
            m_dValueNR[m] = new float[dValueNRColSize];
            for (int i = 0; i < m_dValueNR[m].length; i++) {
                m_dValueNR[m][i] = 0;
            }
        }
        m_spares = new float[sparesSize];
        for (int i = 0; i < m_spares.length; i++) {
            m_spares[i] = 0;
        }

        // No zeroing loop here; the new arrays hold 0f until read fills them from version503B
        // files or copySchemeHet overwrites them.
        m_tempKWHR = new float[12][];
        m_tempFuel = new float[12][];
        for (int i = 0; i < 12; i++) {
            m_tempKWHR[i] = new float[24];
            m_tempFuel[i] = new float[24];
        }
    }

    // for fast access to data
    private final double[][] copyYear(float[][] eumArray) {
        double[][] copy = new double[monthSize][];
        for (int i = 0; i < monthSize; i++) {
            double[] yearCopy = new double[hourSize];
            for (int j = 0; j < hourSize; j++) {
                yearCopy[j] = eumArray[i][j];
            }
            copy[i] = yearCopy;
        }
        return copy;
    }

    // for fast access to data
    private final double[][] copyYearScaled(float[][] eumArray, double scaledFactor) {
        double[][] copy = new double[monthSize][];
        for (int i = 0; i < monthSize; i++) {
            double[] yearCopy = new double[hourSize];
            for (int j = 0; j < hourSize; j++) {
                yearCopy[j] = (double) (eumArray[i][j] * scaledFactor);
            }
            copy[i] = yearCopy;
        }
        return copy;
    }

    // for fast access to data
    private final double[][] copyYearSlice(float[][][] eumArray, int index) {
        double[][] copy = new double[monthSize][];
        for (int i = 0; i < monthSize; i++) {
            double[] yearCopy = new double[hourSize];
            for (int j = 0; j < hourSize; j++) {
                yearCopy[j] = eumArray[i][j][index];
            }
            copy[i] = yearCopy;
        }
        return copy;
    }

    // for fast access to data
    private final double[][] copyYearSliceScaled(float[][][] eumArray, int index, double scaledFactor) {
        double[][] copy = new double[monthSize][];
        for (int i = 0; i < monthSize; i++) {
            double yearCopy[] = new double[hourSize];
            for (int j = 0; j < hourSize; j++) {
                yearCopy[j] = (double) (eumArray[i][j][index] * scaledFactor);
            }
            copy[i] = yearCopy;
        }
        return copy;
    }

    /**
     * Scales and then truncates toward zero through a long cast. For example 3.79f at factor 10
     * gives 37.9, stored as 37.0, and -2.6 at factor 1 gives -2.0.
     */
    private final double[][] copyWholeYearScaled(float[][] eumArray, double scaledFactor) {
        double[][] copy = new double[monthSize][];
        for (int i = 0; i < monthSize; i++) {
            double[] yearCopy = new double[hourSize];
            for (int j = 0; j < hourSize; j++) {
                yearCopy[j] = ((long)(eumArray[i][j] * scaledFactor));
            }
            copy[i] = yearCopy;
        }
        return copy;
    }

    //for Indoortemp as it is a weird hybrid number
    private final double[][] copyFractYearScaledIndoor(float[][] eumArray, double scaledFactor) {
        double[][] copy = new double[monthSize][];
        for (int i = 0; i < monthSize; i++) {
            double[] yearCopy = new double[hourSize];
            for (int j = 0; j < hourSize; j++) {
                // strip out integer component
                double t = (double) eumArray[i][j];
                double t1 = (double) ((long) t);
                yearCopy[j] = (t - t1) * scaledFactor;
                if (t < 0) {
                    yearCopy[j] = -1 * yearCopy[j];
                }
            }
            copy[i] = yearCopy;
        }
        return copy;
    }

    /**
     * Same fraction extraction without the sign flip, so -5.25 yields -0.25 times the factor.
     */
    private final double[][] copyFractYearScaled(float[][] eumArray, double scaledFactor) {
        double[][] copy = new double[monthSize][];
        for (int i = 0; i < monthSize; i++) {
            double[] yearCopy = new double[hourSize];
            for (int j = 0; j < hourSize; j++) {
                // strip out integer component
                double t = (double) eumArray[i][j];
                double t1 = (double) ((long) t);
                yearCopy[j] = (t - t1) * scaledFactor;
            }
            copy[i] = yearCopy;
        }
        return copy;
    }

    // returns a new array with all values set to 0
    public final double[][] getEmptyArray() {
        double[][] copy = new double[monthSize][];
        for (int i = 0; i < monthSize; i++) {
            double[] yearCopy = new double[hourSize];
            for (int j = 0; j < hourSize; j++) {
                yearCopy[j] = 0.0;
            }
            copy[i] = yearCopy;
        }
        return copy;
    }

    // for fast access to data
    private final double[][] copyYearPosOrZero(float[][] eumArray) {
        double[][] copy = new double[monthSize][];
        for (int i = 0; i < monthSize; i++) {
            double[] yearCopy = new double[hourSize];
            for (int j = 0; j < hourSize; j++) {
                yearCopy[j] = Math.max(eumArray[i][j], 0);
            }
            copy[i] = yearCopy;
        }
        return copy;
    }

    // for fast access to data
    private final double[][] copyYearNegOrZero(float[][] eumArray) {
        double[][] copy = new double[monthSize][];
        for (int i = 0; i < monthSize; i++) {
            double[] yearCopy = new double[hourSize];
            for (int j = 0; j < hourSize; j++) {
                yearCopy[j] = Math.min(eumArray[i][j], 0);
            }
            copy[i] = yearCopy;
        }
        return copy;
    }

    // for fast access to data
    private final double[][] copyYearsSummedScaled(float[][] eumArray1, float[][] eumArray2,
            double scaledFactor) {
        double[][] copy = new double[monthSize][];
        for (int i = 0; i < monthSize; i++) {
            double[] yearCopy = new double[hourSize];
            for (int j = 0; j < hourSize; j++) {
                yearCopy[j] = (eumArray1[i][j] + eumArray2[i][j]) * scaledFactor;
            }
            copy[i] = yearCopy;
        }
        return copy;
    }

    /**
     * Copy all persistent fields from <code>hetsch</code>.
     * 
     * @param hetsch the <code>SchemeHet</code>.
     */
    public void copySchemeHet(SchemeHet hetsch) {
        for (int i = 0; i < monthSize; i++) {
            for (int j = 0; j < hourSize; j++) {
                for (int k = 0; k < heatSize; k++) {
                    heat[i][j][k] = hetsch.heat[i][j][k];
                }
            }
        }

        for (int i = 0; i < monthSize; i++) {
            for (int j = 0; j < hourSize; j++) {
                oatemp[i][j] = hetsch.oatemp[i][j];
                stored[i][j] = hetsch.stored[i][j];
                airvol[i][j] = hetsch.airvol[i][j];
                hvacld[i][j] = hetsch.hvacld[i][j];
                kwhrlt[i][j] = hetsch.kwhrlt[i][j];
                costga[i][j] = hetsch.costga[i][j];
                costel[i][j] = hetsch.costel[i][j];
            }
        }

        for (int i = 0; i < heatSize; i++) {
            sorter[i][0] = hetsch.sorter[i][0];
            sorter[i][1] = hetsch.sorter[i][1];
            xsort[i] = hetsch.xsort[i];
            commax[i] = hetsch.commax[i];
            commin[i] = hetsch.commin[i];
        }
        totmax = hetsch.totmax;
        totmin = hetsch.totmin;
        xcenter = hetsch.xcenter;

        zipcode = hetsch.zipcode;
        ceczone = hetsch.ceczone;
        gasyear = hetsch.gasyear;
        climzone = hetsch.climzone;
        gratezone = hetsch.gratezone;
        gasbase = hetsch.gasbase;
        gabovebase = hetsch.gabovebase;
        gbasecook = hetsch.gbasecook;
        gbasedhw = hetsch.gbasedhw;
        gbasez1 = hetsch.gbasez1;
        gbasez2 = hetsch.gbasez2;
        gbasez3 = hetsch.gbasez3;
        gcustomchg = hetsch.gcustomchg;
        gbillfact = hetsch.gbillfact;
        gwinterbeg = hetsch.gwinterbeg;
        gwinterend = hetsch.gwinterend;
        gbase = hetsch.gbase;

        wallot = hetsch.wallot;
        gdaysw = hetsch.gdaysw;
        gchargw = hetsch.gchargw;
        thermsbasew = hetsch.thermsbasew;
        gcostw = hetsch.gcostw;
        thermswab = hetsch.thermswab;
        gcostwab = hetsch.gcostwab;

        sallot = hetsch.sallot;
        gdayss = hetsch.gdayss;
        gchargs = hetsch.gchargs;
        thermsbases = hetsch.thermsbases;
        gcosts = hetsch.gcosts;
        thermssab = hetsch.thermssab;
        gcostsab = hetsch.gcostsab;
        gtotal = hetsch.gtotal;

        electyear = hetsch.electyear;
        eratezone = hetsch.eratezone;
        ewinterbeg = hetsch.ewinterbeg;
        ewinterend = hetsch.ewinterend;
        electbase = hetsch.electbase;
        eabovebase = hetsch.eabovebase;
        emetersf = hetsch.emetersf;
        emetermf = hetsch.emetermf;
        eratereduct = hetsch.eratereduct;
        eannualized = hetsch.eannualized;
        eminimumsf = hetsch.eminimumsf;
        eminimummf = hetsch.eminimummf;
        eoffset = hetsch.eoffset;
        eallocs2 = hetsch.eallocs2;
        eallocw2 = hetsch.eallocw2;
        // etotal is copied along with egtotal so the two keep whatever relation they have in
        // hetsch.
        etotal = hetsch.etotal;
        egtotal = hetsch.egtotal;

        ebase = hetsch.ebase;
        eallocw = hetsch.eallocw;
        edaysw = hetsch.edaysw;
        echargw = hetsch.echargw;
        kwhrsbasew = hetsch.kwhrsbasew;
        ecostw = hetsch.ecostw;
        kwhrswab = hetsch.kwhrswab;
        ecostwab = hetsch.ecostwab;

        eallocs = hetsch.eallocs;
        edayss = hetsch.edayss;
        echargs = hetsch.echargs;
        kwhrsbases = hetsch.kwhrsbases;
        ecosts = hetsch.ecosts;
        kwhrssab = hetsch.kwhrssab;
        ecostsab = hetsch.ecostsab;

        etier3 = hetsch.etier3;
        etier4 = hetsch.etier4;
        etier5 = hetsch.etier5;
        kwhrswt3 = hetsch.kwhrswt3;
        kwhrswt4 = hetsch.kwhrswt4;
        kwhrswt5 = hetsch.kwhrswt5;
        kwhrsst3 = hetsch.kwhrsst3;
        kwhrsst4 = hetsch.kwhrsst4;
        kwhrsst5 = hetsch.kwhrsst5;
        ecostwt3 = hetsch.ecostwt3;
        ecostwt4 = hetsch.ecostwt4;
        ecostwt5 = hetsch.ecostwt5;
        ecostst3 = hetsch.ecostst3;
        ecostst4 = hetsch.ecostst4;
        ecostst5 = hetsch.ecostst5;

        gs_numschemes = hetsch.gs_numschemes;
        gs_numattrs = hetsch.gs_numattrs;
        gs_display_mode = hetsch.gs_display_mode;
        gs_scale_mode = hetsch.gs_scale_mode;
        gs_testid = hetsch.gs_testid;
        profilid = hetsch.profilid;
        for (int i = 0; i < numSchemes; i++) {
            gs_schclr[i] = hetsch.gs_schclr[i];
            gs_schemesid[i] = hetsch.gs_schemesid[i];
            for (int j = 0; j < numComparisons; j++)
                proschem[i][j] = hetsch.proschem[i][j];
        }

        for (int i = 0; i < heatSize; i++) {
            gs_attribsid[i] = hetsch.gs_attribsid[i];
            for (int j = 0; j < numComparisons; j++)
                proattrs[i][j] = hetsch.proattrs[i][j];
        }

        for (int i = 0; i < numSchemes; i++) {
            for (int j = 0; j < heatSize; j++)
                gs_array[i][j] = hetsch.gs_array[i][j];
        }

        fueltype = hetsch.fueltype;
        propanechg = hetsch.propanechg;
        oilchg = hetsch.oilchg;
        electbasew = hetsch.electbasew;
        eabovebasew = hetsch.eabovebasew;
        etier3w = hetsch.etier3w;
        eseecc1 = hetsch.eseecc1;
        eseecc2 = hetsch.eseecc2;
        eseecc3 = hetsch.eseecc3;
        eseecc4 = hetsch.eseecc4;
        eseecc5 = hetsch.eseecc5;
        eweecc1 = hetsch.eweecc1;
        eweecc2 = hetsch.eweecc2;
        eweecc3 = hetsch.eweecc3;
        eweecc4 = hetsch.eweecc4;
        eweecc5 = hetsch.eweecc5;

        for (int i = 0; i < monthSize; i++) {
            for (int j = 0; j < hourSize; j++) {
                WHener[i][j] = hetsch.WHener[i][j];
                EQkwhr[i][j] = hetsch.EQkwhr[i][j];
                EQfuel[i][j] = hetsch.EQfuel[i][j];
                IATemp[i][j] = hetsch.IATemp[i][j];
                PV[i][j] = hetsch.PV[i][j];
                SHW[i][j] = hetsch.SHW[i][j];
                SitekWhr[i][j] = hetsch.SitekWhr[i][j];
                TotalCO2[i][j] = hetsch.TotalCO2[i][j];
                IAvel[i][j] = hetsch.IAvel[i][j];
                EffTemp[i][j] = hetsch.EffTemp[i][j];
                WindVel[i][j] = hetsch.WindVel[i][j];
            }
        }

        touWChargM = hetsch.touWChargM;
        touWOnCharg = hetsch.touWOnCharg;
        touWMidCharg = hetsch.touWMidCharg;
        touWOffCharg = hetsch.touWOffCharg;
        touSChargM = hetsch.touSChargM;
        touSOnCharg = hetsch.touSOnCharg;
        touSMidCharg = hetsch.touSMidCharg;
        touSOffCharg = hetsch.touSOffCharg;
        touTotCharg = hetsch.touTotCharg;
        touTotChargPV = hetsch.touTotChargPV;

        touWOnKWH = hetsch.touWOnKWH;
        touWMidKWH = hetsch.touWMidKWH;
        touWOffKWH = hetsch.touWOffKWH;
        touSOnKWH = hetsch.touSOnKWH;
        touSMidKWH = hetsch.touSMidKWH;
        touSOffKWH = hetsch.touSOffKWH;

        for (int i = 0; i < m_dValueNR.length; i++) {
            for (int j = 0; j < m_dValueNR[i].length; j++) {
                m_dValueNR[i][j] = hetsch.m_dValueNR[i][j];
            }
        }

        for (int i = 0; i < m_spares.length; i++) {
            m_spares[i] = hetsch.m_spares[i];
        }

        for (int i = 0; i < monthSize; i++) {
            for (int j = 0; j < hourSize; j++) {
                m_tempKWHR[i][j] = hetsch.m_tempKWHR[i][j];
                m_tempFuel[i][j] = hetsch.m_tempFuel[i][j];
            }
        }

        // A single unsync() after the whole copy marks this object as changed once.
        unsync();
    }

    /**
     * Returns one heat component as a year of doubles; heatIndex must be 0..16.
     */
    public final double[][] getHeat(int heatIndex) {
        return copyYearSlice(heat, heatIndex);
    }

    public final double[][] getHeat(int heatIndex, double scaleFactor) {
        return copyYearSliceScaled(heat, heatIndex, scaleFactor);
    }

    /**
     * The arguments run component, month, hour, while the array is indexed month, hour, component;
     * month is 0..11 and hour 0..23.
     */
    public final float getHeat(int heatIndex, int month, int hour) {
        return heat[month][hour][heatIndex];
    }

    /**
     * Writes one cell in place and then calls unsync().
     */
    public final void setHeat(int heatIndex, int month, int hour, float value) {
        heat[month][hour][heatIndex] = value;
        unsync();
    }

    public final float getOatemp(int month, int hour) {
        return oatemp[month][hour];
    }

    public final void setOatemp(int month, int hour, float value) {
        oatemp[month][hour] = value;
        unsync();
    }

    /**
     * Goes through copyWholeYearScaled, so results are truncated toward zero after scaling, as in
     * the other whole-year getters below.
     */
    public final double[][] getWHener(double scaleFactor) {
        return copyWholeYearScaled(WHener, scaleFactor);
    }

    public final double[][] getEQkwhr(double scaleFactor) {
        return copyWholeYearScaled(EQkwhr, scaleFactor);
    }

    public final double[][] getEQfuel(double scaleFactor) {
        return copyYear(EQfuel);
    }

    public final double[][] getIATemp(double scaleFactor) {
        return copyWholeYearScaled(IATemp, scaleFactor);
    }

    public final double[][] getPV(double scaleFactor) {
        return copyWholeYearScaled(PV, scaleFactor);
    }

    public final double[][] getSHW(double scaleFactor) {
        return copyWholeYearScaled(SHW, scaleFactor);
    }

    public final double[][] getSitekWhr(double scaleFactor) {
        return copyWholeYearScaled(SitekWhr, scaleFactor);
    }

    public final double[][] getTotalCO2(double scaleFactor) {
        return copyWholeYearScaled(TotalCO2, scaleFactor);
    }

    public final double[][] getIAvel(double scaleFactor) {
        return copyWholeYearScaled(IAvel, scaleFactor);
    }

    public final double[][] getEffTemp(double scaleFactor) {
        return copyWholeYearScaled(EffTemp, scaleFactor);
    }

    public final double[][] getWindVel(double scaleFactor) {
        return copyWholeYearScaled(WindVel, scaleFactor);
    }

    public final float getTouWChargM() {
        return this.touWChargM;
    }

    public final float getTouWOnCharg() {
        return this.touWOnCharg;
    }

    public final float getTouWMidCharg() {
        return this.touWMidCharg;
    }

    public final float getTouWOffCharg() {
        return this.touWOffCharg;
    }

    public final float getTouSChargM() {
        return this.touSChargM;
    }

    public final float getTouSOnCharg() {
        return this.touSOnCharg;
    }

    public final float getTouSMidCharg() {
        return this.touSMidCharg;
    }

    public final float getTouSOffCharg() {
        return this.touSOffCharg;
    }

    public final float getTouTotCharg() {
        return this.touTotCharg;
    }

    public final float getTouTotChargPV() {
        return this.touTotChargPV;
    }

    public final float getTouWOnKWH() {
        return this.touWOnKWH;
    }

    public final float getTouWMidKWH() {
        return this.touWMidKWH;
    }

    public final float getTouWOffKWH() {
        return this.touWOffKWH;
    }

    public final float getTouSOnKWH() {
        return this.touSOnKWH;
    }

    public final float getTouSMidKWH() {
        return this.touSMidKWH;
    }

    public final float getTouSOffKWH() {
        return this.touSOffKWH;
    }

    /**
     * x is the row (0..13) and y the column (0..19) of m_dValueNR.
     */
    public final float getDValueNR(int x, int y) {
        return this.m_dValueNR[x][y];
    }

    public final double[][] getTempKWHR(double scaledFactor) {
        return copyWholeYearScaled(m_tempKWHR, scaledFactor);
    }

    public final double[][] getTempFuel(double scaledFactor) {
        return copyWholeYearScaled(m_tempFuel, scaledFactor);
    }

    /**
     * Truncation drops the packed indoor fraction: at factor 1, a stored 72.68 comes back as 72.0.
     */
    public final double[][] getOutdoortemp(double scaleFactor) {
        return copyWholeYearScaled(oatemp, scaleFactor);
    }

    /**
     * Casting to long removes the indoor fraction and truncates toward zero: 72.68 gives 72 and
     * -5.25 gives -5.
     */
    public final float getOutdoortemp(int month, int hour) {
        long l = (long) oatemp[month][hour];
        return l;
    }

    /**
     * The caller's factor is multiplied by 10000 to undo the packing, so at factor 1 a stored
     * 72.68 yields about 6800.
     */
    public final double[][] getIndoortemp(double scaleFactor) {
        return copyFractYearScaledIndoor(oatemp, scaleFactor * (double) 10000);
    }

    /**
     * Subtracts the truncated integer part and multiplies by 10000: 72.68 gives about 6800. Unlike
     * the array form there is no sign flip, so -5.25 gives -2500.
     */
    public final float getIndoortemp(int month, int hour) {
        float f = 0;
        long l = (long) oatemp[month][hour];
        f = (float) ((oatemp[month][hour] - l) * 10000);
        return f;
    }

    /**
     * Packs an indoor value into the fraction while keeping the integer part. With oatemp 72.0 and
     * value 6800: j is 0.68, i is 72, and 72.68 is stored. Float precision makes the round trip
     * approximate.
     */
    public final void setIndoortemp(int month, int hour, float value) {
        double j = ((double) value / 10000.0);
        long i = (long) oatemp[month][hour];
        oatemp[month][hour] = (float) (i + j);
        unsync();
    }

    public final double[][] getStored() {
        return copyYear(stored);
    }

    /**
     * Only positive hours of hvacld survive; the rest read as 0.
     */
    public final double[][] getHvacldPosOrZero() {
        return copyYearPosOrZero(hvacld);
    }

    public final float getStored(int month, int hour) {
        return stored[month][hour];
    }

    public final void setStored(int month, int hour, float value) {
        stored[month][hour] = value;
        unsync();
    }

    public final double[][] getAirvol(double scaleFactor) {
        return copyYearScaled(airvol, scaleFactor);
    }

    public final float getAirvol(int month, int hour) {
        return airvol[month][hour];
    }

    public final void setAirvol(int month, int hour, float value) {
        airvol[month][hour] = value;
        unsync();
    }

    public final double[][] getHvacld() {
        return copyYear(hvacld);
    }

    /**
     * Only negative hours of hvacld survive; the rest read as 0.
     */
    public final double[][] getHvacldNegOrZero() {
        return copyYearNegOrZero(hvacld);
    }

    public final float getHvacld(int month, int hour) {
        return hvacld[month][hour];
    }

    public final void setHvacld(int month, int hour, float value) {
        hvacld[month][hour] = value;
        unsync();
    }

    public final float getKwhrlt(int month, int hour) {
        return kwhrlt[month][hour];
    }

    public final void setKwhrlt(int month, int hour, float value) {
        kwhrlt[month][hour] = value;
        unsync();
    }

    public final double[][] getKwhrfa(double scaleFactor) {
        return copyYearScaled(kwhrlt, scaleFactor);
    }

    public final float getKwhrfa(int month, int hour) {
        return kwhrlt[month][hour];
    }

    public final void setKwhrfa(int month, int hour, float value) {
        kwhrlt[month][hour] = value;
        unsync();
    }

    public final double[][] getCostga(double scaledFactor) {
        return copyYearScaled(costga, scaledFactor);
    }

    public final float getCostga(int month, int hour) {
        return costga[month][hour];
    }

    public final void setCostga(int month, int hour, float value) {
        costga[month][hour] = value;
        unsync();
    }

    public final double[][] getCostel(double scaledFactor) {
        return copyYearScaled(costel, scaledFactor);
    }

    public final float getCostel(int month, int hour) {
        return costel[month][hour];
    }

    public final void setCostel(int month, int hour, float value) {
        costel[month][hour] = value;
        unsync();
    }

    /**
     * Electric and gas cost are summed before scaling; see copyYearsSummedScaled.
     */
    public final double[][] getTotalcost(double scaledFactor) {
        return copyYearsSummedScaled(costel, costga, scaledFactor);
    }

    /**
     * Unscaled per-hour sum of electric and gas cost, for example 1.5 + 2.25 = 3.75.
     */
    public final float getTotalcost(int month, int hour) {
        return costel[month][hour] + costga[month][hour];
    }

    // common /gasinf/
    public final float getZipcode() {
        return zipcode;
    }

    /**
     * Setters of this form return the value they stored, which lets a caller chain the assignment.
     */
    public final float setZipcode(float value) {
        zipcode = value;
        unsync();
        return value;
    }

    public final int getCeczone() {
        return ceczone;
    }

    public final int getGasyear() {
        return gasyear;
    }

    public final int setGasyear(int value) {
        gasyear = value;
        unsync();
        return value;
    }

    public final int getClimzone() {
        return climzone;
    }

    public final int getGratezone() {
        return gratezone;
    }

    public final float getGasbase() {
        return gasbase;
    }

    public final float setGasbase(float value) {
        gasbase = value;
        unsync();
        return value;
    }

    public final float getGabovebase() {
        return gabovebase;
    }

    public final float setGabovebase(float value) {
        gabovebase = value;
        unsync();
        return value;
    }

    public final float getGbasecook() {
        return gbasecook;
    }

    public final float setGbasecook(float value) {
        gbasecook = value;
        unsync();
        return value;
    }

    public final float getGbasedhw() {
        return gbasedhw;
    }

    public final float setGbasedhw(float value) {
        gbasedhw = value;
        unsync();
        return value;
    }

    public final float getGbasez1() {
        return gbasez1;
    }

    public final float setGbasez1(float value) {
        gbasez1 = value;
        unsync();
        return value;
    }

    public final float getGbasez2() {
        return gbasez2;
    }

    public final float setGbasez2(float value) {
        gbasez2 = value;
        unsync();
        return value;
    }

    public final float getGbasez3() {
        return gbasez3;
    }

    public final float setGbasez3(float value) {
        gbasez3 = value;
        unsync();
        return value;
    }

    public final float getGbasedhws() {
        return gbasez3;
    }

    public final float setGbasedhws(float value) {
        gbasez3 = value;
        unsync();
        return value;
    }

    public final float getGcustomchg() {
        return gcustomchg;
    }

    public final float setGcustomchg(float value) {
        gcustomchg = value;
        unsync();
        return value;
    }

    public final float getGbillfact() {
        return gbillfact;
    }

    public final int getGwinterbeg() {
        return gwinterbeg;
    }

    public final int setGwinterbeg(int value) {
        gwinterbeg = value;
        unsync();
        return value;
    }

    public final int getGwinterend() {
        return gwinterend;
    }

    public final int setGwinterend(int value) {
        gwinterend = value;
        unsync();
        return value;
    }

    public final float getGbase() {
        return gbase;
    }

    // common /gasw/
    public final float getWallot() {
        return wallot;
    }

    public final void setWallot(float value) {
        wallot = value;
        unsync();
    }

    public final int getGdaysw() {
        return gdaysw;
    }

    public final float getGchargw() {
        return gchargw;
    }

    public final float getThermsbasew() {
        return thermsbasew;
    }

    public final float getGcostw() {
        return gcostw;
    }

    public final float getThermswab() {
        return thermswab;
    }

    public final float getGcostwab() {
        return gcostwab;
    }

    // common /gass/
    public final float getSallot() {
        return sallot;
    }

    public final void setSallot(float value) {
        sallot = value;
        unsync();
    }

    public final int getGdayss() {
        return gdayss;
    }

    public final float getGchargs() {
        return gchargs;
    }

    public final float getThermsbases() {
        return thermsbases;
    }

    public final float getGcosts() {
        return gcosts;
    }

    public final float getThermssab() {
        return thermssab;
    }

    public final float getGcostsab() {
        return gcostsab;
    }

    public final float getGtotal() {
        return gtotal;
    }

    // common /electinf/
    public final int getElectyear() {
        return electyear;
    }

    public final void setElectyear(int value) {
        electyear = value;
        unsync();
    }

    public final int getEratezone() {
        return eratezone;
    }

    public final int getEwinterbeg() {
        return ewinterbeg;
    }

    public final int setEwinterbeg(int value) {
        ewinterbeg = value;
        unsync();
        return value;
    }

    public final int getEwinterend() {
        return ewinterend;
    }

    public final int setEwinterend(int value) {
        ewinterend = value;
        unsync();
        return value;
    }

    public final float getElectbase() {
        return electbase;
    }

    public final float setElectbase(float value) {
        electbase = value;
        unsync();
        return value;
    }

    public final float getEabovebase() {
        return eabovebase;
    }

    public final float setEabovebase(float value) {
        eabovebase = value;
        unsync();
        return value;
    }

    public final float getEmetersf() {
        return emetersf;
    }

    public final float setEmetersf(float value) {
        emetersf = value;
        unsync();
        return value;
    }

    public final float getEmetermf() {
        return emetermf;
    }

    public final float getEratereduct() {
        return eratereduct;
    }

    public final float getEannualized() {
        return eannualized;
    }

    public final float getEminimumsf() {
        return eminimumsf;
    }

    public final float setEminimumsf(float value) {
        eminimumsf = value;
        unsync();
        return value;
    }

    public final float getEminimummf() {
        return eminimummf;
    }

    public final float getEoffset() {
        return eoffset;
    }

    public final void setEoffset(float value) {
        eoffset = value;
        unsync();
    }

    public final float getEallocs() {
        return eallocs;
    }

    public final float setEallocs(float value) {
        eallocs = value;
        unsync();
        return value;
    }

    /**
     * Returns etotal, which read keeps equal to egtotal.
     */
    public final float OBSOLETE_getEtotal() {
        return etotal;
    }

    public final float getEgtotal() {
        return egtotal;
    }

    // common /electw/
    public final float getEbase() {
        return ebase;
    }

    public final float getEallocw() {
        return eallocw;
    }

    public final float setEallocw(float value) {
        eallocw = value;
        unsync();
        return value;
    }

    public final int getEdaysw() {
        return edaysw;
    }

    public final float getEchargw() {
        return echargw;
    }

    public final float getKwhrsbasew() {
        return kwhrsbasew;
    }

    public final float getEcostw() {
        return ecostw;
    }

    public final float getKwhrswab() {
        return kwhrswab;
    }

    public final float getEcostwab() {
        return ecostwab;
    }

    // common /electinf/
    public final float getEallocs2() {
        return eallocs2;
    }

    public final void setEallocs2(float value) {
        eallocs2 = value;
        unsync();
    }

    public final float getEallocw2() {
        return eallocw2;
    }

    public final void setEallocw2(float value) {
        eallocw2 = value;
        unsync();
    }

    // common /elects/
    public final int getEdayss() {
        return edayss;
    }

    public final float getEchargs() {
        return echargs;
    }

    public final float getKwhrsbases() {
        return kwhrsbases;
    }

    public final float getEcosts() {
        return ecosts;
    }

    public final float getKwhrssab() {
        return kwhrssab;
    }

    public final float getEcostsab() {
        return ecostsab;
    }

    public final float getEtier3() {
        return etier3;
    }

    public final float setEtier3(float value) {
        etier3 = value;
        unsync();
        return value;
    }

    public final float getEtier4() {
        return etier4;
    }

    public final float setEtier4(float value) {
        etier4 = value;
        unsync();
        return value;
    }

    public final float getEtier5() {
        return etier5;
    }

    public final float setEtier5(float value) {
        etier5 = value;
        unsync();
        return value;
    }

    public final float getKwhrswt3() {
        return kwhrswt3;
    }

    public final float getKwhrswt4() {
        return kwhrswt4;
    }

    public final float getKwhrswt5() {
        return kwhrswt5;
    }

    public final float getKwhrsst3() {
        return kwhrsst3;
    }

    public final float getKwhrsst4() {
        return kwhrsst4;
    }

    public final float getKwhrsst5() {
        return kwhrsst5;
    }

    public final float getEcostwt3() {
        return ecostwt3;
    }

    public final float getEcostwt4() {
        return ecostwt4;
    }

    public final float getEcostwt5() {
        return ecostwt5;
    }

    public final float getEcostst3() {
        return ecostst3;
    }

    public final float getEcostst4() {
        return ecostst4;
    }

    public final float getEcostst5() {
        return ecostst5;
    }

    // common /ints/
    public final float getCommax(int x) {
        return commax[x];
    }

    public final float getCommin(int x) {
        return commin[x];
    }

    public final int getProfilid() {
        return profilid;
    }

    public final int setProfilid(int value) {
        profilid = value;
        unsync();
        return value;
    }

    /**
     * Reads the column for the current profile: with profilid 3 it returns proattrs[x][2].
     * profilid 0 gives index -1 and throws.
     */
    public final int getProattrs(int x) {
        return proattrs[x][profilid - 1];
    }

    /**
     * The arguments are reversed relative to the array: x picks the comparison column (0..14) and
     * y the attribute row (0..16).
     */
    public final int getProattrs(int x, int y) {
        return proattrs[y][x];
    }

    /**
     * x is the scheme row (0..8) and y the attribute column (0..16).
     */
    public float getGs_array(int x, int y) {
        return gs_array[x][y];
    }

    public final void setGs_numschemes(int value) {
        gs_numschemes = value;
        unsync();
    }

    public final int getGs_numschemes() {
        return gs_numschemes;
    }

    public final void setGs_numattrs(int value) {
        gs_numattrs = value;
        unsync();
    }

    public final int getGs_numattrs() {
        return gs_numattrs;
    }

    public final void setGs_display_mode(int value) {
        gs_display_mode = value;
        unsync();
    }

    public final void setGs_scale_mode(int value) {
        gs_scale_mode = value;
        unsync();
    }

    // common/gasles
    public final float getFueltype() {
        return fueltype;
    }

    public final void setFueltype(float value) {
        fueltype = value;
        unsync();
    }

    public final float getPropanechg() {
        return propanechg;
    }

    public final void setPropanechg(float value) {
        propanechg = value;
        unsync();
    }

    public final float getOilchg() {
        return oilchg;
    }

    public final void setOilchg(float value) {
        oilchg = value;
        unsync();
    }

    // common/electless
    public final void setElectbasew(float value) {
        electbasew = value;
        unsync();
    }

    public final float getElectbasew() {
        return electbasew;
    }

    public final void setEabovebasew(float value) {
        eabovebasew = value;
        unsync();
    }

    public final float getEabovebasew() {
        return eabovebasew;
    }

    public final void setEtier3w(float value) {
        etier3w = value;
        unsync();
    }

    public final float getEtier3w() {
        return etier3w;
    }

    // common/eeflrow
    public final float getEseecc1() {
        return this.eseecc1;
    }

    public final void setEseecc1(float value) {
        this.eseecc1 = value;
        unsync();
    }

    public final float getEseecc2() {
        return this.eseecc2;
    }

    public final void setEseecc2(float value) {
        this.eseecc2 = value;
        unsync();
    }

    public final float getEseecc3() {
        return this.eseecc3;
    }

    public final void setEseecc3(float value) {
        this.eseecc3 = value;
        unsync();
    }

    public final float getEseecc4() {
        return this.eseecc4;
    }

    public final void setEseecc4(float value) {
        this.eseecc4 = value;
        unsync();
    }

    public final float getEseecc5() {
        return this.eseecc5;
    }

    public final void setEseecc5(float value) {
        this.eseecc5 = value;
        unsync();
    }

    public final float getEweecc1() {
        return this.eweecc1;
    }

    public final void setEweecc1(float value) {
        this.eweecc1 = value;
        unsync();
    }

    public final float getEweecc2() {
        return this.eweecc2;
    }

    public final void setEweecc2(float value) {
        this.eweecc2 = value;
        unsync();
    }

    public final float getEweecc3() {
        return this.eweecc3;
    }

    public final void setEweecc3(float value) {
        this.eweecc3 = value;
        unsync();
    }

    public final float getEweecc4() {
        return this.eweecc4;
    }

    public final void setEweecc4(float value) {
        this.eweecc4 = value;
        unsync();
    }

    public final float getEweecc5() {
        return this.eweecc5;
    }

    public final void setEweecc5(float value) {
        this.eweecc5 = value;
        unsync();
    }

    /* FileBasedObject implementation. */

    @Override
    public final void read(FortranDataInput stream) throws IOException {
        try {
            // Each hour is one interleaved record of 17 heat floats then 7 scalar floats. That is
            // 24 floats per hour and 12 × 24 × 24 = 6912 floats for the year.
            for (int i = 0; i < monthSize; i++) {
                for (int j = 0; j < hourSize; j++) {
                    for (int k = 0; k < heatSize; k++) {
                        heat[i][j][k] = stream.readFloat();
                    }
                    oatemp[i][j] = stream.readFloat();
                    stored[i][j] = stream.readFloat();
                    airvol[i][j] = stream.readFloat();
                    hvacld[i][j] = stream.readFloat();
                    kwhrlt[i][j] = stream.readFloat();
                    costga[i][j] = stream.readFloat();
                    costel[i][j] = stream.readFloat();
                }
            }
            // 17 groups of five floats: two sorter values, then xsort, commax and commin.
            for (int i = 0; i < heatSize; i++) {
                sorter[i][0] = stream.readFloat();
                sorter[i][1] = stream.readFloat();
                xsort[i] = stream.readFloat();
                commax[i] = stream.readFloat();
                commin[i] = stream.readFloat();
            }
            totmax = stream.readFloat();
            totmin = stream.readFloat();
            xcenter = stream.readFloat();

            // common /gasinf/
            zipcode = stream.readFloat();
            ceczone = stream.readInt();
            gasyear = stream.readInt();
            climzone = stream.readInt();
            gratezone = stream.readInt();
            gasbase = stream.readFloat();
            gabovebase = stream.readFloat();
            gbasecook = stream.readFloat();
            gbasedhw = stream.readFloat();
            gbasez1 = stream.readFloat();
            gbasez2 = stream.readFloat();
            gbasez3 = stream.readFloat();
            gcustomchg = stream.readFloat();
            gbillfact = stream.readFloat();
            gwinterbeg = stream.readInt();
            gwinterend = stream.readInt();
            gbase = stream.readFloat();
            wallot = stream.readFloat();
            gdaysw = stream.readInt();
            gchargw = stream.readFloat();
            thermsbasew = stream.readFloat();
            gcostw = stream.readFloat();
            thermswab = stream.readFloat();
            gcostwab = stream.readFloat();
            sallot = stream.readFloat();
            gdayss = stream.readInt();
            gchargs = stream.readFloat();
            thermsbases = stream.readFloat();
            gcosts = stream.readFloat();
            thermssab = stream.readFloat();
            gcostsab = stream.readFloat();
            gtotal = stream.readFloat();

            // common /electinf
            electyear = stream.readInt();
            eratezone = stream.readInt();
            ewinterbeg = stream.readInt();
            ewinterend = stream.readInt();
            electbase = stream.readFloat();
            eabovebase = stream.readFloat();
            emetersf = stream.readFloat();
            emetermf = stream.readFloat();
            eratereduct = stream.readFloat();
            eannualized = stream.readFloat();
            eminimumsf = stream.readFloat();
            eminimummf = stream.readFloat();
            eoffset = stream.readFloat();
            eallocs2 = stream.readFloat();
            eallocw2 = stream.readFloat();
            // Every format has one total in this slot; which field it is read into depends on the
            // version, and the other field copies it.
            if (stream.getVersion() >= version5033) {
                egtotal = stream.readFloat();
                etotal = egtotal;
            } else {
                etotal = stream.readFloat();
                egtotal = etotal;
            }

            // common /electw
            ebase = stream.readFloat();
            eallocw = stream.readFloat();
            edaysw = stream.readInt();
            echargw = stream.readFloat();
            kwhrsbasew = stream.readFloat();
            ecostw = stream.readFloat();
            kwhrswab = stream.readFloat();
            ecostwab = stream.readFloat();

            // common /elects/
            eallocs = stream.readFloat();
            edayss = stream.readInt();
            echargs = stream.readFloat();
            kwhrsbases = stream.readFloat();
            ecosts = stream.readFloat();
            kwhrssab = stream.readFloat();
            ecostsab = stream.readFloat();
            // Files older than version5033 end after the /elects/ block.
            if (stream.getVersion() < version5033) {
                return;
            }

            etier3 = stream.readFloat();
            etier4 = stream.readFloat();
            etier5 = stream.readFloat();
            kwhrswt3 = stream.readFloat();
            kwhrswt4 = stream.readFloat();
            kwhrswt5 = stream.readFloat();
            kwhrsst3 = stream.readFloat();
            kwhrsst4 = stream.readFloat();
            kwhrsst5 = stream.readFloat();
            ecostwt3 = stream.readFloat();
            ecostwt4 = stream.readFloat();
            ecostwt5 = stream.readFloat();
            ecostst3 = stream.readFloat();
            ecostst4 = stream.readFloat();
            ecostst5 = stream.readFloat();
            // Files older than version5034 end after the tier block.
            if (stream.getVersion() < version5034) {
                return;
            }

            // common /profilp
            gs_numschemes = stream.readInt();
            gs_numattrs = stream.readInt();
            gs_display_mode = stream.readInt();
            gs_scale_mode = stream.readInt();
            gs_testid = stream.readInt();
            profilid = stream.readInt();

            // 9 schemes, each with 2 ints plus 15 comparison ints, making 153 ints.
            for (int i = 0; i < numSchemes; i++) {
                gs_schclr[i] = stream.readInt();
                gs_schemesid[i] = stream.readInt();
                for (int j = 0; j < numComparisons; j++)
                    proschem[i][j] = stream.readInt();
            }

            // 17 attributes, each with 1 int plus 15 comparison ints, making 272 ints.
            for (int i = 0; i < heatSize; i++) {
                gs_attribsid[i] = stream.readInt();
                for (int j = 0; j < numComparisons; j++)
                    proattrs[i][j] = stream.readInt();
            }

            // 9 × 17 = 153 floats of gs_array, stored row by row.
            for (int i = 0; i < numSchemes; i++) {
                for (int j = 0; j < heatSize; j++)
                    gs_array[i][j] = stream.readFloat();
            }
            if (stream.getVersion() < version5035) {
                return;
            }

            fueltype = stream.readFloat();
            propanechg = stream.readFloat();
            oilchg = stream.readFloat();
            electbasew = stream.readFloat();
            eabovebasew = stream.readFloat();
            etier3w = stream.readFloat();
            eseecc1 = stream.readFloat();
            eseecc2 = stream.readFloat();
            eseecc3 = stream.readFloat();
            eseecc4 = stream.readFloat();
            eseecc5 = stream.readFloat();
            eweecc1 = stream.readFloat();
            eweecc2 = stream.readFloat();
            eweecc3 = stream.readFloat();
            eweecc4 = stream.readFloat();
            eweecc5 = stream.readFloat();

            // Zeroing before the version5036 cutoff gives version5035 files zero appliance arrays
            // instead of values from an earlier load.
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    WHener[i][j] = 0;
                    EQkwhr[i][j] = 0;
                    EQfuel[i][j] = 0;
                }
            }
            if (stream.getVersion() < version5036) {
                return;
            }

            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    WHener[i][j] = stream.readFloat();
                }
            }
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    EQkwhr[i][j] = stream.readFloat();
                }
            }
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    EQfuel[i][j] = stream.readFloat();
                }
            }

            // Same reset for the energy and air-speed arrays, so a version5036 file leaves all
            // eight at zero. A version5037 file leaves only IAvel, EffTemp and WindVel at zero.
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    IATemp[i][j] = 0;
                    PV[i][j] = 0;
                    SHW[i][j] = 0;
                    SitekWhr[i][j] = 0;
                    TotalCO2[i][j] = 0;
                    EffTemp[i][j] = 0;
                    WindVel[i][j] = 0;
                    IAvel[i][j] = 0;
                }
            }
            if (stream.getVersion() < version5037) {
                return;
            }

            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    IATemp[i][j] = stream.readFloat();
                }
            }
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    PV[i][j] = stream.readFloat();
                }
            }
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    SHW[i][j] = stream.readFloat();
                }
            }
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    SitekWhr[i][j] = stream.readFloat();
                }
            }
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    TotalCO2[i][j] = stream.readFloat();
                }
            }

            // Files older than version5038 end after TotalCO2.
            if (stream.getVersion() < version5038) {
                return;
            }
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    IAvel[i][j] = stream.readFloat();
                }
            }
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    EffTemp[i][j] = stream.readFloat();
                }
            }
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    WindVel[i][j] = stream.readFloat();
                }
            }

            // Files older than version5039 end after WindVel. The time-of-use fields are not reset
            // here, so they keep their current values.
            if (stream.getVersion() < version5039) {
                return;
            }
            touWChargM = stream.readFloat();
            touWOnCharg = stream.readFloat();
            touWMidCharg = stream.readFloat();
            touWOffCharg = stream.readFloat();
            touSChargM = stream.readFloat();
            touSOnCharg = stream.readFloat();
            touSMidCharg = stream.readFloat();
            touSOffCharg = stream.readFloat();
            touTotCharg = stream.readFloat();
            touTotChargPV = stream.readFloat();
            touWOnKWH = stream.readFloat();
            touWMidKWH = stream.readFloat();
            touWOffKWH = stream.readFloat();
            touSOnKWH = stream.readFloat();
            touSMidKWH = stream.readFloat();
            touSOffKWH = stream.readFloat();

            if (stream.getVersion() < version503A) {
                return;
            }
            // Streamed column-major: for each of the 20 columns, all 14 rows in turn. write uses
            // the same nesting, and the two must stay in step.
            for (int j = 0; j < m_dValueNR[0].length; j++) {
                for (int i = 0; i < m_dValueNR.length; i++) {
                    m_dValueNR[i][j] = stream.readFloat();
                }
            }
            for (int i = 0; i < m_spares.length; i++) {
                m_spares[i] = stream.readFloat();
            }

            if (stream.getVersion() < version503B) {
                return;
            }
            for (int i = 0; i < monthSize; i++) {
                for (int j = 0; j < hourSize; j++) {
                    m_tempKWHR[i][j] = stream.readFloat();
                }
            }
            for (int i = 0; i < monthSize; i++) {
                for (int j = 0; j < hourSize; j++) {
                    m_tempFuel[i][j] = stream.readFloat();
                }
            }
        } catch (IOException e) {
            // Logs the message and stack trace, then rethrows so the caller still sees the
            // failure. Fields read before the error stay overwritten.
            Logger.err.println("SchemeHetIO read error: " + e.getMessage());
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public final void write(FortranDataOutput stream) throws IOException {
        try {
            // The literals 12, 24 and 17 equal monthSize, hourSize and heatSize; the record is the
            // same interleaved per-hour layout read expects.
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    for (int k = 0; k < heatSize; k++) {
                        stream.writeFloat(heat[i][j][k]);
                    }
                    stream.writeFloat(oatemp[i][j]);
                    stream.writeFloat(stored[i][j]);
                    stream.writeFloat(airvol[i][j]);
                    stream.writeFloat(hvacld[i][j]);
                    stream.writeFloat(kwhrlt[i][j]);
                    stream.writeFloat(costga[i][j]);
                    stream.writeFloat(costel[i][j]);
                }
            }
            for (int i = 0; i < 17; i++) {
                stream.writeFloat(sorter[i][0]);
                stream.writeFloat(sorter[i][1]);
                stream.writeFloat(xsort[i]);
                stream.writeFloat(commax[i]);
                stream.writeFloat(commin[i]);
            }
            stream.writeFloat(totmax);
            stream.writeFloat(totmin);
            stream.writeFloat(xcenter);

            // common /gasinf/
            stream.writeFloat(zipcode);
            stream.writeInt(ceczone);
            stream.writeInt(gasyear);
            stream.writeInt(climzone);
            stream.writeInt(gratezone);
            stream.writeFloat(gasbase);
            stream.writeFloat(gabovebase);
            stream.writeFloat(gbasecook);
            stream.writeFloat(gbasedhw);
            stream.writeFloat(gbasez1);
            stream.writeFloat(gbasez2);
            stream.writeFloat(gbasez3);
            stream.writeFloat(gcustomchg);
            stream.writeFloat(gbillfact);
            stream.writeInt(gwinterbeg);
            stream.writeInt(gwinterend);
            stream.writeFloat(gbase);
            stream.writeFloat(wallot);
            stream.writeInt(gdaysw);
            stream.writeFloat(gchargw);
            stream.writeFloat(thermsbasew);
            stream.writeFloat(gcostw);
            stream.writeFloat(thermswab);
            stream.writeFloat(gcostwab);
            stream.writeFloat(sallot);
            stream.writeInt(gdayss);
            stream.writeFloat(gchargs);
            stream.writeFloat(thermsbases);
            stream.writeFloat(gcosts);
            stream.writeFloat(thermssab);
            stream.writeFloat(gcostsab);
            stream.writeFloat(gtotal);

            // common /electinf
            stream.writeInt(electyear);
            stream.writeInt(eratezone);
            stream.writeInt(ewinterbeg);
            stream.writeInt(ewinterend);
            stream.writeFloat(electbase);
            stream.writeFloat(eabovebase);
            stream.writeFloat(emetersf);
            stream.writeFloat(emetermf);
            stream.writeFloat(eratereduct);
            stream.writeFloat(eannualized);
            stream.writeFloat(eminimumsf);
            stream.writeFloat(eminimummf);
            stream.writeFloat(eoffset);
            stream.writeFloat(eallocs2);
            stream.writeFloat(eallocw2);
            // egtotal fills the total slot; etotal is not written separately.
            stream.writeFloat(egtotal);

            // common /electw
            stream.writeFloat(ebase);
            stream.writeFloat(eallocw);
            stream.writeInt(edaysw);
            stream.writeFloat(echargw);
            stream.writeFloat(kwhrsbasew);
            stream.writeFloat(ecostw);
            stream.writeFloat(kwhrswab);
            stream.writeFloat(ecostwab);

            // common /elects/
            stream.writeFloat(eallocs);
            stream.writeInt(edayss);
            stream.writeFloat(echargs);
            stream.writeFloat(kwhrsbases);
            stream.writeFloat(ecosts);
            stream.writeFloat(kwhrssab);
            stream.writeFloat(ecostsab);

            stream.writeFloat(etier3);
            stream.writeFloat(etier4);
            stream.writeFloat(etier5);
            stream.writeFloat(kwhrswt3);
            stream.writeFloat(kwhrswt4);
            stream.writeFloat(kwhrswt5);
            stream.writeFloat(kwhrsst3);
            stream.writeFloat(kwhrsst4);
            stream.writeFloat(kwhrsst5);
            stream.writeFloat(ecostwt3);
            stream.writeFloat(ecostwt4);
            stream.writeFloat(ecostwt5);
            stream.writeFloat(ecostst3);
            stream.writeFloat(ecostst4);
            stream.writeFloat(ecostst5);

            // common /profilp
            stream.writeInt(gs_numschemes);
            stream.writeInt(gs_numattrs);
            stream.writeInt(gs_display_mode);
            stream.writeInt(gs_scale_mode);
            stream.writeInt(gs_testid);
            stream.writeInt(profilid);
            for (int i = 0; i < numSchemes; i++) {
                stream.writeInt(gs_schclr[i]);
                stream.writeInt(gs_schemesid[i]);
                for (int j = 0; j < numComparisons; j++)
                    stream.writeInt(proschem[i][j]);
            }
            for (int i = 0; i < heatSize; i++) {
                stream.writeInt(gs_attribsid[i]);
                for (int j = 0; j < numComparisons; j++)
                    stream.writeInt(proattrs[i][j]);
            }
            for (int i = 0; i < numSchemes; i++) {
                for (int j = 0; j < heatSize; j++)
                    stream.writeFloat(gs_array[i][j]);
            }
            stream.writeFloat(fueltype);
            stream.writeFloat(propanechg);
            stream.writeFloat(oilchg);
            stream.writeFloat(electbasew);
            stream.writeFloat(eabovebasew);
            stream.writeFloat(etier3w);
            stream.writeFloat(eseecc1);
            stream.writeFloat(eseecc2);
            stream.writeFloat(eseecc3);
            stream.writeFloat(eseecc4);
            stream.writeFloat(eseecc5);
            stream.writeFloat(eweecc1);
            stream.writeFloat(eweecc2);
            stream.writeFloat(eweecc3);
            stream.writeFloat(eweecc4);
            stream.writeFloat(eweecc5);
            for (int i = 0; i < 12; i++)
                for (int j = 0; j < 24; j++) {
                    stream.writeFloat(WHener[i][j]);
                }
            for (int i = 0; i < 12; i++)
                for (int j = 0; j < 24; j++) {
                    stream.writeFloat(EQkwhr[i][j]);
                }
            for (int i = 0; i < 12; i++)
                for (int j = 0; j < 24; j++) {
                    stream.writeFloat(EQfuel[i][j]);
                }
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    stream.writeFloat(IATemp[i][j]);
                }
            }
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    stream.writeFloat(PV[i][j]);
                }
            }
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    stream.writeFloat(SHW[i][j]);
                }
            }
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    stream.writeFloat(SitekWhr[i][j]);
                }
            }
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    stream.writeFloat(TotalCO2[i][j]);
                }
            }
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    stream.writeFloat(IAvel[i][j]);
                }
            }
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    stream.writeFloat(EffTemp[i][j]);
                }
            }
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 24; j++) {
                    stream.writeFloat(WindVel[i][j]);
                }
            }
            stream.writeFloat(touWChargM);
            stream.writeFloat(touWOnCharg);
            stream.writeFloat(touWMidCharg);
            stream.writeFloat(touWOffCharg);
            stream.writeFloat(touSChargM);
            stream.writeFloat(touSOnCharg);
            stream.writeFloat(touSMidCharg);
            stream.writeFloat(touSOffCharg);
            stream.writeFloat(touTotCharg);
            stream.writeFloat(touTotChargPV);
            stream.writeFloat(touWOnKWH);
            stream.writeFloat(touWMidKWH);
            stream.writeFloat(touWOffKWH);
            stream.writeFloat(touSOnKWH);
            stream.writeFloat(touSMidKWH);
            stream.writeFloat(touSOffKWH);
            // Column-major order, matching read.
            for (int j = 0; j < m_dValueNR[0].length; j++) {
                for (int i = 0; i < m_dValueNR.length; i++) {
                    stream.writeFloat(m_dValueNR[i][j]);
                }
            }
            for (int i = 0; i < m_spares.length; i++) {
                stream.writeFloat(m_spares[i]);
            }
            for (int i = 0; i < monthSize; i++) {
                for (int j = 0; j < hourSize; j++) {
                    stream.writeFloat(m_tempKWHR[i][j]);
                }
            }
            for (int i = 0; i < monthSize; i++) {
                for (int j = 0; j < hourSize; j++) {
                    stream.writeFloat(m_tempFuel[i][j]);
                }
            }
        } catch (IOException e) {
            Logger.err.println("SchemeHetIO write error: " + e.getMessage());
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Public entry to the inherited unsync() for code that changes this object's data through
     * means other than its setters.
     */
    public final void unsyncData() {
        unsync();
    }
}
