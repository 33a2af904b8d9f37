package com.ibm.ccd.concurrency.common;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.QueryExec;
import common.db.String2DProcessor;
import common.error.AustinException;
import common.gendb.GenUtlJhbJvmHeartbeat;
import common.gendb.GenUtlJhbJvmHeartbeatTable;
import common.logger.Logger;
import common.util.Configuration;

import java.util.Date;

/**
 * Tracks this JVM's heartbeat row so that locks held by JVMs that stop beating can be released by
 * another JVM's maintenance pass.
 */
public class ResourceRegistrar 
{
	public static final String copyright = 
		"Licensed Material - Property of ExampleCorp , 5724-I68. (C) Copyright ExampleCorp 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCorp.";
	
	/**
	 * id used for this java runtime until a jvm gets registered.
	 */
	public static final String DEFAULT_JVM_RUNTIME_ID = "default_javaruntime";
	
	/**
	 * id of the jvm registered last by this runtime.
	 */
	public static String m_jvmId = DEFAULT_JVM_RUNTIME_ID;
	
	
	public static Logger logger =
		Logger.getLogger (
			ResourceRegistrar.class.getName());
	
	//the interval at which jvm must update its heartbeat
	public static final int pulseUpdateInterval = 
		Integer.parseInt(
			Configuration.getValue("pulse_update_interval", "60000"))/1000;
	
	
	//the interval after which a jvm whose heartbeat is no longer being updated
	//will be considered inactive, and the locks held by that jvm released.
	private static final int jvmMonitorInterval =
		Integer.parseInt(
			Configuration.getValue(
				"inactive_jvm_monitor_interval", "300000")) / 1000;


    /**
     * Inserts the first heartbeat row and records jvmId as this runtime's id, replacing the
     * default; the id is only recorded if the insert does not throw.
     */
    public static int registerJVM (common.context.AustinContext ctx, String jvmId) 
    	throws common.error.AustinException
    {
    	
		//first time heart beat - register jvm
		GenUtlJhbJvmHeartbeat toRegJVM = new GenUtlJhbJvmHeartbeat(
			jvmId, new java.util.Date ());

		int retVal = 
			GenUtlJhbJvmHeartbeatTable.insert (
				ctx, toRegJVM);

    	//remember the registered id
		m_jvmId = jvmId; 



        return retVal;

    }  //end registerJVM


    /**
     * Removes the heartbeat row only; locks held under jvmId are not released here.
     */
    public static int deregisterJVM (common.context.AustinContext ctx, String jvmId) 
        throws common.error.AustinException
    {
        
        int retVal = 
        	GenUtlJhbJvmHeartbeatTable.delByJVMId (
        		ctx, jvmId);

        return retVal;

    }  //end deregisterJVM

	/**
	 * Refreshes the row's timestamp to now; the return value is whatever the table update reports,
	 * which callers can use to detect an unregistered id.
	 */
	public static int updateHeartBeat(AustinContext ctx, String jvmId) 
		throws AustinException 
	{
		int retVal = -1;

		//heartbeat record carrying the current time
		GenUtlJhbJvmHeartbeat toUpdHeartBeat =
			new GenUtlJhbJvmHeartbeat(
				jvmId, new java.util.Date());

		retVal = GenUtlJhbJvmHeartbeatTable.updByJVMId(ctx, toUpdHeartBeat);

		return retVal;

	}  //end updateHeartBeat 


    public static void performMaintenanceForInactiveJVMs(AustinContext ctx) 
        throws AustinException 
    {
        // The current time is formatted with the context's database date format so the query
        // compares like with like against stored heartbeat timestamps.
        String currentTimeStamp = ctx.getDateContext().formatJava4DBDateTime(new java.util.Date());
        IQuery query = 
        	QueryExec.getIdsForInactiveJvmsQ (
        		ctx, currentTimeStamp, jvmMonitorInterval);
        
        // Each row holds the JVM id in column 0 and its last heartbeat timestamp in column 1.
        String[][] jvmIds = (String[][])query.execute(String2DProcessor.inst());
        
        if (jvmIds.length > 0) 
        {
            logger.error("Found " + jvmIds.length + " inactive jvms to cleanup");
            
            for(int i=0; i<jvmIds.length; i++) 
            {
                String jvmId = jvmIds[i][0];
                String timestamp = jvmIds[i][1];
                
                logger.error("Cleaning up for jvmId=[" + jvmId + "], timestamp=[" + timestamp + "], " +
                			 "currentTimeStamp=[" + currentTimeStamp + "], " + 
                			 "pulseUpdateInterval=[" + pulseUpdateInterval + "], " +
                			 "inactiveJvmMonitorInterval=[" + jvmMonitorInterval + "]");
                
                //release all locks held by this jvm
                ctx.getLockMgr().releaseLocksForJVM(jvmId);
                
                //remove the inactive jvm's registration
                deregisterJVM(ctx, jvmId);
            }
        }
    }
}
