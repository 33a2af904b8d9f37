/*
 * A thread that runs the given Runnable and carries its own AustinContext, which is flagged as
 * processing a workflow event when the thread is constructed.
 */
package com.ibm.ccd.workflow.common;

import common.context.AustinContext;

/**
 * Extension of Thread class with Austin Context
 */
public class WorkflowProcessorThread extends Thread {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Each thread instance gets a fresh context; getContext returns that same instance.
	 */
	AustinContext m_ctx = new AustinContext();
	public WorkflowProcessorThread(Runnable command) {
		super(command);
		m_ctx.setProcessingWorkflowEvent(true);
	}
	
	public AustinContext getContext() {
		return m_ctx;
	}
}
