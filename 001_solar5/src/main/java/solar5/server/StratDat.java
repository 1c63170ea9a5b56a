/*
 * Holds nine "strats". Each is a fixed array of 310 floats addressed by the named field positions
 * below, and window properties sit in blocks of 10 starting at position 59. Accessors without a
 * strat argument act on the strat chosen by idnum, which setIdnum1 sets. Every setter calls the
 * inherited unsync() after writing. Writes to ROOF that go through setStratfield also notify
 * listeners on the Swing event thread. read and write move all strats through Fortran-style
 * streams in two passes: the first 200 floats of every strat, then the remaining 110 of every
 * strat.
 */
package solar5.server;

import java.awt.EventQueue;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.Arrays;

import solar5.Logger;
import solar5.io.FileBasedObject;
import solar5.io.FortranDataInput;
import solar5.io.FortranDataOutput;
import solar5.utils.S5ComparableUtils;

/**
 * StratDat
 * The base stratdat class, plus I/O functions for stratdat.
 */
public class StratDat extends FileBasedObject {

    /**
     * Property name used when the ROOF field of any strat changes through setStratfield; the event
     * index is the strat number.
     */
    public static final String ROOF_PROPERTY = "ROOF_PROPERTY";

	/* Field positions within a single strat. */
	public static final int
/*  0*/ ELECTRICITY_RATES = 0,
/*  1*/ CALCMODE = 1,
/*  2*/ FUEL_RATES = 2,
/*  3*/ ZIPCODE = 3,
/*  5*/ CONSTRUCTIONTYPE = 5,
/*  6*/ HOUSETYPE = 6,
/*  7*/ FLOORAREA = 7, //  AREAT
/*  8*/	CONDOTYPE = 8, // COMMON_WALLS
    COMMON_WALLS = 8,
/*  9*/	PEOPLE = 9,
    COMMON_FLOORS = 9,
/* 10*/ VINTAGEYEAR = 10,
/* 11*/ EWDIM = 11,
/* 12*/ NSDIM = 12,
/* 13*/ FLOORS = 13,
/* 14*/ FLOORTOCEILING = 14,
/* 15*/ ORIENTATION = 15,
/* 16*/ MAYBE_AVAILABLE = 16,
/* 17*/ FURNACE = 17,
/* 18*/ FURNACECAPACITY = 18,
/* 19*/ AIRCONDITIONER = 19,
/* 23*/ INFILTRATION = 23,
/* 24*/ VENTILATION = 24,
/* 25*/ COMBINE_COMPATIBLE = 25,
/* 27*/ INDOOR_AIR_VELOCITY = 27,
/* 28*/ NATURAL_VENTILATION = 28,
/* 29*/ INSULATION = 29,
/* 30*/ WALL = 30,
/* 31*/ ROOF = 31,
/* 32*/ FLOOR = 32,
/* 33*/ GARAGE = 33,
/* 34*/ RADIANTBARRIER = 34,
/* 35*/ OPERABLESHADING = 35,
/* 40*/     SHW = 40,
/* 48*/     UNDER_FLOOR = 48,
/* 49*/     PV = 49,
            HEAT_PUMP = 200;
    /**
     * These positions live in the same per-strat array as the block above. getCostgas,
     * getCostelectricity and getCosttotal read positions 43 to 45.
     */
    public static final int RVALUE_WALL = 36;
    public static final int RVALUE_CEILING = 37;
    public static final int RVALUE_FLOOR = 38;
    public static final int RVALUE_WALL_HM = 39;
    public static final int COSTGAS = 43;
    public static final int COSTELECTRICITY = 44;
    public static final int COSTTOTAL = 45;
    public static final int USERORIENT = 58;


	/** Maximum number of windows held in a strat. */
	public static final int WINMAX                 = 25;
	/** Position of the first window block within a strat. */
	public static final int WINDOWSOFFSET = 59;
    // Offsets of the window properties within a window block; WINBLOCK is the size of one block.
	public static final int
        WINGLAZING = 0, WINORIENTATION = 1, WINQUANTITY = 2,
        WINWIDTH = 3, WINHEIGHT = 4, WINSILLHEIGHT = 5, WINOVERHANGDEPTH = 6,
        WINOVERHANGOFFSET = 7, WINBLOCK = 10;
	/**
	 * Every file version stores OLD_STRAT_LEN floats per strat, and version5041 files add 110 more
	 * per strat, so a full file holds 9 * 310 = 2790 floats. HEAT_PUMP is 200, the first position
	 * of that added tail. Window blocks reach into the tail: the last window's block ends at 59 +
	 * 10 * 24 + 9 = 308.
	 */
	public static final int
	OLD_STRAT_LEN = 200,
	STRAT_LEN = 310,
    STRAT_COUNT = 9;

