/*
 * Defines the kind, zone and outside-attribute byte codes for building cells, a set of shared
 * prebuilt cells made from them, and predicates that classify a kind, zone or attribute code.
 * Static predicates work on raw bytes, and the instance versions read this cell's getKind, getZone
 * or getAttributes and pass the value on to them. Several tests compare a code's toInt rank
 * against a marker constant such as KIND_LAST_BUILT or ZONE_LAST_VALID, so where a code's value
 * sits decides its class. findVolume and findArea scale a caller's quantity by the cell's center
 * elevation. A transient debug label is added to the param strings.
 */
package solar5.model.buildingModel3D;

public class SimpleBuildingCell extends BuildingCell
{
  static final long serialVersionUID = -1978788352584780133L;

  /**
   * Size used by the Paving, Porch and Balcony cells below: the five-argument constructor copies
   * it into width, depth, height, centerOffset and centerElevation.
   */
  public static final byte BYTE_FOUR = (byte) 4;

  public static final byte KIND_SLAB = (byte) 0;

  public static final byte KIND_DECK = (byte) 1;

  public static final byte KIND_FLOOR = (byte) 2;

  public static final byte KIND_OPEN = (byte) 3;

  public static final byte KIND_ROOF = (byte) 4;

  public static final byte KIND_ROOF_UNDER_EAVES = (byte) 5;

  
  public static final byte KIND_LIGHT_WELL = (byte) 6;

  
  
  
  /**
   * Kind codes 59 to 63 sit far above the built range, so isBuiltKind (rank at or below
   * KIND_LAST_BUILT, 31) is false for earth, external, outside and null cells, while kinds 0 to 6
   * pass.
   */
  public static final byte KIND_EARTH = (byte) 60;

  public static final byte KIND_EXTERNAL = (byte) 59;

  public static final byte KIND_OUTSIDE = (byte) 62;

  /**
   * KIND_NULL (63) is the one named kind above KIND_LAST_VALID (62), which is what makes
   * isKindNull true for the null and non-zone cells.
   */
  public static final byte KIND_NULL  = (byte) 63;
  public static final byte KIND_LAST_BUILT = (byte) 31;
  public static final byte KIND_LAST_VALID = (byte) 62;


  /**
   * Zone codes are ranked with toInt against the LAST_ markers below, so a new zone's value
   * decides which of isHabitableZone, isEnclosedZone and isNullZone it satisfies; exact-match
   * tests such as isGarageZone ignore the ranking.
   */
  public static final byte ZONE_HABITABLE = (byte) 0;

  public static final byte ZONE_NON_ZONE =(byte)1;
  
  public static final byte ZONE_ATTIC   = (byte) -8;

  public static final byte ZONE_GARAGE    = (byte) -6;

  public static final byte ZONE_OUTDOORS = (byte) -2;

  public static final byte ZONE_NULL  = (byte) -1;

  
  public static final byte ZONE_LAST_HABITABLE = (byte)-9;

  public static final byte ZONE_LAST_ENCLOSED = (byte)-3;
  

  public static final byte ZONE_LAST_VALID = (byte)-2;
  
  public static final byte ZONE_ABOVE = (byte) -7;
  /**
   * Alias with the same value (-7), so the ZONE_EXTERNAL case in getDebugZoneName also names
   * ZONE_ABOVE; a separate case for ZONE_ABOVE would be a duplicate label.
   */
  public static final byte ZONE_EXTERNAL = ZONE_ABOVE;

  public static final byte ZONE_UNDER_FLOOR = (byte)-5;  

  public static final byte ZONE_CRAWL_SPACE = (byte)-4;

  /**
   * Shares the value -3 with ZONE_LAST_ENCLOSED, so it is the last zone that isEnclosedZone
   * accepts by rank.
   */
  public static final byte ZONE_SLAB_ON_GRADE = (byte)-3;
  
  /**
   * Outside attribute values only mean something for KIND_OUTSIDE cells; the isOutside checks also
   * test the kind because the same byte values are reused, e.g. the deprecated roof break bits 1,
   * 2 and 4 equal NATURAL, LAWN and TREES.
   */
  public static final byte ATTR_OUTSIDE_DEFAULT    = (byte) 0;

  public static final byte ATTR_OUTSIDE_NATURAL   = (byte) 1;

