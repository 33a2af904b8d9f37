package common.interpreter.operation;

import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.ValidationError;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.util.ScriptLog;
import common.interpreter.util.ScriptStats;
import common.interpreter.util.ScriptUtils;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * SaveCategoryTreeOperation saves a category tree from a script.
 * There is no action parameter; the tree is always saved as an update.
 * At runtime, this operation will use ctr.toDB to store the modified object.
 */
public class SaveCategoryTreeOperation extends COperation {
    public static final String copyright = "Licensed Material - Property of Northwind Labs , 5724-I68. (C) Copyright Northwind Labs 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";

    Writer lineWriter;
    Writer errWriter;
    ScriptStats stats;
    String errLine;

    IOperation m_iopCategoryTreeObj;
    private static Logger logger = Logger.getLogger(Item.class.getName());

    protected void _init(ArrayList al) throws AustinException {
        m_iopCategoryTreeObj = (IOperation)al.get(0);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException {
        lineWriter = (Writer)hmContext.get(ScriptContextEnum.ERR_LINES_ENUM.db);  // writes line numbers
        errWriter = (Writer)hmContext.get(ScriptContextEnum.ERR_ENUM.db);   // receives the error messages
        stats = (ScriptStats)hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);        // there is some reports counts in here
        errLine = (String)hmContext.get(ScriptContextEnum.LINE_ENUM.db);  // line number of this operation

        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String this_function = "Script::run::SaveCategoryTreeOperation";
        // Every path out of _invoke that does not throw reaches endIteration, so this begin must
        // stay paired with it.
        ctx.getPerfLog().beginIteration(this_function);
        
        Integer oAction = (Integer)
            getVariable(hmContext, ScriptContextEnum.ACTION_ENUM.db);
        // UPDATE = update
        int action = DatabaseActionEnum.UPDATE;
        ICategoryTree ctr = (ICategoryTree) m_iopCategoryTreeObj.invoke(hmContext);     
        ArrayList errs = new ArrayList();
        // The action read from the script context is ignored here; the tree is always saved with
        // action UPDATE, and toDB appends any validation failures to errs.
        ctr.toDB(action, errs, SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM);
        if (errs.size() != 0) {
            logValidationError(ctx, ctr, errs, errLine);
        }
        ctx.getPerfLog().endIteration(this_function);

        // An empty error list yields null, so the script sees null on success and a map built from
        // the errors on failure.
        return (errs.size() > 0) ? ScriptUtils.buildHashMapFromArray(errs) : null;
    }

    private void logValidationError(AustinContext ctx, ICategoryTree ctr, List invalidAttrIds, String errLine) {
        try {
            StringBuffer sb = new StringBuffer(100);
            
            sb.append("(Validation Errors: ");
            Iterator it = invalidAttrIds.iterator();
            while (it.hasNext()) {
                ValidationError err = (ValidationError) it.next();
                // Each error is rendered with the operation's context when there is one, else with
                // the context the error carries.
                AustinContext effCtx = (ctx != null) ? ctx : err.getContext();
                sb.append(err.toString(effCtx));
            }
            
            sb.append(")");
            
            // The tree name is HTML-escaped before it goes into the error log, and the validation
            // details are appended after the fixed message.
            ScriptLog.writeError(stats, errWriter, StringUtils.escapeForHTML(ctr.getName()), "Validation of this category tree failed. Category tree has been left unmodified. " + sb.toString());
            ScriptLog.writeErrorLine(stats, lineWriter, errLine);
        } catch (Exception e) {
            logger.error("Error writing log for saveCategoryTree script save");
        }
    }
    
}
