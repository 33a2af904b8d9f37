/*
 * Carries one outbound distribution request from QueueMgr.handleOutBound to a distributor worker
 * thread: the user and company ids, distribution and group ids, message text and doc store paths.
 */
package com.ibm.ccd.connectivity.queuemgr;

public class QueueEntry {
	public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/queuemgr/QueueEntry.java#1 $";
	private final static String cvsTagName = "$Name:  $";
    public int userId;
    public int effCmpId;
    public String dist;
    public String distGrp;
    public String message;
    /**
     * Holds paths rather than documents, so the worker reloads each one under its own context;
     * null when no documents were given.
     */
    public String[] m_aDocStorePaths;
    public QueueEntry(int user, int cmp, String dst, String dstGrp, String message, 
                      String[]sDocStorePaths) {
	userId = user;
        effCmpId = cmp;
        dist = dst;
        distGrp = dstGrp;
        this.message = message;
        m_aDocStorePaths = sDocStorePaths;
    }
}
