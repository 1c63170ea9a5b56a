/*
 * Draws a bar chart that compares seventeen rows of values for two month-and-hour selections, each
 * picked with its own month and hour combo box. The inner CenterPanel reads the starting
 * selections and column titles from the data-integrity object, fills both value arrays through
 * fillSCompareArray, sorts the rows by the first selection and paints filled bars for the first
 * selection and outlined bars for the second on one shared scale. A change to any of the four
 * combos refills, resorts and repaints, then notifies registered ChangeListeners. On Mac OS the
 * same arrays feed an HBTModel shown in an HBTPanel in place of the CenterPanel. A Swing timer
 * either shows input warnings once in calculation mode 0 or runs the calculation in any other
 * mode.
 */
package solar5.panels.Evaluate;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Fonts;
import solar5.panels.utils.Solar5Panel;
import solar5.utils.Comparator;
import solar5.utils.QuickSort;

/**
 * Screen 3dA - COMPARE HEATED SPACE VALUES 
 *  The relative proportion of the values in the column lengths is important.
 */
@SuppressWarnings("serial")
public class SComparePanel
extends Solar5Panel
implements ActionListener, Solar5App.OperatingSystemQueryable
{
  private static final String SCREEN = "S3DCompare";
  protected static final GridBagConstraints gbc = new GridBagConstraints();

  /* layout constants */
  private static final int commentSpace = 100;
  /**
   * X position of the first selection's combo boxes and number column; the second selection sits
   * 100 pixels to its right.
   */
  private static final int posFirst = 600;
  private static final int posSecond = posFirst + 100;
  private static final int barH = 9;
  /**
   * Vertical pitch of each row in pixels; with rowNum rows the table spans 17 × 20 = 340 pixels
   * below its first line.
   */
  private static final int rowSpace = 20;
  private static final int rowNum = 17;
  private static final int sortMethod = 0;


  /**
   * Uses Locale.US when the default locale has the same country code as Locale.US, and the default
   * locale otherwise, with digit grouping on; in a US locale 12345 formats as "12,345".
   */
  private static final NumberFormat createDefaultNumberFormat() {
    NumberFormat defaultFormat = null;
    final Locale localeUS = Locale.US;
    final Locale localeDefault = Locale.getDefault();
    final Locale localeFormatUS =
      localeDefault.getCountry().equals(localeUS.getCountry()) ? localeUS : localeDefault;
    defaultFormat = NumberFormat.getNumberInstance(localeFormatUS);
    defaultFormat.setGroupingUsed(true);

    return defaultFormat;
  }
    /**
     * Registers a ChangeListener that is notified when the columns are refilled.
     */
    final void addChangeListener(final ChangeListener listener) {
        // listenerList is the Swing component's listener list; fireRefillColumns reads the
        // ChangeListener entries back from it.
        listenerList.add(ChangeListener.class, listener);
    }
    final void removeChangeListener(final ChangeListener listener) {
        listenerList.remove(ChangeListener.class, listener);
    }

    /**
     * Created lazily on the first notification and then reused; later fires only update its
     * first-time flag.
     */
    private RefillColumnsEvent refillColumnsEvent;
    protected final void fireRefillColumns(final boolean reset) {
        // Guaranteed to return a non-null array
        final ChangeListener[] listeners = listenerList.getListeners(ChangeListener.class);

        // Process the listeners last to first, notifying
        // those that are interested in this event
        if (listeners.length > 0) {
            if (refillColumnsEvent == null)
                refillColumnsEvent = new RefillColumnsEvent(this, reset);
            else
                refillColumnsEvent.setFirstTime(reset);

            for (int i = listeners.length-1; i >= 0; i -= 1)
                listeners[i].stateChanged(refillColumnsEvent);
        }
    }

    /**
     * Right-justifies value in a fixed field whose width is the pixel width of an eight-digit zero
     * in defaultFormat.
     */
    private static final void drawIntAtXY(final Graphics g, final int value, final int x, final int y, final FontMetrics fm) {
        // fm must be the fontmetrics of the font that is current for g.
      if (SComparePanel.numFieldWidth == 0) {
        /* Width of an int formatted with 8 digits */
        final NumberFormat valueFormat = (NumberFormat)defaultFormat.clone();
        valueFormat.setMinimumIntegerDigits(8);
        // Measured once and cached in a static field, so the field width comes from the metrics
        // passed on the first call and is shared by every panel.
        SComparePanel.numFieldWidth = fm.stringWidth(valueFormat.format(0l));
      }
      final String str = defaultFormat.format((long)value);
      // Every number is right-justified in the 8-digit field because we subtract the
      // width (in pixels) of the string being drawn from the width (in pixels) of the field.
      final int xAdj = x + SComparePanel.numFieldWidth - fm.stringWidth(str);

      // E.g. a field 60 px wide and a string 20 px wide give xAdj = x + 40, so the string ends
      // where the field ends.
      g.drawString(str, xAdj, y);
    }

    /**
     * Holds the row titles, both value arrays and the four combo boxes, and paints the comparison
     * chart when it is shown directly.
     */
    class CenterPanel
    extends JPanel
    {
      String row_titles[];
      String colum_titles[];
      /**
       * Kept index-aligned with row_titles; sortData permutes all three arrays together.
       */
      double valuesFirst[];
      double valuesSecond[];
      String month_titles[];
      String hour_titles[];
      String misc_strings[];

      private JComboBox mon1;
      private JComboBox mon2;
      private JComboBox hour1;
      private JComboBox hour2;
      
      JComboBox getMon1() { return mon1; }
      JComboBox getMon2() { return mon2; }
      JComboBox getHour1() { return hour1; }
      JComboBox getHour2() { return hour2; }

      /**
       * Sorts the rows by the first selection's values, largest first,
       * keeping the second values and the row titles aligned.
       */
      private void sortData() {
        // Passes the range 0 to 15 and the comparator below; exchange moves entries in place, so
        // anything holding these same arrays, such as the Mac HBTModel, sees the new order.
        QuickSort.sort(0, 15, new Comparator() {
          public final int compare(final int a, final int b) {
            final double val_a = valuesFirst[a];
            final double val_b = valuesFirst[b];
            final double diff = val_a - val_b;
            // A positive difference returns -1, so larger values sort first: comparing 30 with 10
            // gives -1.
            final int value = diff > 0 ? -1 : diff == 0 ? 0 : +1;
            return value;
          }
          // Swaps both values and the row title at once so each row keeps its title and its second
          // value.
          public final void exchange(final int a, final int b) {
            final double temp_first = valuesFirst[a];
            final double temp_second = valuesSecond[a];
            valuesFirst[a] = valuesFirst[b];
            valuesSecond[a] = valuesSecond[b];
            valuesFirst[b] = temp_first;
            valuesSecond[b] = temp_second;

            final String temp_name = row_titles[a];
            row_titles[a] = row_titles[b];
            row_titles[b] = temp_name;
        }
        });
      } // end SComparePanel.CenterPanel.sortData/0

      public CenterPanel(final String help_id, final Solar5DataIntegrity sdi) {
        // All fields stay null outside calculation mode 0; the outer constructor builds a
        // CenterPanel only in mode 0.
        if (sdi.getCalcmode() != 0) return;

        row_titles = new String[rowNum];
        colum_titles = new String[5];
        valuesFirst = new double[rowNum];
        valuesSecond = new double[rowNum];

        // borrow from previous month and hour selections
        int hmon = (int)sdi.gS(26);
        int hhour = (int)sdi.gS(27);
        int cmon = (int)sdi.gS(29);
        int chour = (int)sdi.gS(30);
        sdi.debugPause(  "hmon="+hmon+" hhour="+hhour
                            +" cmon="+cmon+" chour="+chour);

        // 1-based selections become 0-based indices; unset ones get defaults
        if (hmon == 0) hmon = 1; else hmon -= 1;
        // E.g. a stored hhour of 9 becomes index 8, while a stored 0 falls back to index 5.
        if (hhour == 0) hhour = 5; else hhour -= 1;
        if (cmon == 0) cmon = 7; else cmon -= 1;
        if (chour == 0) chour = 14; else chour -= 1;

        this.misc_strings = Properties.getScreenLines("SCompareMisc");

        if (sdi.isBasement())
        {
          misc_strings[10] = misc_strings[25];
          misc_strings[11] = misc_strings[24];
        }

        // The month list depends on the day mode, and both month combos share the same titles
        // array.
        if (sdi.is365Day())
          month_titles = getScreenChoices("Months");
        else {
          month_titles = getScreenChoices("12Days");
        }

        hour_titles = getScreenChoices("Hours");
        
        mon1 = new JComboBox(month_titles);
          mon1.setMaximumRowCount(12);
        hour1 = new JComboBox(hour_titles);
          hour1.setMaximumRowCount(24);
        mon2 = new JComboBox(month_titles);
          mon2.setMaximumRowCount(12);
        hour2 = new JComboBox(hour_titles);
          hour2.setMaximumRowCount(24);
          
          // Smaller combo boxes on the Mac look and feel
          if (Solar5App.MAC_OS_X_LAF) {
            mon1.putClientProperty("JComponent.sizeVariant", "small");
            hour1.putClientProperty("JComponent.sizeVariant", "small");
            mon2.putClientProperty("JComponent.sizeVariant", "small");
            hour2.putClientProperty("JComponent.sizeVariant", "small");
          }

        colum_titles[0] = misc_strings[17];
        colum_titles[1] = misc_strings[18];

        // Three cases: getNhvacs equal to 2, fewer than 2 with some system present, and the rest.
        // Each picks column title 2 and the starting selections; the first reuses cmon and chour
        // for the second selection, and only the last uses all four stored selections.
        if (sdi.getNhvacs() == 2.0f)
        {
          colum_titles[2] = misc_strings[23];

          if (sdi.is12Day())
            mon1.setSelectedIndex(11);
          else
            mon1.setSelectedIndex(7);
          hour1.setSelectedIndex(14);

          mon2.setSelectedIndex(cmon);
          hour2.setSelectedIndex(chour);
        }
        else if (sdi.isNoCoolingAndNoHeating() == false
                 && sdi.getNhvacs() < 2.0f)
        {
          if (sdi.isNoCoolingSystem() &&
              sdi.isNoHeatingSystem())
            colum_titles[2] = misc_strings[28];
          else
            colum_titles[2] = "";

          if (sdi.is12Day())
          {
            mon1.setSelectedIndex(11);
            mon2.setSelectedIndex(11);
          }
          else
          {
            mon1.setSelectedIndex(7);
            mon2.setSelectedIndex(1);
          }

          hour1.setSelectedIndex(14);
          hour2.setSelectedIndex(5);
        }
        else {
          // The first matching test in this chain decides column title 2.
          if (sdi.isNoCoolingAndNoHeating())
            colum_titles[2] = misc_strings[28];
          else if (sdi.isNoCoolingSystem())
            colum_titles[2] = misc_strings[23];
          else if (sdi.isNoHeatingSystem())
            colum_titles[2] = misc_strings[26];
          else {
            if (!sdi.isNoHeatPump()) {


              colum_titles[2] = misc_strings[27];
            } else {
              colum_titles[2] = misc_strings[19];

            }
          }

          mon1.setSelectedIndex(hmon);
          hour1.setSelectedIndex(hhour);
          mon2.setSelectedIndex(cmon);
          hour2.setSelectedIndex(chour);
        }

        // Listeners are attached only after every selection has been set, so the setSelectedIndex
        // calls above trigger no refill.
        add(mon1);
        mon1.addActionListener(new Month1Select(this));

        add(mon2);
        mon2.addActionListener(new Month2Select(this));

        add(hour1);
        hour1.addActionListener(new Hour1Select(this));

        add(hour2);
        hour2.addActionListener(new Hour2Select(this));

        // Row titles come from the first rowNum screen lines, in their stored order.
        for (int i=0; i<rowNum; i++)
        {
          row_titles[i] = misc_strings[i];
        }
        
        // Must follow the combo setup, because refillColumns reads the four selected indices.
        refillColumns(true);

      } // end SComparePanel.CenterPanel.CenterPanel/2

      /**
       * Scales every bar against the largest positive and most negative value across both
       * selections, draws the column headers and legend swatches, then draws each row's shading,
       * bars, title and numbers.
       */
      public void paintComponent(final Graphics g) {
        super.paintComponent(g);

        Font font = this.getFont();
        Font boldFont;
        // On Mac OS both fonts are made smaller than the panel font.
        if (MAC_OS) { // Mac OS X
            font = Solar5Fonts.createFontVariant(font, -2.0f);
            boldFont = Solar5Fonts.createBoldFontVariant(font, -1.0f);
        } else {
            boldFont = Solar5Fonts.createBoldFontVariant(font);
        }
        final FontMetrics fm = g.getFontMetrics();

        // Create a virtual scale
        double extentPositive = 0;
        double extentNegative = 0;

        // Both extents start at zero, so extentPositive is never below 0 and extentNegative never
        // above 0.
        for (int i=0; i<rowNum; i++)
        {
          if (valuesFirst[i] > extentPositive) extentPositive = valuesFirst[i];
          if (valuesSecond[i] > extentPositive) extentPositive = valuesSecond[i];
          if (valuesFirst[i] < extentNegative) extentNegative = valuesFirst[i];
          if (valuesSecond[i] < extentNegative) extentNegative = valuesSecond[i];
        }

        // The whole value range spans 500 pixels; the zero line sits after the comment space.
        final double factor = 500 / (Math.abs(extentPositive)+Math.abs(extentNegative));
        // E.g. values from -200 to 300 give factor 500 / 500 = 1.0 and xOffset = 100 + 200 = 300,
        // so a -200 bar spans x 100 to 300 and a 300 bar spans 300 to 600.
        final int xOffset = commentSpace + (int)(Math.abs(extentNegative) * factor);

        g.setColor(Color.black);

        // paint headers
        mon1.setLocation(posFirst, 5);
        hour1.setLocation(posFirst, 25);
        // A filled 20×8 swatch left of hour1 and an outlined one left of hour2 serve as legends
        // matching the filled and outlined bars drawn below.
        g.fillRect(posFirst-22, 25 + (hour1.getHeight()/2)-4, 20, 8);
        g.drawRect(posFirst-22, 25 + (hour1.getHeight()/2)-4, 20, 8);
        mon2.setLocation(posSecond, 5);
        hour2.setLocation(posSecond, 25);
        g.drawRect(posSecond-22, 25 + (hour2.getHeight()/2)-4, 20, 8);
        g.setFont(boldFont);
        final FontMetrics bfm = g.getFontMetrics();
        final int headerWidth0 = bfm.stringWidth(colum_titles[0]);
        final int headerWidth1 = bfm.stringWidth(colum_titles[1]);
        final int headerWidth2 = bfm.stringWidth(colum_titles[2]);
        // left, middle and right column headers
        final int xLHeader = 20;
        // Places the middle header so the gap after the left header equals the gap before the
        // right header, both being half of the space the three headers and the two 20 px margins
        // leave in posFirst.
        final int xMHeader = xLHeader + headerWidth0
            + (posFirst - (headerWidth0 + headerWidth1 + headerWidth2 + 2 * 20)) / 2;
        final int xRHeader = posFirst - headerWidth2 - 20;
        final int yHeader = 20;

        g.drawString(colum_titles[0], xLHeader, yHeader);
        g.drawString(colum_titles[1], xMHeader, 40);
        g.drawString(colum_titles[2], xRHeader, yHeader);

        g.setFont(font);
        final int firstLine = 46;
        final int firstComment = 60;

        // color every other row with a lighter shade
        Color color = this.getBackground();
        // Shading applies only when the background is exactly of class Color; a subclass such as a
        // UI resource color turns it off.
        final boolean shade = color.getClass() == Color.class;
        // Each component is raised by 15% and clamped, so 200 becomes 230 and 240 becomes 255.
        color = shade ? new Color(Math.min(255, (int)(color.getRed()*1.15)),
									Math.min(255, (int)(color.getGreen()*1.15)),
									Math.min(255, (int)(color.getBlue()*1.15)))
                     : null;
        
        int row = 0;
        // Row bars start at yTop = 46 + 20·row and the row text baseline sits at 60 + 20·row; even
        // rows get the lighter band.
        for (int yTop = firstLine; row<rowNum; row += 1, yTop += rowSpace) {

          if (shade && (row % 2) == 0)
          {
            g.setColor(color);
            g.fillRect(0, yTop, this.getWidth(),
                           rowSpace);
            g.setColor(Color.black);
          }

          // Positive values extend right of xOffset; zero and negative values start fillWidth
          // pixels left of xOffset with width -fillWidth, so the rectangle width is never
          // negative.
          if (valuesFirst[row] > 0)
          {
            final int fillWidth = (int)(valuesFirst[row] * factor);
            g.fillRect(xOffset, yTop, fillWidth, 8);
            g.drawRect(xOffset, yTop, fillWidth, 8);
          } else {
            final int fillWidth = (int)(valuesFirst[row] * factor);
            g.fillRect(xOffset+fillWidth, yTop, -fillWidth, 8);
            g.drawRect(xOffset+fillWidth, yTop, -fillWidth, 8);
          }

          // The second selection is outlined only, 10 pixels below the first bar, using the same
          // factor and zero line.
          if (valuesSecond[row] > 0)
            g.drawRect(xOffset, yTop+10,
                       (int)(valuesSecond[row] * factor), 8);
          else {
            final int fillWidth = (int)(valuesSecond[row] * factor);
            g.drawRect(xOffset+fillWidth, yTop+10, -fillWidth, 8);
          }

          final int yBaseLine = firstComment + (row * rowSpace);

          g.drawString(row_titles[row], 10, yBaseLine);
          // Values are truncated to int before formatting, then right-justified at each column's x
          // position.
          drawIntAtXY(g, (int)(valuesFirst[row]), posFirst, yBaseLine, fm);
          drawIntAtXY(g, (int)(valuesSecond[row]), posSecond, yBaseLine, fm);
        } // end for each row

      } // end SComparePanel.CenterPanel.paintComponent/1

      /**
       * Refills both value arrays from the current combo selections, sorts them and notifies
       * ChangeListeners with the reset flag.
       */
      void refillColumns(final boolean reset) {
        final Solar5DataIntegrity sdi = getSDIRef();

        // On a user change, column title 2 is replaced and the titles go back to their stored
        // order, because the previous sort reordered row_titles in place.
        if (reset == false) {
          colum_titles[2] = sdi.is365Day() ? misc_strings[20] : misc_strings[21];

          for (int i=0; i<rowNum; i++)
          {
            row_titles[i] = misc_strings[i];
          }
        }

        // fetch selection ...
        sdi.fillSCompareArray(mon1.getSelectedIndex(), hour1.getSelectedIndex(), this.valuesFirst);
        sdi.fillSCompareArray(mon2.getSelectedIndex(), hour2.getSelectedIndex(), this.valuesSecond);
        this.sortData();

        // Listeners are told only after sorting, so they see the arrays in their final order.
        SComparePanel.this.fireRefillColumns(reset);
      } // end SComparePanel.CenterPanel.refillColumns/1

    } // end class SComparePanel.CenterPanel

    /**
     * On any month-one change this passes executeSerially a task, named after the listener class,
     * that refills without reset and repaints the CenterPanel.
     */
    class Month1Select
      implements ActionListener
    {
      private SComparePanel.CenterPanel cP;

      public Month1Select(final SComparePanel.CenterPanel centerPanel) { cP = centerPanel; }

      public void actionPerformed(final ActionEvent evnt) {
        executeSerially(this.getClass().getName()+".actionPerformed",
            new Runnable() {
              public void run() {
                cP.refillColumns(false);
                cP.repaint();
              }
            });
      }
    } // end class SComparePanel.Month1Select

    /**
     * Same behaviour as Month1Select, for the second month combo.
     */
    class Month2Select
      implements ActionListener
    {
      private SComparePanel.CenterPanel cP;

      public Month2Select(final SComparePanel.CenterPanel centerPanel) { cP = centerPanel; }

      public void actionPerformed(final ActionEvent evnt) {
        executeSerially(this.getClass().getName()+".actionPerformed",
            new Runnable() {
              public void run() {
                cP.refillColumns(false);
                cP.repaint();
              }
            });
      }
    } // end class SComparePanel.Month2Select

    /**
     * Same behaviour as Month1Select, for the first hour combo.
     */
    class Hour1Select
      implements ActionListener
    {
      private CenterPanel cP;

      public Hour1Select(final CenterPanel centerPanel) { cP = centerPanel; }

      public void actionPerformed(final ActionEvent evnt) {
        executeSerially(this.getClass().getName()+".actionPerformed",
            new Runnable() {
              public void run() {
                cP.refillColumns(false);
                cP.repaint();
              }
            });
      }
    } // end class SComparePanel.Hour1Select

    /**
     * Same behaviour as Month1Select, for the second hour combo.
     */
    class Hour2Select
      implements ActionListener
    {
      private CenterPanel cP;

      public Hour2Select(final CenterPanel centerPanel) { cP = centerPanel; }

      public void actionPerformed(final ActionEvent evnt) {
        executeSerially(this.getClass().getName()+".actionPerformed",
            new Runnable() {
              public void run() {
                cP.refillColumns(false);
                cP.repaint();
              }
            });
      }
    } // end class SComparePanel.Hour2Select

  /**
   * Timer callback: shows the input warnings once, or runs the calculation
   * when the panel is not in calculation mode 0.
   */
  public void actionPerformed(final ActionEvent evnt) {
    // The constructor creates only one of the two timers, according to the calculation mode, so
    // this test picks the case.
    if (timer2 != null) {
      // Stopping on the first tick makes the repeating Swing timer fire only once.
      timer2.stop();

      // Warn about the state caused by zero-valued inputs.
      if (0 == sdi.gS(25))
        sdi.displayWarning(293);
      if (0 == sdi.gS(28))
        sdi.displayWarning(295);
    } else if (timer != null) {
      timer.stop();

      executeSerially(this.getClass().getName()+".actionPerformed",
          new Runnable() {
            public void run() {
              // The mode is checked again when the task runs; in mode 0 it does nothing.
              if (getSDIRef().getCalcmode() != 0) {
                menuCalcAndReturn();
                return;
              }

            }
          });

    } // end catching timer ...
  } // end actionPerformed

  /**
   * Expose the CenterPanel's column titles and combo boxes to code outside the inner class.
   */
  String getCenterPanelColumnTitle(final int i) {
    return this.centerPanel.colum_titles[i];
  }
  JComboBox getMon1CenterPanelComboBox() { return centerPanel.getMon1(); }
  JComboBox getMon2CenterPanelComboBox() { return centerPanel.getMon2(); }
  JComboBox getHour1CenterPanelComboBox() { return centerPanel.getHour1(); }
  JComboBox getHour2CenterPanelComboBox() { return centerPanel.getHour2(); }

  /**
   * Static and shared by every instance; drawIntAtXY formats all numbers with it and clones it to
   * measure the field width.
   */
  private static NumberFormat defaultFormat = createDefaultNumberFormat();
  /**
   * Zero means the field width has not been measured yet.
   */
  private static int numFieldWidth = 0;

  /**
   * Null unless the calculation mode is 0; the Mac model is null in every other case.
   */
  private final CenterPanel centerPanel;
  private final HBTModel model;

  private Timer timer;
  private Timer timer2;

  /**
   * Builds the chart only in calculation mode 0, then starts the timer that matches the mode.
   */
  public SComparePanel(final Solar5App frame, final Solar5DataIntegrity sdi) {
    super(SCREEN, frame, sdi);

    if (sdi.getCalcmode() == 0) {
      this.centerPanel = new CenterPanel(SCREEN, sdi);
      if (MAC_OS) {
        // The model wraps the CenterPanel's own arrays, so sorts and refills there show up in the
        // Mac view without copying.
        model = new HBTModel(centerPanel.row_titles, centerPanel.valuesFirst, centerPanel.valuesSecond);
        getCenterPaneRef().add(new HBTPanel(SCREEN, sdi, model, SComparePanel.this));
      } else {
        model = null;
        getCenterPaneRef().add(centerPanel);
      }
    } else {
      this.centerPanel = null;
      this.model = null;
    }
    
    frame.setItemy(136);

    if (sdi.getCalcmode() != 0) {
      timer2 = null;
      // In any mode other than 0, the calculation starts on the first 100 ms tick.
      timer = new Timer(100, this);
      timer.start();
    } else {
      timer = null;
      timer2 = new Timer(1000, this); // one second just for warning
      timer2.start();
    }
  } // end SComparePanel/2

  /**
   * Accepts every input: the result is always true.
   */
  public boolean validateInput(final Solar5DataIntegrity sdi, final int nScr) {
    boolean successful = true;
    return successful;
  } // end SComparePanel.validateInput/2

  /**
   * Stops and drops the calculation timer when the panel leaves its container.
   */
  public void removeNotify() {
    Logger.debug.println(this, ".removeNotify");
    if (this.timer != null) {
      this.timer.stop();
      this.timer = null;
    }
    super.removeNotify();
  }

  public boolean canClose() {
    Logger.debug.println(this, ".canClose");
    return true;
  }

  public boolean next() {
    Logger.debug.println(this, ".next");
    return false;
  }

} // end class SComparePanel
