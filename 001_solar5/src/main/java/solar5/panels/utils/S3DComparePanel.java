/*
 * Builds a Swing screen that compares up to nine schemes across one of seven attribute profiles.
 * It draws each attribute as a staircase row of pseudo-3D bars and can show the raw numbers as an
 * HTML table. The outer constructor creates the inner CenterPanel, and both its constructor and
 * resetAttributeProfile call buildAttributeProfile, which fills the shared arrays (titles, colors,
 * s3dCVal, valuesList) from the data-integrity object through GetSummary. paintComponent turns
 * those values into per-attribute percentages and draws the first drawCount rows; each mouse press
 * reveals one more row until all are shown, after which a press opens the value table. A one-shot
 * timer started by the constructor either runs the calculation through menuCalcAndReturn or shows
 * a prompt when calc mode is zero.
 */
package solar5.panels.utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;

/**
 *  The S3DComparePanel class is a derivative of Solar5Panel that draws
 *   a three-dimensional bar comparison of attributes across schemes.
 */
public abstract class S3DComparePanel extends Solar5Panel implements ActionListener {
    protected static GridBagConstraints gbc = new GridBagConstraints();

    
    private FocusListener fl;
    protected CenterPanel centerPanel;
    
    private javax.swing.Timer timer;
    /**
     * Static, so it is shared by every instance: when calc mode is zero, only the first panel
     * built starts the prompt timer, and the flag is cleared after that.
     */
    private static boolean prompt_user = true;
       
    /**
     * Screen lines loaded in the constructor; actionPerformed uses entry 1 as the prompt message
     * and entry 0 as its title.
     */
    String[] miscStrings;

    /** Storage for percentages to use in final rendering */
    double[][] percents = new double[20][9];
    
    /*--- Member Data --------------------------------------------
     * Maximum number of items to display in one profile under a heading
     */ 
    static final private int MAXTEXTROWS = 18;

    /*--- Member Data --------------------------------------------
     * Maximum number of attributes to compare
     */ 
    static final private int MAXATTRS = 15;
    
    /*--- Member Data --------------------------------------------
     * Ordered list of attribute numbers to compare, one row per profile
     */ 
    static final private int[][] attributes = {

        {40, 66, 22, 23, 24, 25, 35, 36, 58},
        {1, 66, 25, 14, 15, 26, 29, 32, 58},
        {70, 56, 64, 66, 41, 42, 45, 46, 61},
        {1, 2, 3, 8, 18, 19, 20, 40, 78},
        {1, 6, 7, 8, 10, 11, 12, 13, 58},
        {50, 64, 66, 70, 56, 38, 71, 47, 72},
        {50, 64, 66, 70, 56, 38, 71, 47, 72}
    };
    
    /*--- Member Data --------------------------------------------
     * Ordered list of colormap values
     */ 
    static int[] att_colormap = {
        2, 2, 2, 2, 2,
        25, 25, 5, 21, 3,
        14, 14, 14, 5, 5,
        3, 3, 21, 21, 21,
        8, 7, 7, 7, 7,
        5, 11, 13, 5, 11,
        13, 16, 11, 13, 9,
        9, 9, 22, 22, 28,
        10, 10, 10, 10, 10,
        10, 10, 10, 2, 11,
        13, 16, 14, 13, 10,
        9, 25, 21, 1, 1,

        1, 1, 1, 1, 1,

        1, 1, 1, 1, 1,

        1, 1, 1, 1, 1,
        1, 1, 1, 28, 1 };

    /**
     * Static and shared across instances: every buildAttributeProfile call rebuilds it, blue for
     * even slots and dark green for odd ones, and painting indexes it by scheme position.
     */
    static Color[] colors;
    
    /**
     * Number of attribute rows of bars painted; it starts at one and each mouse press adds one
     * until it reaches propNum.
     */
    int drawCount = 1;
    /**
     * Count of attributes in the current profile; the CenterPanel constructor and
     * buildAttributeProfile clamp it, and it bounds drawing, percentages and the value table.
     */
    int propNum;
    int schemeNum;
    int compareID;
    
