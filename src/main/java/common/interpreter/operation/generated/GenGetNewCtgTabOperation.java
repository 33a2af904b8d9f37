/*
 * Builds a new CtgTab for a script. Child operations give a catalog view, a tab name and an
 * optional map of attribute groups, and the context comes from the script variables. The map sets
 * the order of the tab's attribute groups. Any exception raised while building is logged, and the
 * result is then null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroup;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetNewCtgTabOperation extends COperation
{
	protected IOperation m_iopCtgView=null;
	protected IOperation m_iopName=null;
	protected IOperation m_iopRows=null;

	protected void _init(java.util.ArrayList al) throws AustinException
	{
		m_iopCtgView = (IOperation)al.get(0);
		m_iopName = (IOperation)al.get(1);
		m_iopRows = (IOperation)al.get(2);
	}

	protected Object _invoke(java.util.HashMap hmContext) throws AustinException
	{
		AustinContext ctx =  ((AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db)) ;
		ICtgView ctgView =  ((m_iopCtgView!=null)?(ICtgView)m_iopCtgView.invoke(hmContext):null) ;
		String name =  ((m_iopName!=null)?(String)m_iopName.invoke(hmContext):null) ;
		HashMap rows =  ((m_iopRows!=null)?(HashMap)m_iopRows.invoke(hmContext):null) ;
		try
		{
			CtgTab tab = null;
			// An empty name skips creation, so tab stays null and null is returned.
			if(!name.equals("")){
				tab = new CtgTab(ctx, name, ctgView);
				
				if(rows != null){
					ArrayList alAttrGroupIds = new ArrayList(rows.size());
					
					// rows are keyed by their index as a string
					for(int x = 0; x < rows.size(); x++){
						AttrGroup ag = (AttrGroup)rows.get(x+"");
						alAttrGroupIds.add(ag.getId()+"");
					}
					
					tab.setOrderedAttrGroupList(alAttrGroupIds);
				}
			}
			return tab;
		}
		catch(Exception e)
		{
			// The exception goes both to standard output and to the logger, and then the method
			// falls through to return null.
			System.out.println("getnewctgtab Exception thrown->"+e);
			Logger.getLogger("GenGetNewCtgTab").error("Exception caught",e);
		}
		return null;
	}
}
