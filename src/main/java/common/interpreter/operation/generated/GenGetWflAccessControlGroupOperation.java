/*
 * Script operation that returns the name of the access control group attached to a workflow. It
 * reads the workflow's object group id, loads that group from GenSecObgObjectGroupTable and
 * returns the group's name.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetWflAccessControlGroupOperation extends COperation
{
  protected IOperation m_iopWfl = null;

  @SuppressWarnings({"rawtypes"})
  protected void _init(ArrayList al)
  throws AustinException
  {
    m_iopWfl = (IOperation)al.get(0);
  }

  @SuppressWarnings({"rawtypes"})
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    IWorkflow wfl = (m_iopWfl==null)?null:(IWorkflow)m_iopWfl.invoke(hmContext);
    int iObjectGrouId = wfl.getObjectGroupId();
    // A missing group or any exception from the lookup yields an empty string, so the script gets
    // text instead of an error. Failures while evaluating the workflow argument happen before this
    // block and are not caught here.
    try
    {
      GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getById(ctx, iObjectGrouId);
      if(null==obg)
    	  return "";
      return obg.getName();
    }catch(Exception e){return "";}
  }
}
