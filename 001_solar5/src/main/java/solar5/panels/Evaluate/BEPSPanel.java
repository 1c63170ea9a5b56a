/*
 * Shows BEPS results in a TwoColumnPanel. If the data's calc mode is nonzero, the constructor
 * cancels every row and starts a 100 ms timer whose firing runs menuCalcAndReturn on the serial
 * executor. Otherwise it loads the label strings, cancels some rows, fills values from the data,
 * formats the labels and starts a one-shot check for an oversized solar hot water (SHW) system.
 * rewriteLabels depends on strMisc, which only the calc-mode-zero path loads.
 */
package solar5.panels.Evaluate;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.TwoColumnPanel;
import solar5.utils.S5SwingTimer;

/**
 * (1st rank/ Edit Buildings) Edit Buildings-Evaluate (2nd rank/ editing
 * windows) BEPS results
 */
public class BEPSPanel extends TwoColumnPanel implements ActionListener {
	
	/**
	 * Set only in the calc-mode-zero path and null otherwise. rewriteLabels reads indices up to
	 * 24.
	 */
	String[] strMisc;
	private Timer timer; //only set when the results must be calculated first

	/**
	 * Returns a plain ratio with no scaling by 100, for example 30 and 120 give 0.25. A zero
	 * denominator gives 0.0 instead of dividing.
	 */
	private double getPercentageRating(final double amount1, final double amount2) {
		double rating = 0.0;
		if ( amount2 != 0 )
			rating = amount1/amount2;
		return (rating);
	}
	
	private void rewriteLabels() {
		// labels which depend on current scale
        final Solar5DataIntegrity sdi = getSDIRef();
		double airchg = sdi.getAirchg();
		String sMIN, sH;
		String sh;
		// In 12-day mode, row 2 gets a replacement label and the alternate unit strings are used.
		if ( sdi.is12Day() ) {
			// 12-day calculation
			sMIN = strMisc[5];
			sh = strMisc[7];
			setLabel(2, strMisc[14]);
		}else {
			// normal calculation or other
			sMIN = strMisc[4];
			sh = strMisc[6];
		}
		setItemLabelParams(1, new Object[]{airchg});
		setItemLabelParams(4, new Object[]{sMIN});
		setItemLabelParams(5, new Object[]{sMIN});
		setItemLabelParams(6, new Object[]{sMIN});
		setItemLabelParams(7, new Object[]{sh});
		setItemLabelParams(8, new Object[]{sh});
		setItemLabelParams(9, new Object[]{sh});
		setItemLabelParams(10, new Object[]{sh,sMIN});
		int icc = sdi.getWHtype();

		String curlabel = "";
		String curunit = sh;
		String prelabel = "";
		
		// label texts depend on the water heater type
		switch (icc) {
		case 0:
			curlabel = strMisc[21];
			curunit = "";
			break;
		case 1:
		case 5:
		case 3:
			curlabel = strMisc[20];
			prelabel = strMisc[24];
			break;
		case 2:
		case 6:
		case 7:

			curlabel = strMisc[19];
			prelabel = strMisc[18];
			break;
		case 4:
			curlabel = strMisc[20];
			prelabel = strMisc[24];
			break;
		default:
			break;
		}
		
		setItemLabelParams(11,new Object[]{curlabel,curunit,prelabel});
		setItemLabelParams(12,new Object[]{sh});
		setItemLabelParams(13,new Object[]{sh});
		setItemLabelParams(14,new Object[]{sh});
		setItemLabelParams(15,new Object[]{sh});
		setItemLabelParams(16,new Object[]{sh});
		setItemLabelParams(17,new Object[]{sh});
		setItemLabelParams(20,new Object[]{sMIN});
		setItemLabelParams(21,new Object[]{sMIN});
		setItemLabelParams(22,new Object[]{sMIN});
		setItemLabelParams(23,new Object[]{sMIN});
		setItemLabelParams(24,new Object[]{sMIN});
		setItemLabelParams(25,new Object[]{sMIN});
		setItemLabelParams(26,new Object[]{sMIN});
		setItemLabelParams(27,new Object[]{sMIN});
		setItemLabelParams(28,new Object[]{sMIN});

		// Rows 29 to 32 each show the ratio of gS(n) to gS(0, n) for the same index n. For
		// example, 40 over 80 is shown as 0.5.
		double CCAEF1 =
			getPercentageRating(sdi.gS(37), sdi.gS(0, 37));
		setItemLabelParams(29,new Object[]{sMIN,CCAEF1});
		double CCAeXAC =
			getPercentageRating(sdi.gS(46), sdi.gS(0, 46));
		setItemLabelParams(30,new Object[]{CCAeXAC});
		double CCAEXAI =
			getPercentageRating(sdi.gS(38), sdi.gS(0, 38));
		setItemLabelParams(31,new Object[]{sMIN,CCAEXAI});
		double CCAdE =
			getPercentageRating(sdi.gS(60), sdi.gS(0, 60));
		setItemLabelParams(32,new Object[]{CCAdE});

		// These relabelled rows match loadData, which adds the extra terms to rows 24 and 27 under
		// the same condition.
		if ( sdi.isElecSHWInstalled() ) {
			setLabel(24,strMisc[22]);
			setLabel(27,strMisc[23]);
		}
	}

