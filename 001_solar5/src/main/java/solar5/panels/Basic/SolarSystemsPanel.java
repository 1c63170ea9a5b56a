package solar5.panels.Basic;

import java.text.MessageFormat;

import javax.swing.ButtonGroup;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonPanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class SolarSystemsPanel
  extends RadioButtonPanel {

  private ButtonGroup		pvButtons	 = new ButtonGroup();
   private ButtonGroup		swhButtons	 = new ButtonGroup();

  private int[]			titleList			= { 0, 15 };
  private int[]			start				= { 1, 16 };
  private int[]			stop				= { 10, 17 };
  private static final int LOWEST_PV_SETTING = -8;
  private int[]			remap				= { 0, 0,
	  -150,												-1, -2, -3,
	  -4,-5, -6, -7,-8, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0 };


	//lines outside the button groups shown indented in small font: 1 yes, 0 no
   private int[] off = {
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 1, 1, 1, 0 };

	private static final int		MAX = 2;
	private int[]				stratIds	= new int[ MAX ];
	private int[]				selected	= new int[ MAX ];
	private String[]		sRestoreLabels;

	/**
	 * Selects the line and records it for group index only when the line is not already selected.
	 */
	private void setItemSelected(int index, int value) {
	  //set selected item in selected array
	  //called by set up

	  if ( !isItemSelected( value ) ) {
		setItemSelected( value, true );
		selected[ index ] = value;

	  }
	}

	/**
	 * A group is active when its field has the sign its buttons use: zero or below for PV, zero or
	 * above for water heating. Example: a PV value of 2 is inactive, so the title keeps its
	 * restore label and every PV button is disabled, since none matches.
	 */
	boolean valueIsActive( int index,float val )
	{

	 switch( index ) {

	   case 0:
		 if(val <= 0.0) {
		  return true;
		}
		 break;

	   default:
		 if(val >= 0.0) {
			 return true;
		   }
		 break;

	 }
	 return false;
   }

	private String[] sMiscLabels;
	private String[] sLabels;
	public SolarSystemsPanel(Solar5App solar5App, Solar5DataIntegrity sdi) {

	  super("SolarSystems", solar5App, sdi);

	   float		stratValue = 0;
	   stratIds = new int[ MAX ];
	   System.err.println( "-------------------------"
						   + "\nsdi.getStratPV()      ="
						   + sdi.getStrategyPV()
						   + "\nsdi.getStratSHW()     ="
						   + sdi.getStrategySHW()
						   + "\n" );
	sLabels = Properties.getScreenLines( "SolarSystems" );
	sMiscLabels= Properties.getScreenLines( "SolarSystemsMisc" );
	sRestoreLabels = Properties.getScreenLines("SolarSystemsEnable");
	stratIds[ 0 ] = 49;
	stratIds[ 1 ] = 40;

	for ( int i = 0;  i < MAX;  i++ ) {

	  setLargeFont( titleList[ i ] );
	  stratValue= sdi.getStratfield( stratIds[i] );
	  if(valueIsActive(i,stratValue)) {
		turnOffItem( titleList[ i ] );
	  } else{
		setLabeltext(titleList[i],sRestoreLabels[i]);
	  }

	  // Runs over every label line, so lines outside the group's range are visited too, and the
	  // indented small-font lines are set up here.
	  for (int j = 0;j < sLabels.length; j++){
		  if ( (j >= start[ i ]) && (j <= stop[ i ]) ) {
			int value = remap[ j ];
			switch ( i ) {
			  case 0:
				addItemToButtonGroup( j, pvButtons );
				break;

			  default:
				addItemToButtonGroup( j, swhButtons );
			}
		   if ( stratValue == value ) {

					setItemSelected( i, j );
				 }else {
					if((i==0) && (j==start[i]+1) && (stratValue < LOWEST_PV_SETTING)){
						setItemSelected(i,j);
						Object[] iarg = {
						new Integer((int)stratValue)
					  };

					 setLabeltext( 18, MessageFormat.format( sMiscLabels[0 ], iarg ) );
				   } else if ((i == 1) && (j == start[i] + 1) && (stratValue > 0)){
							setItemSelected(i, j);
							Object[] iarg = {
							  new Integer( (int) stratValue),  new Integer( (int)sdi.getAreat())};

							setLabeltext(17, MessageFormat.format(sMiscLabels[1], iarg));

					}
					else if (!valueIsActive(i,stratValue)){
							 setItemEnabled( j, false );
						 }
				 }


		  } else if( off[j] == 1 ) {
			  turnOffItem( j );
			  setSmallFont( j );

			  setLabeltext( j, "           " + sLabels[j]);

		  }
	  }
	}
   if(sdi.getStratfield( stratIds[0])< LOWEST_PV_SETTING) {
	 Object[] iarg = {
	   new Integer( (int)(-1.0f*(sdi.getStratfield( stratIds[0]))))
	 };
	 setLabeltext( 2, MessageFormat.format( sMiscLabels[2 ], iarg ) );

	}
  }

  void restoreStratID( int index )
  {
  }


  @Override
  public boolean validateInput( int line, javax.swing.JComponent item ) {

	int 			value;
	int				radioLine = line;
	int				index;

	System.err.println( "radio line # = " + radioLine + " remap[line]="
											 + remap[ radioLine ] );
	  for ( int i = 0;  i < titleList.length;  i++ ) {

		// Returns early here, so a title click writes no value and skips setCalcbasic.
		if ( radioLine == titleList[ i ] ){ //the title line of group i was clicked

		   for ( int j = start[ i ];  j <= stop[ i ];  j++ ) {

			setItemEnabled(j,true);
		   }
		  //below take care of the label text
		  restoreLabelText( radioLine );

		  restoreStratID(i);
		  value = (int)sdi.getStratfield(  stratIds[ i ]  );
		  setItemSelected( radioLine, false );
		  softTurnOffItem( radioLine );
		  index = ( (start[ i ] + value) - 1 );

		  return true;
		}

	  }

	iLoopLine11:
	for ( int i = 0;  i < MAX;  i++ ){

		if ( (radioLine >= start[ i ]) &&
			 (radioLine <= stop[ i ]) ) {


		   if ( selected[ i ] != radioLine ) {

			 selected[ i ] = radioLine;
			 value = remap[ radioLine ];
			 switch ( i ) {
			   case 0:
				 sdi.setStrategyPV( value );
				 break;
			   case 1:
				 sdi.setStrategySHW( value );
				 break;
			 }
		   }
		   break iLoopLine11;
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

}
