package solar5.panels.utils;

import solar5.Properties;

/**
 * The class <code>MonthLabelModel</code> provides the labels for the months.
 * 
 */
final class MonthLabelModel {

  /**
   * Label for March.
   */
  private static final String STR_MAR = Properties.getString("Model3D.MAR");

  /**
   * Label for June.
   */
  private static final String STR_JUN = Properties.getString("Model3D.JUN");

  /**
   * Label for September.
   */
  private static final String STR_SEP = Properties.getString("Model3D.SEP");

  /**
   * Label for December.
   */
  private static final String STR_DEC = Properties.getString("Model3D.DEC");

  /**
   * <code>MONTH_LABELS</code> string array constant.
   */
  private static final String[] MONTH_LABELS = {STR_MAR, STR_JUN, STR_SEP, STR_DEC};

  /**
   * Returns the month labels.
   */
  static final String[] getMonthLabels() {
    // Returns the shared array itself, in the order March, June, September, December. Changing an
    // element changes it for every caller.
    return MONTH_LABELS;
  }
}
