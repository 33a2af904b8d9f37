/*
 * Deletes a category from a script and then writes its category tree back to the database as an
 * update tagged with the script-save event type. The single argument must evaluate to an
 * `ICategory`, and the operation gives the script no result.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.ICategory;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class DeleteCategoryOperation extends COperation
{
	public static final String copyright =
		"Licensed Material - Property of Acme , 5724-I68. " +
		"(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Corp.";
	private static final String	cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/DeleteCategoryOperation.java#1 $";
	
	private static final String cvsTagName = "$Name$";
	
	
	IOperation m_iopCat = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCat = (IOperation)al.get(0);
		
	}
	
    /*****************************************************************************
	Name:	_invoke
	Description deletes the category and saves its category tree
	*****************************************************************************/
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		final AustinContext ctx=(AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		final ICategory   cat = (ICategory)m_iopCat.invoke(hmContext);
    	// The category is deleted before its tree is saved, so the save that follows covers the
    	// tree with this deletion in it.
    	cat.delete();
    	// Save action passed to toDB; loe collects whatever that call adds.
    	int iAction = DatabaseActionEnum.UPDATE;
    	ArrayList loe = new ArrayList();
    	// The whole tree is saved, not just the category; the list passed in is never read
    	// afterwards.
    	cat.getCategoryTree().toDB(iAction,loe,SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM);
    
		// The script always receives null, whether or not anything was deleted.
		return null;   	
	}
	
}
