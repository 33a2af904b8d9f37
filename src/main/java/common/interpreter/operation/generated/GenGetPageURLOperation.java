/*
 * Builds a link to a product-information page from two script arguments: a page kind and an
 * options map whose values sit under string index keys "0", "1", "2". Each recognised kind pulls
 * its objects from the map, checks their types, and appends their ids as query parameters to a
 * base page address from Tools.getURL. A missing or mismatched object gives a short error string
 * instead of throwing, and an unknown kind gives "Not yet supported". _init must run before
 * _invoke, because _invoke evaluates the two stored argument operations on every call.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.locale.ResourceList;
import common.menu.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetPageURLOperation extends COperation
{
	/**
	 * Evaluated on each call to get the page kind, such as "ITEM" or "CATEGORY".
	 */
	protected IOperation m_iopPageName = null;
	/**
	 * Evaluated on each call to get the options map that the chosen branch reads by index key.
	 */
	protected IOperation m_iopAOptions = null;

	/**
	 * Arguments are taken by position: index 0 is the page kind and index 1 is the options map. A
	 * list shorter than two makes ArrayList.get throw IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		int iIndex = 0;
		m_iopPageName = (IOperation) al.get( iIndex ); iIndex++;
		m_iopAOptions = (IOperation) al.get( iIndex ); iIndex++;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// The context is needed both by Tools.getURL for each base address and by the step
		// lookups.
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		// A null argument operation leaves pageName null, which the first check below turns into
		// "ERROR".
		String pageName = m_iopPageName != null ? ( String ) m_iopPageName.invoke( hmContext ) : null;
		HashMap aOptions = m_iopAOptions != null ? ( HashMap ) m_iopAOptions.invoke( hmContext ) : null;
		// BEGIN CUSTOM LOGIC
		if(pageName == null || pageName.equals(""))
		{
			return "ERROR";
		}
		else if( "ITEM_LIST".equals(pageName))
		{
			ICatalog ctg = null;
			ICategory cat = null;
			ICategoryTree ctr = null;
			// Only keys "0" to size-1 are visited. A map {"1": a, "2": b} of size 2 checks just
			// "0" and "1". A later value of the same type overwrites an earlier one. Because of
			// the else-if, an object that is both a category tree and a category counts only as
			// the tree, while the catalog test runs independently.
			for( int i = 0; i < aOptions.size(); i++ )
			{
				Object o = aOptions.get( ( "" + i ) );
				if(o instanceof ICategoryTree)
				{
					ctr = (ICategoryTree)o;
				}
				else if(o instanceof ICategory)
				{
					cat = (ICategory)o;
				}
				if(o instanceof ICatalog)
				{
					ctg = (ICatalog)o;
				}
			}
			// All three objects must be found. For example, a catalog, a tree and a category with
			// ids 5, 7 and 9 yield base?ctg_id=5&ctr_id=7&cat_id=9.
			if(null != cat && null != ctg && null != ctr)
			{
				String fulllink = "";
				fulllink = Tools.getURL( ctx, ResourceList.PAGE_OBJ_ITEM_LIST_POPUP ) + "?";
				fulllink += ( "ctg_id=" + ctg.getId() );
				fulllink += ( "&ctr_id=" + ctr.getId() );
				fulllink += ( "&cat_id=" + cat.getId() );
				return fulllink;
			}
			else
			{
				return "Error -- Object must be an item list";
			}
		}
		else if( "ITEM".equals(pageName))
		{
			ICatalog ctg = null;
			IItem item = null;
			// Option "0" must be the catalog and option "1" the primary key. Concatenating with ""
			// turns a missing key into the text "null", which is then looked up as a key.
			Object o = aOptions.get( "0" );
			String sSku = "" + aOptions.get( "1" );
			if(o instanceof ICatalog)
			{
				ctg = (ICatalog)o;
				// The entry is found by primary key within that catalog and cast to IItem.
				item = (IItem)ctg.getEntryByPrimaryKey(sSku);
			}
			// The link is built only when option "0" was a catalog and the lookup gave a non-null
			// entry.
			if(ctg != null && item != null)
			{
				String fulllink = "";
				fulllink = Tools.getURL( ctx, ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY ) + "?";
				fulllink += ( "doit=modify_item_in_data_entry" );
				fulllink += ( "&catalog_id=" + ctg.getId() );
				fulllink += ( "&item_id=" + item.getId() );
				fulllink += ( "&version_id=999999999" );
				fulllink += ( "&ctg_version_id=0" );
				return fulllink;
			}
			else
			{
				return "Error -- Object must be an Item";
			}
		}
		else if( "COLAREA_STEP".equals(pageName))
		{
			ICollaborationArea ca = null;
			IStepAtPath stepPath = null;
			// Option "0" is the collaboration area and option "1" is the step's text path. The
			// path is resolved against the id of the area's workflow.
			Object o = aOptions.get( "0" );
			if(o instanceof ICollaborationArea)
			{
				ca = (ICollaborationArea)o;
			}
			String path = "" + aOptions.get( "1" );
			// Runs only when ca is set, so a non-collaboration-area option leaves stepPath null and
			// reaches the error return.
			stepPath = ca != null ? StepAtPath.getByTextPath( ctx, ca.getWorkflow().getId(), path ) : null;
			if(ca != null && stepPath != null)
			{
				String fulllink = "";
				// Produces base?doit=edit_col_area_items&wfl_step_id=<step>&ca_id=<area>.
				fulllink = Tools.getURL( ctx, ResourceList.PAGE_OBJ_ITEM_WORKFLOW_STEP ) + "?";
				fulllink += ( "doit=edit_col_area_items" );
				fulllink += ( "&wfl_step_id=" + stepPath.getId() );
				fulllink += ( "&ca_id=" + ca.getId() );
				return fulllink;
			}
			else
			{
				return "Error -- Object must be an Item";
			}
		}
		else if( "COLAREA_STEP".equals(pageName))
		{
			Object oVar = aOptions.get( "0" );
			if( ! ( oVar instanceof ICollaborationArea ) )
			{
				return "Error -- Object must be a collaboration area";
			}
			ICollaborationArea ca = ( ICollaborationArea ) oVar;
			String sStepPath = "" + aOptions.get( "1" );
			IStepAtPath stepAtPath = null;
			try
			{
				stepAtPath = StepAtPath.getByTextPath( ctx, ca.getWorkflow().getId(), sStepPath );
			}
			catch( Exception e ) { }
			if( null == stepAtPath )
			{
				return "Error -- Invalid Step";
			}
			String fulllink = "" + Tools.getURL( ctx, ResourceList.PAGE_OBJ_ITEM_WORKFLOW_STEP );
			fulllink += ( "?doit=edit_col_area_items" );
			fulllink += ( "&wfl_step_id=" + stepAtPath.getId() );
			fulllink += ( "&ca_id=" + ca.getId() );
			return fulllink;
		}
		else if( "COLAREA_ENTRY".equals(pageName))
		{
			// Option "0" must be a collaboration area, option "1" the step path and option "2" the
			// entry's primary key. Each is checked in turn, and the first failure returns its own
			// error text.
			Object oVar = aOptions.get( "0" );
			if( ! ( oVar instanceof ICollaborationArea ) )
			{
				return "Error -- Object must be a collaboration area";
			}
			ICollaborationArea ca = ( ICollaborationArea ) oVar;
			String sStepPath = "" + aOptions.get( "1" );
			IStepAtPath stepAtPath = null;
			try
			{
				// Here the step is constructed directly, with the path before the workflow id. Any
				// exception leaves stepAtPath null and so returns the invalid-step text.
				stepAtPath = new StepAtPath( ctx, sStepPath, ca.getWorkflow().getId() );
			}
			catch( Exception e ) { }
			if( null == stepAtPath )
			{
				return "Error -- Invalid step";
			}
			String sSku = "" + aOptions.get( "2" );
			IContainer container = ca.getContainer();
			IEntry entry = null;
			try
			{
				// The entry is looked up in the area's container, and any exception is treated the
				// same as no entry found.
				entry = container.getEntryByPrimaryKey( sSku );
			}
			catch( Exception e ) { }
			if( null == entry )
			{
				return "Error -- Invalid item";
			}
			// The result matches the step page link plus entry_id, and uses
			// doit=edit_col_area_item for one entry.
			String fulllink = "" + Tools.getURL( ctx, ResourceList.PAGE_OBJ_ITEM_WORKFLOW_STEP );
			fulllink += ( "?doit=edit_col_area_item" );
			fulllink += ( "&wfl_step_id=" + stepAtPath.getId() );
			fulllink += ( "&ca_id=" + ca.getId() );
			fulllink += ( "&entry_id=" + entry.getId() );
			return fulllink;
		}
		else if( "CATEGORY".equals(pageName))
		{
			// Option "0" must be a category. Its container is cast to a category tree to supply
			// ctr_id, and the category's own version id is added too.
			Object o = aOptions.get( "0" );
			ICategory category = null;
			if( ! ( o instanceof ICategory ) )
			{
				return "Error -- Object supplied must be a category";
			}
			category = ( ICategory ) o;
			ICategoryTree ctr = (ICategoryTree)category.getContainer();
			String fulllink = "" + Tools.getURL( ctx, ResourceList.PAGE_OBJ_CATEGORY_DATA_ENTRY );
			fulllink += ( "?name=popup_category" );
			fulllink += ( "&bStandAlone=true" );
			fulllink += ( "&doit=view_category" );
			fulllink += ( "&category_id=" + category.getId() );
			fulllink += ( "&version_id=" + category.getVersionId() );
			fulllink += ( "&ctr_id=" + ctr.getId() );
			return fulllink;
		}
		else
		{
			// Matching is exact and case-sensitive, so "item" or an unlisted kind ends here.
			return "Not yet supported";
		}
		// END CUSTOM LOGIC
	}
}