    /**
     * Version numbers we recognise.
     */
    static final int version5040 = 262149;
    static final int version5041 = 17039365;

    /**
     * Passed to the FileBasedObject constructor. read compares the stream version numerically
     * against version5041.
     */
    static final int versions[] = { version5040, version5041 };

    /**
     * Holds the listeners that fireIndexedPropertyChange notifies.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Indexed as strats[strat][field]. The outer array and its nine rows are allocated once in the
     * constructor and are overwritten in place, never replaced.
     */
    private final float strats[][];
    /**
     * Selects the strat used by the accessors that take no strat number; it starts at 0. It is
     * volatile so a change made on one thread is visible to others. Nothing range-checks it, so a
     * value outside 0..8 makes those accessors throw ArrayIndexOutOfBoundsException.
     */
    private volatile int idnum = 0;

    /**
     * Writes this class's superclass chain first, then each field declared directly on clazz with
     * its value in this object. A field whose value cannot be read is reported on System.err, and
     * the loop moves on to the next field.
     */
    @Override
    protected void reflectOnDeclaredFields( final Class clazz, final PrintWriter writer ) {
        // reflect thru the superclassses
        super.reflectOnDeclaredFields(clazz.getSuperclass(),writer );
        // now reflect thru the declared fields of the class
        final Field[] fields = clazz.getDeclaredFields();

        for( int i = 0; i < fields.length; i++ )
            try {
                S5ComparableUtils.reflectOnField( fields[i], fields[i].get( this ), writer );
            } catch( IllegalAccessException e ) {
                System.err.println( "fields["+i+"]: IllegalAccessException: "+e );
            } catch( IllegalArgumentException e ) {
                System.err.println( "fields["+i+"]: IllegalArgumentException: "+e );
            }
    }

    /**
     * Allocates all nine strats zero-filled at full STRAT_LEN, so every field position is valid
     * before any read.
     */
    public StratDat() {
        super(versions);
        strats = new float[STRAT_COUNT][];
        for (int j=0; j < STRAT_COUNT; j++) {
            strats[j] = new float[STRAT_LEN];
        }
    }

    /**
     * Notifies the registered listeners of a change to an indexed property, on the event dispatch thread.
     *
     * @param name a String with the name of the changed property.
     * @param x the index of the changed property, i.e. the strat number.
     * @param oldValue the previous value.
     * @param newValue the new value.
     */

    protected void fireIndexedPropertyChange(
            final String name, final int x, final float oldValue, final float newValue ) {

        // Listeners always run on the event dispatch thread. From any other thread the event is
        // queued with the captured old and new values, so it arrives after this call returns.
        // PropertyChangeSupport sends no event when the old and new values are equal.
        if( EventQueue.isDispatchThread() )
            propertyChangeSupport.fireIndexedPropertyChange(
                name, x, Float.valueOf( oldValue ), Float.valueOf( newValue ) );
        else
            EventQueue.invokeLater( new Runnable() {
                @Override
                public void run() {
                    propertyChangeSupport.fireIndexedPropertyChange(
                        name, x, Float.valueOf( oldValue ), Float.valueOf( newValue ) );
                }
            } );
    }

    /*
     * Standard property-change listener handling.
     */

    public void addPropertyChangeListener( final PropertyChangeListener l ) {
        propertyChangeSupport.addPropertyChangeListener( l );
    }

    public void removePropertyChangeListener( final PropertyChangeListener l ) {
        propertyChangeSupport.removePropertyChangeListener( l );
    }

    public void addPropertyChangeListener(
            final String propName, final PropertyChangeListener l ) {

        propertyChangeSupport.addPropertyChangeListener( propName, l );
    }

    public void removePropertyChangeListener(
            final String propName, final PropertyChangeListener l ) {

        propertyChangeSupport.removePropertyChangeListener( propName, l );
    }

    /**
     * Returns a copy, so editing the result leaves the stored strat unchanged; pass it to setStrat
     * to store the edits.
     */
    public final float[] getStrat( final int stratNum ) {
        return Arrays.copyOf( strats[stratNum], strats[stratNum].length );
    }