  public static final byte ATTR_OUTSIDE_LAWN    = (byte) 2;

  public static final byte ATTR_OUTSIDE_PAVEMENT    = (byte) 3;

  public static final byte ATTR_OUTSIDE_TREES    = (byte) 4;

  public static final byte ATTR_OUTSIDE_PORCH   = (byte) 5;

  public static final byte ATTR_OUTSIDE_BALCONY   = (byte) 6;
  
  public static final byte ATTR_OUTSIDE_UNDER_EAVES   = (byte) 7;
  
  
  @Deprecated
  public static final byte ATTR_ROOF = (byte) 0x80;
  @Deprecated
  public static final byte ATTR_ROOF_FRONT_BREAK = (byte)1;
  @Deprecated
  public static final byte ATTR_ROOF_REAR_BREAK = (byte)2;
  @Deprecated
  public static final byte ATTR_ROOF_LEFT_BREAK = (byte)4;
  @Deprecated
  public static final byte ATTR_ROOF_RIGHT_BREAK = (byte)8;
  

  /**
   * Shared prebuilt cells handed out by the get...Instance methods; each getter returns the same
   * object on every call, so all callers share it. Cells made with the four-argument constructor
   * get 0 for every dimension byte.
   */
  private static final SimpleBuildingCell indoorSlabBuildingCell = new SimpleBuildingCell(
    KIND_SLAB, ZONE_HABITABLE, (byte) 0, "Slab");

  private static final SimpleBuildingCell indoorDeckBuildingCell = new SimpleBuildingCell(
    KIND_DECK, ZONE_HABITABLE, (byte) 0, "Deck");


  private static final SimpleBuildingCell indoorFloorBuildingCell = new SimpleBuildingCell(
    KIND_FLOOR, ZONE_HABITABLE, (byte) 0, "Floor");

  private static final SimpleBuildingCell indoorOpenBuildingCell = new SimpleBuildingCell(
    KIND_OPEN, ZONE_HABITABLE, (byte) 0, "Open");

  private static final SimpleBuildingCell garageBuildingCell = new SimpleBuildingCell(
    KIND_SLAB, ZONE_GARAGE, (byte) 0, "Garage");
  
  private static final SimpleBuildingCell underFloorBuildingCell = new SimpleBuildingCell(
    KIND_OUTSIDE, ZONE_UNDER_FLOOR, ATTR_OUTSIDE_NATURAL, "Under Floor");

  private static final SimpleBuildingCell crawlSpaceBuildingCell = new SimpleBuildingCell(
    KIND_OUTSIDE, ZONE_CRAWL_SPACE, ATTR_OUTSIDE_NATURAL, "Crawl Space");

  private static final SimpleBuildingCell slabOnGradeBuildingCell = new SimpleBuildingCell(
    KIND_OUTSIDE, ZONE_SLAB_ON_GRADE, ATTR_OUTSIDE_NATURAL, "SlabOnGrade");

  private static final SimpleBuildingCell outdoorDefaultBuildingCell = new SimpleBuildingCell(KIND_OUTSIDE,
    ZONE_OUTDOORS, (byte)0, "Default");
    
  private static final SimpleBuildingCell outdoorNaturalBuildingCell = new SimpleBuildingCell(KIND_OUTSIDE,
    ZONE_OUTDOORS, (byte)1, "Natural");

  private static final SimpleBuildingCell outdoorLawnBuildingCell = new SimpleBuildingCell(KIND_OUTSIDE,
    ZONE_OUTDOORS, (byte) 2, "Lawn");

  static private final SimpleBuildingCell outdoorPavingBuildingCell = new SimpleBuildingCell(KIND_OUTSIDE,
    ZONE_OUTDOORS, (byte) 3, BYTE_FOUR, "Paving");

  private static final SimpleBuildingCell outdoorTreesBuildingCell = new SimpleBuildingCell(KIND_OUTSIDE,
    ZONE_OUTDOORS, (byte) 4, "Trees");

  private static final SimpleBuildingCell outdoorPorchBuildingCell = new SimpleBuildingCell(KIND_OUTSIDE,
    ZONE_OUTDOORS, (byte) 5, BYTE_FOUR, "Porch");

  private static final SimpleBuildingCell outdoorBalconyBuildingCell = new SimpleBuildingCell(KIND_OUTSIDE,
    ZONE_OUTDOORS, (byte) 6, BYTE_FOUR, "Balcony");

