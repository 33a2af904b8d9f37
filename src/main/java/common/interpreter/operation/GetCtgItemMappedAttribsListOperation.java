/*
 * Script operation that returns the spec map's ordered list of mapped attribute paths as a map
 * keyed by position.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISpecMap;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GetCtgItemMappedAttribsListOperation extends COperation {

	public static final String copyright 
		= "Licensed Material - Property of Acme , 5724-I68. "
		+ "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Acme Corp.";

	private static final String cvsHeader = 
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/GetCtgItemMappedAttribsListOperation.java#1 $";
	private static final String cvsTagName = 
		"$Name$";

	/* arguments */
	IOperation m_iopItemObj = null;

	protected void _init(ArrayList al)throws AustinException {
		m_iopItemObj = (IOperation)al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext)throws AustinException {
		HashMap hmRes = new HashMap();
		IItem item = (IItem)m_iopItemObj.invoke(hmContext);
				
		ISpecMap specmap = (ISpecMap)getVariable(hmContext,ScriptContextEnum.SPECMAP_ENUM.db);
		ArrayList alAttribsList = specmap.getOrderedMappedSpecAttributePathList();
		// A null list from the spec map gives an empty map rather than an error.
		if (null != alAttribsList) {
			for (int i=0;i<alAttribsList.size();i++) {	
				// Keys are the decimal index strings, so paths [a, b] become {"0"=a, "1"=b}. A
				// HashMap keeps no order, so callers must walk the keys "0", "1", and so on to
				// recover it.
				hmRes.put(new StringBuffer().append("").append(i).toString(),alAttribsList.get(i));
    			}
		}
		return hmRes;
	}

}
