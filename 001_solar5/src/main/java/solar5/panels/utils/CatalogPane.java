/*
 * Shows one catalog entry per window kind of a WindowsModel3D in a left-aligned flow, and tracks
 * which entry is selected and which was just resized. addComponents turns the model's draggable
 * kinds into components, both at construction and on each modelChanged. Window kinds are wrapped
 * with their letter label and added to the panel. A listener on the model's draggable list
 * refreshes tooltips, and clicks set the container compass orientation so that matching entries
 * are highlighted. In editable mode, the components' change events drive an exclusive selection,
 * and selections and edits both reach peers through fireStateChanged.
 */
package solar5.panels.utils;

import heed.utils.AbsoluteOrientation;

import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.model.DraggableKind;
import solar5.model.WindowKind;
import solar5.model.WindowsModel3D;

//Catalog panel
public class CatalogPane extends JPanel {
	public final static boolean ALLOW_EDITING = true;
	public final static int NO_SELECTION = -1;

	final static float MAX_WINDOW_HEIGHT = 9.0f;

	final static float MIN_WINDOW_HEIGHT = .5f;

  final static float MIN_HEAD_HEIGHT = 6.6667f;

  final private static int HORIZONTAL_BORDER_HEIGHT = 4; // pixel
  final private static int VERTICAL_BORDER_WIDTH = 0; // pixel

  final private static String ALPHABET = Properties.getString("CatalogPane.alphabet");

  /**
   * Maps a kind's index to one character of the alphabet read from properties, so index 0 gives
   * its first character; an index at or past the string's length throws
   * StringIndexOutOfBoundsException.
   */
  protected final static String catalogKeyForIndex(final int index) {
    return String.valueOf(ALPHABET.charAt(index));
  }

  final private Solar5DataIntegrity _sdi;
	final private boolean _editable;

	final private ChangeListener _changeListener;

	final private ChangeEvent _changeEvent;

	final private PropertyChangeListener _draggableListSizeChangeListener;

	// labeled elements
	final private ArrayList<LabeledCatalogWindowComponent> _labeledCatalogWindowList;

	// subset of labeled elements
	final private ArrayList<EditableCatalogWindowComponent> _editableCatalogWindowList;

	// fires a state change when this changes
	private int _selectedItemIndex = NO_SELECTION;

	/**
	 * Assigned only through setWindowsModel3D, so the draggable-list size listener stays
	 * registered on the current model alone.
	 */
	private WindowsModel3D _windowsModel3D;

	/**
	 * Compared by identity with each kind's absolute orientation to decide which entries are
	 * highlighted.
	 */
	private AbsoluteOrientation _containerCompassOrientation;

	final private ImageIcon _peopleImageIcon;

	/**
	 * On macOS the bundle resource is tried first; the PNG from the app's own resources is used
	 * when not on macOS or when that lookup returns null.
	 */
	final public static ImageIcon peopleImageIcon() {
		ImageIcon result = null;

		if (Solar5App.isMacOS())
			// Mac OS X images
			result = Properties.getMacOSXBundleResourcesImageIcon("people");

		if (result == null)
			result = Properties.getSolar5ResourcesImage("people.png");

		return result;
	}

	private void updateToolTipText() {
		for(LabeledCatalogWindowComponent labeledCatalogWindowComponent : getLabeledCatalogWindowList()) {
			labeledCatalogWindowComponent.updateToolTipText();
		}
	}

	// getters
	private Solar5DataIntegrity getSDI() {
		return _sdi;
	}

	private boolean isEditable() {
		return _editable;
	}

	private ChangeListener getChangeListener() {
		return _changeListener;
	}

	private ChangeEvent getChangeEvent() {
		return _changeEvent;
	}

	private PropertyChangeListener getDraggableListSizeChangeListener() {
		return _draggableListSizeChangeListener;
	}

	private ArrayList<LabeledCatalogWindowComponent> getLabeledCatalogWindowList() {
		return _labeledCatalogWindowList;
	}

	private ArrayList<EditableCatalogWindowComponent> getEditableCatalogWindowList() {
		return _editableCatalogWindowList;
	}

	private ImageIcon getPeopleImageIcon() {
		return _peopleImageIcon;
	}

  public int getSelectedItemIndex() {
    return _selectedItemIndex;
  }