    String[] valuesList;
    String valuesTitle;
    String profileName;
    String screenName;
    String[] propAttrs;
    String[] propUnits;
    String[] propTitles;
    /**
     * Computed values with one row per attribute and one column per non-empty scheme in slot
     * order, so column 0 is the first named scheme, not necessarily scheme 1.
     */
    double[][] s3dCVal;
    
    /**-------------------------------------------------------------------
      * Rebuild the attribute profile that belongs to the given view id.
      *-------------------------------------------------------------------
      */
     public void resetAttributeProfile(int a) {
         // Maps the view id to a 1-based profile, which selects row profileIndex - 1 of the
         // attributes table: 132 to 135 give profiles 2 to 5, 274 and 275 give 6 and 7, and any
         // other id falls back to profile 1.
         switch (a) {
         case 132:
             centerPanel.buildAttributeProfile(2);
             break;
             
         case 133:
             centerPanel.buildAttributeProfile(3);
             break;
             
         case 134:
             centerPanel.buildAttributeProfile(4);
             break;
             
         case 135:
             centerPanel.buildAttributeProfile(5);
             break;
             
         case 274:
             centerPanel.buildAttributeProfile(6);
             break;
             
         case 275:
             centerPanel.buildAttributeProfile(7);
             break;

         default:
             centerPanel.buildAttributeProfile(1);
         }
    }    
     
    /**
     * Returns a divisor keyed on the fuel type of the given index, with the sign ignored: types 3
     * and -3 share one factor, 2 and -2 another, and any other type returns 1.0 so the value
     * passes through unchanged. The fuel type is truncated to int before matching.
     */
    private float GetFixTherm(Solar5DataIntegrity sdiRef, int index) {
        float conversion = 1.0f;
     
     
        switch ((int) sdiRef.getFueltype(index)) {
            case -3:
            case 3:

                conversion = 0.729927f;
                break;
             
            case -2:
            case 2:

                conversion = 1.0989012f;
                break;

        }
     
        return conversion;
    } // GetFixTherm //
    
    
    /**-------------------------------------------------------------------
      * Return a guaranteed number such that it isn't zero
      * -- this is used to avoid "divide by zero" errors
      *-------------------------------------------------------------------
      */
     float notZero(double x) {

     // Only an exact zero, negative zero included, is replaced by 1e-7; any other value, even a
     // tiny one, is returned as a float and may lose precision.
     if(x == 0.0) {
         return((float) 0.0000001);
    }

    return((float) x);

}

