/*
 * Builds the control strip for the solar position view. It has rows of month and hour toggle
 * buttons with bulk-selection buttons, a pair of view-mode toggles, and step, play and step
 * animation controls. Button actions write to the Model and its MonthHourProgram. The model's four
 * property-change channels then call modeChanged, programChanged, playbackChanged and
 * solarPositionChanged, which redraw selection and highlight state from the model. The constructor
 * derives the daylight hour range, creates the buttons, wires the listeners, lays out the grid,
 * and then runs the four sync methods once. Keyboard shortcuts reach the panel's key listener
 * because most actions hand focus back to the panel.
 */
package heed.solarpositionview.view;

import heed.solarpositionview.model.CalendarNames;
import heed.solarpositionview.model.Model;
import heed.solarpositionview.model.MonthHourProgram;
import heed.solarpositionview.model.SolarCalculator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import solar5.Properties;

final class CPOptionsPanel extends JPanel {

  private static final String[] MONTH_NAMES = CalendarNames.getMonthNames();
  private static final String[] HOUR_NAMES = CalendarNames.getHourNames();

  private static final String HOURS = Properties.getScreenString("ShadowsAndSunlight", "HOURS");
  private static final String MONTHS = Properties.getScreenString("ShadowsAndSunlight", "MONTHS");
  private static final String OPTIONS = Properties.getScreenString("ShadowsAndSunlight", "OPTIONS");
  private static final String ANIMATION = Properties.getScreenString("ShadowsAndSunlight", "ANIMATION");

  private static final String ALL = Properties.getScreenString("ShadowsAndSunlight", "ALL");
  private static final String CLEAR = Properties.getScreenString("ShadowsAndSunlight", "CLEAR");
  private static final String QUARTERLY = Properties.getScreenString("ShadowsAndSunlight", "QUARTERLY");

  private static final String SHADOW_VIEW = Properties.getScreenString("ShadowsAndSunlight", "SHADOW_VIEW");
  private static final String SUNS_EYE_VIEW = Properties.getScreenString("ShadowsAndSunlight", "SUNS_EYE_VIEW");

  private static final String PLAY_TOOLTIP = Properties.getScreenString("ShadowsAndSunlight", "PLAY_TOOLTIP");
  private static final String PAUSE_TOOLTIP = Properties.getScreenString("ShadowsAndSunlight", "PAUSE_TOOLTIP");
  private static final String FORWARD_TOOLTIP = Properties.getScreenString("ShadowsAndSunlight", "FORWARD_TOOLTIP");
  private static final String BACKWARD_TOOLTIP = Properties.getScreenString("ShadowsAndSunlight", "BACKWARD_TOOLTIP");
  private static final String FASTER_TOOLTIP = Properties.getScreenString("ShadowsAndSunlight", "FASTER_TOOLTIP");
  private static final String SLOWER_TOOLTIP = Properties.getScreenString("ShadowsAndSunlight", "SLOWER_TOOLTIP");

  private final Model model;
  private final MonthHourProgram program;

  /**
   * SolarCalculator derives these from the program's maxHalfDaylightHours; the hour buttons cover
   * minDaylightHour through maxDaylightHour inclusive.
   */
  private final int maxHalfDaylightHours;
  private final int minDaylightHour;
  private final int maxDaylightHour;

  private final CPButton bAllMonths;
  private final CPButton bClearMonths;
  private final CPButton bQuarterly;
  private final CPButton bAllHours;
  private final CPButton bClearHours;

  private final CPToggleButton bShadowView;
  private final CPToggleButton bSunsEyeView;

  private final CPStepButton bStepBackward;
  private final CPPlayButton bPlayPause;
  private final CPStepButton bStepForward;

  private final CPTaggedHighlightableToggleButton[] monthButtons;
  private final CPTaggedHighlightableToggleButton[] hourButtons;

  /**
   * Last playback state applied to the step and play buttons. It starts false, so playbackChanged
   * only touches those buttons once the model reports a different state.
   */
  private boolean playing;

  /**
   * Modifier state captured on mouse press, before the button's action fires; the month and hour
   * action listeners read altDown.
   */
  private boolean altDown;
  private boolean shiftDown;

  private CPToggleButton currentMonthButton;
  private CPToggleButton currentHourButton;

  /**
   * Mac OS gets a CPButtonBox and other platforms a CPButtonGridPanel; buttons are added in array
   * order.
   */
  private static JComponent createButtonPanel(AbstractButton[] buttons) {
    JComponent bPanel = CPOS.MAC_OS ? new CPButtonBox() : new CPButtonGridPanel();
    for (AbstractButton button : buttons)
      bPanel.add(button);
    return bPanel;
  }

