/*
 * Assembles an email from recipient, subject and body operands, plus an optional attachment
 * operand, and passes it to QueueManager.sendEmail. It matches SendEmailOperation step for step,
 * except that the EmailBean is built with a fourth constructor argument of false. _init stores the
 * operands once. Each _invoke evaluates them against the given context map and returns null.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.EmailBean;

import java.util.ArrayList;
import java.util.HashMap;

public class SendHTMLEmailOperation extends COperation {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
        + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
        + "US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP "
        + "Schedule Contract with IBM Corp.";
    
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/SendHTMLEmailOperation.java#1 $"; //$NON-NLS-1$
    private static final String cvsTagName = "$Name$"; //$NON-NLS-1$

    IOperation  m_iopEmailTos  = null;
    IOperation  m_iopEmailSubject = null;
    IOperation  m_iopEmailBody = null;
    IOperation  m_iopEmailAttachment = null;
    
    
    /**
     * Creates a SendHTMLEmailOperation
     *
     */
    public SendHTMLEmailOperation() {
        super();
    }

    /**
     * Initialize the {@link SendHTMLEmailOperation} Operation instance.
     * This method is invoked by {@link COperation#init(ArrayList)}.
     *
     * @param al the arraylist of initializers
     * @throws AustinException
     * @see IOperation#init(ArrayList)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {        
    	// Three initializers are mandatory, or al.get throws. The fourth (attachment) is read only
    	// when the list size is exactly four; with five entries it stays null.
    	m_iopEmailTos = (IOperation)al.get(0);
    	m_iopEmailSubject = (IOperation)al.get(1);
    	m_iopEmailBody = (IOperation)al.get(2);
    	if(al.size() == 4) {
    		m_iopEmailAttachment = (IOperation)al.get(3);
    	}
    }
    
    /**
     * Invokes the {@link SendHTMLEmailOperation} Operation.
     * This method is invoked by {@link COperation#invoke(HashMap)}.
     *
     * @param hmContext the Context HashMap
     * @return always null
     * @throws AustinException
     * @see IOperation#invoke(HashMap)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String emailTos = (String)m_iopEmailTos.invoke(hmContext);
        String emailSubject = (String)m_iopEmailSubject.invoke(hmContext);
        String emailBody = (String)m_iopEmailBody.invoke(hmContext);
        Object emailAttachment = (null == m_iopEmailAttachment)? null: m_iopEmailAttachment.invoke(hmContext);
        
        // The trailing false is the only difference from the three-argument EmailBean constructor
        // that SendEmailOperation uses.
        EmailBean email = new EmailBean(emailTos, emailSubject, emailBody, false);
        if(null != emailAttachment) {
	        if(emailAttachment instanceof HashMap) {
	        	HashMap hmAttachments = (HashMap) emailAttachment;
	        	// Lookups use the string keys "0" to size-1. A map keyed "1" and "2" therefore
	        	// checks "0" and "1" and attaches only the doc under "1"; the doc under "2" is
	        	// never attached.
	        	for(int i = 0; i < hmAttachments.size(); i++) {
	        		IDoc doc = (IDoc) hmAttachments.get(i + "");
	        		if(null != doc)
	        			email.attachDocument(doc);
	        	}
	        	
	        } else {
	        	// A non-map attachment must be an IDoc; anything else fails the cast with a
	        	// ClassCastException.
	        	IDoc doc = (IDoc) emailAttachment;
		        email.attachDocument(doc);
	        }
        }
        // The email is handed over with the context, and null is returned whatever the outcome.
        QueueManager.sendEmail(ctx,email);
        return null;
    }
}
