/*
 * Script operation that loads a document by path from the document store of the context's database
 * connection, checks its content as XML, and returns a status message instead of throwing. The
 * message is the not-found text, the empty text, the collected validation errors, "Success", or
 * "Error" when any exception is raised while loading or validating.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * This class is a concrete implementation of an operation to be used with COperation
 * as base class. It supports handling String return types.
 * </p>
 */
public class GenValidateXMLOperation extends COperation {

	protected IOperation m_iopDocPath = null;

	protected void _init(ArrayList al) throws AustinException {
		this.m_iopDocPath = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)(getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db));
		String docPath = (m_iopDocPath != null)?(String)m_iopDocPath.invoke(hmContext):null;
		IDoc doc = null;
		String message = null;		
		try {
			doc = ctx.getDocStoreMgr().get(docPath,false);
			if (null == doc) {
				message = "Document not found ";
			} else {
				String content = doc.getContent();
				// Content that checkString resolves to the empty string is reported as empty and
				// is not parsed.
				if (StringUtils.checkString(content,"").equals("")) {
					message = "Document is empty";
				} else {
					StringBuffer errors = new StringBuffer();
					// Validation problems are appended to errors rather than thrown, and any
					// non-empty text there becomes the returned message.
					XMLUtils.validateXMLContent(content,true,true,errors,false);
					if (errors != null && errors.length()>0) {
						message = errors.toString();
					} else {
						message = "Success";
					}
				}
			}
		} catch (Exception e) {
			message = "Error";
		}
		return message;
	}

}
