/*
 * Manages message queues and messages through the context set by initContext, which must be called
 * before any instance method because each one uses m_ctx directly. Queue create and update run in
 * their own transactions and roll back on failure, while newMessage inserts a row without
 * committing. The static side lazily starts two daemon threads, each draining its own shared
 * in-memory Queue. sendEmail and handleOutBound only put an entry on one of those queues and
 * return at once. getMessagesFromQueue builds a dynamic SQL query over stored messages for the
 * context's company.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.connectivity.interfaces.IQueueMgr;
import com.ibm.ccd.connectivity.queuemgr.EmailDaemon;
import com.ibm.ccd.connectivity.queuemgr.QueMgrDaemon;
import com.ibm.ccd.connectivity.queuemgr.QueueEntry;
import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.MsgQueueProtocolEnum;
import common.enum_.gen.MsgStatusEnum;
import common.error.AustinException;
import common.gendb.GenQueMquQueue;
import common.gendb.GenQueMquQueueTable;
import common.gendb.GenQueMsgMessage;
import common.gendb.GenQueMsgMessageTable;
import common.logger.Logger;
import common.util.EmailBean;
import common.util.Queue;
import common.util.SQLConstJava;
import common.util.StringUtils;
import common.web.webobjects.controls.DateInputCtrl;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Preliminary QueueManager class
 * 
 */
