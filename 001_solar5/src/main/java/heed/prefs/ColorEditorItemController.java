/*
 * Links one color editor row (a revert button, a label and a toggle button) to its item model in
 * both directions. User actions go to the model: revert disables its button and calls revert,
 * while a label click or a button press calls select. The model answers through the delegate
 * methods, which update the label highlight, the button selection, the swatch color and whether
 * revert is enabled.
 */
package heed.prefs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ColorEditorItemController implements ColorEditorItemModelDelegate
{
   private final RevertButton _revertButton;
   private final Label _label;
   private final ColorButton _colorButton;

   ColorEditorItemController(final ColorPreferencesModel.ColorEditorItemModel editorItemModel,
                                final RevertButton revertButton,
                                final Label label,
                                final ColorButton colorButton)
   {
      this._revertButton = revertButton;
      this._label = label;
      this._colorButton = colorButton;

      revertButton.addActionListener
         (new ActionListener()
            {
               @Override
               public final void actionPerformed(final ActionEvent e)
               {
                  // The button is turned off at once; any later colorChanged call sets it again
                  // from isRevertible.
                  revertButton.setEnabled(false);
                  editorItemModel.revert();
               }
            }
         );

      label.addMouseListener
         (new MouseAdapter()
            {
               @Override
               public final void mouseClicked(final MouseEvent e)
               {
                  editorItemModel.select();
                  // A label click also moves keyboard focus to the color button, so the row
                  // behaves as one control.
                  colorButton.requestFocusInWindow();
               }
            }
         );

      colorButton.addActionListener
         (new ActionListener()
            {
               @Override
               public final void actionPerformed(final ActionEvent e)
               {
                  editorItemModel.select();
               }
            }
         );

      editorItemModel.setDelegate(this);
   }

   @Override
   public final void selectedChanged(final boolean selected)
   {
      this._label.setHighlighted(selected);
      // A toggle button flips its own state when pressed; this resets it to whatever the model
      // reports as selected.
      this._colorButton.setSelected(selected);
   }

   @Override
   public final void colorChanged(final java.awt.Color color, final boolean isRevertible)
   {
      this._colorButton.setColor(color);
      this._revertButton.setEnabled(isRevertible);
   }
}
