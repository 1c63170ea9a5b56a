/*
 * A ZipCodeComboBoxItem wrapping a File; it displays only the file's name.
 */
package solar5.panels.Basic;

import java.io.File;

class FileZipCodeComboBoxItem extends ZipCodeComboBoxItem {

	private final File _file;
	
	public String toString() {
		return _file.getName();
	}
	
	FileZipCodeComboBoxItem(File file) {
		_file = file;
	}

}
