package solar5.server;

import java.awt.EventQueue;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.Arrays;

import solar5.Logger;
import solar5.io.FileBasedObject;
import solar5.io.FortranDataInput;
import solar5.io.FortranDataOutput;
import solar5.utils.S5ComparableUtils;

/**
 * <code>Schedule</code> class.
 *
 */
public class Schedule extends FileBasedObject
{
	public final static int BUILDING_NTYPE_COUNT = 20;
	public final static int DESCRIPTION_COUNT = 16;
	public final static int DESCRIPTION_ITEM_COUNT = 27;
	public final static int DESCRIPTION_ID = 0;
	public final static int DESCRIPTION_UNITS = 1;
	public final static int DESCRIPTION_FIRST_VALUE = 2;
	/**
	 * 27 items per description: id at 0, units at 1, 24 values from index 2 (27 - 2 - 1), and the
	 * revised flag at 26.
	 */
	public final static int DESCRIPTION_VALUE_COUNT = DESCRIPTION_ITEM_COUNT - 2 - 1;
	public final static int DESCRIPTION_REVISED = DESCRIPTION_ITEM_COUNT - 1;

	/**
	 * 6 * 0x10000 + 5 = 393221.
	 */
	static final int version5060 = 6 *0x10000 + 5;
	static final int versions[] = { version5060 };

	@Override
	protected void reflectOnDeclaredFields(final Class c, final PrintWriter writer)
	{
		super.reflectOnDeclaredFields(c.getSuperclass(), writer);
		final Field[] fields = c.getDeclaredFields();

		for (int i = 0; i < fields.length; ++i)
		{
			try
			{
				S5ComparableUtils.reflectOnField(fields[i], fields[i].get(this), writer);
			}
			catch (final IllegalAccessException ex)
			{
				Logger.severe(ex);;
				String s = MessageFormat.format("fields[{0}]: IllegalAccessException: {1}", i, ex);
				System.err.println(s);
			}
			catch (final IllegalArgumentException ex)
			{
				Logger.severe(ex);;
				String s = MessageFormat.format("fields[{0}]: IllegalArgumentException: {1}", i, ex);
				System.err.println(s);
			}
		}
	}

	private final int m_schedules[][][] = new int[BUILDING_NTYPE_COUNT][][];

	/**
	 * <code>Schedule</code> constructor.
	 */
	public Schedule()
	{
		super(versions);
		for (int i = 0; i < BUILDING_NTYPE_COUNT; ++i)
		{
			m_schedules[i] = new int[DESCRIPTION_COUNT][];
			for (int j = 0; j < DESCRIPTION_COUNT; ++j)
			{
				m_schedules[i][j] = new int[DESCRIPTION_ITEM_COUNT];
				for (int k = 0; k < DESCRIPTION_ITEM_COUNT; ++k)
				{
					m_schedules[i][j][k] = 0;
				}
			}
		}
	}

