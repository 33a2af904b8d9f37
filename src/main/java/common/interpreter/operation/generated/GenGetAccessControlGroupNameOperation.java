/*
 * Script operation that returns the name of an access control group. _invoke evaluates the single
 * argument, casts it to GenSecObgObjectGroup and reads its name.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Given an ACG argument, returns the ACG name.
 */
public class GenGetAccessControlGroupNameOperation extends COperation {
		
    /**
     * GenSecObgObjectGroup to get name from
     */
    protected IOperation m_iopAcg  = null;
	
    /**
     * Only the first argument is read, and any extra arguments are ignored.
     */
    protected void _init( ArrayList al ) throws AustinException {
      
	m_iopAcg  = (IOperation)al.get(0);
    }
    
    protected Object _invoke( HashMap hmContext ) throws AustinException {
    
        //get the database information
	AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
          
	// get the parameters
        GenSecObgObjectGroup acg = ( m_iopAcg != null ? (GenSecObgObjectGroup)m_iopAcg.invoke(hmContext) : null);
     
        // There is no null check, so a null group or a missing argument operation makes this call
        // throw NullPointerException.
        return acg.getName();
	
    }
  
}
