/*
 * Root content panel of the application window. When attached, it enlarges the window to a minimum
 * size and registers the application as Logger's dialog delegate. It forwards navigation and
 * full-screen notifications to the current content panel, and removing all children also notifies
 * the application.
 */
package solar5;

import java.awt.Dimension;
import java.awt.Window;

import solar5.panels.utils.Solar5ProtoPanel;
import solar5.panels.utils.Solar5ReplaceableContentPanel;

class MainPanel extends Solar5ReplaceableContentPanel {

    private final Solar5App _solar5App;

    /**
     * Only grows each axis, never shrinks it, up to the window's minimum capped by the design
     * screen size. Example: size 800x600, minimum 1024x768 and design screen 1280x720 give
     * 1024x720.
     */
    private void doAdjustSize() {
        final Dimension size = _solar5App.getSize();
        final Dimension minimumSize = _solar5App.getMinimumSize();
        final Dimension ds = ScreenCenterer.getDesignScreenSize();
        final int minWidth = Math.min(minimumSize.width, ds.width);
        final int minHeight = Math.min(minimumSize.height, ds.height);
        _solar5App.setSize(
                Math.max(size.width, minWidth),
                Math.max(size.height, minHeight));
    }

    public MainPanel(final Solar5App solar5App) {
        this._solar5App = solar5App;
    }

    /**
     * The super call comes first so the panel is attached before the window is resized and the
     * delegate registered.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        doAdjustSize();
        Logger.setDialogDelegate(_solar5App);
    }

    @Override
    public void removeAll() {
        Logger.entering("componentCount: {0}", getComponentCount());
        super.removeAll();
        Logger.finer("DID removeAll: componentCount: {0}", getComponentCount());
        _solar5App.notifyMainPanelContentRemoved();
        Logger.exiting();
    }

    /**
     * With no content there is nothing to refuse closing, so the answer is true; the three
     * navigation methods answer false in that case instead.
     */
    public final boolean contentClose() {
        final Solar5ProtoPanel content = getContent();
        return content == null || content.canClose();
    }

    public final boolean contentRecalc() {
        final Solar5ProtoPanel content = getContent();
        return content != null && content.recalc();
    }

    public final boolean contentBack() {
        final Solar5ProtoPanel content = getContent();
        return content != null && content.back();
    }

    public final boolean contentNext() {
        Logger.entering();
        Logger.printStackTrace();
        final Solar5ProtoPanel content = getContent();
        Logger.finer("content: {0}", content);
        final boolean b = content != null && content.next();
        Logger.exiting(b);
        return b;
    }

    /**
     * These four assume content is present; a null from getContent() would throw
     * NullPointerException.
     */
    public void windowEnteringFullScreen(final Window gdw) {
        getContent().windowEnteringFullScreen(gdw);
    }

    public void windowEnteredFullScreen(final Window gdw) {
        getContent().windowEnteredFullScreen(gdw);
    }

    public void windowExitingFullScreen(final Window gdw) {
        getContent().windowExitingFullScreen(gdw);
    }

    public void windowExitedFullScreen(final Window gdw) {
        getContent().windowExitedFullScreen(gdw);
    }

}
