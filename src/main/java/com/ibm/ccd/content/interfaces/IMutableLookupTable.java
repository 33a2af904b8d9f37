/*
 * Extends ILookupTable with writes. addRowByOrder places a key and value at a column position,
 * guided by an update flag, and returns a List. update takes a script path, a doc path and a
 * params doc path and returns ScriptStats.
 */
package com.ibm.ccd.content.interfaces;

import common.error.AustinException;
import common.interpreter.util.ScriptStats;
import java.util.List;

public interface IMutableLookupTable extends ILookupTable {

	public List addRowByOrder(String key, String value, int colPosition, boolean updateFlag) throws AustinException;
	public int getColumnCount();
	public ScriptStats update(String sScriptPath, String sDocPath, String sParamsDocPath) throws AustinException;
}
