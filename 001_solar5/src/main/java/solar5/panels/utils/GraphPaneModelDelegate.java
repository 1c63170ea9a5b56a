/*
 * Callbacks through which GraphPaneModel reports its state to the view: camera projection,
 * translation, rotation and magnification; what fills the comparison area, whether a reason
 * message, a snapshot or comparison data with plot and legend ranges; later range-only updates;
 * and the solid-plot setting.
 */
package solar5.panels.utils;

import solar5.utils.S5Range;

interface GraphPaneModelDelegate
{
    void projectionChanged ( float fieldOfView, float nearClip, float farClip );

    void translationChanged ( float x, float y, float z );
    void rotationChanged ( float x, float y, float z );
    void magnificationChanged ( float m );

    void messageChanged ( String message );
    void snapshotChanged ( SnapshotModel snapshotModel );

    void comparisonPlotDataModelChanged ( PlotDataModel comparisonPlotDataModel,
                                          S5Range comparisonPlotRange,
                                          S5Range comparisonLegendRange );

    void comparisonPlotRangeChanged ( S5Range newComparisonPlotRange, S5Range newComparisonLegendRange );

    void comparisonLegendRangeChanged ( S5Range newComparisonLegendRange );

    void solidPlotsChanged ( boolean solidPlots );
}
