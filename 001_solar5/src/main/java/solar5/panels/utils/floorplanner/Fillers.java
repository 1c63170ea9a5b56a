package solar5.panels.utils.floorplanner;

import solar5.model.BuildingModel3D;
import solar5.model.buildingModel3D.BuildingCellGridRangeFiller;
import solar5.model.buildingModel3D.RoofBuildingCell;
import solar5.model.buildingModel3D.SimpleBuildingCell;

/**
 * Fillers used by floor planner's grid.
 */
class Fillers {

	/**
	 * Fill a floor with "erase".
	 */
	public static final BuildingCellGridRangeFiller eraseFiller = new SimpleFiller(SimpleBuildingCell.getDefaultBuildingCellInstance(), "Erase");

	/**
	 * Fill a floor with "Indoor/Floor/Building".
	 */
	public static final BuildingCellGridRangeFiller buildingFiller = new SimpleFiller(SimpleBuildingCell.getIndoorFloorBuildingCellInstance(), "Building");

	/**
	 * Fill a floor with "Open".<br>
	 * <b>Note:</b> The cell below must be habitable, otherwise the fill is aborted.
	 */
	public static final BuildingCellGridRangeFiller openFiller = new OpenFiller(SimpleBuildingCell.getIndoorOpenBuildingCellInstance(), "Open");

	/**
	 * Fill a floor with "Non Zone".
	 */
	public static final BuildingCellGridRangeFiller nonZoneFiller = new SimpleFiller(SimpleBuildingCell.getNonZoneBuildingCellInstance(), "Non Zone");

	/**
	 * Fill a floor with "Porch".
	 */
	public static final BuildingCellGridRangeFiller porchFiller = new SimpleFiller(SimpleBuildingCell.getOutdoorPorchBuildingCellInstance(), "Porch");

	/**
	 * Fill a floor with "Balcony".
	 */
	public static final BuildingCellGridRangeFiller balconyFiller = new SimpleFiller(SimpleBuildingCell.getOutdoorBalconyBuildingCellInstance(), "Balcony");

	/**
	 * Fill a floor with "Under Eaves".
	 */
	public static final BuildingCellGridRangeFiller underEavesFiller = new SimpleFiller(SimpleBuildingCell.getOutdoorUnderEavesBuildingCellInstance(), "Under Eaves");

	/**
	 * Fill a floor with "Garage".
	 */
	public static final BuildingCellGridRangeFiller garageFiller = new SimpleFiller(SimpleBuildingCell.getGarageBuildingCellInstance(), "Garage");

	/**
	 * Fill a floor with "Neighbor".
	 */
	public static final BuildingCellGridRangeFiller neighborFiller = new SimpleFiller(SimpleBuildingCell.getNeighborBuildingCellInstance(), "Neighbor");

	/**
	 * Fill a floor with "Paving".
	 */
	public static final BuildingCellGridRangeFiller pavingFiller = new SimpleFiller(SimpleBuildingCell.getOutdoorPavingBuildingCellInstance(), "Paving");

	/**
	 * Fill a floor with "Trees".
	 */
	public static final BuildingCellGridRangeFiller treesFiller = new SimpleFiller(SimpleBuildingCell.getOutdoorTreesBuildingCellInstance(), "Trees");

	/**
	 * Fill a floor with "Light Well".
	 */
	public static final BuildingCellGridRangeFiller lightWellFiller = new SimpleFiller(SimpleBuildingCell.getOutdoorLightWellBuildingCellInstance(), "LightWell");

	/**
	 * Fill a floor with "Flat Roof".
	 */
	public static final BuildingCellGridRangeFiller flatRoofFiller = new SimpleRoofFiller(RoofBuildingCell.getRoofFlatRoofBuildingCellInstance(), BuildingModel3D.ROOF_CELL_FILTER, "Flat Roof");

	/**
	 * Fill a floor with "Auto Roof". This roof has auto edges on all sides.
	 */
	public static final BuildingCellGridRangeFiller autoRoofFiller = new SimpleRoofFiller(RoofBuildingCell.getRoofAutomaticEdgesBuildingCellInstance(), BuildingModel3D.ROOF_CELL_FILTER, "Auto Roof");

