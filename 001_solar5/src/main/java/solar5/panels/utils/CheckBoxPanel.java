/*
 * Builds a form of check-box lines from the screen's property lines and relays user actions to the
 * abstract hooks that subclasses implement. Each line is split on tabs. A blank first field gives
 * a blank form line; otherwise it gives a check box, and a second field gives a label beside it.
 * The constructor installs a CenterPanel, whose constructor first stores the lines in sLabels and
 * then builds the components from them. Check-box clicks and the optional button run through
 * Solar5ProtoPanel.executeSerially, which calls validateInput or buttonPressed. Once the form is
 * attached, a read-only scheme disables every line.
 */
package solar5.panels.utils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.forms.DefaultFormModel;
import solar5.panels.utils.forms.OldStyleForm;
import solar5.panels.utils.forms.OldStyleFormPanel;
import solar5.utils.S5Button;

public abstract class CheckBoxPanel extends OldStyleFormPanel
{
	private static final boolean WANT_INDENTED_BUTTON_TEXT = false;

	/**
	 * The central panel.
	 **/
	private CenterPanel centerPanel;

	/**
	 * Labels from Properties for <code>this</code> screen.
	 * 
	 * @see #createScreenLines(String, Solar5DataIntegrity)
	 **/
	private String[] sLabels;

	private S5Button button;

	/**
	 * Counts check-box actions, so integrity.checkIfInputAllowed runs only on the first one.
	 */
	private int inputCheckCount = 0;

	private void checkIfInputAllowed ( final Solar5DataIntegrity integrity )
	{
		if ( inputCheckCount <= 0 )
		{
			integrity.checkIfInputAllowed();
		}

		inputCheckCount ++;
	}

	private boolean isEditable;

	/**
	 * Runs from CenterPanel.addNotify, after the form holds its lines, so disableAllItems has
	 * lines to act on.
	 */
	private void checkIfEditingAllowed ( final Solar5DataIntegrity integrity )
	{
		if ( integrity.isReadOnlyScheme() )
		{
			isEditable = false;

			disableAllItems();
		}
		else
		{
			isEditable = true;
		}
	}

	/**
	 * The line index is captured in the listener, so validateInput learns which sLabels entry was
	 * toggled.
	 */
	private JCheckBox createCheckBox ( final String s, final int line, final Solar5DataIntegrity integrity )
	{
		final JCheckBox chb = new JCheckBox ( s );

		if ( Solar5App.MAC_OS_X_LAF )
		{
			chb.putClientProperty ( "JComponent.sizeVariant", "small" );
		}

		chb.addActionListener ( new ActionListener()
		{
			@Override
			public void actionPerformed ( final ActionEvent actionEvent )
			{
				// Work is handed to executeSerially instead of being done on the event thread
				// directly, so input checks and validation follow the same serial path as button
				// presses.
				Solar5ProtoPanel.executeSerially ( this.getClass().getName() + ".actionPerformed", new Runnable()
				{
					@Override
					public void run()
					{
						checkIfInputAllowed ( integrity );

						if ( ! validateInput ( line, chb ) )
						{
						}
					}
				} );

			}
		} );

		return chb;
	}

	private Component[][] createComponents ( final String[] sLabels, final Solar5DataIntegrity integrity )
	{
		final Component[][] components = new Component[sLabels.length][];

		for ( int line = 0; line < sLabels.length; line ++ )
		{
			final String s = sLabels[line];

			final String items[] = s.split ( "\t" );

			components[line] = new Component[items.length];

			// A blank line still uses its index, so check-box indices stay aligned with sLabels.
			// For example, "A\tnote", "", "B" give a check box A labelled "note" at 0, a blank
			// line at 1 and a check box B at 2.
			if ( isBlank ( items[0] ) )
			{
				components[line][0] = OldStyleForm.createBlankLine();
			}
			else
			{
				components[line][0] = createCheckBox ( items[0], line, integrity );
			}

			if ( items.length > 1 )
			{
				components[line][1] = new JLabel ( items[1] );
			}
		}

		return components;
	}

	/**
	 * Stores the lines in sLabels as a side effect; getNumButtons and restoreLabelText read that
	 * array later.
	 */
	protected String[] createScreenLines ( final String screenName, final Solar5DataIntegrity integrity )
	{
		sLabels = Properties.getScreenLines ( screenName );

		return sLabels;
	}

	/**
	 * Provides a panel for <code>this</code> panel to display a list of labels.
	 * <p>
	 * The responsibility for creating the labels lies with the panel being created, which asks for lines to display.
	 **/
	class CenterPanel extends OldStyleForm
	{
		public CenterPanel ( final String screenName, final Solar5DataIntegrity integrity )
		{
			// The argument order matters: createScreenLines must fill sLabels before
			// createComponents consumes the same array.
			super ( createComponents ( createScreenLines ( screenName, integrity ), integrity ) );
		}

