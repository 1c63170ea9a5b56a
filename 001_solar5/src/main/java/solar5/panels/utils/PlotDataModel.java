/*
 * Builds a 3D plot data model over the 12 by 25 table from PlotTableModel, passing fixed grid
 * sizes, row labels spread across 13 slots, hour labels, and the units and comment text taken from
 * the heat model. One constructor accepts a prebuilt table model and adds the sine value to the
 * description; the other builds the table model from the heat model itself.
 */
package solar5.panels.utils;

import solar5.server.SchemeHet;
import solar5.utils.S53DPlotDataModel;

final class PlotDataModel extends S53DPlotDataModel {
    private static final int WIDTH = 4;
    private static final int HEIGHT = 4;
    private static final int DEPTH = 1;
    
    private static final int PREFERRED_TOPO_TEXTURE_WIDTH = 256;
    
    
    /**
     * Needs at least four labels. Slots 3, 6, 9 and 12 get labels 0 to 3 and the rest stay null;
     * twelve-day models take their labels from TwelveDayLabelModel, all others use month labels.
     */
    private static String [] createRowNames(boolean is12DayDetectorModel, Solar5DataIntegrity sdi, int topoPlotId) {
       String [] labels = is12DayDetectorModel ? 
               TwelveDayLabelModel.createLabels(sdi, topoPlotId) : 
               MonthLabelModel.getMonthLabels();
       return new String [] {
           null, null, null, labels[0], 
           null, null, labels[1], 
           null, null, labels[2], 
           null, null, labels[3]
       };
    }
    
    /**
     * sinLatVal is used here only in the description text; the table model arrives already built.
     */
    PlotDataModel(PlotTableModel doorPlotTableModel, 
            HeatModel heatModel, boolean is12DayDetectorModel, S53DPlotDataModel.PlotMode plotMode, int topoPlotId, 
            SchemeHet hetero, Solar5DataIntegrity sdi, float sinLatVal) {
       super(doorPlotTableModel, plotMode, WIDTH, HEIGHT, DEPTH, 
           createRowNames(is12DayDetectorModel, sdi, topoPlotId),
           HourLabelModel.getHourLabels(), 
           heatModel.getUnitsString(is12DayDetectorModel, topoPlotId, sdi), 
           heatModel.getCommentString(topoPlotId, sdi),
           PREFERRED_TOPO_TEXTURE_WIDTH,
           "Model for schemeID: " + topoPlotId + " (" + sinLatVal + ")");
    }
    
    /**
     * Builds its own PlotTableModel from the same heat model, flag, plot id, hetero and sdi that
     * supply the labels and units.
     */
    PlotDataModel(
            final HeatModel heatModel, boolean is12DayDetectorModel, 
            S53DPlotDataModel.PlotMode plotMode, int topoPlotId, SchemeHet hetero, Solar5DataIntegrity sdi
    ) {

        super
           (
              new PlotTableModel
                 (
                    heatModel, is12DayDetectorModel, topoPlotId, 
                    hetero, sdi
                 ),
              plotMode, WIDTH, HEIGHT, DEPTH, 
              createRowNames(is12DayDetectorModel, sdi, topoPlotId),
              HourLabelModel.getHourLabels(), 
              heatModel.getUnitsString(is12DayDetectorModel, topoPlotId, sdi), 
              heatModel.getCommentString(topoPlotId, sdi),
              PREFERRED_TOPO_TEXTURE_WIDTH,
              "Model for schemeID: " + topoPlotId
           );
        
    } // constructor
    
}
