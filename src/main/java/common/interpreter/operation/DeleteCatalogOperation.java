/*
 * Deletes a catalog from a script. The single argument must evaluate to an `ICatalog`. Its id is
 * placed in an argument map for `CatalogDelete.execute`, and that call's boolean outcome is
 * returned to the script as a `Boolean`.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.common.CatalogDelete;
import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class DeleteCatalogOperation extends COperation
{
	public static final String copyright =
		"Licensed Material - Property of Acme , 5724-I68. " +
		"(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Corp.";
	private static final String	cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/DeleteCatalogOperation.java#1 $";
	
	private static final String cvsTagName = "$Name$";
	
	
	IOperation m_iopCtg = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCtg= (IOperation)al.get(0);
		
	}
	
    /*****************************************************************************
	Name:	_invoke
	Description deletes the catalog and returns whether the deletion
	         succeeded
	*****************************************************************************/
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		final AustinContext ctx=(AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
        // The argument must evaluate to an `ICatalog`. Any other type throws `ClassCastException`,
        // and a null result fails at `getId`.
        ICatalog ctg = (ICatalog)m_iopCtg.invoke(hmContext); 
        int catalog_id = ctg.getId();
  
        CatalogDelete ctgdel = new CatalogDelete();
        HashMap args = new HashMap();
        // `CatalogDelete` reads its arguments from a map of strings, so the id is stored as
        // decimal text under `"catalog_id"`; for example, id 42 becomes `"42"`.
        args.put("catalog_id", "" + catalog_id);
        return new Boolean(ctgdel.execute(ctx, args));
	}
	
}
