/*
 * Script operation that returns one mapped attribute value of an item as a string, given the item
 * and an attribute path in the destination spec of the spec map held in the script context. If the
 * spec map has a mapping script for the destination node at that path, the script runs with the
 * raw value, and its result is returned instead.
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

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

public class GetCtgItemMappedAttribOperation extends COperation {

	public static final String copyright 
		= "Licensed Material - Property of Acme , 5724-I68. " 
		+ "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " 
		+ "US Government Users Restricted Rights - Use, duplication or disclosure " 
		+ "restricted by GSA ADP Schedule Contract with Acme Corp.";

	private static final String cvsHeader = 
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/GetCtgItemMappedAttribOperation.java#1 $";
	private static final String cvsTagName = 
	"$Name$";

	private static Logger logger = Logger.getLogger(GetCtgItemMappedAttribOperation.class.getName());;

	/* arguments */
	IOperation m_iopItemObj = null;
	IOperation m_iopItemMappedAttribPathObj = null;

	protected void _init(ArrayList al)throws AustinException {
		// Exactly two arguments are read, in order: the item operation, then the operation
		// yielding the attribute path.
		m_iopItemObj = (IOperation)al.get(0);
		m_iopItemMappedAttribPathObj = (IOperation)al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext)throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		IItem item = (IItem)m_iopItemObj.invoke(hmContext);
		String sItemMappedAttribPath = (String)m_iopItemMappedAttribPathObj.invoke(hmContext);
				
		ISpecMap specmap = (ISpecMap)getVariable(hmContext,ScriptContextEnum.SPECMAP_ENUM.db);
		
		// The path is resolved to a node id in the spec map's destination spec, and that node's
		// script, if any, is fetched.
		String mappingScriptLet = specmap.getScriptByDstNode(specmap.getDstObject().getSpec().getNodeIdFromPath(sItemMappedAttribPath));
		AttrValue returnVal = item.getAttributeValueForMappedSpecAttributePath(specmap, sItemMappedAttribPath);
		String returnString = (null==returnVal) ? null : returnVal.toString();
	
		// An empty script string counts the same as none, so the raw value is returned.
		if ((mappingScriptLet != null)&&(!"".equals(mappingScriptLet))) {
			HashMap itmMapContext = new HashMap();
			itmMapContext.put("item",item);
			itmMapContext.put("destination_attribute",returnString);
			// The script text is parsed again on every invocation and runs with its own context
			// map, whose destination_attribute entry it may overwrite. Whatever that key holds
			// afterwards, possibly null, is the result.
			Script script = Script.getScript(ctx,new StringReader(mappingScriptLet));
			script.run((AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db), itmMapContext);
			return itmMapContext.get("destination_attribute");
		}
		else {
			
			return (returnString);
		}
		
	}
}
