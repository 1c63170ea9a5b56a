/*
 * Tracks one item of a draggable kind while it is dragged. It holds the kind, the item's index
 * within that kind and a current x/y/z. moveBy and setLocation shift the point, display delegates
 * drawing to the kind, and updateSDILocation writes the point back to the shared data store. The
 * coordinates are volatile, so each single float is seen across threads, but the three writes are
 * not atomic together.
 */
package solar5.model;

import com.jogamp.opengl.GL2;

import solar5.panels.utils.Solar5DataIntegrity;
import solar5.utils.S5Point3D;

public class Draggable {
    private final DraggableKind draggableKind;
    private final int index;

    //! Current location of the dragged item.

    private volatile float x, y, z;
    
    /**
     * Unpacks the point into the float constructor and keeps no reference to p.
     */
    @Deprecated
    public Draggable(DraggableKind draggableKind, int index, S5Point3D p) {
        this(draggableKind, index, p.x(), p.y(), p.z());
    }

    public final DraggableKind draggableKind() { return draggableKind; }
    public final int index() { return index; }

    public final void setLocation(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final float x() { return x; }
    public final float y() { return y; }
    public final float z() { return z; }

    public Draggable(DraggableKind draggableKind, int index,  float x, float y, float z) {
        super();
        this.draggableKind = draggableKind;
        this.index = index;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * A semi-efficient method to facilitate the unusual display requirements of dragging operations.
     */
    public void display(GL2 gl, boolean mySelected, int mySelectName, boolean lighted, boolean isStatusSelection) {
        // The x, y and z here are not passed on, so the kind draws under whatever transform is
        // current.
        draggableKind().display(gl, mySelected, mySelectName, lighted, isStatusSelection);
    }

    /**
     * Relative move: from 1, 2, 3, moveBy(0.5, 0, -1) gives 1.5, 2, 2.
     */
    public void moveBy(float dx, float dy, float dz) {
        setLocation(x + dx, y + dy, z + dz);
    }
    
    public void updateSDILocation(Solar5DataIntegrity sdi) {
        // Stores a fresh point under the kind's index and this item's index.
        sdi.setWindowXYZ(draggableKind.index(), index, new S5Point3D(x, y, z));
    }

    protected String paramString() {
        StringBuilder sb = new StringBuilder();
        sb.append("draggableKind=").append(draggableKind);
        sb.append(",index=").append(index);
        sb.append(",x=").append(x);
        sb.append(",y=").append(y);
        sb.append(",z=").append(z);
        return sb.toString();
    }

    @Override
    public String toString() {
        return super.toString() + "[" + paramString() + "]";
    }

}
