/*
 * Catalog entry for a window kind that the user can select and resize by dragging. In a read-only
 * scheme there is no button model, and the mouse adapter only shows the read-only message on the
 * first press. Otherwise a DefaultButtonModel holds the selection and relays each of its changes
 * to ChangeListeners registered on this component. The mouse adapter then records a DragStart on
 * press, resizes the component and reports new window dimensions to the catalog pane while
 * dragging, and ends the size change on release. The adapter is attached in addNotify.
 */
package solar5.panels.utils;

import heed.utils.AbsoluteOrientation;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.DefaultButtonModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

import solar5.model.DraggableKind;

class EditableCatalogWindowComponent extends CatalogWindowComponent {

    /**
     * One event instance, with this component as its source, is reused for every notification.
     */
    private final ChangeEvent _changeEvent = new ChangeEvent(this);
    private final ChangeEvent getChangeEvent() { return _changeEvent; }

    final void addChangeListener(final ChangeListener cl) {
        listenerList.add(ChangeListener.class, cl);
    }

    final void removeChangeListener(final ChangeListener cl) {
        listenerList.remove(ChangeListener.class, cl);
    }

    /**
     * Reached through the button model's change listener, so every change event from the model,
     * including those caused by setSelected, reaches these listeners.
     */
    protected final void fireStateChanged() {
        for (final ChangeListener changeListener : listenerList.getListeners(ChangeListener.class)) {
            changeListener.stateChanged(getChangeEvent());
        }
    }

    /**
     * True while setSelected is updating the model, so a listener reacting to the fired change can
     * call isSelectionChanging to tell it came from setSelected.
     */
    private boolean _selectionChanging;

    private void setSelectionChanging(final boolean value) { _selectionChanging = value; }

    final boolean isSelectionChanging() { return _selectionChanging; }

    final void setSelected(final boolean value) {
        final DefaultButtonModel buttonModel = getButtonModel();
        // Does nothing in a read-only scheme, where the model is null, or when the value is
        // unchanged, which avoids redundant events and repaints.
        if ((buttonModel != null) && (buttonModel.isSelected() != value)) {
            // The previous flag is restored rather than cleared, so a nested call made from a
            // listener leaves the flag true for the outer call.
            final boolean wasChanging = isSelectionChanging();
            setSelectionChanging(true);
            buttonModel.setSelected(value);
            setSelectionChanging(wasChanging);
            repaint();
        }
    }

    final boolean isSelected() {
        final DefaultButtonModel buttonModel = getButtonModel();
        // Without a button model, as in a read-only scheme, an entry is never selected.
        return (buttonModel != null) && buttonModel.isSelected();
    }

    Color fillColor() {
        final Color regularFillColor = super.fillColor();
        // An unselected entry is drawn lighter than a selected one.
        return isSelected() ? regularFillColor : lighterColor(regularFillColor);
    }

    private final DefaultButtonModel _buttonModel;
    private final DefaultButtonModel getButtonModel() { return _buttonModel; }

    @Override
    final boolean isEditable() { return true; }

    private final MouseInputAdapter _mouseInputAdapter;
    private MouseInputAdapter getMouseInputAdapter() { return _mouseInputAdapter; }

    public void addNotify() {
        final MouseInputAdapter mia = getMouseInputAdapter();
        // One adapter serves both press/release events and drag events, so they share the
        // adapter's DragStart state.
        addMouseListener(mia);
        addMouseMotionListener(mia);
        super.addNotify();
    }

