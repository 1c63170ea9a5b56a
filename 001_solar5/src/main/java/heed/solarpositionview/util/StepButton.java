/*
 * Push button with two icon sets, standard and alternate, each holding a normal icon, a pressed
 * icon and a tool tip, and it shows one set at a time. The constructor resolves all four icons
 * through IconUtil but installs none of them. addNotify applies whichever set the flag selects,
 * and setUseAlternateIconsAndToolTips switches sets on a live button.
 */
package heed.solarpositionview.util;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class StepButton extends JButton {

    private final ImageIcon _standardIcon;
    private final ImageIcon _standardPressedIcon;
    private final ImageIcon _alternateIcon;
    private final ImageIcon _alternatePressedIcon;
    private final String _standardToolTipText;
    private final String _alternateToolTipText;
    /**
     * False by default, so a new button shows the standard set unless the flag is changed.
     */
    private boolean _useAlternateIconsAndToolTips;

    public final boolean isUseAlternateIconsAndToolTips() {
        return _useAlternateIconsAndToolTips;
    }

    public final void setUseAlternateIconsAndToolTips(boolean useAlternate) {
        // Returns early when the flag is unchanged, so repeated calls with the same value reapply
        // nothing.
        if (_useAlternateIconsAndToolTips == useAlternate) {
            return;
        }
        _useAlternateIconsAndToolTips = useAlternate;
        if (useAlternate) {
            setIcon(_alternateIcon);
            setPressedIcon(_alternatePressedIcon);
            setToolTipText(_alternateToolTipText);
        } else {
            setIcon(_standardIcon);
            setPressedIcon(_standardPressedIcon);
            setToolTipText(_standardToolTipText);
        }
    }

    public StepButton(String standardIconName, String standardPressedIconName,
            String alternateIconName, String alternatePressedIconName,
            String standardToolTipText, String alternateToolTipText, 
            String iconPrefix, String iconSuffix) {
        _standardIcon = IconUtil.imageIcon(standardIconName, iconPrefix, iconSuffix);
        _standardPressedIcon = IconUtil.imageIcon(standardPressedIconName, iconPrefix, iconSuffix);
        _alternateIcon = IconUtil.imageIcon(alternateIconName, iconPrefix, iconSuffix);
        _alternatePressedIcon = IconUtil.imageIcon(alternatePressedIconName, iconPrefix, iconSuffix);
        _standardToolTipText = standardToolTipText;
        _alternateToolTipText = alternateToolTipText;
    }

    @Override
    public void addNotify() {
        // The constructor installs no icon, and a setter call with false returns early when the
        // flag is still false. This block is therefore what first puts the standard set on a
        // button whose flag was never changed.
        setToolTipText(_useAlternateIconsAndToolTips ? _alternateToolTipText : _standardToolTipText);
        setIcon(_useAlternateIconsAndToolTips ? _alternateIcon : _standardIcon);
        setPressedIcon(_useAlternateIconsAndToolTips ? _alternatePressedIcon : _standardPressedIcon);
        setContentAreaFilled(false);
        setFocusPainted(false);
        super.addNotify();
    }
}