  private static JComponent createButtonOptionsPanel(AbstractButton[] buttons) {
    JComponent bPanel = new CPButtonBox();
    for (AbstractButton button : buttons)
      bPanel.add(button);
    return bPanel;
  }

  /**
   * Builds n toggle buttons tagged start to start+n-1 and labelled names[start] onward. The first
   * is marked FIRST, the last LAST and the rest MIDDLE, so segmented styling joins them; for
   * example, start 6 and n 13 give tags 6 to 18. An n of 0 fails on buttons[0], and an n of 1
   * leaves a single button marked LAST.
   */
  private static CPTaggedHighlightableToggleButton[] createCPTaggedHighlightableToggleButtons(final String[] names, final int start,
      final int n) {
    CPTaggedHighlightableToggleButton[] buttons = new CPTaggedHighlightableToggleButton[n];
    int length = n - 1;
    buttons[0] = new CPTaggedHighlightableToggleButton(names[start], start, CPSegmentedButton.FIRST);
    for (int i = 1; i < length; i++) {
      int j = start + i;
      buttons[i] = new CPTaggedHighlightableToggleButton(names[j], j);
    }
    int index = start + length;
    buttons[length] = new CPTaggedHighlightableToggleButton(names[index], index, CPSegmentedButton.LAST);
    return buttons;
  }

  /**
   * Highlights only the button identical to the argument; passing null clears every highlight in
   * the array.
   */
  private void setHighlightedButton(CPHighlightableToggleButton button, CPHighlightableToggleButton[] buttons) {
    for (CPHighlightableToggleButton b : buttons)
      b.setHighlighted(b == button);
  }

  /**
   * Exactly one of the two view toggles ends up selected, matching the model's mode.
   */
  final void modeChanged() {
    boolean sunsEyeView = model.isSunsEyeView();
    bShadowView.setSelected(!sunsEyeView);
    bSunsEyeView.setSelected(sunsEyeView);
  }

  /**
   * Reloads each button's selection from the program by tag, replacing whatever state the click
   * itself left.
   */
  final void programChanged() {
    for (CPTaggedHighlightableToggleButton button : monthButtons)
      button.setSelected(program.isMonthIncluded(button.getTag()));
    for (CPTaggedHighlightableToggleButton button : hourButtons)
      button.setSelected(program.isHourIncluded(button.getTag()));
  }

  /**
   * While playing, the step buttons switch to their alternate slower and faster icons and
   * tooltips; if the state is unchanged, nothing is updated.
   */
  final void playbackChanged() {
    boolean playing = model.isPlaying();
    if (this.playing != playing) {
      this.playing = playing;
      bStepBackward.setUseAlternateIconsAndToolTips(playing);
      bPlayPause.setSelected(playing);
      bStepForward.setUseAlternateIconsAndToolTips(playing);
    }
  }

  /**
   * Month buttons are indexed by month directly because their tags start at 0. Hour buttons are
   * offset by minDaylightHour, so hour 9 with a minimum of 6 highlights index 3. An hour outside
   * the daylight range is logged to stderr and clears the hour highlight instead of throwing.
   */
  final void solarPositionChanged() {
    setHighlightedButton(monthButtons[model.getMonth()], monthButtons);
    int i = model.getHourOfDay() - minDaylightHour;
    if (i >= 0 && i < hourButtons.length) {
      setHighlightedButton(hourButtons[i], hourButtons);
    } else {
      System.err.println("ControlPanel.solarPositionChanged: Bad index: " + i + ", minDaylightHour: " + minDaylightHour);
      setHighlightedButton(null, hourButtons);
    }
  }

