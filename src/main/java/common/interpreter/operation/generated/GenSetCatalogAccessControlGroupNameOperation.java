package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the object group id for the passed in Catalog using the 
 * passed in Access Control Group Name
 *
 */
public class GenSetCatalogAccessControlGroupNameOperation extends COperation
{
  protected IOperation m_iopCatalog = null;
  protected IOperation m_iopAcgName = null;
    /**
      *Initialize itself based on an ArrayList of arguments as IOperation's
      *@param ArrayList al:  list of arguments
      *@throws AustinException if initialization failed
      */
    protected void _init(ArrayList al) throws AustinException
    {
      m_iopCatalog = (IOperation)al.get(0);
      m_iopAcgName = (IOperation)al.get(1);
    }

    /**
      * Invokes itself with a HashMap of context variables and return an Object
      * @param  HashMap hmContext:  	key-value pairs of parameters
              *@return Object
      *@throws AustinException  if processing failed at any time
      */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
			// The group is looked up by name within the current company.
			AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
			ICatalog catalog = null;
			if (m_iopCatalog != null)
			{
				catalog = (ICatalog) m_iopCatalog.invoke(hmContext);
			}

			String acgName = null;
			if (m_iopAcgName != null)
			{
				acgName = (String) m_iopAcgName.invoke(hmContext);
			}

			GenSecObgObjectGroup obg =
				GenSecObgObjectGroupTable.getByName(ctx, acgName, ctx.getCompanyId());

			// An unknown group name returns null silently and leaves the catalog unchanged.
			if (obg == null)
			{
				return null;
			}

			// Only the in-memory catalog is changed; nothing is saved here. A null catalog throws.
			catalog.setObjectGroupId(obg.getId());

			return null;
		}	// _invoke

}
