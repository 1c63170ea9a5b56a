/*
 * Zip-code combo box that shows up to 20 rows and remembers the last item picked from its popup,
 * so later selections can be compared against it.
 */
package solar5.panels.Basic;

import heed.logging.Logger;

import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;

class ZipCodeComboBox extends MyComboBox {
	private static final int MAX_ROW_COUNT = 20;
	private static final boolean WANT_HAS_FOCUS = false;
	private static final boolean WANT_SELECTED = false;
	private static final int FIRST_INDEX = 0;

	private Object lastSelectedPopupItem;
	Object getLastSelectedPopupItem() {
		return lastSelectedPopupItem;
	}
	void setLastSelectedPopupItem(Object newSelection) {
		lastSelectedPopupItem = newSelection;
	}
	/**
	 * True when the new selection is the remembered item itself or equals the selector of a
	 * remembered SelectableEPWFile. Null never matches, and nothing matches before an item has
	 * been remembered.
	 */
	boolean isLastSelectedPopup(Object newSelection) {
		boolean isCurrentSelection;
		Object lastSelection = getLastSelectedPopupItem();

		isCurrentSelection = false;

		if (newSelection != null) {
			if (newSelection == lastSelection) {
				isCurrentSelection = true;
			} else if (lastSelection instanceof SelectableEPWFile) {
				if (newSelection.equals(((SelectableEPWFile) lastSelection).getSelector())) {
					isCurrentSelection = true;
				}
			}
		}

		return isCurrentSelection;
	}

	ZipCodeComboBox(MyZipCodeComboBoxModel myZipCodeComboBoxModel, ActionListener actionListener, int comboIndex) {
		super(myZipCodeComboBoxModel, actionListener, comboIndex, true);

		Logger.logFiner(this, "ZipCodeComboBox",
			"model size: {0}", Integer.valueOf(myZipCodeComboBoxModel.getSize()));

		setMaximumRowCount(MAX_ROW_COUNT);
	}

	void selectAll() {
		// Selects all editor text, or logs a notice when the combo box has no editor.
		ComboBoxEditor cbe = this.getEditor();
		if (cbe != null) {
			cbe.selectAll();
		} else {
			solar5.Logger.notice.println(this, ".selectAll: editor is null.");
		}
	}
}
