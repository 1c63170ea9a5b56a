/*
 * Description.Model for one building type, backed by an SDIScheduleDataSource. At construction it
 * scans the 16 description slots of that building type and records which slot holds each
 * description type. Every later call translates a description type to its slot index and forwards
 * it, with the building type, to the data source. The slot map is fixed after construction, so
 * later changes to the data source's slot layout are not picked up.
 */
package solar5.panels.Advanced.schedules;

import heed.logging.Logger;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import solar5.model.schedules.Description;
import solar5.model.schedules.KernelConstants;

final class SDIDescriptionModel implements Description.Model {

    private final SDIScheduleDataSource _dataSource;

    private final KernelConstants.BuildingType _buildingType;

    /**
     * Maps each description type present to the slot index it was read from; empty slots are
     * absent.
     */
    private final Map<KernelConstants.DescriptionType, Integer> _descriptionTypeToSourceMap;

    /**
     * Read-only view of the map's keys, iterating in DescriptionType declaration order as EnumMap
     * keys do.
     */
    private final Set<KernelConstants.DescriptionType> _descriptionTypeSet;

    private static Map<KernelConstants.DescriptionType, Integer> descriptionTypeToSourceMap(

            final SDIScheduleDataSource dataSource,
            final KernelConstants.BuildingType buildingType
    ) {
        final Map<KernelConstants.DescriptionType, Integer> descriptionTypeToSourceMap = new EnumMap<>(KernelConstants.DescriptionType.class);

        // 16 description slots per building type
        for (int index = 0; index < 16; ++index) {

            final KernelConstants.DescriptionType descriptionType = dataSource.getDescriptionType(buildingType, index);

            // Slots whose type is null are skipped, so they never become map keys.
            if (descriptionType != null) {

                // A repeated type is logged and the later slot wins: if slots 3 and 7 both report
                // the same type, put leaves 7 in the map.
                if (descriptionTypeToSourceMap.containsKey(descriptionType)) {

                    Logger.warning("INDEX: {0}: DUPLICATE DESCRIPTION TYPE: {1}", index, descriptionType.name());
                }

                descriptionTypeToSourceMap.put(descriptionType, index);
            }
        }

        return descriptionTypeToSourceMap;
    }

    @Override
    public final String toString() {

        return super.toString()
                + ":[buildingType="
                + _buildingType
                + ",descriptionTypeToSourceMap="
                + _descriptionTypeToSourceMap
                + ",descriptionTypeSet="
                + _descriptionTypeSet
                + "]";

    }

    SDIDescriptionModel(
            final SDIScheduleDataSource dataSource,
            final KernelConstants.BuildingType buildingType
    ) {
        _dataSource = dataSource;

        _buildingType = buildingType;

        _descriptionTypeToSourceMap = descriptionTypeToSourceMap(dataSource, buildingType);

        _descriptionTypeSet = Collections.unmodifiableSet(_descriptionTypeToSourceMap.keySet());
    }

    final Set<KernelConstants.DescriptionType> getDescriptionTypeSet() {

        return _descriptionTypeSet;
    }

    @Override
    public final KernelConstants.BuildingType getBuildingType() {

        return _buildingType;
    }

    @Override
    public KernelConstants.DescriptionUnitType getDescriptionUnitType(final KernelConstants.DescriptionType descriptionType) {

        // Precondition for this and the following methods: the type must be in
        // getDescriptionTypeSet, because get returns null otherwise and unboxing that null into an
        // int throws NullPointerException.
        final int index = _descriptionTypeToSourceMap.get(descriptionType);

        return _dataSource.getDescriptionUnitType(
                _buildingType,
                index
        );
    }

    @Override
    public final void addHourValuesToList(final List<Integer> list, final KernelConstants.DescriptionType descriptionType) {

        final int index = _descriptionTypeToSourceMap.get(descriptionType);

        _dataSource.addHourValuesToList(
                list,
                _buildingType,
                index
        );
    }

    @Override
    public final void setHourValue(

            final KernelConstants.DescriptionType descriptionType,

            final int hour,
            final int value
    ) {

        final int index = _descriptionTypeToSourceMap.get(descriptionType);

        // The hour is passed through unchanged; the data source converts it to a field position.
        _dataSource.setHourValue(
                _buildingType,
                index,
                hour,
                value
        );
    }

    @Override
    public final boolean isRevised(final KernelConstants.DescriptionType descriptionType) {

        final int index = _descriptionTypeToSourceMap.get(descriptionType);

        return _dataSource.isRevised(
                _buildingType,
                index
        );
    }

    @Override
    public final void resetDefaultHourValues(final KernelConstants.DescriptionType descriptionType) {

        final int index = _descriptionTypeToSourceMap.get(descriptionType);

        // Restores the slot's schedule through the data source's resetSchedule.
        _dataSource.resetSchedule(
                _buildingType,
                index
        );
    }

}
