package solar5.panels.utils.forms;

import javax.swing.event.EventListenerList;

/**
 * Base model that batches notifications. While calls to setChanging(true) outnumber calls to
 * setChanging(false), changes are only recorded. One event fires when the count returns to zero.
 */
public abstract class AbstractFormModel implements FormModel
{
	// Event handling.
	
	private final EventListenerList modelChangeListenerList = new EventListenerList();

	//---------------------------------------------------------------------------
	// Methods from FormModel
	//---------------------------------------------------------------------------
	
	public void addFormModelChangeListener(FormModelChangeListener listener)
	{
		modelChangeListenerList.add(FormModelChangeListener.class, listener);
	}
	
	public void removeFormModelChangeListener(FormModelChangeListener listener)
	{
		modelChangeListenerList.remove(FormModelChangeListener.class, listener);
	}

	// ---------------------------------------------------------------------------
	// Local vars.
	// ---------------------------------------------------------------------------
	
	private FormModelChangeEvent
		__formModelChangeEvent; // The 'formModelChange' event.

	/**
	 * A single event is created on first use and reused for every notification, so listeners
	 * cannot tell one change from another by the event instance.
	 */
	private final FormModelChangeEvent getFormModelChangeEventRef()
	{
		if (__formModelChangeEvent == null)
			__formModelChangeEvent = new FormModelChangeEvent(this);
		return __formModelChangeEvent;
	}

	private boolean
		__changed; // Holds if the model was changed.

	private final void setChanged(boolean changed)
	{
		__changed = changed;
	}

	private final boolean isChanged()
	{
		return __changed;
	}

	private int
		__changing; // The nesting level where calls to setChanging(true) has exceeded calls to setChanging(false).

	/**
	 * Nesting counter. For example, true, true, false leaves it at 1 and nothing fires; the next
	 * false brings it to 0 and fires once if anything changed in between. An unmatched false
	 * resets the count to 0 and throws. Listeners run and the exception is thrown outside the
	 * lock.
	 */
	public final void setChanging(boolean changing)
	{
		boolean firedModelChange = false;
		boolean firedException = false;
		synchronized (this)
		{
			__changing += changing ? 1 : -1;
			if (__changing == 0)
			{
				firedModelChange = isChanged();
			}
			else if (__changing < 0)
			{
				__changing = 0;
				firedException = true;
			}
		}
		if (firedModelChange)
		{
			fireModelChange();
		}
		if (firedException)
		{
			throw new IllegalStateException("Unmatched call to setChanging(false).");
		}
	}

	public final synchronized boolean isChanging()
	{
		return __changing > 0;
	}

	// ---------------------------------------------------------------------------
	// Protected methods.
	// ---------------------------------------------------------------------------

	private final synchronized boolean shouldFire()
	{
		// Inside a batch this only marks a pending change. Outside a batch it clears the mark and
		// lets the event fire.
		boolean doChange = !isChanging();
		setChanged(!doChange);
		return doChange;
	}

	/**
	 * Fire a 'formModelChange' event to all
	 * registered listeners; with the event
	 * delagated from this object.
	 */
	protected void fireModelChange()
	{
		if (shouldFire())
		{
			// Listeners are notified from the most recently added to the first added.
			FormModelChangeListener listeners[] = (FormModelChangeListener[])modelChangeListenerList.getListeners(FormModelChangeListener.class);
			FormModelChangeEvent formModelChangeEvent = getFormModelChangeEventRef();

			// Process the listeners last to first, notifying
			// those that are interested in 'formModelChange'.
			for (int i = listeners.length-1; i>=0; --i)
			{
				listeners[i].formModelChanged(formModelChangeEvent);
			}
		}
	}
}
