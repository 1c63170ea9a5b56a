package solar5.panels.utils;

/**
 * A general purpose animation interface.
 */
interface Animation {
	/**
	 * Receives the warped fraction of elapsed time; the last call always passes exactly 1.
	 */
	void animate(float proportionTarget);
}
