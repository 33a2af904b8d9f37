/*
 * Lazily builds two shared queues and the daemon threads that drain them, so callers can enqueue
 * work and return without waiting for delivery. handleOutBound turns documents into doc store
 * paths, wraps them with the caller's user and company in a QueueEntry, and puts it on the
 * document queue that QueMgrDaemon hands to its distributor threads. sendEmail puts a bean on the
 * email queue that EmailDaemon reads. checkSetup runs before each put, because the queues start
 * out null.
 */
package com.ibm.ccd.connectivity.queuemgr;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.util.EmailBean;
import common.util.Queue;

public class QueueMgr {
	public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/queuemgr/QueueMgr.java#1 $";
	private final static String cvsTagName = "$Name:  $";
    
    private static Queue documentQue;
    private static QueMgrDaemon queDaemon;
    private static Queue emailQue;
    private static EmailDaemon emailDaemon;
    
    
    /**
     * Creates the queues and starts the queue and email daemons if not already done.
     */
    private static synchronized void checkSetup() {
        
        // check for document Que
        if (documentQue == null) {
            documentQue = new Queue();
        }// check for queDaemon
        // The method is synchronized, so concurrent first callers start only one daemon of each
        // kind; the document queue is created first because the daemon's constructor takes it.
        if (queDaemon == null) {
            queDaemon = new QueMgrDaemon(documentQue);
            queDaemon.start();
            System.out.println("Queue Manager Daemon started");
        }// check for emailQue
        if (emailQue == null) {
            emailQue = new Queue();
        }// check for emailDaemon
        if (emailDaemon == null) {
            emailDaemon = new EmailDaemon(emailQue);
            emailDaemon.start();
            System.out.println("Email Sending Daemon started");
        }
    }
    
    /**
     * Puts an email bean directly on the queue of the EmailDaemon for sending.
     */
    public static boolean sendEmail(AustinContext ctx, EmailBean email) {
  	checkSetup();
  	emailQue.put(email);
  	return true;
    }
    
    /**
     * Always returns true once the entry is queued; distribution failures happen later in a worker
     * thread and are logged there, not reported to the caller.
     */
    public static boolean handleOutBound(AustinContext ctx, IDoc[] aDocs, String distributions, String
        distGroups, String message) {
    	// Stays null when aDocs is null, and the worker then adds no documents to the distribution
    	// parameters.
    	String[] aDocStorePaths = null;
        if (null != aDocs) {
            aDocStorePaths = new String[aDocs.length];
            for (int i = 0; i < aDocs.length; i++) {
                aDocStorePaths[i]  = aDocs[i].getPath();
            }                
    	}
    	QueueEntry qe = new QueueEntry(
        ctx.getSecurityContext().getUserId(),
        ctx.getCompanyId(),
        distributions, distGroups, message,
        aDocStorePaths);
        checkSetup();
        documentQue.put(qe);
        return true;
    }
    
}