  private static final SimpleBuildingCell outdoorUnderEavesBuildingCell = new SimpleBuildingCell(KIND_OUTSIDE,
    ZONE_OUTDOORS, (byte) 7, "UnderEaves");

  private static final SimpleBuildingCell outdoorEarthBuildingCell = new SimpleBuildingCell(KIND_EARTH,
    ZONE_OUTDOORS,(byte)0, "Earth");

  private static final SimpleBuildingCell outdoorLightWellBuildingCell=new SimpleBuildingCell(KIND_LIGHT_WELL,
    ZONE_OUTDOORS,(byte)0,"LightWell");
  
  private static final SimpleBuildingCell externalBuildingCell = new SimpleBuildingCell(KIND_EXTERNAL, 
    ZONE_ABOVE, (byte)0, "External");
    
  /**
   * KIND_NULL with ZONE_NULL; returned by both getNeighborBuildingCellInstance and the deprecated
   * getNullBuildingCellInstance.
   */
  private static final SimpleBuildingCell nullBuildingCell = new SimpleBuildingCell(KIND_NULL,
    ZONE_NULL, (byte)0, "Null");

  /**
   * Same null kind as nullBuildingCell but zone ZONE_NON_ZONE (1), so isKindNull and
   * isHidesNeighbor are true for it while isZoneNonZone tells the two apart.
   */
  private static final SimpleBuildingCell nonZoneBuildingCell = new SimpleBuildingCell(KIND_NULL,
    ZONE_NON_ZONE, (byte)0, "NonZone");
  

  /**
   * Label for debug output only; it is transient, so default Java serialization does not write it
   * and a cell read back holds null here.
   */
  protected transient Object debugID;

  /**
   * Maps kind codes to short labels for logs; any code without a case, such as 40, comes back as
   * K_UNKNOWN(40).
   */
  static public String getDebugKindName(byte kind) {
    switch (kind) {
      case KIND_SLAB:
        return "K_SLAB";
      case KIND_DECK:
        return "K_DECK";
      case KIND_FLOOR:
        return "K_FLOOR";
      case KIND_OPEN:
        return "K_OPEN";
      case KIND_ROOF:
        return "K_ROOF";
      case KIND_ROOF_UNDER_EAVES:
        return "K_ROOF_UNDER_EAVES";
      case KIND_LIGHT_WELL:
        return "K_LIGHT_WELL";
      case KIND_EXTERNAL:
        return "K_EXTERNAL";
      case KIND_EARTH:
        return "K_EARTH";
      case KIND_OUTSIDE:
        return "K_OUTSIDE";
      case KIND_NULL:
       return "K_NULL";
      default:
        return "K_UNKNOWN(" + kind + ")";
    }
  }

  /**
   * Zone codes with no case, including ZONE_NON_ZONE, fall through to the default, so 1 gives
   * Z_UNKNOWN(1).
   */
  static public String getDebugZoneName(byte zone) {
    switch (zone) {
      case ZONE_HABITABLE:
        return "Z_HABITABLE";
      case ZONE_GARAGE:
        return "Z_GARAGE";
      case ZONE_CRAWL_SPACE:
        return "Z_CRAWL_SPACE";
      case ZONE_SLAB_ON_GRADE:
        return "Z_SLAB_ON_GRADE";
      case ZONE_OUTDOORS:
        return "Z_OUTDOORS";
      case ZONE_NULL:
        return "Z_NULL";
      case ZONE_EXTERNAL:
        return "Z_EXTERNAL";
      case ZONE_ATTIC:
        return "Z_ATTIC";
      case ZONE_UNDER_FLOOR:
        return "Z_UNDER_FLOOR";
      default:
        return "Z_UNKNOWN(" + zone + ")";
    }
  }

  final public static SimpleBuildingCell getIndoorSlabBuildingCellInstance() {
    return indoorSlabBuildingCell;
  }

  final public static SimpleBuildingCell getIndoorDeckBuildingCellInstance() {
    return indoorDeckBuildingCell;
  }

  final public static SimpleBuildingCell getIndoorFloorBuildingCellInstance() {
    return indoorFloorBuildingCell;
  }

  final public static SimpleBuildingCell getIndoorOpenBuildingCellInstance() {
    return indoorOpenBuildingCell;
  }


