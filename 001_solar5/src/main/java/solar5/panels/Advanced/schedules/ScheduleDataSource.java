/*
 * Declares schedule data access keyed by building type and index: the description type and unit
 * type, hourly values, single-hour edits, a reset, and read-only and revised flags. Hourly values
 * come back through a caller-supplied list rather than a return value.
 */
package solar5.panels.Advanced.schedules;

import java.util.List;

import solar5.model.schedules.KernelConstants;

interface ScheduleDataSource {

    KernelConstants.DescriptionType getDescriptionType(KernelConstants.BuildingType building, int index);

    KernelConstants.DescriptionUnitType getDescriptionUnitType(KernelConstants.BuildingType building, int index);

    void addHourValuesToList(List<Integer> valueList, KernelConstants.BuildingType building, int index);

    boolean isReadOnly();

    void setHourValue(KernelConstants.BuildingType building, int index, int hour, int value);

    boolean isRevised(KernelConstants.BuildingType building, int index);

    void resetSchedule(KernelConstants.BuildingType building, int index);

}
