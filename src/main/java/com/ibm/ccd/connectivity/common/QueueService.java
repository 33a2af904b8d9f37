/*
 * Runs as its own RMI server process. main builds a context and a thread pool, binds the service
 * and then polls on the main thread until stopped. Each pass claims processable messages in one
 * transaction: each one is marked not processable, and those in arrived status are also marked
 * picked up. After the commit, the claimed messages go to the pool as QueueServiceRunnable jobs,
 * and the loop sleeps. stopSvc(-1) clears the running flag, so the loop ends after its current
 * pass, unbinds and exits the JVM.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.admin.interfaces.IRemoteQueueManager;
import com.ibm.ccd.admin.interfaces.IRemoteSvc;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.SvcUtils;

import common.context.AustinContext;
import common.enum_.gen.MsgStatusEnum;
import common.error.AustinException;
import common.gendb.GenQueMsgMessage;
import common.gendb.GenQueMsgMessageTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.thread.AustinThreadPool;
import common.util.Configuration;
import common.util.FuzaoThread;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;

/**
 * RMI service that processes input and output QueueMessages.
 */
public class QueueService
 extends UnicastRemoteObject
 implements IRemoteQueueManager, IRemoteSvc
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. " + 
    "(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Example Corp.";

    //thread stuff
    public static final int s_pollTime = 
        Integer.parseInt(Configuration.getValue("queuemanager_poll_time", "5000"));
    /**
     * Thread count and job limit for the AustinThreadPool built in initializePool. The per-pass
     * claim limit comes from the pool's max thread count.
     */
    public static final int s_numThreads =
        Integer.parseInt(Configuration.getValue("queuemanager_num_threads", "10"));
    public static final int s_maxJobs = 
        Integer.parseInt(Configuration.getValue("queuemanager_max_jobs", "1000"));

    //a couple vars needed by the service itself.
    private static String s_rmiName = null;
    //if this is set to false, the whole thing shuts down!
    private static boolean s_queueServiceRunning = true;
    private static Logger s_logger = Logger.getLogger( QueueService.class.getName() );
    
    /**
     * Set by initContext and initializePool; pollForMessages and getSvcStatus need both to be set.
     */
    private AustinContext m_ctx = null;
    private AustinThreadPool m_pool = null;


    /**
     * Exports this object on the RMI port returned by SvcUtils.
     */
    public QueueService() throws Exception
    {
        super(SvcUtils.getCurrentRmiPort());
    }

    public void initContext(AustinContext ctx) {
        m_ctx = ctx;
    }
    public void initializePool()
    {
        m_pool = new AustinThreadPool(s_numThreads, 
                                            s_maxJobs, 
                                            "queuemanager pool");
    }       
    public String getSvcFullName() throws RemoteException {
        return s_rmiName;
    }

    public String getSvcStatus() throws RemoteException
    {
        return m_ctx.getMessage
            (ResourceList.QUEUE_INFO_NO_OF_JOBS_THAT_ARE_WAITING, 
             new Object[] { AustinContext.getStatus() }).toString();
    }

    public int getSvcType() throws RemoteException
    {
        return 2;
    }

    public void heartBeat() throws RemoteException {}

    /**
     * Only -1 has an effect; any other id returns a not-supported message and leaves the loop
     * running.
     */
    public String stopSvc( int svcid ) throws RemoteException 
    {
        // -1 stands for all threads
        if (-1 == svcid)
        {    
            //tells thread daemon to turn off.
            s_queueServiceRunning = false;
            return m_ctx.getMessage
                            (ResourceList.QUEUE_INFO_QUEUE_MANAGER_WILL_STOP).toString();
        }
        else
        {
            return m_ctx.getMessage
                    (ResourceList.QUEUE_INFO_THREAD_KILL_NOT_SUPPORTED).toString(); 
        }
    }
    
    private void pollForMessages() {
        while( s_queueServiceRunning )
        {
        	try
        	{
	            // j counts only messages moved from arrived to picked up. With 15 processable rows
	            // and a pool of 10, 10 are touched this pass; if 3 of them have another status, j
	            // ends at 7.
	            int j = 0;
	            GenQueMsgMessage[] toBeProcessedMsgs = null;
	
	            //stage one, get list...
	            m_ctx.getDBContext().useTransaction();
                try
                {
                    GenQueMsgMessage[] msgs = GenQueMsgMessageTable.getProcessable( m_ctx, "TRUE" );
                    s_logger.debug("In QMgr: got " + msgs.length + 
                                " messages to be processed");
	            	//stage two, queue up.
		            int capacity = m_pool.getMaxThreadCount();
                    s_logger.debug("In QMgr: capacity = " + capacity);
                    // Capacity is the smaller of the pool's max thread count and the number of
                    // rows fetched.
                    if (capacity > msgs.length)
                    {
                        capacity =  msgs.length;
                    }
                    s_logger.debug("In QMgr: capacity = " + capacity);
 
                    // Only the first j slots get filled, and only those slots are dispatched
                    // below.
                    toBeProcessedMsgs = new GenQueMsgMessage[capacity];
                    for (int i = 0; i < capacity; i++)
                    {
                        s_logger.debug("In QMgr: Looping = " + i);
                        // Every touched row is made not processable, whatever its status, so rows
                        // in a wrong status are not fetched again by later passes.
                        msgs[i].setProcessable( "FALSE" );
                        if ( MsgStatusEnum.MSG_ARRIVED_ENUM.db.equals( msgs[i].getStatus() ) )
                        {
                            s_logger.debug("+++ setting to MSG_PICKED_UP_FOR_SEND");
                            msgs[i].setStatus( MsgStatusEnum.MSG_PICKED_UP_FOR_SEND_ENUM.db );
                            msgs[i].setSendPickupTime( new Date() );
                            toBeProcessedMsgs[j++] = msgs[i];
                        } //end if
                        else
                        {
                            s_logger.debug("+++ status was messed up:" + msgs[i].toString());
                            // alertOnQueue logs the alert; the message is still marked not
                            // processable below, and the pass goes on.
                            alertOnQueue(msgs[i].getQueueId(), 
                                         m_ctx.getMessage( ResourceList.QUEUE_INFO_INVALID_STATUS_WHEN_MESSAGE,
                                                           new Object[]{new Integer( msgs[i].getMsgId() ), msgs[i].getStatus() } ).toString() );
                        }
                        // Each row is written back in the same transaction, whether claimed or
                        // only alerted.
                        GenQueMsgMessageTable.updateProcessed( m_ctx, msgs[i] );
                    } //end for.
                    
                    // The commit comes before any dispatch. A failed pass rolls back, and j is
                    // reset to 0, so nothing gets dispatched.
                    m_ctx.getDBContext().commit();                        
                }
                catch (AustinException e)
                {
                    s_logger.debug("Exception in QueueService: " + e);
                    m_ctx.getDBContext().rollback();                    
                    e.printStackTrace();
                    j=0;
                }                

	            int capacity = j;
				for (int i = 0; i < capacity; i++)
	            {
                    s_logger.debug("Queueing " + i);
                    QueueServiceRunnable r = 
                        new QueueServiceRunnable( toBeProcessedMsgs[i] );
                    // A job the pool refuses is only logged. Its row is already committed as not
                    // processable, so this loop will not pick it up again.
                    if (!m_pool.run(r))
                    {
                        alertOnQueue( toBeProcessedMsgs[i].getQueueId(),
                                     m_ctx.getMessage( ResourceList.QUEUE_INFO_UNABLE_TO_QUEUE_MESSAGE,
                                                       new Object[]{new Integer( toBeProcessedMsgs[i].getMsgId() ), toBeProcessedMsgs[i].getStatus() } ).toString() );                            
                    }
	            }
                //CHECKME -- should the thread pool manage its own polling?
	        	Thread.sleep(s_pollTime);

        	} //end try
        	catch (Exception e)
        	{
        	    // Any exception, including an interrupted sleep, is logged and the loop goes on
        	    // while the flag holds.
        	    s_logger.debug("Exception in queuemanager pollForMessages(): " + e);
        	}
        } //end while

        s_logger.debug("Unbinding queue manager");
        // Reached only after stopSvc(-1) clears the flag: the service is unbound, then the JVM
        // exits.
        RMIUtils.unbindSvc(this);
        s_logger.debug("Queue manager is now exiting safely");
        System.exit(0); //finally.
    } //end method.

    /**
     * Alerts go only to the error log.
     */
    private void alertOnQueue(int queueId, String alertTxt) {
        s_logger.error("Alert on queue " + queueId + ": " + alertTxt);
    }

    public static void main( String[] args )
    {
        RMIUtils.setSvcTypeAndName(IRemoteQueueManager.SVC_ENUM);
        FuzaoThread.registerThreadWithPool("qmgr_root", "system", true);
        
        try
        {
            // The context and pool are set before binding, so remote calls such as getSvcStatus
            // never see a null context. The bind result supplies the name that getSvcFullName
            // returns.
            AustinContext ctx = new AustinContext();
            QueueService qsvc = new QueueService();
            qsvc.initContext(ctx);
            qsvc.initializePool();
            s_rmiName = RMIUtils.bindLocalSvc(null, qsvc);
            // Blocks the main thread until the service is stopped.
            qsvc.pollForMessages();
        }
        catch (Exception e)
        {
            s_logger.debug(e);
            e.printStackTrace();
            s_logger.debug("QueueService exiting due to exception");
            // Any setup failure ends the process with exit code 0.
            System.exit(0);
        }
    }

}
