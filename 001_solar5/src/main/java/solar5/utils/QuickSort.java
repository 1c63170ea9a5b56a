/*
 * Sorts in place, in ascending order, the inclusive index range low..high of an int array, a long
 * array, an int array paired with a second int array, or any sequence reached through a
 * Comparator's compare and exchange by index. Each public sort does nothing for a null or
 * one-element array or when low is not below high. Otherwise it calls a recursive sort0 that
 * partitions around the element at low and recurses on both sides. The checkSort methods scan a
 * range for adjacent equal keys.
 */
package solar5.utils;

import solar5.Logger;

public class QuickSort {

  /**
   * Takes the pivot from values[low]. The left cursor stops at the first value above the pivot and
   * the right cursor at the first value not above it, and such pairs are swapped until the cursors
   * meet. The final swap puts the pivot at hr, with values at or below it on its left and values
   * above it on its right; hr is returned.
   */
  private static final int partition(final int[] values, final int low, final int high) {
    int vl;
    int pivot;
    int lr;
    int hr;
    int temp;

    vl = values[low];
    pivot = vl;
    lr = low;
    hr = high;

    while (lr < hr) {
      // The lr < high bound stops the scan at the range end when every value is at most the pivot.
      while (values[lr] <= pivot && lr < high) {
        //Try a linear search from the left.
        ++lr;
      }

      while (values[hr] > pivot && hr > low) {
        //Try a linear search from the right.
        --hr;
      }

      if (lr < hr) {
        temp = values[lr];
        values[lr] = values[hr];
        values[hr] = temp;
      }
    }

    if (low != hr) {
      temp = values[low];
      values[low] = values[hr];
      values[hr] = temp;
    }

    return hr;
  }

  /**
   * Same partition as the single-array version, but each swap is repeated in others at the same
   * indexes so the two arrays stay paired; others must cover every index up to high.
   */
  private static final int partition(final int[] values, final int[] others, final int low, final int high) {
    int vl;
    int pivot;
    int lr;
    int hr;
    int temp;
    int tempOther;

    vl = values[low];
    pivot = vl;
    lr = low;
    hr = high;

    while (lr < hr) {
      while (values[lr] <= pivot && lr < high) {
        //Try a linear search from the left.
        ++lr;
      }

      while (values[hr] > pivot && hr > low) {
        //Try a linear search from the right.
        --hr;
      }

      if (lr < hr) {
        temp = values[lr];
        values[lr] = values[hr];
        values[hr] = temp;

        tempOther = others[lr];
        others[lr] = others[hr];
        others[hr] = tempOther;
      }
    }

    if (low != hr) {
      temp = values[low];
      values[low] = values[hr];
      values[hr] = temp;

      tempOther = others[low];
      others[low] = others[hr];
      others[hr] = tempOther;
    }

    return hr;
  }

  private static final int partition(final long[] values, final int low, final int high) {
    long vl;
    long pivot;
    int lr;
    int hr;
    long temp;

    vl = values[low];
    pivot = vl;
    lr = low;
    hr = high;

    while (lr < hr) {
      while (values[lr] <= pivot && lr < high) {
        //Try a linear search from the left.
        ++lr;
      }

      while (values[hr] > pivot && hr > low) {
        //Try a linear search from the right.
        --hr;
      }

      if (lr < hr) {
        temp = values[lr];
        values[lr] = values[hr];
        values[hr] = temp;
      }
    }

    if (low != hr) {
      temp = values[low];
      values[low] = values[hr];
      values[hr] = temp;
    }

    return hr;
  }

  /**
   * Index-based form of the same partition: compare(i, j) orders the elements at two indexes and
   * exchange swaps them. Elements are compared against the one at index low until the final
   * exchange moves it to hr.
   */
  private static final int partition(final int low, final int high, final Comparator comparator) {
    int pivot;
    int lr;
    int hr;

    pivot = low;
    lr = low;
    hr = high;

    while (lr < hr) {
      while (comparator.compare(lr, pivot) <= 0 && lr < high) {
        ++lr;
      }

      while (comparator.compare(hr, pivot) > 0 && hr > low) {
        --hr;
      }

      if (lr < hr) {
        comparator.exchange(lr, hr);
      }
    }

    if (low != hr) {
      comparator.exchange(low, hr);
    }

    return hr;
  }

