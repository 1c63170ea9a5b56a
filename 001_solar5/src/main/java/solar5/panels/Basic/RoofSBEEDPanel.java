package solar5.panels.Basic;

import java.awt.Color;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonPanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * Radio-button panel for one stored strat field (id 31). Row j stores m_remap[j]; a negative
 * stored value shows every row disabled until the title line is clicked.
 */
public class RoofSBEEDPanel
	extends RadioButtonPanel
	implements java.awt.event.ActionListener {

	int m_idnum0;
	private static int m_timerCounter = 0;
	private static javax.swing.Timer m_timer;

	private ButtonGroup		m_roof	 = new ButtonGroup();

	private int[]			m_titleList			= { 1 };
	private int[]			m_start				= { 2 };
	private int[]			m_stop				= { 6 };
	private int[]			m_comment			= { 8,9,10,11,12,13,14,15 };

	/**
	 * Row 5 stores 10 and row 6 stores 11; rows 2..4 store 0..2.
	 */
	private int[]			m_remap				= { //rows 2..6 hold the radio buttons; other entries are unused
		0,          0,            1,            2,            3,           10,           11, //rows 0..6
		0,          0,            0,            0,            0,            0,            0,
		0,          0              };


	//Form:
	// line displaying CECnr value, field of the CECnr value, field of the default slope,
	// field of the slope about certain latitude(not subtracted of 5)
	private int[][]		m_cecNRMaps			= {
		{3, 1, 25, 26},
		{4, 1, 0, 0},
		{5, 35, 25, 26},
		{6, 35, 0, 0}
	 };

	private static final int		MAX = 1;

	private int[]				m_stratIds	= new int[ MAX ];
	private int[]				m_selected	= new int[ MAX ];
	private String[]		m_sRestoreLabels;
	private String[]		m_sLabels;

	/**
	 * The timer is static, so once it has ticked the counter stays above 0 and no later panel
	 * starts it again.
	 */
	@Override
	public void actionPerformed(java.awt.event.ActionEvent e) {
		getSDIRef();
		if (m_timer != null) {
			m_timer.stop();
			if (m_timerCounter <= 0) {
				m_timerCounter++;//to call one time only
			}

			return;
		}


	}

  public RoofSBEEDPanel( Solar5App app, Solar5DataIntegrity sdi ) {

	   super( "RoofSBEED", app, sdi );
	   m_idnum0 = sdi.getIdnum0();
	   m_sRestoreLabels = Properties.getScreenLines("RoofSBEEDEnable");
	   m_sLabels	= Properties.getScreenLines( "RoofSBEED" );
	   float		stratValue;
	   int			value;
	   boolean myNeedTimer = false;

	   m_stratIds[0] = 31;
	   //Determine What the radio button should be set to

	   m_timer = new Timer(1000, this);//fires after 1 second
	   // MAX is 1, so only group 0 is built and the arrays indexed by i need just one entry.
	   for ( int i = 0;  i < MAX;  i++ ) {

			setLargeFont( m_titleList[i] );
			stratValue = sdi.getStratfield( m_idnum0,m_stratIds[ i ] );
			value = getStratFieldRowRemap( sdi,m_start[ i ],m_stop[ i ],m_stratIds[ i ] );
			// A positive stored value hides the title line; zero or negative shows the restore
			// label on it instead.
			if (stratValue > 0) {
				turnOffItem( m_titleList[ i ] );
			}else {
				setLabeltext( m_titleList[ i ], m_sRestoreLabels[ i ] );
			}
			// The timer starts only for a negative stored value and only before its first tick.
			if (  (stratValue < 0) && (m_timerCounter <= 0) ) {
				myNeedTimer = true;
			}
			for ( int j = m_start[ i ];  j <= m_stop[ i ];  j++ ) {
				switch ( i ) {
				  case 0:
					addItemToButtonGroup( j, m_roof );
					break;
				}

				//check the validity of the data and disable the button

				if ( value == j ) { //this is the row of the stored value

					setItemSelected( j, true );

					m_selected[ i ] = j;
				}
				else {
					//set the disabled buttons
					if ((stratValue < 0)){
						setItemEnabled(j,false);
						if ( (value*-1) == j) {
							setItemSelected(j, true);
						}
					}
				}
			}
	   }

	  //set comments
	  for ( int i = 0;  i < m_comment.length;  i++ ) {

		   setAsComment( m_comment[ i ] );
	   }

	//Now rewrite the CECnr values into the labels
	for (int i = 0;i < m_cecNRMaps.length ; i++ ) { //index remapping
	   //get value
	   Object[] iarg = {
		   new Float(sdi.getCECnr(m_cecNRMaps[i][1]) ),
		   new Float(sdi.getCECnr(m_cecNRMaps[i][2])),
		   new Float(sdi.getCECnr(m_cecNRMaps[i][3]))
	   };

	   // Each label line takes three CECnr fields as {0}, {1} and {2}. A field number of 0 still
	   // passes getCECnr(0).
	   String sValue = MessageFormat.format(m_sLabels[ m_cecNRMaps[i][0] ],iarg);
	   setLabeltext(m_cecNRMaps[i][0],sValue);
	}

	//Timer for user to see the offer
if ( myNeedTimer ) {

			m_timer.start();
		}

  }

  @Override
  public boolean validateInput( int line, javax.swing.JComponent item ) {



		int 			value;
		int 			index;
		int				radioLine = line;

		m_idnum0 = sdi.getIdnum0();

		Color myradioButtonDisabledTextColor = javax.swing.UIManager.getColor("RadioButton.disabledText");
		System.err.println("myradioButtonDisabledTextColor: "+myradioButtonDisabledTextColor);

	   Logger.debug.println("radio line # = "+radioLine);
	   //first deal with the disabled value.
		 iLoopLine:
		  for ( int i = 0;  i < m_titleList.length;  i++ ) {

			  if ( radioLine == m_titleList[ i ] ){ //the title line of group i was clicked

				 for ( int j = m_start[ i ];  j <= m_stop[ i ];  j++ ) {

					 setItemEnabled(j,true);
					}
				 //below take care of the label text
				 restoreLabelText( radioLine );

				sdi.setPositive( m_stratIds[ i ] );//this line allow to change back the value of stratfield to positive

				value = (int)sdi.getStratfield(  m_idnum0,m_stratIds[ i ]  );
				//fills in the original position
				index = getStratFieldRowRemap(sdi,m_start[i],m_stop[i],m_stratIds[i]);
				 setItemSelected(index, true);
				 setItemSelected( radioLine, false );
				 softTurnOffItem( radioLine );
			    // m_selected now equals the restored row, so the loop below writes nothing after a
			    // title click.
			    radioLine = index;
			    m_selected[ i ] = radioLine;

				break iLoopLine;
			 }
		  }

	   iLoopLine11:
		 for ( int i = 0;  i < MAX;  i++ ){
			  if ( ( radioLine >= m_start[ i ] ) &&
				   ( radioLine <= m_stop[ i ] ) ) {

			  if ( m_selected[ i ] != radioLine ) {

				  m_selected[ i ] = radioLine;
				  //write into database
				  setStratFieldFromRowPos( sdi,m_stratIds[ i ], radioLine );

				  sdi.enableDisableRadiantBarrier();
				  break iLoopLine11;

									}

			  }

		  }
	  sdi.setCalcbasic();
	  return true;
	}

  @Override
  public void removeNotify() {

	   Logger.debug.println( this, ".removeNotify" );
	   super.removeNotify();
  }

  @Override
  public boolean canClose() {

	   Logger.debug.println( this, ".canClose" );
	   Logger.debug.println( "Item 0 is: " + getItemInputText( 0 ) );
	   return true;
  }

  @Override
  public boolean next() {

	   Logger.debug.println( this, ".next" );
	   return false;
  }

  @Override
  public boolean buttonPressed(){ return true;  }


/**
 * Returns the first row in start..stop whose m_remap equals the stored value, or the negated row
 * on a negated match, else start. Stored 10 gives 5 and -11 gives -6. Stored 0 gives row 2, since
 * the positive test runs first.
 */
int getStratFieldRowRemap(Solar5DataIntegrity sdi,int start,int stop,int mystratFieldID)
{//a negative stored value maps to the negated row
	int logStratFieldRow = start; //default value;
	 m_idnum0 = sdi.getIdnum0();
	 int stratValue = (int)sdi.getStratfield(m_idnum0,mystratFieldID);
	 for (int kk=start; kk<=stop;kk++)
	 	{
		  if (stratValue == m_remap[kk])
			{
			 logStratFieldRow = kk;
			 break;
			}
		  if (stratValue == (-1*m_remap[kk]))
			{
			 logStratFieldRow = -1*kk;
			 break;
			}
		}





	return logStratFieldRow;
}

/**
 * |latitude| below 15 gives 10, above 45 gives 40, otherwise latitude minus 5, e.g. 30 gives 25.
 * Both limits meet the middle range (15→10, 45→40).
 */
final float findDefaultRoofSlope()
{
final float lat = Math.abs(sdi.getSlat());
float slope = 10.0f;//default value

if (lat < 15.0f){
 slope = 10.0f;
}else if (lat>45.0f){
		slope = 40.0f;
}else {//lat==>(15,45)
  slope = lat -5.0f;
}

return slope;
}

	/**
	 * The row must index m_remap (0..15); row 6 writes 11.
	 */
	void setStratFieldFromRowPos(Solar5DataIntegrity sdi,int stratFieldID,int row)
	{
		m_idnum0 = sdi.getIdnum0();
		sdi.setStratfield( m_idnum0, stratFieldID, m_remap[ row ] );

	}

}
