/*
 * Draws three side-by-side pseudo-3D bar charts that show, for each entry in the app's summary
 * data, its gas cost, its electricity cost and their sum, each as a percentage of the first entry.
 * The outer panel hands its screen name to Solar5Panel and puts a CenterPanel in its center pane.
 * CenterPanel reads the costs and entry titles once, in its constructor, from the app's SummaryDat
 * and MasterDir, and turns them into integer percentages. paintComponent then draws only from
 * those stored arrays, so later data changes appear only in a newly built panel. The remaining
 * three methods log their call and return fixed answers.
 */
package solar5.panels.Evaluate;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Panel;
import solar5.server.MasterDir;
import solar5.server.SummaryDat;

public class BarChartPanel extends Solar5Panel {
    /**
     * Screen name given both to the superclass and to CenterPanel.
     */
    private static final String SCREEN = "BarChart";

    public BarChartPanel(Solar5App solar5App, Solar5DataIntegrity solar5DataIntegrity) {
        super(SCREEN, solar5App, solar5DataIntegrity);
		// CenterPanel reads solar5App's data while it is being built, so the chart shows the data
		// as it stands when this panel is created.
		getCenterPaneRef().add(new CenterPanel(SCREEN));
    }

	/**
	 * Inner, non-static panel, so it can use the outer panel's solar5App and getScreenString. Its
	 * arrays are parallel, indexed by entry and of length number_of_bar, and stay null when that
	 * count is below 1.
	 */
	class CenterPanel extends JPanel {
        int number_of_bar;
        int[] cost_of_gas;
        int[] cost_of_elec;
        String[] title;
        int[] percentage_of_gas;
        int[] percentage_of_elec;
        int[] percentage_of_total;
        Color[] barColor;
        public CenterPanel(String screen) {
            SummaryDat summaryDat = solar5App.getSummaryDat();
            MasterDir masterDir = solar5App.getMasterDir();

            // When the count is zero or negative, no array is created, and paintComponent checks
            // the same condition before it touches them.
            number_of_bar = summaryDat.getIdnum1();
            if (number_of_bar < 1) return;
            cost_of_gas = new int[number_of_bar];
            cost_of_elec = new int[number_of_bar];
            title = new String[number_of_bar];
            for (int i = 0;i < number_of_bar;i++) {
                // Summary columns 34 and 35 are used as the gas and electricity costs; the cast
                // drops any fraction, so 812.9 becomes 812.
                cost_of_gas[i] = (int)summaryDat.getSummary(i,34);
                cost_of_elec[i] = (int)summaryDat.getSummary(i,35);
                // One title per entry, drawn at the end of that entry's leader line.
                title[i] = masterDir.getLstskm(i);
            }
            percentage_of_gas = new int[number_of_bar];
            percentage_of_elec = new int[number_of_bar];
            percentage_of_total = new int[number_of_bar];
            // The drawing below uses absolute pixel positions, so it does not scale with the
            // panel's actual size.
            setPreferredSize(new Dimension(750,400));
            int no_of_bar = 750;
            int height = 400;
            Dimension dimspace = getPreferredSize();
            // Percentages are relative to the first entry
            for (int i = 0;i < number_of_bar;i++) {
                // Integer arithmetic truncates. A first gas cost of 800 and an entry cost of 600
                // give 100*600/800 = 75. Entry 0 is always 100, and a zero first cost makes every
                // entry 100.
                percentage_of_gas[i] = cost_of_gas[0] != 0 ? 100 * cost_of_gas[i] / cost_of_gas[0] : 100;
                percentage_of_elec[i] = cost_of_elec[0] != 0 ? 100 * cost_of_elec[i] / cost_of_elec[0] : 100;
                // The total is a ratio of sums, not an average of the two percentages. Gas 600
                // plus electricity 400 against 800 plus 200 gives 100*1000/1000 = 100, even though
                // gas alone is 75.
                if (cost_of_gas[0] + cost_of_elec[0] != 0) {
                    percentage_of_total[i] = 100
                            * (cost_of_gas[i] + cost_of_elec[i])
                            / (cost_of_gas[0] + cost_of_elec[0]);
                } else {
                    percentage_of_total[i] = 100;
                    // Because the check sits inside the loop, this message is logged once per
                    // entry.
                    Logger.debug.println("Illegal Input Data for Gas and Elec");
                }
            }

        }
        public void paintComponent(Graphics g) {
        	super.paintComponent(g);
            if (number_of_bar < 1) return;
            // Width of one chart: 88 px of margin plus 18 px per bar. For example, 3 bars give
            // 142, so the charts start at x offsets 0, 142 and 284.
            int space = 88 + 18 * number_of_bar;
            int x_shift;

            g.setColor(Color.black);
            // Each pass draws one chart's frame at offset space*i. The axes are drawn twice, one
            // pixel apart, to make them 2 px thick. The back wall and floor are shifted 12 px
            // right and 8 px up for the 3D look.
            for (int i = 0;i < 3;i++) {
                g.drawLine(40 + space * i, 360, space - 20 + space*i, 360);
                g.drawLine(40 + space * i, 359, space - 20 + space*i, 359);
                g.drawLine(40 + space * i, 360, 40 + space * i, 160);
                g.drawLine(39 + space * i, 360, 39 + space * i, 160);
                g.drawLine(40 + space * i, 160, 52 + space*i, 152);
                g.drawLine(52 +space * i, 152, 52 + space * i, 359);
                g.drawLine(52 + space * i, 351, space - 20 + 12 + space * i,351);
                g.drawLine(space - 20 + 12 + space * i, 351, space - 20 + space * i, 359);
                // The ticks follow the bar scale of 1.2 px per percent above the 359 baseline.
                // 100% lands at 359-120 = 239 and 150% at 179, beside the 240 and 180 ticks.
                g.drawLine(33 + space * i, 240, 40 + space*i, 240);
                g.drawLine(35 + space * i, 300, 40 + space*i, 300);
                g.drawLine(35 + space * i, 180, 40 + space*i, 180);
                g.drawLine(35 + space * i, 359, 40 + space*i, 359);
                g.drawString("150", 11 + space * i, 185);
                g.drawString("100", 11 + space*i, 245);
                g.drawString("50", 18 + space*i, 305);
                g.drawString("0", 25 + space * i, 362);
                g.drawString("(%)", 12 + space * i, 378);
            }
            // Series captions are looked up by key and set under each chart, on the same 378
            // baseline as the (%) unit label.
            g.setColor(Color.red);
            g.drawString(getScreenString("GAS"), 50, 378);
            g.setColor(Color.blue);
            g.drawString(getScreenString("ELECTRICITY"), 50 + space, 378);
            g.setColor(Color.black);
            g.drawString(getScreenString("TOTAL_YEARLY_COST"), 50 + 2 * space, 378);

                    // Bar width. The same 18 px per bar is counted in space, so the bars' front
                    // faces end 27 px before the end of the axis.
                    int b_size = 18;
                    for (int i = 0; i < number_of_bar; i++) {
                        // An x_shift of 12 together with the 8 px step from 359 to 351 gives every
                        // bar the same slant as the frame's back wall.
                        x_shift = 12;
                        int[] px = new int[4];
                        int[] py = new int[4];
                        // Top face of the gas bar: a parallelogram from the front top edge to that
                        // edge moved 12 right and 8 up. At 75%, the front top is at y 359-90 = 269
                        // and the back at 261.
                        px[0] = 41 + b_size * i;
                        py[0] = 359 - (int) (percentage_of_gas[i] * 1.2);

                        px[1] = 41 + b_size * (i + 1);
                        py[1] = 359 - (int) (percentage_of_gas[i] * 1.2);

                        px[2] = 41 + b_size * (i + 1) + x_shift;
                        py[2] = 351 - (int) (percentage_of_gas[i] * 1.2);

                        px[3] = 41 + b_size * i + x_shift;
                        py[3] = 351 - (int) (percentage_of_gas[i] * 1.2);

                        g.setColor(Color.yellow.darker());
                        g.fillPolygon(px, py, 4);
                        g.setColor(Color.black);
                        g.drawPolygon(px, py, 4);
                        // Right side face, from the front right edge down to the baseline and back
                        // along the floor line at 351. The px and py arrays are reused, so all
                        // four points are rewritten.
                        px[0] = 41 + b_size * (i + 1);
                        py[0] = 359 - (int) (percentage_of_gas[i] * 1.2);
                        px[1] = 41 + b_size * (i + 1);
                        py[1] = 359;
                        px[2] = 41 + b_size * (i + 1) + x_shift;
                        py[2] = 351;
                        px[3] = 41 + b_size * (i + 1) + x_shift;
                        py[3] = 351 - (int) (percentage_of_gas[i] * 1.2);

                        g.setColor(Color.yellow.darker());
                        g.fillPolygon(px, py, 4);
                        g.setColor(Color.black);
                        g.drawPolygon(px, py, 4);

                        // The same top face for electricity, one chart width to the right.
                        px[0] = 41 + b_size * i + space;
                        py[0] = 359 - (int) (percentage_of_elec[i] * 1.2);

                        px[1] = 41 + b_size * (i + 1) + space;
                        py[1] = 359 - (int) (percentage_of_elec[i] * 1.2);

                        px[2] = 41 + b_size * (i + 1) + x_shift + space;
                        py[2] = 351 - (int) (percentage_of_elec[i] * 1.2);

                        px[3] = 41 + b_size * i + x_shift + space;
                        py[3] = 351 - (int) (percentage_of_elec[i] * 1.2);

                        g.setColor(Color.yellow.darker());
                        g.fillPolygon(px, py, 4);
                        g.setColor(Color.black);
                        g.drawPolygon(px, py, 4);

                        px[0] = 41 + b_size * (i + 1) + space;
                        py[0] = 359 - (int) (percentage_of_elec[i] * 1.2);

                        px[1] = 41 + b_size * (i + 1) + space;
                        py[1] = 359;

                        px[2] = 41 + b_size * (i + 1) + x_shift + space;
                        py[2] = 351;

                        px[3] = 41 + b_size * (i + 1) + x_shift + space;
                        py[3] = 351 - (int) (percentage_of_elec[i] * 1.2);

                        g.setColor(Color.yellow.darker());
                        g.fillPolygon(px, py, 4);
                        g.setColor(Color.black);
                        g.drawPolygon(px, py, 4);


                        // The total chart repeats both faces two chart widths to the right, using
                        // percentage_of_total.
                        px[0] = 41 + b_size * i + space * 2;
                        py[0] = 359 - (int) (percentage_of_total[i] * 1.2);

                        px[1] = 41 + b_size * (i + 1) + space * 2;
                        py[1] = 359 - (int) (percentage_of_total[i] * 1.2);

                        px[2] = 41 + b_size * (i + 1) + x_shift + space * 2;
                        py[2] = 351 - (int) (percentage_of_total[i] * 1.2);

                        px[3] = 41 + b_size * i + x_shift + space * 2;
                        py[3] = 351 - (int) (percentage_of_total[i] * 1.2);

                        g.setColor(Color.yellow.darker());
                        g.fillPolygon(px, py, 4);
                        g.setColor(Color.black);
                        g.drawPolygon(px, py, 4);


                        px[0] = 41 + b_size * (i + 1) + space * 2;
                        py[0] = 359 - (int) (percentage_of_total[i] * 1.2);

                        px[1] = 41 + b_size * (i + 1) + space * 2;
                        py[1] = 359;

                        px[2] = 41 + b_size * (i + 1) + x_shift + space * 2;
                        py[2] = 351;

                        px[3] = 41 + b_size * (i + 1) + x_shift + space * 2;
                        py[3] = 351 - (int) (percentage_of_total[i] * 1.2);

                        g.setColor(Color.yellow.darker());
                        g.fillPolygon(px, py, 4);
                        g.setColor(Color.black);
                        g.drawPolygon(px, py, 4);

                        // Front faces come after this bar's top and side faces, so they cover the
                        // polygon edges that meet the front. The drawRect outline is applied after
                        // the title is drawn.
                        g.setColor(Color.yellow);
                        g.fillRect(41 + b_size * i, 359 - (int) (percentage_of_gas[i] * 1.2), b_size, (int) (percentage_of_gas[i] * 1.2));

                        // Leader line from the gas bar's top up to row 30+15*i, so each title sits
                        // 15 px below the previous one. It is drawn in yellow because the colour
                        // is still the one set for the fill above.
                        g.drawLine(41 + b_size * i + 15,
                                355 - (int) (percentage_of_gas[i] * 1.2),
                                41 + b_size * i + 15,
                                30 + i * 15);

                        g.drawLine(41 + b_size * i + 15,
                                30 + i * 15,
                                41 + b_size * i + 15 + 50,
                                30 + i * 15);
                        g.setColor(Color.black);
                        // The title starts 10 px past the end of the 50 px horizontal leader.
                        g.drawString(title[i], 41 + b_size * i + 15 + 60, 30 + i * 15 + 2);

                        g.drawRect(41 + b_size * i, 359 - (int) (percentage_of_gas[i] * 1.2), b_size, (int) (percentage_of_gas[i] * 1.2));
                        g.setColor(Color.yellow);
                        g.fillRect(41 + b_size * i + space, 359 - (int) (percentage_of_elec[i] * 1.2), b_size, (int) (percentage_of_elec[i] * 1.2));
                        g.setColor(Color.black);
                        g.drawRect(41 + b_size * i + space, 359 - (int) (percentage_of_elec[i] * 1.2), b_size, (int) (percentage_of_elec[i] * 1.2));

                        g.setColor(Color.yellow);
                        g.fillRect(41 + b_size * i + 2 * space, 359 - (int) (percentage_of_total[i] * 1.2), b_size, (int) (percentage_of_total[i] * 1.2));
                        g.setColor(Color.black);
                        g.drawRect(41 + b_size * i + 2 * space, 359 - (int) (percentage_of_total[i] * 1.2), b_size, (int) (percentage_of_total[i] * 1.2));

                        // Split line marking the gas share of the total bar
                        int T_Z = (int) (percentage_of_total[i] * 1.2 * ((double) cost_of_gas[i] / (double) (cost_of_gas[i] + cost_of_elec[i])));
                        // T_Z is the gas part of the total bar's height. With gas 600, electricity
                        // 400 and a total of 100%, it is 120*600/1000 = 72 px, so the line is at y
                        // 287. If both costs are 0, the division gives NaN, which casts to 0 and
                        // puts the line on the baseline.
                        g.drawLine(41 + b_size * i + 2 * space, 359 - T_Z, 41 + b_size * (i + 1) + 2 * space, 359 - T_Z);
                        // Carries the split line across the side face, 12 right and 8 up, matching
                        // that face's slant.
                        g.drawLine(41 + b_size * (i + 1) + 2 * space, 359 - T_Z, 53 + b_size * (i + 1) + 2 * space, 351 - T_Z);
                    }
		}
	}

    /**
     * Adds only a debug log before the normal Swing removal.
     */
    public void removeNotify() {
        Logger.debug.println(this,".removeNotify");
        super.removeNotify();
    }

    /**
     * Logs and always permits closing; no state is checked.
     */
    public boolean canClose() {
        Logger.debug.println(this,".canClose");
        return true;
    }

    /**
     * Logs and always answers false.
     */
    public boolean next() {
        Logger.debug.println(this,".next");
        return false;
    }
}
