package solar5.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

/**
 * The colour legend of a 3-D plot: one swatch and value range per topographic
 * range of the plot's legend range, between the plot's header and footer texts.
 */
final class S5Legend {

    private static final int ICON_WIDTH = 30;
    private static final int ICON_HEIGHT = 14;
    private static final int INSET = 4;
    private static final String SEPARATOR = " - ";

    private final S53DPlotJOGLEventListenerModel _model;

    S5Legend(final S53DPlotJOGLEventListenerModel model) {
        _model = model;
    }

    /**
     * Nothing lays out a component that is not shown. Each container is laid out before its
     * children, so children have their sizes first.
     */
    private static void layOut(final Component component) {
        if (component instanceof Container) {
            final Container container = (Container) component;
            container.doLayout();
            for (final Component child : container.getComponents()) {
                layOut(child);
            }
        }
    }

    /**
     * @return the legend component, sized to its preferred size and laid out, to be painted
     *         into a graphics context without being shown on screen
     */
    JComponent getComponentForOffscreenDrawing() {
        final S53DPlotDataModel plotDataModel = _model.getPlotDataModel();
        // Without a plot data model the legend has no ranges and no header or footer.
        final List<S5TopoRange> topoRanges = plotDataModel != null
                ? Arrays.asList(plotDataModel.createTopoRanges(_model.getLegendRange()))
                : Collections.<S5TopoRange>emptyList();
        final String headerText = plotDataModel != null ? plotDataModel.getLegendHeaderText() : null;
        final String footerText = plotDataModel != null ? plotDataModel.getLegendFooterText() : null;
        final NumberFormat numberFormat = NumberFormat.getNumberInstance();
        // Values are shown in the default locale with at most two decimals.
        numberFormat.setMaximumFractionDigits(2);
        final JComponent component = new LegendComponent(topoRanges, headerText, footerText, ICON_WIDTH, ICON_HEIGHT,
                new Insets(0, INSET, INSET, INSET), SEPARATOR, numberFormat);
        component.setFont(_model.getFont());
        // doLayout works from the current size, so the size is set first.
        component.setSize(component.getPreferredSize());
        layOut(component);
        return component;
    }
}
