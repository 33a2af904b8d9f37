/*
 * Moves a database sequence to a new name: reads the next value of qpor_po_file_id, creates
 * qdoc_file_id starting at that value, then drops the old sequence, exiting with status 1 if any
 * step throws.
 */
package common.migration.to42;

import common.context.AustinContext;
import common.context.interfaces.IDBContext;

public class ConvertPoSequence {

	public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/main/src/java/common/migration/to42/UpdatePrivs.java#2 $";
	private final static String cvsTagName = "$Name:  $";

	public static void main (String[] args) {

		AustinContext ctx = new AustinContext();
		ctx.getSecurityContext().setCompanyId(1);
		IDBContext dbc = ctx.getDBContext();

		dbc.useTransaction();
		int exitStatus = 0;

		try {
			// Example: if this returns 120, the first nextval of qdoc_file_id is also 120, the
			// value this query just consumed from the old sequence.
			String getCurrentValue = "select qpor_po_file_id.nextval from dual";
			String[][] results = dbc.executeQuery(getCurrentValue);
			String lastValue = results[0][0];

			// The new sequence is created before the old one is dropped, so a failed create leaves
			// the old sequence in place.
			String createNewSequence = "create sequence qdoc_file_id start with "+lastValue+" increment by 1 nocache";
			dbc.executeUpdate(createNewSequence);

			String dropOld = "drop sequence qpor_po_file_id";
			dbc.executeUpdate(dropOld);

	    	dbc.commit();


		}
		catch (Exception e) {
			ctx.getDBContext().rollback();
			e.printStackTrace();
			exitStatus = 1;
		}
		finally {
			dbc.cleanUp();
			System.exit(exitStatus);
		}
		System.exit(0);
	}
}
