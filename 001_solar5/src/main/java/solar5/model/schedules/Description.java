/*
 * Wraps one hourly schedule of integer values for a single description type, keeping a local copy
 * in step with a Model that owns the stored data. The constructor loads the values, unit type,
 * building type and revised flag from the model, then computes the cached minimum and maximum.
 * Each edit through setValueForHour is clamped, written to both the list and the model, and
 * reported to the listener. resetDefaultHourValues asks the model to restore defaults, reloads the
 * whole list, and sends one notification for all hours.
 */
package solar5.model.schedules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;

import solar5.model.schedules.KernelConstants.BuildingType;
import solar5.model.schedules.KernelConstants.DescriptionType;
import solar5.model.schedules.KernelConstants.DescriptionUnitType;

public final class Description
{
	private final Model _model;
	private final DescriptionType _descriptionType;
	private final ValueChangeListener _valueChangeListener;
	private final BuildingType _buildingType;
	private final DescriptionUnitType _descriptionUnitType;
	/**
	 * Index 0 holds hour 1; setValueForHour keeps this copy equal to what the model stores.
	 */
	private final List<Integer> _valueList;
	
	/**
	 * Mirrors the model's isRevised for this type and is refreshed after each change, while the
	 * two range fields cache the list's extremes so their getters never scan.
	 */
	private boolean _revised;
	private int _minimumValue;
	private int _maximumValue;
	
	
	/**
	 * An empty list yields Integer.MAX_VALUE here and Integer.MIN_VALUE from maximumValue, so an
	 * empty description reports a minimum above its maximum.
	 */
	private static int minimumValue(List<Integer> valueList)
	{
		int minimumValue = Integer.MAX_VALUE;
		
		for (Integer value : valueList)
		{
			minimumValue = Math.min(minimumValue, value);
		}
		
		return minimumValue;
	}
	
	
	private static int maximumValue(List<Integer> valueList)
	{
		int maximumValue = Integer.MIN_VALUE;
		
		for (Integer value : valueList)
		{
			maximumValue = Math.max(maximumValue, value);
		}
		
		return maximumValue;
	}
	
	
	// hours are numbered from 1
	public static final int indexForHour(int hour)
	{
		return hour - 1;
	}
	
	
	/**
	 * Only 0 and 1 are accepted, so a stored 2 throws instead of being read as true.
	 */
	public static final boolean booleanValue(int value)
	{
		switch (value)
		{
		case 0:
			return false;
		case 1:
			return true;
		default:
			throw new IllegalArgumentException("Unexpected value: " + value);
		}
	}
	
	
	public static final int intValue(boolean value)
	{
		return (value ? 1 : 0);
	}
	
	

	/**
	 * Runs after the new value is already in the list, so a rescan sees it. With values [2,5,5]
	 * and hour 1 going from 2 to 4, the minimum 2 is not above 4, but the old value was the
	 * minimum and rose, so the rescan gives 4. A drop below the minimum just takes the new value
	 * without a scan.
	 */
	private void updateRange(int oldValue, int newValue)
	{
		if (_minimumValue > newValue)
		{
			_minimumValue = newValue;
		}
		else if ((oldValue == _minimumValue) && (oldValue < newValue))
		{
			_minimumValue = minimumValue(_valueList);
		}
		
		if (_maximumValue < newValue)
		{
			_maximumValue = newValue;
		}
		else if ((oldValue == _maximumValue) && (oldValue > newValue))
		{
			_maximumValue = maximumValue(_valueList);
		}
	}
	
	
	private void valuesChanged()
	{
		_minimumValue = minimumValue(_valueList);
		_maximumValue = maximumValue(_valueList);
	}
	
	
	protected final String paramString()
	{
		StringBuilder sb = new StringBuilder();
		sb
			.append(_descriptionType.name())
			.append(',')
				
			.append(_buildingType.name())
			.append(',')
				
			.append(_descriptionUnitType.name())
			.append(',')
				
			.append(_valueList)
			.append(",rev=")
			.append(_revised)
			.append(",min=")
			.append(_minimumValue)
			.append(",max=")
			.append(_maximumValue);
		
		return sb.toString();
	}
	
	
	public final String toDebugString()
	{
		// Object.toString supplies the class name and hash code, followed by every field.
		return super.toString() + ":[" + paramString() + "]";
	}
	
	
	@Override
	public String toString() {
		return String.format("%s, %s, %s, %s, %s", _buildingType.title(), _descriptionType.title(),
				_descriptionUnitType.title(), _revised ? "REVISED" : "NOT REVISED", _valueList);
	}


