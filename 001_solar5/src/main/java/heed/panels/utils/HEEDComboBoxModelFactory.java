package heed.panels.utils;

import javax.swing.ComboBoxModel;

/**
 * ComboBoxModels are reached by index, from 0 through getModelCount() minus one.
 */
public interface HEEDComboBoxModelFactory {



    /**
     * POST: Returns the id of the factory.
     */
    int getID ();



    /**
     * POST: Returns the number of ComboBoxModels produced by this factory.
     */
    int getModelCount ();



    /**
     * POST: Returns the ComboBoxModel at the specified index.
     * @param index The integer index of the desired ComboBoxModel in the
     * factory.
     */
    ComboBoxModel getModelAt (int index);
}