  final public static SimpleBuildingCell getGarageBuildingCellInstance() {
    return garageBuildingCell;
  }
  
  final public static SimpleBuildingCell getUnderFloorBuildingCellInstance() {
    return underFloorBuildingCell;
  }
  final public static SimpleBuildingCell getCrawlSpaceBuildingCellInstance() {
    return crawlSpaceBuildingCell;
  }

  final public static SimpleBuildingCell getSlabOnGradeBuildingCellInstance() {
    return slabOnGradeBuildingCell;
  }

  final public static SimpleBuildingCell getOutdoorDefaultBuildingCellInstance() {
    return outdoorDefaultBuildingCell;
  }

  final public static SimpleBuildingCell getOutdoorNaturalBuildingCellInstance() {
    return outdoorNaturalBuildingCell;
  }

  final public static SimpleBuildingCell getOutdoorLawnBuildingCellInstance() {
    return outdoorLawnBuildingCell;
  }

  final public static SimpleBuildingCell getOutdoorPavingBuildingCellInstance() {
    return outdoorPavingBuildingCell;
  }

  final public static SimpleBuildingCell getOutdoorTreesBuildingCellInstance() {
    return outdoorTreesBuildingCell;
  }

  final public static SimpleBuildingCell getOutdoorPorchBuildingCellInstance() {
    return outdoorPorchBuildingCell;
  }

  final public static SimpleBuildingCell getOutdoorBalconyBuildingCellInstance() {
    return outdoorBalconyBuildingCell;
  }

  final public static SimpleBuildingCell getOutdoorUnderEavesBuildingCellInstance() {
    return outdoorUnderEavesBuildingCell;
  }


  final public static SimpleBuildingCell getOutdoorEarthBuildingCellInstance() {
    return outdoorEarthBuildingCell;
  }

  final public static SimpleBuildingCell getOutdoorLightWellBuildingCellInstance(){
        return outdoorLightWellBuildingCell;
      }

  /**
   * Neighbor cells use the same object as the null cell, so isKindNull and isHidesNeighbor are
   * true for them.
   */
  final public static SimpleBuildingCell getNeighborBuildingCellInstance() {
    return nullBuildingCell;
  }  

  final public static SimpleBuildingCell getNonZoneBuildingCellInstance() {
    return nonZoneBuildingCell;
  }  
  
  @Deprecated
  final public static SimpleBuildingCell getNullBuildingCellInstance() {
    return nullBuildingCell;
  }

  /**
   * The default cell and the outdoor default cell are one object.
   */
  final public static SimpleBuildingCell getDefaultBuildingCellInstance() {
    return getOutdoorDefaultBuildingCellInstance();
  }  

  final public static SimpleBuildingCell getExternalBuildingCellInstance() {
    return externalBuildingCell;
  }


  /**
   * The cell below is the shared earth cell.
   */
  final public static SimpleBuildingCell getBelowBuildingCellInstance() {
    return getOutdoorEarthBuildingCellInstance();
  }


  /**
   * True when kind ranks at or below 31 under toInt; every floor, open, roof and light-well kind
   * (0 to 6) passes, and the kinds 59 to 63 do not.
   */
  final public static boolean isBuiltKind(byte kind) {
    return toInt(kind) <= toInt(KIND_LAST_BUILT);
  }

  final public static boolean isRoofKind(byte kind) {
    return (
      kind == KIND_ROOF
        || kind == KIND_ROOF_UNDER_EAVES
    );
  }
  
  final public static boolean isFloorKind(byte kind) {
    return (kind == KIND_FLOOR
        || kind == KIND_SLAB 
        || kind == KIND_DECK);        
  }
      
  final	public static boolean isOpenKind(byte kind) {
    return (kind == KIND_OPEN);
  }     

  final public static boolean isLightWellKind(byte kind){
    return (kind == KIND_LIGHT_WELL);
  }
    
  /**
   * A zone is null when it ranks past ZONE_LAST_VALID; isHabitableZone and isEnclosedZone use the
   * same ranking against their own markers.
   */
  final public static boolean isNullZone(byte zone) {
    return toInt(zone) > toInt(ZONE_LAST_VALID);
  }

  final public static boolean isHabitableZone(byte zone) {
    return toInt(zone) <= toInt(ZONE_LAST_HABITABLE);
  }

