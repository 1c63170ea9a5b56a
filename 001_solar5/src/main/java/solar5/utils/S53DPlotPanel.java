package solar5.utils;

/**
 * An empty, deprecated placeholder for the 3-D plot panel
 */
@Deprecated
class S53DPlotPanel
{
}
/* End of File */
