/*
 * Sets the deployed flag of a web service from a script: _init keeps two argument operations by
 * position, and each _invoke evaluates them against the same context map and hands the Boolean to
 * setDeployed. The call returns null, so script callers get no value back.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetDeployedOperation extends COperation
{
    public GenSetDeployedOperation()
    {
        super();
    }
    protected IOperation m_iopWbs = null;
    protected IOperation m_iopDeployed = null;
    /**
     * Index 0 is the web service and index 1 the flag.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopWbs =  (IOperation) al.get(0);
        m_iopDeployed =  (IOperation) al.get(1);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        WebService wbs = m_iopWbs!=null?(WebService) m_iopWbs.invoke(hmContext):null;
        Boolean deployed = m_iopDeployed!=null?(Boolean) m_iopDeployed.invoke(hmContext):null;
        wbs.setDeployed(deployed);
        return null;
    }
}

// arguments
// wbs=
//(WebService)
//deployed=(Boolean)
