/*
 * Callback a form model invokes after its content has changed.
 */
package solar5.panels.utils.forms;

import java.util.EventListener;

public interface FormModelChangeListener extends EventListener
{
	public void formModelChanged(FormModelChangeEvent formModelChangeEvent);
}
