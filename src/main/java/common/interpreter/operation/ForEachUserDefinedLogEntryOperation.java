package common.interpreter.operation;

import com.ibm.ccd.content.common.UserDefinedLog;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.engine.ReturnBreakContinueException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.util.ScriptUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Runs the statements once for each entry of a user defined log,
 * passing the log texts of that entry as an array.
 * 
 *
 */
public class ForEachUserDefinedLogEntryOperation extends COperation {
	public static final String copyright =
		"Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/main/src/java/common/interpreter/operation/ForEachUserDefinedLogEntryOperation.java#15 $";

	private static final String cvsTagName = "$Name$";

	IOperation m_iopUDLObj = null;
	IOperation m_iopEntryArrayNameObj = null;
        IOperation m_iopReturnMultipleEntriesObj = null;
        IOperation m_iop = null;

	/**
	 * Inits the object
	 * 
	 * 
	 * @param al ArrayList of children.
	 * @throws AustinException on general error
	 */
	protected void _init(ArrayList al) throws AustinException {
                // With three children the multiple-entries flag is absent and defaults to true.
                // With four, child 2 must yield a Boolean. Any other size leaves every field null.
                if (al.size() == 3) {
                    this.m_iopUDLObj = (IOperation) al.get(0);
                    this.m_iopEntryArrayNameObj = (IOperation) al.get(1);
                    this.m_iop = (IOperation) al.get(2);
                }
                else if (al.size() == 4) {
                    this.m_iopUDLObj = (IOperation) al.get(0);
                    this.m_iopEntryArrayNameObj = (IOperation) al.get(1);
                    this.m_iopReturnMultipleEntriesObj = (IOperation) al.get(2);
                    this.m_iop = (IOperation) al.get(3);
                }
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
		String this_function = "ForEachUserDefinedLogEntry";
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		UserDefinedLog udl = (UserDefinedLog) m_iopUDLObj.invoke(hmContext);
		String sEntryArrayName = ((GetOperation) m_iopEntryArrayNameObj).getObjName();
                // The flag is evaluated once, before the query runs, and it applies to every
                // entry.
                boolean bReturnMultipleEntries = (null == this.m_iopReturnMultipleEntriesObj) ? true :((Boolean) m_iopReturnMultipleEntriesObj.invoke(hmContext)).booleanValue();
                String sql;
		sql = "SELECT ule_log, ule_entry_id ";
		sql += "  FROM " + udl.getContainerLogTableName();
		// Sorting by entry id puts every row of one entry next to the others, which the grouping
		// loop below depends on. Within an entry, the logs come in date order.
		sql += "  ORDER BY ule_entry_id, ule_date";

		Statement stmt = null;
		ResultSet rs = null;
		try {
			Connection conn = ctx.getDBContext().getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			pushStackFrame(hmContext);
                        boolean bProcessLast = false;
			int i=0;
                        // -1 stands for "no row seen yet", so the first row never flushes an empty
                        // group.
                        int iLastEntryId = -1;
                        ArrayList logs = new ArrayList();

                        while (rs.next()) {
                            bProcessLast = true;

			    try {
                                // Logs pile up until the entry id changes, and then the finished
                                // group is handed to the body. For example, ids 5, 5, 7 run the
                                // body with the two logs of 5 when the 7 arrives, and with the one
                                // log of 7 after the loop.
                                int iCurrentEntryID = rs.getInt("ule_entry_id");

                                boolean bFirstLogForEntry = (iLastEntryId != iCurrentEntryID);
                                boolean bSameAsLast = ((iLastEntryId == -1) || (iCurrentEntryID == iLastEntryId));
                                iLastEntryId = iCurrentEntryID;

                                ArrayList alGroup = logs;
                                if (!bSameAsLast) {
                                    logs = new ArrayList();
                                }
                                // A new group gets its first log before the old group is flushed,
                                // and a group that gets flushed always holds at least one log.
                                logs.add(rs.getString("ule_log"));
                                if (!bSameAsLast) {
                                    i++;
                                    invokeIteration(hmContext,  sEntryArrayName, bReturnMultipleEntries, alGroup);
                                }
			    }
			    catch (ReturnBreakContinueException re) {
				if (re.isReturn()) {
				    throw re;
				} else if (re.isBreak()) {
				    bProcessLast = false;
				    break;
				} else if (re.isContinue()) {
				}
			    }
			} // while
                        // The last group is never flushed inside the loop. bProcessLast is true
                        // only if a row was read and the body did not break, so an empty log
                        // table runs the body zero times.
                        if (bProcessLast) {
                            try {
                                invokeIteration(hmContext, sEntryArrayName, bReturnMultipleEntries, logs);
                            }
                            catch (ReturnBreakContinueException re) {
                                if (re.isReturn()) {
                                    throw re;
                                }
                            }
                        }
		}
		catch (SQLException e) {
			e.printStackTrace();
			throw new AustinException("Query Failed", e);
		}
		finally {
			// Errors from closing are swallowed so they cannot replace the query's result or its
			// AustinException.
			try {
				if (null != rs)	rs.close();
				if (null != stmt) stmt.close();
			}
			catch (Exception e1) {
			}
		}
		return null;
	}

        /**
         * With multiple entries, all of the entry's logs become a script array. Otherwise only the
         * first log is exposed, under key "0".
         */
        public void invokeIteration(HashMap hmContext,  String sEntryArrayName, boolean bReturnMultipleEntries, ArrayList logs) {
            HashMap aEntryLogs = null;
            if (bReturnMultipleEntries) {
                aEntryLogs = ScriptUtils.buildHashMapFromArray(logs);
            }
            else {
                aEntryLogs = new HashMap();
                aEntryLogs.put("0", logs.get(0));
            }
            // Expose the collected logs of this entry to the script as an array
            setVariable(hmContext, sEntryArrayName, aEntryLogs);
            this.m_iop.invoke(hmContext);
        }
}
