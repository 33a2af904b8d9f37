/*
 * Script operation that replaces the administrator roles of a collaboration area. It evaluates the
 * area and a map of role names, and resolves each name to a role within the current company. Each
 * role id is wrapped as a role-type workflow performer, and the whole list goes to the area in a
 * single call. One unknown name aborts the operation before the area is touched.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.WorkflowPerformerTypeEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Operation implementation for 'setColAreaAdminRoles' function
 */
public class GenSetColAreaAdminRolesOperation extends COperation {


  protected IOperation m_iopColArea = null;
  protected IOperation m_iopRoles = null;



  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
   */
  protected void _init(ArrayList args) throws AustinException {
    m_iopColArea = (IOperation)args.get(0);
    m_iopRoles = (IOperation)args.get(1);
  } 


  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
   */
  @SuppressWarnings("unchecked")
  protected Object _invoke(HashMap hmContext) throws AustinException {

    //  Gather args
    //
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    ICollaborationArea colArea = (m_iopColArea != null) ? (ICollaborationArea)m_iopColArea.invoke(hmContext) : null;    
    HashMap roles = (m_iopRoles != null) ? (HashMap)m_iopRoles.invoke(hmContext) : null;

    //  Each role
    //
    ArrayList alPerformers = new ArrayList(roles.size());     
    Iterator iterator = roles.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry)iterator.next();
      // Only the map values are used as role names; the keys are ignored.
      String value = (String)entry.getValue();

      //  Get the role
      //
      GenSecRolRole rol = GenSecRolRoleTable.getByRoleName(ctx, value, ctx.getCompanyId());
      // This throw happens before setAdminPerformers is called, so an unknown name leaves the area
      // unchanged by this operation.
      if (rol == null)
        throw new AustinException("Role :[" + value + "] not found");

      //  Turn into a performer
      //
      int performerId = rol.getRoleId();
      // The ROLE type marks performerId as a role id rather than a user id.
      WorkflowPerformer performer = new WorkflowPerformer(ctx, performerId, WorkflowPerformerTypeEnum.ROLE_ENUM);

      //  Add to collection
      //
      alPerformers.add(performer);
    }//for each role

    //  Set admin roles
    //
    colArea.setAdminPerformers(alPerformers,  WorkflowPerformerTypeEnum.ROLE_ENUM );

    // Returns null; the result of the operation is the changed area.
    return null;
  } 


}
