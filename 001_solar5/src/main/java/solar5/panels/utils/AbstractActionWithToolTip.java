/*
 * Swing action that takes its name and tool tip from the screen strings stored under the id plus
 * '.text' and '.toolTipText'. Because putValue is final, the call the constructor makes cannot
 * reach a subclass override.
 */
package solar5.panels.utils;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
abstract class AbstractActionWithToolTip
extends
	AbstractAction
{
	private static final String TEXT_SUFFIX = ".text";
	private static final String TOOL_TIP_TEXT_SUFFIX = ".toolTipText";

	AbstractActionWithToolTip(final String id) {
		super(GraphPanePropertiesModel.getScreenString(id + TEXT_SUFFIX));
		putValue(SHORT_DESCRIPTION, GraphPanePropertiesModel.getScreenString(id + TOOL_TIP_TEXT_SUFFIX));
	}

	@Override
	public final void putValue(final String key, final Object value) {
		super.putValue(key, value);
	}
}
