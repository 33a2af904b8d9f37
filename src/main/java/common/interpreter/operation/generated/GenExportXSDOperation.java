/*
 * Script operation that returns an XML schema for a spec. _init binds the single spec argument,
 * and _invoke evaluates it and delegates to CreateXMLSchema.createXMLSchema.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.impexp.xml_schema.impl.ccd.CreateXMLSchema;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Exports a given spec as an xml schema
 */
public class GenExportXSDOperation extends COperation {

    /**
     * Spec to be exported
     */
    protected IOperation m_iopSpc = null;


    protected void _init(ArrayList al) throws AustinException {

	m_iopSpc = (IOperation)al.get(0); 
    }

    
    protected Object _invoke(HashMap hmContext) 
	throws AustinException {

	// The evaluated value is cast to IMutableSpec, so an argument of another type fails with
	// ClassCastException.
	IMutableSpec spc = ( m_iopSpc != null ? (IMutableSpec)m_iopSpc.invoke(hmContext) : null);
	   
	// The second argument is fixed at true, and no context variable is read.
	return CreateXMLSchema.createXMLSchema(spc,true);
    }
    
    
}
