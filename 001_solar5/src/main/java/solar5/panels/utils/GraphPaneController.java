package solar5.panels.utils;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.MouseInputAdapter;

import solar5.Solar5App;
import solar5.panels.utils.jogl.ScalableGLJPanel;
import solar5.utils.S53DPlotJOGLEventListener;
import solar5.utils.S5Range;

/**
 * A package-private class to maintain the various action implementations to
 * support the primary and comparison views of 3D PlotDataModel objects, and the
 * mouse controllers of the individual viewers of this pair of plots.
 */
final class GraphPaneController implements GraphPaneModelDelegate {
  private static final boolean WANT_DEBUG_POPUP_MENU = true;
  private static final boolean WANT_DEBUG_MOUSE_DRAGGING = true;

  private static final String COMPARE_TO_SCHEME_KEY = "CompareToScheme";
  private static final String CAPTURE_SNAPSHOT_KEY = "CaptureSnapshot";
  private static final String RELATIVE_SCALE_KEY = "RelativeScale";
  private static final String ABSOLUTE_SCALE_KEY = "AbsoluteScale";
  private static final String COMMON_LEGENDS_KEY = "CommonLegends";
  private static final String RESET_ROTATION_KEY = "ResetRotation";

  /**
   * Hidden panels are not repainted.
   */
  private static void repaintGLPanelIfShowing(final ScalableGLJPanel glPanel) {
    if (glPanel.isShowing()) {
      glPanel.repaint();
    }
  }
  
  private final Solar5App _app;
  private final GraphPaneModel _model;
  private final PrimaryPanel _primaryPanel;
  private final ComparisonPanel _comparisonPanel;
  private final ControlPanel _controlPanel;

  private final ScalableGLJPanel _primaryGLPanel;
  private final ScalableGLJPanel _comparisonGLPanel;

  private final S53DPlotJOGLEventListener _primaryGLEventListener;
  private final S53DPlotJOGLEventListener _comparisonGLEventListener;

  private final Action _captureSnapshotAction;
  private final Action _useRelativeScaleAction;
  private final Action _useAbsoluteScaleAction;
  private final Action _useCommonLegendsAction;
  private final Action _resetViewRotationAction;
  private final Action _toggleAnimationAction;
  private final Action _toggleSolidPlotsAction;

  private final ComparisonViewSelectionComboBoxModel _comboBoxModel;

  private void repaintGLPanelsIfShowing() {
    repaintGLPanelIfShowing(_primaryGLPanel);
    repaintGLPanelIfShowing(_comparisonGLPanel);
  }

  /**
   * Relative scale counts only when there is a comparison scheme, and common legends only when
   * relative scale is in use. The absolute action is always selected opposite to the relative one.
   */
  private void updateActions() {
    final boolean hasComparisonScheme = _model.isHasComparisonScheme();
    final boolean usesRelativeScale = hasComparisonScheme && _model.isComparisonUsesRelativeScale();
    final boolean usesCommonLegends = usesRelativeScale && _model.isComparisonUsesCommonLegends();

    _useRelativeScaleAction.setEnabled(hasComparisonScheme);
    _useRelativeScaleAction.putValue(Action.SELECTED_KEY, usesRelativeScale);

    _useAbsoluteScaleAction.setEnabled(hasComparisonScheme);
    _useAbsoluteScaleAction.putValue(Action.SELECTED_KEY, !usesRelativeScale);

    _useCommonLegendsAction.setEnabled(usesRelativeScale);
    _useCommonLegendsAction.putValue(Action.SELECTED_KEY, usesCommonLegends);

    _toggleAnimationAction.putValue(Action.SELECTED_KEY, _model.isUseAnimation());

    _toggleSolidPlotsAction.putValue(Action.SELECTED_KEY, _model.isSolidPlots());
  }

  /**
   * Built fresh on each trigger from the shared actions, so its check boxes show the selected
   * states set by updateActions.
   */
  private void showPopup(final MouseEvent event) {
    final JPopupMenu popup = new JPopupMenu();

    popup.add(new JMenuItem(_resetViewRotationAction));
    popup.add(new JCheckBoxMenuItem(_toggleAnimationAction));
    popup.add(new JCheckBoxMenuItem(_toggleSolidPlotsAction));

    popup.show(event.getComponent(), event.getX(), event.getY());
  }

