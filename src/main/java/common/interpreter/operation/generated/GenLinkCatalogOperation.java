/*
 * Links one catalog to another for script code. It evaluates a source and a destination catalog
 * and, optionally, an attribute node for each side, then records the link on the source catalog
 * and writes that catalog back to the database. Two to four arguments are accepted, and an omitted
 * attribute falls back to the primary key node of its own catalog's spec, so by default the link
 * joins primary key to primary key. toDB is called only on the source catalog; the destination
 * supplies just its id and spec.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLinkCatalogOperation extends COperation
{
   protected IOperation m_iopSrcCatalog = null;
   protected IOperation m_iopDstCatalog = null;
   protected IOperation m_iopSrcAttribute = null;
   protected IOperation m_iopDstAttribute = null;


   protected void _init(ArrayList args) throws AustinException
   {
      m_iopSrcCatalog = (IOperation) args.get(0);
      m_iopDstCatalog = (IOperation) args.get(1);
      // The attribute arguments are optional, so these fields stay null when fewer than three or
      // four arguments are given, and _invoke treats them as absent.
      if (args.size() > 2) {
         m_iopSrcAttribute = (IOperation) args.get(2);
      }
      if (args.size() > 3) {
         m_iopDstAttribute = (IOperation) args.get(3);
      }
   }


   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      /*
       * =============================================================
       * Method linkCatalog
       * 
       * Arg 0: srcCatalog (ICatalog) Arg 1: dstCatalog (ICatalog) Arg 2:
       * srcAttribute (INode) Arg 3: dstAttribute (INode) Returns: void
       * =============================================================
       */
      // Get the Austin Context
      AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      ICatalog srcCatalog = (null != m_iopSrcCatalog) ? (ICatalog) m_iopSrcCatalog.invoke(hmContext) : null;
      ICatalog dstCatalog = (null != m_iopDstCatalog) ? (ICatalog) m_iopDstCatalog.invoke(hmContext) : null;
      INode srcAttribute = (null != m_iopSrcAttribute) ? (INode) m_iopSrcAttribute.invoke(hmContext) : null;
      INode dstAttribute = (null != m_iopDstAttribute) ? (INode) m_iopDstAttribute.invoke(hmContext) : null;
      
      // The fallbacks run after every operand has been evaluated, so an attribute operand that
      // yields null behaves the same as an omitted one.
      if (null == dstAttribute) {
         dstAttribute = dstCatalog.getSpec().getPrimaryKeyNode();
      }
      if (null == srcAttribute) {
          srcAttribute = srcCatalog.getSpec().getPrimaryKeyNode();
      }
      
      srcCatalog.addLinkedCatalog(dstCatalog.getId(), srcAttribute.getId(), dstAttribute.getId());
      // The link is saved by toDB with mode UPDATE.
      srcCatalog.toDB(DatabaseActionEnum.UPDATE);
      return null;
   }


}
