/*
 * Marks a HEEDFieldModel for text fields; it adds no members.
 */
package heed.panels.utils;

public interface HEEDTextFieldModel extends HEEDFieldModel
{
}