	@SuppressWarnings("null")
	private void loadData(final Solar5DataIntegrity sdi) {
		// The literals 00 and 07 are octal, but they equal decimal 0 and 7.
		setItemValue(0, sdi.getSummary(00));
		float marea = sdi.getSummary(07);
		//Negative correction
		if ( marea < 0 )
			marea = (float)(marea * -1.);
		setItemValue(1, marea);
		// A value of 9999999 or more marks the field as unused, so row 2 is left blank.
		if ( sdi.getSummary(16) >= 9999999. ) {
			//If the value is not used, it does not want to display the label
			setItemString(2, "");
		}else {
			setItemValue(2, sdi.getSummary(16));
		}
		marea = sdi.getSummary(8);
		//Negative measures
		if ( marea < 0 )
			marea = (float)(marea * -1.);
		setItemValue(3, marea);
		marea = sdi.getSummary(17);
		//Negative measures
		if (marea < 0) {
			marea = (float)(marea * -1.);
		}
		setItemValue(4, marea);
		setItemValue(5, sdi.gS(18));
		setItemValue(6, sdi.gS(19));
		setItemValue(7, sdi.gS(20));
		setItemValue(8, sdi.gS(62));
		setItemValue(9, sdi.gS(22));
		setItemValue(10, sdi.gS(63));
		float CCASHW = sdi.gS(74);
		// A positive gS(74) is shown as is. Otherwise row 11 shows gS(74)*3.1416/100 + gS(64). For
		// example, -50 and 10 give -1.5708 + 10 = 8.4292.
		if ( CCASHW > 0 )
			setItemValue(11, sdi.gS(74));
		else
			setItemValue(11, sdi.gS(74) * 3.1416 / 100. + sdi.gS(64));
		setItemValue(12, sdi.gS(23));
		setItemValue(13, sdi.gS(71));
		setItemValue(14, sdi.gS(21));
		setItemValue(16, sdi.gS(70));
		setItemValue(17, sdi.gS(24));
		setItemValue(18, sdi.gS(69));
		setItemValue(19, sdi.gS(55));
		setItemValue(20, sdi.gS(35));
		setItemValue(21, sdi.gS(54));
		setItemValue(22, sdi.gS(56));
		setItemValue(23, sdi.gS(65));
		setItemValue(25, sdi.gS(72));
		setItemValue(26, sdi.gS(34));
		setItemValue(28, sdi.gS(78));
		setItemValue(29, sdi.gS(37));
		setItemValue(30, sdi.gS(46));
		setItemValue(31, sdi.gS(38));
		setItemValue(32, sdi.gS(60));
		
		// With electric SHW installed, rows 24 and 27 include the extra gS(73) and gS(76) terms.
		if ( sdi.isElecSHWInstalled() ) {
			setItemValue(24, sdi.gS(73) * 3.1416 / 100. + sdi.gS(63));
			setItemValue(27, sdi.gS(76)+sdi.gS(75));
		}else{
			setItemValue(24, sdi.gS(63));
			setItemValue(27, sdi.gS(75));
		}
	}
	
	@SuppressWarnings("null")
	public BEPSPanel(final Solar5App app, final Solar5DataIntegrity sdi) {
		super("BEPS", app, sdi,false,true);
		// Negative values are drawn in blue.
		setColorForNegativeValue(new Color(0,0,255));

		// This timer is started only at the end of the calc-mode-zero path. When it fires it stops
		// and disables itself, so the check runs once.
		m_timerWarningSHW = new S5SwingTimer(1000, new ActionListener() {
			// Check for an oversized SHW system once, one second after loading
			@Override
			public final void actionPerformed(final ActionEvent fEvent) {
				BEPSPanel.this.m_timerWarningSHW.stop();
				BEPSPanel.this.m_timerWarningSHW.setEnabled(false);
				sdi.checkForOversizeSHW();
			}
		});

        final int cm = sdi.getCalcmode();
        // In a nonzero calc mode the results are not shown. The constructor returns before
        // strMisc, the data and the labels are loaded, and the timer later triggers the
        // calculation.
        if ( cm != 0 ) {
			cancelAllItems();
			timer = new Timer(100,this);
			timer.start();
			return;
		}

		strMisc = Properties.getScreenLines("BEPSmisc");
		
		cancelItem(6);
		cancelItem(10);
		cancelItem(15);

  		if ( sdi.is12Day() ) {
			cancelItem(1);
			cancelItem(3);
			cancelItem(29);
		}
  		
  		// petrifyItem is applied to every row, including those cancelled above.
  		int nRows = getRowCount();
  		for ( int i=0; i < nRows; i++ ) {
			petrifyItem(i);
  		}

		loadData(sdi);

		// This call comes after loadData, and it needs strMisc from the earlier step.
		rewriteLabels();
		m_timerWarningSHW.setEnabled(true);
		m_timerWarningSHW.start();
	}

    @Override
	public boolean validateInput(final int fIndex,final JComponent finputComponent) {
		Logger.debug.println("line=" + fIndex);
		return true;
	}

    @Override
	public void removeNotify() {
		Logger.debug.println(this,".removeNotify");
		// Stops a pending calculation timer so it cannot fire after the panel has left the
		// hierarchy.
		if (timer != null) {
			timer.stop();
			timer = null;
		}
		super.removeNotify();
	}

    @Override
	public boolean next() {
		Logger.debug.println(this,".next");
		// Always returns false.
		return(false);
	}

	private final S5SwingTimer m_timerWarningSHW;
    
    @Override
	public void actionPerformed( final ActionEvent event ) {
    	Logger.debug.println("IN BEPSPanel, actionPerformed");
		// The timer is stopped so it fires only once. The task re-reads the calc mode on the
		// serial executor and calls menuCalcAndReturn only if the mode is still nonzero.
		if (timer != null)
				timer.stop();

		executeSerially(getClass().getName() + ".actionPerformed", new Runnable() {
			
			@Override
			public void run() {
    	        if ( getSDIRef().getCalcmode() != 0 ) {
    				menuCalcAndReturn();
    				return;
    	        }
			}
		});
    }
}