    /**
     * Copies field by field through setStratfield, so a ROOF change still fires and unsync runs
     * for each field. s needs at least STRAT_LEN elements; a shorter array throws partway through
     * and leaves the earlier fields already written.
     */
    public final void setStrat( final int stratNum, final float[] s ) {
        for (int i=0; i < STRAT_LEN; i++) {
        	setStratfield(stratNum, i, s[i]);
        }
    }

    public final float getStratfield( final int stratnum, final int stratfield ) {
        return strats[stratnum][stratfield];
    }

    /**
     * ROOF is the only field that notifies listeners. Every field, including ROOF, marks the
     * object unsynced.
     */
    public final void setStratfield( final int stratnum, final int stratfield, final float value ) {
        switch( stratfield ) {
            case ROOF: {
                final float oldValue = strats[stratnum][stratfield];
                strats[stratnum][stratfield] = value;
                fireIndexedPropertyChange( ROOF_PROPERTY, stratnum, oldValue, value );
                break;}
            default: strats[stratnum][stratfield] = value;
        }
        unsync();
    }

    /**
     * Changing the selected strat also counts as a change to the object, so unsync is called. The
     * method returns the new index.
     */
    public int setIdnum1( final int num ) {
    	idnum = num;
		unsync();
		return idnum;
    }
    
    public float getCostgas() {
        return strats[idnum][COSTGAS];
    }

    public float getCostelectricity() {
        return strats[idnum][COSTELECTRICITY];
    }

    @Deprecated
    public float getCosttotal() {
        return strats[idnum][COSTTOTAL];
    }

	/**
	 * Like the other single-field setters, this writes into the strat chosen by idnum, calls
	 * unsync, and returns the value it was given.
	 */
	public float setCalcmode( final float value ) {
		strats[idnum][CALCMODE] = value;
		unsync();
		return value;
	}
    public float getCalcmode() { return strats[idnum][CALCMODE]; }

    public float setZipcode( final float value ) {
		strats[idnum][ZIPCODE] = value;
		unsync();
		return value;
	}
    public float getZipcode() { return strats[idnum][ZIPCODE]; }

    public float setConstructiontype( final float value ) {
		strats[idnum][CONSTRUCTIONTYPE] = value;
		unsync();
		return value;
	}
    public float getConstructiontype() { return strats[idnum][CONSTRUCTIONTYPE]; }
    /**
     * Same field as getConstructiontype(), but for an explicit strat instead of idnum.
     */
    public float getConstructiontype(int stratNum) { return strats[stratNum][CONSTRUCTIONTYPE]; }

	public float setHousetype( final float value ) {
		strats[idnum][HOUSETYPE] = value;
		unsync();
		return value;
	}
    public float getHousetype() { return strats[idnum][HOUSETYPE]; }

	public float setAreat( final float value ) {
		strats[idnum][FLOORAREA] = value;
		unsync();
		return value;
	}
    public float getAreat() { return strats[idnum][FLOORAREA]; }


	public float setGarage( final float value ) {
		strats[idnum][GARAGE] = value;
		unsync();
		return value;
	}

    public float getRadiantBarrier() { return strats[idnum][RADIANTBARRIER]; }
	public float setRadiantBarrier( final float value ) {
		strats[idnum][RADIANTBARRIER] = value;
		unsync();
		return value;
	}

    /**
     * COMMON_WALLS and CONDOTYPE are both position 8, so this and getCondotype return the same
     * stored value.
     */
    public float getCommonWallsType() { return strats[idnum][COMMON_WALLS]; }
    public float setCommonWallsType( final float value ) {
        strats[idnum][COMMON_WALLS] = value;
        unsync();
        return value;}

	/**
	 * COMMON_FLOORS and PEOPLE are both position 9, so setCommonFloorsType and setPeopleHEED write
	 * the same slot.
	 */
	public float getCommonFloorsType() { return strats[idnum][COMMON_FLOORS]; }
    public float setCommonFloorsType( final float value ) {
        strats[idnum][COMMON_FLOORS] = value;
		unsync();
		return value;}

    /**
     * @return the condo type.
     */
    public float getCondotype( ) {
    	return strats[idnum][CONDOTYPE]; 
    }
 
    public float setCondotype( final float value ) {
		strats[idnum][CONDOTYPE] = value;
		unsync();
		return value;
	}

    public float getGarage( ) { return strats[idnum][GARAGE]; }

    public float setPeopleHEED( final float value ) {
		strats[idnum][PEOPLE] = value;
		unsync();
		return value;
	}