  private void addListeners() {

    // Model Listeners
    model.addModePropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        modeChanged();
      }
    });

    model.addProgramPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        programChanged();
      }
    });

    model.addPlaybackPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        playbackChanged();
      }
    });

    model.addSolarPositionPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        solarPositionChanged();
      }
    });

    // AWT listeners

    ActionListener monthActionListener = new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        CPTaggedHighlightableToggleButton tButton = (CPTaggedHighlightableToggleButton) evt.getSource();
        int tag = tButton.getTag();
        if (altDown) {
          tButton.setSelected(true);
          program.setMonthIncluded(tag, true);
          model.setMonth(tag);
        } else {
          program.setMonthIncluded(tag, tButton.isSelected());
        }
        // The buttons are not focusable, so focus goes back to the panel to keep its key listener
        // receiving space and arrow keys.
        requestFocusInWindow();
      }
    };
    ActionListener hourActionListener = new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        CPTaggedHighlightableToggleButton tButton = (CPTaggedHighlightableToggleButton) evt.getSource();
        int tag = tButton.getTag();
        if (altDown) {
          tButton.setSelected(true);
          program.setHourIncluded(tag, true);
          model.setHour(tag);
        } else {
          program.setHourIncluded(tag, tButton.isSelected());
        }
        requestFocusInWindow();
      }
    };
    // Shared by all month and hour buttons; the press arrives before the action event, so the
    // flags hold the modifiers of the click being handled.
    MouseAdapter mouseAdapter = new MouseAdapter() {
      public void mousePressed(MouseEvent evt) {
        altDown = evt.isAltDown();
        shiftDown = evt.isShiftDown();
      }
    };
    for (CPToggleButton button : monthButtons) {
      button.addActionListener(monthActionListener);
      button.addMouseListener(mouseAdapter);
    }
    for (CPToggleButton button : hourButtons) {
      button.addActionListener(hourActionListener);
      button.addMouseListener(mouseAdapter);
    }

    // Bulk updates sit between setChanging(true) and setChanging(false); keep that pairing when
    // adding steps so the program is not left marked as changing.
    bAllMonths.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        program.setChanging(true);
        for (CPTaggedHighlightableToggleButton button : monthButtons)
          program.setMonthIncluded(button.getTag(), true);
        program.setChanging(false);
        requestFocusInWindow();
      }
    });
    bClearMonths.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        program.setChanging(true);
        for (CPTaggedHighlightableToggleButton button : monthButtons)
          program.setMonthIncluded(button.getTag(), false);
        program.setChanging(false);
        requestFocusInWindow();
      }
    });
    // Includes the months at indices 2, 5, 8 and 11, every third month starting with the third,
    // and excludes the rest; this relies on there being twelve month buttons.
    bQuarterly.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        program.setChanging(true);
        program.setMonthIncluded(monthButtons[ 0 ].getTag(), false);
        program.setMonthIncluded(monthButtons[ 1 ].getTag(), false);
        program.setMonthIncluded(monthButtons[ 2 ].getTag(), true);
        program.setMonthIncluded(monthButtons[ 3 ].getTag(), false);
        program.setMonthIncluded(monthButtons[ 4 ].getTag(), false);
        program.setMonthIncluded(monthButtons[ 5 ].getTag(), true);
        program.setMonthIncluded(monthButtons[ 6 ].getTag(), false);
        program.setMonthIncluded(monthButtons[ 7 ].getTag(), false);
        program.setMonthIncluded(monthButtons[ 8 ].getTag(), true);
        program.setMonthIncluded(monthButtons[ 9 ].getTag(), false);
        program.setMonthIncluded(monthButtons[ 10 ].getTag(), false);
        program.setMonthIncluded(monthButtons[ 11 ].getTag(), true);
        program.setChanging(false);
        requestFocusInWindow();
      }
    });
    bAllHours.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        program.setChanging(true);
        for (CPTaggedHighlightableToggleButton button : hourButtons)
          program.setHourIncluded(button.getTag(), true);
        program.setChanging(false);
        requestFocusInWindow();
      }
    });
    bClearHours.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        program.setChanging(true);
        for (CPTaggedHighlightableToggleButton button : hourButtons)
          program.setHourIncluded(button.getTag(), false);
        program.setChanging(false);
        requestFocusInWindow();
      }
    });

    bShadowView.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        model.setSunsEyeView(false);
      }
    });
    bSunsEyeView.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        model.setSunsEyeView(true);
        requestFocusInWindow();
      }
    });

    bPlayPause.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        model.setPlaying(!model.isPlaying());
        requestFocusInWindow();
      }
    });
    // While playing, this button lowers playback speed; when paused, it steps back one position.
    bStepBackward.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        if (model.isPlaying())
          model.playSlower();
        else
          model.stepBackward();
        requestFocusInWindow();
      }
    });
    // While playing, this button raises playback speed; when paused, it steps forward one
    // position.
    bStepForward.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        if (model.isPlaying())
          model.playFaster();
        else
          model.stepForward();
        requestFocusInWindow();
      }
    });

    // Space toggles playback, left and right step, and up and down jump, whether playing or not;
    // the keypad arrows do the same. Keys arrive only while the panel holds focus.
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        switch (keyCode) {
        case KeyEvent.VK_SPACE:
          model.setPlaying(!model.isPlaying());
          break;
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_KP_LEFT:
          model.stepBackward();
          break;
        case KeyEvent.VK_UP:
        case KeyEvent.VK_KP_UP:
          model.jumpBackward();
          break;
        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_KP_RIGHT:
          model.stepForward();
          break;
        case KeyEvent.VK_DOWN:
        case KeyEvent.VK_KP_DOWN:
          model.jumpForward();
          break;
        }
      }
    });
  }

  /**
   * Focus is requested once the panel joins a displayable hierarchy, so keyboard shortcuts work
   * without a click first.
   */
  @Override
  public void addNotify() {
    super.addNotify();
    requestFocusInWindow();
  }

  /**
   * Each of the three GridBag rows holds a label, a panel with RELATIVE width, then a panel with
   * REMAINDER width that ends the row. Resetting gridwidth to 1 puts the next label in the first
   * column of the next row.
   */
  private void createGUI() {
    setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    JComponent monthOptions = createButtonOptionsPanel(new JButton[] { bAllMonths, bQuarterly, bClearMonths });
    JComponent monthPanel = createButtonPanel(monthButtons);
    JComponent hourOptions = createButtonOptionsPanel(new JButton[] { bAllHours, bClearHours });
    JComponent hourPanel = createButtonPanel(hourButtons);
    JComponent viewPanel = new CPButtonBox();
    c.anchor = GridBagConstraints.LINE_START;
    c.fill = GridBagConstraints.HORIZONTAL;
    add(new CPLabel(MONTHS), c);
    c.gridwidth = GridBagConstraints.RELATIVE;
    add(monthPanel, c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    add(monthOptions, c);
    c.gridwidth = 1;
    add(new CPLabel(HOURS), c);
    c.gridwidth = GridBagConstraints.RELATIVE;
    add(hourPanel, c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    add(hourOptions, c);
    c.gridwidth = 1;
    add(new CPLabel(OPTIONS), c);
    c.gridwidth = GridBagConstraints.RELATIVE;
    viewPanel.add(bShadowView);
    viewPanel.add(bSunsEyeView);
    // Glue pushes the animation label and its controls to the right end of the view row.
    viewPanel.add(Box.createHorizontalGlue());
    viewPanel.add(new CPLabel(ANIMATION));
    viewPanel.add(bStepBackward);
    viewPanel.add(bPlayPause);
    viewPanel.add(bStepForward);
    c.gridwidth = GridBagConstraints.REMAINDER;
    add(viewPanel, c);
  }

  /**
   * Order matters here: the buttons must exist before addListeners and createGUI use them. The
   * four sync calls at the end load the model's current state, because the listeners only report
   * later changes.
   */
  CPOptionsPanel(Model model) {

    this.model = model;
    // Throws ClassCastException unless the model's program is a MonthHourProgram.
    program = (MonthHourProgram) model.getProgram();

    maxHalfDaylightHours = program.maxHalfDaylightHours();
    minDaylightHour = SolarCalculator.minDaylightHour(maxHalfDaylightHours);
    maxDaylightHour = SolarCalculator.maxDaylightHour(maxHalfDaylightHours);

    bAllMonths = new CPButton(ALL, CPSegmentedButton.FIRST);
    bQuarterly = new CPButton(QUARTERLY);
    bClearMonths = new CPButton(CLEAR, CPSegmentedButton.LAST);

    bAllHours = new CPButton(ALL, CPSegmentedButton.FIRST);
    bClearHours = new CPButton(CLEAR, CPSegmentedButton.LAST);

    bShadowView = new CPToggleButton(SHADOW_VIEW, CPSegmentedButton.FIRST);
    bSunsEyeView = new CPToggleButton(SUNS_EYE_VIEW, CPSegmentedButton.LAST);

    bStepBackward = new CPStepBackwardButton(BACKWARD_TOOLTIP, SLOWER_TOOLTIP);
    bPlayPause = new CPPlayButton(PLAY_TOOLTIP, PAUSE_TOOLTIP);
    bStepForward = new CPStepForwardButton(FORWARD_TOOLTIP, FASTER_TOOLTIP);

    monthButtons = createCPTaggedHighlightableToggleButtons(MONTH_NAMES, 0, MONTH_NAMES.length);
    // The range is inclusive, so the count is max minus min plus one; for example, 6 to 18 gives
    // 13 hour buttons.
    hourButtons = createCPTaggedHighlightableToggleButtons(HOUR_NAMES, minDaylightHour, maxDaylightHour - minDaylightHour + 1);

    addListeners();
    createGUI();

    modeChanged();
    programChanged();
    playbackChanged();
    solarPositionChanged();
  }

}