public class QueueManager implements IQueueMgr
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. " + 
	"(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static final String s_cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/QueueManager.java#1 $";
    private static final String s_cvsTagName = "$Name:  $";
    private static Logger s_logger = Logger.getLogger( QueueManager.class.getName() );
	
    private static boolean s_queueMgrRunning = true;

	/**
	 * Context for all instance methods; it stays null until initContext is called.
	 */
	private AustinContext m_ctx;
	
	/**
	 * Static and shared by every instance; checkSetup creates it, and the daemon threads stay
	 * bound to it for the life of the JVM.
	 */
	private static Queue documentQue;
	private static QueMgrDaemon queDaemon;
	private static Queue emailQue;
	private static EmailDaemon emailDaemon;
	
	public void initContext(AustinContext ctx) {
		m_ctx = ctx;
	}

	public IMsgQueue getMsgQueueByName(String queueName) throws AustinException {
								    
	   return MsgQueue.getMsgQueueByName( m_ctx, queueName );    		    
	}

    public IMsgQueue getMsgQueueById(int queueId) throws AustinException {
            
       return MsgQueue.getMsgQueueById( m_ctx, queueId );
    }
    
    /**
     * Every rejected or failed case leaves success false, so the finally block rolls back, logs
     * and throws; the return is reached only after a commit.
     */
    public IMsgQueue createMsgQueue(String queueName,
                                    String queueDesc,
                                    MsgQueueProtocolEnum protocol,
                                    String syncScriptPath)
                             throws AustinException
    {
        boolean success = false;
        String msg = "";
        MsgQueue retMsgQueue = null;
        
        try
        {
            m_ctx.getDBContext().useTransaction();
            // Only the exact empty string is rejected here, so a whitespace-only name passes on to
            // the character check.
            if ("".equals( queueName ))
            {
                msg = "No name provided.";                
            }
            else if ( ! StringUtils.checkValidChars(queueName) )
            {
                msg = "Name cannot contain one of the following character: []{}:\\\\/\"'#@<>,*|";            
            }
            else //non-empty, and no special characters in it.
            {
                // The duplicate check runs inside the same transaction as the insert below.
                GenQueMquQueue duplicateMsgQueue =
                        GenQueMquQueueTable.getByName( m_ctx, queueName ); 
                if ( duplicateMsgQueue != null )
                {
                    msg = "A queue already exists with the given name '" 
                    	  + queueName + "'.";
                }
                else
                {
                    retMsgQueue = new MsgQueue( m_ctx,
                                             -1,
                                             queueName,
                                             queueDesc,                                             
                                             protocol,
                                             syncScriptPath  );
                    retMsgQueue.dbInsert();
                    // success is set only after the commit, so a failing commit also goes through
                    // the rollback path in finally.
                    m_ctx.getDBContext().commit();
                    success = true;
                }
            }
        }
        catch (AustinException e)
        {
            // Only AustinException messages are kept. Any other exception reaches finally with msg
            // still empty, and the throw there replaces it.
            msg = e.getMessage();          
        }
        finally
        {
            if (!success)
            {
                m_ctx.getDBContext().rollback();                                
                s_logger.warn(msg);
                // Throwing from finally discards any exception still in flight, so callers see
                // only this AustinException.
                throw new AustinException(msg);
            }
        }
        return retMsgQueue;
    }

    public IMsgQueue updateMsgQueue(int queueId,
                                    String queueName,
                                    String queueDesc,
                                    MsgQueueProtocolEnum protocol,
                                    String syncScriptPath)
    {
        // A missing id returns null after a rollback rather than throwing, unlike createMsgQueue.
        m_ctx.getDBContext().useTransaction();
        IMsgQueue mq = getMsgQueueById( queueId );
        if ( mq == null )
        {
            m_ctx.getDBContext().rollback();
            s_logger.warn("No queue with ID '" + queueId + "' was found.");
            return null;
        }
        mq.setName( queueName );
        mq.setDesc( queueDesc );
        mq.setProtocol( protocol );
        mq.setSyncScriptPath( syncScriptPath );
        try
        {
            // Any AustinException from dbUpdate or commit is rolled back and rethrown with the
            // original attached as the cause.
            mq.dbUpdate();
            m_ctx.getDBContext().commit();
            return mq;
        }
        catch (AustinException e)
        {
            m_ctx.getDBContext().rollback();
            throw new AustinException("A queue with the name '" + queueName
                                      + "' already exists.", e);
        }
    }

    public IMsgQueue[] getMsgQueueListByName(String wildcardedQueueName)
            throws AustinException {
    	return null;
    }

    public int inactivateMsgQueue(String queueName) throws AustinException {
        return 1;
    }

    public IMessage queueOutboundMessage(String queueName, 
    									 String msgDocPath) 
                                  throws AustinException 
    {
    	// Resolves the name to an id and delegates. An unknown name gives null instead of an
    	// error.
    	IMsgQueue queue = getMsgQueueByName( queueName );
    	if ( queue != null )
    	{
    	    return queueOutboundMessage( queue.getQueueId(), msgDocPath );
    	}
    	return null;
    }
    
    public IMessage newMessage(int queueId,
                                 boolean processable,
                                 MsgStatusEnum status,
                                 String msgDocPath)
                                  throws AustinException
	    {
	    			// The row takes its id from the table sequence and its company and user from
	    			// the context. Processable is stored as the strings "TRUE"/"FALSE", the status
	    			// as its db code, and the current time is stamped.
	    			GenQueMsgMessage message = 
	    				new GenQueMsgMessage( GenQueMsgMessageTable.getSequence(
	    																m_ctx ),
	    									  m_ctx.getCompanyId(),
	    									  m_ctx.getSecurityContext().getUserId(),
	    									  queueId,
	    									  processable ? "TRUE" : "FALSE",
	    									  status.db,
	    									  msgDocPath,
	    									  null,
	    									  null,
	    									  new Date(),
	    									  null,
	    									  null ,
	    									  null,
	    									  null,
	    									  null
	    				  );
	    			// Nothing is committed here, so the insert belongs to whatever transaction the
	    			// caller's context holds.
	    			GenQueMsgMessageTable.insertAll( m_ctx, message );
	    			return new Message( m_ctx, message );
	    }

	    public IMessage queueOutboundMessage(int queueId, String msgDocPath)
	            throws AustinException 
	    {
	        // Processable plus MSG_ARRIVED is exactly the state QueueService polls for and claims.
	        return newMessage(queueId, true, 
	        					MsgStatusEnum.MSG_ARRIVED_ENUM, msgDocPath);
	    }

	    public IMessage getMsgById(String msgId) throws AustinException 
	    {
	        return Message.getByMsgId( m_ctx, msgId );
	    }

	/**
	 * Being static and synchronized, concurrent first callers cannot create two queues or start
	 * two daemons. Each queue is created before its daemon because the daemon is built around it.
	 */
	private static synchronized void checkSetup() {

	    if (documentQue == null) {
			documentQue = new Queue(); // Create the queue if it doesn't exist.
	    }

	    if (queDaemon == null) {
			queDaemon = new QueMgrDaemon( documentQue );
			queDaemon.start();
			System.out.println( "Queue Manager Daemon started" );
	    }

	    if (emailQue == null) {
			emailQue = new Queue(); // Create the queue if it doesn't exist.
	    }

	    if (emailDaemon == null) {
			emailDaemon = new EmailDaemon(emailQue);
			emailDaemon.start();
			System.out.println( "Email Sending Daemon started" );
	    }
	}

	/**
	* Send an email.
	*
	* @param ctx
	*   The context.
	* @param email
	*   The email to be queued for the sending daemon.
	* @return boolean true
	*   The email was queued
	*/
	public static boolean sendEmail( AustinContext ctx, EmailBean email  )
	{
	    // Setup runs before the put so that a daemon exists to drain the entry.
	    checkSetup();
	    
	    emailQue.put( email );

	    // true only means the email was queued; sending happens later on the daemon thread.
	    return true;
	}
	
	/**
	* Handle an outbound delivery.
	*
	* @param ctx
	*   The context.
	* @param aDocs
	*   An array of Documents to associate with the
	*   message.
	* @param distributions
	*   The distributions to send the message to.
	* @param distGroups
	*   The distribution groups to send the message to.
	* @param message
	*   The message to send
	* @return boolean true
	*   The job was submitted to the daemon
	*/
	public static boolean handleOutBound(AustinContext ctx, IDoc[] aDocs, String distributions, String distGroups, String message) {
	
		// A null aDocs leaves the path array null in the entry; otherwise there is one path per
		// document, in the same order.
		String[] aDocStorePaths = null;
	    
	    if (null != aDocs)
	    {
	    	aDocStorePaths = new String[aDocs.length];
	    	for (int i = 0; i < aDocs.length; i++) 
	    	{
				aDocStorePaths[i] = aDocs[i].getPath();
	    	}
	    }
	    
	    // The user and company ids are read from ctx now, when the entry is submitted.
	    QueueEntry qe = new QueueEntry(ctx.getSecurityContext().getUserId(),
	                                   ctx.getCompanyId(),
	                                   distributions,
	                                   distGroups,
	                                   message,
	                                   aDocStorePaths );
	    checkSetup();
	    documentQue.put( qe );

	    return true;
	}

	public static GenQueMsgMessage[] getMessagesFromQueue( AustinContext ctx, String queueIdValue,  String fromValue, String toValue )
    {
    	StringBuffer query = new StringBuffer();
    	query.append("SELECT * FROM msg \n");
    	// The company filter is always applied, so a call with no other filters returns every
    	// message of the caller's company.
    	query.append( "WHERE msg_cmp_id = " + ctx.getCompanyId() + "\n" );
    	if ( queueIdValue != null && queueIdValue.trim().length() > 0 )
    	{
    		// only a numeric id may go into the query
    		query.append( " AND msg_queue_id = " + Integer.parseInt( queueIdValue.trim() ) + " \n" );
    	}
    	
    	// Null, empty, or a value starting with "-----" means no lower bound. An unparsable date
    	// is wrapped in AustinException.
    	if ( fromValue != null && !"".equals(fromValue) && !fromValue.startsWith("-----") )
	    {
	    	Date fromDateValue = null;
	    	try
	    	{
	    		fromDateValue = DateInputCtrl.dateOnlyFormat.parse( fromValue );
	    	}
	    	catch (ParseException e)
	    	{
	    		throw new AustinException(e);
	    	}
	    	
	    	// The lower bound is inclusive, from the start of the given day.
	    	query.append( " AND msg_arrival_time >= " ).append( SQLConstJava.formatDate(ctx, fromDateValue) ).append( "\n" );
	    }
    	if ( toValue != null && !"".equals(toValue) && !toValue.startsWith("-----")   )
	    {
    		Date toDateValue = null;
    		try
    		{
    			toDateValue = DateInputCtrl.dateOnlyFormat.parse( toValue );
    		}
    		catch (ParseException e)
	    	{
	    		throw new AustinException(e);
	    	}
    		   
    		// Because we store timestamps in the db but enter just dates in the UI
    		// we need to add one to the toDate value and compare with less-than.
    		Calendar cal = Calendar.getInstance();
    		cal.setTime( toDateValue );
    		// Calendar.add rolls over month and year ends, so the last day of a month becomes the
    		// first day of the next.
    		cal.add( Calendar.DAY_OF_MONTH , 1 );
    		
    		query.append(" AND msg_arrival_time < ").append( SQLConstJava.formatDate(ctx, cal.getTime() )).append(" \n ");
	    }
    	
    	// Newest messages come first.
    	query.append(" ORDER BY msg_arrival_time DESC");
    	
    	String sQuery = query.toString();
    	
    	return GenQueMsgMessageTable.execDynQuery(ctx, sQuery);    	

    }
	
}
