/*
 * Callbacks an editor item model uses to report selection and color changes.
 */
package heed.prefs;

interface ColorEditorItemModelDelegate
{
   void selectedChanged(final boolean selected);
   void colorChanged(final java.awt.Color color, final boolean isRevertible);
}
