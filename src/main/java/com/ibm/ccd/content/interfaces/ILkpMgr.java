/*
 * Returns lookup tables by id or name, either plain or at a version id, and returns or creates
 * mutable ones by name; initContext supplies the context.
 */
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.ISpec;
import common.context.AustinContext;
import common.error.AustinException;

public interface ILkpMgr {

	public ILookupTable getById(int sLkpId) throws AustinException;
	public ILookupTable getById(int sLkpId, int versionId) throws AustinException;
	public ILookupTable getByName(String name) throws AustinException;
	public ILookupTable getByName(String sLkpName, int versionId) throws AustinException;
	public IMutableLookupTable getMutableByName(String sLkpName) throws AustinException;
	public void initContext(AustinContext ctx);
	/**
	 * Takes a name, a spec and a type string.
	 */
	public IMutableLookupTable newLookupTable(String sLkpName, ISpec sSpec, String sLkpType) throws AustinException;
}
