/*
 * Hosts the schedules view in the Advanced screens. The constructor builds a ScheduleView and
 * tries to attach a ScheduleViewController bound to the shared data object, and the outcome
 * decides which component is shown. If the controller rejects the building type, a centred message
 * label replaces the view; an IOException aborts construction. The chosen component is only added
 * in addNotify, once the panel joins a displayed hierarchy.
 */
package solar5.panels.Advanced;

import heed.logging.Logger;

import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;

import solar5.Solar5App;
import solar5.model.schedules.KernelConstants;
import solar5.panels.Advanced.schedules.ScheduleView;
import solar5.panels.Advanced.schedules.ScheduleViewController;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Panel;

/**
 ** The schedules panel of the Advanced view.
 **/
public final class SchedulesPanel extends Solar5Panel {
  /**
   ** The panel ID, which is used as its resource/property bundle ID.
   **/
  public static final String SCREEN = "Schedules";

  /**
   ** A placeholder building type.
   **/
  private static final KernelConstants.BuildingType DUMMY_BUILDING_TYPE = KernelConstants.BuildingType.ASSEMBLY;

  /**
   ** The interface controller.
   **/
  private final ScheduleViewController _controller;

  /**
   ** The panel content.
   **/
  private final JComponent _content;

  /***************************************************************
   **
   ** Class Constructor
   **
   ***************************************************************/
  public SchedulesPanel(Solar5App ui, Solar5DataIntegrity sdi) {
    super(SCREEN, ui, sdi);

    ScheduleView view = new ScheduleView();
    // Locals let both final fields be assigned exactly once after the try; on an unsupported
    // building type the controller stays null.
    ScheduleViewController controller = null;
    JComponent content = null;

    try {
      controller = new ScheduleViewController(sdi, view);
      content = view;
    } catch (ScheduleViewController.UnsupportedBuildingTypeException exception) {
      Logger.throwing(exception);

      // The format comes from this panel's screen bundle, and its placeholder is filled with the
      // rejected type's title.
      String format = getScreenString("unsupportedBuildingTypeMessageFormat");
      String message =
          MessageFormat.format(format, exception.getBuildingType().title());

      content = new JLabel(message, JLabel.CENTER);
    } catch (IOException exception) {
      Logger.throwing(exception);

      // Rethrown unchecked, so the failure leaves the constructor and no panel is created.
      throw new RuntimeException(exception);
    }

    _controller = controller;
    _content = content;
  } // constructor()

  /**
   ** {@inheritDoc}
   **/
  @Override protected void finalize() throws Throwable {
    super.finalize();

    Logger.exiting();

  } // finalize()

  /**
   ** {@inheritDoc}
   **/
  @Override public final void addNotify() {
    // Runs on every addNotify; Container.add first removes a component from its current parent, so
    // re-adding does not duplicate it.
    add(_content);
    super.addNotify();

  } // addNotify()

  /**
   ** {@inheritDoc}
   **/
  public final boolean canClose() {
    return true;
  } // canClose()

  /**
   ** {@inheritDoc}
   **/
  public final boolean next() {
    return false;
  } // next()
}
