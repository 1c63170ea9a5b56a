package heed.panels.utils;

/**
 * Models are reached by index, from 0 through getModelCount() minus one.
 */
public interface HEEDComboBoxFieldModelFactory {



    /**
     * POST: Returns the id of the factory.
     */
    int getID ();



    /**
     * POST: Returns the number of HEEDFieldModel objects produced by this
     * factory.
     */
    int getModelCount ();



    /**
     * POST: Returns the HEEDFieldModel at the specified index.
     * @param index The integer index of the desired HEEDFieldModel in the
     * factory.
     */
    HEEDComboBoxFieldModel getModelAt (int index);
}
