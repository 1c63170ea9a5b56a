/*
 * Window kind whose box gains overhang and left/right fin geometry, appended after the base box in
 * one vertex buffer. The parts come from a WindowOverhangAndFinsSet built for the same sdi and
 * index, unless a subclass passes them in. The tooltip shows quantity, size and each part's depth
 * and offset.
 */
package solar5.model;

import heed.utils.RelativeOrientation;

import java.nio.FloatBuffer;

import solar5.panels.utils.Solar5DataIntegrity;

public class FinnedWindowKind extends WindowKind {

    private final WindowOverhang overhang;
    private final WindowLeftFin leftFin;
    private final WindowRightFin rightFin;

    /**
     * Sizes the buffer for all three parts, whether or not each is later written.
     */
    @Override
    protected int vertexCount() {
        return super.vertexCount() + overhang.vertexCount() + leftFin.vertexCount() + rightFin.vertexCount();
    }

    @Override
    protected void initVertexBuffer(FloatBuffer fb) {
        // Base box first, so part vertices follow its 24.
        super.initVertexBuffer(fb);
        // A part is written only when present and its depth is above zero.
        if (overhang != null && overhang.depth() > 0f) {
            overhang.initVertexBuffer(fb, this);
        }
        if (leftFin != null && leftFin.depth() > 0f) {
            leftFin.initVertexBuffer(fb, this);
        }
        if (rightFin != null && rightFin.depth() > 0f) {
            rightFin.initVertexBuffer(fb, this);
        }
    }

    private final static String HIGHLIGHTED_HTML_COLOR_NAME = "black";
    private final static String NON_HIGHLIGHTED_HTML_COLOR_NAME = "gray";
    /**
     * Arguments in order: body color, two names, quantity, width, height, then depth and offset
     * for the overhang, left fin and right fin. %1.2f shows 3 as 3.00.
     */
    private static final String TOOL_TIP_HTML_FORMAT = "<html>"
        + "<head><style type=\"text/css\" title=\"text/css\">body { color: %s; }h1 { font-size: medium; font-weight: bold; }td.ra { text-align: right; }</style></head>"
        + "<body><h1>%s: %s</h1>"
        + "<table>"
        + "<tr><td>Quantity:</td><td>%1d</td></tr>"
        + "<tr><td>Width:</td><td class=\"ra\">%1.2f</td></tr>"
        + "<tr><td>Height:</td><td class=\"ra\">%1.2f</td></tr></table>"
        + "<table><th><td>Depth</td><td>Offset</td></th>"
        + "<tr><td>Overhang:</td><td class=\"ra\">%1.2f</td><td class=\"ra\">%1.2f</td></tr>"
        + "<tr><td>Left Fin:</td><td class=\"ra\">%1.2f</td><td class=\"ra\">%1.2f</td></tr>"
        + "<tr><td>Right Fin:</td><td class=\"ra\">%1.2f</td><td class=\"ra\">%1.2f</td></tr>"
        + "</table></body></html>"
        ;

    private final WindowOverhang getOverhang() { return overhang; }
    private final WindowLeftFin getLeftFin() { return leftFin; }
    private final WindowRightFin getRightFin() { return rightFin; }

    /**
     * Lets subclasses supply the three parts directly.
     */
    protected FinnedWindowKind(Solar5DataIntegrity sdi, int index, WindowOverhang overhang, WindowLeftFin leftFin, WindowRightFin rightFin) {
        super(sdi, index);
        this.overhang = overhang;
        this.leftFin = leftFin;
        this.rightFin = rightFin;
    }

    /**
     * Unpacks the set's three parts into the protected constructor.
     */
    private FinnedWindowKind(Solar5DataIntegrity sdi, int index, WindowOverhangAndFinsSet withOverhang) {
        this(sdi, index, withOverhang.overhang, withOverhang.leftFin, withOverhang.rightFin);
    }

    /**
     * Default path: the parts are built from sdi and this index.
     */
    protected FinnedWindowKind(Solar5DataIntegrity sdi, int index) {
        this(sdi, index, new WindowOverhangAndFinsSet(sdi, index));
    }

    @Override
    public String toolTipText(String orientationName, RelativeOrientation relativeOrientation, boolean isStatusSelection) {
        return String.format(TOOL_TIP_HTML_FORMAT,
            isStatusSelection ? HIGHLIGHTED_HTML_COLOR_NAME : NON_HIGHLIGHTED_HTML_COLOR_NAME,
            orientationName, nameForRelativeOrientation(relativeOrientation), quantity(), width(), height(),
            overhang.depth(), overhang.offset(),
            leftFin.depth(), leftFin.offset(),
            rightFin.depth(), rightFin.offset());
    }

    @Override
    protected String paramString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.paramString());
        sb.append(",overhang=").append(overhang);
        sb.append(",leftFin=").append(leftFin);
        sb.append(",rightFin=").append(rightFin);
        return sb.toString();
    }

}
