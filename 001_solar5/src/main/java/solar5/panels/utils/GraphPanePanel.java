/*
 * Builds the 3D graph screen in one of three forms, chosen once in the constructor. The first is a
 * placeholder that shows a disabled-view message in both chart slots. The second is an empty panel
 * that hands off to menuCalcAndReturn when the data's calc mode is nonzero. The third is the full
 * view: primary and comparison GL panels plus a control panel, all wired to a GraphPaneController.
 * The chosen component is attached only in addNotify, and the first paint may queue an information
 * message.
 */
package solar5.panels.utils;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.jogl.ScalableGLJPanel;

public abstract class GraphPanePanel extends Solar5Panel {

	/**
	 * Shared by every instance, so the message in paint is queued at most once per class load, not
	 * once per panel.
	 */
	private static int post_message_count = 0;

	private final Component _component;
	private final GraphPaneController _controller;

	public GraphPanePanel(String screenName, Solar5App app, Solar5DataIntegrity sdi,
			int plot_remote_host_only_flag) {
		super(screenName, app, sdi);
		if (Solar5App.isNo3DCharts()) {
			String msg = Properties.getString("JOGL.3DViewDisabled");
			_component = new GraphPaneMainPanel(new JLabel(msg, SwingConstants.CENTER),
					new JLabel(msg, SwingConstants.CENTER), null);
			_controller = null;
		} else if (sdi.getCalcmode() != 0) {
			_component = null;
			_controller = null;
			execute(new Runnable() {
				@Override
				public final void run() {
					menuCalcAndReturn();
				}
			});
		} else {
			GraphPaneModel model = new GraphPaneModel(app, sdi, getScreenTitle(),
					plot_remote_host_only_flag);
			ScalableGLJPanel pglJPanel = new ScalableGLJPanel(false);
			ScalableGLJPanel cglJPanel = new ScalableGLJPanel(false);
			PrimaryPanel primary = new PrimaryPanel(pglJPanel);
			ComparisonPanel comparison = new ComparisonPanel(cglJPanel);
			ControlPanel control = new ControlPanel();
			_component = new GraphPaneMainPanel(primary, comparison, control);
			_controller = new GraphPaneController(app, model, primary, comparison, control);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		Logger.exiting();

	}

	@Override
	public void addNotify() {
		super.addNotify();
		// Null in the calc-mode branch, where nothing is shown.
		if (_component != null) {
			add(_component);
		}
	}

	@Override
	public final void paint(Graphics g) {
		super.paint(g);
		if (post_message_count <= 0 && sdi.numSchemes() < 5) {
			++post_message_count;
			// Deferred with invokeLater so the message opens after this paint returns rather than
			// inside it.
			EventQueue.invokeLater(new Runnable() {
				@Override
				public final void run() {
					sdi.displayInformation(GraphPanePanel.this, 161);
				}
			});
		}
	}

	@Override
	public boolean canClose() {
		return true;
	}

	@Override
	public boolean next() {
		return false;
	}

}
