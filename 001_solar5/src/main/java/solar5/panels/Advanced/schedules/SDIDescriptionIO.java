/*
 * Builds one Description for each description type that an SDIDescriptionModel exposes, all
 * sharing that model and one value-change listener. It offers them as a read-only map in the order
 * produced by KernelConstantMappings.sortedDescriptionMap. The map is built once in the
 * constructor and never changes afterwards.
 */
package solar5.panels.Advanced.schedules;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.SortedMap;

import solar5.model.schedules.Description;
import solar5.model.schedules.KernelConstantMappings;
import solar5.model.schedules.KernelConstants;

final class SDIDescriptionIO implements Description.IO {

    private final SortedMap<KernelConstants.DescriptionType, Description> _unmodifiableSortedDescriptionTypeToDescriptionMap;

    @Override
    public final String toString() {

        return super.toString()
                + ":[unmodifiableSortedDescriptionTypeToDescriptionMap="
                + _unmodifiableSortedDescriptionTypeToDescriptionMap
                + "]";

    }

    SDIDescriptionIO(

            final SDIDescriptionModel sdiDescriptionModel,

            final Description.ValueChangeListener valueChangeListener
    ) {
        // An EnumMap serves as the scratch map; each type appears once because the model's type
        // set holds no duplicates.
        final Map<KernelConstants.DescriptionType, Description> descriptionTypeToDescriptionMap =
                new EnumMap<>(KernelConstants.DescriptionType.class);

        for (final KernelConstants.DescriptionType descriptionType : sdiDescriptionModel.getDescriptionTypeSet()) {

            descriptionTypeToDescriptionMap.put(
                    descriptionType,
                    new Description(
                            sdiDescriptionModel,
                            descriptionType,
                            valueChangeListener
                    )
            );
        }

        // The unmodifiable wrapper lets getSortedDescriptionMap hand out the field itself, and
        // callers cannot add or remove entries through it.
        _unmodifiableSortedDescriptionTypeToDescriptionMap = Collections.unmodifiableSortedMap(
                KernelConstantMappings.sortedDescriptionMap(
                        descriptionTypeToDescriptionMap
                )
        );
    }

    @Override
    public SortedMap<KernelConstants.DescriptionType, Description> getSortedDescriptionMap() {

        //noinspection ReturnOfCollectionOrArrayField
        return _unmodifiableSortedDescriptionTypeToDescriptionMap;
    }

}
