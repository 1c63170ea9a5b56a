package solar5.panels.Basic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JTextField;

import solar5.Solar5App;

/**
 * A class that is used by the Basic UI for managing
 * text fields used in the simulation panel.
 */
class MyTextField extends JTextField
{
  /**
   *  Constructor
   *
   *  @param  text            The initial String to display, or null to
                              display empty text box.
   *  @param  columns         The number of columns to use to calculate the
                              preferred width.
   *  @param  focusListener   An instance of class Object (which is most
                              often <code>this</code>) that implements
                              interface FocusListener.
   *  @param  formMode        The form mode (0 for read-write, otherwise
   *                          the text field is disabled).
   */
  public MyTextField(String text,
                     int columns,
                     FocusListener focusListener,
                     int formMode)
  //-------------------------------------------------------------------------
  {
    super(text, columns);

    if (Solar5App.MAC_OS_X_LAF)
      putClientProperty("JComponent.sizeVariant", "small");

    // Outside read-write mode, neither the caller's focusListener nor the select-all and Enter
    // handlers are registered.
    if (formMode == 0)
    {
      addFocusListener(new FocusAdapter()
      {
        /**
         * Invoked when the Component gets the keyboard focus.
         *
         * @param focusEvent  A reference to the FocusEvent object.
         */
        @Override
        public void focusGained(FocusEvent focusEvent)
        //---------------------------------------------------------------------
        {
          // Check to see if the focus change was temporary.
          if (!focusEvent.isTemporary())
          {
            // The listener is only attached to this field, so the source is always a MyTextField.
            MyTextField myTextField = (MyTextField)focusEvent.getSource();

            // Selecting everything on focus lets typing replace the whole value.
            myTextField.selectAll();
          }
        }
      });

      // Registered after the select-all listener.
      addFocusListener(focusListener);

      addActionListener(new ActionListener()
      {
        /**
         * Invoked when an action occurs.
         *
         * @param actionEvent
         *          A reference to the ActionEvent object.
         */
        @Override
        public void actionPerformed(ActionEvent actionEvent)
        //-------------------------------------------------------------------
        {
          // Acts only on an Enter pressed while the field has focus.
          if (hasFocus())
          {
            // Focus moves to the next component and is then requested back. Focus listeners see a
            // loss and a regain, while the user stays in this field with its text reselected.
            FocusManager.getCurrentManager().focusNextComponent(
              (JComponent)actionEvent.getSource());

            grabFocus();
          }
        }
      });

    }
    else
      setEnabled(false);
  }
}