    EditableCatalogWindowComponent(
            final DraggableKind draggableKind,
            final float screenScalingFactor,
            final String toolTipText,
            final AbsoluteOrientation orientation,
            final AbsoluteOrientation usOrientation,
            final CatalogPane catalogPane,
            final Solar5DataIntegrity sdi) {
        super(draggableKind, screenScalingFactor, toolTipText, orientation, usOrientation);
        if (sdi.isReadOnlyScheme()) {
            _buttonModel = null;
            _mouseInputAdapter = new MouseInputAdapter() {
                private boolean userHasBeenShownReadOnlyMessage;
                public final void mousePressed(final MouseEvent me) {
                    if (!userHasBeenShownReadOnlyMessage) {
                        sdi.readOnlyMessage();
                        userHasBeenShownReadOnlyMessage = true;
                    }
                }
            };
        }
        else {
            _buttonModel = new DefaultButtonModel();
            _buttonModel.addChangeListener(new ChangeListener() {
                public final void stateChanged(final ChangeEvent ce) {
                    fireStateChanged();
                }
            });
            _mouseInputAdapter = new MouseInputAdapter() {
                // Replaced on every press and read on every drag event.
                private DragStart _dragStart;

                // Snapshot taken at press time of the mouse position, the component's pixel size
                // and the window kind's dimensions. Each drag event measures from this snapshot,
                // so resizes do not accumulate rounding across events.
                final class DragStart {
                    private final int _x;
                    final int getX() { return _x; }

                    private final int _y;
                    final int getY() { return _y; }

                    private final int _width;
                    final int getComponentWidth() { return _width; }
                    
                    private final int _height;
                    final int getComponentHeight() { return _height; }

                    private final float _windowWidth;
                    final float getWindowWidth() { return _windowWidth; }

                    private final float _windowHeight;
                    final float getWindowHeight() { return _windowHeight; }

                    DragStart(final int x, final int y,
                              final int width, final int height,
                              final float windowWidth, final float windowHeight) {
                        _x = x;
                        _y = y;
                        _width = width;
                        _height = height;
                        _windowWidth = windowWidth;
                        _windowHeight = windowHeight;
                    }
                }

                final DragStart getDragStart() { return _dragStart; }

                final void setDragStart(final DragStart dragStart) { _dragStart = dragStart; }

                public void mousePressed(final MouseEvent me) {
                    // Pressing an entry selects it before any resize.
                    setSelected(true);
                    setDragStart(new DragStart(me.getX(), me.getY(),
                            getWidth(), getHeight(),
                            draggableKind.width(), draggableKind.height()));
                    // Marks a size change as in progress until the mouse is released.
                    sdi.setWindowSizeChanging(true);
                }

                public void mouseDragged(final MouseEvent me) {
                    final DragStart dragStart = getDragStart();
                    final int deltaX = me.getX() - dragStart.getX();
                    final int deltaY = me.getY() - dragStart.getY();
                    if ((deltaX != 0) || (deltaY != 0)) {
                        // Every 5 pixels of drag change the window dimension by one unit; for
                        // example, a start width of 3.0 dragged 10 px right becomes 3.0 + 10/5 =
                        // 5.0.
                        float newWindowWidth = dragStart.getWindowWidth() + (deltaX / 5.0f);
                        float newWindowHeight = dragStart.getWindowHeight() + (deltaY / 5.0f);
                        // That might take the height out of range
                        if (newWindowHeight < 0.5f) {
                            newWindowHeight = 0.5f;
                        }
                        else if (newWindowHeight > 9.0f) {
                            newWindowHeight = 9.0f;
                        }
                        // After clamping, the height is always positive, so this test only rejects
                        // a non-positive width; in that case neither the component nor the pane
                        // changes.
                        if ((newWindowWidth > 0.0f) && (newWindowHeight > 0.0f)) {
                            // The component grows by the raw pixel delta from its size at press
                            // time.
                            setSize(
                                    dragStart.getComponentWidth() + deltaX,
                                    dragStart.getComponentHeight() + deltaY);
                            catalogPane.windowKindChangedSize(
                                    draggableKind.index(),
                                    newWindowWidth,
                                    newWindowHeight);
                        }
                    }
                }

                public void mouseReleased(final MouseEvent me) {
                    sdi.setWindowSizeChanging(false);
                    // The tooltip is refreshed once, after the resize ends.
                    updateToolTipText();
                }
            };
        }
    }
}
