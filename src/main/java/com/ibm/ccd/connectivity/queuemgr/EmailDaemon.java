/*
 * Background thread that takes EmailBean objects from a shared queue and sends them one after
 * another for as long as it runs.
 */
package com.ibm.ccd.connectivity.queuemgr;

import common.logger.Logger;
import common.util.EmailBean;
import common.util.FuzaoThread;
import common.util.Queue;

public class EmailDaemon extends FuzaoThread {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private final static String cvsHeader =
    "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/queuemgr/EmailDaemon.java#1 $";
    private final static String cvsTagName =
    "$Name:  $";

	private Queue m_que;
	public EmailDaemon(Queue q) {
		super( "email_deamon", "system", true );
		m_que = q;
	}

	public void fuzaoRun() {

		// The loop never ends on its own; any failure, including an item that is not an EmailBean,
		// is logged as a warning and the next item is pulled.
		for ( ; true ; ) {
			try {
				// wait for a message to send and send it
				EmailBean email = (EmailBean)m_que.pull();
				email.send();
			} catch ( Throwable t ) {
				Logger.getLogger(EmailBean.class.getName()).warn("Error EMAILING", t);
				continue;
			}
		}
	}
}