    /**-------------------------------------------------------------------
      * Obtain the Summary attribute for a scheme and calculate necessary
      * scaling factors.
      *-------------------------------------------------------------------
      */
     float GetSummary
    (Solar5DataIntegrity sdiRef, int scheme, int attr, int profid) {
    
        // attr is the 0-based attribute index (table entry minus 1); each case derives a display
        // value from one or more summary entries of the scheme, some of them relative to scheme 0.
        float ret = 0.0f;
        // Stays 1.0 outside profile 7, so the divisions by floorarea below change nothing there.
        double floorarea = 1.0;
        
        // scale by floor area for profile 7 //
        if (profid == 7) {
            floorarea = notZero(sdiRef.getAreat());
        }
        
        switch(attr) {
            case 37:
                // For profile 6 this value is scaled up by the total area; other profiles use it
                // raw.
                switch (profid) {
                    case 6:
                        ret = 
                            sdiRef.getSummary(scheme,attr) * ((float) sdiRef.getAreat());
                        break;
                        
                    default:
                        ret = sdiRef.getSummary(scheme,attr);
                }
                
                break;

            case 46:
                 ret = (float) ((double) sdiRef.getSummary(scheme,attr)
                         / floorarea);

                break;
            
            // Percent of scheme 0's value of entry 37; e.g. 150 against 120 gives 150 / 120 * 100
            // = 125.
            case 70:
                 
                double oland = notZero(sdiRef.getSummary(0,37));
                
                ret = (float) ((double) sdiRef.getSummary(scheme,37)
                            / oland * 100.0);

                break;
                
            // Same ratio as case 70, applied to entry 46.
            case 71:
                 
                 double oss = notZero(sdiRef.getSummary(0,46));
                
                ret = (float) ((double) sdiRef.getSummary(scheme,46) 
                            / oss * 100.0);
                
                break;
                
            // Entry 47 counts days and is converted to hours; when it is zero or negative, 8760 or
            // 288 hours are used depending on the 365-day flag. The result is the percent of hours
            // not taken by entries 66 to 68; e.g. 365 days gives 8760 hours, and a sum of 876
            // gives (8760 - 876) * 100 / 8760 = 90.
            case 49:

                 double hrs = sdiRef.getSummary(scheme,47);
                
                if (hrs <= 0.0) {
                    // fallback values are already in hours //
                    if (sdiRef.is365Day()) {
                        hrs = 8760.0;
                    } else {
                        hrs = 288.0;
                    }
                } else {
                    hrs *= 24.0;
                }
                
                ret = (float) (
                                (hrs
                                    - (
                                        sdiRef.getSummary(scheme,66)
                                        + sdiRef.getSummary(scheme,67)
                                        + sdiRef.getSummary(scheme,68)        
                                    )
                                ) * 100.0 / hrs
                            );
                break;

            case 50:
                // Entry 65 divided by the fuel-type factor that GetFixTherm returns for this
                // scheme index.
                ret = (sdiRef.getSummary(scheme,65)) / GetFixTherm(sdiRef,scheme);
                break;
                
            case 51:
                // Ratio of entry 24 to entry 0; case 52 is the same ratio multiplied by 3.412.
                ret = (float) (sdiRef.getSummary(scheme,24)
                                / notZero(sdiRef.getSummary(scheme,0)));
                break;

            case 52:
                ret = (float) (3.412 * sdiRef.getSummary(scheme,24) 
                                / notZero(sdiRef.getSummary(scheme,0)));
                break;
                
            case 54:
                // Percent of the product of entries 37 and 0 against the same product for scheme
                // 0; notZero guards the whole denominator.
                ret = (float) (100.0 * sdiRef.getSummary(scheme,37) 
                                * sdiRef.getSummary(scheme,0)
                                / notZero(sdiRef.getSummary(0,37)
                                * sdiRef.getSummary(0,0)));
                break;

            case 53:
                ret = sdiRef.getSummary(scheme,37);
                break;
                     
            case 56:
                // Gives the same result as case 71: entry 46 as a percent of scheme 0's entry 46.
                ret = (float) (100.0 * sdiRef.getSummary(scheme,46)
                                / notZero(sdiRef.getSummary(0,46)));
                break;

            case 55:
            case 69:
                ret = (float) (((double) sdiRef.getSummary(scheme,attr))
                        / floorarea);
                break;
                
            case 63:
            case 65:
                // Scaled by 100 and, for profile 7 only, divided by the floor area.
                ret = (float) (sdiRef.getSummary(scheme,attr)
                                * 100.0f / floorarea);
                break;
                
            default:
                ret = sdiRef.getSummary(scheme,attr);
        }
       
        return ret;
    } 
    
    /**
     * Inner class, so it reads and writes the outer propNum, propTitles, propAttrs, propUnits,
     * s3dCVal, valuesList and valuesTitle fields directly; its own schemeNum hides the outer one.
     */
    class CenterPanel extends JPanel {
        String[] profileNames;
        Color[] propColors;
        int schemeNum;
        int maxPropChars;
        String[] schemeTitles;
        int[] schemeIDs;         
        
        /**
         * Rebuilds everything that paintComponent and showDataMessage read. It records the profile
         * on sdiRef (paintComponent reads it back for the heading), then fills titles, scheme
         * lists, colors, computed values and HTML rows from row profileIndex - 1 of the attributes
         * table, so profileIndex must be 1 to 7.
         */
        public void buildAttributeProfile(int profileIndex) {
            Solar5DataIntegrity sdiRef = getSDIRef();

            sdiRef.setProfilid(profileIndex);

            // Reset so the loop below finds the longest title, which shifts the right end of every
            // drawn line.
            maxPropChars = -9999;

            // A propNum below 1 or above the row length (9 for every profile row) is replaced by
            // the full row length.
            if ((propNum < 1) || (propNum > attributes[profileIndex - 1].length)) {
                propNum = attributes[profileIndex - 1].length; 
            }
            
            for(int i = 0; i < propNum; ++i) {

                int prop_index = sdiRef.getProattrs(i) - 1;
                
                // A non-positive table entry ends the profile early and shortens propNum to the
                // entries before it.
                if (attributes[profileIndex - 1][i] <= 0) {
                    propNum = i;
                    break;
                }
                
                // Table entries are 1-based, so entry 40 takes title propAttrs[39].
                propTitles[i] = 
                        propAttrs[attributes[profileIndex - 1][i] - 1];

                // In profile 7, the titles at positions 1 to 5 and 7 get the first unit string
                // appended; positions 0, 6 and 8 stay bare.
                if (profileIndex == 7) {
                    switch(i) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 7:
                            propTitles[i] += propUnits[0];
                    }
                }
                
                if (propTitles[i].length() > maxPropChars) { 
                    maxPropChars = propTitles[i].length();
                }
            }

