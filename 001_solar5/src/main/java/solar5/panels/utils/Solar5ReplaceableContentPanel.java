/*
 * Swaps the one child of a border-laid-out panel for new content. The swap runs synchronously on
 * the AWT event thread, and the caller blocks until it has finished.
 */
package solar5.panels.utils;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JPanel;

public class Solar5ReplaceableContentPanel extends JPanel
  {
    private volatile Solar5ProtoPanel	content	;

    private void			setContent
      (Solar5ProtoPanel		content_	)
      { content = content_	; }
    protected Solar5ProtoPanel		getContent()
      { return content; }

    public Solar5ReplaceableContentPanel()
      { super(new BorderLayout()); }

    /**
     * Uses EventQueue.invokeAndWait, which throws an Error when called on the event dispatch
     * thread itself, so callers must run this from another thread.
     */
    public void				replaceContentWith
      (final Solar5ProtoPanel		newContent	)
      	{
	try
	  {
	    EventQueue.invokeAndWait
	      (new Runnable()
		{
		public void			run()
		  {
		  solar5.Logger.entering(
		    "<WILL removeAll(): componentCount: {0}>",
		    getComponentCount()
		    );

		  // The new content is recorded before removal so that getContent reflects it as soon as
		  // the swap begins.
		  setContent(newContent);
		  // Clears the previous child so that only one component occupies the center.
		  removeAll();

		  solar5.Logger.finer("DID removeAll(): componentCount: {0}",
		    getComponentCount()
		    );

		  add(newContent, BorderLayout.CENTER);
		  // Forces a new layout pass so the new child is sized and shown.
		  revalidate();
		  solar5.Logger.exiting();
		  }
		}
	      );
	    }
	  catch(InterruptedException interruptedException)
	    {
	    solar5.Logger.throwing(interruptedException);
	    // Restores the interrupt flag that was cleared when InterruptedException was thrown.
	    Thread.currentThread().interrupt();
	    }
	  catch (InvocationTargetException ite)
	    {
	    solar5.Logger.throwing(ite);
	    solar5.Logger.printStackTrace(ite);
	    // A failure inside run reaches the caller as an unchecked exception.
	    throw new RuntimeException(ite);
	    }
	}
  }
