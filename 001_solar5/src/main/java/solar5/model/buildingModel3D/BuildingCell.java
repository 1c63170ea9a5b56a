/*
 * Holds one grid cell of a building model: a kind, a zone, a byte of per-face flags and five
 * elevations (a centre plus four corners), all stored as bytes in final fields. Static helpers
 * convert between the signed byte storage and unsigned 0–255 integers or 0.0–1.0 fractions.
 * Equality and hashing use only the eight byte fields, so cells built separately with the same
 * contents can stand in for each other as hash keys. A transient serial number, drawn from a
 * shared static counter at construction and again at deserialization, appears only in the debug
 * strings.
 */
package solar5.model.buildingModel3D;

import heed.logging.Logger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Arrays;

/**
 * 建物のセルを表します。
 */
public class BuildingCell implements Cellular, Serializable {
    private static final long serialVersionUID = 6125430200552939867L;

    /**
     * Masks a sign-extended byte back to its unsigned value, e.g. byte -27 becomes 229.
     */
    private static final int UNSIGNED_BYTE_MASK = 0xFF;
    /**
     * Fractions in [0, 1) are multiplied by this and truncated, so the stored range 0–255 stands
     * for 0.0 up to 1.0.
     */
    private static final int DOUBLE_TO_BYTE_SCALE = 0xFF;
    private static final double BYTE_TO_DOUBLE_SCALE = 1.0 / DOUBLE_TO_BYTE_SCALE;

    /**
     * <code>byte</code> 型のゼロの値を示します。
     */
    public static final byte BYTE_ZERO = 0x0;

    // ------------------------------------------------------------

    /**
     * 基底となる値。
     */
    public static final int WALL_IDS_BASE = 0x0;

    /**
     * 前方の壁の ID。
     */
    public static final int FRONT_WALL_ID = WALL_IDS_BASE + 0x0;

    /**
     * 右の壁の ID。
     */
    public static final int RIGHT_WALL_ID = WALL_IDS_BASE + 0x1;

    /**
     * 後方の壁の ID。
     */
    public static final int BACK_WALL_ID = WALL_IDS_BASE + 0x2;

    /**
     * 左の壁の ID。
     */
    public static final int LEFT_WALL_ID = WALL_IDS_BASE + 0x3;

    /**
     * 壁の ID の数。
     */
    public static final int WALL_IDS_COUNT = 0x4;

    // ------------------------------------------------------------

    /**
     * 前方の壁を示す面コード。
     */
    public static final int FACE_FRONT  = FRONT_WALL_ID + 0x0;

    /**
     * 右の壁を示す面コード。
     */
    public static final int FACE_RIGHT  = FRONT_WALL_ID + 0x1;

    /**
     * 後方の壁を示す面コード。
     */
    public static final int FACE_BACK   = FRONT_WALL_ID + 0x2;

    /**
     * 左の壁を示す面コード。
     */
    public static final int FACE_LEFT   = FRONT_WALL_ID + 0x3;

    /**
     * すべての壁を示す面コードの配列。
     */
    public static final int WALL_FACES[] = new int [] { FACE_FRONT, FACE_RIGHT, FACE_BACK, FACE_LEFT };

    // ------------------------------------------------------------

    /**
     * 基底となる値。
     */
    public static final int FLAT_IDS_BASE = WALL_IDS_BASE + WALL_IDS_COUNT;

    /**
     * 底面の ID。
     */
    public static final int BOTTOM_FLAT_ID = 0x0;

    /**
     * 頂面の ID。
     */
    public static final int TOP_FLAT_ID = 0x1;

    /**
     * 平面の ID の数。
     */
    public static final int FLAT_IDS_COUNT = 0x2;

    // ------------------------------------------------------------

    /**
     * 底面を示す面コード。
     */
    public static final int FACE_BOTTOM = FLAT_IDS_BASE + BOTTOM_FLAT_ID;

    /**
     * 上面を示す面コード。
     */
    public static final int FACE_TOP = FLAT_IDS_BASE + TOP_FLAT_ID;

    // ------------------------------------------------------------

