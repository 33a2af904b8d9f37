package com.ibm.ccd.element.interfaces;

import common.enum_.gen.SortingOrderEnum;

public interface IEntryIdSource extends IIdSource {

	public void setSortParameters(String attrToSortOn, SortingOrderEnum order);
}