                // gather information //

            schemeNum = 0;

            // Scans the nine scheme slots and keeps only those with a non-empty name, packing them
            // to the front; schemeIDs keeps the 1-based slot number for labels.
            for (int scheme = 0; scheme < 9; ++scheme) {
                String s = sdiRef.getLstskm(scheme);

                if (s.length() != 0) {
                    schemeTitles[schemeNum] = s;
                    schemeIDs[schemeNum] = scheme + 1;
                    ++schemeNum;
                }
            }

            propColors = new Color[MAXATTRS];
            colors = new Color[MAXATTRS];

            int cmap = -1;
            int cmap_index = -1;

            // Fills all MAXATTRS (15) color slots even though a profile row holds 9 entries; slots
            // past the row use attribute 1's colormap entry.
            for(int i = 0; i < MAXATTRS; ++i) {
                int iVec;

                if (i >= attributes[profileIndex - 1].length) {
                    iVec = 0;
                } else {
                    iVec = attributes[profileIndex - 1][i] - 1;
                }

                if (((i) % 2) == 0) {
                    colors[i] = new Color(0,0,255);
                } else {
                    colors[i] = new Color(0,100,0);
                }

                // att_colormap is indexed by the 0-based attribute, and the bar color flips
                // between red and purple only when that entry differs from the previous slot's.
                // E.g. profile 4 starts with attributes 1, 2, 3, 8, whose entries are 2, 2, 2, 5,
                // so cmap_index runs 0, 0, 0, 1 and the colors are red, red, red, purple.
                if (cmap != att_colormap[iVec]) {
                    cmap = att_colormap[iVec];
                    ++cmap_index;
                }

                if ((cmap_index % 2) == 0) {
                    propColors[i] = Color.red;
                } else {
                    propColors[i] = new Color(100,0,255);
                }
            }

            // Room for 20 attribute rows by 9 scheme columns.
            s3dCVal = new double[MAXTEXTROWS + 2][9];
            valuesList = new String[MAXTEXTROWS + 2];
            
            int nSchemes = 0;
            
            valuesTitle = "<tr><td><B>Attribute</B></td>";

            // Starts one HTML row per table entry with its title; every entry of the row is filled
            // even when propNum is smaller, but showDataMessage shows only the first propNum.
            for(int i = 0; i < attributes[profileIndex - 1].length; ++i) {

                valuesList[i] = "<tr><td>" + propTitles[i] + "</td>";
            }

            // nSchemes counts the named schemes seen so far, so values land in packed columns that
            // match schemeTitles, while GetSummary receives the real slot i and the 0-based
            // attribute.
            for(int i = 0; i < 9; ++i) {
                if (sdiRef.getLstskm(i).length() != 0) {
                    valuesTitle += "<td><B> Scheme " + Integer.toString(i+1) + "</B></td>";

                    for (int j = 0; j < attributes[profileIndex - 1].length; ++j) {
                            s3dCVal[j][nSchemes] = GetSummary(sdiRef, i, (attributes[profileIndex - 1][j]) - 1, profileIndex);
                        
                        switch(profileIndex) {
                            // In profile 3, the seventh attribute (table entry 45) is multiplied
                            // by 1,000,000 after GetSummary.
                            case 3:
                                if (j == 6) {
                                    s3dCVal[j][nSchemes] *= 1000000;
                                }
                                break;

                        }
                        
                        // Formats the value with two decimals in a right-aligned cell, using the
                        // default locale.
                        Object[] objs = { new Double(s3dCVal[j][nSchemes]) };
                        valuesList[j] += MessageFormat.format(
                                    "<td style='text-align:right'>{0, number, 0.00}</td>",    objs);
                        
                    }
                    ++nSchemes;
                }
            }

