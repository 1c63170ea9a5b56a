package solar5.model.schedules;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/** The class KernelConstants is a collection of kernel enumerated constants, which may also be considered "virtual enumerations." */

public final class KernelConstants
{
    
    /** <code>HASH_MAP_DEFAULT_LOAD_FACTOR</code> is the default load factor used by the <code>HashMap</code> class. */
    private static final float HASH_MAP_DEFAULT_LOAD_FACTOR = 0.75f;
    
    /** Compute and return HashMap capacity for a given size. */
    private static int hashMapCapacityForSize(
        int size)
    {
        // Rounds up so the given number of entries fits without a resize at the 0.75 load factor,
        // e.g. 23 entries give ceil(23 / 0.75) = 31; a size of 0 gives capacity 0.
        return (int) Math.ceil(((float) size) / HASH_MAP_DEFAULT_LOAD_FACTOR);
    }
    
    /** Make and return a map between {@link Integer} values and {@link KernelConstant} values.
     * @param values an array of {@link KernelConstant} values, which must each have an {@link KernelConstant#id()} value
     * @return a {@link HashMap} from {@link Integer} values to {@link KernelConstant} values */
    private static <T extends KernelConstant> Map<Integer, T> makeIDsToValuesMap(
        T[] values)
    {
        // Pre-sized from the array length so filling the map never rehashes.
        Map<Integer, T> ids_to_values_map = new HashMap<Integer, T>(hashMapCapacityForSize(values.length));
        for (T constant : values) {
            // Ids must be unique: a later constant with the same id silently replaces the earlier
            // one, making the earlier one unreachable by id.
            ids_to_values_map.put(constant.id(), constant);
        }
        return ids_to_values_map;
    }
    
    /** Given an array of <code>DescriptionType</code>s (which may or may not be sorted conveniently for human use),
     * make and return the corresponding Map from {@link DescriptionType}s to integers representing their index positions
     * in the array.
     * <ul>
     * <li>If array[i] is <code>null</code>, it is ignored("skipped") when the map is constructed, and no map entry is
     * generated for it, as though it were not in the array at all. (i WILL be incremented, in order for the subsequent
     * values of the map to be correct.)
     * </ul> */
    public static Map<DescriptionType, Integer> descriptionTypeToArrayIndexMapForDescriptionTypeArray(
        DescriptionType as_curve_rows_map[])
    {
        Map<DescriptionType, Integer> description_type_to_array_index_map = new EnumMap<DescriptionType, Integer>(
            DescriptionType.class);
        // Counts every array slot, including null ones, so each value in the map is a position in
        // the original array.
        int df_i = 0;
        for (DescriptionType df : as_curve_rows_map) {
            if (df != null) {
                description_type_to_array_index_map.put(df, df_i);
            }
            // Advanced even for null slots, e.g. [OCCUPANCY, null, LIGHTS] maps OCCUPANCY to 0 and
            // LIGHTS to 2. If a type appears twice, its last position wins. An empty array gives
            // an empty map; a null array throws NullPointerException.
            ++df_i;
        }
        return description_type_to_array_index_map;
    }
    
    /** Interface providing {@link #id()} feature for <code>KernelConstants</code>. */
    public interface KernelConstant {
        /** Return the internal id of this element. */
        int id();
    }
    
    /**
     * Ids run from 1 to 20 with 6 unused, so they are not positions in values().
     */
    public enum BuildingType implements KernelConstant
    {
        /** Assembly */
        ASSEMBLY(1, "Assembly (Theater or Auditorium)"),
        /** Manufacturing */
        MANUFACTURING(2, "Manufacturing (Industrial Factory)"),
        /** Health Care */
        HEALTH_CLINIC(3, "Health (Clinic or Hospital)"),
        /** Retail */
        RETAIL(4, "Retail Storefront"),
        /** Data Center */
        DATA_CENTER(5, "Data Center"),
        /** Office */
        OFFICE(7, "Office"),
        /** Laboratory */
        LABORATORY(8, "Laboratory"),
        
        /** Trombe Wall */
        TROMBE_WALL(9, "Trombe Wall"),
        /** Restaurant */
        RESTAURANT(10, "Restaurant (Full Menu)"),
        /** Warehouse */
        WAREHOUSE(11, "Warehouse"),
        /** School */
        SCHOOL(12, "School Classroms"),
        
