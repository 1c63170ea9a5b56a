/*
 * Popup menu whose first entry is a disabled item showing its label, followed by a separator, with
 * actions added below. Its enabled state is copied onto the toolbar button that opens it, which is
 * attached after construction through setPopupButton. Each added item gets a tooltip and a comment
 * listener, both fed from the action's short description.
 */
package solar5;

/**
 * Popup menu opened from a toolbar button.
 */

class Solar5PopupMenu extends javax.swing.JPopupMenu {

    private final solar5.Solar5App solar5App;
    private final javax.swing.JLabel commentLabel;
    @SuppressWarnings("FieldNameHidesFieldInSuperclass")
    private final String rawName;

    @SuppressWarnings("PackageVisibleField")
    private javax.swing.JButton popupButton = null;

    public Solar5PopupMenu(final Solar5App solar5App, final String rawName, final javax.swing.JLabel commentLabel, final boolean enabled) {
        super(Properties.getActionName(rawName));
        this.solar5App = solar5App;
        this.commentLabel = commentLabel;
        this.rawName = rawName;
        // The header item shows the label passed to super, which is the action name looked up for
        // rawName; disabling it keeps it from being chosen like a command.
        this.add(new javax.swing.JMenuItem(getLabel())).setEnabled(false);
        addSeparator();
        setEnabled(enabled);
    }

    public javax.swing.JMenuItem add(final javax.swing.Action action, final boolean enabled) {
        final javax.swing.JMenuItem result = super.add(action);
        final String shortDescription = (String) action.getValue(javax.swing.Action.SHORT_DESCRIPTION);
        result.setToolTipText(shortDescription);
        result.addMouseListener(new CommentListener(solar5App, shortDescription, commentLabel, 399));
        // The flag is set on the action rather than on the item, so every component built from the
        // same action follows it.
        action.setEnabled(enabled);
        return result;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // The null check covers calls made before setPopupButton has attached a button, including
        // the one from the constructor.
        if (popupButton != null) {
            popupButton.setEnabled(enabled);
        }
    }

    public void setPopupButton(javax.swing.JButton popupButton) {
        this.popupButton = popupButton;
    }

    /**
     * Get the popup button
     *
     * @return the popup button
     */
    public javax.swing.JButton getPopupButton() {
        return popupButton;
    }
}
