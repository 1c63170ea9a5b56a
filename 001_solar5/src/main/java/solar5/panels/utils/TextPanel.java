/*
 * Screen panel that shows the lines configured for a screen name as a column of left-anchored
 * labels. The constructor builds a CenterPanel, which reads the lines from Properties, creates one
 * TextItem per line, and is then added to the center pane. A line whose text is _BLANK_ becomes a
 * single space, keeping an empty row. Label text can be a MessageFormat pattern filled from
 * labelParams.
 */
package solar5.panels.utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;

public abstract class TextPanel extends Solar5Panel
{
  class TextItem
  {
    private JLabel label = new JLabel();
    private String labelText;
    protected Object[] labelParams;
    
    public TextItem(JPanel pnl, String text, int lineNum)
    {
      // Create and add label
      labelText = text;
      labelParams = null;
      labelParamsChanged();
      // Only the last values count: REMAINDER puts each label on its own row with a 10-pixel left
      // inset.
      gbc.gridwidth = 1;
      gbc.insets = new Insets(0,0,0,0);
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.insets = new Insets(0,10,0,0);
      if (text.equals("_BLANK_")) label.setText(" ");
      pnl.add(label, gbc);
    }

    /**
     * Renders the label text again; call after changing labelParams. Null parameters show
     * labelText unformatted.
     */
    public void labelParamsChanged()
    {
      label.setText
        (
         labelParams == null?
          labelText:
          MessageFormat.format(labelText, labelParams)
        );
    }
    
  }
  
  class CenterPanel extends JPanel
  {
    public CenterPanel(String screenName)
    {
      super(new GridBagLayout());
      // Logs only permanent focus loss and ignores temporary changes.
      fl = new FocusAdapter()
      {
        public void focusLost(final FocusEvent focusEvent)
        {
          if (! focusEvent.isTemporary())
            Logger.debug.println(this, ".fl (FocusListener): lost focus");
        }
      };

      String[] lines = Properties.getScreenLines(screenName);
      int n = lines.length;
      items = new TextItem[n];
      gbc.anchor = GridBagConstraints.WEST;
      for (int i=0; i<n; i++)
      items[i] = new TextItem(this, lines[i], i);
    }

  }

  /**
   * Static, so every TextPanel shares these constraints; each TextItem mutates them before adding,
   * which works because GridBagLayout copies constraints when a component is added.
   */
  protected static GridBagConstraints gbc = new GridBagConstraints();

  protected CenterPanel centerPanel;
  private TextItem items[];
  private FocusListener fl;

  public TextPanel(
      String screenName,
      Solar5App ka,
      Solar5DataIntegrity data)
      {
      super(screenName, ka, data);
      Logger.debug.println
        (
        "TextPanel = [" + screenName + "]");
      centerPanel = new CenterPanel(screenName);
      getCenterPaneRef().add(centerPanel);
    }

  }
