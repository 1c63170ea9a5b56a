package heed.panels;

import heed.panels.utils.HEEDComboBoxFieldModel;
import heed.panels.utils.HEEDComboBoxFieldModelFactory;
import heed.panels.utils.HEEDComboBoxModelFactory;
import heed.utils.HEEDProperties;

import solar5.Logger;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * Creates individual combo box field models as needed.
 */
final class SHWComboBoxFieldModelFactory implements HEEDComboBoxFieldModelFactory {

    private static final int HARD_CODED_FIRST_ITEM_ID = -2;
    private static final int COMBO_BOX_TITLE_ID = -1;
    private static final int COLUMN_COUNT = 2;

    private static final int PANEL_MODEL_ID = 0;
    private static final int CONTROL_MODEL_ID = 1;

    private final Solar5DataIntegrity sdi;

    /** Identifier used to differentiate this model factory from similar ones in getModelAt(). */
    private final int id;

    private final int modelCount;

    private final Object[] prototypes;
    private final String[] labels;

    /** One model for each combo box model */
    private final HEEDComboBoxModelFactory[] factories;

    /**
     * Fixed order: 0 is the custom collector flag and 1 is the custom heater flag. Ids other than
     * 0 and 1 throw, whatever modelCount is.
     */
    private final Accessor[] accessors;

    public int getID() {
        return id;
    }

    public int getModelCount() {
        return modelCount;
    }

    /**
     * A new model on each call. All models read and write through this factory, so they see the
     * same sdi state.
     */
    public HEEDComboBoxFieldModel getModelAt(final int index) {
        final SHWComboBoxFieldModel model = new SHWComboBoxFieldModel(index, this);
        Logger.notice.println(this, ".getModel: index: " + index + ", model: " + model);
        return model;
    }

    /**
     * Updates the specified value in the accessors.
     *
     * @param id the row identifier.
     * @param value the value to set,
     */
    final Object setModelValue(final int id, final Object value) {
        Logger.notice.println(this, ".setModelValue: id: " + id + ", value: " + value + ", this: " + this);
        // A null value throws NullPointerException and a non-Boolean throws ClassCastException,
        // both from the accessor's cast.
        accessors[id].set(value);
        Logger.notice.println(this, ".setModelValue: result: " + accessors[id].get());
        // Returns the requested value, not the one read back; the result is only logged.
        return value;
    }

    /**
     * Gets the specified value in the accessors.
     *
     * @param id the row identifier.
     *
     * @return the specified value.
     */
    Object getModelValue(final int id) {
        // Read live from sdi; nothing is cached.
        final Object obj = accessors[id].get();
        return obj;
    }

    void setModelValuePrototype(final int id, final Object prototype) {
        throw new UnsupportedOperationException("setModelValuePrototype");
    }

    Object getModelValuePrototype(final int id) {
        return prototypes[id];
    }

    void setModelLabelText(final int id, final String labelText) {
        throw new UnsupportedOperationException("setModelLabelText");
    }

    String getModelLabelText(final int id) {
        return labels[id];
    }

    /**
     * Not supported.
     *
     * @param id the row identifier.
     * @param factory the factory to set for the selected row.
     *
     * @throws UnsupportedOperationException always.
     */
    void setModelComboBoxModelFactory(final int id, final HEEDComboBoxModelFactory factory) {
        throw new UnsupportedOperationException("setModelComboBoxModelFactory");
    }

    /**
     * Gets the model factory pointing to the models that include the list of
     * items to be displayed in a combo box at the specified row index.
     *
     * @param id the row identifier.
     *
     * @return id the model factory for the corresponding row.
     */
    HEEDComboBoxModelFactory getModelComboBoxModelFactory(final int id) {
        return factories[id];
    }

    boolean isModelValueEditable(final int id) {
        return false;
    }

    /**
     * Indicates whether the provided row is visible.
     *
     * @param id the row identifier.
     *
     * @return always true.
     */
    boolean isModelVisible(final int id) {
        boolean visible = true;

        return visible;
    }

    /**
     * Creates the values, prototypes and labels based on the specified key value.
     *
     * @param sdi Solar5DataIntegrity
     * @param id identifier used to differentiate this model factory from similar ones.
     * @param key the property value that will be used to retrieve the contents of this model factory.
     */
    public SHWComboBoxFieldModelFactory(final Solar5DataIntegrity sdi, final int id, final String key) {
        // modelCount sizes the prototypes, labels and factories arrays. The accessor array always
        // has two entries.
        this.sdi = sdi;
        this.id = id;

        // Number of models defined under the key:
        modelCount = HEEDProperties.getCount(key);

        prototypes = new Object[modelCount];
        labels = new String[modelCount];
        factories = new SHWComboBoxModelFactory[modelCount];

        Accessor acs = new Accessor() {

            public Object get() {
                return sdi.isUseCustomSHWCollector();
            }

            public void set(Object value) {
                sdi.setUseCustomSHWCollector(((Boolean) value).booleanValue());
            }
        };

        Accessor ach = new Accessor() {

            public Object get() {
                return sdi.isUseCustomSHWHeater();
            }

            public void set(Object value) {
                sdi.setUseCustomSHWHeater(((Boolean) value).booleanValue());
            }
        };

        accessors = new Accessor[] { acs, ach };

        // Used for any row whose own prototype is missing.
        final Double defaultPrototype = HEEDProperties.getPrototype(HEEDProperties.getIDKey(key, ".prototype"));

        for (int i = 0; i < modelCount; i++) {
            // get the current key (key.1, ...):
            final String sKey = HEEDProperties.getIDKey(key, i);

            final Double prototype = HEEDProperties.getPrototype(HEEDProperties.getIDKey(sKey, ".prototype"));

            final String promptKey = HEEDProperties.getKey(HEEDProperties.getIDKey(sKey, ".prompt"), 0);
            HEEDProperties.getPrompt(promptKey);

            prototypes[i] = (prototype != null) ? prototype : defaultPrototype;

            // The row name is read from key.i itself, not key.i.name.
            labels[i] = HEEDProperties.getName(sKey);

            // Make a ComboBoxModelFactory for this item:
            factories[i] = new SHWComboBoxModelFactory(sKey, i);
        }
    }


    /*
     * Object support
     */

    /**
     * Overrides Object.toString() to provide useful textual representation of this
     * instance.
     *
     * @return SHWComboBoxFieldModelFactory[...]
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("[id=").append(id);
        sb.append(",modelCount=").append(modelCount);
        sb.append("]");
        return sb.toString();
    }
}
