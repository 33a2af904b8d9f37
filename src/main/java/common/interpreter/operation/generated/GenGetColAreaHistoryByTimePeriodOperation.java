/*
 * Script operation that looks up collaboration area history for a named area between two dates.
 * _init stores the three argument operations, and _invoke evaluates each one that is set against
 * the script context map, with an unset one giving null. It then takes the database context from
 * that map and passes it with the three values to ColAreaHistory.getColAreaHistoryByDates,
 * returning that result unchanged.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.common.ColAreaHistory;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Operation to get entries within Collaboration Area within a time frame
 */
public class GenGetColAreaHistoryByTimePeriodOperation extends COperation {
    protected IOperation m_iopColAreaName = null;

    protected IOperation m_iopBeginDate = null;

    protected IOperation m_iopEndDate = null;

    //
    // Abstract Method Implementations
    //
    protected void _init(ArrayList al) throws AustinException {
        // Argument order is fixed: index 0 is the area name, 1 the begin date and 2 the end date.
        // A list with fewer than three items makes get throw here.
        m_iopColAreaName = (IOperation)al.get(0);
        m_iopBeginDate = (IOperation)al.get(1);
        m_iopEndDate = (IOperation)al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String colAreaName = m_iopColAreaName != null ? (String)m_iopColAreaName.invoke(hmContext) : null;
        Date beginDate = m_iopBeginDate != null ? (Date)m_iopBeginDate.invoke(hmContext) : null;
        Date endDate = m_iopEndDate != null ? (Date)m_iopEndDate.invoke(hmContext) : null;

        return ColAreaHistory.getColAreaHistoryByDates(ctx, colAreaName, beginDate, endDate);
    }
}
