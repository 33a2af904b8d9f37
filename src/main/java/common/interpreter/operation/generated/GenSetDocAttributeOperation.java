/*
 * Writes one named attribute on a document. The three argument operations stored by _init yield
 * the document, the attribute name and the value. _invoke evaluates them in that order against the
 * shared context map and then calls setAttribute. The operation yields null to its caller.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetDocAttributeOperation extends COperation
{
    public GenSetDocAttributeOperation()
    {
        super();
    }
    protected IOperation m_iopDoc = null;
    protected IOperation m_iopSAttributeName = null;
    protected IOperation m_iopSAttributeValue = null;
    /**
     * Positions 0, 1 and 2 are document, name and value, so the list needs at least three
     * elements.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopDoc =  (IOperation) al.get(0);
        m_iopSAttributeName =  (IOperation) al.get(1);
        m_iopSAttributeValue =  (IOperation) al.get(2);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IDoc doc = m_iopDoc!=null?(IDoc) m_iopDoc.invoke(hmContext):null;
        String sAttributeName = m_iopSAttributeName!=null?(String) m_iopSAttributeName.invoke(hmContext):null;
        String sAttributeValue = m_iopSAttributeValue!=null?(String) m_iopSAttributeValue.invoke(hmContext):null;
        doc.setAttribute(sAttributeName,sAttributeValue);
        return null;
    }
}

// arguments
// doc=
//(IDoc)
//sAttributeName=(String)
//sAttributeValue=(String)