    public float setEwdim( final float value ) {
		strats[idnum][EWDIM] = value;
		unsync();
		return value;
	}
    public float getEwdim() { return strats[idnum][EWDIM]; }

    public float setNsdim( final float value ) {
		strats[idnum][NSDIM] = value;
		unsync();
		return value;
	}
    public float getNsdim() { return strats[idnum][NSDIM]; }

    public float setFloors( final float value ) {
		strats[idnum][FLOORS] = value;
		unsync();
		return value;
	}
    public float getFloors() { return strats[idnum][FLOORS]; }


    public float setFloortoceiling( final float value ) {
		strats[idnum][FLOORTOCEILING] = value;
		unsync();
		return value;
	}
    public float getFloortoceiling() { return strats[idnum][FLOORTOCEILING]; }

    public float setOrientation( final float value ) {
		strats[idnum][ORIENTATION] = value;
		unsync();
		return value;
	}
    public float getOrientation() { return strats[idnum][ORIENTATION]; }

    /**
     * @param value the user orientation of the current strat.
     */
    public float setUserOrientation( final float value ) {
		strats[idnum][USERORIENT] = value;
		unsync();
		return value;
	}
    
    /**
     * @return the user orientation of the current strat.
     */
    public float getUserOrientation( ) {
    	return strats[idnum][USERORIENT]; 
    }

    /**
     * @param ndx the window number.
     */
    public float setWindowglazing( int ndx, final float value ) {
		// The position is WINDOWSOFFSET + property offset + WINBLOCK * window. For example, window
		// 2's glazing is at 59 + 0 + 20 = 79, and window 24's overhang offset is at 59 + 7 + 240 =
		// 306.
		strats[idnum][WINDOWSOFFSET + WINGLAZING + WINBLOCK*ndx] = value;
		unsync();
		return value;
	}

    public float getWindowglazing( final int windnum ) { return strats[idnum][WINDOWSOFFSET + WINGLAZING + WINBLOCK * windnum]; }

    /**
     * Returns the strat field position holding the glazing of the given window.
     *
     * @param windnum the window number
     * @return index
     */


    public int getWindowglazingLocation(int windnum) {
    	// Returns the same position that setWindowglazing and getWindowglazing use, so callers can
    	// reach the field through getStratfield or setStratfield.
    	return WINDOWSOFFSET + WINGLAZING + WINBLOCK * windnum;
    }
    /**
     * @param ndx the window number.
     */
    public float setWindoworientation( int ndx, final float value ) {
        strats[idnum][WINDOWSOFFSET + WINORIENTATION + WINBLOCK * ndx] = value;
        unsync();
        return value;
    }

    public float getWindoworientation( final int windnum ) { return strats[idnum][WINDOWSOFFSET + WINORIENTATION + WINBLOCK*windnum]; }
    
    public float setWindowquantity( int ndx, final float value ) {
		strats[idnum][WINDOWSOFFSET + WINQUANTITY + WINBLOCK*ndx] = value;
		unsync();
		return value;
	}
    public float getWindowquantity( final int windnum ) { return strats[idnum][WINDOWSOFFSET + WINQUANTITY + WINBLOCK*windnum]; }
    
    public int getIdnum() {
    	return idnum;
    }

    public float setWindowwidth( int ndx, final float value ) {
		strats[idnum][WINDOWSOFFSET + WINWIDTH + WINBLOCK*ndx] = value;
		unsync();
		return value;
	}
    public float getWindowwidth( final int windnum ) { return strats[idnum][WINDOWSOFFSET + WINWIDTH + WINBLOCK*windnum]; }

    public float OFF_setWindowhead( int ndx, final float value ) {
		// Stores the head height as a height above the current sill. The sill must be set first:
		// with a sill of 3 and a head of 7, the stored height is 4.
		strats[idnum][WINDOWSOFFSET + WINHEIGHT + WINBLOCK*ndx] = value - strats[idnum][WINDOWSOFFSET + WINSILLHEIGHT + WINBLOCK*ndx];
		unsync();
		return value;
	}
    public float OFF_getWindowhead( final int windnum ) {
    // Rebuilds the head height as height plus sill, which undoes OFF_setWindowhead.
    return strats[idnum][WINDOWSOFFSET + WINHEIGHT + WINBLOCK * windnum]
            + strats[idnum][WINDOWSOFFSET + WINSILLHEIGHT + WINBLOCK * windnum];
    }