            valuesTitle += "</tr>";
            
            for (int i = 0; i < attributes[profileIndex - 1].length; ++i) {
                valuesList[i] += "</tr>";
            }
        }

         /**
         * Creates the drawing area and builds the first attribute profile.
         */
        public CenterPanel(String actionName, Solar5DataIntegrity sdiRef) {
            // Sizes schemeTitles and schemeIDs from the stored scheme count; buildAttributeProfile
            // later fills one slot per non-empty scheme name.
            schemeNum = sdiRef.getGs_numschemes();
            schemeTitles = new String[schemeNum];
            schemeIDs = new int[schemeNum];

            // These outer fields must be loaded before buildAttributeProfile runs below, since it
            // indexes propAttrs and propUnits.
            profileNames = Properties.getScreenLines("S3DCompareProfile");
            propAttrs = Properties.getScreenLines("S3DCompareAttr");
            propUnits = Properties.getScreenLines("S3DCompareUnits");
            propTitles = new String[MAXTEXTROWS];

            propNum = sdiRef.getGs_numattrs();
            
            // Keeps attributes plus schemes within MAXTEXTROWS (18) text rows; e.g. 4 schemes and
            // 20 attributes give 14, which buildAttributeProfile then replaces with the row length
            // of 9.
            if ((propNum + schemeNum) > MAXTEXTROWS) {
                propNum = MAXTEXTROWS - schemeNum; 
            }
            
            buildAttributeProfile(1);
        }
        
        /**
         * Draws each attribute title above a 2-pixel underline in its bar color, one row per
         * attribute, each row stepping DY right and DY down so the labels form a staircase below
         * the scheme legend.
         */
        void drawPropertyTitles(Graphics g, int yOffset, int DY, int dy) {
                int i, x;
            
                // draw colored lines representing symbol for attribute //

                for (i = 0; i < propNum; ++i) {
                    
                    // Right end of the underline; e.g. with DY 20, i 0 and a 32-character longest
                    // title, x = 250 + 0 + 8 + 0 = 258, so the line spans from 20 to 258.
                    x = 250 + DY * i + 2 * 4 + 4 * (maxPropChars - 32);

                    g.setColor(propColors[i]);
                    g.fillRect(DY * (i+1), yOffset + DY * (schemeNum + 2 + i) - 2 - dy, x - DY * (i+1), 2);
                    
                    g.setColor(propColors[i]);

                    g.drawString(propTitles[i], DY * (i+1), yOffset + DY * (schemeNum + 2 + i) - 4 - dy);
                }
        }

        /*--- paintComponent ------------------------------------------*/
        
        /**
         * Custom paint
         *
         * @param g AWT Graphics object
         */
        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            
            // initialize drawing variables //

            int yOffset = 60;
            
            // Row pitch in pixels for text rows, and the step between neighbouring bars.
            final int DY = 20;

            double[] maxima = new double[propNum],
                     minima = new double[propNum];

            Font font = getFont();
            String fontname = font.getName();
            
            Font bfont = new Font(fontname, Font.BOLD, 12);

            // Pushes the drawing down by one DY per unused text row, so fewer rows sit lower; e.g.
            // 9 attributes and 3 schemes leave 6 rows, giving yOffset 60 + 120 = 180.
            if ((propNum + schemeNum) < MAXTEXTROWS) {
                yOffset += DY * (MAXTEXTROWS - (propNum + schemeNum));
            }
                        
            Logger.debug.println(
                "paintComponent:g=" + g);
            
            Color defaultColor = this.getBackground();
                
            Color darkerBG = 
                    (
                        new Color(
                            (int) (defaultColor.getGreen() * 0.7), 
                            (int) (defaultColor.getBlue() * 0.7), 
                            (int) (defaultColor.getRed()   * 0.7)
                        )
                    );
                
            g.setFont(new Font(font.getName(), Font.BOLD, font.getSize() + 2));
                
            g.drawString(profileNames[0], 20, 20);
            
            // Stores the profile heading so showDataMessage can use it as its dialog title; it is
            // set only after the first paint.
            profileName = profileNames[getSDIRef().getProfilid()];
            
