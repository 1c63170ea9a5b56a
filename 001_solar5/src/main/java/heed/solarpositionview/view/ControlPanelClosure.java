/*
 * Key action that flips the first F-key test flag on the given control panel by setting it to the
 * opposite of its current value.
 */
package heed.solarpositionview.view;

import java.awt.event.ActionEvent;

class ControlPanelClosure extends KeyAction
{
    final ControlPanel _controlPanel;

    ControlPanelClosure(ControlPanel controlPanel, int vkCode)
    {
        super(vkCode);
        _controlPanel = controlPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        _controlPanel.setTestF1(!_controlPanel.isTestF1());
    }

}
