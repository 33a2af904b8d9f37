/*
 * Writes one audit-log row for each event whose company id is not 1; events of company 1 are
 * ignored. The row carries the event name taken from EventXML.eventName by evt.id, along with the
 * event's timestamp, user and message. It is built with -1 as its first argument and inserted
 * through GenAudAloAuditLogTable.
 */
package common.event.common;

import common.context.AustinContext;
import common.error.AustinException;
import common.event.Event;
import common.event.EventXML;
import common.event.interfaces.IAuditor;
import common.gendb.GenAudAloAuditLog;
import common.gendb.GenAudAloAuditLogTable;

public class GenericAuditor implements IAuditor {
	public static final String copyright = 
		"Licensed Material - Property of Acme Software , 5724-I68. "
		+ "(C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government "
		+ "Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Acme Software.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/event/common/GenericAuditor.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	public GenericAuditor() {
		
	}
	
	public void audit(AustinContext ctx, Event evt) throws AustinException {
		// If company is not common, then use database
		if (evt.cmpId != 1) {

			int id = evt.id;
			
			GenAudAloAuditLog gaaal =
				new GenAudAloAuditLog(
					-1,
					evt.cmpId,
					EventXML.eventName[id],
					evt.timeStamp,
					evt.userId,
					evt.message);

			GenAudAloAuditLogTable.insert(ctx, gaaal);
		}
	}

}
