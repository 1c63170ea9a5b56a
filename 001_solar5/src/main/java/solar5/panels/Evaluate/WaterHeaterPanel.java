package solar5.panels.Evaluate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.utils.S5SwingTimer;

/**
 * 
 *  
 * WaterHeaterPanel
 * Description: Graphics with associated legend for general
 * 				water heating performance for continuous and
 * 			    instantaneous heaters.
 */
@SuppressWarnings("serial")
public class WaterHeaterPanel extends GraphPanePanel
{
	// Fires once after a delay to ask the Solar5DataIntegrity object if we need to warn the user.
	// We use a timer so as to not tie up the event thread beyond the current event.
	private final S5SwingTimer m_timerWarningSHW;

	public WaterHeaterPanel(final Solar5App s5app, final Solar5DataIntegrity sdi)
	{
		super("WaterHeater", s5app, sdi, 131);
		s5app.setItemy(273);
		// One-shot: the listener stops and disables the timer before calling checkForOversizeSHW,
		// so the check runs once, about 2 s after construction.
		m_timerWarningSHW = new S5SwingTimer(2000, new ActionListener()
			{
			@Override
			public final void actionPerformed(ActionEvent e)
			{
				m_timerWarningSHW.stop();
				m_timerWarningSHW.setEnabled(false);
				sdi.checkForOversizeSHW();
			}
			});
		// Enabled before start.
		m_timerWarningSHW.setEnabled(true);
		m_timerWarningSHW.start();
	}
}
