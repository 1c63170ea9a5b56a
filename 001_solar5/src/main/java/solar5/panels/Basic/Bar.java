/*
 * Holds an axis-aligned rectangle with a comment and a selection flag, and hit-tests points
 * against it.
 */
package solar5.panels.Basic;

final class Bar {

    int barX;
    int barY;
    int barWidth;
    int barHeight;
    String barComment;
    boolean barSelect = false;

    public Bar(int X, int Y, int W, int H, String comment) {
        barComment = comment;
        barX = X;
        barY = Y;
        barWidth = W;
        barHeight = H;
    }

    public boolean selectBar(int mx, int my) {
        // Bounds are inclusive on all four edges, and each call overwrites the flag.
        if (mx >= barX && my >= barY && mx <= barX + barWidth && my <= barY + barHeight) {

            barSelect = true;
        } else {

            barSelect = false;
        }

        return barSelect;
    }

    public String barComment() {
        return barComment;
    }
}