  /**
   * Fires only when the index really changes, so re-selecting the same item or clearing an already
   * empty selection notifies no one.
   */
  private void setSelectedItemIndex(int itemIndex) {
    if (_selectedItemIndex != itemIndex) {
      this._selectedItemIndex = itemIndex;
      fireStateChanged();
    }
  }

	private WindowsModel3D getWindowsModel3D() {
		return _windowsModel3D;
	}

	/**
	 * Moves the shared size listener from the old model to the new one so that only the current
	 * model's list changes refresh tooltips; either model may be null.
	 */
	private void setWindowsModel3D(final WindowsModel3D windowsModel3D) {
		final PropertyChangeListener draggableListSizeChangeListener = getDraggableListSizeChangeListener();

		// remove listener from previous model:
		if (_windowsModel3D != null) {
			_windowsModel3D.removeDraggableListSizeChangeListener(draggableListSizeChangeListener);
		}
		_windowsModel3D = windowsModel3D;

		// add listener to new model:
		if (_windowsModel3D != null) {
			_windowsModel3D.addDraggableListSizeChangeListener(draggableListSizeChangeListener);
		}

		updateToolTipText();
	}

	final AbsoluteOrientation getContainerCompassOrientation() {
		return _containerCompassOrientation;
	}

	/**
	 * Forwards to every labeled entry; each one decides for itself whether it is highlighted.
	 */
	protected void containerCompassOrientationChanged(final AbsoluteOrientation orientation) {
		for(LabeledCatalogWindowComponent labeledCatalogWindowComponent : getLabeledCatalogWindowList()) {
			labeledCatalogWindowComponent.containerCompassOrientationChanged(orientation);
		}
	}

	/**
	 * Identity check skips the forwarding and the repaints it causes when the orientation is
	 * unchanged.
	 */
	protected final void setContainerCompassOrientation(AbsoluteOrientation orientation) {
		if (_containerCompassOrientation == orientation) {
			return;
		}
		this._containerCompassOrientation = orientation;
		containerCompassOrientationChanged(orientation);
	}

  /**
   * The model is swapped before the children are rebuilt, because addComponents reads the kinds
   * and head heights from getWindowsModel3D.
   */
  public void modelChanged(WindowsModel3D windowsModel3D) {
    setWindowsModel3D(windowsModel3D);

    // Remove previous items and buttons:
    removeAll();

    addComponents();

    revalidateAndRepaint();
  }

  void revalidateAndRepaint() {
    revalidate();
    repaint();
  }

  /**
   * A click on any entry makes its kind's orientation the container orientation, which highlights
   * every entry facing that way.
   */
  void selectDraggableKind(DraggableKind draggableKind) {
    setContainerCompassOrientation(draggableKind.absoluteOrientation());
  }

  /**
   * Listeners and lists must exist before setWindowsModel3D, which registers the size listener and
   * walks the labeled list, and before addComponents fills them.
   */
  public CatalogPane(Solar5DataIntegrity sdi, WindowsModel3D windowsModel3D, AbsoluteOrientation containerCompassOrientation, final boolean editable) {
    super(new FlowLayout(FlowLayout.LEADING));

    _sdi = sdi;
    _editable = editable;

    _changeEvent = new ChangeEvent(this);

    // Reacts only when a component is becoming selected; deselection events do not clear
    // _selectedItemIndex, but every event still triggers a relayout.
    _changeListener = new ChangeListener() {
      @Override
      public void stateChanged(final ChangeEvent changeEvent) {
        // one event per change selected item
        final EditableCatalogWindowComponent editableCatalogWindowComponent = (EditableCatalogWindowComponent) changeEvent.getSource();
        if (editableCatalogWindowComponent.isSelectionChanging()) {
          // if selection changing and is now selected
          if (editableCatalogWindowComponent.isSelected()) {
            selectComponent(editableCatalogWindowComponent);
          }
        }

        // in all cases:
        revalidateAndRepaint();
      }
    };

    _labeledCatalogWindowList = new ArrayList<LabeledCatalogWindowComponent>();
    _editableCatalogWindowList = new ArrayList<EditableCatalogWindowComponent>();

    _peopleImageIcon = peopleImageIcon();

    // Only tooltips are refreshed here; the entries themselves are rebuilt only by modelChanged.
    _draggableListSizeChangeListener = new PropertyChangeListener() {
      @Override
      public void propertyChange(final PropertyChangeEvent pce) {
        Logger.entering("event: {0}", pce);
        updateToolTipText();
      }
    };

    // Set directly instead of through setContainerCompassOrientation because no entries exist yet
    // to notify; addComponents hands this value to each new component.
    this._containerCompassOrientation = containerCompassOrientation;
    setWindowsModel3D(windowsModel3D);
    addComponents();
  }