    /**
     * 任意の面を示す面コード。
     */
    public static final int FACE_ANY = -1;

    /**
     * 指定された面の名前を調べやすい形にして返します。
     * @param face 指定された面。
     * @return 面の名前と面コードからなる文字列。
     */
    public static String getFaceDebugName(int face) {
        // Codes matched by no case keep this name, but the number is still appended, e.g. 9 gives
        // "UNKNOWN (9)".
        String name = "UNKNOWN";

        // Walls take codes 0–3 and the flats follow at FLAT_IDS_BASE = 0 + 4, so BOTTOM is 4, TOP
        // is 5 and FACE_ANY is -1, which keeps every case label distinct.
        switch (face) {
	case FACE_ANY:
	    name = "ANY";
	    break;
	case FACE_FRONT:
	    name = "FRONT";
	    break;
	case FACE_RIGHT:
	    name = "RIGHT";
	    break;
	case FACE_BACK:
	    name = "BACK";
	    break;
	case FACE_LEFT:
	    name = "LEFT";
	    break;
	case FACE_BOTTOM:
	    name = "BOTTOM";
	    break;
	case FACE_TOP:
	    name = "TOP";
	    break;
        }

        name += " (" + face + ")";

        return name;
    }

    /**
     * <code>byte</code> 型の値を <code>int</code> 型に変換します。
     * @param byteValue 変換元の <code>byte</code> 型の値。
     * @return 変換後の <code>int</code> 型の値。
     */
    public static final int toInt(byte byteValue) {
	// The mask undoes sign extension, so results always lie in 0–255; byte -1 yields 255.
	return byteValue & UNSIGNED_BYTE_MASK;
    }

    /**
     * <code>double</code> 型の値を <code>byte</code> 型に変換します。
     * @param doubleValue 変換元の <code>double</code> 型の値。
     * @return 変換後の <code>byte</code> 型の値。
     */
    public static final byte toByte(double doubleValue) {
	int intValue;
	// Negative inputs clamp to 0 and inputs of 1.0 or more clamp to 255; NaN fails both
	// comparisons and also ends up as 255.
	if (doubleValue < 0.0) {
	    intValue = 0;
	} else if (doubleValue < 1.0) {
	    // Truncates toward zero, e.g. 0.5 * 255 = 127.5 gives 127; results above 127 become
	    // negative in the byte cast below, and toInt restores them.
	    intValue = (int) (doubleValue * DOUBLE_TO_BYTE_SCALE);
	} else {
	    intValue = DOUBLE_TO_BYTE_SCALE;
	}
	return (byte) intValue;
    }

    /**
     * <code>byte</code> 型の値を <code>double</code> 型に変換します。
     * @param byteValue 変換元の <code>byte</code> 型の値。
     * @return 変換後の <code>double</code> 型の値。
     */
    public static final double toDouble(byte byteValue) {
	// Inverse of toByte only up to its truncation: the byte 127 gives about 0.498 rather than 0.5,
	// and byte -1 is read as 255, the top of the range.
	return toInt(byteValue) * BYTE_TO_DOUBLE_SCALE;
    }

    // ------------------------------------------------------------

    /**
     * 次に取り得る通し番号の値。
     */
    private static int nextSerialNumber = 0;

    /**
     * 通し番号の値。
     */
    private transient int serialNumber;

    /**
     * 建物の種類。
     */
    private final byte kind;

    /**
     * ゾーン番号。
     */
    private final byte zone;

    /**
     * 面ごとのさまざまなフラグを保持します。
     */
    private final byte attributes;

    /**
     * 基準高さを表します。
     */
    private final byte centerElevation;

    /**
     * 前方左端の高さを表します。
     */
    private final byte frontLeftElevation;

    /**
     * 前方右端の高さを表します。
     */
    private final byte frontRightElevation;

    /**
     * 後方左端の高さを表します。
     */
    private final byte rearLeftElevation;

    /**
     * 後方右端の高さを表します。
     */
    private final byte rearRightElevation;

    // ------------------------------------------------------------

