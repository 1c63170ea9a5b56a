/*
 * Fixes display orders for building types and description types, and the slot layout of
 * description types for each building type. Arrays with null gaps are turned into rank maps in
 * which nulls take no rank, and those ranks drive comparators for a TreeSet of building types and
 * a TreeMap of descriptions. defaultDescription then picks the first entry of such a sorted map.
 * The ranked comparators throw on any key that has no rank, so every key added must appear in the
 * matching order array.
 */
package solar5.model.schedules;

import java.util.Comparator;
import java.util.EnumMap;
import java.util.Map;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import solar5.model.schedules.KernelConstants.BuildingType;
import solar5.model.schedules.KernelConstants.DescriptionType;

public class KernelConstantMappings
{
	public static final BuildingType[] buildingTypeOrder()
	{
		// The array holds 20 slots, including nulls; a new array is built on each call, so callers
		// may change it freely.
		BuildingType[] retVal =
		{
			BuildingType.ASSEMBLY,
			BuildingType.MANUFACTURING,
			BuildingType.HEALTH_CLINIC,
			BuildingType.RETAIL,
			BuildingType.DATA_CENTER,
			null,
			BuildingType.OFFICE,
			BuildingType.LABORATORY,
			null,
			BuildingType.RESTAURANT,
			BuildingType.WAREHOUSE,
			BuildingType.SCHOOL,
			BuildingType.PARKING,
			BuildingType.RESIDENTIAL_LIVING_AREA,
			BuildingType.RESIDENTIAL_COMMON_AREA,
			null,
			null,
			null,
			null,
			null,
		};
		return retVal;
	}
	
	
	/**
	 * Only non-null entries take a rank, so ranks stay dense: ASSEMBLY 0 through DATA_CENTER 4,
	 * then the null is skipped and OFFICE gets 5, not 6. A type listed twice would keep its later
	 * rank.
	 */
	private static Map<BuildingType, Integer> buildingTypeToArrayIndexMapForBuildingTypeArray(BuildingType[] buildingTypeOrder)
	{
		Map<BuildingType, Integer> buildingTypeToArrayIndexMap = new EnumMap<BuildingType, Integer>(BuildingType.class);

		int counter = 0;
		
		for (BuildingType buildingType : buildingTypeOrder)
		{
			if (buildingType != null)
			{
				buildingTypeToArrayIndexMap.put(buildingType, counter++);
			}
		}
		
		return buildingTypeToArrayIndexMap;
	}
	
	
	public static final NavigableSet<BuildingType> navigableBuildingTypeSet()
	{
		// This covers the 13 non-null types in buildingTypeOrder, so each key added below has a
		// rank.
		final Map<BuildingType, Integer> sortValueMap = buildingTypeToArrayIndexMapForBuildingTypeArray(buildingTypeOrder());
		
		Comparator<BuildingType> comparator =
			new Comparator<BuildingType>()
			{
				@Override
				public int compare(BuildingType buildingType1, BuildingType buildingType2)
				{
					// A type with no rank would make get return null and intValue throw
					// NullPointerException.
					int sortValue1 = sortValueMap.get(buildingType1).intValue();
					int sortValue2 = sortValueMap.get(buildingType2).intValue();
					
					// Compares the ranks directly rather than subtracting them, giving -1, 0 or 1.
					return ((sortValue1 < sortValue2) ? -1 : ((sortValue1 > sortValue2) ? 1 : 0));
				}
			};
		
		// Types are ordered by rank rather than enum ordinal, so iteration runs ASSEMBLY,
		// MANUFACTURING, HEALTH_CLINIC and so on to RESIDENTIAL_COMMON_AREA, and first() is
		// ASSEMBLY.
		NavigableSet<BuildingType> buildingTypeNavigableSet = new TreeSet<BuildingType>(comparator);

		buildingTypeNavigableSet.addAll(sortValueMap.keySet());
		
		return buildingTypeNavigableSet;
	}
	

