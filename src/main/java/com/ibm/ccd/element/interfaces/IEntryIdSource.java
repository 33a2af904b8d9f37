/*
 * Adds sorting to IIdSource: the sort is on a node id, with that node's DbTypeEnum and a
 * SortingOrderEnum direction.
 */
package com.ibm.ccd.element.interfaces;

import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;

public interface IEntryIdSource extends IIdSource {

	public void setSortParameters(int nodeIdToSortOn, DbTypeEnum nodeIdOracleType, SortingOrderEnum order);
}
