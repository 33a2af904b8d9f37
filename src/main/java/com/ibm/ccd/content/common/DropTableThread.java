/*
 * Drops a list of temporary database tables on their own thread. The constructor names the thread
 * after the caller's id and keeps the tables, and fuzaoRun drops them one by one. It logs each
 * failure and prints each success with its time in ms to standard error.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.perf.common.AustinTimer;

import common.context.AustinContext;
import common.db.SqlEntity;
import common.logger.Logger;
import common.util.FuzaoThread;

/**
 * Drops a set of temporary tables
**/
class DropTableThread extends FuzaoThread
{
	public static final String copyright = 
	"Licensed Material - Property of Examplesoft , 5724-I68. " +
	"(C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
	"by GSA ADP Schedule Contract with Examplesoft.";
	private SqlEntity[] m_tempTables;
	private AustinContext m_ctx = null;
	/**
	 * Used only as a tag in log and console lines; the constructor always replaces "none".
	 */
	private String m_id = "none";

	public DropTableThread(String id, SqlEntity[] tempTables)
	{
		super("drop temp table for id: " + id, "system", true);
		m_tempTables = tempTables;
		m_id = id;
	}

	public void fuzaoRun()
	{
    	AustinTimer timer = new AustinTimer();
		try {
			
			// now lets delete the tables that we are done with.
			if( null != m_tempTables )
			{
				// Null slots are skipped. A drop that returns false is logged and the loop goes
				// on, but an exception from drop jumps to the catch and leaves the remaining
				// tables undropped.
				for( int i = 0; i < m_tempTables.length; ++i )
				{
					if( null != m_tempTables[i] )
					{
						m_ctx = m_tempTables[i].getContext();
						// One timer is restarted for each table, so getDiff gives that table's
						// drop time alone.
						timer.start();
						if( !m_tempTables[i].drop(true) )
						{
							timer.stop();
							logger.error("failed to drop table [" + m_tempTables[i] + "]");
						}
						else
						{
							timer.stop();
							System.err.println("["+m_id+"] dropped table "+  m_tempTables[i].getName() + " - Time taken ["+ timer.getDiff() + "] ms");
						}
					}
				}
			}
			// Reports the array length, so null slots and failed drops are counted too. A null
			// array makes this line throw into the catch below.
			System.err.println("["+m_id+"] "+ m_tempTables.length + " temp tables deleted");
		} catch (Throwable t) {
			logger.error("failed to drop one or more temp tables for id  [" + m_id + "]", t);
		}
	}
    static private Logger logger = Logger.getLogger(com.ibm.ccd.content.common.DropTableThread.class.getName());
}
