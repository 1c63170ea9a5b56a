package heed.panels;

import heed.panels.utils.HEEDAbstractComboBoxFieldModel;
import heed.panels.utils.HEEDComboBoxModelFactory;
import heed.utils.HEEDNamedEntity;

/**
    A combo box field model whose value, prototype, label and combo box model
    factory are delegated to the named entity field model factory. When the
    field's value changes, propagate that value to the factory.
 */
final class HEEDNamedEntityComboBoxFieldModel
extends HEEDAbstractComboBoxFieldModel {
    
    /**
        The root model factory that controls all of the models and factories
        for the combo box field controllers in the panel.
     */
    private final HEEDNamedEntityComboBoxFieldModelFactory   factory;
 
    /**
        Update the model with a new value, fire a property change event, and
        return the new value.
        @param newValue The object value of the model, which should be cast to
        HEEDNamedEntity.
        @return The new setting of the model.
     */
    @Override
    public Object        setValue(Object newValue) {
        // Read before the store changes so the event carries the previous value.
        final Object      oldValue = getValue();
        // A value that is not a HEEDNamedEntity fails here with ClassCastException. The factory
        // writes the store and selects the combo boxes before the event fires.
        final HEEDNamedEntity  value = factory.setModelValue(getID(),
                                                             (HEEDNamedEntity)
                                                             newValue);
        fireValuePropertyChange(oldValue, value);
        return value;
    }
    
    /**
        Return a value of the model
        @return The value of the model. Should always by castable to Object.
     */
    @Override
    public Object        getValue() {
        // No value is held here. Each call reads the store through the factory's accessor, and it
        // gives null when no leaf matches the stored index.
        return factory.getModelValue(getID());
    }
    
    /**
     * The factory rejects this setter and the other two below with UnsupportedOperationException.
     */
    @Override
    public void          setValuePrototype(Object model) {
        factory.setModelValuePrototype(getID(), model);
    }
    
    @Override
    public Object        getValuePrototype() {
        return factory.getModelValuePrototype(getID());
    }

    @Override
    public void          setLabelText(String value) {
        factory.setModelLabelText(getID(), value);
    }
    
    @Override
    public String        getLabelText() {
        return factory.getModelLabelText(getID());
    }
    
    @Override
    public void          setComboBoxModelFactory(HEEDComboBoxModelFactory value){
        factory.setModelComboBoxModelFactory(getID(), value);
    }
    
    @Override
    public HEEDComboBoxModelFactory
                         getComboBoxModelFactory() {
        return factory.getModelComboBoxModelFactory(getID());
    }
    
    /**
        Construct a combo box field model backed by the given factory.
        @param id      The internal identifier of the model.
        @param factory The factory to which the model delegates.
     */
    public HEEDNamedEntityComboBoxFieldModel(int id,
                                     HEEDNamedEntityComboBoxFieldModelFactory
                                        factory){
        // The id picks the accessor, prototype, label and combo box factory: 0 is the panel and 1
        // is the control.
        super(id);
        this.factory = factory;
    }
}
