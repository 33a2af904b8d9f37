/*
 * Maps a source hierarchy to a destination hierarchy on an environment export container. _init
 * keeps the container, source and destination operations at indexes 0 to 2. _invoke evaluates them
 * in that order against the context map and passes the two Strings to setHierarchyMap. The
 * operation returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetHierarchyMapToExportOperation extends COperation
{
    public GenSetHierarchyMapToExportOperation()
    {
        super();
    }
    protected IOperation m_iopEnvObjectList = null;
    protected IOperation m_iopSourceHierarchy = null;
    protected IOperation m_iopDestHierarchy = null;
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEnvObjectList =  (IOperation) al.get(0);
        m_iopSourceHierarchy =  (IOperation) al.get(1);
        m_iopDestHierarchy =  (IOperation) al.get(2);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        EnvObjectContainer envObjectList = m_iopEnvObjectList!=null?(EnvObjectContainer) m_iopEnvObjectList.invoke(hmContext):null;
        String sourceHierarchy = m_iopSourceHierarchy!=null?(String) m_iopSourceHierarchy.invoke(hmContext):null;
        String destHierarchy = m_iopDestHierarchy!=null?(String) m_iopDestHierarchy.invoke(hmContext):null;
        // Source comes first and destination second; swapping the argument order swaps the
        // mapping.
        envObjectList.setHierarchyMap(sourceHierarchy, destHierarchy);
        return null;
    }
}

// arguments
// envObjectList=
//(EnvObjectContainer)
//sourceHierarchy=(String)
//destHierarchy=(String)
