package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *Returns a map of the names of the access control groups belonging to a role
 */
public class GenGetAccessControlGroupsForRoleOperation extends COperation {
    
    
    /**
     * Given the GenSecRolRole object
     */
    protected IOperation m_iopRole  = null;
     

    protected void _init( ArrayList al ) throws AustinException {
      
	m_iopRole  = (IOperation)al.get(0);
    }
    
    protected Object _invoke( HashMap hmContext ) throws AustinException {
      
        //get the database information
	AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
          
	
	// get the parameters
	GenSecRolRole role = ( m_iopRole != null ? (GenSecRolRole)m_iopRole.invoke(hmContext) : null);
    
	// A null role returns null instead of an empty map.
	if( null == role )
	    {
		return null;
	    }

	ArrayList acgsForRole = ctx.getSecurityContext().getAccessControlGroupNamesForRole( role.getRoleId() );
       
        // The list of names is converted to a map so scripts get the same map shape as other
        // list-returning operations.
        return  StringUtils.convertArrayListToHashMap( acgsForRole );
		
    }
  
}
