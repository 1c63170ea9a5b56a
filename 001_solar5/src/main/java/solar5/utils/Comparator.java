/*
 * Index-based sort callbacks: compare two positions and swap their contents.
 */
package solar5.utils;

public interface Comparator {
    void exchange(int i, int j);
    int compare (int i, int j);
}
