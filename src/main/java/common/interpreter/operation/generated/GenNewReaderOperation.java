/*
 * Opens a BufferedReader over the content of a document fetched from the document store by its
 * path, optionally decoding it with a named charset. The reader is returned unread, so the caller
 * consumes it and closes it.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

public class GenNewReaderOperation extends COperation {

  protected IOperation m_iopDocumentPath = null;
  protected IOperation m_iopCharsetName = null;

  /**
   * The document path is required; the charset name is optional.
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopDocumentPath = (IOperation) al.get(0);
    if (al.size() > 1) {
      m_iopCharsetName = (IOperation) al.get(1);
    }
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {

    final AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    final String documentPath = (String) ((m_iopDocumentPath != null) ? (m_iopDocumentPath.invoke(hmContext)) : null);
    final String charsetName = (String) ((m_iopCharsetName != null) ? (m_iopCharsetName.invoke(hmContext)) : null);
    BufferedReader result;
    final IDoc doc = ctx.getDocStoreMgr().get(documentPath);
    // A null or empty charset name both fall back to the no-argument content reader.
    final boolean doSetCharsetName = charsetName != null && charsetName.length() > 0;

    if (doSetCharsetName) {
      // The charset form of getContentReader is used only when a name was given.
      result = new BufferedReader(doc.getContentReader(true, charsetName));
    } else {
      result = new BufferedReader(doc.getContentReader());
    }

    return result;
  }
}
