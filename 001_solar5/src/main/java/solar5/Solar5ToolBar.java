package solar5;

/**
 * A Toolbar Class displaying with a MouseListener responding and showing the Comments when the Mouse goes over an
 * component such as a Button.
 */

class Solar5ToolBar extends javax.swing.JToolBar implements solar5.Solar5App.OperatingSystemQueryable {

    private static final java.awt.Insets marginInsets = new java.awt.Insets(4, 4, 4, 4);
    private static final java.awt.Dimension sepDim = new java.awt.Dimension(4, 4);
    private static final java.awt.Color backgroundColor = new java.awt.Color(246, 246, 246);
    private final solar5.Solar5App solar5App;
    private final javax.swing.JLabel commentLabel;

    /**
     * The toolbar never floats. On macOS it gets a light grey background and a one-pixel bottom
     * line in a darker shade of that grey, drawn outside the existing border.
     */
    public Solar5ToolBar(final Solar5App solar5App, final javax.swing.JLabel commentLabel) {
        super();
        this.solar5App = solar5App;
        setFloatable(false);
        setMargin(marginInsets);

        if (MAC_OS) {
            setBackground(backgroundColor);
            setBorder(
                    javax.swing.BorderFactory.createCompoundBorder(
                            javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, getBackground().darker()),
                            getBorder()
                    )
            );
        }

        this.commentLabel = commentLabel;
    }

    /**
     * Creates a new Button, which uses a MouseListner to listen for Mouse Events and update the CommentLabel with the
     * comment of the Action.
     *
     * @param commentID the commentID to be used in the commentLabel
     * @param action    an Action object
     * @return a new button, which has been added to the ToolBar panel.
     */
    public javax.swing.JButton add(final int commentID, final solar5.Solar5Action action) {
        // A button that JToolBar creates from an Action hides the action's text by default, so the
        // name is set explicitly.
        final javax.swing.JButton button = add(action);
        button.setText(action.getActionName());
        final String shortDescription = action.getShortDescription();
        button.setToolTipText(shortDescription);
        button.addMouseListener(new CommentListener(solar5App, shortDescription, commentLabel, commentID));
        return button;
    }

    /**
     * Creates a new Popup Menu Indicator. This is a convenience method for the Solar5PopupMenu constructor.
     *
     * @param rawName    The general Action-Name.
     * @param commentID  the commentID to be used in the commentLabel
     * @param enabled    the enabled Status of the Popup Menu
     */
    public Solar5PopupMenu add(final String rawName, final int commentID, final boolean enabled) {
        // With no specific name, the popup's title comes from rawName.
        return add(rawName, null, commentID, enabled);
    }

    /**
     * Creates a new Popup Menu Indicator. This is a convenience method for the Solar5PopupMenu constructor.
     *
     * @param actionName    The general Action-Name.
     * @param specificName  the raw String ID of the specific Action using the popup.
     * @param commentID     the commentID to be used in the commentLabel
     * @param enabled       the enabled Status of the Popup Menu
     */
    public Solar5PopupMenu add(final String actionName, String specificName, final int commentID, final boolean enabled) {
        // The popup title uses specificName when one is given. The toolbar button always uses
        // actionName.
        final Solar5PopupMenu popupMenu;
        if (specificName == null) {
            popupMenu = new Solar5PopupMenu(solar5App, actionName, commentLabel, enabled);
        } else {
            popupMenu = new Solar5PopupMenu(solar5App, specificName, commentLabel, enabled);
        }
        final javax.swing.JButton button = add(
                new Solar5Action(actionName, true) {

                    @Override
                    public void actionPerformed(final java.awt.event.ActionEvent evt) {
                        // The button is attached only after this action exists, so a click before
                        // attachment does nothing. The menu opens 5 pixels right of and below the
                        // button's top-left corner.
                        final javax.swing.JButton popupButton = popupMenu.getPopupButton();
                        if (popupButton != null) {
                            popupMenu.show(popupButton, 5, 5);
                        }
                    }
                });
        button.setText(Properties.getActionName(actionName));
        final String actionShortDescription = Properties.getActionShortDescription(actionName);
        button.setToolTipText(actionShortDescription);
        button.addMouseListener(new CommentListener(solar5App, actionShortDescription, commentLabel, commentID));
        // Linking lets the action find its button and lets setEnabled on the menu also switch the
        // button.
        popupMenu.setPopupButton(button);
        return popupMenu;
    }

    @Override
    public void addSeparator() {
        // Every separator on this toolbar is a fixed 4x4 gap, whatever the look-and-feel's
        // default.
        addSeparator(sepDim);
    }

    @Override
    protected java.lang.String paramString() {
        return super.paramString() + ",commettlabel=" + this.commentLabel;
    }
}