                g.drawString(profileNames[getSDIRef().getProfilid()], 20, 40);

                g.setFont(bfont);
            
            int dy = 4;
                
                // Legend: each scheme gets a colored line under its name on the left staircase, a
                // short line beside a second copy of its name on the right, and a 2-pixel diagonal
                // joining them; colors are taken in reverse through schemeNum - i - 1.
                for (int i = 0; i < schemeNum; ++i) {
            
                    int x = 250 + DY * i + 2 * 4 + 4 * (maxPropChars - 32);

                    
                    g.setColor(colors[schemeNum - i - 1]);
                
                    g.fillRect(DY * (schemeNum - i + 1), yOffset + DY * (i + 2) - 2 - dy, x - DY * (i+1) - 19, 2);
        
                    g.fillRect(19 + 2 * 88 + DY * (propNum + schemeNum - i + 1) + 2 * 4 + 4 * (maxPropChars - 32), yOffset + DY * (propNum + i + 2) - 9 - dy, 55, 2);
                
                    // Two one-pixel lines offset vertically give the connector a 2-pixel thickness
                    // that matches the filled lines.
                    for (int ndd = 0; ndd < 2; ++ndd) {  
                        g.drawLine(DY * (schemeNum - i + 1) + (x - DY * (i+1)) - 19, yOffset + DY * (i + 2) - 2 - dy + ndd, 
                               19 + 2 * 88 + DY * (propNum + schemeNum - i + 1) + 2 * 4 + 4 * (maxPropChars - 32), yOffset + DY * (propNum + i + 2) - 9 - dy + ndd);
                    }
                                
                    g.setColor(colors[schemeNum - i - 1]);

                    String titleText = Integer.toString(schemeIDs[i]) + ". " + schemeTitles[i];

                    g.drawString(titleText, DY * (schemeNum - i + 1), yOffset + DY * (i + 2) - 2 - dy - 2);

                    g.drawString(titleText, 250 + DY * (propNum + schemeNum - i + 1) + 2 * 4 + 4 * (maxPropChars - 32), yOffset + DY * (propNum + i + 2) - 9 - dy);
                }

                // find maximum and minima of each attributes //

                for (int i = 0; i < propNum; ++i) {
                    // Sentinels start the per-attribute search over all named schemes.
                    maxima[i] = -99999.0;
                    minima[i] = 99999.0;

                    for(int j = 0; j < schemeNum; ++j) {
                        if (s3dCVal[i][j] > maxima[i]) {
                            maxima[i] = s3dCVal[i][j];
                        }

                        if (s3dCVal[i][j] < minima[i]) {
                            minima[i] = s3dCVal[i][j];
                        }
                    }
                }

                // calculate percentages //

                for(int i = 0; i < propNum; ++i) {
                    for (int j = 0; j < schemeNum; ++j) {
                        // With a positive maximum, each value becomes its percent of that maximum,
                        // so 50 and 100 give 50 and 100. Otherwise values are divided by the
                        // minimum and negated, so -20 and -40 give -50 and -100 and the bars
                        // extend downward.
                        if (maxima[i] > 0.0) {
                            percents[i][j] = 100.0 * s3dCVal[i][j] / (double) notZero(maxima[i]);
                        } else {
                            percents[i][j] = -1.0 * 100.0 * s3dCVal[i][j] / (double) notZero(minima[i]);
                        }
                    }
                }
                
                // now for some real drawing //

                int nDepthPlot = 8;
                