	public Description(Model model, DescriptionType descriptionType, ValueChangeListener valueChangeListener)
	{
		_model = model;
		_descriptionType = descriptionType;
		_valueChangeListener = valueChangeListener;
		_buildingType = model.getBuildingType();
		_descriptionUnitType = model.getDescriptionUnitType(descriptionType);
		// one value per hour of the day
		_valueList = new ArrayList<Integer>(24);
		// The list must be filled before valuesChanged runs, because the range is computed from
		// it.
		model.addHourValuesToList(_valueList, descriptionType);
		_revised = model.isRevised(descriptionType);
		valuesChanged();
	}
	
	
	public final BuildingType getBuildingType()
	{
		return _buildingType;
	}
	
	
	public final DescriptionType getDescriptionType()
	{
		return _descriptionType;
	}
	
	
	public final DescriptionUnitType getDescriptionUnitType()
	{
		return _descriptionUnitType;
	}
	
	
	public final List<Integer> getValueList()
	{
		// A read-only live view, so later edits show through it but callers cannot write past the
		// model sync.
		return Collections.unmodifiableList(_valueList);
	}
	
	
	public final int getValueCount()
	{
		return _valueList.size();
	}
	
	
	public final int getValueForHour(int hour)
	{
		// hour runs from 1 to getValueCount(), and anything outside that throws
		// IndexOutOfBoundsException from the list.
		return _valueList.get(indexForHour(hour));
	}
	
	
	public final void setValueForHour(int hour, int value)
	{
		int hourIndex = indexForHour(hour);
		
		int oldValue = _valueList.get(hourIndex);
		
		// confine to the valid range
		value = _descriptionType.validValueForValue(value);
		
		// if the new value is different from the old value, we have a change
		if (oldValue != value)
		{
			_valueList.set(hourIndex, value);
			
			// The model is updated before the revised flag is reread, because that flag comes from
			// the model's state.
			_model.setHourValue(_descriptionType, hour, value);
			_revised = _model.isRevised(_descriptionType);
			
			updateRange(oldValue, value);
			
			// Notifying last lets the listener read the new value, flag and range from this
			// object.
			_valueChangeListener.valueChanged(this, hour, oldValue, value);
		}
	}
	
	
	public final boolean isRevised()
	{
		return _revised;
	}
	
	
	public final int getMinimumValue()
	{
		return _minimumValue;
	}
	
	

	public final int getMaximumValue()
	{
		return _maximumValue;
	}
	
	
	public final void resetDefaultHourValues()
	{
		_model.resetDefaultHourValues(_descriptionType);
		_valueList.clear();
		_model.addHourValuesToList(_valueList, _descriptionType);
		// Set directly rather than read from the model, since the values have just been reset to
		// defaults.
		_revised = false;
		valuesChanged();
		
		// One call covers the whole reset, with both value arguments fixed at 0 instead of
		// per-hour values.
		_valueChangeListener.valueChanged(this, ValueChangeListener.ALL_HOURS, 0, 0);
	}
	
	
	public interface Model
	{
		public BuildingType getBuildingType();
		public DescriptionUnitType getDescriptionUnitType(DescriptionType descriptionType);
		public void addHourValuesToList(List<Integer> valueList, DescriptionType descriptionType);
		public void setHourValue(DescriptionType descriptionType, int hour, int value);
		public boolean isRevised(DescriptionType descriptionType);
		public void resetDefaultHourValues(DescriptionType descriptionType);
	}


	public interface IO
	{
		public SortedMap<DescriptionType, Description> getSortedDescriptionMap();
	}


	public interface ValueChangeListener
	{
		/**
		 * Passed as the hour when every value changed at once, since real hours start at 1.
		 */
		public static final int ALL_HOURS = -1;
		public void valueChanged(Description description, int hour, int oldValue, int newValue);
	}
}
