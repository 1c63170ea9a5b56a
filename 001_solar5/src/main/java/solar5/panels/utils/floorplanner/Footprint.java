package solar5.panels.utils.floorplanner;

/**
 * Footprint definition
 */
@Deprecated
class Footprint {
}
