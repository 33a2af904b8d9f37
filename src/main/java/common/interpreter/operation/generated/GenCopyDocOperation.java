/*
 * Copies a document to a path through the document store manager of the script's AustinContext.
 * Two argument operations supply the document and the target path, and whatever copy returns is
 * the operation's result.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/** Copy the given document to the given path. */
public class GenCopyDocOperation extends COperation {

  /** the document to copy */
  protected IOperation		m_iopDoc		= null;
  /** the path to copy the document in */
  protected IOperation		m_iopSPath		= null;

  protected void _init( ArrayList args )
      throws AustinException {
  m_iopDoc = (IOperation)args.get(0);
  m_iopSPath = (IOperation)args.get(1);
  }

  protected Object _invoke( HashMap hmContext )
        throws AustinException {
	AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);		
    IDoc doc = ( m_iopDoc != null ) ? (IDoc)m_iopDoc.invoke(hmContext) : null ;
    String sPath = ( m_iopSPath != null ) ? (String)m_iopSPath.invoke(hmContext) : null ;

	  // Either value is null when its operation is absent, and both go to copy as they are, with
	  // no check here.
	  return ctx.getDocStoreMgr().copy( doc, sPath );
  }
}
