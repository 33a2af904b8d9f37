package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgUleUserLogEntry;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that loads the item or category a log entry refers to.
 */
public class GenUserDefinedLogEntryGetTargetOperation extends COperation
{
    protected IOperation m_iopUdle              = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopUdle          = (IOperation)al.get(0);
    }

    /**
     * The stored container type is a db name; it is mapped to the enum so its numeric value can be
     * compared.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
    	AustinContext                                ctx = null;
    	GenCtgUleUserLogEntry                        udle = null;
    	
        ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        udle = (m_iopUdle == null) ? null : (GenCtgUleUserLogEntry)m_iopUdle.invoke(hmContext);
    	
    	// This operator will return the appropriate object found in the catalog manager
        // which will be used as a target in the user defined log entry;
        // container type CATALOG is looked up as a catalog, any other as a category tree
        if(ContainerTypeEnum.getEnumFromDbName(udle.getContainerType()).num == ContainerTypeEnum.CATALOG)
        {
            // A catalog or item that does not exist makes this chain throw instead of returning
            // null.
            return ctx.getCatalogMgr().getCatalogById(udle.getContainerId()).getItemById(udle.getEntryId());
        }
        else
        {
            return ctx.getCatalogMgr().getCategoryTreeById(udle.getContainerId()).getCategory(udle.getEntryId());
        }
    }
}
