/*
 * Runs a zone-zero query on a building model at a caller-chosen cell size and writes what it
 * returns to the log. Whole-zone figures come first, then each building level's figures, then the
 * area and perimeter of six faces against four adjacent zone ids. Only the query and the level
 * count call into the model. Every other value is read from the returned ZoneInfo. Nothing is
 * returned or stored, so the log output is the only result.
 */
package solar5.model.buildingModel3D;

import solar5.Log;
import solar5.model.BuildingModel3D;
import solar5.model.buildingModel3D.ZoneInfoAccumulator.Face;
import solar5.model.buildingModel3D.ZoneInfoAccumulator.LevelInfo;
import solar5.model.buildingModel3D.ZoneInfoAccumulator.ZoneInfo;

/**
 * The class has no fields and one static method, so each call stands alone and shares no state
 * with other calls.
 */
public class ZoneQueryTest {
    
    /**
     * cellSize is passed unchanged to queryZoneZero and is not used anywhere else here. The
     * entering call and the exiting call at the end bracket the log output, but an exception from
     * any query would leave before exiting is logged.
     */
    public static void test(BuildingModel3D buildingModel3D, double cellSize) {
        Log.entering("buildingModel3D: {0}", buildingModel3D);
        // Everything below depends on this single query result, so it must happen first.
        ZoneInfo zoneInfo = buildingModel3D.queryZoneZero(cellSize);
        double modelWidth = zoneInfo.getWidth();
        // modelHeight is filled from getDepth and logged under the modelHeight label.
        double modelHeight = zoneInfo.getDepth();
        // Cell count is an int, while width, depth, area and volume are doubles.
        int modelCellCount = zoneInfo.getCellCount();
        double modelArea = zoneInfo.getArea();
        double modelVolume = zoneInfo.getVolume();
        Log.info("modelWidth: {0}", modelWidth);
        Log.info("modelHeight: {0}", modelHeight);
        Log.info("modelCellCount: {0}", modelCellCount);
        Log.info("modelArea: {0}", modelArea);
        Log.info("modelVolume: {0}", modelVolume);
        double[] levelWidth;
        double[] levelHeight;
        int[] levelCellCount;
        double[] levelArea;
        {
            // The arrays are sized from the model's level count, not from zoneInfo. A level that
            // zoneInfo has no data for keeps Java's default 0 or 0.0. For example, with three
            // levels where only 0 and 2 have info, index 1 stays 0 in all four arrays. The
            // enclosing braces keep levelCount scoped to this step.
            int levelCount = buildingModel3D.getBuildingLevelsCount();
            levelCellCount = new int[levelCount];
            levelWidth = new double[levelCount];
            levelHeight = new double[levelCount];
            levelArea = new double[levelCount];
            for(int levelIndex = 0; levelIndex < levelCount; levelIndex++) {
                // This line is logged for every index, including levels without info, so a gap
                // shows as a bare "level: n" line with no detail lines after it.
                Log.info("level: {0}", levelIndex);
                if(zoneInfo.hasLevelInfo(levelIndex)) {
                    // getLevelInfo is only reached after hasLevelInfo confirms the index, so it is
                    // never asked for a level the zone lacks.
                    LevelInfo levelInfo = zoneInfo.getLevelInfo(levelIndex);
                    levelWidth[levelIndex] = levelInfo.getWidth();
                    // levelHeight holds each level's getDepth value and is logged with the label
                    // levelDEpth.
                    levelHeight[levelIndex] = levelInfo.getDepth();
                    levelCellCount[levelIndex] = levelInfo.getCellCount();
                    levelArea[levelIndex] = levelInfo.getArea();
                    Log.info("  levelCellCount[{0}] : {1}", levelIndex, levelCellCount[levelIndex]);
                    Log.info("  levelWidth[{0}]     : {1}", levelIndex, levelWidth[levelIndex]);
                    Log.info("  levelDEpth[{0}]     : {1}", levelIndex, levelHeight[levelIndex]);
                    Log.info("  levelArea[{0}]      : {1}", levelIndex, levelArea[levelIndex]);
                }
            }
        }
        // zone ids: -6 garage, -5 under floor, -2 outdoors, -1 neighbour
        zoneInfo.hasZoneToZoneInfo((byte) -6);
        zoneInfo.hasZoneToZoneInfo((byte) -5);
        zoneInfo.hasZoneToZoneInfo((byte) -2);
        zoneInfo.hasZoneToZoneInfo((byte) -1);
        // Four zone ids times six faces times two measures make 48 queries. All of them run before
        // any is logged, so the queries and the log lines can be reordered separately. For each id
        // the six face areas are queried first, then the six perimeters.
        double garageFrontArea =  zoneInfo.getZoneFaceArea((byte) -6, Face.FRONT );
        double garageRearArea =  zoneInfo.getZoneFaceArea((byte) -6, Face.REAR );
        double garageLeftArea =  zoneInfo.getZoneFaceArea((byte) -6, Face.LEFT );
        double garageRightArea =  zoneInfo.getZoneFaceArea((byte) -6, Face.RIGHT );
        double garageBelowArea =  zoneInfo.getZoneFaceArea((byte) -6, Face.BELOW );
        double garageAboveArea =  zoneInfo.getZoneFaceArea((byte) -6, Face.ABOVE );
        // Perimeters use the same id and face pairs as the areas above, via getZoneFacePerimeter.
        double garageFrontPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -6, Face.FRONT );
        double garageRearPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -6, Face.REAR );
        double garageLeftPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -6, Face.LEFT );
        double garageRightPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -6, Face.RIGHT );
        double garageBelowPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -6, Face.BELOW );
        double garageAbovePerimeter =  zoneInfo.getZoneFacePerimeter((byte) -6, Face.ABOVE );
        // The same twelve queries are repeated for zone id -5.
        double underFloorFrontArea =  zoneInfo.getZoneFaceArea((byte) -5, Face.FRONT );
        double underFloorRearArea =  zoneInfo.getZoneFaceArea((byte) -5, Face.REAR );
        double underFloorLeftArea =  zoneInfo.getZoneFaceArea((byte) -5, Face.LEFT );
        double underFloorRightArea =  zoneInfo.getZoneFaceArea((byte) -5, Face.RIGHT );
        double underFloorBelowArea =  zoneInfo.getZoneFaceArea((byte) -5, Face.BELOW );
        double underFloorAboveArea =  zoneInfo.getZoneFaceArea((byte) -5, Face.ABOVE );
        double underFloorFrontPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -5, Face.FRONT );
        double underFloorRearPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -5, Face.REAR );
        double underFloorLeftPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -5, Face.LEFT );
        double underFloorRightPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -5, Face.RIGHT );
        double underFloorBelowPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -5, Face.BELOW );
        double underFloorAbovePerimeter =  zoneInfo.getZoneFacePerimeter((byte) -5, Face.ABOVE );
        // The same twelve queries are repeated for zone id -2.
        double outdoorsFrontArea =  zoneInfo.getZoneFaceArea((byte) -2, Face.FRONT );
        double outdoorsRearArea =  zoneInfo.getZoneFaceArea((byte) -2, Face.REAR );
        double outdoorsLeftArea =  zoneInfo.getZoneFaceArea((byte) -2, Face.LEFT );
        double outdoorsRightArea =  zoneInfo.getZoneFaceArea((byte) -2, Face.RIGHT );
        double outdoorsBelowArea =  zoneInfo.getZoneFaceArea((byte) -2, Face.BELOW );
        double outdoorsAboveArea =  zoneInfo.getZoneFaceArea((byte) -2, Face.ABOVE );
        double outdoorsFrontPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -2, Face.FRONT );
        double outdoorsRearPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -2, Face.REAR );
        double outdoorsLeftPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -2, Face.LEFT );
        double outdoorsRightPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -2, Face.RIGHT );
        double outdoorsBelowPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -2, Face.BELOW );
        double outdoorsAbovePerimeter =  zoneInfo.getZoneFacePerimeter((byte) -2, Face.ABOVE );
        // The same twelve queries are repeated for zone id -1. The variable prefix here is
        // neighbor, while the existing zone-id comment spells it neighbour.
        double neighborFrontArea =  zoneInfo.getZoneFaceArea((byte) -1, Face.FRONT );
        double neighborRearArea =  zoneInfo.getZoneFaceArea((byte) -1, Face.REAR );
        double neighborLeftArea =  zoneInfo.getZoneFaceArea((byte) -1, Face.LEFT );
        double neighborRightArea =  zoneInfo.getZoneFaceArea((byte) -1, Face.RIGHT );
        double neighborBelowArea =  zoneInfo.getZoneFaceArea((byte) -1, Face.BELOW );
        double neighborAboveArea =  zoneInfo.getZoneFaceArea((byte) -1, Face.ABOVE );
        double neighborFrontPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -1, Face.FRONT );
        double neighborRearPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -1, Face.REAR );
        double neighborLeftPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -1, Face.LEFT );
        double neighborRightPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -1, Face.RIGHT );
        double neighborBelowPerimeter =  zoneInfo.getZoneFacePerimeter((byte) -1, Face.BELOW );
        double neighborAbovePerimeter =  zoneInfo.getZoneFacePerimeter((byte) -1, Face.ABOVE );
        // The log interleaves area and perimeter face by face, while the queries above were
        // grouped by measure. Each label is padded so the colons line up in the output.
        Log.info("garageFrontArea          : {0}", garageFrontArea);
        Log.info("garageFrontPerimeter     : {0}", garageFrontPerimeter);
        Log.info("garageRearArea           : {0}", garageRearArea);
        Log.info("garageRearPerimeter      : {0}", garageRearPerimeter);
        Log.info("garageLeftArea           : {0}", garageLeftArea);
        Log.info("garageLeftPerimeter      : {0}", garageLeftPerimeter);
        Log.info("garageRightArea          : {0}", garageRightArea);
        Log.info("garageRightPerimeter     : {0}", garageRightPerimeter);
        Log.info("garageBelowArea          : {0}", garageBelowArea);
        Log.info("garageBelowPerimeter     : {0}", garageBelowPerimeter);
        Log.info("garageAboveArea          : {0}", garageAboveArea);
        Log.info("garageAbovePerimeter     : {0}", garageAbovePerimeter);
        // Log lines for zone id -5 follow the same face order: front, rear, left, right, below,
        // above.
        Log.info("underFloorFrontArea      : {0}", underFloorFrontArea);
        Log.info("underFloorFrontPerimeter : {0}", underFloorFrontPerimeter);
        Log.info("underFloorRearArea       : {0}", underFloorRearArea);
        Log.info("underFloorRearPerimeter  : {0}", underFloorRearPerimeter);
        Log.info("underFloorLeftArea       : {0}", underFloorLeftArea);
        Log.info("underFloorLeftPerimeter  : {0}", underFloorLeftPerimeter);
        Log.info("underFloorRightArea      : {0}", underFloorRightArea);
        Log.info("underFloorRightPerimeter : {0}", underFloorRightPerimeter);
        Log.info("underFloorBelowArea      : {0}", underFloorBelowArea);
        Log.info("underFloorBelowPerimeter : {0}", underFloorBelowPerimeter);
        Log.info("underFloorAboveArea      : {0}", underFloorAboveArea);
        Log.info("underFloorAbovePerimeter : {0}", underFloorAbovePerimeter);
        // Log lines for zone id -2 follow the same interleaved order.
        Log.info("outdoorsFrontArea        : {0}", outdoorsFrontArea);
        Log.info("outdoorsFrontPerimeter   : {0}", outdoorsFrontPerimeter);
        Log.info("outdoorsRearArea         : {0}", outdoorsRearArea);
        Log.info("outdoorsRearPerimeter    : {0}", outdoorsRearPerimeter);
        Log.info("outdoorsLeftArea         : {0}", outdoorsLeftArea);
        Log.info("outdoorsLeftPerimeter    : {0}", outdoorsLeftPerimeter);
        Log.info("outdoorsRightArea        : {0}", outdoorsRightArea);
        Log.info("outdoorsRightPerimeter   : {0}", outdoorsRightPerimeter);
        Log.info("outdoorsBelowArea        : {0}", outdoorsBelowArea);
        Log.info("outdoorsBelowPerimeter   : {0}", outdoorsBelowPerimeter);
        Log.info("outdoorsAboveArea        : {0}", outdoorsAboveArea);
        Log.info("outdoorsAbovePerimeter   : {0}", outdoorsAbovePerimeter);
        // Log lines for zone id -1 close the listing in the same order.
        Log.info("neighborFrontArea        : {0}", neighborFrontArea);
        Log.info("neighborFrontPerimeter   : {0}", neighborFrontPerimeter);
        Log.info("neighborRearArea         : {0}", neighborRearArea);
        Log.info("neighborRearPerimeter    : {0}", neighborRearPerimeter);
        Log.info("neighborLeftArea         : {0}", neighborLeftArea);
        Log.info("neighborLeftPerimeter    : {0}", neighborLeftPerimeter);
        Log.info("neighborRightArea        : {0}", neighborRightArea);
        Log.info("neighborRightPerimeter   : {0}", neighborRightPerimeter);
        Log.info("neighborBelowArea        : {0}", neighborBelowArea);
        Log.info("neighborBelowPerimeter   : {0}", neighborBelowPerimeter);
        Log.info("neighborAboveArea        : {0}", neighborAboveArea);
        Log.info("neighborAbovePerimeter   : {0}", neighborAbovePerimeter);
        // This pairs with the entering call at the start and is reached only if every query above
        // returned normally.
        Log.exiting();
    }

}