  /**
   * Everything the delegate callbacks use is assigned before the model gets this object as its
   * delegate at the end. That includes both GL listeners, the combo box model and the actions.
   */
  GraphPaneController(final Solar5App app, final GraphPaneModel graphPaneModel,
                      final PrimaryPanel primaryPanel, final ComparisonPanel comparisonPanel,
                      final ControlPanel controlPanel) {
    _app = app;
    _model = graphPaneModel;
    _primaryPanel = primaryPanel;
    _comparisonPanel = comparisonPanel;
    _controlPanel = controlPanel;

    _primaryGLPanel = primaryPanel.getGLPanel();
    _comparisonGLPanel = comparisonPanel.getGLPanel();

    final boolean solidPlots = graphPaneModel.isSolidPlots();

    _primaryGLEventListener =
        new S53DPlotJOGLEventListener(
            app,primaryPanel.getFont(),graphPaneModel.getPrimaryPlot(),
            graphPaneModel.getPrimaryPlotDataModel(),solidPlots,
            _primaryGLPanel);
    // The comparison plot starts with no data model and receives one through
    // comparisonPlotDataModelChanged.
    _comparisonGLEventListener =
        new S53DPlotJOGLEventListener(
            app,comparisonPanel.getFont(),graphPaneModel.getComparisonPlot(),
            null,solidPlots,_comparisonGLPanel);

    // One adapter serves both panels, so a gesture in either view changes the shared model. _point
    // holds the last drag position and is null when no drag is in progress. Drags that start with
    // a popup trigger or a double click therefore do nothing.
    final MouseInputAdapter gearDial = new MouseInputAdapter() {
      private Point _point;
      @Override
      public final void mousePressed(final MouseEvent event) {
        // The popup trigger is tested on both press and release.
        if (event.isPopupTrigger()) {
          showPopup(event);
        } else if (event.getClickCount() == 2) {
          // When double-clicked, reset the transformations.
          graphPaneModel.resetModelTransformations();
        } else {
          _point = event.getPoint();
        }
      }
      @Override
      public final void mouseReleased(final MouseEvent event) {
        if (event.isPopupTrigger()) {
          showPopup(event);
        } else {
          _point = null;
        }
      }
      @Override
      public final void mouseDragged(final MouseEvent event) {
        if (_point != null) {
          // Alt scales, alt+shift translates along z, shift translates
          // along x/y, and a plain drag rotates.
          final Point point = event.getPoint();
          // Deltas are taken against the previous drag event, not the press point, because _point
          // moves forward after each step.
          final int x = point.x - _point.x;
          final int y = point.y - _point.y;
          final boolean altDown = event.isAltDown();
          final boolean shiftDown = event.isShiftDown();
          final boolean scaling = altDown && !shiftDown;
          final boolean zTranslation = altDown && shiftDown;
          final boolean xyTranslation = !altDown && shiftDown;

          if (scaling) {
            // Reciprocal factors make opposite drags cancel: 50 pixels right gives 1.5 and 50
            // pixels left gives 1/1.5. The factor stays positive for any delta.
            graphPaneModel.magnify(x >= 0 ? 1.0f + x / 100.0f : 1.0f / (1.0f - x / 100.0f));
          } else if (xyTranslation) {
            // A 50-pixel move gives one unit. The y value is negated because screen y grows
            // downward.
            graphPaneModel.translate(x / 50.0f, -(y / 50.0f), 0.0f);
          } else if (zTranslation) {
            // Horizontal and vertical movement add together at 10 pixels per unit.
            graphPaneModel.translate(0.0f, 0.0f, (x + y) / 10.0f);
          } else {
            // A vertical drag turns about the x axis and a horizontal drag about the z axis, with
            // the pixel deltas passed as the amounts.
            graphPaneModel.rotate(y, 0.0f, x);
          }

          _point = point;
        }
      }
    };

    final MouseWheelListener gearShift = new MouseWheelListener() {
      @Override
      public final void mouseWheelMoved(final MouseWheelEvent event) {
        // Flip up (away from user) should be in a positive x-axis
        // direction. So we reverse the wheelRotation.
        final int wheelRotation = -event.getWheelRotation();

        // Shift turns about the z axis instead of x, one unit per notch.
        if (event.isShiftDown()) {
          graphPaneModel.rotate(0, 0, wheelRotation);
        } else {
          graphPaneModel.rotate(wheelRotation, 0, 0);
        }
      }
    };

    // Both panels get the same mouse handlers, and each keeps its own GL listener.
    _primaryGLPanel.addGLEventListener(_primaryGLEventListener);
    _primaryGLPanel.addMouseListener(gearDial);
    _primaryGLPanel.addMouseMotionListener(gearDial);
    _primaryGLPanel.addMouseWheelListener(gearShift);

    _comparisonGLPanel.addGLEventListener(_comparisonGLEventListener);
    _comparisonGLPanel.addMouseListener(gearDial);
    _comparisonGLPanel.addMouseMotionListener(gearDial);
    _comparisonGLPanel.addMouseWheelListener(gearShift);

    // Build the combo box model from the scheme list and the current
    // snapshot, if any.
    final SnapshotModel snapshotModel = graphPaneModel.getSnapshotModel();
    final SnapshotComparisonViewSelectionComboBoxElement snapshotElement;
    // Without a snapshot model the combo box gets no snapshot entry.
    if (snapshotModel != null) {
      snapshotElement = new SnapshotComparisonViewSelectionComboBoxElement(
          snapshotModel.getDisplayName());
    } else {
      snapshotElement = null;
    }

    _comboBoxModel = new ComparisonViewSelectionComboBoxModel(
        graphPaneModel.getSchemeElementList(),
        snapshotElement,
        graphPaneModel.getComparisonSchemeID());

    final ComparisonViewSelectionComboBox comboBox =
        controlPanel.getComparisonViewSelectionComboBox();
    comboBox.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(final ActionEvent e) {
        // Every item in the model must be a ComparisonViewSelectionComboBoxElement or this cast
        // throws.
        final ComparisonViewSelectionComboBoxElement selectedItem =
            (ComparisonViewSelectionComboBoxElement) comboBox.getSelectedItem();

        graphPaneModel.setComparisonSchemeID(selectedItem.getSchemeID());
      }
    });
    comboBox.setModel(_comboBoxModel);

    // Create all of the Actions and install them.
    _captureSnapshotAction = new AbstractActionWithToolTip(CAPTURE_SNAPSHOT_KEY) {
      @Override
      public final void actionPerformed(final ActionEvent e) {
        // The snapshot is an image of the primary panel.
        graphPaneModel.setSnapshotImage(_primaryPanel.createImage());
      }
    };

    _useRelativeScaleAction = new AbstractActionWithToolTip(RELATIVE_SCALE_KEY) {
      @Override
      public final void actionPerformed(final ActionEvent e) {
        // This action toggles, while the absolute action only ever clears relative scale, so
        // choosing absolute twice leaves it absolute.
        _model.setComparisonUsesRelativeScale(!_model.isComparisonUsesRelativeScale());
      }
    };

    _useAbsoluteScaleAction = new AbstractActionWithToolTip(ABSOLUTE_SCALE_KEY) {
      @Override
      public final void actionPerformed(final ActionEvent e) {
        _model.setComparisonUsesRelativeScale(false);
      }
    };

    _useCommonLegendsAction = new AbstractActionWithToolTip(COMMON_LEGENDS_KEY) {
      @Override
      public final void actionPerformed(final ActionEvent e) {
        _model.setComparisonUsesCommonLegends(!_model.isComparisonUsesCommonLegends());
      }
    };

    _resetViewRotationAction = new AbstractActionWithToolTip(RESET_ROTATION_KEY) {
      @Override
      public final void actionPerformed(final ActionEvent e) {
        graphPaneModel.resetModelTransformations();
      }
    };

    _toggleAnimationAction = new AbstractAction("Animate Transformations") {
      @Override
      public final void actionPerformed(final ActionEvent e) {
        graphPaneModel.setUseAnimation(!graphPaneModel.isUseAnimation());
      }
    };

    _toggleSolidPlotsAction = new AbstractAction("Solid Plots") {
      @Override
      public final void actionPerformed(final ActionEvent e) {
        graphPaneModel.setSolidPlots(!graphPaneModel.isSolidPlots());
      }
    };

    // Assign actions as appropriate to the control panel.
    controlPanel.getCaptureSnapshotButton().setAction(_captureSnapshotAction);
    // The reset, animation and solid-plot actions are reached through the popup menu.
    controlPanel.getUseRelativeScaleCheckBox().setAction(_useRelativeScaleAction);
    controlPanel.getUseCommonLegendsCheckBox().setAction(_useCommonLegendsAction);

    // Install myself as the delegate.
    graphPaneModel.setDelegate(this);
  }

  /**
   * Called when the model's projection changes.  Passes the new projection
   * to both plots.
   */
  @Override
  public final void projectionChanged(
      final float near, final float fovy, final float far) {
    // Both plots get the same values so their views stay in step.
    _primaryGLEventListener.projectionChanged(near, fovy, far);
    _comparisonGLEventListener.projectionChanged(near, fovy, far);
    repaintGLPanelsIfShowing();
  }

  /**
   * Called when the model's translation changes.  Passes the new translation
   * to both plots.
   * @param x_axis the new value for the x-axis translation.
   * @param y_axis the new value for the y-axis translation.
   * @param z_axis the new value for the z-axis translation.
   */
  @Override
  public final void translationChanged(
      final float x_axis, final float y_axis, final float z_axis) {
    _primaryGLEventListener.translationChanged(x_axis, y_axis, z_axis);
    _comparisonGLEventListener.translationChanged(x_axis, y_axis, z_axis);
    repaintGLPanelsIfShowing();
  }

  /**
   * Called when the model's rotation changes.  Passes the new rotation to
   * both plots.
   * @param x_axis the new value for the x-axis rotation.
   * @param y_axis the new value for the y-axis rotation.
   * @param z_axis the new value for the z-axis rotation.
   */
  @Override
  public final void rotationChanged(
      final float x_axis, final float y_axis, final float z_axis) {
    _primaryGLEventListener.rotationChanged(x_axis, y_axis, z_axis);
    _comparisonGLEventListener.rotationChanged(x_axis, y_axis, z_axis);
    repaintGLPanelsIfShowing();
  }

  /**
   * Called when the model's magnification changes.  Passes the new
   * magnification to both plots.
   * @param scale the new value for the magnification scale.
   */
  @Override
  public final void magnificationChanged(final float scale) {
    _primaryGLEventListener.magnificationChanged(scale);
    _comparisonGLEventListener.magnificationChanged(scale);
    repaintGLPanelsIfShowing();
  }

  /**
   * Shows the new snapshot image in the ComparisonPanel and updates the
   * snapshot's display name in the combo box.
   * @param snapshot the snapshot model.
   */
  @Override
  public final void snapshotChanged(final SnapshotModel snapshot) {
    // The snapshot must not be null.
    _comparisonPanel.showSnapshot(snapshot.getImage());
    _comboBoxModel.setSnapshotDisplayName(snapshot.getDisplayName());
    // Action states are refreshed after each comparison change so that the controls follow the
    // model.
    updateActions();
  }

  /**
   * Shows the message in the ComparisonPanel instead of the plot.
   * @param message the message.
   */
  @Override
  public final void messageChanged(final String message) {
    _comparisonPanel.showMessage(message);
    updateActions();
  }

  /**
   * Passes the new comparison PlotDataModel object and its ranges to the
   * comparison plot, and shows the graph if the model is not null.
   * @param plotDataModel the new PlotDataModel object to display.
   * @param plotRange the S5Range of the plot to use when rescaling the axes.
   * @param legendRange the S5Range of the plot to use when calculating the
   *                    legend's range
   */
  @Override
  public void comparisonPlotDataModelChanged(
      final PlotDataModel plotDataModel, final S5Range plotRange, final S5Range legendRange) {
    // A null data model is passed on as well. Only a non-null one switches the panel to the graph;
    // otherwise the panel keeps showing what it had.
    _comparisonGLEventListener.plotDataModelChanged(plotDataModel, plotRange, legendRange);

    if (plotDataModel != null) {
      _comparisonPanel.showGraph();
    }

    // Only the comparison plot changed, so the primary panel is not repainted.
    repaintGLPanelIfShowing(_comparisonGLPanel);
    updateActions();
  }

  /**
   * Passes the new plot and legend ranges to the comparison plot.
   * @param plotRange the new range of the plot to use when rescaling the axes.
   * @param legendRange the new S5Range of the plot to use when calculating the
   *                    legend's range
   */
  @Override
  public void comparisonPlotRangeChanged(final S5Range plotRange, final S5Range legendRange) {
    _comparisonGLEventListener.plotRangeAndLegendRangeChanged(plotRange, legendRange);

    repaintGLPanelIfShowing(_comparisonGLPanel);
    updateActions();
  }

  /**
   * Passes the new legend range to the comparison plot.
   * @param legendRange the new S5Range of the plot to use when calculating the
   *                    legend's range
   */
  @Override
  public void comparisonLegendRangeChanged(final S5Range legendRange) {
    _comparisonGLEventListener.legendRangeChanged(legendRange);

    repaintGLPanelIfShowing(_comparisonGLPanel);
    updateActions();
  }

  /**
   * Called when the solid plot preference changes.
   *
   * @param solidPlots whether or not to use solid plots.
   */
  @Override
  public void solidPlotsChanged(final boolean solidPlots) {
    // Both plots switch together.
    _primaryGLEventListener.solidPlotChanged(solidPlots);
    _comparisonGLEventListener.solidPlotChanged(solidPlots);

    repaintGLPanelsIfShowing();
  }
}