  final public static boolean isEnclosedZone(byte zone) {
    return toInt(zone) <= toInt(ZONE_LAST_ENCLOSED);
  }

  final public static boolean isGarageZone(byte zone) {
    return zone == ZONE_GARAGE;
  }  

  final public static boolean isAtticZone(byte zone) {
    return (zone == ZONE_ATTIC);
  }

  final	public static boolean isOutdoorsZone(byte zone) {
    return (zone == ZONE_OUTDOORS);
  }  

  final	public static boolean isExternalZone(byte zone) {
    return (zone == ZONE_EXTERNAL);
  }
  
  final	public static boolean isZoneNonZone(byte zone) {
    return (zone == ZONE_NON_ZONE);
  }  

  /**
   * False only when kind is exactly KIND_ROOF or zone is exactly ZONE_OUTDOORS; every other
   * pairing, including KIND_ROOF_UNDER_EAVES, counts as inside.
   */
  final public static boolean isInsideKindAndZone(byte kind, byte zone) {
    return ((kind != KIND_ROOF)
            && (zone != ZONE_OUTDOORS));
  }
  
  /**
   * Accepts the porch, balcony and under-eaves values and checks the attribute byte alone, so pair
   * it with a KIND_OUTSIDE check, as isOutsideCoveredKindAndAttributes does.
   */
  final public static boolean isOutsideCoveredAttributes(byte attributes){
      return (attributes==ATTR_OUTSIDE_PORCH
              || attributes==ATTR_OUTSIDE_BALCONY
              || attributes==ATTR_OUTSIDE_UNDER_EAVES);
    }
  
  final public static boolean isOutsideCoveredKindAndAttributes(byte kind,byte attributes){
      return (kind==KIND_OUTSIDE
          && (isOutsideCoveredAttributes(attributes)));
    }
  
  /**
   * Subset of the covered attributes: porch and balcony, without under-eaves.
   */
  final public static boolean isOutsideWithFloorAttributes(byte attributes){
      return (attributes==ATTR_OUTSIDE_PORCH
              || attributes==ATTR_OUTSIDE_BALCONY);
  }
  
  /**
   * Uses KIND_LAST_VALID (62) as the cutoff, so only kinds ranked past it, such as KIND_NULL (63),
   * count as null.
   */
  final public boolean isKindNull() {
      return (toInt(getKind())>toInt(KIND_LAST_VALID));
  }

  final public boolean isZoneNull() {
    return isNullZone(getZone());
  }


  final public boolean isZoneNonZone() {
    return isZoneNonZone(getZone());
  }
  
  final public boolean isBuilt() {
    return isBuiltKind(getKind());
  }

  final public boolean isOpen() {
    return isOpenKind(getKind());
  }
  
  final public boolean isEnclosed() {
    return isEnclosedZone(getZone());
  }

  final public boolean isHabitable() {
    return isHabitableZone(getZone());
  }

  final public boolean isLightWell() {
	      return isLightWellKind(getKind());
	    }

  
  @Deprecated
  final public boolean isAttic() {
      return isAtticZone(getZone());
    }
  
  final public boolean isRoof() {
    return isRoofKind(getKind());
  }     

  final public boolean isGarage() {
    return isGarageZone(getZone());
  }

  final public boolean isUnderFloor() {
	  return (getZone()==ZONE_UNDER_FLOOR);
  }
  final public boolean isCrawlSpace() {
	  return (getZone()==ZONE_CRAWL_SPACE);
  }
  final public boolean isSlabOnGrade() {
	  return (getZone()==ZONE_SLAB_ON_GRADE);
  }
  
  final public boolean isExternal() {
    return isExternalZone(getZone());
  }

  /**
   * Plain negation of isEnclosed with no null-zone test of its own; isZoneNull is the separate
   * check for that.
   */
  final public boolean isOutdoorsIfNotZoneNull() {
    return !isEnclosed();
  }

  
  /**
   * Each of these outside tests needs both KIND_OUTSIDE and the attribute value, since a cell of
   * another kind may carry the same attribute byte with a different meaning.
   */
  final public boolean isOutsideDefault() {
    return (getKind() == KIND_OUTSIDE)
      && (getAttributes() == ATTR_OUTSIDE_DEFAULT);
  }