	private static DescriptionType[] descriptionSortOrder()
	{
		// Unlike the per-building arrays, this list has no null gaps, so the rank of each type is
		// simply its position, from OCCUPANCY at 0 onward.
		DescriptionType[] order =
		{
			DescriptionType.OCCUPANCY,
			DescriptionType.LIGHTS,
			DescriptionType.RECEPTACLE,
			DescriptionType.RECEPTACLE_JAN_MAY_SEP,
			DescriptionType.RECEPTACLE_FEB_JUN_OCT,
			DescriptionType.RECEPTACLE_MAR_JUL_NOV,
			DescriptionType.RECEPTACLE_APR_AUG_DEC,
			DescriptionType.HVAC_AVAIL,
			DescriptionType.SERVICE_HOT_WATER,
			DescriptionType.ELEVATOR,
			DescriptionType.REFRIGERATION,
			DescriptionType.GAS_EQUIPMENT,
			DescriptionType.HTG_SET_PT,
			DescriptionType.CLG_SET_PT,
			DescriptionType.INFILTRATION,
			DescriptionType.ESCALATOR,
			DescriptionType.WTR_HTR_SET_PT,
			DescriptionType.EQUIPMENT_TYPICAL_USE,
			DescriptionType.EQUIPMENT_HUGE_USE,
			DescriptionType.EXHAUST_HOOD_CAV,
			DescriptionType.EXHAUST_HOOD_VAV,
			DescriptionType.EXHAUST_HOOD_LE_5000_CFM,
			DescriptionType.EXHAUST_HOOD_GT_5000_CFM,
		};
		
		return order;
	}
	

