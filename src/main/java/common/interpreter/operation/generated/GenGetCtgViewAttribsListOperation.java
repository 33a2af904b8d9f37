/*
 * Script operation that takes one argument evaluating to a catalog view and returns that view's
 * attribute paths as a map. _init stores the argument operation once, and each _invoke evaluates
 * it against the current script context and hands the resulting path array to
 * ScriptUtils.buildHashMapFromArray.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICtgView;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgViewAttribsListOperation extends COperation {     

/////////////////////////////////////////////////////////////////////////////////////
// Data
/////////////////////////////////////////////////////////////////////////////////////    
    
    protected IOperation m_iopCtgView = null;

    
/////////////////////////////////////////////////////////////////////////////////////    
//  Override Methods
////////////////////////////////////////////////////////////////////////////////////    
    
    protected void _init(ArrayList al) throws AustinException {
        m_iopCtgView = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        ICtgView ctgView = m_iopCtgView != null ? (ICtgView)m_iopCtgView.invoke(hmContext) : null;
        // The key and value layout of the returned map is decided by
        // ScriptUtils.buildHashMapFromArray; no ordering or filtering of the paths happens here.
        return ScriptUtils.buildHashMapFromArray(ctgView.getAttribPaths());
    }
}
