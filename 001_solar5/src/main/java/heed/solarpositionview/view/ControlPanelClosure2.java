/*
 * Key action that flips the second F-key test flag on the given control panel by setting it to the
 * opposite of its current value.
 */
package heed.solarpositionview.view;

import java.awt.event.ActionEvent;

class ControlPanelClosure2 extends KeyAction
{
    final ControlPanel _controlPanel;

    ControlPanelClosure2(ControlPanel controlPanel, int vkCode)
    {
        super(vkCode);
        _controlPanel = controlPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        _controlPanel.setTestF2(!_controlPanel.isTestF2());
    }

}
