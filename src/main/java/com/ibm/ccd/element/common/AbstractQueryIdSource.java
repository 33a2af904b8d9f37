/*
 * An id source backed by two queries supplied by subclasses: one that counts ids and one that
 * lists them. size() reads the count from the first value of the count query's result. getIds runs
 * a range-limited form of the listing query after checking the bounds.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IIdSource;

import common.db.IQuery;
import common.db.Int1DProcessor;
import common.error.AustinException;

public abstract class AbstractQueryIdSource implements IIdSource {

  public static final String copyright = "Licensed Material - Property of IBM " + //
      ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 " + //
      "- All Rights Reserved. US Government Users Restricted " + //
      "Rights - Use, duplication or disclosure restricted by " + //
      "GSA ADP Schedule Contract with IBM Corp.";

  public int size() throws AustinException
  {
    // Expects the count query to return at least one int and uses only the first.
    return ((int[]) getCountQuery().execute(Int1DProcessor.inst()))[0];
  }

  public int[] getIds(int start, int end) throws AustinException
  {
    // Bounds are checked before any query runs. A negative start fails with
    // IndexOutOfBoundsException.
    if (start < 0) throw new IndexOutOfBoundsException("[start: " + start + " end: " + end + "]");
    // Only an end below start is rejected, so an end equal to start passes the checks.
    if (end < start) throw new IllegalArgumentException("end must be > start [start: " + start
        + " end:" + end + "]");
    return (int[]) getQuery().getRangeQuery(start, end).execute(Int1DProcessor.inst());
  }

  /**
   * Runs the count query first and then the range query from 0 to that count.
   */
  public int[] getIds() throws AustinException
  {
    return getIds(0, size());
  }

  abstract public IQuery getCountQuery();

  abstract public IQuery getQuery();
}
