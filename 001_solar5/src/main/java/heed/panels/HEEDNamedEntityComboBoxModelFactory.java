package heed.panels;

import heed.panels.utils.HEEDComboBoxModelFactory;
import heed.utils.HEEDNamedEntity;
import heed.utils.namedEntity.HEEDNamedEntityComboBoxModel;
import heed.utils.namedEntity.HEEDNamedEntityListComboBoxModel;

import javax.swing.ComboBoxModel;

import solar5.Logger;

/**
    Construct a factory of combo box data models whose parent and child items
    are synchronized with a single named entity storage container.
 */
final class HEEDNamedEntityComboBoxModelFactory
implements HEEDComboBoxModelFactory {
    
    /**
     * One model for the parent list and one for the child list.
     */
    private static final int                MODEL_COUNT = 2;
    
    /** The identifier of the model that is controlled by this factory. */
    private final int                id;
    
    private final ComboBoxModel[]      models;
      
    @Override
    public int                                getID() {
        return id;
    }
    
    @Override
    public int                                getModelCount() {
        return MODEL_COUNT;
    }
    
    @Override
    public ComboBoxModel                      getModelAt(int index) {
        return models[index];
    }
    
    /**
        Set the specified entity as the selected item in both the fac and
        mdl combo boxes.
        @param entity   The entity to make the selected item in the
                        combo boxes.
     */
    void      setSelectedItem(HEEDNamedEntity entity) {
                    ComboBoxModel facModel = models[0];
                    ComboBoxModel mdlModel = models[1];
        // When the child model already holds this entity, nothing is reselected. This keeps a
        // repeated write of the same value from touching either combo box.
        if (entity != null  &&  entity.equals(mdlModel.getSelectedItem())) {
            Logger.notice.println(this,
                              ".setSelectedItem: <NO CHANGE> "+ entity);
        } else {
            Logger.notice.println(this,
                          ".setSelectedItem<WILL SET MFR>: "+ entity.getParent() +", model: "+ facModel);
            // The parent is selected before the entity itself.
            facModel.setSelectedItem(entity.getParent());
            Logger.notice.println(this,
                          ".setSelectedItem<WILL SET MOD>: "+ entity +", model: "+ mdlModel);
            mdlModel.setSelectedItem(entity); }
    }
        
    HEEDNamedEntityComboBoxModelFactory(int                     id,
                                        HEEDNamedEntity entity) {
        this.id = id;
        
        models = new ComboBoxModel[MODEL_COUNT];
        
        // Both models share the same root entity, but only the parent model receives the id.
        models[0] = new HEEDNamedEntityComboBoxModel(id, entity);
        models[1] = new HEEDNamedEntityListComboBoxModel(entity);
                
        Logger.notice.println(this,
                              ".HEEDNamedEntityComboBoxModelFactory<OUT>: "+ this);
    }

    @Override
    public String toString() {
        // The models array prints as an array reference, not its elements.
        return
        super.toString() + "[" +
        "id=" + id +
        ",models=" + models +
        "]";
    }
}