    /**
     * 建物の種類を返します。建物の種類を表す <code>byte</code> 型の値を返します。
     * @return 建物の種類を表す <code>byte</code> 型の値。
     */
    @Override
    public final byte getKind() {
	return kind;
    }

    /**
     * ゾーン番号を返します。ゾーン番号を表す <code>byte</code> 型の値を返します。
     * @return ゾーン番号を表す <code>byte</code> 型の値。
     */
    @Override
    public final byte getZone() {
	return zone;
    }

    /**
     * 面ごとのさまざまなフラグを保持します。面ごとのさまざまなフラグを表す <code>byte</code> 型の値を返します。
     * @return 面ごとのさまざまなフラグを表す <code>byte</code> 型の値。
     */
    @Override
    public final byte getAttributes() {
	return attributes;
    }

    // ------------------------------------------------------------

    /**
     * 基準高さを表します。基準高さを表す <code>byte</code> 型の値を返します。
     * @return 基準高さを表す <code>byte</code> 型の値。
     */
    @Override
    public final byte getCenterElevation() {
	return centerElevation;
    }

    /**
     * 前方左端の高さを表します。前方左端の高さを表す <code>byte</code> 型の値を返します。
     * @return 前方左端の高さを表す <code>byte</code> 型の値。
     */
    @Override
    public final byte getFrontLeftElevation() {
	return frontLeftElevation;
    }

    /**
     * 前方右端の高さを表します。前方右端の高さを表す <code>byte</code> 型の値を返します。
     * @return 前方右端の高さを表す <code>byte</code> 型の値。
     */
    @Override
    public final byte getFrontRightElevation() {
	return frontRightElevation;
    }

    /**
     * 後方左端の高さを表します。後方左端の高さを表す <code>byte</code> 型の値を返します。
     * @return 後方左端の高さを表す <code>byte</code> 型の値。
     */
    @Override
    public final byte getRearLeftElevation() {
	return rearLeftElevation;
    }

    /**
     * 後方右端の高さを表します。後方右端の高さを表す <code>byte</code> 型の値を返します。
     * @return 後方右端の高さを表す <code>byte</code> 型の値。
     */
    @Override
    public final byte getRearRightElevation() {
	return rearRightElevation;
    }

    /**
     * 後方左端の高さを表します。後方左端の高さを表す <code>byte</code> 型の値を返します。
     * @return 後方左端の高さを表す <code>byte</code> 型の値。
     */
    public final byte getBackLeftElevation() {
	// Returns the same field as getRearLeftElevation; back and rear name the same corner.
	return rearLeftElevation;
    }

    /**
     * 後方右端の高さを表します。後方右端の高さを表す <code>byte</code> 型の値を返します。
     * @return 後方右端の高さを表す <code>byte</code> 型の値。
     */
    public final byte getBackRightElevation() {
	// Returns the same field as getRearRightElevation.
	return rearRightElevation;
    }

    // ------------------------------------------------------------

    /**
     * {@link BuildingCell} オブジェクトを初期化します。
     * @param kind 建物の種類。
     * @param zone ゾーン番号。
     * @param attributes 面ごとのさまざまなフラグ。
     * @param centerElevation 基準高さ。
     * @param frontLeftElevation 前方左端の高さ。
     * @param frontRightElevation 前方右端の高さ。
     * @param rearLeftElevation 後方左端の高さ。
     * @param rearRightElevation 後方右端の高さ。
     */
    @SuppressWarnings("hiding")
    public BuildingCell(byte kind, byte zone, byte attributes,
			byte centerElevation,
			byte frontLeftElevation, byte frontRightElevation,
			byte rearLeftElevation, byte rearRightElevation) {
	// The bytes are stored as given; nothing checks their ranges or how the corners relate to the
	// centre elevation.
	this.kind = kind;
	this.zone = zone;
	this.attributes = attributes;
	this.centerElevation = centerElevation;
	this.frontLeftElevation = frontLeftElevation;
	this.frontRightElevation = frontRightElevation;
	this.rearLeftElevation = rearLeftElevation;
	this.rearRightElevation = rearRightElevation;

	// Post-increment hands out 0, 1, 2 and so on from the counter shared with readObject; the
	// number is not part of equals or hashCode, so cells with different serial numbers can still
	// be equal.
	serialNumber = nextSerialNumber++;
    }

