/*
 * Script operation that returns the names of the views defined for a catalog as a map indexed by
 * string position. _invoke reads the view rows for the context's company, the catalog id and the
 * catalog view type from GenSecCviCtgViewTable. It places the localized system default label at
 * "0" and the stored views after it.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SessionBeanEnum;
import common.error.AustinException;
import common.gendb.GenSecCviCtgView;
import common.gendb.GenSecCviCtgViewTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.locale.ResourceList;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetListOfCtgViewNamesOperation extends COperation
{
	protected IOperation m_iopCtg = null;
    
    protected void _init(ArrayList al) throws AustinException
    {
    	m_iopCtg = (IOperation)al.get(0);		
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICatalog ctg = (m_iopCtg != null) ? (ICatalog)m_iopCtg.invoke(hmContext) : null;
        
        // The query is scoped by company id and the catalog's id, so only views of this catalog in
        // the current company are returned.
        GenSecCviCtgView[] aViews = GenSecCviCtgViewTable.getByCmpObject(ctx, ctx.getCompanyId(), ctg.getId(), SessionBeanEnum.CTG_ENUM.db);
        HashMap	hm = new HashMap();
        // entry "0" is always the system default view
        hm.put( "0", ctx.getMessage(ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString() );
        // With no stored views, the map holds only the default entry at "0".
        if(null != aViews && 0 != aViews.length) {
	        for( int i = 0; i < aViews.length; i++ )
	        {
	        	GenSecCviCtgView view = aViews[i];
	        	// Indexes shift by one to leave room for the default. For example, views V1 and V2
	        	// give {"0": default, "1": "V1", "2": "V2"}.
	        	hm.put( (i+1)+"", view.getViewName() );
	        }
        }
        return hm;
    }
    
}
