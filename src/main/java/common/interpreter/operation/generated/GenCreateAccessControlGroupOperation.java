/*
 * Creates an access control group and returns its record, read back from the object group table by
 * the id the insert returns. It returns null when the name is null or empty, or when the security
 * context lacks the Security__modify_roles_access right.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.HashMap;

/** creates a new access control group with the provided name and description */
public class GenCreateAccessControlGroupOperation extends COperation {

  /** access control group name */
  protected IOperation		m_iopSACGName	= null;
  /** access control group description */
  protected IOperation		m_iopSACGDesc		= null;

  protected void _init( ArrayList args )
      throws AustinException {
				m_iopSACGName = (IOperation)args.get(0);
				if (args.size() > 1) {m_iopSACGDesc = (IOperation)args.get(1);}
  }

  protected Object _invoke( HashMap hmContext )
        throws AustinException {
	AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);		
	String sACGName = ( m_iopSACGName != null ) ? (String)m_iopSACGName.invoke( hmContext ) : null;
	String sACGDesc = ( m_iopSACGDesc != null ) ? (String)m_iopSACGDesc.invoke( hmContext ) : null;

    if (null == sACGName || sACGName.equals("")) { return null; }
    
    // The group is inserted under the effective company id of the security context.
    int effCmpId = ctx.getSecurityContext().getEffCmpId();
    if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access)) {
    	// A missing or empty description falls back to the name, so a group named Buyers with no
    	// description gets Buyers as its description.
    	sACGDesc = ( null == sACGDesc || sACGDesc.equals("") ) ? sACGName : sACGDesc; 
    
    		
    	int obgId = ctx.getSecurityContext().insertObjectGroup(sACGName,sACGDesc,effCmpId);
	    // return the created access control group
	    GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getById(ctx, obgId);
		return acg;
    }
	
	return null;
  }
}
