/*
 * Bottom bar with recalc, back and next buttons grouped on its east side and a hidden screen-title
 * label on its west side. Each button is built from a Solar5Action, so enabling or renaming goes
 * through the action and the button follows it. When MAC_OS is set, the three buttons get one
 * common size at construction. Once the bar is in a window, the title font is enlarged and the
 * next button becomes the root pane's default button.
 */
package solar5;

import heed.panels.utils.HEEDBottomBar;
import heed.panels.utils.HEEDBottomButton;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class Solar5BottomBar extends HEEDBottomBar implements Solar5App.OperatingSystemQueryable {

    // These actions represent the *contents* of the buttons themselves; they are
    // assigned once in the constructor.
    private final Solar5Action recalcAction;
    private final Solar5Action backAction;
    private final Solar5Action nextAction;

    // The buttons built from the actions above.
    private final HEEDBottomButton recalcButton;
    private final HEEDBottomButton backButton;
    private final HEEDBottomButton nextButton;
    
    private WindowListener windowListener;
    private Window window;
    private final JLabel screenTitleLabel;
    
    /**
     * Preferred sizes are cleared first so getPreferredSize recomputes from each button's current
     * text instead of returning the common size set earlier. Each button then gets the largest
     * width and the largest height. Example: widths 80, 70 and 95 with heights 22, 24 and 22 give
     * 95 by 24 for all three.
     */
    private void sizeButtonsForOSX() {
        
        nextButton.setPreferredSize(null);
        backButton.setPreferredSize(null);
        recalcButton.setPreferredSize(null);
        
        final Dimension nextSize = nextButton.getPreferredSize();
        final Dimension backSize = backButton.getPreferredSize();
        final Dimension recalcSize = recalcButton.getPreferredSize();
        
        final Dimension bestSize =
            new Dimension(
                (Math.max(
                    (Math.max(nextSize.width, backSize.width)),
                    recalcSize.width)),
                (Math.max(
                    (Math.max(nextSize.height, backSize.height)),
                    recalcSize.height)));
    
        nextButton.setPreferredSize(bestSize);
        backButton.setPreferredSize(bestSize);
        recalcButton.setPreferredSize(bestSize);
    }

    public Solar5BottomBar(Solar5Action recalcAction, Solar5Action backAction, Solar5Action nextAction) {
        super();

        this.recalcAction = recalcAction;
        this.backAction = backAction;
        this.nextAction = nextAction;

        // Creates the buttons from their actions
        recalcButton = new HEEDBottomButton(recalcAction);
        backButton   = new HEEDBottomButton(backAction);
        nextButton   = new HEEDBottomButton(nextAction);
        
        // Groups the buttons on the east side of the bar
        ButtonsGroup hgp = new ButtonsGroup();
        hgp.add(recalcButton);
        hgp.add(backButton);
        hgp.add(nextButton);
        add(hgp, "East");
    
        
        screenTitleLabel = new javax.swing.JLabel("");
        
        // On other platforms the buttons keep their own sizes until setNextText is called.
        if (MAC_OS) {
            // Gives all three buttons the same size
            sizeButtonsForOSX();
        }
        
        
        // The label's left indent comes from an empty border: 16 pixels when MAC_OS is set, 20
        // otherwise.
        final int horizontalLabelInset = MAC_OS ? 16 : 20;
        
        screenTitleLabel.setBorder(BorderFactory.createEmptyBorder(0, horizontalLabelInset, 0, 0));
        
        // The label starts hidden and has empty text; setScreenTitleVisible and setScreenTitleText
        // control it.
        screenTitleLabel.setVisible(false);
        
        
        add(screenTitleLabel, "West");
    }

    /**
     * Runs once the bar joins a displayable hierarchy, which is when getRootPane can find the
     * enclosing root pane. The title font becomes bold and 2 points larger than the label's
     * current font. Making the next button the default lets Enter trigger it.
     */
    @Override public void addNotify() {
        
        super.addNotify();
        
        final Font base = screenTitleLabel.getFont();
        screenTitleLabel.setFont(base.deriveFont(java.awt.Font.BOLD, base.getSize() + 2));
        
        nextButton.setEdisonColor();
        
        getRootPane().setDefaultButton(nextButton);
    }

    public void setRecalcEnabled(boolean enabled) {
        // Enabling goes through the action, so the button built from it follows.
        recalcAction.setEnabled(enabled);
    }

    public void setBackEnabled(boolean enabled) {
        backAction.setEnabled(enabled);
    }

    public void setNextEnabled(boolean enabled) {
        nextAction.setEnabled(enabled);
    }
    
    /**
     * Sets the text of nextButton and resizes the buttons to match.
     *
     * @param title The custom text to display on nextButton.
     *
     */
    public void setNextText(String title) {
        // The resize here runs on every platform, not only when MAC_OS is set. After any text
        // change, all three buttons share the largest size.
        nextAction.setActionName(title);
        sizeButtonsForOSX();
    }
    
    public boolean isScreenTitleVisible() { return screenTitleLabel.isVisible(); }
    
    public void setScreenTitleVisible(boolean b) { screenTitleLabel.setVisible(b); }
    
    public void setScreenTitleText(String s) { screenTitleLabel.setText(s); }

}
