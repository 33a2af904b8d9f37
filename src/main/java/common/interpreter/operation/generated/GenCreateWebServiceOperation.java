/*
 * Creates a web service definition from eight required arguments and an optional style string.
 * _invoke evaluates each argument against the context map and defaults the style to "RPC_ENCODED"
 * when none is given. It returns the WebService built by WebService.createWebService. The three
 * Boolean flags are unboxed there, so they must evaluate to non-null values.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateWebServiceOperation extends COperation
{
   protected IOperation m_iopName = null;
   protected IOperation m_iopDesc = null;
   protected IOperation m_iopWsdlDocPath = null;
   protected IOperation m_iopProtocol = null;
   protected IOperation m_iopImplScriptPath = null;
   protected IOperation m_iopStoreIncoming = null;
   protected IOperation m_iopStoreOutgoing = null;
   protected IOperation m_iopDeployed = null;
   /**
    * Optional ninth argument; _init leaves it null when the list has only eight entries.
    */
   protected IOperation m_iopStyle = null;


   //************************************************************
   //
   // void _init(ArrayList al)
   //
   //************************************************************
   protected void _init(ArrayList al) throws AustinException
   {
      // Positions 0 to 7 are required; a list with fewer entries throws IndexOutOfBoundsException.
      m_iopName = (IOperation)al.get(0);
      m_iopDesc = (IOperation)al.get(1);
      m_iopWsdlDocPath = (IOperation)al.get(2);
      m_iopProtocol = (IOperation)al.get(3);
      m_iopImplScriptPath = (IOperation)al.get(4);
      m_iopStoreIncoming = (IOperation)al.get(5);
      m_iopStoreOutgoing = (IOperation)al.get(6);
      m_iopDeployed = (IOperation)al.get(7);
      if (al.size() > 8)
      {
         m_iopStyle = (IOperation)al.get(8);
      }
   }

   //************************************************************
   //
   // Object _invoke(HashMap hmContext)
   //
   //************************************************************
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

      String name = (m_iopName != null? (String)m_iopName.invoke(hmContext) : null);
      String desc = (m_iopDesc != null? (String)m_iopDesc.invoke(hmContext) : null);
      String wsdlDocPath = (m_iopWsdlDocPath != null? (String)m_iopWsdlDocPath.invoke(hmContext) : null);
      String protocol = (m_iopProtocol != null? (String)m_iopProtocol.invoke(hmContext) : null);
      String implScriptPath = (m_iopImplScriptPath != null? (String)m_iopImplScriptPath.invoke(hmContext) : null);
      Boolean storeIncoming = (m_iopStoreIncoming != null? (Boolean)m_iopStoreIncoming.invoke(hmContext) : null);
      Boolean storeOutgoing = (m_iopStoreOutgoing != null? (Boolean)m_iopStoreOutgoing.invoke(hmContext) : null);
      Boolean deployed = (m_iopDeployed != null? (Boolean)m_iopDeployed.invoke(hmContext) : null);
      String style = (m_iopStyle != null? (String)m_iopStyle.invoke(hmContext) : null);
      
      // A style that is missing or null becomes "RPC_ENCODED"; an empty string is not null and is
      // passed on as is.
      if (style == null) style = "RPC_ENCODED";

      // createWebService's order differs from the argument list: style comes between protocol and
      // the implementation script path. All three are Strings, so a reordering mistake here would
      // not fail to compile but would silently swap values.
      WebService wbs = WebService.createWebService(ctx, name, desc, wsdlDocPath, protocol, style, implScriptPath, storeIncoming.booleanValue(), storeOutgoing.booleanValue(), deployed.booleanValue());

      return wbs;
   }
}
