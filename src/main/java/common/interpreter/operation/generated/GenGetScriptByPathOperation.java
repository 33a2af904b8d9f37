/*
 * Resolves a document-store path to a parsed Script and memoizes it in the session's short-term
 * cache. On a cache miss it loads the document, parses its content in JSP-like or plain mode
 * according to a document attribute, and stores the result under the same key.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.engine.Script;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * script: GetScriptByPath
 */
public class GenGetScriptByPathOperation extends COperation {

    protected IOperation m_iopSScriptPath = null;

    protected void _init(ArrayList al) throws AustinException {

        m_iopSScriptPath = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        //get variables as defined by the script parameters
        String sScriptPath = m_iopSScriptPath != null ? (String) m_iopSScriptPath.invoke(hmContext) : null;

        //find and return the cached script

        String sPrefix = "SCRIPT_AT_:";
        // The key is the prefix plus the path, e.g. path /lib/util gives SCRIPT_AT_:/lib/util.
        Script sc = (Script) ctx.getSessionContext().getFromShortTermCache(sPrefix + sScriptPath);
        if (sc == null) {
            IDoc docScript = ctx.getDocStoreMgr().get(sScriptPath, false);
            if (null == docScript) {
                sc = null;
            } else {
                // Only the exact string true enables JSP-like parsing; any other value, or a
                // missing attribute, selects plain mode.
                boolean bMode = "true".equals(docScript.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db));
                sc = Script.getScript(ctx, docScript.getContentReader(), bMode);
            }
            // Runs for a found and a missing document alike; for a missing one the value stored is
            // null.
            ctx.getSessionContext().putInShortTermCache(sPrefix + sScriptPath, sc);
        }

        return sc;

    }
}