	public static SortedMap<DescriptionType, Description> sortedDescriptionMap(Map<DescriptionType, Description> descriptionMap)
	{
		// The ranks come from KernelConstants, built from descriptionSortOrder, and the comparator
		// below looks up each key there.
		final Map<DescriptionType, Integer> sortValueMap = KernelConstants.descriptionTypeToArrayIndexMapForDescriptionTypeArray(descriptionSortOrder());

		Comparator<DescriptionType> comparator =
			new Comparator<DescriptionType>()
			{
				@Override
				public int compare(DescriptionType descType1, DescriptionType descType2)
				{
					// Every key of descriptionMap needs an entry in sortValueMap, or putAll fails
					// with NullPointerException on the first comparison that meets it.
					int sortValue1 = sortValueMap.get(descType1).intValue();
					int sortValue2 = sortValueMap.get(descType2).intValue();
					
					return ((sortValue1 < sortValue2) ? -1 : ((sortValue1 > sortValue2) ? 1 : 0));
				}
			};
		
		// Ordering comes from the comparator, not the enum, so OCCUPANCY sorts before LIGHTS
		// whenever both are present.
		SortedMap<DescriptionType, Description> sortedDescriptionMap = new TreeMap<DescriptionType, Description>(comparator);

		sortedDescriptionMap.putAll(descriptionMap);
		
		return sortedDescriptionMap;
	}
	
	
	public static Description defaultDescription(SortedMap<DescriptionType, Description> sortedDescriptionMap)
	{
		// firstKey throws NoSuchElementException on an empty map, so callers must pass at least
		// one description.
		DescriptionType firstKey = sortedDescriptionMap.firstKey();
		// The result is the description with the lowest rank, for example the OCCUPANCY one when
		// that type is present.
		Description defaultDesc = sortedDescriptionMap.get(firstKey);

		return defaultDesc;
	}
	
	
	public static final DescriptionType[] descriptionTypeOrderForBuildingType(BuildingType buildingType)
	{
		// Each branch builds a fresh 16-slot array in which the position carries meaning: slots 0
		// to 12 hold the shared types in a fixed order, null marks a type the building lacks, and
		// slots 11 and 13 to 15 hold types particular to some buildings.
		final DescriptionType[] retVal;
		
		// Switching on a null buildingType throws NullPointerException before any case is tried.
		switch(buildingType)
		{
		case ASSEMBLY:
			retVal = new DescriptionType[]
			{
				DescriptionType.OCCUPANCY,
				DescriptionType.LIGHTS,
				DescriptionType.RECEPTACLE,
				DescriptionType.HVAC_AVAIL,
				DescriptionType.SERVICE_HOT_WATER,
				DescriptionType.ELEVATOR,
				DescriptionType.REFRIGERATION,
				DescriptionType.GAS_EQUIPMENT,
				DescriptionType.HTG_SET_PT,
				DescriptionType.CLG_SET_PT,
				DescriptionType.INFILTRATION,
				DescriptionType.ESCALATOR,
				DescriptionType.WTR_HTR_SET_PT,
				null,
				null,
				null,
			};
			break;
		case MANUFACTURING:
			// Same as ASSEMBLY except that slot 11 is null instead of ESCALATOR, and HEALTH_CLINIC
			// and SCHOOL repeat this layout exactly.
			retVal = new DescriptionType[]
			{
				DescriptionType.OCCUPANCY,
				DescriptionType.LIGHTS,
				DescriptionType.RECEPTACLE,
				DescriptionType.HVAC_AVAIL,
				DescriptionType.SERVICE_HOT_WATER,
				DescriptionType.ELEVATOR,
				DescriptionType.REFRIGERATION,
				DescriptionType.GAS_EQUIPMENT,
				DescriptionType.HTG_SET_PT,
				DescriptionType.CLG_SET_PT,
				DescriptionType.INFILTRATION,
				null,
				DescriptionType.WTR_HTR_SET_PT,
				null,
				null,
				null,
			};
			break;
		case HEALTH_CLINIC:
			retVal = new DescriptionType[]
			{
				DescriptionType.OCCUPANCY,
				DescriptionType.LIGHTS,
				DescriptionType.RECEPTACLE,
				DescriptionType.HVAC_AVAIL,
				DescriptionType.SERVICE_HOT_WATER,
				DescriptionType.ELEVATOR,
				DescriptionType.REFRIGERATION,
				DescriptionType.GAS_EQUIPMENT,
				DescriptionType.HTG_SET_PT,
				DescriptionType.CLG_SET_PT,
				DescriptionType.INFILTRATION,
				null,
				DescriptionType.WTR_HTR_SET_PT,
				null,
				null,
				null,
			};
			break;
		case RETAIL:
			retVal = new DescriptionType[]
			{
				DescriptionType.OCCUPANCY,
				DescriptionType.LIGHTS,
				DescriptionType.RECEPTACLE,
				DescriptionType.HVAC_AVAIL,
				DescriptionType.SERVICE_HOT_WATER,
				DescriptionType.ELEVATOR,
				DescriptionType.REFRIGERATION,
				DescriptionType.GAS_EQUIPMENT,
				DescriptionType.HTG_SET_PT,
				DescriptionType.CLG_SET_PT,
				DescriptionType.INFILTRATION,
				DescriptionType.ESCALATOR,
				DescriptionType.WTR_HTR_SET_PT,
				null,
				null,
				null,
			};
			break;
		case DATA_CENTER:
			// Slot 2 holds RECEPTACLE_JAN_MAY_SEP instead of RECEPTACLE, the other three month
			// groups fill slots 13 to 15, and slots 6, 7 and 11 are empty.
			retVal = new DescriptionType[]
			{
				DescriptionType.OCCUPANCY,
				DescriptionType.LIGHTS,
				DescriptionType.RECEPTACLE_JAN_MAY_SEP,
				DescriptionType.HVAC_AVAIL,
				DescriptionType.SERVICE_HOT_WATER,
				DescriptionType.ELEVATOR,
				null,
				null,
				DescriptionType.HTG_SET_PT,
				DescriptionType.CLG_SET_PT,
				DescriptionType.INFILTRATION,
				null,
				DescriptionType.WTR_HTR_SET_PT,
				DescriptionType.RECEPTACLE_FEB_JUN_OCT,
				DescriptionType.RECEPTACLE_MAR_JUL_NOV,
				DescriptionType.RECEPTACLE_APR_AUG_DEC,
			};
			break;
		case OFFICE:
			retVal = new DescriptionType[]
			{
				DescriptionType.OCCUPANCY,
				DescriptionType.LIGHTS,
				DescriptionType.RECEPTACLE,
				DescriptionType.HVAC_AVAIL,
				DescriptionType.SERVICE_HOT_WATER,
				DescriptionType.ELEVATOR,
				DescriptionType.REFRIGERATION,
				DescriptionType.GAS_EQUIPMENT,
				DescriptionType.HTG_SET_PT,
				DescriptionType.CLG_SET_PT,
				DescriptionType.INFILTRATION,
				DescriptionType.ESCALATOR,
				DescriptionType.WTR_HTR_SET_PT,
				null,
				null,
				null,
			};
			break;
		case LABORATORY:
			// Fills all 16 slots: slot 11 holds EXHAUST_HOOD_CAV in place of ESCALATOR, and slots
			// 13 to 15 add the VAV hood and both equipment-use types.
			retVal = new DescriptionType[]
			{
				DescriptionType.OCCUPANCY,
				DescriptionType.LIGHTS,
				DescriptionType.RECEPTACLE,
				DescriptionType.HVAC_AVAIL,
				DescriptionType.SERVICE_HOT_WATER,
				DescriptionType.ELEVATOR,
				DescriptionType.REFRIGERATION,
				DescriptionType.GAS_EQUIPMENT,
				DescriptionType.HTG_SET_PT,
				DescriptionType.CLG_SET_PT,
				DescriptionType.INFILTRATION,
				DescriptionType.EXHAUST_HOOD_CAV,
				DescriptionType.WTR_HTR_SET_PT,
				DescriptionType.EXHAUST_HOOD_VAV,
				DescriptionType.EQUIPMENT_TYPICAL_USE,
				DescriptionType.EQUIPMENT_HUGE_USE,
			};
			break;
		case RESTAURANT:
			// Slot 11 is empty, while slots 13 and 14 carry the two exhaust-hood sizes and slot 15
			// stays null.
			retVal = new DescriptionType[]
			{
				DescriptionType.OCCUPANCY,
				DescriptionType.LIGHTS,
				DescriptionType.RECEPTACLE,
				DescriptionType.HVAC_AVAIL,
				DescriptionType.SERVICE_HOT_WATER,
				DescriptionType.ELEVATOR,
				DescriptionType.REFRIGERATION,
				DescriptionType.GAS_EQUIPMENT,
				DescriptionType.HTG_SET_PT,
				DescriptionType.CLG_SET_PT,
				DescriptionType.INFILTRATION,
				null,
				DescriptionType.WTR_HTR_SET_PT,
				DescriptionType.EXHAUST_HOOD_LE_5000_CFM,
				DescriptionType.EXHAUST_HOOD_GT_5000_CFM,
				null,
			};
			break;
		case WAREHOUSE:
			// Keeps ESCALATOR in slot 11 but leaves slot 7 empty, so GAS_EQUIPMENT is absent.
			retVal = new DescriptionType[]
			{
				DescriptionType.OCCUPANCY,
				DescriptionType.LIGHTS,
				DescriptionType.RECEPTACLE,
				DescriptionType.HVAC_AVAIL,
				DescriptionType.SERVICE_HOT_WATER,
				DescriptionType.ELEVATOR,
				DescriptionType.REFRIGERATION,
				null,
				DescriptionType.HTG_SET_PT,
				DescriptionType.CLG_SET_PT,
				DescriptionType.INFILTRATION,
				DescriptionType.ESCALATOR,
				DescriptionType.WTR_HTR_SET_PT,
				null,
				null,
				null,
			};
			break;
		case SCHOOL:
			retVal = new DescriptionType[]
			{
				DescriptionType.OCCUPANCY,
				DescriptionType.LIGHTS,
				DescriptionType.RECEPTACLE,
				DescriptionType.HVAC_AVAIL,
				DescriptionType.SERVICE_HOT_WATER,
				DescriptionType.ELEVATOR,
				DescriptionType.REFRIGERATION,
				DescriptionType.GAS_EQUIPMENT,
				DescriptionType.HTG_SET_PT,
				DescriptionType.CLG_SET_PT,
				DescriptionType.INFILTRATION,
				null,
				DescriptionType.WTR_HTR_SET_PT,
				null,
				null,
				null,
			};
			break;
		case PARKING:
			// The sparsest layout: slots 6, 7 and 11 to 15 are null, so it has no WTR_HTR_SET_PT
			// either.
			retVal = new DescriptionType[]
			{
				DescriptionType.OCCUPANCY,
				DescriptionType.LIGHTS,
				DescriptionType.RECEPTACLE,
				DescriptionType.HVAC_AVAIL,
				DescriptionType.SERVICE_HOT_WATER,
				DescriptionType.ELEVATOR,
				null,
				null,
				DescriptionType.HTG_SET_PT,
				DescriptionType.CLG_SET_PT,
				DescriptionType.INFILTRATION,
				null,
				null,
				null,
				null,
				null,
			};
			break;
		case RESIDENTIAL_LIVING_AREA:
			// Slots 5 and 6 are null, dropping ELEVATOR and REFRIGERATION, and slot 11 is empty;
			// RESIDENTIAL_COMMON_AREA uses the same layout.
			retVal = new DescriptionType[]
			{
				DescriptionType.OCCUPANCY,
				DescriptionType.LIGHTS,
				DescriptionType.RECEPTACLE,
				DescriptionType.HVAC_AVAIL,
				DescriptionType.SERVICE_HOT_WATER,
				null,
				null,
				DescriptionType.GAS_EQUIPMENT,
				DescriptionType.HTG_SET_PT,
				DescriptionType.CLG_SET_PT,
				DescriptionType.INFILTRATION,
				null,
				DescriptionType.WTR_HTR_SET_PT,
				null,
				null,
				null,
			};
			break;
		case RESIDENTIAL_COMMON_AREA:
			retVal = new DescriptionType[]
			{
				DescriptionType.OCCUPANCY,
				DescriptionType.LIGHTS,
				DescriptionType.RECEPTACLE,
				DescriptionType.HVAC_AVAIL,
				DescriptionType.SERVICE_HOT_WATER,
				null,
				null,
				DescriptionType.GAS_EQUIPMENT,
				DescriptionType.HTG_SET_PT,
				DescriptionType.CLG_SET_PT,
				DescriptionType.INFILTRATION,
				null,
				DescriptionType.WTR_HTR_SET_PT,
				null,
				null,
				null,
			};
			break;
		default:
			// Reached by any BuildingType value without a case here, which rejects it instead of
			// returning a null array.
			throw new IllegalArgumentException("Unexpected building type: " + buildingType);
		}
		
		return retVal;
	}
	
}
