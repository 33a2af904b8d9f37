/*
 * Returns the marked entries of a work entry list as an entry set. The search covers either a
 * range given by two integer arguments or, without that range, the whole list. The list is the
 * required first argument, and start and end are the optional second and third.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetMarkedEntriesOperation extends COperation {

	protected IOperation m_iopWorkList =null;
	protected IOperation m_iopStart =null;
	protected IOperation m_iopEnd =null;
	
    protected void _init(ArrayList al) throws AustinException {
        
        m_iopWorkList = (IOperation)al.get(0);
        
        // With only the start argument supplied, m_iopEnd stays null, and the range below is not
        // used.
        if (al.size() > 1)
            m_iopStart = (IOperation)al.get(1);
            
        if (al.size() > 2)
            m_iopEnd = (IOperation)al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        //Get Inputs
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IWorkEntryList workList = 
            (m_iopWorkList != null) ?
                (IWorkEntryList)m_iopWorkList.invoke(hmContext) :
                    null;
        
        Integer start = 
            (m_iopStart != null) ?
                (Integer)m_iopStart.invoke(hmContext) :
                    null;
        
        Integer end = 
            (m_iopEnd != null) ?
                (Integer)m_iopEnd.invoke(hmContext) :
                    null;
                    
        //Invoke Operations
        IEntrySet set = null;
      
        // The range applies only when both bounds evaluate to non-null. Otherwise the search runs
        // from 0 to workList.size(), so a lone start value is ignored.
        if (null != start && null != end)
	        set = workList.getMarkedEntries(start.intValue(),end.intValue());
        else
            set = workList.getMarkedEntries(0, workList.size());
        
        //Set Up Output Values
        return set;
    }

}
