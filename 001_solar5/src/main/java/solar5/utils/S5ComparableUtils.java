/*
 * Compares two objects value by value and writes each difference as a line of text. compareObjects
 * is the entry point. It walks arrays element by element through compareArrays, which calls back
 * into compareObjects, so nested arrays recurse. A pair of S5Comparable values is compared by
 * their own compareTo. reflectOnField dumps a single field value, and logValues with logArrays
 * print two values side by side.
 */
package solar5.utils;

import heed.utils.EqualsUtils;

import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

public class S5ComparableUtils
	{

	/**
	 * Every message in this class goes through here, so a null writer never silences output; it
	 * falls back to System.err.
	 */
	public static void logMessage(PrintWriter outputWriter, String message)
		{
		if (outputWriter != null)
			{ 
			outputWriter.println(message);
			}
		else
			{
			System.err.println(message);
			}
		}

	/**
	 * Prints all elements on one line as title [a,b,c]; an empty array prints title [].
	 */
	private static void logArray
		(
		PrintWriter outputWriter,
		String title,
		Object array
		)
		{
		int arraySize = Array.getLength(array);
		String text = "";
		if (arraySize!=0)
			{ 
			text += Array.get(array,0).toString();
			}
		for (int i = 1; i < arraySize; i++)
			{ 
			text += ","+Array.get(array,i).toString();
			}
			logMessage(outputWriter, title+" [" + text + "]");
		}

	private static void logArrays
		(
		PrintWriter outputWriter,
		String prefix,
		String super_title,
		Object thisObj,
		Object thatObj
		)
		{
		int thisSize = Array.getLength(thisObj);
		int thatSize = Array.getLength(thatObj);
		// Walks to the longer length and pads the shorter side with "--", so lengths 3 and 2 log
		// index [2] as <x> : <-->.
		int arraySize = thisSize > thatSize ? thisSize : thatSize;
		for (int i = 0; i < arraySize; i++)
			{
			Object thisElement = (i < thisSize) ? Array.get(thisObj, i) : "--";
			Object thatElement = (i < thatSize) ? Array.get(thatObj, i) : "--";
			String title = "[" + i + "]";
			logValues(outputWriter, prefix, title, thisElement, thatElement);
			}
		}


	private static void logValues
			(
			PrintWriter outputWriter,
			String prefix,
			String title,
			Object thisObj,
			Object thatObj
			)
			{
			boolean thisArray = thisObj.getClass().isArray();
			boolean thatArray = thatObj.getClass().isArray();
			// Arrays on both sides recurse per index; when only one side is an array, it is
			// printed on its own line beside the other value.
			if (thisArray && thatArray)
				{ logArrays(outputWriter, prefix, title, thisObj, thatObj); }
			else if (thisArray)
				{
				logMessage(outputWriter, prefix+title);
				logArray(outputWriter, prefix + " ", thisObj);
				logMessage(outputWriter, prefix + " " + thatObj);
				}
			else if (thatArray)
				{
				logMessage(outputWriter, prefix+title);
				logMessage(outputWriter, prefix + " " + thisObj);
				logArray(outputWriter, prefix + " ", thatObj);
				}
			else
				{ logMessage(outputWriter,prefix + title + "<" + thisObj + "> : <" + thatObj + ">"); }
			}

	private static String getFieldNameWithClass(Field field)
		{
		// Class.toString adds the prefix "class ", so field bar declared in solar5.Foo gives
		// "class solar5.Foo.bar".
		String name = field.getDeclaringClass()+"."+field.getName();
		return name;
		}

	private final static boolean compareArrays
			(
			Object thisObj,
			Object thatObj,
			String thisCaseName,
			String thatCaseName,
			Field field,
			PrintWriter outputWriter
			)
			{
			int thisLength = Array.getLength(thisObj);
			int thatLength = Array.getLength(thatObj);
			boolean isEqual = true;
			// Arrays of different lengths are not compared element by element; both are printed
			// whole.
			if (thisLength != thatLength)
				{
				isEqual = false;
				String fieldName = getFieldNameWithClass(field);
				logMessage(outputWriter,
						thisCaseName + " and " + thatCaseName + " differ at " + fieldName + ": Array lengths differ: <" + thisLength + "> : <" + thatLength + ">");
				logArray(outputWriter,thisCaseName+fieldName,thisObj);
				logArray(outputWriter,thatCaseName+fieldName,thatObj);
				}
			else
				{
				// Once isEqual turns false, the remaining pairs are skipped, so only the first
				// element difference is logged.
				for (int k = 0; k < thisLength; k++)
					{
					Object thisElement = Array.get(thisObj, k);
					Object thatElement = Array.get(thatObj, k);
					if (isEqual) // don't do work if array mismatch found.
						{
						isEqual &= compareObjects(thisElement, thatElement, thisCaseName, thatCaseName, field, outputWriter);
						}
					}
				}
			return isEqual;
			}

	public final static boolean compareObjects
		(
		Object thisObj,
		Object thatObj,
		String thisCaseName, // name for logging purposes
		String thatCaseName, // name for logging purposes
		Field field,         // only for logging purposes
		PrintWriter outputWriter // ok if null
		)
		{
		boolean isEqual = true;
		if (!EqualsUtils.objectsEqual(thisObj,thatObj))
			{
			// A null side counts as Object.class, so null never takes the array branch and ends as
			// a plain difference.
			Class thisClass = (thisObj == null) ? Object.class : thisObj.getClass();
			Class thatClass = (thatObj == null) ? Object.class : thatObj.getClass();
			String fieldName = getFieldNameWithClass(field);
			// For two arrays, elements are compared; for two S5Comparable values, their compareTo
			// decides with each case name extended by the field name; any other pair is logged as
			// one difference.
			if (thisClass.isArray() && thatClass.isArray())
				{ isEqual &= compareArrays(thisObj,thatObj,thisCaseName,thatCaseName,field,outputWriter); }
			else if ((thisObj instanceof S5Comparable) && (thatObj instanceof S5Comparable))
				{ isEqual = ((S5Comparable) thisObj).compareTo((S5Comparable) thatObj, thisCaseName+fieldName,thatCaseName+fieldName, outputWriter); }
			else if (!EqualsUtils.objectsEqual(thisObj, thatObj))
				{
				isEqual = false;
				logMessage(outputWriter,
					thisCaseName + " and " + thatCaseName + " differ at " + fieldName + ": <" + thisObj + "> : <" + thatObj + ">");
				}
			}
		return isEqual;
		}

	/**
	 * Nested arrays extend the prefix, so {{1,2}} under prefix " " logs " [0][0]: 1" and " [0][1]:
	 * 2".
	 */
	private final static void reflectOnArray(String prefix,Object obj, PrintWriter outputWriter)
		{
		int fieldLength = Array.getLength(obj);
		for (int j = 0; j < fieldLength; j++)
			{
			Object element = Array.get(obj, j);
			if (element.getClass().isArray())
				{ reflectOnArray(prefix+"["+j+"]",element,outputWriter); }
			else
				{ logMessage(outputWriter,prefix+"[" + j + "]: " + Array.get(obj, j)); }
			}
		}

	public final static void reflectOnField(Field field, Object fieldValue,PrintWriter outputWriter)
		{
		// The label is Field.toString, the full declaration; an array gets the label alone and
		// then one line per element.
		if (fieldValue!=null && fieldValue.getClass().isArray())
			{
			logMessage(outputWriter,field+":");
			reflectOnArray(" ",fieldValue,outputWriter);
			}
		else
			{
			logMessage(outputWriter,field+": "+fieldValue);
			}
		}

	}