    public float setWindowheight( final int ndx, final float value ) {
		strats[idnum][WINDOWSOFFSET + WINHEIGHT + WINBLOCK*ndx] = value;
		unsync();
		return value;
	}
    public float getWindowheight( final int windnum ) { return strats[idnum][WINDOWSOFFSET + WINHEIGHT + WINBLOCK*windnum]; }

    public float setWindowsill( final int ndx, final float value ) {
		strats[idnum][WINDOWSOFFSET + WINSILLHEIGHT + WINBLOCK*ndx] = value;
		unsync();
		return value;
	}
    public float getWindowsill( final int windnum ) { return strats[idnum][WINDOWSOFFSET + WINSILLHEIGHT + WINBLOCK*windnum]; }

    public float setWindowoverhangdepth( final int ndx, final float value ) {
		strats[idnum][WINDOWSOFFSET + WINOVERHANGDEPTH + WINBLOCK*ndx] = value;
		unsync();
		return value;
	}
    public float getWindowoverhangdepth( final int windnum ) {
        return strats[idnum][WINDOWSOFFSET + WINOVERHANGDEPTH + WINBLOCK * windnum]; }

    public float setWindowoverhangoffset( final int ndx, final float value ) {
		strats[idnum][WINDOWSOFFSET + WINOVERHANGOFFSET + WINBLOCK*ndx] = value;
		unsync();
		return value;
	}
    public float getWindowoverhangoffset( final int windnum ) {
        return strats[idnum][WINDOWSOFFSET + WINOVERHANGOFFSET + WINBLOCK * windnum]; }

    /**
     * Loads every strat through setStratfield, so ROOF listeners fire and unsync runs for each
     * value read. An IOException is logged and rethrown. Any other exception is only logged, which
     * leaves the strats partly loaded.
     */
    @Override
    public final synchronized void read( final FortranDataInput fd ) throws IOException {
    	
        try {
            for (int i=0; i < STRAT_COUNT; i++) {
                // First pass: the first OLD_STRAT_LEN floats of strat 0, then of strat 1, and so
                // on up to strat 8. The layout is therefore not one contiguous record per strat.
                for (int j=0; j < OLD_STRAT_LEN ; j++) {
                	setStratfield(i, j, fd.readFloat());
                }
            }

            // Only version5041 streams carry the second pass of 110 floats per strat, again in
            // strat order.
            if ( fd.getVersion() >= version5041 ) {

                for (int i=0; i < STRAT_COUNT; i++) {
                    for (int j=OLD_STRAT_LEN; j < STRAT_LEN ; j++) {
                        setStratfield(i, j, fd.readFloat());
                    }
                }
            }
            else {
                /*
                        blank out new fields if reading old file
                    */
              for (int i = 0; i < STRAT_COUNT; i++){
                for( int j = OLD_STRAT_LEN; j < STRAT_LEN; j++ ) {
                    setStratfield(i, j, 0.0f);
                }
              }
           }

        } catch( IOException ioException ) {
            Logger.err.println( "StratDatIO read error: "+ioException.getMessage() );
            ioException.printStackTrace();
            throw ioException;
        } catch ( Exception e ) {
            Logger.err.println( "StratDatIO error: "+e.getMessage() );
            e.printStackTrace();
        }
    }

    /**
     * @return String representing the calculation mode of the current strat.
     */
    private String getCalcModeString(){
    	// Casting truncates the float, so 204.7 maps to case 204, "C_COMBINE". Any code not listed
    	// returns "ERROR : UNKNOWN".
    	switch( (int) strats[idnum][CALCMODE] ) {
    		case 0:
    			return "C_NOCALC";
    		case 201:
    			return "C_COPY";
    		case 203:
    			return "C_SUBTRACT";
    		case 204:
    			return "C_COMBINE";
    		case 205:
    			return "C_ERASE";
    		case 206:
    			return "C_SELECT";
    		case 208:
    			return "C_RENAME";
    		case 209:
    			return "C_EDIT";
    		case 213:
    			return "C_PROJECT";
    		case 217:
    			return "C_MORPH";
    		case 243:
    			return "C_TITLE24_B";
    		case 244:
    			return "C_TITLE24_A";
    		case 245:
    			return "C_TITLE24_C";
    		case 246:
    			return "C_ENERGY_EFF";
    		case 340:
    			return "C_STRATDAT";
    		case 341:
    			return "C_SCHEMEDAT";
    	}
		return "ERROR : UNKNOWN";
    }

