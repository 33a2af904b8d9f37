package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *Gets the access control group object for a given name. 
 */
public class GenGetAccessControlGroupByNameOperation extends COperation {
		
    /**
     * ACG Name
     */
    protected IOperation m_iopSACGName  = null;

    /**
     * Only the first argument, the group name, is used.
     */
    protected void _init( ArrayList al ) throws AustinException {
      
	m_iopSACGName  = (IOperation)al.get(0);
    }
    
    protected Object _invoke( HashMap hmContext ) throws AustinException {
      
        //get the database information
	AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
          
	
	// get the parameters
	String sACGName = ( m_iopSACGName != null ? (String)m_iopSACGName.invoke(hmContext) : null);
    
	//Get the company Id

	int cmp_id = ctx.getSecurityContext().getEffCmpId();
      
	//get Access Control group from name
	
	GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getByName( ctx, sACGName, cmp_id );
	
	// May return whatever getByName yields for an unknown name; no check is made here.
	return acg;
	
    }
  
}
