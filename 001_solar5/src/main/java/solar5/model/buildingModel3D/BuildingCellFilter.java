package solar5.model.buildingModel3D;

/**
 * 指定された {@link Cellular} オブジェクトが受け入れ可能かチェックを行います。
 */
public interface BuildingCellFilter {
    /**
     * 指定された {@link Cellular} オブジェクトが受け入れ可能かチェックを行います。
     * @param cell チェック対象の {@link Cellular} オブジェクト。
     * @return チェックの結果。受け入れ可能な場合は <code>true</code> 、それ以外の場合は <code>false</code> 。
     */
    public boolean accept(Cellular cell);
}
