package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IEntryProcessor;

import common.logger.Logger;
import common.thread.AustinThreadPool;
import common.util.Configuration;

public class EntryProcessorEngine {
	public static final String copyright =
		"Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final String cvsHeader =
	"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/element/common/EntryProcessorEngine.java#1 $";
	private static final String cvsTagName = "$Name$";

	private static Logger logger = Logger.getLogger(EntryProcessorEngine.class.getName());

	/**
	 * This constant defines the maximum simultaneous
	 * active threads in the thread pool.
	 */
	private static final int MAX_THREADS = Integer.parseInt(Configuration.getValue("max_threads_entry_processor", "2"));
	
	/**
	 * This constant defines the maximum jobs to queue
	 * on the pool of threads.
	 */
	private static final int MAX_JOBS = Integer.parseInt(Configuration.getValue("max_jobs_entry_processor", "32"));
	
	/**
	 * Name of the thread pool.
	 */
	private static final String POOL_NAME = "entry processor pool";

	/**
	 * The static _threadPool variable is used to define
	 * one instance of the thread pool upon which entry processors
	 * will be run, thereby binding all of them to the size
	 * of the _threadPool instance.
	 */
	private static AustinThreadPool _threadPool =
		new AustinThreadPool(MAX_THREADS, MAX_JOBS, POOL_NAME);

	private static  int run = 0; 

	/**
	 * run is a static member which allows one to access the static embedded
	 * thread pool to have an entry processor run on that pool.
	 *
	 * @param processor - the entry processor to run
	 * @return boolean
	 */
	public static boolean run(IEntryProcessor processor) {
		
		// The result is whatever the pool returns for this processor.
		return _threadPool.run(processor);
	}
}
