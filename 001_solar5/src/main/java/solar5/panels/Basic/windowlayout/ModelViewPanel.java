/*
 * Wraps the 3D view panel and shows two help messages: a moving-windows message, once, and a
 * rotate-building message 20 seconds later unless the user has dragged in the view. Both flags are
 * static, so once the first message is shown or the second is disabled, that holds for every later
 * instance. The timer is null when there is no GL panel or the message was already disabled. Each
 * path that touches the timer either checks for null or runs only when the timer exists.
 */
package solar5.panels.Basic.windowlayout;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.event.MouseInputAdapter;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.jogl.JOGLPanel;
import solar5.panels.utils.jogl.ScalableGLJPanel;
import solar5.utils.S5SwingTimer;

final class ModelViewPanel extends JOGLPanel {
	private static final int TOP_BOTTOM_BORDER_SIZE = 1;
	private static final int LEFT_RIGHT_BORDER_SIZE = 0;
	private static final int ROTATE_BUILDING_MESSAGE_DELAY = 20000; // 20 seconds in milliseconds
	private static final int ROTATE_BUILDING_MESSAGE_SCHEME_LIMIT = 5;

	/**
	 * Static and shared by every instance; the first test-and-set makes it true and it is never
	 * cleared.
	 */
	private static boolean _movingWindowsMessageHasBeenDisplayed = false;
	private static volatile boolean _rotateBuildingMessageTimerDisabled = false;

	private static boolean testAndSetMovingWindowsMessageHasBeenDisplayed() {
		if (_movingWindowsMessageHasBeenDisplayed) {
			return true;
		} else {
			// The assignment yields true, so the first call returns false after setting the flag,
			// and later calls return true.
			return !(_movingWindowsMessageHasBeenDisplayed = true);
		}
	}

	private static boolean isRotateBuildingMessageTimerDisabled() {
		return _rotateBuildingMessageTimerDisabled;
	}

	private static void disableRotateBuildingMessageTimer() {
		_rotateBuildingMessageTimerDisabled = true;
	}

	/**
	 * The OR keeps the flag one-way: a false argument never re-enables the message.
	 */
	private static void orRotateBuildingMessageTimerDisabledWith(boolean b) {
		_rotateBuildingMessageTimerDisabled |= b;
	}

	private static boolean testAndSetRotateBuildingMessageTimerDisabled() {
		if (isRotateBuildingMessageTimerDisabled()) {
			return true;
		} else {
			disableRotateBuildingMessageTimer();
			return false;
		}
	}

	private final Model _model;

	private Model getModel() {
		return _model;
    }

    private final S5SwingTimer _rotateBuildingMessageTimer;

	private void startRotateBuildingMessageTimerIfNotDisabled() {
		if (isRotateBuildingMessageTimerDisabled()) {
			return;
		}
		_rotateBuildingMessageTimer.start();
	}

	private void disableAndStopRotateBuildingMessageTimer() {
		disableRotateBuildingMessageTimer();
		_rotateBuildingMessageTimer.stop();
	}

	private void stopRotateBuildingMessageTimerIfNotNull() {
		if (_rotateBuildingMessageTimer != null) {
			_rotateBuildingMessageTimer.stop();
		}
	}

    private void stopRotateBuildingMessageTimerIfRunning() {
    	if (_rotateBuildingMessageTimer != null) {
    		_rotateBuildingMessageTimer.stopIfRunning();
    	}
    }

    private void restartRotateBuildingMessageTimerIfWasRunning() {
    	if (_rotateBuildingMessageTimer != null) {
    		_rotateBuildingMessageTimer.restartIfWasRunning();
    	}
    }

    ModelViewPanel(final Solar5App app, final Model model, final ScalableGLJPanel panel) {
        super(panel);
        _model = model;
        if (panel == null) {
            _rotateBuildingMessageTimer = null;
        } else {
            // Data with five or more schemes disables the rotate message for good; for example, 5
            // schemes disable it and 4 leave it on.
            orRotateBuildingMessageTimerDisabledWith(model.getSDI().numSchemes() >= ROTATE_BUILDING_MESSAGE_SCHEME_LIMIT);
            if (isRotateBuildingMessageTimerDisabled()) {
            	_rotateBuildingMessageTimer = null;
            } else {
                _rotateBuildingMessageTimer = new S5SwingTimer(ROTATE_BUILDING_MESSAGE_DELAY, new ActionListener() {
        			@Override
        			public final void actionPerformed(ActionEvent e) {
        				// Disabling here as well means the message appears at most once, even if
        				// the timer is started again.
        				if (!ModelViewPanel.testAndSetRotateBuildingMessageTimerDisabled()) {
        					// if we have not yet disabled the message (detected mouse drag)
        					getModel().getSDI().displayInformation(ModelViewPanel.this, 173);
        				}
        			}
        		});
        		_rotateBuildingMessageTimer.setRepeats(false);
        		// Any mouse drag on the view disables the message and stops a pending timer.
        		panel.addMouseMotionListener(new MouseInputAdapter() {
        			@Override
        			public void mouseDragged(MouseEvent e) {
        				disableAndStopRotateBuildingMessageTimer();
        			}
        		});
            }
    		this.setBorder(BorderFactory.createMatteBorder(TOP_BOTTOM_BORDER_SIZE, LEFT_RIGHT_BORDER_SIZE, TOP_BOTTOM_BORDER_SIZE, LEFT_RIGHT_BORDER_SIZE, Color.GRAY));
    	}
    }

	@Override
	public void addNotify() {
		super.addNotify();
		if (this.haveGLPanel()) {
			// Only the first addition shows the moving-windows message, and it starts the timer
			// after that; later additions start the timer straight away.
			if (!testAndSetMovingWindowsMessageHasBeenDisplayed()) {
				// delay moving windows message until after the panel is added
				EventQueue.invokeLater(new Runnable() {
					@Override
					public final void run() {
						getModel().getSDI().displayInformation(ModelViewPanel.this, 131);
						startRotateBuildingMessageTimerIfNotDisabled();
					}
				});
			} else {
				startRotateBuildingMessageTimerIfNotDisabled();
			}
		}
	}

    @Override
	public void removeNotify() {
		// Stops a pending message when the panel leaves the hierarchy; addNotify starts it again
		// if it is still enabled.
		this.stopRotateBuildingMessageTimerIfNotNull();
    	super.removeNotify();
	}

	/**
	 * Pauses the rotate-message timer through stopIfRunning, and restartTimers resumes it through
	 * restartIfWasRunning; both do nothing when there is no timer.
	 */
	public void stopTimers()
	{
		Logger.entering();
		this.stopRotateBuildingMessageTimerIfRunning();
		Logger.exiting();
	}

	public void restartTimers()
	{
		Logger.entering();
		this.restartRotateBuildingMessageTimerIfWasRunning();
		Logger.exiting();
	}
}
