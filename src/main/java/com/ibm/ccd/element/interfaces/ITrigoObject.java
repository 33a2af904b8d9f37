/*
 * An object with an id and name that belongs to a company and a context. It reports its script
 * context type and reads and writes string attributes by name, either of which may throw
 * AustinException.
 */
package com.ibm.ccd.element.interfaces;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import java.util.Comparator;

public interface ITrigoObject extends IUnique {

	/**
	 * Orders trigo objects by id.
	 */
	public static class CompareITrigoObject implements Comparator {

		public int compare(Object o1, Object o2) {
			int id1 = ((ITrigoObject) o1).getId();
			int id2 = ((ITrigoObject) o2).getId();
			// Compares instead of subtracting, so ids far apart, such as Integer.MIN_VALUE and 1,
			// still give -1 rather than an overflowed positive result; ids 3 and 7 give -1, 7 and
			// 7 give 0.
			return (id1 < id2) ? -1 : ((id1 == id2) ? 0 : 1);
		}
	}


	public ScriptContextEnum getScriptContextType();
	public int getCompanyId();
	public AustinContext getContext();
	public String getAttributeValue(String attr_name) throws AustinException;
	public void setAttributeValue(String attr_name, String value) throws AustinException;
}
