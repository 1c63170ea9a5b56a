/*
 * A JColorChooser that uses the supplied panel as its preview area.
 */
package heed.prefs;

final class ColorChooser extends javax.swing.JColorChooser
{
   ColorChooser(final heed.prefs.PreviewPanel previewPanel)
   {
      super.setPreviewPanel(previewPanel);
   }
}
