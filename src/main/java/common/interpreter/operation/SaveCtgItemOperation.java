/*
 * Saves one catalog item while a script runs, either by adding it to the current item merge set or
 * by writing it to the database with toDB. _init stores the child operation that yields the item.
 * _invoke copies the log writers, stats and script line from the context into fields, which
 * logValidationError then uses to report validation failures. Any validation errors go back to the
 * script as a map, and null is returned otherwise.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.common.ItemMergeSet;
import com.ibm.ccd.content.interfaces.IItem;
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
 * SaveCtgItemOperation saves a catalog item from a script.
 * The action is taken from the script context and defaults to an update.
 * At runtime, this operation will use item.toDB to store the modified object,
 * unless the item belongs to the catalog of the current merge set.
 */

public class SaveCtgItemOperation extends COperation {
    public static final String copyright = "Licensed Material - Property of Northwind Labs , 5724-I68. (C) Copyright Northwind Labs 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";

    /**
     * These four fields are set from the script context on each _invoke call and read by
     * logValidationError, so each report goes to the writers of the current run.
     */
    Writer lineWriter;
    Writer errWriter;
    ScriptStats stats;
    String errLine;

    IOperation m_iopItemObj;
    private static Logger logger = Logger.getLogger(Item.class.getName());

    /**
     * The first init argument is the operation that produces the item to save.
     */
    protected void _init(ArrayList al) throws AustinException {
        m_iopItemObj = (IOperation)al.get(0);
    }
    /**
     * Timing is bracketed by beginIteration and endIteration on the context's perf log, and
     * endIteration is reached only when nothing in between throws.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        lineWriter = (Writer)hmContext.get(ScriptContextEnum.ERR_LINES_ENUM.db);  // writes line numbers
        errWriter = (Writer)hmContext.get(ScriptContextEnum.ERR_ENUM.db);   // receives the error messages
        stats = (ScriptStats)hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);        // there is some reports counts in here
        errLine = (String)hmContext.get(ScriptContextEnum.LINE_ENUM.db);  // line number of this operation

        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String this_function = "Script::run::SaveCtgItemOperation";
        ctx.getPerfLog().beginIteration(this_function);
        // A missing or negative action falls back to UPDATE. For example, an action of -1 gives
        // UPDATE, while a value of 0 or more is passed to toDB unchanged.
        Integer oAction = (Integer)
            getVariable(hmContext, ScriptContextEnum.ACTION_ENUM.db);
        // UPDATE = update
        int action = (null != oAction && oAction.intValue() >= 0) ? 
            oAction.intValue() : DatabaseActionEnum.UPDATE;
        // The child operation must yield an Item, otherwise the cast fails.
        Item item = (Item) m_iopItemObj.invoke(hmContext);
        
        // Items of the merge set's catalog are added to the merge set; all others are saved directly.
        ItemMergeSet mergeSet = (ItemMergeSet)getVariable(hmContext, ScriptContextEnum.ITEM_MERGE_SET_ENUM.db); 
        boolean bSuccess = false;
        ArrayList errs = new ArrayList();
        // The merge set path applies only when a merge set with a catalog exists and its catalog
        // id equals the item's. The item is then queued with the script line, toDB is not called
        // and errs stays empty, so null is returned.
        if (null != mergeSet && null != mergeSet.getCatalog() && mergeSet.getCatalog().getId() == item.getCatalogId()) {
            mergeSet.addItem(item, (String)hmContext.get(ScriptContextEnum.LINE_ENUM.db));
        } else {
            // toDB appends validation failures to errs.
            int res = item.toDB(action, errs, SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM);
            bSuccess = (res == 0 ||
                        res == 2 ||
                        res == 3); 

            // Validation errors are written to the script's error log against the item's primary
            // key, and the same list is also returned below.
            if (errs.size() != 0)  {
                logValidationError(ctx, item, errs, errLine);
            }
        }

        ctx.getPerfLog().endIteration(this_function);

        // Returns the errors as a map built by ScriptUtils, or null when there were none.
        return (errs.size() > 0) ? ScriptUtils.buildHashMapFromArray(errs) : null;
    }

    private void logValidationError(AustinContext ctx, IItem item, List invalidAttrIds, String errLine) {
        try {
            StringBuffer sb = new StringBuffer(100);
            
            sb.append("(Attributes failing validation: ");
            Iterator it = invalidAttrIds.iterator();
            while (it.hasNext()) {
                ValidationError err = (ValidationError) it.next();
                // Each error is rendered with the interpreter context when there is one, otherwise
                // with the error's own context.
                AustinContext effCtx = (ctx != null) ? ctx : err.getContext();
                sb.append(err.toString(effCtx));
            }
            
            sb.append(")");
            
            // The primary key is HTML-escaped before it is written, and the script line then goes
            // to the line writer.
            ScriptLog.writeError(stats, errWriter, 
                StringUtils.escapeForHTML(item.getPrimaryKey()), 
                "Validation of this item's attributes' values failed. Item has been left unmodified. " + sb.toString());
            ScriptLog.writeErrorLine(stats, lineWriter, errLine);
        } catch (Exception e) {
            // A failure while building or writing the message is only logged, so it does not stop
            // _invoke from returning the errors.
            logger.error("Error writing log for saveCtgItem script save");
        }
    }
}
