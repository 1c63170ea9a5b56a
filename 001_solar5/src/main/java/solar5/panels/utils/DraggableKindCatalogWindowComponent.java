/*
 * Shows a catalog entry for a draggable kind that the user can drag out as a copy, unless the
 * scheme is read-only. When the component gets its native peer, addNotify does one of two things.
 * In a read-only scheme it attaches a mouse listener that shows the read-only message once.
 * Otherwise it registers this component as both the drag gesture listener and the drag source
 * listener. A recognized gesture selects the kind in the catalog pane and starts a copy drag that
 * carries the kind itself as the transferable.
 */
package solar5.panels.utils;

import heed.utils.AbsoluteOrientation;

import java.awt.Color;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

import solar5.model.DraggableKind;

class DraggableKindCatalogWindowComponent extends CatalogWindowComponent implements
        DragSourceListener, DragGestureListener {

    private final CatalogPane _catalogPane;
    final CatalogPane getCatalogPane() { return _catalogPane; }

    private final Solar5DataIntegrity _sdi;
    final Solar5DataIntegrity getSDI() { return _sdi; }

    @Override
    final boolean isEditable() { return false; }

    public DraggableKindCatalogWindowComponent(final DraggableKind draggableKind,
                                               final float screenScalingFactor,
                                               final String toolTipText,
                                               final AbsoluteOrientation orientation,
                                               final AbsoluteOrientation usOrientation,
                                               final CatalogPane catalogPane,
                                               final Solar5DataIntegrity sdi) {
        super(draggableKind, screenScalingFactor, toolTipText, orientation, usOrientation);
        _catalogPane = catalogPane;
        _sdi = sdi;
    }

    /**
     * The read-only check runs when the component is added to a displayed hierarchy, not in the
     * constructor. The listeners are attached before super.addNotify runs.
     */
    public void addNotify() {
        if (getSDI().isReadOnlyScheme()) {
            addMouseListener(new MouseInputAdapter() {
                // Kept per listener instance, so each installed listener shows the message at most
                // once.
                private boolean _userHasBeenShownReadOnlyMessage;

                @Override
                public void mousePressed(final MouseEvent me) {
                    // Note that mousePressed fires but that dragGestureRecognized subsequently does not
                    if (!_userHasBeenShownReadOnlyMessage) {
                        getSDI().readOnlyMessage();
                        _userHasBeenShownReadOnlyMessage = true;
                    }
                }
            });
        } else {
            // Only ACTION_COPY is offered, so a drop from this source can copy the kind but never
            // move it.
            DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this,
                    DnDConstants.ACTION_COPY,
                    this);
        }
        super.addNotify();
    }

    Color fillColor() {
        final Color regularFillColor = super.fillColor();
        // An entry that is not highlighted is drawn in a lighter shade of its normal fill.
        return isHighlighted() ? regularFillColor : lighterColor(regularFillColor);
    }

    public void dragGestureRecognized(final DragGestureEvent dgEvt) {
        final DraggableKind draggableKind = getDraggableKind();
        // The pane selects the dragged kind before the drag begins.
        getCatalogPane().selectDraggableKind(draggableKind);
        DragSource.getDefaultDragSource().startDrag(dgEvt,
                DragSource.DefaultCopyDrop,
                draggableKind,
                this);
    }

    /**
     * These DragSourceListener methods are required by the interface and left empty, so the
     * component does nothing once a drag is under way.
     */
    public void dragEnter(final DragSourceDragEvent dsEvt) {
    }

    public void dragOver(final DragSourceDragEvent dse) {
    }

    public void dragExit(final DragSourceEvent dse) {
    }

    public void dragDropEnd(final DragSourceDropEvent dse) {
    }

    public void dropActionChanged(final DragSourceDragEvent dsde) {
    }
}
