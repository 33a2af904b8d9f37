/*
 * Script operation that collects the mapped attribute values of an item into a map from attribute
 * path to value string, following the spec map's ordered path list. When the script context holds
 * a spec map summary script, that script gets the item and the map, and its final value under the
 * destination key is returned. Otherwise the map is returned directly.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.AttrValue;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.engine.Script;
import common.interpreter.interfaces.IOperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GetCtgItemMappedAttribsOperation extends COperation {

	public static final String copyright 
		= "Licensed Material - Property of Acme , 5724-I68. " 
		+ "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " 
		+ "US Government Users Restricted Rights - Use, duplication or disclosure " 
		+ "restricted by GSA ADP Schedule Contract with Acme Corp.";

	private static final String cvsHeader = 
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/GetCtgItemMappedAttribsOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

	private static Logger logger = Logger.getLogger(GetCtgItemMappedAttribsOperation.class.getName());;

	/* arguments */
	IOperation m_iopItemObj = null;

	protected void _init(ArrayList al)throws AustinException {
		m_iopItemObj = (IOperation)al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext)throws AustinException {
		IItem item = (IItem)m_iopItemObj.invoke(hmContext);
				
		ISpecMap specmap = (ISpecMap)getVariable(hmContext,ScriptContextEnum.SPECMAP_ENUM.db);
		HashMap hmItemAttribs = new HashMap();
		Script summaryScript = (Script)getVariable(hmContext, ScriptContextEnum.SPECMAP_SCRIPT_ENUM.db);
		// only the ordered mapped attribute paths that have a value are added
		ArrayList al = specmap.getOrderedMappedSpecAttributePathList();
		for (int i=0;i<al.size();i++) {
			String sPath = (String)al.get(i);
			AttrValue sValue = item.getAttributeValueForMappedSpecAttributePath(specmap,sPath);
			if (null != sValue) {
				hmItemAttribs.put(sPath,sValue.toString());
			}  
		}

		// The script receives the collected map under SPECMAP_SCRIPT_DEST_ATTRIB_ENUM.db in a
		// fresh context map, so it can edit or replace the map without touching the caller's
		// context.
		if(summaryScript != null) {
			HashMap itmMapContext = new HashMap();
			itmMapContext.put("item", item);
			itmMapContext.put(ScriptContextEnum.SPECMAP_SCRIPT_DEST_ATTRIB_ENUM.db, hmItemAttribs);
			summaryScript.run((AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db), itmMapContext);
			// Whatever the script left under that key is returned, which may be a different object
			// from hmItemAttribs, or null.
			return itmMapContext.get(ScriptContextEnum.SPECMAP_SCRIPT_DEST_ATTRIB_ENUM.db);
		}
		else
			return hmItemAttribs;
		
		
	}

}
