/*
 * Records, on an export object container, which catalog and hierarchy supply the item-to-category
 * map to export. Three operands, in the order container, catalog name and hierarchy name, are
 * evaluated on each call and passed straight through; the operation returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetItemCategoryMapToExportOperation extends COperation
{
    protected IOperation m_iopEnvObjectList = null;
    protected IOperation m_iopSCatalog = null;
    protected IOperation m_iopSHierarchy = null;

    public GenSetItemCategoryMapToExportOperation()
    {
    }

    protected void _init(ArrayList al) throws AustinException
    {
    	m_iopEnvObjectList = (IOperation)al.get(0);
    	m_iopSCatalog = (IOperation)al.get(1);
    	m_iopSHierarchy = (IOperation)al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        EnvObjectContainer envObjectList = (m_iopEnvObjectList != null ? (EnvObjectContainer)m_iopEnvObjectList.invoke(hmContext) : null);
        String sCatalog = (m_iopSCatalog != null ? (String)m_iopSCatalog.invoke(hmContext) : null);
        String sHierarchy = (m_iopSHierarchy != null ? (String)m_iopSHierarchy.invoke(hmContext) : null);
        
        // The container must be non-null; the catalog and hierarchy strings are handed over as
        // evaluated, including null.
        envObjectList.setItemCategoryMap(sCatalog, sHierarchy);
        return null;
    }
}
