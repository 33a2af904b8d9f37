/*
 * Creates a message queue from four positional arguments: name, description, protocol name and
 * sync script path. _invoke evaluates each argument and converts the protocol string to a
 * MsgQueueProtocolEnum by its database name. It returns whatever createMsgQueue on the context's
 * queue manager returns.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.MsgQueueProtocolEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateQueueOperation extends COperation
{
   protected IOperation m_iopQueueName = null;
   protected IOperation m_iopQueueDesc = null;
   protected IOperation m_iopProtocol = null;
   protected IOperation m_iopSyncScriptPath = null;


   //************************************************************
   //
   // void _init(ArrayList al)
   //
   //************************************************************
   protected void _init(ArrayList al) throws AustinException
   {
      // All four positions are required; a list with fewer entries throws
      // IndexOutOfBoundsException.
      m_iopQueueName = (IOperation)al.get(0);
      m_iopQueueDesc = (IOperation)al.get(1);
      m_iopProtocol = (IOperation)al.get(2);
      m_iopSyncScriptPath = (IOperation)al.get(3);
   }

   //************************************************************
   //
   // Object _invoke(HashMap hmContext)
   //
   //************************************************************
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

      String queueName = (m_iopQueueName != null? (String)m_iopQueueName.invoke(hmContext) : null);
      String queueDesc = (m_iopQueueDesc != null? (String)m_iopQueueDesc.invoke(hmContext) : null);
      String protocol = (m_iopProtocol != null? (String)m_iopProtocol.invoke(hmContext) : null);
      String syncScriptPath = (m_iopSyncScriptPath != null? (String)m_iopSyncScriptPath.invoke(hmContext) : null);

      // Scripts pass the protocol as a string that is matched against the enum's database names;
      // how getEnumFromDbName treats an unknown or null name decides what reaches createMsgQueue.
      MsgQueueProtocolEnum protocolEnum = MsgQueueProtocolEnum.getEnumFromDbName(protocol);

      // The object returned by the queue manager is handed back to the script unchanged as the
      // operation's result.
      return ctx.getQueueMgr().createMsgQueue(queueName, queueDesc, protocolEnum, syncScriptPath);
   }
}
