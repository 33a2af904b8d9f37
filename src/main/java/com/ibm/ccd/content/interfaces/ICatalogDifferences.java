/*
 * Returns, in a raw HashMap, the items of the difference type chosen by DiffTypeEnum, read through
 * the given context.
 */
package com.ibm.ccd.content.interfaces;

import common.context.AustinContext;
import common.enum_.gen.DiffTypeEnum;
import common.error.AustinException;
import java.util.HashMap;

public interface ICatalogDifferences {

	public HashMap getItems(AustinContext ctx, DiffTypeEnum enItemsType) throws AustinException;
}
