/*
 * Adapts a Solar5DataIntegrity object to ScheduleDataSource. Each call converts a BuildingType to
 * its numeric id, forwards it with the slot index to the matching Solar5DataIntegrity accessor,
 * and turns raw numeric IDs back into KernelConstants values through valueWithID. Schedule values
 * sit in a per-slot int array whose 24 hourly values start at position 2, and reads and writes
 * both use that layout. The only state is the wrapped object, so every write goes straight to it.
 * test() is a standalone self-check that compares every building type's slot layout with the order
 * in KernelConstantMappings and logs the outcome.
 */
package solar5.panels.Advanced.schedules;

import heed.logging.Logger;

import java.util.List;

import solar5.model.schedules.Description;
import solar5.model.schedules.KernelConstantMappings;
import solar5.model.schedules.KernelConstants;
import solar5.panels.utils.Solar5DataIntegrity;

final class SDIScheduleDataSource implements ScheduleDataSource {

    private static final int FIRST_VALUE_INDEX = 2;

    /**
     * Exclusive bound: reads cover positions 2 through 25, which is 24 values in all.
     */
    private static final int LAST_VALUE_INDEX = 26;

    private final Solar5DataIntegrity _sdi;

    // hours are 1-based; hour 1 maps to FIRST_VALUE_INDEX
    private static int scheduleFieldIndexForHour(final int hour) {

        // Hour 24 gives 2 + 24 - 1 = 25, the last position addScheduleFieldArrayValuesToList
        // reads; the hour is not range-checked here.
        return ((FIRST_VALUE_INDEX + hour) - 1);
    }

    private static void addScheduleFieldArrayValuesToList(

            final List<Integer> list,
            final int[] scheduleFieldArray
    ) {
        // Values are appended in hour order, after whatever the list already holds.
        for (int fieldIndex = FIRST_VALUE_INDEX; fieldIndex < LAST_VALUE_INDEX; ++fieldIndex) {

            list.add(scheduleFieldArray[fieldIndex]);
        }
    }

    private boolean testBuildingType(final KernelConstants.BuildingType buildingType) {

        final KernelConstants.DescriptionType[] descriptionTypeOrderArray = KernelConstantMappings.descriptionTypeOrderForBuildingType(
                buildingType
        );

        // The order table must have exactly 16 entries, one per slot; any other length aborts the
        // check with an AssertionError instead of returning false.
        if (descriptionTypeOrderArray.length != 16) {

            Logger.severe("descriptionTypeOrderArray.length != Schedule.DESCRIPTION_COUNT");

            throw new AssertionError("descriptionTypeOrderArray.length != Schedule.DESCRIPTION_COUNT");
        }

        boolean passed = true;

        for (int index = 0; index < 16; ++index) {

            final KernelConstants.DescriptionType foundDescriptionType = getDescriptionType(
                    buildingType,
                    index
            );

            final KernelConstants.DescriptionType expectedDescriptionType = descriptionTypeOrderArray[index];

            // Identity comparison is enough for enum constants; a null on either side is reported
            // as NULL in the log.
            if (foundDescriptionType != expectedDescriptionType) {

                final String foundString = (foundDescriptionType != null) ? foundDescriptionType.name() : "NULL";

                final String expectedString = (expectedDescriptionType != null) ? expectedDescriptionType.name() : "NULL";

                Logger.severe(

                        String.format(

                                "%s AT INDEX: %d, FOUND: %s, EXPECTED: %s",

                                buildingType.name(),
                                index,
                                foundString,
                                expectedString
                        )
                );

                passed = false;
            }
        }

        if (passed) {

            Logger.info("{0} PASSED", buildingType.name());

        } else {

            Logger.severe("{0} FAILED", buildingType.name());
        }

        return passed;
    }

    private boolean testNullBuildingTypeWithID(final int rntype) {

        boolean passed = true;

        for (int descriptionIndex = 0; descriptionIndex < 16; ++descriptionIndex) {

            final int descriptionTypeID = _sdi.getScheduleDescriptionID(
                    rntype,
                    descriptionIndex
            );

            // For an id with no building type, every slot must report description ID zero; each
            // nonzero slot is logged and fails the check.
            if (descriptionTypeID != 0) {

                Logger.severe(

                        String.format(

                                "UNUSED ID: %d, AT INDEX: %d, DESCRIPTION TYPE ID: %d, SHOULD BE ZERO",

                                rntype,
                                descriptionIndex,
                                descriptionTypeID
                        )
                );

                passed = false;
            }
        }

        if (passed) {

            Logger.info("ID {0} PASSED", rntype);

        } else {

            Logger.severe("ID {0} FAILED", rntype);
        }

        return passed;
    }

