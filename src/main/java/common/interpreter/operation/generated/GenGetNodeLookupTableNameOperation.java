/*
 * Finds the name of the lookup table that a node refers to. This only happens when the node's
 * attribute type is LOOKUP_TABLE_ENUM. The table id is read from the node's lookup-table facet and
 * the table is fetched through the context's lookup manager. Every other case returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

public class GenGetNodeLookupTableNameOperation extends COperation
{
	protected IOperation m_iopNode=null;

	protected void _init(java.util.ArrayList al) throws AustinException
	{
		m_iopNode = (IOperation)al.get(0);
	}

	protected Object _invoke(java.util.HashMap hmContext) throws AustinException
	{
		AustinContext ctx =  ((AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db)) ;
		INode node =  ((m_iopNode!=null)?(INode)m_iopNode.invoke(hmContext):null) ;
		
		BasicTypeEnum nodeType =node.getAttrType();
		if(BasicTypeEnum.LOOKUP_TABLE_ENUM == nodeType)
		{
			// The facet value is read as a string, and StringUtils.checkInt turns it into the int
			// id passed to getById, with -1 as its second argument.
			int lkp_table_id = StringUtils.checkInt(node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db),-1);
			ILookupTable lkp = ctx.getLkpMgr().getById(lkp_table_id, 999999999);
			
			// If getById finds no table, the method falls through to return null.
			if(lkp != null)
				return lkp.getName();
		}
		
		return null;
	}
}
