/*
 * Builds a color legend: an optional header label, then one GridBagLayout row per range with a
 * color swatch, the minimum, a separator and the maximum, then an optional footer label. Ranges
 * are shown in reverse of the given order. The header and footer fonts are sized relative to the
 * component font when the component is added to a displayable hierarchy.
 */
package solar5.utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

final class LegendComponent extends JComponent {

    /**
     * Points added to the component font size for the header; with the footer's -2, a 12-point
     * font gives a 14-point header and a 10-point footer.
     */
    private final static int HEADER_FONT_SIZE_DELTA =  2;

    private final static int FOOTER_FONT_SIZE_DELTA = -2;

    //-----------------------
    // implementation fields
    //-----------------------

    private final JLabel _headerLabel;
    private final JLabel _footerLabel;

    LegendComponent(final List<S5TopoRange> aTopoRanges, final String aHeaderText, final String aFooterText, final int anIconWidth, final int anIconHeight, final Insets aSpacerInsets, final String aSeparatorString, final NumberFormat aNumberFormat) {
        // Copy so reversing below does not modify the caller's list
        final List<S5TopoRange> topoRanges = new ArrayList<>(aTopoRanges);
        // The clones keep later changes the caller makes to its Insets or NumberFormat from
        // reaching this legend's layout and labels.
        final Insets iconInsets = (Insets) aSpacerInsets.clone();
        final NumberFormat numberFormat = (NumberFormat) aNumberFormat.clone();
        //
        this.setLayout(new GridBagLayout());
        // Template
        final GridBagConstraints anyRowConstraints = new GridBagConstraints();
        anyRowConstraints.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER makes the header and footer each fill a row of their own.
        anyRowConstraints.gridwidth = GridBagConstraints.REMAINDER;
        // Icon
        final GridBagConstraints iconConstraints = new GridBagConstraints();
        iconConstraints.anchor = GridBagConstraints.BASELINE;
        iconConstraints.fill = GridBagConstraints.HORIZONTAL;
        iconConstraints.insets = iconInsets;
        // Minimum
        final GridBagConstraints minimumConstraints = new GridBagConstraints();
        minimumConstraints.anchor = GridBagConstraints.BASELINE_TRAILING;
        minimumConstraints.fill = GridBagConstraints.HORIZONTAL;
        minimumConstraints.gridx = GridBagConstraints.RELATIVE;
        // Separator
        final GridBagConstraints separatorConstraints = new GridBagConstraints();
        separatorConstraints.anchor = GridBagConstraints.BASELINE;
        separatorConstraints.fill = GridBagConstraints.HORIZONTAL;
        separatorConstraints.gridx = GridBagConstraints.RELATIVE;
        // Maximum
        final GridBagConstraints maximumConstraints = new GridBagConstraints();
        maximumConstraints.anchor = GridBagConstraints.BASELINE_TRAILING;
        maximumConstraints.fill = GridBagConstraints.HORIZONTAL;
        // RELATIVE makes the maximum the next-to-last cell, leaving the blank label added with
        // REMAINDER to end each range row.
        maximumConstraints.gridwidth = GridBagConstraints.RELATIVE;
        // Blank row
        final GridBagConstraints blankRowConstraints = new GridBagConstraints();
        blankRowConstraints.fill = GridBagConstraints.HORIZONTAL;
        blankRowConstraints.gridwidth = GridBagConstraints.REMAINDER;
        //
        if(aHeaderText != null && !aHeaderText.isEmpty()) {
            _headerLabel = new JLabel(aHeaderText);
            this.add(_headerLabel, anyRowConstraints);
        } else {
            _headerLabel = null;
        }
        // Example: ranges given as low, mid, high are listed high, mid, low from the top.
        Collections.reverse(topoRanges);
        for(final S5TopoRange range : topoRanges) {
            // Each row adds five cells in order: swatch, minimum, separator, maximum and an empty
            // label that closes the row.
            this.add(new JLabel(new S5Icon(anIconWidth, anIconHeight, range.getColor(), Color.black)), iconConstraints);
            this.add(new JLabel(numberFormat.format(range.getMinimumValue()), SwingConstants.TRAILING), minimumConstraints);
            this.add(new JLabel(aSeparatorString), separatorConstraints);
            this.add(new JLabel(numberFormat.format(range.getMaximumValue()), SwingConstants.TRAILING), maximumConstraints);
            this.add(new JLabel(""), blankRowConstraints);
        }
        if(aFooterText != null && !aFooterText.isEmpty()) {
            _footerLabel = new JLabel(aFooterText);
            this.add(_footerLabel, anyRowConstraints);
        } else {
            _footerLabel = null;
        }
    }

    //---------
    // helpers
    //---------

    // Header and footer fonts are derived from this component's font once it is known
    @Override
    public final void addNotify() {
        // getFont can resolve from the parent here because addNotify runs once the component has
        // one; deriveFont changes only the size and keeps the style.
        final Font font = this.getFont();
        if (_headerLabel != null) {
            final Font boldFont = font.deriveFont(font.getSize2D() + HEADER_FONT_SIZE_DELTA);
            _headerLabel.setFont(boldFont);
        }
        if (_footerLabel != null) {
            final Font smallFont = font.deriveFont(font.getSize2D() + FOOTER_FONT_SIZE_DELTA);
            _footerLabel.setFont(smallFont);
        }
        super.addNotify();
    }
}