    static KernelConstants.BuildingType getSDIBuildingType(final Solar5DataIntegrity sdi) {

        // Maps the object's rntype value to a BuildingType through valueWithID.
        return KernelConstants.BuildingType.valueWithID(sdi.getRntype());
    }

    final void test() {

        final KernelConstants.BuildingType[] buildingTypeOrderArray = KernelConstantMappings.buildingTypeOrder();

        // The building type order must have exactly 20 entries; an entry's position, counted from
        // 1, is the id tested when that entry is null.
        if (buildingTypeOrderArray.length != 20) {

            Logger.severe("buildingTypeOrderArray.length != Schedule.BUILDING_NTYPE_COUNT");

            throw new AssertionError("buildingTypeOrderArray.length != Schedule.BUILDING_NTYPE_COUNT");
        }

        boolean passed = true;

        int rntype = 1;

        for (final KernelConstants.BuildingType buildingType : buildingTypeOrderArray) {

            // The non-short-circuit &= runs every building type's check, so all mismatches are
            // logged even after the first failure; for example, a null third entry calls
            // testNullBuildingTypeWithID(3).
            passed &= (buildingType != null) ? testBuildingType(buildingType) : testNullBuildingTypeWithID(rntype);

            ++rntype;
        }

        if (passed) {

            Logger.info("PASSED");

        } else {

            Logger.severe("FAILED");
        }
    }

    SDIScheduleDataSource(final Solar5DataIntegrity sdi) {

        _sdi = sdi;
    }

    @Override
    public final KernelConstants.DescriptionType getDescriptionType(

            final KernelConstants.BuildingType buildingType,
            final int index
    ) {
        // Returns whatever valueWithID gives for the stored ID; SDIDescriptionModel treats a null
        // result as an empty slot.
        return KernelConstants.DescriptionType.valueWithID(_sdi.getScheduleDescriptionID(
                buildingType.id(),
                index
        ));
    }

    @Override
    public final KernelConstants.DescriptionUnitType getDescriptionUnitType(

            final KernelConstants.BuildingType buildingType,
            final int index
    ) {
        return KernelConstants.DescriptionUnitType.valueWithID(
                _sdi.getScheduleDescriptionUnits(
                        buildingType.id(),
                        index
                )
        );
    }

    @Override
    public final void addHourValuesToList(

            final List<Integer> list,

            final KernelConstants.BuildingType buildingType,
            final int index
    ) {
        // Reads the slot's whole field array and appends only the hourly part, skipping positions
        // 0 and 1.
        addScheduleFieldArrayValuesToList(
                list,
                _sdi.getSchedule(
                        buildingType.id(),
                        index
                )
        );
    }

    @Override
    public final boolean isReadOnly() {

        return _sdi.isReadOnlyScheme();
    }

    @Override
    public final void setHourValue(

            final KernelConstants.BuildingType buildingType,
            final int index,
            final int hour,
            final int value
    ) {
        // Writes one field through scheduleFieldIndexForHour, the same layout addHourValuesToList
        // reads, so a written hour reappears at list position hour - 1 in a list that started
        // empty.
        _sdi.setScheduleField(
                buildingType.id(),
                index,
                scheduleFieldIndexForHour(hour),
                value
        );
    }

    @Override
    public final boolean isRevised(

            final KernelConstants.BuildingType buildingType,
            final int index
    ) {
        // The raw revised value is converted to a boolean by Description.booleanValue.
        return Description.booleanValue(
                _sdi.getScheduleRevised(
                        buildingType.id(),
                        index
                )
        );
    }

    @Override
    public final void resetSchedule(

            final KernelConstants.BuildingType buildingType,
            final int index
    ) {
        _sdi.resetSchedule(
                buildingType.id(),
                index
        );
    }

}
