/*
 * A combo box item that displays, through toString, the fixed text given at construction.
 */
package solar5.panels.Basic;

class TextZipCodeComboBoxItem extends ZipCodeComboBoxItem
{
	public String toString()
	{
		return _text;
	}
	private final String _text;
	TextZipCodeComboBoxItem(String text)
	{
		super();
		_text = text;
	}
}
