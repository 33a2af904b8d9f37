/*
 * Reads lines from a BufferedReader child until end of stream and runs the loop body once per
 * line. Each line is bound both to a variable named by the second child and to the shared line
 * variable. The running total under the read-count key grows by the line length, and the file row
 * number goes up by one. When script statistics are in the context, the processed line count is
 * bumped too. Return signals are rethrown and break ends the reading. Other non-AustinException
 * failures, such as an IOException from readLine, are wrapped in an AustinException.
 */
package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.engine.ReturnBreakContinueException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.util.ScriptStats;
import common.util.StringUtils;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Runs the statements once for each line read from a reader. 
 *
 */
public class ForEachLnOperation extends COperation {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ForEachLnOperation.java#1 $";

    private static final String cvsTagName = "$Name$";

    protected IOperation m_iopIn = null;
    protected IOperation m_iopLineObj = null;
    protected IOperation m_iop = null;

    /**
     * Inits the object
     * 
     * 
     * @param al ArrayList of children.
     * @throws AustinException on general error
     */
    protected void _init(ArrayList al) throws AustinException {
        this.m_iopIn = (IOperation) al.get(0);
        this.m_iopLineObj = (IOperation) al.get(1);
        this.m_iop = (IOperation) al.get(2);
    }

    /**
     * Overrides the method in Coperation to perform the operation
     *  
     * 
     * @param hmContext the context for the operation
     * @return null
     * @throws AustinException on general error
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        BufferedReader in = (BufferedReader) this.m_iopIn.invoke(hmContext);
        String sLineObjName = ((GetOperation) this.m_iopLineObj).getObjName();
        // The character count resumes from any value already in the context and starts at 0 when
        // absent. For example, 100 followed by lines "ab" and "cde" gives 102, then 105.
        Long ocbRead = (Long) getVariable(hmContext,ScriptContextEnum.IN_READ_ENUM.db);
        long cbRead = (null != ocbRead) ? ocbRead.longValue() : 0L;
        AustinContext ctx = (AustinContext) getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
        // Statistics are read straight from the map, not through getVariable, and may be absent,
        // hence the null check on each line.
        ScriptStats stats = (ScriptStats) hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);
        try {
            String line;

            pushStackFrame(hmContext);
            // readLine strips the line terminator, so terminators are not added to the count. The
            // reader is not closed here.
            while ((line = in.readLine()) != null) {
                // The line is counted before the body runs, so a line whose body breaks is still
                // counted.
                if (null != stats) {
                    stats.incrLinesProcessedCnt();
                }
                try {
                    setVariable(hmContext,sLineObjName, line);
                    setVariable(hmContext,ScriptContextEnum.LINE_ENUM.db, line);
                    // length() counts chars, not bytes.
                    cbRead = cbRead + line.length();
                    setVariable(hmContext,ScriptContextEnum.IN_READ_ENUM.db, new Long(cbRead));

                    // Now that we're processing a new line increment the
                    // current line number
                    StringUtils.forceIncrementInHm(hmContext, ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db, 1);
                    // The body runs after the row number is incremented, so while it runs the row
                    // number already includes the current line.
                    this.m_iop.invoke(hmContext);
                } catch (ReturnBreakContinueException re) {
                    if (re.isReturn()) {
                        throw re;
                    } else if (re.isBreak()) {
                        break;
                    } else if (re.isContinue()) {
                    }
                }
            }
        } catch (AustinException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AustinException(e);
        }

        return null;
    }
}
