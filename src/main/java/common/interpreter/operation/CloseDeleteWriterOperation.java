/*
 * Ends a script's use of a temporary output writer by either saving its file to the document store
 * or deleting the script file. _init records the writer operation and an optional path operation.
 * _invoke evaluates the writer, looks up its attributes in the context's outs map (keyed by the
 * writer object) and reads the file name from "$name". The file is saved only when a path
 * operation was given and a name was found; in every other case the file is deleted and the result
 * is null.
 */
package common.interpreter.operation;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.util.ScriptFileTools;
import common.util.TmpFileWriter;

import java.util.ArrayList;
import java.util.HashMap;

public class CloseDeleteWriterOperation extends COperation {

    public final static String copyright = "Licensed Material - Property of Acme , 5724-I68. " + "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " + "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with Acme Corp.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/CloseDeleteWriterOperation.java#1 $";

    private final static String cvsTagName = "$" + "Name$";

    // list of parameters
    protected IOperation m_iopOut = null;
    protected IOperation m_iopDocStorePath = null;

    //---------------------------------------------------------------------
    // _init
    //---------------------------------------------------------------------

    protected void _init(ArrayList al)
        throws AustinException
    {
        m_iopOut = (IOperation) al.get(0);
        // The path parameter is optional; with only one parameter it stays null and _invoke always
        // takes the delete branch.
        if (al.size() > 1) m_iopDocStorePath = (IOperation) al.get(1);
    } // _init

    //---------------------------------------------------------------------
    // _invoke
    //---------------------------------------------------------------------

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // get a reference to the TmpFileWriter corresponding to the file...
        TmpFileWriter out = (TmpFileWriter) m_iopOut.invoke(hmContext);
        
        // should we save to the DocStore before we delete the script file
        boolean saveToDocStoreBeforeDelete = (m_iopDocStorePath != null);
                                
        // the name of the file is kept in the attributes stored for this
        // writer in the $outs hashmap
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        HashMap hmOuts = (HashMap)getVariable(hmContext, ScriptContextEnum.OUTS_ENUM.db);
        HashMap hmAttrs = (HashMap)hmOuts.get(out); 
        // A writer missing from the outs map, or one whose attributes lack "$name", gives a null
        // name, which sends even a call that has a path to the delete branch.
        String scriptFileName = (null != hmAttrs) ? (String)hmAttrs.get("$name") : null;
        
        try {
            if (saveToDocStoreBeforeDelete && scriptFileName != null) {
                // The path operation is evaluated only here, so it is never run when the file is
                // deleted instead.
                String sDocStorePath = (String)m_iopDocStorePath.invoke(hmContext);
                IDoc doc = ScriptFileTools.saveFileToDocStore
                                (ctx, hmContext, sDocStorePath, out, scriptFileName, hmAttrs);
                // The saved document becomes the result, while the delete branch returns null.
                return doc;
            } else {
                ScriptFileTools.deleteScriptFile(hmContext, out);
                return null;
            }
        } catch (Exception e) {
            // Any failure from evaluating the path, saving or deleting is wrapped, so the
            // interpreter sees only AustinException.
            throw new AustinException(e);
        }
        
    } 

}
