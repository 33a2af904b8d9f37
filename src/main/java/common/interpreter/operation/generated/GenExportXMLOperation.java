/*
 * Script operation that serialises a spec to an XML string. _invoke evaluates the spec argument,
 * builds a SpecBridge with the script context, and converts the bridge's XML document to text with
 * XMLUtils.docToString.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.impexp.SpecBridge;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.XMLUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Exports a given spec as an xml string
 */
public class GenExportXMLOperation extends COperation {

    /**
     * Spec to be exported
     */
    protected IOperation m_iopSpc = null;


    protected void _init(ArrayList al) throws AustinException {

	m_iopSpc = (IOperation)al.get(0); 

    }

    
    protected Object _invoke(HashMap hmContext) 
	throws AustinException {
      
	// SpecBridge needs the context, which is read from the script variables rather than from an
	// argument.
	AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db); 

	IMutableSpec spc = ( m_iopSpc != null ? (IMutableSpec)m_iopSpc.invoke(hmContext) : null);
	   
	// toXML produces a document object, and docToString turns it into the String that is returned.
	return XMLUtils.docToString(new SpecBridge(ctx, spc).toXML());
    }
    

}
