/*
 * Passes a hierarchy name to an environment export container: _init keeps the container and name
 * operations at indexes 0 and 1, and _invoke evaluates both against the context map and calls the
 * container's setHierarchy. Null is returned.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetHierarchyByNameToExportOperation extends COperation
{
    public GenSetHierarchyByNameToExportOperation()
    {
        super();
    }
    protected IOperation m_iopEnvObjectList = null;
    protected IOperation m_iopSHierarchy = null;
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEnvObjectList =  (IOperation) al.get(0);
        m_iopSHierarchy =  (IOperation) al.get(1);
    }
    /**
     * Both arguments are evaluated before the container is touched.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        EnvObjectContainer envObjectList = m_iopEnvObjectList!=null?(EnvObjectContainer) m_iopEnvObjectList.invoke(hmContext):null;
        String sHierarchy = m_iopSHierarchy!=null?(String) m_iopSHierarchy.invoke(hmContext):null;
        envObjectList.setHierarchy(sHierarchy);
        return null;
    }
}

// arguments
// envObjectList=
//(EnvObjectContainer)
//sHierarchy=(String)