    /**
     * {@link BuildingCell} オブジェクトを初期化します。
     * @param kind 建物の種類。
     * @param zone ゾーン番号。
     * @param attributes 面ごとのさまざまなフラグ。
     * @param elevation 基準高さ。
     */
    public BuildingCell(byte kind, byte zone, byte attributes, byte elevation) {
	// Flat cell: the one elevation is copied to the centre and to all four corners.
	this(kind, zone, attributes,
	     elevation,
	     elevation, elevation,
	     elevation, elevation);
    }

    /**
     * {@link BuildingCell} オブジェクトを初期化します。
     */
    public BuildingCell() {
	// All eight fields are zero; the serial number still advances.
	this(BYTE_ZERO, BYTE_ZERO, BYTE_ZERO, BYTE_ZERO);
    }

    /**
     * {@link BuildingCell} オブジェクトを初期化します。
     * @param cell 複写する {@link Cellular} オブジェクト。
     */
    public BuildingCell(Cellular cell) {
	// Copies values through the Cellular getters, so any implementation can be turned into a
	// BuildingCell; the copy gets its own serial number.
	this(cell.getKind(), cell.getZone(), cell.getAttributes(),
	     cell.getCenterElevation(),
	     cell.getFrontLeftElevation(), cell.getFrontRightElevation(),
	     cell.getRearLeftElevation(), cell.getRearRightElevation());
    }

    // ------------------------------------------------------------

    private final void readObject(ObjectInputStream inputStream)
	throws IOException, ClassNotFoundException {
	// Default reading restores the final byte fields, but the transient serial number would be
	// left at 0, so a fresh one is drawn from the same counter the constructors use.
	inputStream.defaultReadObject();
	serialNumber = nextSerialNumber++;
    }

    // ------------------------------------------------------------

    public boolean isHidesNeighbor() {
	return false;
    }

    public boolean isHeightStepped() {
	return false;
    }

    public int getSegmentType(int segment) {
	return 0;
    }

    public double findVolume(double x, double y) {
	return 0.0;
    }

    public double findArea(double x, double y, int face) {
	return 0.0;
    }

    public final double[] findNormalizedCoordinates(double left, double front,
						    double bottom,
						    double width, double depth,
						    double height,
						    double x, double y,
						    double z) {
	Logger.logEntering(this, "findNormalizedCoordinates",
			   "left: {0}, front: {1}, bottom: {2},"
			   + " width: {3}, depth: {4}, height: {5},"
			   + " x: {6}, y: {7}, z: {8}",
			   new Object[] { Double.valueOf(left),
					  Double.valueOf(front),
					  Double.valueOf(bottom),
					  Double.valueOf(width),
					  Double.valueOf(depth),
					  Double.valueOf(height),
					  Double.valueOf(x),
					  Double.valueOf(y),
					  Double.valueOf(z) });

	// x and y are divided by the box width and depth and shifted so the box centre is 0 and its
	// sides are ±0.5, while z is measured up from the bottom so the box spans 0 to 1; e.g. left
	// 10, width 4, x 12 gives 0.0, and bottom 0, height 10, z 5 gives 0.5.
	double coords[] = new double [] { (x - left) / width - 0.5,
					  (y - front) / depth - 0.5,
					  (z - bottom) / height };

	Logger.exiting(Arrays.toString(coords));

	return coords;
    }

    public boolean contains(double x, double y, double z) {
	return true;
    }

    // ------------------------------------------------------------

    /**
     * このクラスのインスタンスのハッシュコード値を計算します。
     * @return ハッシュコード値。
     */
    @Override
    public final int hashCode() {
	// XORs the eight fields, each sign-extended by Integer.hashCode. These are exactly the fields
	// fieldsEqual compares, so equal cells hash alike. Equal values cancel in pairs: a flat cell
	// with elevation e contributes e^e^e^e^e = e.
	int hashCode = new Integer(getKind()).hashCode()
	    ^ new Integer(getZone()).hashCode()
	    ^ new Integer(getAttributes()).hashCode()
	    ^ new Integer(getCenterElevation()).hashCode()
	    ^ new Integer(getFrontLeftElevation()).hashCode()
	    ^ new Integer(getFrontRightElevation()).hashCode()
	    ^ new Integer(getRearLeftElevation()).hashCode()
	    ^ new Integer(getRearRightElevation()).hashCode();
	return hashCode;
    }

