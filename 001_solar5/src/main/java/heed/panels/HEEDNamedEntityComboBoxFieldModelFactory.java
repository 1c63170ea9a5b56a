/*
 * Builds the two combo box field models of one panel, index 0 for the panel choice and index 1 for
 * the control choice. Each model is backed by a named entity tree holding a title entry, a fixed
 * first item and parent/child entries read from a data file. Field models from getModelAt delegate
 * value, prototype, label and factory back here by index. A new value goes to the
 * Solar5DataIntegrity store through an accessor and is then selected in that model's combo box
 * model factory. Reading a value returns to the store and searches the tree's leaves.
 */
package heed.panels;

import heed.panels.utils.HEEDAbstractComboBoxFieldModel;
import heed.panels.utils.HEEDComboBoxFieldModel;
import heed.panels.utils.HEEDComboBoxFieldModelFactory;
import heed.panels.utils.HEEDComboBoxModelFactory;
import heed.utils.HEEDNamedEntity;
import heed.utils.HEEDProperties;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import solar5.Logger;
import solar5.panels.utils.Solar5DataIntegrity;

/**
    A factory of combo box field models, one for the panel and one for the
    control, whose values are read from and written to the persistent data
    store. When a field's value changes, propagate that value to the store.
 */
final class HEEDNamedEntityComboBoxFieldModelFactory
implements HEEDComboBoxFieldModelFactory {
    
    ////////////////////////////////////////////////////////////////////////////
    //                          UTILITY OPERATIONS                            //
    ////////////////////////////////////////////////////////////////////////////
    
    private static BufferedReader
                                        getFileAsBufferedReader(File file) {
        // Opens the file for buffered reading and turns a missing file into a RuntimeException;
        // the caller owns the returned reader and must close it.
        Logger.notice.println(HEEDNamedEntityComboBoxFieldModelFactory.class,
                              ".getFileAsBufferedReader: file: "+ file);
        try {
            FileReader                          fileReader = new FileReader(file);
            BufferedReader                      reader = new BufferedReader(fileReader);
            
            return reader;
        } catch (FileNotFoundException exc) {
            Logger.notice.println(HEEDNamedEntityComboBoxFieldModelFactory.class,
                                  ".getFileAsBufferedReader: file: "+ file +", exception: "+ exc);
            throw new RuntimeException(exc);
        }
    }
    
    /**
        Read the explict named entities in a file.
        @param root             The entity to which the read entities are added.
        @param file             The file to read.
        @param pattern          The regular expression matching each line.
        @param defaultChildID   The identifier of the default child added to
                                each new parent.
        @param defaultChildName The name of the default child added to each
                                new parent.
     */
    @SuppressWarnings("empty-statement")
    private static void
                                        readNamedEntities(HEEDNamedEntity root,
                                                          File            file,
                                                          String          pattern,
                                                          int     defaultChildID,
                                                          String  defaultChildName) {
        // A missing file is only logged, so the root keeps just the entries the constructor added
        // before this call.
        if (file.exists()) {
            try {
                // The start time is stored negated so that adding the current time in the finally
                // block yields the elapsed milliseconds.
                long                                startTime = -System.currentTimeMillis();
                BufferedReader                      reader = getFileAsBufferedReader(file);
                
                try {
                    // Skip the header line.
                    reader.readLine().split("\\p{Blank}");
                    // Each remaining line must match the whole pattern; group 1 is the parent key
                    // and group 2 the child name.
                    Pattern                             regexPattern = Pattern.compile(pattern);
                    HEEDNamedEntity                     parent = null;
                    String                              currentKey = null;
                    // One counter serves the whole file: each child takes the next value, and each
                    // new parent takes the value its first child is about to get.
                    int                                 childID = 0;
                    for (String line = reader.readLine();
                         line != null;
                         line = reader.readLine()) {
                        Matcher                     matcher = regexPattern.matcher(line);
                        if (matcher.matches()) {
                            String              ID = matcher.group(1);
                            String              name = matcher.group(2);
                            // A new parent starts whenever the key differs from the previous
                            // matching line, so children are grouped only if lines with one key
                            // are consecutive, and a key that returns later gets a second parent.
                            // Example: lines keyed A x, A y, B z give parent A (ID 0) with
                            // children x 0 and y 1, then parent B (ID 2) with child z 2.
                            if (currentKey == null || !currentKey.equals(ID)) {
                                parent = root.addChild(childID, ID);
                                // Each new parent gets its default child before any child from the
                                // file, and adding it does not advance the counter.
                                parent.addChild(defaultChildID, defaultChildName);
                                currentKey = ID;
                            }
                            parent.addChild(childID++, name);
                        } else {
                            // Lines that do not match are logged and skipped without using up an
                            // ID.
                            Logger.notice.println(HEEDNamedEntityComboBoxFieldModelFactory.class,
                                                  ".readNamedEntities: No match: "+ line); };}
                } finally {
                    // Runs even when reading fails, so the timing is logged and the reader closed
                    // on every path out of the loop.
                    long                                endTime = startTime + System.currentTimeMillis();
                    Logger.notice.println(HEEDNamedEntityComboBoxFieldModelFactory.class,
                                          ".HEEDNamedEntityComboBoxFieldModelFactory: readNamedEntities completed in "+ endTime +" milliseconds.");
                    reader.close(); };
            } catch (IOException exc) {
                Logger.notice.println(HEEDNamedEntityComboBoxFieldModelFactory.class,
                              ".readNamedEntities: IO Exception: "+ exc.getMessage());
                Logger.printStackTrace();
                throw new RuntimeException(exc); }
        } else
            Logger.notice.println(HEEDNamedEntityComboBoxFieldModelFactory.class,
                                  ".readNamedEntities: File does not exist: "+ file +".");
    }
    
    ////////////////////////////////////////////////////////////////////////////
    //                             ATTRIBUTES                                 //
    ////////////////////////////////////////////////////////////////////////////
    
    private static final int                 HARD_CODED_FIRST_ITEM_ID = -2;
    /**
     * ID of the title entries and of each parent's default child; the accessors store a leaf ID
     * minus this value, that is plus one, and read back the stored value minus one.
     */
    private static final int                 COMBO_BOX_TITLE_ID = -1;
    
    private static final int                 COLUMN_COUNT = 2;
    
    /**
     * Indices of the two models into the per-model arrays and into accessors, matching the order
     * in which the accessors are listed.
     */
    private static final int                 PANEL_MODEL_ID = 0;
    private static final int                 CONTROL_MODEL_ID = 1;
    
    /**
     * Store that the accessors read and write, keyed by the panel id.
     */
    private final Solar5DataIntegrity           sdi;
    
    /** The identifier for the panel that uses this field controller. */
    private final int                    id;
    
    /** The number of models for which this field controller is responsible.
     They will be identified by the integers 0, 1, 2, etc.
     */
    private final int                           modelCount;
    
    /**
     The prototypes of the column models that supply the labels in the left
     column.
     */
    private final Object[]            prototypes;
    /**
     * Label text of each model, taken from its property name at construction.
     */
    private final String[]            labels;
    
    /**
     * Shared by every field model that getModelAt hands out; it routes their value change events
     * back into setModelValue.
     */
    private final PropertyChangeListener    valueListener;
    
    /**
       Two accessors are required in this class: One for the panel index and
       one for the control index.
     */
    private final Accessor[]                    accessors;
    
    /**
        The root named entitiy for each model controlled by this factory.
     */
    private final HEEDNamedEntity[]
                                        rootEntities;
    
    /**
        The factory for each model controlled by this factory.
     */
    private final HEEDNamedEntityComboBoxModelFactory[]
                                        factories;
    
    /**
        Construct a factory of combo box field models for the panel and the
        control.
        @param sdi                  The persistent data store.
        @param id                   The identifier of the panel.
        @param propertyTreeRoot     The property key under which the models
                                    are configured.
        @param  cecPVDataRoot       The root folder of the CEC PV Model files.
    */
    public HEEDNamedEntityComboBoxFieldModelFactory(
                                        Solar5DataIntegrity     sdi,
                                        final int           id,
                                        String              propertyTreeRoot,
                                        File                cecPVDataRoot) {
        Logger.notice.println(this,
                              ".HEEDNamedEntityComboBoxFieldModelFactory: cecPVDataRoot: "+ cecPVDataRoot +", id: "+ id +", key: "+ propertyTreeRoot);
        
        this.sdi = sdi;
        
        this.id = id;
        
        // The configured model count sizes every per-model array; the check after the accessors
        // are built rejects any count but two.
        modelCount = HEEDProperties.getCount(propertyTreeRoot);
        
        prototypes = new Object[modelCount];
        
        labels = new String[modelCount];
        
        rootEntities = new HEEDNamedEntity[modelCount];
        
        factories = new HEEDNamedEntityComboBoxModelFactory[modelCount];
        
        // Construct the accessors.
        Accessor                    panelAccessor;
        // Reads the stored panel number, subtracts one to get a leaf ID, and returns the first
        // leaf of the panel tree with that ID, or null when none has it. The tree is looked up at
        // call time, so the loop below has filled it before any call.
        panelAccessor = new Accessor(){
            @Override
            public Object       get() {
                int                                 panelID = sdi.getSPanel(id) - 1;
                ArrayList<HEEDNamedEntity>          leaves = rootEntities[PANEL_MODEL_ID].getLeaves();
                HEEDNamedEntity                     foundLeaf = null;
                for  (HEEDNamedEntity leaf : leaves) {
                    if (leaf.getID() == panelID) {
                        Logger.notice.println(this,
                                              ".get<panelAccessor>: leaf: "+ leaf);
                        foundLeaf = leaf;
                        break;
                    }
                }
                Logger.notice.println(this,
                                      ".get<panelAccessor>: id: "+ id +", panelID: "+ panelID +", foundLeaf: "+ foundLeaf);
                return foundLeaf;
            }
            @Override
            public void         set(Object value) {
                Logger.notice.println(this,
                                      ".set<panelAccessor>: id: "+ id +", value: "+ value);
                // Stores the entity ID minus COMBO_BOX_TITLE_ID, so leaf ID 4 is stored as 5 and
                // get reads 5 back as leaf 4. A null value fails here with a NullPointerException.
                sdi.setSPanel(id, ((HEEDNamedEntity) value).getID() - COMBO_BOX_TITLE_ID);
                Logger.notice.println(this,
                                      ".set<panelAccessor><POST>: value: "+ sdi.getSPanel(id));
            }};
        
        Accessor                    controlAccessor;
        controlAccessor = new Accessor(){
            @Override
            public Object       get() {
                // Same lookup as the panel accessor, over the control tree and the stored control
                // number.
                int                                 controlID = sdi.getSControl(id) - 1;
                Logger.notice.println(this,
                                      ".get<controlAccessor>: id: "+ id +", controlID: "+ controlID);
                ArrayList<HEEDNamedEntity>          leaves = rootEntities[CONTROL_MODEL_ID].getLeaves();
                HEEDNamedEntity                     foundLeaf = null;
                for  (HEEDNamedEntity leaf : leaves) {
                    if (leaf.getID() == controlID) {
                        Logger.notice.println(this,
                                              ".get<panelAccessor>: leaf: "+ leaf);
                        foundLeaf = leaf;
                        break;
                    }
                }
                Logger.notice.println(this,
                                      ".get<panelAccessor>: id: "+ id +", controlID: "+ controlID +", foundLeaf: "+ foundLeaf);
                return foundLeaf;
            }
            @Override
            public void         set(Object value) {
                Logger.notice.println(this,
                                      ".set<controlSetter>: id: "+ id +", value: "+ value);
                // Same offset as the panel setter, so control leaf ID 0 is stored as 1.
                sdi.setSControl(id, ((HEEDNamedEntity) value).getID() - COMBO_BOX_TITLE_ID);
            }};
        
        accessors = new Accessor[]{panelAccessor, controlAccessor};
        
        // Throws unless the property tree configures exactly two models, one per accessor.
        if (modelCount != accessors.length) {
            throw new ArrayIndexOutOfBoundsException(Integer.toString(modelCount));
        }
        
        // Construct the prototypes, labels, entities and factories of the models.
        final Double                defaultPrototype = HEEDProperties.getPrototype(HEEDProperties.getIDKey(propertyTreeRoot,
                                                                                   ".prototype"));
        
        for (int modelID = 0; modelID < modelCount; modelID++) {
            String                              name = HEEDProperties.getIDKey(propertyTreeRoot,
                                                                               modelID);
            
            // A model without its own prototype falls back to the panel-wide default read above.
            Double                              labelPrototype = HEEDProperties.getPrototype(HEEDProperties.getIDKey(name,
                                                                                             ".prototype"));
            
            String                              prompt = HEEDProperties.getIDKey(name,
                                                                                 ".prompt");
            
            // Prompt 1 labels the title's child and each parent's default child; prompt 0 labels
            // the title entry itself.
            String                              childPrompt = HEEDProperties.getPrompt(HEEDProperties.getKey(prompt,
                                                                                                             1));
            
            String                              nullPrompt = HEEDProperties.getPrompt(HEEDProperties.getKey(prompt,
                                                                                                            0));
            
            // The same first-item text names both levels of the hard-coded first entry.
            String                              emptyFirstItem = HEEDProperties.getFirstItem(name);
            
            prototypes[modelID] = (labelPrototype == null)? defaultPrototype : labelPrototype;
            
            labels[modelID] = HEEDProperties.getName(name);
            
            // Build the root entity with its title and first-item entries.
            rootEntities[modelID] = new HEEDNamedEntity(COMBO_BOX_TITLE_ID, labels[modelID]);
            // The title entry and its one child both take ID -1, named by the two prompts, and are
            // added before any entry from the file.
            rootEntities[modelID].addChild(COMBO_BOX_TITLE_ID, nullPrompt).addChild(COMBO_BOX_TITLE_ID, childPrompt);
            // The hard-coded first item is a parent with a child of the same name, both with ID
            // -2, so neither collides with file IDs, which start at 0.
            rootEntities[modelID].addChild(HARD_CODED_FIRST_ITEM_ID, emptyFirstItem).addChild(HARD_CODED_FIRST_ITEM_ID, emptyFirstItem);
            
            // Read the named entities from the data file.
            if (cecPVDataRoot != null) {
                // The data file path comes from the model's properties and is resolved under the
                // data root; with a null root the tree keeps only the fixed entries.
                File                                file = new File(cecPVDataRoot,
                                                                    HEEDProperties.getPath(name));
                String                              regExp = HEEDProperties.getRegex(name);
                // Each parent read from the file gets a default child with the title ID and the
                // child prompt, matching the title entry's child.
                readNamedEntities(rootEntities[modelID], file, regExp,
                                  COMBO_BOX_TITLE_ID, childPrompt);
            }
            // Each model gets its own combo box model factory over its tree, carrying the same ID
            // as the model.
            factories[modelID] = new HEEDNamedEntityComboBoxModelFactory(modelID, rootEntities[modelID] ); }
        
        valueListener = new PropertyChangeListener(){
            @Override
            public void         propertyChange(PropertyChangeEvent evt) {
                try {                        
                    // The event source must be one of this factory's field models; its ID picks
                    // the accessor and combo box factory to update.
                    HEEDComboBoxFieldModel          comboBoxModel = (HEEDAbstractComboBoxFieldModel) evt.getSource();
                    HEEDNamedEntity                 newValue = (HEEDNamedEntity) evt.getNewValue();
                    HEEDNamedEntityComboBoxFieldModelFactory.this.setModelValue(comboBoxModel.getID(),
                                                                                newValue);
                } catch (Exception exc) {
                    // Failures such as a wrong source type or a null value are logged with a stack
                    // trace and not rethrown, so they never reach the code that fired the event.
                    Logger.notice.println(this,
                                          ".valueListener.propertyChange: event: "+ evt +", exception: "+ exc);
                    Logger.printStackTrace();
                }
            }};
    }
    
    /**
     * Logs the root name, each child indented two spaces and each grandchild four; deeper levels
     * are not printed.
     */
    public void          showNamedEntities(HEEDNamedEntity root) {
        Logger.notice.println(root.getName() +":");
        for (HEEDNamedEntity manufacturer : root.children()) {
            Logger.notice.println("  "+ manufacturer.getName());
            for (HEEDNamedEntity model : manufacturer.children()) {
                Logger.notice.println("    "+ model.getName());
            }
        }
    }
    
    @Override
    public int            getID() {
        return id;
    }
    
    @Override
    public int            getModelCount() {
        return modelCount;
    }
    
    /**
     * Each call makes a new field model that shares this factory's state, so two calls with one
     * index give models showing the same value; each new model also gets the value listener.
     */
    @Override
    public HEEDComboBoxFieldModel
           getModelAt(int    index) {
        HEEDAbstractComboBoxFieldModel
                        model = new HEEDNamedEntityComboBoxFieldModel(index,
                                                              this);
        model.addValuePropertyChangeListener(valueListener);
        Logger.notice.println(this,
                              ".getModel: index: "+ index +", model: "+ model);
        return model;
    }
    
    /**
     * Writes the store first and then the combo box selection, and returns the value unchanged; a
     * null value throws in the accessor before the combo boxes are touched.
     */
    final HEEDNamedEntity setModelValue(int    index,
                                        HEEDNamedEntity value) {
        Logger.notice.println(this,
                              ".setModelValue: id: "+ index +", value: "+ value +", this: "+ this);
        
        accessors[index].set(value);
        
        factories[index].setSelectedItem(value);
        
        return value;
    }
    
    /**
     * Reads the store on every call, so the value reflects changes written to it from elsewhere.
     */
    Object         getModelValue(int    index) {
        return accessors[index].get();
    }
    
    /**
     * Prototypes, labels and combo box model factories are fixed at construction, so this setter
     * and the two like it below always throw.
     */
    final void          setModelValuePrototype(int    index, Object prototype)
    {
        throw new UnsupportedOperationException("setModelValuePrototype");
    }
    
    /**
     * Either the model's own prototype or, when that was absent, the panel-wide default.
     */
    final Object        getModelValuePrototype(int    index) {
        return prototypes[index];
    }
    
    final void          setModelLabelText(int    index, String labelText) {
        throw new UnsupportedOperationException("setModelLabelText");
    }
    
    final String        getModelLabelText(int    index) {
        return labels[index];
    }
    
    final void          setModelComboBoxModelFactory(int        index,
                                                     HEEDComboBoxModelFactory value) {
        throw new UnsupportedOperationException("setModelComboBoxModelFactory");
    }
    
    final HEEDComboBoxModelFactory       getModelComboBoxModelFactory(int     index) {
        return factories[index];
    }
    
    final boolean       isModelValueEditable(int      index) {
        return false;
    }
    
    final boolean       isModelVisible(int   index) {
        return true;
    }

    @Override
    public String toString() {
        return
        super.toString() + "[" +
        "id=" + id +
        ",modelCount=" + modelCount +
        "]";
    }
}
