/*
 * Field model that also supplies the factory for its combo-box models.
 */
package heed.panels.utils;

public interface HEEDComboBoxFieldModel extends HEEDFieldModel {



    HEEDComboBoxModelFactory getComboBoxModelFactory ();
}
