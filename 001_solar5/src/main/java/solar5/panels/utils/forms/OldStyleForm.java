/*
 * Adds line-level operations to Form for a DefaultFormModel: setting a line's text, enabling,
 * hiding, selecting, reading input, and turning items into plain labels. Large and small font
 * flags live in two lazily created vectors indexed by line number. A flag is applied when it is
 * set and again to each component passed through setComponent. Flags stay keyed by index and are
 * not shifted when lines are inserted or removed. Each replacement through setComponent fires a
 * model change and a rebuild unless the caller brackets the calls.
 */
package solar5.panels.utils.forms;

import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import solar5.Logger;
import solar5.panels.utils.RelativeSize;
import solar5.panels.utils.Solar5Fonts;
import solar5.panels.utils.Solar5InputField;
import solar5.panels.utils.Solar5TextField;

@SuppressWarnings("unchecked")
public class OldStyleForm extends Form
{
	Vector<Boolean>
		__largeFontVector,
		__smallFontVector;

	private final void setLargeFontVectorRef(Vector<Boolean> v)
	{
		__largeFontVector = v;
	}

	private final Vector<Boolean> getLargeFontVectorRef()
	{
		return __largeFontVector;
	}

	private final void setSmallFontVectorRef(Vector<Boolean> v)
	{
		__smallFontVector = v;
	}

	private final Vector<Boolean> getSmallFontVectorRef()
	{
		return __smallFontVector;
	}
	
	public OldStyleForm()
	{
		this(new DefaultFormModel());
	}
	
	public OldStyleForm(Component[] array)
	{
		this(new DefaultFormModel(array));
	}

	public OldStyleForm(Component[][] array)
	{
		this(new DefaultFormModel(array));
	}

	/**
	 * Accepts only DefaultFormModel, which is what lets setLineText and clearLine cast
	 * getFormModel() to it.
	 */
	public OldStyleForm(DefaultFormModel model)
	{
		super(model);
	}
	
	private void setLargeFont(Component c)
	{
		Font font = c.getFont();
		Font font2 = Solar5Fonts.createBoldFontVariant(font, RelativeSize.LARGE);
		c.setFont(font2);
	}
	
	private void setSmallFont(Component c)
	{
		Font font = c.getFont();
		Font font2 = Solar5Fonts.createFontVariant(font, RelativeSize.SMALL);
		c.setFont(font2);
	}
	
	/**
	 * True only for a stored Boolean.TRUE; a null vector, a line past its end, or a null padding
	 * slot all count as false. The identity test works because autoboxing true yields
	 * Boolean.TRUE.
	 */
	private boolean isLargeFont(Vector<Boolean> list, int line)
	{
		return
			( list != null
			&&list.size() > line
			&&list.get(line) == Boolean.TRUE
			)
		;
	}
	
	private boolean isSmallFont(Vector<Boolean> list, int line)
	{
		return
			( list != null
			&&list.size() > line
			&&list.get(line) == Boolean.TRUE
			)
		;
	}
	
	public boolean isLargeFont(int line)
	{
		return isLargeFont(getLargeFontVectorRef(), line);
	}
	
	public boolean isSmallFont(int line)
	{
		return isSmallFont(getSmallFontVectorRef(), line);
	}
	
	@Override
	public void setComponent(int line, int item, Component component)
	{
		// Applies the line's font flag to the incoming component before it enters the model; large
		// wins when both flags are set.
		if (isLargeFont(line))
			 setLargeFont(component);
		else
		if (isSmallFont(line))
			 setSmallFont(component);
		super.setComponent(line, item, component);
	}
	
