package heed.panels;

import heed.panels.utils.HEEDComboBoxModelFactory;
import heed.utils.HEEDProperties;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * Implementation of a factory that returns models for building combo boxes.
 */
final class SHWComboBoxModelFactory implements HEEDComboBoxModelFactory {

    /** Items key. */
    private static final String ITEMS = "items";

    /** Number of models created. */
    private static final int MODEL_COUNT = 1;

    /** Identifier of the single model. */
    private static final int MODEL_ID = 0;

    /** Identifier from which this factory belongs. */
    private final int id;

    /** The combo box models. */
    private final ComboBoxModel[] models;

    /*
     * Public
     */

    /**
     * Gets the ID which identifies this factory.
     *
     * @return the factory ID.
     */
    public final int getID() {
        // The row index within the field model factory, not an sdi row.
        return id;
    }

    /**
     * Gets the number of models created by this factory.
     *
     * @return the number of models available.
     */
    public final int getModelCount() {
        return models.length;
    }

    /**
     * Gets one of the models in this factory.
     *
     * <p>Specify an index value from 0 to models.length - 1.</p>
     *
     * @return the model for this index.
     */
    public final ComboBoxModel getModelAt(final int index) {
        // Only index 0 exists; any other index throws ArrayIndexOutOfBoundsException.
        return models[index];
    }

    /*
     * SHWComboBoxModelFactory support
     */

    /**
     * Creates a model factory that owns one ComboBoxModel (initialized by
     * the specified key values).
     *
     * @param key the common name for the set of key values
     */
    SHWComboBoxModelFactory(final String key, final int id) {

        // Record the ID which identifies this factory.
        this.id = id;

        // Get the key which will reference all the strings that are to appear as items:
        final String itemsKey = HEEDProperties.getKey(key, ".items");
        HEEDProperties.getCount(itemsKey).intValue();

        // Create the correct number of models:
        models = new ComboBoxModel[MODEL_COUNT];

        // Items
        final int count = HEEDProperties.getCount(itemsKey);
        // A count of zero gives an empty combo box. The controller selects index 1 for true, so at
        // least two items are needed.
        final String[] items = new String[count];

        // Get the values of all the items:
        for (int valuesIndex = 0; valuesIndex < count; valuesIndex++) {

            // Read the next item from the properties file:
            final String s = HEEDProperties.getName(HEEDProperties.getKey(itemsKey, valuesIndex));

            // Items keep property order, and order matters: index 0 means false and every other
            // index means true.
            items[valuesIndex] = s;
        }

        // Create the model:
        models[MODEL_ID] = new DefaultComboBoxModel(items);
    }
}