	/**
	 * Fill a floor with "Hip Roof". This roof has fixed or no edges.
	 */
	public static final BuildingCellGridRangeFiller hipRoofFiller = new ComplexRoofFiller(
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofBackEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofLeftEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofFrontEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightAndBackEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofBackAndLeftEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofLeftAndFrontEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofFrontAndRightEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofBackAndFrontEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightBackAndFrontEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofBackLeftAndFrontEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightAndLeftEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightBackAndLeftEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightLeftAndFrontEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofAllEdgesFixedBuildingCellInstance(),
			BuildingModel3D.ROOF_CELL_FILTER, "Hip Roof");

	/**
	 * Fill a floor with "Gable -" roof. Lays in the (left to right) direction. This roof has auto, fixed or no edges.
	 */
	public static final BuildingCellGridRangeFiller lrGableRoofFiller = new ComplexRoofFiller(
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofBackEdgeAutoBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofFrontEdgeAutoBuildingCellInstance(),
			RoofBuildingCell.getRoofBackEdgeAutoBuildingCellInstance(),
			RoofBuildingCell.getRoofBackEdgeAutoBuildingCellInstance(),
			RoofBuildingCell.getRoofFrontEdgeAutoBuildingCellInstance(),
			RoofBuildingCell.getRoofFrontEdgeAutoBuildingCellInstance(),
			RoofBuildingCell.getRoofBackAndFrontEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofBackAndFrontEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofBackAndFrontEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofBackEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofFrontEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofBackAndFrontEdgesFixedBuildingCellInstance(),
			BuildingModel3D.ROOF_CELL_FILTER, "Gable -");

	/**
	 * Fill a floor with "Gable |" roof. Lays in the (front to back) direction. This roof has auto, fixed or no edges.
	 */
	public static final BuildingCellGridRangeFiller fbGableRoofFiller = new ComplexRoofFiller(
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightEdgeAutoBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofLeftEdgeAutoBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightEdgeAutoBuildingCellInstance(),
			RoofBuildingCell.getRoofLeftEdgeAutoBuildingCellInstance(),
			RoofBuildingCell.getRoofLeftEdgeAutoBuildingCellInstance(),
			RoofBuildingCell.getRoofRightEdgeAutoBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofLeftEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightAndLeftEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightAndLeftEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightAndLeftEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightAndLeftEdgesFixedBuildingCellInstance(),
			BuildingModel3D.ROOF_CELL_FILTER, "Gable |");

	/**
	 * Fill a floor with "Shed >" roof. The pitch faces right. This roof has fixed or no edges.
	 */
	public static final BuildingCellGridRangeFiller rightShedFiller = new ComplexRoofFiller(
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofRightEdgeFixedBuildingCellInstance(),
			BuildingModel3D.ROOF_CELL_FILTER, "Shed >");

	/**
	 * Fill a floor with "Shed ^" roof. The pitch faces up. This roof has fixed or no edges.
	 */
	public static final BuildingCellGridRangeFiller backShedFiller = new ComplexRoofFiller(
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofBackEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofBackEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofBackEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofBackEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofBackEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofBackEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofBackEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofBackEdgeFixedBuildingCellInstance(),
			BuildingModel3D.ROOF_CELL_FILTER, "Shed ^");

	/**
	 * Fill a floor with "Shed <" roof. The pitch faces left. This roof has fixed or no edges.
	 */
	public static final BuildingCellGridRangeFiller leftShedFiller = new ComplexRoofFiller(
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofLeftEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofLeftEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofLeftEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofLeftEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofLeftEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofLeftEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofLeftEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofLeftEdgeFixedBuildingCellInstance(),
			BuildingModel3D.ROOF_CELL_FILTER, "Shed <");

	/**
	 * Fill a floor with "Shed v" roof. The pitch faces down. This roof has fixed or no edges.
	 */
	public static final BuildingCellGridRangeFiller frontShedFiller = new ComplexRoofFiller(
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofFrontEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofFrontEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofFrontEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofFrontEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofFrontEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofFrontEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofNoEdgesFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofFrontEdgeFixedBuildingCellInstance(),
			RoofBuildingCell.getRoofFrontEdgeFixedBuildingCellInstance(),
			BuildingModel3D.ROOF_CELL_FILTER, "Shed v");

}
