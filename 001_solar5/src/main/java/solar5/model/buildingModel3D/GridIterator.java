/*
 * Callback interface with a per-row hook and a per-cell hook taking the cell and its x, y; both
 * return a boolean.
 */
package solar5.model.buildingModel3D;

public interface GridIterator {

  boolean startRow(int y);

  boolean iterateOn(Object cell, int x, int y);
}