    // ------------------------------------------------------------

    protected final boolean fieldsEqual(BuildingCell other) {
	// Compares the same eight bytes that hashCode mixes, leaving the serial number out.
	return (getKind() == other.getKind()
		&& getZone() == other.getZone()
		&& getAttributes() == other.getAttributes()
		&& getCenterElevation() == other.getCenterElevation()
		&& getFrontLeftElevation() == other.getFrontLeftElevation()
		&& getFrontRightElevation() == other.getFrontRightElevation()
		&& getRearLeftElevation() == other.getRearLeftElevation()
		&& getRearRightElevation() == other.getRearRightElevation());
    }

    /**
     * このクラスのインスタンスと引数のオブジェクトを比較します。このオブジェクトと指定されたオブジェクトが
     * 等価な場合には <code>true</code> 、そうでない場合には <code>false</code> を
     * 返します。
     * @param obj このクラスのインスタンスと比較するオブジェクト。
     * @return このクラスのインスタンスと比較するオブジェクトと等価であるなら
     *         <code>true</code> 、それ以外なら <code>false</code> 。
     */
    @Override
    public final boolean equals(Object obj) {
	// Accepts any BuildingCell, subclasses included, and because equals is final every subclass
	// also compares by these eight fields alone.
	return (this == obj
		|| (obj instanceof BuildingCell
		    && ((BuildingCell) obj).fieldsEqual(this)));
    }

    // ------------------------------------------------------------

    protected String briefParamString() {
	// Compact form for log lines: serial number, kind and zone each as a debug name plus raw
	// signed value, and attributes in unsigned decimal and hex; the elevations are left out.
	byte byteKind = getKind();
	byte byteZone = getZone();

	String s = ("SN=" + serialNumber
		    + ",K=" + SimpleBuildingCell.getDebugKindName(byteKind)
		    + "(" + byteKind + ")"
		    + ",Z=" + SimpleBuildingCell.getDebugZoneName(byteZone)
		    + "(" + byteZone + ")"
		    + ",A=" + toInt(attributes)
		    + "(" + "0x" + Integer.toHexString(toInt(attributes)));

	return s;
    }

    /**
     * BuildingCellHash entries use this bracketed brief form in their own brief strings.
     */
    public final String toBriefString() {
	return "[" + briefParamString() + "]";
    }

    // ------------------------------------------------------------

    protected String paramString() {
	// Full form; the attributes and the five elevations are printed as unsigned 0–255 values
	// through toInt.
	String s = ("serialNumber=" + serialNumber
		    + ",kind=" + SimpleBuildingCell.getDebugKindName(kind)
		    + ",zone=" + SimpleBuildingCell.getDebugZoneName(zone)
		    + ",attributes=" + toInt(attributes)
		    + "(" + "0x" + Integer.toHexString(toInt(attributes)) + ")"
		    + ",centerElevation=" + toInt(centerElevation)
		    + ",frontLeftElevation=" + toInt(frontLeftElevation)
		    + ",frontRightElevation=" + toInt(frontRightElevation)
		    + ",rearLeftElevation=" + toInt(rearLeftElevation)
		    + ",rearRightElevation=" + toInt(rearRightElevation));

	return s;
    }

    /**
     * このクラスのインスタンスの文字列表現を返します。インスタンスの状態を表す文字列を返します。
     * @return このクラスのインスタンスの文字列表現。
     */
    @Override
    public final String toString() {
	// Object.toString appends the hex of the overridden hashCode, so equal cells print the same
	// identifier; the serial number inside the brackets tells the instances apart.
	return super.toString() + "[" + paramString() + "]";
    }

    // ------------------------------------------------------------

}
