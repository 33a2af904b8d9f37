/*
 * Returns the item's differences in a raw HashMap.
 */
package com.ibm.ccd.content.interfaces;

import common.error.AustinException;
import java.util.HashMap;

public interface IItemDifferences {

	public HashMap getDifferences() throws AustinException;
}
