package solar5.panels.Basic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonPanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class FloorSBEEDPanel extends RadioButtonPanel implements ActionListener
{

	// member var's

	private int m_idnum0;

	/**
	 * Static, so shared by every instance. Each constructor replaces the timer, and once a tick
	 * has raised the counter to 1 no later panel starts it.
	 */
	private static Timer m_timer;
	private static int m_timerCounter = 0;


	// model variables

	private ButtonGroup
			m_floor = new ButtonGroup(),
			m_underFloor = new ButtonGroup();
	private static final int[] m_titleList = { 1, 14 };
	private static final int[] m_start = { 2, 15 };
	/**
	 * The under-floor rows are 15..18, and no rows are hidden in this panel.
	 */
	private static final int[] m_stop = { 12, 18 };
	private static final int[] m_turnOffItems = { 20 };
	private static final int COMMENTROW = 20;

	/**
	 * Each row's entry is the value stored for it. Values repeat inside the floor range (10 at
	 * rows 3 and 10). Since the first match wins, a stored 10 is shown as row 3.
	 */
	private int[] m_remap = { 0, 0, 9, 10, 3, 2, 4, 5, 6, 7, 10, 13, 17, 0, 0, 1, 2, 4, 5, 0, 0 };
	/**
	 * Rows with an entry above 0 get their label formatted with getCECnr of that entry. Rows 2 and
	 * 3 use 9, and rows 4..7 use 6.
	 */
	private static final int[] m_cecNRList = { -1, -1, 9, 9, 6, 6, 6, 6, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

	private static final int MAX = 2;

	private int[] m_stratIds;
	private int[] m_selected = new int[MAX];

	private String[] m_sLabels;
	private String[] m_sRestoreLabels;

	/**
	 * Sets the disabled items accordingly in the "Under Floor" section.
	 * (Criterion has been partitioned into his own method.)
	 */
	private void setEnabledStateForUnderFloor()
	{
		final Solar5DataIntegrity sdi = getSDIRef();
		// Only a stored floor value from 1 to 17 changes the under-floor enabled state.
		final int SCO = (int)sdi.getStratfield(m_idnum0, m_stratIds[0]);
        if( (0 < SCO) && (SCO < 18) )
        {
			// Unlike the row offset used in FloorPanel, this passes each row's remap code, so rows
			// 15..18 are checked as codes 1, 2, 4 and 5.
			for (int i = m_start[1]; i <= m_stop[1]; i++)
			{
				if(sdi.isFloorUnderFloorCompatible(SCO, m_remap[i], false))
				{
					setItemEnabled(i, true);
				}
				else
				{
					setItemEnabled(i, false);
				}
			}
		}
	}


	/**
	 * Constructor from programmer-defined model and displayed view.
	 * @param app the parent application.
	 */
    public FloorSBEEDPanel(Solar5App app, Solar5DataIntegrity sdivalue)
	{
        super("FloorSBEED", app, sdivalue);

		boolean startTimer = false;

		// size the stratIds array
        m_stratIds = new int[MAX];

		// get id
		m_idnum0 = sdivalue.getIdnum0();

		m_sLabels = Properties.getScreenLines("FloorSBEED");
		m_sRestoreLabels = Properties.getScreenLines("FloorSBEEDEnable");

		// Index 0 must stay the floor field, because setEnabledStateForUnderFloor reads
		// m_stratIds[0].
		m_stratIds[0] = 32;
		m_stratIds[1] = 48;

		m_timer = new Timer(1000, this);

		// do titles
		for(int i=0; i<MAX; i++)
		{
			setLargeFont(m_titleList[i]);

			// A negative value means the group is off: rows are disabled, and the row matching the
			// negated value is still shown selected.
			float stratField = sdivalue.getStratfield(m_idnum0, m_stratIds[i]);

			int remapRow = getStratFieldRowRemap(sdivalue, m_start[i], m_stop[i], m_stratIds[i]);

			if (stratField > 0)
			{
				turnOffItem(m_titleList[i]);
			}
			else
			{
				setLabeltext( m_titleList[i], m_sRestoreLabels[i] );
			}
			// The timer starts only if some group is off and no tick has happened yet.
			if (stratField < 0 && m_timerCounter <= 0)
			{
				startTimer = true;
			}

	       	for(int j=m_start[i]; j<=m_stop[i]; j++)
			{

				// add to correct group

				switch(i)
				{
					case 0 :
						addItemToButtonGroup(j,m_floor);
						break;

					case 1 :
						addItemToButtonGroup(j,m_underFloor);
						break;

					default :
						break;
				}

				// select

				if (remapRow == j)
				{

					setItemSelected(j, true);

					m_selected[i] = j;
				}
				else if (stratField < 0)
				{
					setItemEnabled(j, false);
					if (remapRow*-1 == j)
					{
						setItemSelected(j, true);
					}
				}
			} // for all rows in group
		} // for all

		/**
		 * NOTE: Do this after all ButtonGroups have been populated!
		 */
		this.setEnabledStateForUnderFloor();

		// turn requested items off
		turnOffItem( m_turnOffItems[0] );

		// update cecNR items
		Object[] o = { new Integer((int)sdivalue.getCeczone()) };
		// This runs after the title loop, so it replaces the restore text set on row 1 there,
		// whether or not the title was turned off.
		setLabeltext(1, MessageFormat.format(m_sLabels[1], o));

		for( int i=0; i<m_cecNRList.length; i++ )
		{
			// The -1 entries are skipped, leaving those labels untouched.
			if( m_cecNRList[i] > 0 )
			{
				Object[] os = { new Float(sdivalue.getCECnr(m_cecNRList[i])) };
				setLabeltext(i, MessageFormat.format(m_sLabels[i], os));
			}
		}

		if (startTimer == true)
		{
			m_timer.start();
		}

    } // constructor


	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		Solar5DataIntegrity sdi = getSDIRef();

		if (m_timer != null)
		{
			// One tick stops the timer, and the counter never goes above 1.
			m_timer.stop();
			if (m_timerCounter <= 0)
			{
				m_timerCounter++;
			}
		}
	}  // actionPerformed

	/**
	 * Validate input entered into the specified line.
	 * @param lineNumber the line number.
	 * @param jc the component being validated.
	 * @return true if the input was valid.
	 */
	public boolean validateInput(int lineNumber, JComponent jc)
	{
		Logger.notice.println(this, ".validateInput: line: " + lineNumber);

		int index = lineNumber;

		m_idnum0 = sdi.getIdnum0();

		Logger.debug.println("radio line # = " + index);

		// disable affected things for selected title
		for (int i=0; i<m_titleList.length; i++)
		{
			// Clicking a title re-enables its group, makes the stored value positive (also field
			// 29 for field 32), reselects the matching row and soft turns off the title.
			if (index == m_titleList[i] )
			{
				// enable all items
				for (int row = m_start[i]; row <= m_stop[i]; row++)
				{
					setItemEnabled(row, true);
				}
				restoreLabelText(index);
				sdi.setPositive(m_stratIds[i]);
				if (m_stratIds[i] == 32)
				{
					sdi.setPositive(29);
				}

				int stratField = (int)sdi.getStratfield(m_idnum0, m_stratIds[i]);
				// index becomes a data row, and m_selected[i] is set below, so the next loop
				// writes nothing back.
				index = getStratFieldRowRemap(sdi, m_start[i], m_stop[i], m_stratIds[i]);
				setItemSelected(index, true);

				// disable selected
				setItemSelected(lineNumber, false);
				softTurnOffItem(lineNumber);

				// reset selected
				m_selected[i] = index;
				break;
			} // if title selected
		} // for titles

		// check if current row is selected
		for (int i=0; i<MAX; i++)
		{
			if (index >= m_start[i] && index <= m_stop[i])
			{
				// The model is written only when the chosen row differs from the last one
				// recorded.
				if (m_selected[i] != index)
				{
					m_selected[i] = index;
					setStratFieldFromRowPos(sdi, m_stratIds[i], index);
					Logger.debug.println("sdi.getStratfield(FLOOR)=" + sdi.getStratfield(m_idnum0, m_stratIds[0]));
				}
				break;
			}
		}

		// force a compute
		sdi.setCalcbasic();

		/**
		 * Force a update the "Under Floor" section.
		 */
		this.setEnabledStateForUnderFloor();

		// no errors so yes to nexting
		return true;

	} // validate input


	public void removeNotify()
	{
		Logger.debug.println(this, ".removeNotify");
		super.removeNotify();
	}   // removeNotify

	/**
	 * Handles <code>Previous</code> event.
	 */
	public boolean canClose()
	{
		Logger.debug.println(this, ".close");
		Logger.debug.println("Item 0 is: " + this.getItemInputText(0));

		/**
		 * Verify the user selected all under-floor options.
		 */
		boolean ret = this.getSDIRef().isFloorUnderFloorCompatible(
			true /* bSetError */);
		// Closing is allowed only if the floor and under-floor choices pass the compatibility
		// check, which also records an error.
		return ret;
	} // close

	/**
	 * Handles <code>Next</code> event.
	 */
	public boolean next()
	{
		Logger.debug.println(this, ".next");
		return false;
	} // next

	/**
	 * Handles button pressed event.
	 */
	public boolean buttonPressed()
	{
		return true;
	} // buttonPressed


	/**
	 * Gets ROW remap position given StratIds based on row range
	 */
	int getStratFieldRowRemap(Solar5DataIntegrity sdi, int start, int stop, int stratCode)
	{

		m_idnum0 = sdi.getIdnum0();

		int value = (int)sdi.getStratfield(m_idnum0, stratCode);

		// The range limit keeps matches inside the group. With no match, including a stored 0, the
		// first row is returned.
		for (int i=start; i<=stop; i++)
		{
			if (value == m_remap[i] )
			{
				return i;
			}
			else if (value == -1*m_remap[i] )
			{
				return -i;
			}
		}

		return start;
	}


	/**
	 * Sets the strategy value at given positing and sets row
	 * value and updates the model.
	 */
	void setStratFieldFromRowPos (Solar5DataIntegrity sdi, int stratCode, int position)
	{
		m_idnum0 = sdi.getIdnum0();
		// position must be a row index within m_remap (0..20).
		sdi.setStratfield(m_idnum0, stratCode, m_remap[position]);
		Logger.notice.println(this, ".setStratFieldFromRowPos: stratID: " + stratCode + ", rowPos: " + position + ", idnum0: " + m_idnum0 + ", value: " + m_remap[position]);
	}
}
