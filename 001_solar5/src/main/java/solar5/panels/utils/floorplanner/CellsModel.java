/*
 * Stores grid values in one flat byte array whose size is fixed at construction and fills it with
 * a starting value. Single writes, conditional writes and range fills act on the array directly
 * with no bounds checks of their own, so an index outside it throws
 * ArrayIndexOutOfBoundsException.
 */
package solar5.panels.utils.floorplanner;

import java.util.Arrays;

final class CellsModel {
  private final byte[] _data;

  @Override
  public final String toString() {
    return super.toString() + "[data=" + Arrays.toString(_data) + "]";
  }

  private CellsModel(final byte[] data) {
    _data = data;
  }

  private CellsModel(final int dataSize) {
    this(new byte[dataSize]);
  }

  CellsModel(final int dataSize, final byte cellValue) {
    this(dataSize);
    Arrays.fill(_data, cellValue);
  }

  final byte get(final int index) {
    return _data[index];
  }

  final void set(final int index, final byte cellValue) {
    _data[index] = cellValue;
  }

  /**
   * Writes only when the current value equals expected, and reports whether it did.
   */
  final boolean setIfDidEqual(final byte expected, final int index, final byte value) {
    final boolean contains = _data[index] == expected;
    if (contains) {
      _data[index] = value;
    }
    return contains;
  }

  final byte[] getRange(final int firstIndex, final int nextIndex) {
    return Arrays.copyOfRange(_data, firstIndex, nextIndex);
  }

  /**
   * Reports nextIndex - firstIndex as the count written, which is 0 for an empty range.
   */
  final int fillRange(final int firstIndex, final int nextIndex, final byte value) {
    for (int i = firstIndex; i < nextIndex; i++) {
      set(i, value);
    }
    return nextIndex - firstIndex;
  }

  final int fillRangeIfDidEqual(final byte expected, final int firstIndex, final int nextIndex,
                                final byte value) {
    int result = 0;
    for (int i = firstIndex; i < nextIndex; i++) {
      result += setIfDidEqual(expected, i, value)? 1 : 0;
    }
    return result;
  }

  /**
   * Builds one bracketed line per segment; for 6 values and segmentLength 3 the output is prefix,
   * the first three values, lineSeparator, the last three values, then suffix. Values past the
   * last full segment are left out, and a segmentLength of 0 throws ArithmeticException at the
   * division.
   */
  final String formatted(final StringBuilder sb, final String prefix, final String lineSeparator,
                         final String suffix,
                         final int segmentLength) {
    final StringBuilder b;
    {
      // A null builder is replaced by a fresh one; a given builder is appended to, and its whole
      // contents, including earlier text, are returned.
      if (sb == null) {
        b = new StringBuilder();
      } else {
        b = sb;
      }
    }

    b.append(prefix);

    {
      final byte[] row = Arrays.copyOfRange(_data, 0, segmentLength);
      b.append(Arrays.toString(row));
    }

    final int segmentCount = _data.length / segmentLength;
    for (int segment = 1; segment < segmentCount; segment++) {
      b.append(lineSeparator);
      final int first = segment * segmentLength;
      final byte[] segmentData = Arrays.copyOfRange(_data, first, first + segmentLength);
      b.append(Arrays.toString(segmentData));
    }

    b.append(suffix);
    return b.toString();
  }
}
