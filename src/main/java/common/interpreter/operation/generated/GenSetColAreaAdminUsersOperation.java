/*
 * Script operation that replaces the administrator users of a collaboration area. It evaluates the
 * area and a map of user names, and resolves each name to a user within the current company. Each
 * user id is wrapped as a user-type workflow performer, and the whole list goes to the area in a
 * single call. One unknown name aborts the operation before the area is touched.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.WorkflowPerformerTypeEnum;
import common.error.AustinException;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Operation implementation for 'setColAreaAdminUsers' function
 */
public class GenSetColAreaAdminUsersOperation extends COperation {


  protected IOperation m_iopColArea = null;
  protected IOperation m_iopUsers = null;



  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
   */
  protected void _init(ArrayList args) throws AustinException {
    m_iopColArea = (IOperation)args.get(0);
    m_iopUsers = (IOperation)args.get(1);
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
    HashMap users = (m_iopUsers != null) ? (HashMap)m_iopUsers.invoke(hmContext) : null;

    //  Each user
    //
    ArrayList alPerformers = new ArrayList(users.size());     
    Iterator iterator = users.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry)iterator.next();
      // Only the map values are used as user names; the keys are ignored.
      String value = (String)entry.getValue();

      //  Get the user
      //
      GenSecScuUser scu = GenSecScuUserTable.getByUserCompany(ctx, value, ctx.getCompanyId());
      // This throw happens before setAdminPerformers is called, so an unknown name leaves the area
      // unchanged by this operation.
      if (scu == null)
        throw new AustinException("User :[" + value + "] not found");

      //  Turn into a performer
      //
      int performerId = scu.getUserId();
      // The USER type marks performerId as a user id rather than a role id.
      WorkflowPerformer performer = new WorkflowPerformer(ctx, performerId, WorkflowPerformerTypeEnum.USER_ENUM);

      //  Add to collection
      //
      alPerformers.add(performer);
    }//for each user

    //  Set admin users
    //
    colArea.setAdminPerformers(alPerformers,  WorkflowPerformerTypeEnum.USER_ENUM );

    // Returns null; the result of the operation is the changed area.
    return null;
  } 


}
