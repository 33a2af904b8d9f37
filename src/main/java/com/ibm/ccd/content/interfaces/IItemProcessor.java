/*
 * Called with preProcess, given a count, then with processItem for each item's id, primary key,
 * display value and ItemSecurity, then with postProcess; each may throw IOException.
 */
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.content.common.ItemSecurity;
import java.io.IOException;

public interface IItemProcessor {

	public void postProcess() throws IOException;
	public void preProcess(int count) throws IOException;
	public void processItem(int id, String pk, String displayValue, ItemSecurity itmSec) throws IOException;
}
