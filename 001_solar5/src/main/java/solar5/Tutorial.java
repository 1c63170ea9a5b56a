/*
 * Slide-show window that steps through a fixed list of tutorial images with Done, Back and Next
 * buttons in a footer and the Page Up and Page Down keys. All navigation goes through setPicture,
 * which clamps the index, sets which buttons are enabled and which is the default, and swaps the
 * label's icon; moving past the last slide closes the window. The footer's inner component fills
 * in the frame's action and button fields, so the footer has to be built before the constructor
 * uses those fields.
 */
package solar5;

public class Tutorial extends javax.swing.JFrame {

    /**
     * Slide names are loaded once per class and shared by every Tutorial window; lastPictureID is
     * the index of the final slide, for example 4 for five slides.
     */
    private static String pictures[] = Properties.getScreenList("tutorial", "slides");
    private static int lastPictureID = pictures.length - 1;
    /**
     * Index of the slide now shown; only setPicture changes it.
     */
    private int currentPictureID = 0;
    private javax.swing.JLabel picture;
    private javax.swing.JButton defaultBtn;
    private Solar5Action doneAction;
    private Solar5Action backAction;
    private Solar5Action nextAction;
    private heed.panels.utils.HEEDBottomButton doneButton;
    private heed.panels.utils.HEEDBottomButton backButton;
    private heed.panels.utils.HEEDBottomButton nextButton;

    class TutFoot extends heed.panels.utils.HEEDBottomBar {

        class FootButtons extends javax.swing.JComponent {

            /**
             * Buttons are added in Done, Back, Next order and packed against the right edge of the
             * footer.
             */
            FootButtons() {
                setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 4, 0));
                //  set up b_done
                doneAction = new Solar5Action("bDone", Properties.getScreenString("tutorial", "bDone"), null, null) {

                    @Override
                    @SuppressWarnings("synthetic-access")
                    public void actionPerformed(final java.awt.event.ActionEvent evt) {
                        Tutorial.this.doDone();
                    }
                };
                doneButton = new heed.panels.utils.HEEDBottomButton(doneAction);
                add(doneButton);
                //  set up b_back
                backAction = new Solar5Action("bBack", Properties.getScreenString("tutorial", "bBack"), null, null) {

                    @Override
                    @SuppressWarnings("synthetic-access")
                    public void actionPerformed(final java.awt.event.ActionEvent evt) {
                        Tutorial.this.doBack();
                    }
                };
                backButton = new heed.panels.utils.HEEDBottomButton(backAction);
                add(backButton);
                //  set up b_next
                nextAction = new Solar5Action("bNext", Properties.getScreenString("tutorial", "bNext"), null, null) {

                    @Override
                    @SuppressWarnings("synthetic-access")
                    public void actionPerformed(final java.awt.event.ActionEvent evt) {
                        Tutorial.this.doNext();
                    }
                };
                nextButton = new heed.panels.utils.HEEDBottomButton(nextAction);
                add(nextButton);

                //  set emptyBorder
                setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 20));
            }
        }

        TutFoot() {
            // Building FootButtons here assigns doneButton, backButton and nextButton, which the
            // constructor needs before it calls setDefaultButton.
            add(new FootButtons(), java.awt.BorderLayout.EAST);
        }
    }

    private void setDefaultButton(javax.swing.JButton btn) {
        defaultBtn = btn;
        // The root pane's default button is the one Enter activates.
        getRootPane().setDefaultButton(defaultBtn);
    }

    @SuppressWarnings("unchecked")
    private void setPicture(int id) {
        // Next is disabled on the last slide, so Page Down is what reaches this branch, and it
        // closes the window instead of showing a slide.
        if (id > lastPictureID) {
            doDone();
            // past the last slide there is no picture to show
            return;
        } else if (id < 0) {
            // Stepping back from the first slide stays on slide 0 instead of indexing below the
            // array.
            id = 0;
        }
        // With five slides (lastPictureID 4): at id 0 Back is off and Next on; at id 4 Next is
        // off, so Done becomes the default button.
        backAction.setEnabled(id != 0);
        nextAction.setEnabled(id != lastPictureID);
        if (nextAction.isEnabled()) {
            setDefaultButton(nextButton);
        } else {
            setDefaultButton(doneButton);
        }
        currentPictureID = id;
        picture.setIcon(Properties.getScreenImage(pictures[id]));
    }

    private void doDone() {
        dispose();
    }

    private void doNext() {
        setPicture(currentPictureID + 1);
    }

    private void doBack() {
        setPicture(currentPictureID - 1);
    }

    public Tutorial(java.awt.Rectangle bounds) {
        super(Properties.getScreenTitle("tutorial"));
        java.awt.Container cp = getContentPane();
        cp.setLayout(new java.awt.BorderLayout());

        //  show starting picture in CENTER
        picture = new javax.swing.JLabel(Properties.getScreenImage(pictures[0]));
        cp.add(picture, java.awt.BorderLayout.CENTER);

        /*
         *  SOUTH: footer with the done, back and next buttons.
         */
        cp.add(new TutFoot(), java.awt.BorderLayout.SOUTH);

        // Closing the window disposes this frame alone.
        setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);

        // The first-slide state is set here directly rather than through setPicture: Next is the
        // default and Back is disabled, matching slide 0.
        setDefaultButton(nextButton);
        backAction.setEnabled(false);
        // Page Up and Page Down call the same back and next methods as the buttons, so they follow
        // the same clamping and close-at-end rules.
        addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                switch (evt.getKeyCode()) {
                    default:
                        break;
                    case java.awt.event.KeyEvent.VK_PAGE_UP:
                        doBack();
                        break;
                    case java.awt.event.KeyEvent.VK_PAGE_DOWN:
                        doNext();
                        break;
                }
            }
        });
        // Window position and size come from the caller.
        setBounds(bounds);
    }
}
