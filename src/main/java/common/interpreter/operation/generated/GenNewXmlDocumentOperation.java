/*
 * Parses a string or a stored document into a DOM document and returns its root element wrapped in
 * an AustinNode. _init requires the source argument and takes a second, boolean argument only if
 * present. _invoke builds the DOM with DocUtils, wraps the root and also stores it in the script
 * context under the XML root key. Later operations of the same script can then reach the current
 * document without it being passed to them.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.docstore.interfaces.IDoc;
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

public class GenNewXmlDocumentOperation extends COperation {
	
	protected IOperation m_iopObj = null;
	protected IOperation m_iopBIgnoreSAXException = null;
	
	protected void _init(ArrayList al) throws AustinException{
		m_iopObj = (IOperation)al.get(0);
		
		if( al.size() > 1 ){
			m_iopBIgnoreSAXException = (IOperation)al.get(1);
		}
		
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException{
		
		AustinContext ctx	= (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		Object obj		= (m_iopObj!=null)	? m_iopObj.invoke(hmContext)										: null;
		Boolean bIgnoreSAXException = (m_iopBIgnoreSAXException!=null) ? (Boolean)m_iopBIgnoreSAXException.invoke(hmContext) : null;
		
		Document domDoc = null;
		
		// Only String and IDoc values are handled; any other value, or null, leaves domDoc null,
		// and reading the root element below then throws.
		if( obj instanceof String ){
			domDoc = DocUtils.newDocument((String)obj);
		}
		
		if( obj instanceof IDoc ){
			domDoc = DocUtils.newDocument((IDoc)obj);
		}
		
		AustinNode root = new AustinNode(domDoc.getDocumentElement());
		
		// This replaces any root stored earlier, so the most recently parsed document becomes the
		// current one for the script.
		hmContext.put(ScriptContextEnum.XML_ROOT_ENUM.db, root);
		return root;
		
	}
}
