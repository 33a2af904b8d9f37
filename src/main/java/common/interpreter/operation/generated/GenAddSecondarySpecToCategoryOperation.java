/*
 * Attaches a secondary spec, found by its name, to a category as a spec that defines its
 * attributes. When the spec is kept out of the picture, it recomputes the category's entry.
 * _invoke evaluates the category, the name and the optional flag, resolves the name to an id
 * through the context's catalog manager, and then updates the category.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.common.EntryPopulator;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenAddSecondarySpecToCategoryOperation extends COperation 
{
	protected IOperation m_iopCategory = null;
	protected IOperation m_iopSSpecName = null;
	protected IOperation m_iopBAddToPicture = null;
	
	protected void _init( ArrayList args ) throws AustinException
	{
		m_iopCategory = (IOperation)args.get(0);
		m_iopSSpecName = (IOperation)args.get(1);
        // Only the first two arguments are required. A missing third argument leaves the flag
        // operation null.
        if (args.size() > 2) m_iopBAddToPicture = (IOperation)args.get(2);
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		ICategory category = m_iopCategory != null ? (ICategory)m_iopCategory.invoke( hmContext ): null;
		String sSpecName = m_iopSSpecName != null ? (String)m_iopSSpecName.invoke( hmContext ): null;
		Boolean bAddToPicture = m_iopBAddToPicture != null ? (Boolean)m_iopBAddToPicture.invoke( hmContext ) : null;
		


        int spec_id = ctx.getCatalogMgr().getSpecIdByName(sSpecName);
        //choose whether to add spec to picture
        boolean bAdd = true;
        // A null flag, from a missing or null third argument, keeps the default of true, so the
        // spec is added to the picture and no repopulation runs.
        if(bAddToPicture != null){
            bAdd = bAddToPicture.booleanValue();
        }
		category.addSecondarySpecDefiningMyAttrById(spec_id, bAdd);
        if(!bAdd){
            //calculates new picture
            EntryPopulator entryPopulator = new EntryPopulator( ctx, false, false, false, false, true);
            entryPopulator.populateEntry(  category, null );
        }

		return null;
	}
}
