package com.ibm.ccd.content.common;

import com.ibm.ccd.perf.common.AustinTimer;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenCtgUleUserLogEntry;
import common.logger.Logger;
import common.util.DBConst;
import common.util.StringUtils;

import java.io.Writer;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

/**
 * Transitory instance to queue actions for updating user-defined log entries Usage:
 *  <ol>
 *    <li>Create an instance per userdefinedlogentry to update
 *    <li>call addEntry for each entry that is to be added to the user-defined log.
 *    <li>call toDb when you want to actually update the database.
 *  </ol>
 */
public class UserDefinedLogEntryToDBQueue
        extends AbstractToDbQueue
{
    public final static String copyright = 
        "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " + 
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " + 
        "Contract with IBM Corp.";


    /**
     * Non-null once the constructor returns; buildUdlStmts and flushBatches still test it so they
     * stay harmless if it is absent.
     */
    UserDefinedLog m_udl = null;
    /**
     * Running total in milliseconds of every flush, reported by toDB once all batches have run.
     */
    int m_totalTimeFlushingDataToDb = 0;

    PreparedStatement m_insertRealUleStmt;
    PreparedStatement m_deleteRealUleStmt;

    /** keeps track of how many items are in each batch. */
    private int _insertRealUleStmtSize = 0;
    /**
     * Each counter is reset to 0 only after its batch has been executed and cleared in
     * flushBatches.
     */
    private int _deleteRealUleStmtSize = 0;

    /** the static trace logger for this class */
    private static Logger m_logger = Logger.getLogger(UserDefinedLogEntryToDBQueue.class.getName());

    /** set the batch size for comitting to a single batch */
    private static final int BATCH_SIZE = 10000;

    /**
     * Constructor
     * @param ctx AustinContext
     * @param udl UserDefinedLog that contains the entries to be added
     * @exception throws IllegalArgumentException if udl is null, or
     *   AustinException on failure
     */
    public UserDefinedLogEntryToDBQueue(AustinContext ctx, UserDefinedLog udl)
            throws AustinException
    {
        // Set before the null check so the main transaction context is recorded even when the
        // constructor throws.
        setMainTransactionContext(ctx);
        // sanity check input parameters
        if (udl == null)
        {
            throw new IllegalArgumentException("udl was null for " +
                                               "UserDefinedLogEntryToDBQueue constructor");
        }

        final String this_function = "UserDefinedLogEntryToDBQueue::constructor";
        try
        {
            // Work on the local context runs under the company of the main transaction.
            getLocalContext().getSecurityContext().setEffCmpId(_mainTransactionCtx.getCompanyId());
            m_udl = udl;
            try
            {
                // The temp statement is closed by super.release(), not by this class's own close
                // calls.
                _tempStmt = getConnectionForPreparedStatements().createStatement();
            }
            catch (SQLException e)
            {
                throw new AustinException("error creating temp statement for updating temp tables", e);
            }
            // build required UDL statements
            buildUdlStmts();
        }
        catch (RuntimeException e)
        {
            // Only runtime failures release statements here; an AustinException from statement
            // creation propagates without this cleanup.
            cleanup();
            throw e;
        }
    }

    public UserDefinedLog getUserDefinedLog()
    {
        return m_udl;
    }


    /**
     * build the user-defined log statements
     * @throws AustinException on failure
     */
    protected void buildUdlStmts()
            throws AustinException
    {
        try
        {
            if (null != m_udl)
            {
                getLocalContext().getDateContext().formatJava4DBDateTime(new Date());
                // prepare the statement to be used to create/replace ule entries
                m_insertRealUleStmt = getConnectionForPreparedStatements().prepareStatement(
                        " INSERT INTO " + m_udl._containerLogTableName + " VALUES ( "
                        + DBConst.getSequenceNextvalStr(m_udl._containerLogSequenceName)
                        + ", "
                        + " ? "
                        + ", "
                        + "         ?, "
                        + "         ?, "
                        + "         ?, "
                        + "         ?, "
                        + "         ?, "
                        + "         ?  "
                        + "        ) ");

                // This will be used to cleanup the user-defined log before attempting to write the entries
                // that are going to be added to the log.
                m_deleteRealUleStmt = getConnectionForPreparedStatements().prepareStatement(
                    " DELETE FROM " + m_udl._containerLogTableName
                    + "  WHERE ule_entry_type = ? "
                    + "    AND ule_entry_id = ? "); 
            }
        }
        catch (SQLException e)
        {
            throw new AustinException(e);
        }
    }


    /**
     * Queue a log entry for writing to the user-defined log table
     * @throws AustinException on failure
     */
    public void addEntry(GenCtgUleUserLogEntry entry)
            throws AustinException
    {
        // A queue is single use: once toDB has run or resources are released, no more entries can
        // be staged.
        if (_toDbInvoked || _didCleanup)
        {
            throw new AustinException(
                    "invalid state: can't call addEntry after UserDefinedLogEntryToDBQueue has been invoked, or resources have been released:" + 
                    getConnectionForPreparedStatements());
        }
        // queueToDB returns 1 for every entry, so queuedCnt counts inserts, not deletes.
        queuedCnt += queueToDB(entry);
        // Flushing at 10000 keeps batches bounded; with a non-running log both counters hit the
        // limit on the same entry.
        if ((_insertRealUleStmtSize >= BATCH_SIZE) || (_deleteRealUleStmtSize >= BATCH_SIZE))
        {
            try
            {
                flushBatches();
            }
            catch (SQLException e)
            {
                throw new AustinException("Failed to execute batch", e);
            }
        }
    }

    /**
     * This should be called when enough statements have been generated that they should be 
     * executed and committed.
     * 
     * Since this will be called whenever there is 10,000 or more statements in the batch,
     * we will need to also keep track of the calls to the batch executions. 
     * @throws SQLException
     */
    private void flushBatches()
        throws SQLException
    {
        final String this_function = "UserDefinedLogEntryToDBQueue::flushBatches";
        getPerfLog().beginIteration(this_function);
        AustinTimer mt = new AustinTimer();
        mt.start();

        if (null != m_udl)
        {
            getPerfLog().beginIteration(this_function + "::m_deleteRealUleStmt");
            // Deletes are executed and committed before the inserts, so a replacement row is never
            // removed by its own entry's delete.
            m_deleteRealUleStmt.executeBatch();
            m_deleteRealUleStmt.clearBatch();
            // reset the delete statement counter so we can continue to build up more entries.
            _deleteRealUleStmtSize = 0;
            getPerfLog().endIteration(this_function + "::m_deleteRealUleStmt");
            // Each batch is committed separately; if the insert batch then fails, the deletes
            // already committed stay in place.
            getConnectionForPreparedStatements().commit();

            // execute any staged updates
            getPerfLog().beginIteration(this_function + "::m_insertRealUleStmt");
            m_insertRealUleStmt.executeBatch();
            m_insertRealUleStmt.clearBatch();
            // reset the insert statement counter so we can continue to build up more entries.
            _insertRealUleStmtSize = 0;
            getPerfLog().endIteration(this_function + "::m_insertRealUleStmt");
            getConnectionForPreparedStatements().commit();
        }
        mt.stop();
        // mt.getDiff() is added as a plain int, so the total is the sum over all flushes, e.g. 120
        // ms + 80 ms gives 200.
        m_totalTimeFlushingDataToDb += mt.getDiff();

        getPerfLog().endIteration(this_function);
    }
    
    /**
     * Add an entry to the accumulated set of insert commands for the associated
     * user-defined log. Unless the log is a running log, a delete of the existing
     * rows for the entry is staged as well.
     * @param entry GenCtgUleUserLogEntry to be added to the attribute
     * @return the number of inserts staged in the prepared statement
     * @throws AustinException
     */
    private int queueToDB(GenCtgUleUserLogEntry entry)  throws AustinException
    {
        int addedAttrCount = 0;
        final String this_function = "UserDefinedLogEntryToDBQueue::queueToDB";

        try
        {
            // A non-running log replaces any existing rows for this entry.
            if (!getUserDefinedLog().getRunningLog())
            {
                // Parameter order must match the DELETE text: entry type first, then entry id.
                int n = 1;
                m_deleteRealUleStmt.setString(n++, entry.getEntryType());
                m_deleteRealUleStmt.setInt(n++, entry.getEntryId());
                m_deleteRealUleStmt.addBatch();
                _deleteRealUleStmtSize++;
            }

            // Parameters 1 to 7 follow the column order after the sequence value in the INSERT, so
            // reordering them here shifts data into the wrong columns.
            int n = 1;
            // Only the date part is bound through java.sql.Date; the time of day in
            // entry.getDate() is not kept by this parameter.
            m_insertRealUleStmt.setDate(n++, new java.sql.Date(entry.getDate().getTime()));
            m_insertRealUleStmt.setString(n++, entry.getContainerType());
            m_insertRealUleStmt.setInt(n++, entry.getContainerId());
            m_insertRealUleStmt.setString(n++, entry.getEntryType());
            m_insertRealUleStmt.setInt(n++, entry.getEntryId());
            m_insertRealUleStmt.setString(n++, StringUtils.escapeSqlExact(entry.getLog()));
            m_insertRealUleStmt.setInt(n++, entry.getMultiRowOrder());
            m_insertRealUleStmt.addBatch();
            _insertRealUleStmtSize++;
            addedAttrCount++;
        }
        catch(Exception e)
        {
            // Any failure while binding, including a null date from the entry, is wrapped as an
            // AustinException.
            throw new AustinException("Unable to add to batch.", e);
        }
        return addedAttrCount;
    }

    /**
     * Method to write the entries to the database
     * @param err writer
     * @exception AustinException on failure
     */
    public void toDB(Writer err)
            throws AustinException
    {
        final String this_function = "UserDefinedLogEntryToDBQueue::toDb";

        if (_toDbInvoked || _didCleanup)
        {
            throw new AustinException(
                "invalid state: can't call toDb twice on a UserDefinedLogEntryToDBQueue, or resources have been released:" + 
                getConnectionForPreparedStatements());
        }
        // Marked before flushing, so a failed flush still blocks a second toDB call.
        _toDbInvoked = true;
        // see if there are any remaining executions that have not been already executed.
        try
        {
            flushBatches();
        }
        catch (SQLException e)
        {
            throw new AustinException("Failed to execute batch", e);
        }

        // The cleanup will close all of the statements and make sure close out all the relevant resources
        // that this class has open.  This cleanup also has to happen after we fully execute all the statements
        // in our batch.
        cleanup();
        logMessage("UserDefinedLogEntryToDBQueue::Total time flushing data to the database :" + m_totalTimeFlushingDataToDb + " ms ");
    }

    /**
     * Release any resources
     * @throws AustinException
     */
    public void release() throws AustinException
    {
        cleanup();
    }

    private void cleanup()
            throws AustinException
    {
        // Guarded so release() after toDB, or a second release(), does nothing.
        if (!_didCleanup)
        {
            try
            {
                if (m_deleteRealUleStmt != null)
                {
                    m_deleteRealUleStmt.close();
                }
                if (m_insertRealUleStmt != null)
                {
                    m_insertRealUleStmt.close();
                }
            }
            catch (SQLException e)
            {
                throw new AustinException(e);
            }
            finally
            {
                // note close of Temp statement handled by super.release();
                super.release();
                _didCleanup = true;
            }
        }
    }
}
