/*
 * Processes one message claimed by QueueService on a pool thread, using a context cached per
 * thread name in the static map. It loads the message owner's user data, then looks up the
 * message's queue and its processor. If the message is still in picked-up status, it runs
 * processSync and then the queue's optional sync script, and marks the message sync-done with a
 * completion time. The row is then written back and committed. An AustinException rolls back, and
 * the context is always cleaned up.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.connectivity.interfaces.IMessageProcessor;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.connectivity.interfaces.IQueueMgr;
import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.MsgStatusEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenQueMsgMessage;
import common.gendb.GenQueMsgMessageTable;
import common.interpreter.engine.Script;
import common.logger.Logger;
import common.util.Const;
import common.util.IFuzaoRunnable;
import common.util.StringUtils;

import java.util.Date;
import java.util.HashMap;

/**
 * Preliminary QueueManager Runnable class
 * 
 */

public class QueueServiceRunnable implements IFuzaoRunnable
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. " +
    "(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Example Corp.";

    public String getRunnableName()
    {
        // Fixed name reported to the thread pool for every instance.
        return "QueueServiceRunnable";
    }

    //and log...
    private static Logger logger = Logger.getLogger( QueueServiceRunnable.class.getName() );

	//use a new context for the thread.
	static HashMap contexts = new HashMap();
    AustinContext m_ctx = null;
    IMessage m_msg = null;
    /**
     * Row handed over by the poller; getMessage wraps it on first use.
     */
    GenQueMsgMessage m_db_msg = null;
    
    /**
     * Builds the Message with the current m_ctx. It is called only inside fuzaoRun, after the
     * context has been assigned.
     */
    public IMessage getMessage()
    {
        if ( null == m_msg )
        {
            m_msg = new Message( m_ctx, m_db_msg );
        }
        
        return m_msg;
    }
    

	public QueueServiceRunnable( GenQueMsgMessage msg ) 
	{
	
	    System.out.println("QMR constructor " + msg.toString());
	    m_db_msg = msg;	        
	}
 
	public void fuzaoRun()
	{
        
		//new ctx for the thread --> atomicity.
	    //CHECKME - possible memory leak w/ HashMap
		synchronized ( contexts )
		{
		// Contexts are keyed by thread name and never removed, so a reused pool thread gets its
		// previous context back. The lock guards the shared HashMap against concurrent get and
		// put.
		m_ctx = (AustinContext)contexts.get( Thread.currentThread().getName() );
	    System.err.println("Thread.currentThread().getName():[" + Thread.currentThread().getName() + "]");
	    if ( m_ctx == null )
		{
            System.err.println("m_ctx is NULL");
			m_ctx = new AustinContext();
			contexts.put( Thread.currentThread().getName(), m_ctx );
		}
		}

	    m_ctx.getDBContext().useTransaction();
		try{
		    //set a company id, then load the message owner's user data.
			m_ctx.getSecurityContext().setCompanyId(1);
			// Loads the user and company recorded on the message into this thread's security
			// context.
			m_ctx.getSecurityContext().getUserData( getMessage().getUserId(), getMessage().getCmpId() );
		
		    IQueueMgr qMgr = m_ctx.getQueueMgr();
		    IMsgQueue msgQueue = qMgr.getMsgQueueById( getMessage().getQueueId() );
		    IMessageProcessor msgProcessor = msgQueue.getMessageProcessor();
		
		    //test for MSG_PICKED_UP_FOR_SEND_ENUM, then do process message.
            System.out.println("this.getMessage().getStatus() is [" +  this.getMessage().getStatus().toString(m_ctx) + "]");
		    // Only picked-up messages are processed; any other status skips straight to the
		    // write-back below.
		    if( MsgStatusEnum.MSG_PICKED_UP_FOR_SEND_ENUM == (this.getMessage().getStatus()) )
		    {
                System.out.println("before processSync call");
				msgProcessor.processSync(m_ctx, this.getMessage());
				System.out.println("after processSync call");
			
			    //run the queue's sync script, if any.

                String sScriptPath = msgQueue.getSyncScriptPath();
                System.out.println("sScriptPath is [" + sScriptPath + "]");
                // A null or empty path means the queue has no sync script.
                if (  ! StringUtils.isEmpty( sScriptPath ) )
                {
					IDoc docScript = m_ctx.getDocStoreMgr().get( sScriptPath );
					// Only the attribute value "true", in any case, selects that mode; a missing
					// attribute gives false.
					boolean bMode = 
						"true".equalsIgnoreCase(docScript.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db));
					Script script = 
						Script.getScript(m_ctx, docScript.getContentReader(), bMode);
					
					HashMap hmContext = new HashMap();
			        System.out.println("2 this.getMessage() is [" + this.getMessage() + "]");
					// The script sees the message under the name "message".
					hmContext.put("message", this.getMessage() );
					// All the output of this script goes to System.err.
					hmContext.put( ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW );
					hmContext.put( ScriptContextEnum.ERR_ENUM.db, Const.SYSTEM_ERR_PW );
					hmContext.put( ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW );
					
					script.run( m_ctx, sScriptPath, hmContext );           
                }
                
			    //set status to SYNC_PROCESSING_DONE_ENUM
			    this.getMessage().setStatus( MsgStatusEnum.MSG_SYNC_PROCESSING_DONE_ENUM );
			    this.getMessage().setSyncCompletionTime( new Date() );
		    } //end if...
		    
			// The row is written back even when processing was skipped.
			GenQueMsgMessageTable.updateProcessed( m_ctx, this.getMessage().getDBObject() );
		    m_ctx.getDBContext().commit();
		}
		catch( AustinException ae )
		{
		    // Only AustinException is rolled back and swallowed here; other exceptions propagate.
		    // cleanUp in finally runs in both cases.
		    m_ctx.getDBContext().rollback();
            System.out.println("AustinException in QueueServiceRunnable: " + ae);
            ae.printStackTrace();
            return; 
		}
		finally
		{
		    m_ctx.getDBContext().cleanUp();
            System.out.println("Done processing");
		}
	}
	
	
    //end class
}
