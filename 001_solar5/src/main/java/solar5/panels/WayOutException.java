/*
 * Carries a panel id from the recalculation steps to the worker that switches to it.
 */
package solar5.panels;

class WayOutException extends Exception {
  private int wayOut;
  int getWayOut () {
    return wayOut;
  }
  WayOutException (int wayOut) {
    this.wayOut = wayOut;
  }
}
