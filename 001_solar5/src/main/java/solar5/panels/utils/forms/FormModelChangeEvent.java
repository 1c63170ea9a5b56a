/*
 * Model-change event that carries the changed form model as its source.
 */
package solar5.panels.utils.forms;

import java.util.EventObject;

public class FormModelChangeEvent extends EventObject
{
	FormModelChangeEvent(FormModel formModel)
	{
		super(formModel);
	}
}