  public CatalogPane(Solar5DataIntegrity sdi, WindowsModel3D windowsModel3D, AbsoluteOrientation containerCompassOrientation) {
    this(sdi, windowsModel3D, containerCompassOrientation, false);
  }

  /**
   * Pushes the current orientation to the entries before the peer is created, so highlights are
   * right when the pane is first shown.
   */
  @Override
  public void addNotify() {
    containerCompassOrientationChanged(getContainerCompassOrientation());
    super.addNotify();
  }

  /**
   * Takes the largest head over window kinds only, with a floor of MAX_WINDOW_HEIGHT: heads 7.5
   * and 10.2 give 10.2, a lone 7.5 gives 9.0, and an empty list gives 9.0.
   */
  private float maximumHeadHeight() {
    float maxHeadHeight = 0.0f;
    for (DraggableKind draggableKind : getWindowsModel3D().copyOfDraggableKindList()) {
      if ((draggableKind instanceof WindowKind)) {
        WindowKind windowKind = (WindowKind) draggableKind;
        final float windowHeadHeight = windowKind.head();
        if (windowHeadHeight > maxHeadHeight) {
          maxHeadHeight = windowHeadHeight;
        }
      }
    }

    // check min:
    if (maxHeadHeight < MAX_WINDOW_HEIGHT) {
      maxHeadHeight = MAX_WINDOW_HEIGHT;
    }

    return maxHeadHeight;
  }

  /**
   * The index is the component's position in the editable list, or -1 if it is not there.
   */
  private void selectComponent(EditableCatalogWindowComponent editableCatalogWindowComponent) {
    final int itemIndex = findEditableCatalogWindowComponentIndex(editableCatalogWindowComponent);
    if (getSelectedItemIndex() == itemIndex) {
      return;
    }
    // The index is stored before the loop, so any re-entrant call for the same component returns
    // at the check above.
    setSelectedItemIndex(itemIndex);

    // deselect others:
    for (EditableCatalogWindowComponent otherEditableCatalogWindowComponent : getEditableCatalogWindowList()) {
      // Makes the selection exclusive: only the given component stays selected.
      otherEditableCatalogWindowComponent.setSelected(otherEditableCatalogWindowComponent == editableCatalogWindowComponent);
    }
  }

  /**
   * Holds an item index only while fireItemEdited is notifying; listeners use it to tell an edit
   * apart from a selection change.
   */
  private int editedItemIndex = NO_SELECTION;

  /**
   * The index is set, broadcast and reset to NO_SELECTION, so getEditedItemIndex returns
   * NO_SELECTION outside the notification.
   */
  private void fireItemEdited(int itemIndex) {
    // notify peers:
    if (editedItemIndex != itemIndex) {
      editedItemIndex = itemIndex;
      fireStateChanged();
      editedItemIndex = NO_SELECTION;
    }
  }

  public int getEditedItemIndex() {
    return editedItemIndex;
  }

  private int findEditableCatalogWindowComponentIndex(EditableCatalogWindowComponent editableCatalogWindowComponent) {
    return getEditableCatalogWindowList().indexOf(editableCatalogWindowComponent);
  }