	/**
	 * Splits the text on tabs and matches parts to items by position. Labels and buttons take
	 * their part's text; other components keep theirs but still use up a part. The line is then
	 * trimmed or extended to the part count. Example: three items and "A<tab>B" give itemCount 2,
	 * so items 0 and 1 are relabelled and item 2 is removed. Two items and "A<tab>B<tab>C" relabel
	 * both items and append a label "C".
	 */
	public void setLineText(int line, String text)
	{
		String
			parts[] = text.split("\t");
		int
			len0,
			len = parts.length;
		len0 = len;
		int
			itemCount = getLineItemCount(line);
		if (len0 < itemCount)
			itemCount = len0;
		for (int i=0; i<itemCount; ++i)
		{
			Component c = getComponent(line, i);
			if (c instanceof JLabel)
			{
				((JLabel)c).setText(parts[i]);
			}
			else
			if (c instanceof AbstractButton)
			{
				((AbstractButton)c).setText(parts[i]);
			}
		}
		DefaultFormModel model = (DefaultFormModel)getFormModel();
		if (itemCount == len0)
		{
			// Removes from the end backward so the remaining indexes stay valid.
			for (int i=getLineItemCount(line)-1; i>=itemCount; i--)
			{
				model.removeComponent(line, i);
			}
		}
		else
		{
			for (int i=itemCount; i<len0; ++i)
			{
				// Appended labels go straight to the model and do not receive the line's font
				// flags.
				model.appendComponent(line, new OSFLabel(parts[i]));
			}
		}
	}

	public void setLineEnabled(int line, boolean b)
	{
		for (int i=0, itemCount=getLineItemCount(line); i<itemCount; ++i)
		{
			Component c = getComponent(line, i);
			c.setEnabled(b);
		}
	}

	public void setLineSelected(int line, boolean b)
	{
		for (int i=0, itemCount=getLineItemCount(line); i<itemCount; ++i)
		{
			Component c = getComponent(line, i);
			if (c instanceof AbstractButton)
			{
				((AbstractButton)c).setSelected(b);
			}
		}
	}

	/**
	 * Reports the state of the first button on the line; false when the line has none.
	 */
	public boolean isLineSelected(int line)
	{
		for (int i=0, itemCount=getLineItemCount(line); i<itemCount; ++i)
		{
			Component c = getComponent(line, i);
			if (c instanceof AbstractButton)
			{
				return((AbstractButton)c).isSelected();
			}
		}
		return false;
	}

	public String getLineInputText(int line)
	{
		for (int i=0, itemCount=getLineItemCount(line); i<itemCount; ++i)
		{
			Component c = getComponent(line, i);
			if (c instanceof JTextComponent)
			{
				return((JTextComponent)c).getText();
			}
		}
		return null;
	}

	/**
	 * Adds only the first button of the line to the group and returns it, or returns null when
	 * there is none.
	 */
	public Component addLineToButtonGroup(int line, ButtonGroup buttonGroup)
	{
		for (int i=0, itemCount=getLineItemCount(line); i<itemCount; ++i)
		{
			Component c = getComponent(line, i);
			if (c instanceof AbstractButton)
			{
				buttonGroup.add((AbstractButton)c);
				return c;
			}
		}
		return null;
	}

	public static Component createBlankLine()
	{
		return new OSFLabel(" ");
	}
	
	private static Component createTurnedOffButton(AbstractButton c, boolean ghost)
	{
		return new OSFLabel(c.getText());
	}
	
	/**
	 * Buttons are swapped for labels with the same text through setComponent. Other Swing
	 * components are made transparent, text fields become disabled and read-only, and borders are
	 * made transparent. A swap keeps the item count, so the count read at the start stays valid.
	 */
	private void turnOffLine(int line, boolean ghost)
	{
		for (int i=0, itemCount=getLineItemCount(line); i<itemCount; ++i)
		{
			Component c = getComponent(line, i);
			if (c instanceof AbstractButton)
			{
				setComponent(line, i, createTurnedOffButton((AbstractButton)c, ghost));
			}
			else
			if (c instanceof JComponent)
			{
				JComponent _c = (JComponent)c;
				_c.setOpaque(false);
				if (_c instanceof JTextField)
				{
					_c.setEnabled(false);
					((JTextField)_c).setEditable(false);
				}
				if (_c instanceof Solar5TextField)
				{
					((Solar5TextField)_c).makeBorderTransparent();
				}
				else
				{
					Solar5TextField.makeBorderTransparent(_c);
				}
			}
		}
	}
	
