package common.interpreter.operation.generated;

import com.ibm.ccd.soap.test.SOAPClient;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
  GEN
  {
      METH_NAME "invoke_soap",
      METH_PARAM (METH_PARAM_NAME "sURL", METH_PARAM_TYPE "String", METH_PARAM_MAND true),
      METH_PARAM (METH_PARAM_NAME "sMethodName", METH_PARAM_TYPE "String", METH_PARAM_MAND true),
      METH_PARAM (METH_PARAM_NAME "aParamValues", METH_PARAM_TYPE "HashMap", METH_PARAM_MAND true),
      METH_PARAM (METH_PARAM_NAME "aParamNames", METH_PARAM_TYPE "HashMap"),
      METH_CLASS "com.ibm.ccd.soap.test.SOAPClient",
      METH_BODY
      "	return SOAPClient.invokeSoap(sURL, \"namespace\", sMethodName, ScriptUtils.buildArrayFromHashMap(aParamValues), ScriptUtils.buildArrayFromHashMap(aParamNames));",
      METH_RETURN_TYPE "Object",
      METH_ECLIPSE_PLUGIN "combo",
      METH_DESC "DO NOT MODIFY THIS CLASS, IT IS GENERATED."
  }
*/
public class GenInvokeSoapServerOperation extends COperation {
    /**
     * Each field holds the operation that yields one script argument, kept in the order the script
     * passes them: URL, method name, values, then names.
     */
    protected IOperation m_iopSURL = null;
    protected IOperation m_iopSMethodName = null;
    protected IOperation m_iopAParamValues = null;
    protected IOperation m_iopAParamNames = null;

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // Extract all operations.
        m_iopSURL = (IOperation) al.get(0);
        // Indexes 0 to 2 are read with no size check, so a call with fewer than three arguments
        // fails here with an index error.
        m_iopSMethodName = (IOperation) al.get(1);
        m_iopAParamValues = (IOperation) al.get(2);
        // The names argument is optional; when it is left out the field stays null and a null map
        // reaches buildArrayFromHashMap.
        if (al.size() > 3)
            m_iopAParamNames = (IOperation) al.get(3);
    }

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        String sURL = null;
        String sMethodName = null;
        HashMap aParamValues = null;
        HashMap aParamNames = null;
        sURL = (m_iopSURL != null) ? (String) m_iopSURL.invoke(hmContext) : null;
        sMethodName = (m_iopSMethodName != null) ? (String) m_iopSMethodName.invoke(hmContext) : null;
        aParamValues = (m_iopAParamValues != null) ? (HashMap) m_iopAParamValues.invoke(hmContext) : null;
        aParamNames = (m_iopAParamNames != null) ? (HashMap) m_iopAParamNames.invoke(hmContext) : null;
        try {
            // The namespace sent is always the literal "namespace"; only the URL, method and the
            // two maps come from the script.
            return SOAPClient.invokeSoap(sURL, "namespace", sMethodName, ScriptUtils.buildArrayFromHashMap(aParamValues), ScriptUtils.buildArrayFromHashMap(aParamNames));
        }
        catch (Exception e) {
            // Any failure of the SOAP call, checked or not, reaches the script as an
            // AustinException wrapping the cause.
            throw new AustinException(e);
        }
    }
}
