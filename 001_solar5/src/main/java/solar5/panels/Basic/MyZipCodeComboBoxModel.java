/*
 * Combo box model listing the static items, followed, when the directory holds any selectable EPW
 * files, by a help text item, a null separator entry and the sorted files. getSize compares the
 * directory's last-modified time with a cached value and rebuilds the list when they differ, so
 * the popup picks up new files whenever it asks for the size. getElementAt indexes the list as
 * last built.
 */
package solar5.panels.Basic;

import java.io.File;
import java.util.ArrayList;
import java.util.SortedSet;

import javax.swing.DefaultComboBoxModel;

class MyZipCodeComboBoxModel extends DefaultComboBoxModel
{
	// Static members.
	private final ArrayList<ZipCodeComboBoxItem> _staticItems;
	private final TextZipCodeComboBoxItem _loadEPWHelpItem;

	// Dynamic members.
	private final File _tmyDir;
	private final ArrayList<ZipCodeComboBoxItem> _dynamicItems;
	/**
	 * Index just past the static items; change notices start here because only entries from this
	 * point on can differ between rebuilds.
	 */
	private final int _dynamicItemsBase;
	private long _tmyDirLastModified;

	private void updateModel()
	{
		_dynamicItems.clear();
		_dynamicItems.addAll(_staticItems);

		final SortedSet tmyFiles = SelectableEPWFile.createSelectableEPWFilesSortedSet(_tmyDir);
		if (tmyFiles.size() > 0) {
			_dynamicItems.add(_loadEPWHelpItem);
			_dynamicItems.add(null);  // Add a pseudo "separator item".
			_dynamicItems.addAll(tmyFiles);
		}
		fireContentsChanged(this, _dynamicItemsBase, _dynamicItems.size() - 1);
	}

	int getLastSize()
	{
		return _dynamicItems.size();
	}

	MyZipCodeComboBoxModel(final ArrayList<ZipCodeComboBoxItem> staticItems, final String loadEPWHelpMessage,
			final File tmyDir)
	{
		_staticItems = staticItems;
		_loadEPWHelpItem = new TextZipCodeComboBoxItem(loadEPWHelpMessage);
		_tmyDir = tmyDir;
		_dynamicItems = new ArrayList<ZipCodeComboBoxItem>();
		_dynamicItemsBase = staticItems.size();
		// Recorded before the first build, so getSize rebuilds only after the directory's
		// modification time next changes.
		_tmyDirLastModified = tmyDir.lastModified();
		updateModel();
	}

	public int getSize()
	{
		// Return the number of items in the combo box popup list,
		// rebuilding the list whenever the TMY (EPW) directory has changed.
		if (_tmyDirLastModified != _tmyDir.lastModified()) {
			_tmyDirLastModified = _tmyDir.lastModified();
			updateModel();
		}
		return _dynamicItems.size();
	}

	public Object getElementAt(int index)
	{
		return _dynamicItems.get(index);
	}
}
