package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.content.common.UserDefinedLogEntryToDBQueue;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgUleUserLogEntry;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Script operation that adds an entry to a user defined log, either by queueing it in a batch or
 * by inserting it at once.
 */
public class GenUserDefinedLogAddEntryOperation extends COperation
{
    protected IOperation m_iopUdl               = null;
    protected IOperation m_iopEntry             = null;
    protected IOperation m_iopLog               = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopUdl            = (IOperation)al.get(0);
        m_iopEntry          = (IOperation)al.get(1);
        m_iopLog            = (IOperation)al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        HashMap                     udls_batched = null;
    	UserDefinedLog              udl = null;                             // handler object for user defined log
        IEntry                      entry = null;                           // handler for entry object of the container
        String                      log = null;                             // log message
        IContainer                  container = null;                       // handler for container object
        GenCtgUleUserLogEntry       udle = null;
        UserDefinedLogEntryToDBQueue batch_udl = null;

        // The queue map is in the context only during a batch update, and its keys are log ids as
        // strings.
        udls_batched = (HashMap)getVariable(hmContext, ScriptContextEnum.UDL_DB_QUEUES_ENUM.db);
        udl = (m_iopUdl == null) ? null : (UserDefinedLog)m_iopUdl.invoke(hmContext);
        entry = (m_iopEntry == null) ? null : (IEntry)m_iopEntry.invoke(hmContext);
        log = (m_iopLog == null) ? null : (String)m_iopLog.invoke(hmContext);

        
        // The entry must be non-null; its container type and id are copied into the new log entry.
        container = entry.getContainer();
        // The entry starts with the default id; it gets a real sequence id only on the
        // immediate-insert path.
        udle = new GenCtgUleUserLogEntry(UserDefinedLog.LOG_ENTRY_ID_DEFAULT_VALUE,
                new Date(),
                container.getContainerType().db,
                container.getId(),
                entry.getEntryType().db,
                entry.getId(),
                log);
        
        // Check here if we are within the context of a user defined log
        // batch update.                                                                                        
        if(null != udls_batched)
        {
            // we will check here if we are adding an entry to a udl batch
            // processor; the DB Queue processors are looked up by the id
            // of the user defined log
        	batch_udl = (UserDefinedLogEntryToDBQueue)udls_batched.get(udl.getId() + "");

            // If no queue exists for this log during a batch, the entry is inserted at once
            // below.
            if(null != batch_udl)
            {
                // The queue must belong to the same log it is stored under; a mismatch means the
                // map is inconsistent.
                if(batch_udl.getUserDefinedLog().getId() != udl.getId())
                {
                    throw new AustinException("Mismatched between the user defined log and the batch processor for the user defined log");
                }    
                batch_udl.addEntry(udle);
            }
        }
        if (null == batch_udl)
        {
            // The container check runs only on the immediate path; batched entries are not checked
            // against the log's container.
            if (udle.getContainerId() != udl.getContainerId())
            {
                throw new AustinException("Mismatched between the container of the user defined log and the entry added to it");
            }
            
            // we have a single entry to be inserted into the DB
            udle.setLogEntryId((udl.getLogEntrySequence()));
            // The sequence id must be set before insertion so the stored entry has a unique id.
            udl.insertLogEntry(udle);
        }

        return null;
    }
}