		@Override
		public void addNotify()
		{
			super.addNotify();

			// Editing is checked when the form joins the component hierarchy, using the integrity
			// object from getSDIRef.
			checkIfEditingAllowed ( getSDIRef() );
		}
	}

	public void addButton ( final String label )
	{
		button = S5Button.createEdisonColorButton ( label );

		button.addActionListener ( new ActionListener()
		{
			@Override
			public void actionPerformed ( final ActionEvent actionEvent )
			{
				Solar5ProtoPanel.executeSerially ( this.getClass().getName() + ".actionPerformed", new Runnable()
				{
					@Override
					public void run()
					{
						buttonPressed();
					}
				} );
			}
		} );

		final DefaultFormModel dfm = (DefaultFormModel) getFormRef().getFormModel();

		// The model is marked as changing around the append, and the button goes on the newly
		// appended last line, at index getLineCount() - 1.
		dfm.setChanging ( true );

		dfm.appendLine();

		dfm.appendComponent ( dfm.getLineCount() - 1, button );

		dfm.setChanging ( false );
	}

	public int getNumButtons()
	{
		// Counts every screen line, including blank ones. The three lines "A", "", "B" give 3.
		return sLabels.length;
	}

	public void setLabeltext ( final int index, final String newLabel )
	{
		final OldStyleForm oldStyleFormRef = getOldStyleFormRef();

		// When there is no form yet, the call logs the request and does nothing instead of
		// throwing.
		if ( oldStyleFormRef != null )
		{
			oldStyleFormRef.setLineText ( index, newLabel );
		}
		else
		{
			Logger.err.println ( this, ".setLabeltext" + ": index: " + index + ", newLabel: " + newLabel + " (Center panel is null.)" );
		}
	}

	public void restoreLabelText ( final int index )
	{
		// Puts back the text from the properties file for that line. index must be a valid sLabels
		// index.
		setLabeltext ( index, sLabels[index] );
	}

	/**
	 * Constructor.
	 * 
	 * @param screenName Name of the screen whose lines are displayed.
	 * @param app The application.
	 * @param integrity The data integrity object.
	 **/
	public CheckBoxPanel ( final String screenName, final Solar5App app, final Solar5DataIntegrity integrity )
	{
		super ( screenName, app, integrity );

		// The form is installed after the superclass constructor, so the panel exists before the
		// CenterPanel's lines do.
		this.setForm ( new CenterPanel ( screenName, integrity ) );
	}

	@Override
	public void setFormModelChanging ( final boolean yes )
	{
		getFormRef().setFormModelChanging ( yes );
	}

	@Override
	public boolean isFormModelChanging()
	{
		return getFormRef().isFormModelChanging();
	}

	public void setItemEnabled ( final int line, final boolean yes )
	{
		getOldStyleFormRef().setLineEnabled ( line, yes );
	}

	public void setItemSelected ( final int line, final boolean yes )
	{
		getOldStyleFormRef().setLineSelected ( line, yes );
	}

	public boolean isItemSelected ( final int line )
	{
		return getOldStyleFormRef().isLineSelected ( line );
	}

	public String getItemInputText ( final int line )
	{
		return getOldStyleFormRef().getLineInputText ( line );
	}

	public Component addItemToButtonGroup ( final int line, final ButtonGroup bg )
	{
		return getOldStyleFormRef().addLineToButtonGroup ( line, bg );
	}

	public void turnOffItem ( final int line )
	{
		getOldStyleFormRef().turnOffLine ( line );
	}

	public void softTurnOffItem ( final int line )
	{
		getOldStyleFormRef().softTurnOffLine ( line );
	}

	public void setLargeFont ( final int line )
	{
		getOldStyleFormRef().setLargeFont ( line );
	}

	public void greyOutItem ( final int line )
	{
		// Greying out is the same as disabling the line; no separate visual state is kept.
		setItemEnabled ( line, false );
	}

	public void disableAllItems()
	{
		getOldStyleFormRef().disableAllLines();
	}

	public void hideItem ( final int line )
	{
		getOldStyleFormRef().hideLine ( line );
	}

	public void makeRowDisappear ( final int line )
	{
		getOldStyleFormRef().makeLineDisappear ( line );
	}

	public void setAsComment ( final int line )
	{
		getOldStyleFormRef().setAsComment ( line );
	}

	public void cancelItem ( final int line )
	{
		getOldStyleFormRef().cancelLine ( line );
	}

	@Override
	public abstract boolean validateInput ( final int line, final JComponent jc );

	public abstract boolean buttonPressed();
}
