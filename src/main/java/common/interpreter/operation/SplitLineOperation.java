/*
 * Reads one line through a parser supplied by the child operation, splits it into fields and
 * returns them as a HashMap keyed by field position as a string. Each call also stores the raw
 * line, a running character count and the file row number in the script context. It reports
 * percent complete through the optional progress object, using that count against the input size.
 * ValidateMappedAttribsOperation reads the stored line from the same context key.
 */
package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.util.ScriptStats;
import common.parsing.Parser;
import common.util.IProgress;
import common.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
* Reads next line and splits it by delimiters
**/
public class SplitLineOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/SplitLineOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    protected IOperation m_iopParser = null;

    /**
     * SplitLineOperation constructor
     */
    protected void _init(ArrayList al) throws AustinException
    { 
        m_iopParser  = (IOperation)al.get(0);
    }

    /**
     * SplitLineOperation 
     *
     * @param  HashMap hmContext
     * @return HashMap map of fields from the read line indexed by numbers
     * @exception common.error.AustinException
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
		HashMap hmRes = null;

        Parser parser = (Parser)m_iopParser.invoke(hmContext);
        Long ocbRead = (Long) getVariable(hmContext, ScriptContextEnum.IN_READ_ENUM.db);
        long cbRead = null != ocbRead ? ocbRead.longValue() : 0L;
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ScriptStats stats = (ScriptStats) hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);
        
        try
        {
            String[] as = parser.splitLine();
            // The running count adds the line length plus one for its end-of-line; for example a
            // 9-character line moves cbRead from 100 to 110. When there is no line, the count
            // stays as it is.
            cbRead += null != parser.line ? parser.line.length()+1 : 0; // +1 for EOL
            setVariable(hmContext, ScriptContextEnum.LINE_ENUM.db, parser.line);
            setVariable(hmContext, ScriptContextEnum.IN_READ_ENUM.db, new Long(cbRead));
            // The row number is incremented on every call, even when splitLine returns null.
            StringUtils.forceIncrementInHm(hmContext, ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db, 1);

			// A null split result leaves hmRes null, so the method returns null and no processed
			// line is counted in the stats.
			if (null != as)
			{
                if(null != stats) {
                    stats.incrLinesProcessedCnt();
                }
				hmRes = new HashMap();
                for (int i = 0; i < as.length; i++) {
					// Keys are the field positions as strings: fields a, b, c become "0"=a, "1"=b,
					// "2"=c.
					hmRes.put("" + i, as[i]);
				}
			}       

            // Report %complete
            Long ocbSize = (Long) getVariable(hmContext, ScriptContextEnum.IN_SIZE_ENUM.db);
            // A missing or zero input size becomes 1 so the division below cannot divide by zero.
            long cbSize = null != ocbSize ? ocbSize.longValue() : 1L;
            if (cbSize == 0) {
                cbSize = 1;
            }
            IProgress progress = (IProgress)getVariable(hmContext, ScriptContextEnum.PROGRESS_ENUM.db);
            if (null != progress) {
                if (cbSize > 0) {
                    // Computed in long so 100*cbRead does not overflow int; with cbRead 500 and
                    // cbSize 2000 this gives 25. Results of 0 or above 100 are not reported.
                    int prog = (int) (100L*cbRead/cbSize);
                    if (prog > 0 && prog <= 100) {
                        progress.setPercentCompleted(prog);
                    }
                }
            }

            return hmRes;
        }
        catch(IOException e)
        {
            throw new AustinException(e);
        }
    }
}
