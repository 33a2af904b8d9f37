/*
 * Abstract source of entry ids for one container, with sort settings kept as a node id, a database
 * type and an order. Subclasses supply size() and getIds(start, end), and the no-argument getIds
 * asks for the range from 0 to size().
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntryIdSource;

import common.context.AustinContext;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;

public abstract class AbstractEntryIdSource
extends AbstractIdSource
implements IEntryIdSource
{
  public final static String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  public AbstractEntryIdSource( AustinContext ctx, IContainer container ) {
    super( ctx );
    _container = container;
  }



  public int getSortingNodeId() {
    return _nodeId;
  }

  public SortingOrderEnum getSortingOrder() {
    return _sortOrder;
  }



  public IContainer getContainer() {
    return _container;
  }



  public int[] getIds() 
  throws AustinException 
  { return getIds(0, size()); }

  public abstract int size() throws AustinException;
  public abstract int[] getIds(int start, int end) 
  throws AustinException;

  /**
   * Stores the node id and its type here and passes the id to the parent as a decimal string, so
   * node 42 becomes "42".
   */
  public void setSortParameters(int nodeIdToSortOn, DbTypeEnum nodeIdOracleType, SortingOrderEnum order)
  {
    _nodeType = nodeIdOracleType;
    _nodeId = nodeIdToSortOn;
    
    super.setSortParameters("" + _nodeId, order);
  }


  /**
   * True once the order differs from UNDEFINED_ENUM; the order is read from the inherited
   * _sortOrder field.
   */
  public boolean isSortOrderDefined() {
    return _sortOrder != SortingOrderEnum.UNDEFINED_ENUM;
  }



  /**
   * INVALID_TYPE_ENUM here and -1 for _nodeId mean that no sort node has been set.
   */
  protected DbTypeEnum _nodeType = DbTypeEnum.INVALID_TYPE_ENUM;
  protected int _nodeId = -1;
  protected IContainer _container;
}
