/*
 * Key action that flips the fourth F-key test flag on the given control panel by setting it to the
 * opposite of its current value.
 */
package heed.solarpositionview.view;

import java.awt.event.ActionEvent;

class ControlPanelClosure4 extends KeyAction
{
    final ControlPanel _controlPanel;

    ControlPanelClosure4(ControlPanel controlPanel, int vkCode)
    {
        super(vkCode);
        _controlPanel = controlPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        _controlPanel.setTestF4(!_controlPanel.isTestF4());
    }

}
