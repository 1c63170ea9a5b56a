package solar5.panels.utils.floorplanner;

/**
 * Corner definition
 */
@Deprecated
class Corner {
}
