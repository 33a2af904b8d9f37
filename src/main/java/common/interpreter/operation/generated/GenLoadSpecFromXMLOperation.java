/*
 * Creates a spec from XML text for script code. The string is parsed into a DOM document, wrapped
 * as an AustinNode and handed with the database context to a SpecBridge, whose toDB result is
 * returned to the script.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.impexp.SpecBridge;
import com.ibm.ccd.docstore.util.DocUtils;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.AustinNode;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;

public class GenLoadSpecFromXMLOperation extends COperation
{
   protected IOperation m_iopSpecXml = null;


   protected void _init(ArrayList args) throws AustinException
   {
      m_iopSpecXml = (IOperation) args.get(0);
   }


   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      /*
       * =============================================================
       * Method loadSpecFromXML
       * 
       * Arg 0: specXml (String) Returns: INode
       * =============================================================
       */
      // Get the Austin Context
      AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      // The operand yields the XML content itself, not a file name, and that text is parsed as it
      // stands.
      String specXml = (null != m_iopSpecXml) ? (String) m_iopSpecXml.invoke(hmContext) : null;

      // Parse the XML
      Document domDoc = null;   
      domDoc = DocUtils.newDocument(specXml);
      AustinNode anRoot = new AustinNode(domDoc);    
      
      // Use the spec bridge to load the spec
      SpecBridge bridge = new SpecBridge(ctx, anRoot, false, false);
      // The script receives exactly what toDB returns, which the header lists as an INode.
      return bridge.toDB();
   }


}