  final public boolean isOutsideNatural() {
    return (getKind() == KIND_OUTSIDE)
      && (getAttributes() == ATTR_OUTSIDE_NATURAL);
  }

  final public boolean isOutsideLawn() {
    return (getKind() == KIND_OUTSIDE)
      && (getAttributes() == ATTR_OUTSIDE_LAWN);
  }
  
  final public boolean isOutsidePaving() {
    return (getKind() == KIND_OUTSIDE)
      && (getAttributes() == ATTR_OUTSIDE_PAVEMENT);
  }
  final public boolean isOutsideTrees() {
    return (getKind() == KIND_OUTSIDE)
      && (getAttributes() == ATTR_OUTSIDE_TREES);
  }
  final public boolean isOutsidePorch() {
    return (getKind() == KIND_OUTSIDE)
      && (getAttributes() == ATTR_OUTSIDE_PORCH);
  }
  
  final public boolean isOutsideBalcony() {
    return (getKind() == KIND_OUTSIDE)
      && (getAttributes() == ATTR_OUTSIDE_BALCONY);
  }
  
    final public boolean isOutsideUnderEaves() {
      return (getKind() == KIND_OUTSIDE)
        && (getAttributes() == ATTR_OUTSIDE_UNDER_EAVES);
    }

  /**
   * Compares with the shared outdoor default cell through equals rather than ==.
   */
  final public boolean isDefaultBuildingCell() {
    return equals(getDefaultBuildingCellInstance());
  }

  /**
   * True for KIND_NULL cells (the null and non-zone cells) and for any built kind.
   */
  public boolean isHidesNeighbor() {
    return (getKind() == KIND_NULL)||isBuilt();
  }

  public double findVolume(double aVolume, double offsetRatio) {
    byte elevation = getCenterElevation();
    double ratio = (elevation != 0) ? toDouble(elevation) : 1.0;
    return ratio * aVolume * offsetRatio;
  }
  /**
   * Faces 0 to 3 scale the same way as findVolume; faces 4 and 5 ignore offsetRatio and elevation
   * and return aArea squared (3.0 gives 9.0); any other face index throws a RuntimeException
   * naming the class and the value.
   */
  public double findArea(double aArea, double offsetRatio, int aSurface) {
    switch (aSurface) {
      case 0:
      case 1:
      case 2:
      case 3:
        {
          byte elevation = getCenterElevation();
          double ratio = (elevation != 0) ? toDouble(elevation) : 1.0;
          return ratio * aArea * offsetRatio;
        }
      case 4:
      case 5:
        return aArea * aArea;
      default :
        throw new RuntimeException(
          getClass().getName()
            + ".findArea: Unexpected Argument Value: face: "
            + aSurface);
    }
  }

  final public Object getDebugID() {
    return debugID;
  }

  private final void setDebugID(Object aID) {
    debugID = aID;
  }

  /**
   * Full constructor: BuildingCell receives the kind, zone, attribute and dimension bytes, then
   * the debug label is kept here.
   */
  public SimpleBuildingCell(
    byte kind,
    byte zone,
    byte attributes,
    byte width,
    byte depth,
    byte height,
    byte centerOffset,
    byte centerElevation,
    Object debugID) 
  {
    super(
      kind,
      zone,
      attributes,
      width,
      depth,
      height,
      centerOffset,
      centerElevation);
    setDebugID(debugID);
  }

  /**
   * Copies one byte into width, depth, height, centerOffset and centerElevation alike, so
   * BYTE_FOUR gives a cell whose five dimension bytes are all 4.
   */
  public SimpleBuildingCell(
    byte kind,
    byte zone,
    byte attributes,
    byte aElevation,
    Object debugID) {
    this(
      kind,
      zone,
      attributes,
      aElevation,
      aElevation,
      aElevation,
      aElevation,
      aElevation,
      debugID);
  }

  /**
   * Sets every dimension byte to 0, so findVolume and findArea fall back to a ratio of 1.0.
   */
  public SimpleBuildingCell(byte kind, byte zone, byte attributes, Object debugID) {
    this(kind, zone, attributes, (byte) 0, debugID);

  }


  /**
   * Adds the debug label to the superclass summary; paramString below does the same for the full
   * form.
   */
  protected String briefParamString() {
    return super.briefParamString()+",D="+getDebugID();
  }


  protected String paramString() {
    return super.paramString()+",debugID="+debugID;
  }
}
