/*
 * Builds a SpringLayout panel with an empty titled panel on the left and, on the right, an
 * S5ListTextPanel filled with a fixed numbered list of design strategies.
 */
package solar5.panels.Basic;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import solar5.panels.utils.Solar5DataIntegrity;
import solar5.utils.S5ListTextPanel;

class TestPanel2 extends JPanel
{
	/**
	 * Each item sits on its own line and starts with a number, a period and a tab. The panel below
	 * receives "10. ", the label of the last item.
	 */
	String testText= "CLIMATE ZONE 1: Energy Efficient Design Strategies\n" +
		"Overcast Coastal Climate, Cool all Year Round (like Arcata)\n" +
		"1.\tCompact building form, squarish floorplan, multiple stories, pitched roof (to minimize surface to floor area ratio).\n" +
		"2.\tRaised floor well insulated, because slab is no benefit for thermal storage (small day-to-night temperature differences).\n" +
		"3.\tWindows can be unshaded and face in any direction because there is little benefit from passive solar heating, so maximize daylighting and view.\n" +
		"4.\tThis is one of the best climates for using skylights to illuminate interior spaces (up to about 5% of floor area).\n" +
		"5.\tGlazing should emphasize insulation (minimize U-factor) because conductive heat loss has more impact than radiation gain or loss (Low E glass might not be cost effective).\n" +
		"6.\tTightly seal building to minimize infiltration and eliminate drafts, especially in windy sites (house wrap, weather stripping,  good window construction, and duct sealing)\n" +
		"7.\tInsulating blinds or heavy draperies will help reduce night time heat losses\n" +
		"8.\tGood insulation will help retain internal gains from lights and equipment.\n" +
		"9.\tAir conditioning not needed with good energy efficient building design (a small whole-house fan should suffice)\n" +
		"10.\tKeep building small and efficient, excessive floor area wastes energy.";
	TestPanel2(String title, Solar5DataIntegrity sdi)
	{
		final SpringLayout layout = new SpringLayout();
		setLayout(layout);
		System.err.println(this);
		final Dimension defaultSmall = new Dimension(100, 100);
		final Dimension defaultMedium = new Dimension(500, 450);
		final Dimension defaultSize = new Dimension(600, 450);
		final JPanel areaLeft = new JPanel();
		areaLeft.setBorder(BorderFactory.createTitledBorder("Left"));
		final S5ListTextPanel areaRight = new S5ListTextPanel(testText, "10. ", 8, 8, 4, 0);
		areaRight.setBorder(BorderFactory.createTitledBorder("Right"));
		add(areaLeft);
		add(areaRight);
		// SpringLayout sets the first edge to the reference edge plus the pad, so each of these
		// constraints puts its edge 10 pixels east or south of the reference. areaRight's west
		// edge has no constraint, so its width comes from its preferred size, and areaLeft
		// stretches to meet it.
		layout.putConstraint("West", areaLeft, 10, "West", this);
		layout.putConstraint("East", areaLeft, 10, "West", areaRight);
		layout.putConstraint("East", areaRight, 10, "East", this);
		layout.putConstraint("North", areaLeft, 10, "North", this);
		layout.putConstraint("South", areaLeft, 10, "South", this);
		layout.putConstraint("North", areaRight, 10, "North", this);
		layout.putConstraint("South", areaRight, 10, "South", this);
	}
}