	/**
	 * Fire an <code>indexedPropertyChange</code> event.
	 *
	 * @param property
	 * @param index
	 * @param oldValue
	 * @param newValue
	 */
	protected void fireIndexedPropertyChange(final String property, final int index, final int oldValue, final int newValue)
	{
		// Listeners are always notified on the event dispatch thread; calls made from other
		// threads are queued there.
		if (EventQueue.isDispatchThread())
		{
			propertyChangeSupport.fireIndexedPropertyChange(property, index, oldValue, newValue);
		}
		else
		{
			EventQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					propertyChangeSupport.fireIndexedPropertyChange(property, index, oldValue, newValue);
				}
			});
		}
	}

	/**
	 * Property Change Support. This is used to manage property change events
	 * and propagate to listeners.
	 */
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * Add a PropertyChangeListener for all properties.
	 *
	 * @param listener
	 */
	public void addPropertyChangeListener(final PropertyChangeListener listener)
	{
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Remove a PropertyChangeListener for all properties.
	 *
	 * @param listener
	 */
	public void removePropertyChangeListener(final PropertyChangeListener listener)
	{
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Add a PropertyChangeListener for single property.
	 *
	 * @param propertyName
	 * @param listener
	 */
	public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener)
	{
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Remove a PropertyChangeListener for single property.
	 *
	 * @param propertyName
	 * @param listener
	 */
	public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener)
	{
		propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * This method will read the data from a binary file. Format of the data is
	 * fixed and specified within the method and cannot be changed.
	 *
	 * @param in
	 * @throws IOException
	 */
	@Override
	public final synchronized void read(final FortranDataInput in) throws IOException
	{
		try
		{
			// Versions up to version5060 read 20 * 16 * 27 = 8640 ints in building, description,
			// item order. Any newer version reads nothing and zeroes every schedule.
			if (in.getVersion() <= version5060)
			{
			for (int i = 0; i < BUILDING_NTYPE_COUNT; ++i)
			{
				for (int j = 0; j < DESCRIPTION_COUNT; ++j)
				{
					for (int k = 0; k < DESCRIPTION_ITEM_COUNT; ++k)
					{
						m_schedules[i][j][k] = in.readInt();
					}
				}
			}
			}
			else
			{
			for (int i = 0; i < BUILDING_NTYPE_COUNT; ++i)
			{
				for (int j = 0; j < DESCRIPTION_COUNT; ++j)
				{
					for (int k = 0; k < DESCRIPTION_ITEM_COUNT; ++k)
					{
						m_schedules[i][j][k] = 0;
					}
				}
			}
			}
		}
		catch (final IOException ex)
		{
			Logger.severe(ex);;
			Logger.err.println("ScheduleIO read error: " + ex.getMessage());
			throw ex;
		}
		catch (final Exception ex)
		{
			Logger.severe(ex);;
			Logger.err.println("ScheduleIO error: " + ex.getMessage());
		}
	}

	/**
	 * This method will write the data to a binary file. Format of the data is
	 * fixed and specified within the method and cannot be changed.
	 *
	 * @param out
	 * @throws IOException
	 */
	@Override
	public final synchronized void write(final FortranDataOutput out) throws IOException
	{
		try
		{
			// Always writes all 8640 ints in the same order read() expects, whatever the input
			// version was.
			for (int i = 0; i < BUILDING_NTYPE_COUNT; ++i)
			{
				for (int j = 0; j < DESCRIPTION_COUNT; ++j)
				{
					for (int k = 0; k < DESCRIPTION_ITEM_COUNT ; ++k)
					{
						out.writeInt(m_schedules[i][j][k]);
					}
				}
			}
		}
		catch (final IOException ex)
		{
			Logger.severe(ex);;
			Logger.err.println("ScheduleIO write error: " + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Copy schedules from given schedule.
	 *
	 * @param schedule
	 */
	public void copySchedule(final Schedule schedule)
	{
		// Copies value by value, so no arrays are shared with the source. It always marks the
		// object out of sync.
		for (int i = 0; i < BUILDING_NTYPE_COUNT; ++i)
			for (int j = 0; j < DESCRIPTION_COUNT; ++j)
				for (int k = 0; k < DESCRIPTION_ITEM_COUNT; ++k)
					m_schedules[i][j][k] = schedule.getScheduleField(i, j, k);
		unsync();
	}

	/**
	 * Retrieve copy of schedule values.
	 *
	 * @param which
	 * @return
	 */
	public int[][] getSchedules(final int which)
	{
		// Returns a deep copy of one building type; changing it does not touch this object.
		int[][] some = new int[DESCRIPTION_COUNT][];
		for (int i = 0; i < DESCRIPTION_COUNT; ++i)
		{
			some[i] = new int[DESCRIPTION_ITEM_COUNT];
			System.arraycopy(m_schedules[which][i], 0, some[i], 0, DESCRIPTION_ITEM_COUNT);
		}
		return some;
	}

	/**
	 * @return an empty (all zeroes) schedule
	 */
	public int[][] getEmptySchedules()
	{
		int[][] some = new int[DESCRIPTION_COUNT][];
		for (int i = 0; i < DESCRIPTION_COUNT; ++i)
		{
			some[i] = new int[DESCRIPTION_ITEM_COUNT];
			for (int j = 0; j < DESCRIPTION_ITEM_COUNT; ++j)
			{
				some[i][j] = 0;
			}
		}
		return some;
	}

	/**
	 * Set schedule values from given schedule.
	 *
	 * @param which
	 * @param some
	 */
	public void setSchedules(final int which, final int[][] some)
	{
		for (int i = 0; i < DESCRIPTION_COUNT; ++i)
			for (int j = 0; j < DESCRIPTION_ITEM_COUNT - 1; ++j)
				setScheduleField(which, i, j, some[i][j]);
	}

	/**
	 * Retrieve schedule values.
	 *
	 * @param which1
	 * @param which2
	 * @return schedule
	 */
	public final int[] getSchedule(final int which1, final int which2)
	{
		int[] r = Arrays.copyOf(m_schedules[which1][which2], m_schedules[which1][which2].length);
		return r;
	}

	/**
	 * Set schedule values.
	 *
	 * @param which1
	 * @param which2
	 * @param some
	 */
	public final void setSchedule(final int which1, final int which2, int[] some)
	{
		// All 27 items are copied, including the revised flag, so some must hold at least 27
		// values.
		for (int i = 0; i < DESCRIPTION_ITEM_COUNT; ++i)
		{
			if (m_schedules[which1][which2][i] != some[i])
			{
				m_schedules[which1][which2][i] = some[i];
				unsync();
			}
		}
		// Marks the object out of sync even when no value changed.
		unsync();
	}

	/**
	 * Retrieve a schedule field value.
	 *
	 * @param which1
	 * @param which2
	 * @param which3
	 * @return
	 */
	public final int getScheduleField(final int which1, final int which2, final int which3)
	{
		return m_schedules[which1][which2][which3];
	}

	/**
	 * Set a schedule field value.
	 *
	 * @param which1
	 * @param which2
	 * @param which3
	 * @param value
	 */
	public void setScheduleField(final int which1, final int which2, final int which3, final int value)
	{
		// Setting an equal value leaves the sync state alone.
		if (m_schedules[which1][which2][which3] != value)
		{
			m_schedules[which1][which2][which3] = value;
			unsync();
		}
	}

}