        /** Parking */
        PARKING(13, "Parking"),
        /** Residential Living Area */
        RESIDENTIAL_LIVING_AREA(14, "Residential (Living Area)"),
        /** Residential Common Area */
        RESIDENTIAL_COMMON_AREA(15, "Residential (Common Area)"),
        /** Multifamily (Lowrise, Interior Entry) */
        MULTIFAMILY_LOWRISE_INTERIOR_ENTRY(16, "Multifamily (Lowris, Interior Entry)"),
        /** Multifamily (Lowrise, Exterior Entry) */
        MULTIFAMILY_LOWRISE_EXTERIOR_ENTRY(17, "Multifamily (Lowrise, Exterior Entry)"),
        /** Townhouse */
        TOWNHOUSE(18, "Townhouse"),
        /** Single Family Detached */
        SINGLE_FAMILY_DETACHED(19, "Single Family Detached"),
        
        /** Sunspace */
        SUNSPACE(20, "Sunspace");
        
        /**
         * Built from values() when the enum class initializes, after all constants exist;
         * constructors therefore cannot use this map.
         */
        private static final Map<Integer, BuildingType> ID_TO_VALUE_MAP = makeIDsToValuesMap(BuildingType.values());
        
        private final int _id;
        
        private final String _title;
        
        protected final String paramString()
        {
            return "id=" + _id + "," + "title=" + _title;
        }
        
        public final String toDebugString()
        {
            // super.toString() is Enum's, so this shows the constant name followed by id and
            // title.
            return super.toString() + ":[" + paramString() + "]";
        }
        
        BuildingType(
            int id,
            String title)
        {
            _id = id;
            _title = title;
        }
        
        /** Return the internal id of this element. */
        public final int id()
        {
            return _id;
        }
        
        /** Return the human-readable descriptive text for this enumerated type. */
        public final String title()
        {
            return _title;
        }
        
        /** Given an <code>int</code>, return an instance of this <code>enum</code> having the same value. */
        public static final BuildingType valueWithID(
            int id)
        {
            // Returns null for any id without a constant, including 6 and anything outside 1 to
            // 20.
            return ID_TO_VALUE_MAP.get(id);
        }
    }
    
    /** Marker class used as the table column class for Percent values. */
    public abstract class Percent extends java.lang.Number {
    }
    
    /** Marker class used as the table column class for Temperature values. */
    public abstract class Temperature extends java.lang.Number {
    }
    
    /** Data Types for Schedule Description values. */
    public enum DescriptionUnitType implements KernelConstant
    {
        /** Percent */
        PERCENT(1, "Percent", Percent.class) {
            @Override
            public final String stringForValue(
                int value)
            {
                // Shows the bare number with no percent sign.
                return Integer.toString(value);
            }
        },
        /** Temperature */
        TEMPERATURE(2, "Temperature", Temperature.class) {
            @Override
            public final String stringForValue(
                int value)
            {
                // Shows the bare number with no degree unit.
                return Integer.toString(value);
            }
        },
        /** Yes - No: 0 is shown as "NO", any other value as "YES" */
        YES_OR_NO(3, "Yes-No", java.lang.Boolean.class) {
            @Override
            public final String stringForValue(
                int value)
            {
                // Any nonzero value, including negatives, prints as "YES".
                return (value == 0) ? "NO" : "YES";
            }
        };
        
        private static final Map<Integer, DescriptionUnitType> ID_TO_VALUE_MAP = makeIDsToValuesMap(DescriptionUnitType
            .values());
        
        private final int _id;
        
        private final String _title;
        
        private final java.lang.Class _tableColumnClass;
        
        protected final String paramString()
        {
            return "id=" + _id + "," + "title=" + _title + "," + "tableColumnClass=" + _tableColumnClass;
        }
        
        public final String toDebugString()
        {
            return super.toString() + ":[" + paramString() + "]";
        }
        
        DescriptionUnitType(
            int id,
            String title,
            java.lang.Class tableColumnClass)
        {
            _id = id;
            _title = title;
            _tableColumnClass = tableColumnClass;
        }
        
        /** Return the internal id of this element. */
        public final int id()
        {
            return _id;
        }
        
        /** Return the human-readable descriptive text for this enumerated type. */
        public final String title()
        {
            return _title;
        }
        
        /** Return the Class for the class column for the TableModel of a JTable which will show values with this Data Type.
         * For percent values, this Class is {@link Percent}; for temperatures, {@link Temperature}; for Yes-No values,
         * {@link Boolean}. */
        public final java.lang.Class tableColumnClass()
        {
            return _tableColumnClass;
        }
        
        /** Return a printable representation of the given value whose type is this DescriptionUnitType. */
        public abstract String stringForValue(
            int value);
        
        /** Given an <code>int</code>, return an instance of this <code>enum</code> having the same value. */
        public static DescriptionUnitType valueWithID(
            int id)
        {
            // Returns null for any id other than 1, 2 or 3.
            return ID_TO_VALUE_MAP.get(id);
        }
    }
    
