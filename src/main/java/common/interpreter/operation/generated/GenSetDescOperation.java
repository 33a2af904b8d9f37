/*
 * Sets a web service's description from a script: _init keeps the two argument operations in
 * positional order, and _invoke evaluates both against the context map and passes the String to
 * setDesc. Nothing is returned to the script.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetDescOperation extends COperation
{
    public GenSetDescOperation()
    {
        super();
    }
    protected IOperation m_iopWbs = null;
    protected IOperation m_iopDesc = null;
    /**
     * Index 0 must produce a WebService and index 1 a String, or the casts in _invoke fail.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopWbs =  (IOperation) al.get(0);
        m_iopDesc =  (IOperation) al.get(1);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        WebService wbs = m_iopWbs!=null?(WebService) m_iopWbs.invoke(hmContext):null;
        String desc = m_iopDesc!=null?(String) m_iopDesc.invoke(hmContext):null;
        wbs.setDesc(desc);
        return null;
    }
}

// arguments
// wbs=
//(WebService)
//desc=(String)
