/*
 * Orders PerfData rows for the performance tables by one of nine keys chosen at construction, with
 * order 0 giving descending order by swapping the operands. Numeric keys return the difference
 * cast to int and fall back to comparing names when the key values are equal.
 */
package com.ibm.ccd.perf.common;

import java.util.Comparator;

/**
 * Class is a comparator object used for sorting tables in performance pages
 */

class ComparePerf implements Comparator {

  /**
   * 0 name, 1 total, 2 count, 3 average time, 4 max, 5 min, 6 average database time, 7 database
   * share of total, and any other value means last time.
   */
  int whichKey;
  int order;

  public ComparePerf(int whichKey, int order) {
    this.whichKey = whichKey;
    this.order = order;
  }

  public boolean equals(Object ob1, Object ob2) {
    return compare(ob1, ob2) == 0;
  }

  public int compare(Object ob1, Object ob2) {

    PerfData pd1;
    PerfData pd2;

    // Swapping the operands reverses every key, the name tie-breaks included.
    if (order == 0) {
      pd1 = (PerfData) ob2;
      pd2 = (PerfData) ob1;
    }
    else {
      pd1 = (PerfData) ob1;
      pd2 = (PerfData) ob2;
    }

    if (whichKey == 0) {
      return pd1.name.compareTo(pd2.name);
    }

    if (whichKey == 1) {
      if ((pd1.total - pd2.total) == 0) {
        return pd1.name.compareTo(pd2.name);
      }
      else {
        return (int)(pd1.total - pd2.total);
      }
    }

    if (whichKey == 2) {
      if ((pd1.count - pd2.count) == 0) {
        return pd1.name.compareTo(pd2.name);
      }
      else {
        return (int)(pd1.count - pd2.count);
      }
    }

    if (whichKey == 3) {
      // Rows with no hits sort before rows with hits, which also keeps the division below from
      // dividing by zero.
      if (pd1.count == 0 || pd2.count == 0) {
        return (pd1.count == pd2.count) ? pd1.name.compareTo(pd2.name) : (pd1.count == 0 ? -1 : 1);
      }

      if ((pd1.total/pd1.count - pd2.total/pd2.count) == 0) {
        return pd1.name.compareTo(pd2.name);
      }
      else {
        // Integer averages: 250/4 is 62 and 90/2 is 45, giving 17, so with order 0 the 62 row
        // comes first.
        return (int)(pd1.total/pd1.count - pd2.total/pd2.count);
      }
    }

    if (whichKey == 4) {
      if ((pd1.max - pd2.max) == 0) {
        return pd1.name.compareTo(pd2.name);
      }
      else {
        return (int)(pd1.max - pd2.max);
      }
    }

    if (whichKey == 5) {
      if ((pd1.min - pd2.min) == 0) {
        return pd1.name.compareTo(pd2.name);
      }
      else {
        return (int)(pd1.min - pd2.min);
      }
    }

    if (whichKey == 6) {
      if (pd1.count == 0 || pd2.count == 0) {
        return (pd1.count == pd2.count) ? pd1.name.compareTo(pd2.name) : (pd1.count == 0 ? -1 : 1);
      }

      if ((int)(pd1.dbTotal/pd1.count - pd2.dbTotal/pd2.count) == 0) {
        return pd1.name.compareTo(pd2.name);
      }
      else {
        return (int)(pd1.dbTotal/pd1.count - pd2.dbTotal/pd2.count);
      }
    }

    if (whichKey == 7) {
      if (((float)pd1.dbTotal/pd1.total) == ((float)pd2.dbTotal/pd2.total)) {
        return pd1.name.compareTo(pd2.name);
      }
      else {
        // The share difference is scaled by 100 before truncation, so 0.40 against 0.25 gives 15.
        return (int) (100*((float)pd1.dbTotal/pd1.total - (float)pd2.dbTotal/pd2.total));
      }
    }
    //8
    else {
      if ((pd1.last - pd2.last) == 0) {
        return pd1.name.compareTo(pd2.name);
      }
      else {
        return (int)(pd1.last - pd2.last);
      }
    }
  }
}