    /** Descriptions Types for Schedule Description values, each with an id, a legal value range and a title. */
    public enum DescriptionType implements KernelConstant
    {
        /**
         * Ids 1 to 23 are contiguous. Most types accept 0 to 100; the heating and cooling set
         * points accept 50 to 100, the water heater set point 50 to 212, and HVAC_AVAIL only 0 or
         * 1.
         */
        OCCUPANCY(1, 0, 100, "Occupancy"), LIGHTS(2, 0, 100, "Lights"), RECEPTACLE(3, 0, 100, "Receptacle"),
        RECEPTACLE_JAN_MAY_SEP(4, 0, 100, "Receptacle Jan May Sep"), RECEPTACLE_FEB_JUN_OCT(5, 0, 100,
            "Receptacle Feb Jun Oct"), RECEPTACLE_MAR_JUL_NOV(6, 0, 100, "Receptacle Mar Jul Nov"),
        RECEPTACLE_APR_AUG_DEC(7, 0, 100, "Receptacle Apr Aug Dec"), SERVICE_HOT_WATER(8, 0, 100, "Service Hot Water"),
        REFRIGERATION(9, 0, 100, "Refrigeration"), GAS_EQUIPMENT(10, 0, 100, "Gas Equipment"), INFILTRATION(11, 0, 100,
            "Infiltration"), ELEVATOR(12, 0, 100, "Elevator"), ESCALATOR(13, 0, 100, "Escalator"), EQUIPMENT_TYPICAL_USE(
            14, 0, 100, "Equipment Typical Use"), EQUIPMENT_HUGE_USE(15, 0, 100, "Equipment Huge Use"), EXHAUST_HOOD_CAV(
            16, 0, 100, "Exhaust Hood CAV"), EXHAUST_HOOD_VAV(17, 0, 100, "Exhaust Hood VAV"), EXHAUST_HOOD_LE_5000_CFM(
            18, 0, 100, "Exhaust Hood <= 5000cfm"), EXHAUST_HOOD_GT_5000_CFM(19, 0, 100, "Exhaust Hood > 5000cfm"), HTG_SET_PT(
            20, 50, 100, "Heating Set Point"), CLG_SET_PT(21, 50, 100, "Cooling Set Point"), WTR_HTR_SET_PT(22, 50,
            212, "Water Heater Set Point"), HVAC_AVAIL(23, 0, 1, "HVAC Avail");
        
        private static final Map<Integer, DescriptionType> ID_TO_VALUE_MAP = makeIDsToValuesMap(DescriptionType.values());
        
        private final int _id;
        
        private final int _minimumValue;
        
        private final int _maximumValue;
        
        private final String _title;
        
        protected final String paramString()
        {
            return "id=" + _id + "," + "minimumValue=" + _minimumValue + "," + "maximumValue=" + _maximumValue + ","
                + "title=" + _title;
        }
        
        public final String toDebugString()
        {
            // super.toString() is Enum's, so this shows the constant name even though toString()
            // below returns the title.
            return super.toString() + ":[" + paramString() + "]";
        }
        
        /**
         * Returns the title, not the name, so valueOf(toString()) fails; use name() where the
         * constant name is needed.
         */
        public final String toString()
        {
            return title();
        }
        
        DescriptionType(
            int id,
            int minimum_value,
            int maximum_value,
            String title)
        {
            _id = id;
            _minimumValue = minimum_value;
            _maximumValue = maximum_value;
            _title = title;
        }
        
        /** Return the internal id of this element. */
        public final int id()
        {
            return _id;
        }
        
        /** Return the minimum legal value for this type of Description. */
        public final int minimumValue()
        {
            return _minimumValue;
        }
        
        /** Return the maxiumum legal value for this type of Description. */
        public final int maximumValue()
        {
            return _maximumValue;
        }
        
        /** Clamp the given value into the legal range for this type of Description. */
        public final int validValueForValue(
            int value)
        {
            // Clamps the value, e.g. HTG_SET_PT turns 40 into 50 and 120 into 100. This relies on
            // minimum <= maximum, which every constant satisfies.
            return Math.max(_minimumValue, Math.min(_maximumValue, value));
        }
        
        /** Return the human-readable descriptive text for this enumerated type. */
        public final String title()
        {
            return _title;
        }
        
        /** Given an <code>int</code>, return an instance of this <code>enum</code> having the same value. */
        public static DescriptionType valueWithID(
            int id)
        {
            // Returns null for any id outside 1 to 23.
            return ID_TO_VALUE_MAP.get(id);
        }
    }
}