  private static final void sort0(final int[] values, final int low, final int high) {
    int pivotIndex;
    int mid;
    int temp;
    int eq;

    if (low < high) {
      // Moving the middle element to low makes it the pivot, so an already sorted range splits
      // near its middle instead of at one end.
      mid = (low + high) >>> 1;
      temp = values[low];
      values[low] = values[mid];
      values[mid] = temp;

      pivotIndex = partition(values, low, high);

      // Gathers every value equal to the pivot into a block just left of pivotIndex, so the left
      // recursion skips them. Example: {3,1,3,2,3} partitions with pivotIndex 4, and this loop
      // turns it into {2,1,3,3,3} with eq 2, so only indexes 0..1 are sorted further.
      eq = pivotIndex;
      for (int index = pivotIndex - 1; index >= low; --index) {
        if (values[index] == values[pivotIndex]) {
          --eq;
          values[index] = values[eq];
          values[eq] = values[pivotIndex];
        }
      }

      sort0(values, low, eq - 1);
      sort0(values, pivotIndex + 1, high);
    }
  }

  private static final void sort0(final int[] values, final int[] others, final int low, final int high) {
    int pivotIndex;

    if (low < high) {
      pivotIndex = partition(values, others, low, high);

      sort0(values, others, low, pivotIndex - 1);
      sort0(values, others, pivotIndex + 1, high);
    }
  }

  private static final void sort0(final long[] values, final int low, final int high) {
    int pivotIndex;

    if (low < high) {
      pivotIndex = partition(values, low, high);

      sort0(values, low, pivotIndex - 1);
      sort0(values, pivotIndex + 1, high);
    }
  }

  private static final void sort0(final int low, final int high, final Comparator comparator) {
    int pivotIndex;

    if (low < high) {
      pivotIndex = partition(low, high, comparator);

      sort0(low, pivotIndex - 1, comparator);
      sort0(pivotIndex + 1, high, comparator);
    }
  }

  private static final void checkSort(final int[] values, final int low, final int high) {
    int duplicateCount = 0;
    int next = values[low];
    int last;

    for (int index = low + 1; index <= high; ++index) {
      last = next;
      next = values[index];

      if (last == next) {
        ++duplicateCount;
      }
    }
  }

  private static final void checkSort(final long[] values, final int low, final int high) {
    int duplicateCount = 0;
    long next = values[low];
    long last;

    for (int index = low + 1; index <= high; ++index) {
      last = next;
      next = values[index];

      if (last == next) {
        ++duplicateCount;
      }
    }
  }

  /**
   * Logs each index whose key equals the previous key as a duplicate and each index whose previous
   * key compares greater as unsorted, then logs the duplicate total.
   */
  private static final void checkSort(final int low, final int high, final Comparator comparator) {
    int duplicateCount = 0;
    int compare0;

    for (int index = low + 1; index <= high; ++index) {
      compare0 = comparator.compare(index - 1, index);

      if (compare0 == 0) {
        Logger.info.println(QuickSort.class, ".checkSort: duplicate key at " + index + ".");
        ++duplicateCount;
      } else {
        if (compare0 > 0) {
          Logger.info.println(QuickSort.class, ".checkSort: array is unsorted at " + index + ".");
        }
      }
    }

    Logger.info.println(QuickSort.class, ".checkSort(int, int, Comparator): " + duplicateCount + " duplicate keys found.");
  }

  /**
   * high is an inclusive index, so a full sort passes 0 and length - 1.
   */
  public static final void sort(final int[] values, final int low, final int high) {
    if (values != null && values.length > 1) {
      if (low < high) {
        sort0(values, low, high);
      }
    }
  }

  public static final void sort(final int[] values, final int[] others, final int low, final int high) {
    if (values != null && values.length > 1) {
      if (low < high) {
        sort0(values, others, low, high);
      }
    }
  }

  public static final void sort(final long[] values, final int low, final int high) {
    if (values != null && values.length > 1) {
      if (low < high) {
        sort0(values, low, high);
      }
    }
  }

  public static final void sort(final int low, final int high, final Comparator comparator) {
    if (low < high) {
      sort0(low, high, comparator);
    }
  }
}
