/*
 * Toggle button that shows a play icon when unselected and a pause icon when selected, and
 * switches its pressed icon and tool tip to match after each click. The constructors only store
 * the four icons and two tool tips. addNotify applies them when the button is made displayable and
 * registers the listener that keeps the pressed icon and tip in step with the selection.
 */
package heed.solarpositionview.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class PlayToggleButton extends JToggleButton {

    private final Icon _playImageIcon;
    private final Icon _pauseImageIcon;
    private final Icon _playPressedImageIcon;
    private final Icon _pausePressedImageIcon;
    private final String _playToolTipText;
    private final String _pauseToolTipText;

    @Override
    protected String paramString() {
        return super.paramString() +
                ",playImageIcon=" + _playImageIcon + ",pauseImageIcon=" +
                _pauseImageIcon + ",playPressedImageIcon=" + _playPressedImageIcon +
                ",pausePressedImageIcon=" + _pausePressedImageIcon + ",playToolTipText=" +
                _playToolTipText + ",pauseToolTipText=" + _pauseToolTipText;
    }

    public PlayToggleButton(ImageIcon playIcon, ImageIcon playPressedIcon, ImageIcon pauseIcon, ImageIcon pausePressedIcon,
            String playToolTipText, String pauseToolTipText) {
        // Only the play icon goes to the superclass as the default icon; the other icons are held
        // until addNotify.
        super(playIcon);
        _playImageIcon = playIcon;
        _pauseImageIcon = pauseIcon;
        _playPressedImageIcon = playPressedIcon;
        _pausePressedImageIcon = pausePressedIcon;
        _playToolTipText = playToolTipText;
        _pauseToolTipText = pauseToolTipText;
    }

    public PlayToggleButton(String playIconName, String playPressedIconName, String pauseIconName, String pausePressedIconName,
            String playToolTipText, String pauseToolTipText, String iconPrefix, String iconSuffix) {
        // Resolves each of the four names through IconUtil with the same prefix and suffix, then
        // delegates to the icon constructor.
        this(IconUtil.imageIcon( playIconName, iconPrefix, iconSuffix),
                IconUtil.imageIcon(playPressedIconName, iconPrefix, iconSuffix),
                IconUtil.imageIcon( pauseIconName, iconPrefix, iconSuffix),
                IconUtil.imageIcon(pausePressedIconName, iconPrefix, iconSuffix),
                playToolTipText, pauseToolTipText);
    }

    @Override
    public void addNotify() {
        setToolTipText(_playToolTipText);
        // The pause image is the selected icon, so Swing itself swaps play for pause while
        // selected; only the pressed icon and tip need the listener.
        setSelectedIcon(_pauseImageIcon);
        setPressedIcon(_playPressedImageIcon);
        setContentAreaFilled(false);
        setFocusPainted(false);
        addActionListener(new ActionListener() {

        	@Override
            public void actionPerformed(ActionEvent event) {
                // isSelected already reflects the state after the click: a button now selected
                // shows pause, so its pressed look and tip move to the pause variants.
                if (isSelected()) {
                    setPressedIcon(_pausePressedImageIcon);
                    setToolTipText(_pauseToolTipText);
                } else {
                    setPressedIcon(_playPressedImageIcon);
                    setToolTipText(_playToolTipText);
                }
            }
        });
        // All properties are set before the superclass call completes making the component
        // displayable.
        super.addNotify();
    }
}