    /**
     * Always writes the full two-pass layout, 9 * 200 floats and then 9 * 110, which matches the
     * order read expects for version5041 and later. An IOException is logged and rethrown.
     */
    @Override
    public final synchronized void write( final FortranDataOutput fd ) throws IOException {
        try {
        	for (int i=0; i < STRAT_COUNT; i++) {
                for (int j=0; j < OLD_STRAT_LEN ; j++) {
                    fd.writeFloat(strats[i][j]);
                }
            }

          for (int i=0; i < STRAT_COUNT; i++) {
              for (int j=OLD_STRAT_LEN; j < STRAT_LEN ; j++) {
                  fd.writeFloat(strats[i][j]);
              }
          }
        } catch( IOException e ) {
            Logger.err.println( "StratDatIO write error: "+e.getMessage() );
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Enumeration StratDat.FloorType declares the possible floor types, by ordinal,
     * and whether each of them is a basement.
     */
    public enum FloorType implements FloorTypeConstants {
        NONE(BASEMENT_FALSE),

        NO_HEAT_LOSS_DOWNSTAIRS_IS_ANOTHER_HEATED_UNIT_1(BASEMENT_FALSE),
        WOOD_FLOOR_CARPETED_ABOVE_GRADE_2(BASEMENT_FALSE),
        WOOD_FLOOR_EXPOSED_ABOVE_GRADE_3(BASEMENT_FALSE),
        CERAMIC_TILE_ON_GROUT_ON_WOOD_FLOOR_ABOVE_GRADE_4(BASEMENT_FALSE),
        LIGHTWEIGHT_CONCRETE_CARPETED_ABOVE_GRADE_5(BASEMENT_FALSE),
        SLAB_ON_GRADE_CARPETED_UNHEATED_6(BASEMENT_FALSE),
        SLAB_ON_GRADE_EXPOSED_UNHEATED_7(BASEMENT_FALSE),
        CONCRETE_STRUCTURAL_FLOOR_CARPETED_8(BASEMENT_FALSE),
        CONCRETE_STRUCTURAL_FLOOR_TILED_OR_EXPOSED_9(BASEMENT_FALSE),
        BASEMENT_OCCUPIED_24_INCHES_EXPOSED_ABOVE_GRADE_10(BASEMENT_TRUE),
        BASEMENT_OCCUPIED_FULLY_BURRIED_11(BASEMENT_TRUE),
        BASEMENT_OCCUPIED_50_PCT_EXPOSED_ABOVE_GRADE_12(BASEMENT_TRUE),
        BASEMENT_OCCUPIED_FINISHED_24_INCHES_EXPOSED_13(BASEMENT_TRUE),
        BASEMENT_OCCUPIED_FINISHED_FULLY_BURRIED_14(BASEMENT_TRUE),
        BASEMENT_OCCUPIED_FINISHED_50_PCT_EXPOSED_15(BASEMENT_TRUE),
        SLAB_ON_GRADE_HEATED_RADIANT_FLOOR_EXPOSED_16(BASEMENT_TRUE),
        BASEMENT_OCCUPIED_EXPOSED_BLOCK_EXTERIOR_FOAM_17(BASEMENT_TRUE);

        /**
         * Method getType returns the floor type with the given ordinal.
         * @param getOrdinal int ordinal of the floor type.
         * @return the floor type.
         */
        private final static FloorType getType( final int getOrdinal ) {
            // Looks up the constant by ordinal. A code outside 0..17 throws
            // ArrayIndexOutOfBoundsException.
            return values()[getOrdinal];
        }

        public final static boolean isBasement( final int i ) {
            // Works from a raw stored code: isBasement(11) is true and isBasement(7) is false.
            return getType(i).isBasement();
        }

        /**
         * @param basement boolean whether this floor type is a basement.
         */

        FloorType( final boolean basement ) { this._basement = basement; }
        private final boolean _basement;
        
        /**
         * @return boolean value indicating whether this floor type is a basement.
         */
        private final boolean isBasement() { return _basement; }
    }

    /**
     * Implementing this interface puts BASEMENT_FALSE and BASEMENT_TRUE in scope for the FloorType
     * constant arguments.
     */
    interface FloorTypeConstants {
        boolean BASEMENT_FALSE = false;
        boolean BASEMENT_TRUE = !BASEMENT_FALSE;
    }
}
// vim: set sw=4 ts=4 expandtab:
