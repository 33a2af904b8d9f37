package com.ibm.ccd.envexpimp.common;

/**
 * An object whose import waits until the objects it depends on are imported: the file it is in
 * and its name. EnvObjectContainer tells two of them apart by toString().
 */
public class PendingImportObjInfo {

	public String sFilePath;
	public String sObjName;

	public PendingImportObjInfo(String sFilePath, String sObjName) {
		this.sFilePath = sFilePath;
		this.sObjName = sObjName;
	}

	/**
	 * This string is the identity EnvObjectContainer uses, so equal path and name mean the same
	 * object. The fields are public, so changing them after the object is stored changes its key.
	 */
	public String toString() {
		return sFilePath + ":" + sObjName;
	}
}