	public void turnOffLine(int line)
	{
		turnOffLine(line, false);
	}
	
	public void softTurnOffLine(int line)
	{
		turnOffLine(line, true);
	}
	
	public void setLargeFont(int line)
	{
		Vector<Boolean> v = getLargeFontVectorRef();
		if (!isLargeFont(v, line))
		{
			if (v == null)
			{
				v = new Vector<Boolean>();
				setLargeFontVectorRef(v);
			}
			int sz = line+1;
			if (v.size() < sz)
			{
				v.setSize(sz);
			}
			v.set(line, true);
			for (int i=0, itemCount=getLineItemCount(line); i<itemCount; ++i)
			{
				Component c = getComponent(line, i);
				setLargeFont(c);
			}
		}
	}
	
	/**
	 * Same steps as setLargeFont(int), applied to the small-font vector.
	 */
	public void setSmallFont(int line)
	{
		Vector<Boolean> v = getSmallFontVectorRef();
		if (!isLargeFont(v, line))
		{
			if (v == null)
			{
				v = new Vector<Boolean>();
				setSmallFontVectorRef(v);
			}
			int sz = line+1;
			if (v.size() < sz)
			{
				v.setSize(sz);
			}
			v.set(line, true);
			for (int i=0, itemCount=getLineItemCount(line); i<itemCount; ++i)
			{
				Component c = getComponent(line, i);
				setSmallFont(c);
			}
		}
	}
	
	public void disableAllLines()
	{
		for (int i=0, lineCount=getLineCount(); i<lineCount; ++i)
		{
			setLineEnabled(i, false);
		}
	}
	
	private DefaultFormModel clearLine(int line)
	{
		DefaultFormModel model = (DefaultFormModel)getFormModel();
		model.clearLine(line);
		return model;
	}
	
	/**
	 * Make the components of this line invisible and
	 * disabled, or visible and enabled again.
	 * 
	 * @param line
	 * 
	 */
	public void setLineHidden(int line, boolean hidden)
	{
		boolean visible = !hidden;
		for (int i=0, lineItemCount=this.getLineItemCount(line); i<lineItemCount; ++i)
		{
			Component c = this.getComponent(line, i);
			c.setVisible(visible);
			c.setEnabled(visible);
		}
	}
	
	public void hideLine(int line)
	{
		setLineHidden(line, true);
	}
	
	/**
	 * Takes the item index first and the line second. The component must be a Solar5InputField, or
	 * the cast throws ClassCastException. The component stays in the model and is blanked, made
	 * read-only, and given the form's background with no border.
	 */
	public void hideLine(int item, int line)
	{
		Solar5InputField inputField = (Solar5InputField)this.getComponent(line, item);
		
		inputField.setText("");
		inputField.setEditable(false);
		inputField.setBackground(this.getBackground());
		inputField.setBorder(null);
	}
	
	public void showLine(int line)
	{
		setLineHidden(line, false);
	}
	
	public void makeLineDisappear(int line)
	{
		setLineHidden(line, true);
	}

	/**
	 * Replaces every item with a label holding its text; a component that is not a button, text
	 * component or label becomes a label with null text.
	 */
	public void setAsComment(int line)
	{
		for (int i=0, itemCount=getLineItemCount(line); i<itemCount; ++i)
		{
			Component c = getComponent(line, i);
			String s = null;
			if (c instanceof AbstractButton)
			{
				s = ((AbstractButton)c).getText();
			}
			if (c instanceof JTextComponent)
			{
				s = ((JTextComponent)c).getText();
			}
			if (c instanceof JLabel)
			{
				s = ((JLabel)c).getText();
			}
			setComponent(line, i, new OSFLabel(s));
		}
	}
	
	/**
	 * Simply turn off(disable and make invisible) edit controls.
	 * 
	 * @param line
	 */
	public void cancelLine(int line)
	{
		Logger.entering(Integer.valueOf(line));
		setLineHidden(line, true);
	}

	public void setLineItemVisible(int line, int item, boolean show)
	{
		Component c = getComponent(line, item);
		c.setVisible(show);
	}
}