  /**
   * The head height is computed once so that every entry shares the same height and top alignment;
   * the editable list is rebuilt, so selection indices restart at 0.
   */
  private void addComponents() {
    // cache the maximum head height:
    final float maximumHeadHeight = maximumHeadHeight();

    // clear lists:
    getEditableCatalogWindowList().clear();

    // nothing selected:
    setSelectedItemIndex(NO_SELECTION);

    // mouse listener to switch the selected orientation:
    final MouseAdapter mouseAdapter = new MouseAdapter() {
      @Override
      public final void mouseClicked(final MouseEvent e) {
        final CatalogWindowComponent catalogWindowComponent = (CatalogWindowComponent) e.getSource();
        selectDraggableKind(catalogWindowComponent.getDraggableKind());
      }
    };

    final Solar5DataIntegrity sdi = getSDI();
    // The user orientation from the data store is truncated to an int and used as an
    // AbsoluteOrientation ordinal.
    final int indexedUserOrientation = (int) sdi.getUserOrientation();
    final AbsoluteOrientation subscribedAbsoluteOrientation = AbsoluteOrientation.orientationWithOrdinal(indexedUserOrientation);

    // Components are created for every draggable kind, but only window kinds are placed in the
    // panel below.
    for (DraggableKind draggableKind : getWindowsModel3D().copyOfDraggableKindList()) {
      final String labelText = catalogKeyForIndex(draggableKind.index());
      CatalogWindowComponent catalogWindowComponent;
      if (isEditable()) {
        final EditableCatalogWindowComponent editableCatalogWindowComponent = new EditableCatalogWindowComponent(
            draggableKind,
            maximumHeadHeight,
            labelText,
            subscribedAbsoluteOrientation,
            getContainerCompassOrientation(),
            this,
            sdi);

        // hook the selection listener on editable components:
        editableCatalogWindowComponent.addChangeListener(getChangeListener());

        // add to editable list:
        getEditableCatalogWindowList().add(editableCatalogWindowComponent);

        catalogWindowComponent = editableCatalogWindowComponent;
      }
      else {
        catalogWindowComponent = new DraggableKindCatalogWindowComponent(
            draggableKind,
            maximumHeadHeight,
            labelText,
            subscribedAbsoluteOrientation,
            getContainerCompassOrientation(),
            this,
            sdi);
      }
      // All entries share the same click handler, which reads the kind from the event source.
      catalogWindowComponent.addMouseListener(mouseAdapter);

      // Non-window kinds still join the editable list in editable mode, but they are neither
      // labeled nor added to the panel.
      if ((draggableKind instanceof WindowKind)) {
        // labeled catalog element (window):
        final LabeledCatalogWindowComponent labeledCatalogWindowComponent = new LabeledCatalogWindowComponent(catalogWindowComponent, labelText);

        getLabeledCatalogWindowList().add(labeledCatalogWindowComponent);
        add(labeledCatalogWindowComponent);
      }
    }
  }

  /**
   * Writes only the dimensions that differ, compared exactly as floats; for example width
   * unchanged and height 4.0 to 4.5 writes the height alone, then one revalidate and one edit
   * notification follow.
   */
  void windowKindChangedSize(final int itemIndex, final float newWidth, final float newHeight) {
    boolean changed = false;

    // Get window in SDI:
    final Solar5DataIntegrity sdi = getSDI();

    if (sdi.getWindowwidth(itemIndex) != newWidth) {
      sdi.setWindowwidth(itemIndex, newWidth);
      changed = true;
    }
    if (sdi.getWindowheight(itemIndex) != newHeight) {
      sdi.setWindowheight(itemIndex, newHeight);
      changed = true;
    }

    if (changed) {
      // force revalidate:
      revalidate();
      // notify peers:
      fireItemEdited(itemIndex);
    }
  }

  /**
   * Negative indices and the current selection are ignored, so this cannot clear a selection; in a
   * non-editable pane the editable list is empty and every other index only logs a warning.
   */
  public void selectItem(int itemIndex) {
    if (itemIndex < 0 || getSelectedItemIndex() == itemIndex) {
      // nothing to do
      return;
    }

    final ArrayList<EditableCatalogWindowComponent> editableCatalogWindowList = getEditableCatalogWindowList();

    if (itemIndex < editableCatalogWindowList.size()) {
      EditableCatalogWindowComponent editableCatalogWindowComponent = editableCatalogWindowList.get(itemIndex);
      selectComponent(editableCatalogWindowComponent);
    } else {
      Logger.warning("ERROR : CANNOT SELECT: itemIndex=\"{0}\"), editable catalog window list size: {1}", itemIndex, editableCatalogWindowList.size());
    }
  }

  // --------------------------------------------------------------------------
  // change listener support
  // --------------------------------------------------------------------------

  public final void addChangeListener(final ChangeListener listener) {
    listenerList.add(ChangeListener.class, listener);
  }

  public final void removeChangeListener(final ChangeListener listener) {
    listenerList.remove(ChangeListener.class, listener);
  }

  /**
   * Listeners are called from last registered to first, all with the same reused ChangeEvent whose
   * source is this pane.
   */
  protected final void fireStateChanged() {
    final ChangeListener[] listeners = getListeners(ChangeListener.class);
    final int size = listeners.length;

    if (size > 0) {
      final ChangeEvent changeEvent = getChangeEvent();
      for (int i = size - 1; i >= 0; i--) {
        listeners[i].stateChanged(changeEvent);
      }
    }
  }

}
