/*
 * A radio button that carries an integer id and joins the given ButtonGroup when it is built. In
 * form mode 0 it reports clicks to the given listener; in any other mode it is disabled and gets
 * no listener.
 */
package solar5.panels.Basic;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import solar5.Solar5App;

/**
 * A class that is used by the Basic UI for managing
 * radio buttons used in the simulation panel.
 */

class MyRadioButton extends JRadioButton
{
  /**
   * Fixed at construction, returned by getID() and appended to paramString().
   */
  private final int id;


  public MyRadioButton(String text,
                       int id,
                       ButtonGroup myGroup,
                       ActionListener actionListener,
                       int formMode)
  //-------------------------------------------------------------------------
  {
    this(text, id, myGroup, actionListener, formMode, false);
  }


  public MyRadioButton(String text,
                       int id,
                       ButtonGroup myGroup,
                       ActionListener actionListener,
                       int formMode,
                       boolean initSelected)
  //-------------------------------------------------------------------------
  {
    super(text, initSelected);

    // Uses the small size variant under the Mac OS X look and feel, as the other My widgets do.
    if (Solar5App.MAC_OS_X_LAF)
      putClientProperty("JComponent.sizeVariant", "small");

    this.id = id;

    // myGroup must be non-null, or this call throws NullPointerException.
    myGroup.add(this);

    // form mode 0 is read-write; any other mode disables the button
    if (formMode == 0)
      addActionListener(actionListener);
    else
      setEnabled(false);
  }


  public int getID()
  //-------------------------------------------------------------------------
  {
    return id;
  }


  @Override
  protected String paramString()
  //-------------------------------------------------------------------------
  {
    // JComponent.toString() includes paramString(), so the id appears in debug output.
    return super.paramString() + ",id=" + id;
  }
}