                // Only the first drawCount attributes get bars; each pass also redraws all propNum
                // titles.
                for(int nAttribute = 0; nAttribute < drawCount; ++nAttribute) {
                    int nScheme, nLevel, nBarSize;
                    Polygon oPolygon;

                    // Each attribute row starts DY further right and DY lower, following its title
                    // staircase.
                    int baseX = 250 + DY * nAttribute + 4 * (maxPropChars - 32);
                    int baseY = yOffset - 10 + DY * (schemeNum + 2 + nAttribute);

                    // Schemes are drawn from the highest position (up and right, farthest back)
                    // down to position 0, so nearer bars paint over farther ones; position nScheme
                    // reads percent column schemeNum - 1 - nScheme and uses colors[nScheme].
                    for (nScheme = schemeNum - 1; nScheme >= 0; --nScheme) { 
                        // The percent is used directly as the bar height in pixels, truncated
                        // toward zero.
                        nBarSize = (int) percents[nAttribute][schemeNum - 1 - nScheme];

                        // Outline of the bar's floor: a parallelogram one DY step wide and
                        // nDepthPlot (8) pixels deep.
                        oPolygon = new Polygon(); 
                        oPolygon.addPoint(baseX + DY * nScheme, baseY - DY * nScheme);
                        oPolygon.addPoint(baseX + DY * (nScheme + 1), baseY - DY * (nScheme + 1));
                        oPolygon.addPoint(baseX + DY * (nScheme + 1) + nDepthPlot, baseY - DY * (nScheme + 1) + nDepthPlot);
                        oPolygon.addPoint(baseX + DY * nScheme + nDepthPlot, baseY - DY * nScheme + nDepthPlot);

                        g.setColor(Color.black);
                        g.drawPolygon(oPolygon);

                        // Front face, filled in the attribute's color; a negative height extends
                        // it below the floor.
                        oPolygon = new Polygon(); 
                        oPolygon.addPoint(baseX + DY * nScheme, baseY - DY * nScheme);
                        oPolygon.addPoint(baseX + DY * nScheme, baseY - DY * nScheme - nBarSize);
                        oPolygon.addPoint(baseX + DY * nScheme + nDepthPlot, baseY - DY * nScheme - nBarSize + nDepthPlot);
                        oPolygon.addPoint(baseX + DY * nScheme + nDepthPlot, baseY - DY * nScheme + nDepthPlot);
                        g.setColor(propColors[nAttribute]);
                        g.fillPolygon(oPolygon);
                        g.setColor(Color.black);
                        g.drawPolygon(oPolygon);

                        // Right side face in gray, shifted by the depth offset.
                        oPolygon = new Polygon(); 
                        oPolygon.addPoint(baseX + DY * nScheme + nDepthPlot, baseY - DY * nScheme + nDepthPlot);
                        oPolygon.addPoint(baseX + DY * nScheme + nDepthPlot, baseY - DY * nScheme + nDepthPlot - nBarSize);
                        oPolygon.addPoint(baseX + DY * (nScheme + 1) + nDepthPlot, baseY - DY * (nScheme + 1) + nDepthPlot - nBarSize);
                        oPolygon.addPoint(baseX + DY * (nScheme + 1) + nDepthPlot, baseY - DY * (nScheme + 1) + nDepthPlot);
                        g.setColor(Color.gray);
                        g.fillPolygon(oPolygon);
                        g.setColor(Color.black);
                        g.drawPolygon(oPolygon);

                        oPolygon = new Polygon(); 
                        // For negative heights the top face is drawn at the floor, while the front
                        // and side faces above already used the unclamped height.
                        if (nBarSize < 0) nBarSize = 0;

                        oPolygon.addPoint(baseX + DY * nScheme, baseY - DY * nScheme - nBarSize);
                        oPolygon.addPoint(baseX + DY * (nScheme + 1), baseY - DY * (nScheme + 1) - nBarSize);
                        oPolygon.addPoint(baseX + DY * (nScheme + 1) + nDepthPlot, baseY - DY * (nScheme + 1) + nDepthPlot - nBarSize);
                        oPolygon.addPoint(baseX + DY * nScheme + nDepthPlot, baseY - DY * nScheme + nDepthPlot - nBarSize);
                        // The top face takes the scheme's color, which matches its legend line.
                        g.setColor(colors[nScheme]);
                        g.fillPolygon(oPolygon);
                        g.setColor(Color.black);
                        g.drawPolygon(oPolygon);
                    }

                    drawPropertyTitles(g, yOffset, DY, dy);
                }
            }
        }

   
    
    /**
     * Reports that the screen cannot be shown, using misc strings 213 and 214 together with the
     * screen name.
     */
    private void unableToDisplay() {
        sdi.displayError(sdi.getMiscString(213) + " " + screenName, 
                sdi.getMiscString(213 + 1));
    }
    
    /**
     * Show modal information message dialog with the table of compared values.
     */
    void showDataMessage() {
        // HTML content rendered by the dialog: the header row, then the first propNum attribute
        // rows built by buildAttributeProfile.
        String message = "<html><table>";
        
        message += valuesTitle;
        
        for(int i = 0; i < propNum; ++i) {
            message += valuesList[i];
        }

        message += "</table></html>";

        showInformationMessageDialog(message, profileName);
    }

    /**
     * Customized constructor
     *
     */
    public S3DComparePanel(String name, Solar5App oApp, Solar5DataIntegrity sdiRef, int whichView) {
        super(name, oApp, sdiRef, false, true, true);
        
        screenName = Properties.getActionName("Evaluate." + name);
        
        // With no schemes the constructor returns early, leaving centerPanel, miscStrings and
        // timer unset; the methods below check timer for null before using it.
        if (sdiRef.getGs_numschemes() <= 0) {
            unableToDisplay();
            return;
        }
        
        compareID = whichView;
        
        // The CenterPanel constructor already builds profile 1; resetAttributeProfile below
        // rebuilds it for the requested view.
        centerPanel = new CenterPanel(name, sdiRef);
        getCenterPaneRef().add(centerPanel);
        
        miscStrings = Properties.getScreenLines("S3DComparePanelMisc");
     
        // reset attribute profile //
        
        resetAttributeProfile(compareID);
        
        // add mouse-listener //
        
        centerPanel.addMouseListener(
            new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent me) {
                    // Each press reveals one more attribute row; once all propNum rows are shown,
                    // presses open the value table instead.
                    if (drawCount < propNum) {
                        ++drawCount;
                        
                        // Revalidating and repainting the outer panel refreshes the center panel
                        // with the new drawCount.
                        S3DComparePanel.this.revalidate();
                        S3DComparePanel.this.repaint();
                    } else {
                        showDataMessage();
                    }
                }
            }
        );
        
        
        timer = new javax.swing.Timer(100, this);
        timer.setRepeats(false); // fires once: each Compare screen's panel has its own timer

        // In calculation mode the timer always starts; otherwise only a panel created while
        // prompt_user is still true starts it, and the flag is then cleared so later panels skip
        // the prompt.
        if (sdiRef.getCalcmode() != 0) {
            if (timer != null) timer.start();
        } else if (prompt_user) {
            if (timer != null) timer.start();
            
            prompt_user = false;
        }
    }
    
    /**-------------------------------------------------------------------
      * Handle Timer event
      *-------------------------------------------------------------------
      */
    @Override
    public void actionPerformed(ActionEvent ae) {
        
        String command = ae.getActionCommand();
        
        if (timer != null) {
            timer.stop();
        }
        
        // The work is passed to executeSerially, tagged with the runtime class name and the method
        // name.
        executeSerially(
        getClass().getName() + ".actionPerformed",
        new Runnable() {
        public void run() {
                
        Solar5DataIntegrity sdiRef = getSDIRef();
        
        // Calculation mode is read again when the timer fires, so it decides between calculating
        // and showing the prompt at that moment.
        if (sdiRef.getCalcmode() != 0) {
                menuCalcAndReturn();
            } else {
                showInformationMessageDialog(miscStrings[1], miscStrings[0]);
            }
        }
        });
    }
    
    /**
     * Need better validation?
     *
     * Currently does nothing other than return true.
     */
    public boolean validateInput(Solar5DataIntegrity sdiRef, int index) {
        
        return(true);
    }
    
    /**
     * On closing the panel, the timer is stopped explicitly.
     *
     * Note: call superclass method once finished here.
     */
    @Override
    public void removeNotify() {
        Logger.debug.println(this, ".removeNotify");
        
        if (timer != null) {
            timer.stop();
            // Nulled so that actionPerformed and next skip the timer after removal.
            timer = null;
        }
      
        super.removeNotify();
    }
    
    /**
     * Can check if the panel can be closed.  Always returns true
     * without prompting.
     *
     * @return
     *   True if the panel can be closed, false if not
     *
     * @see Solar5Panel
     */
    @Override
    public boolean canClose() {
        Logger.debug.println(this, ".canClose");
        
        return(true);
    }
    
    /**
     * Stops the timer.
     *
     * <P /> Returns false unconditionally.
     *
     * @return
     *   False
     */
    @Override
    public boolean next() {
        Logger.debug.println(this, ".next");

        if (timer != null) timer.stop();
        
        return(false);
    }
    
}
