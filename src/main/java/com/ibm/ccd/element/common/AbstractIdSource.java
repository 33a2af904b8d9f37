/*
 * Base class for id sources that keeps the context and optional sorting parameters and leaves
 * counting and range fetching to subclasses. getIds with no arguments asks for the range from 0 to
 * size(). The sort order starts undefined until setSortParameters supplies one.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IIdSource;

import common.context.AustinContext;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;

public abstract class AbstractIdSource implements IIdSource {
  public static final String copyright = "Licensed Material - Property of IBM " + //
      ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 " + //
      "- All Rights Reserved. US Government Users Restricted " + //
      "Rights - Use, duplication or disclosure restricted by " + //
      "GSA ADP Schedule Contract with IBM Corp.";

  protected AustinContext _ctx;

  /**
   * UNDEFINED_ENUM marks that no sort has been requested, and isSortOrderDefined tests against it.
   */
  protected SortingOrderEnum _sortOrder = SortingOrderEnum.UNDEFINED_ENUM;

  protected String _sql = null;

  protected String _sortAttr;

  /**
   * Sets the attribute and the order together, so a later call replaces both.
   */
  public void setSortParameters(String attrToSortOn, SortingOrderEnum order)
  {
    _sortAttr = attrToSortOn;
    _sortOrder = order;
  }

  public SortingOrderEnum getSortingOrder()
  {
    return _sortOrder;
  }

  public String getSortingAttribute()
  {
    return _sortAttr;
  }

  public AbstractIdSource(AustinContext ctx) {
    this._ctx = ctx;
  }

  public boolean isSortOrderDefined()
  {
    return _sortOrder != SortingOrderEnum.UNDEFINED_ENUM;
  }

  public abstract int size() throws AustinException;

  public abstract int[] getIds(int start, int end) throws AustinException;

  /**
   * Costs one size() call followed by one range fetch, and sees every id only if the count still
   * holds when the range is read.
   */
  public int[] getIds() throws AustinException
  {
    return this.getIds(0, this.size());
  }

}
