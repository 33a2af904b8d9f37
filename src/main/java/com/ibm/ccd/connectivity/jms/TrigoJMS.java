/*
 * Static helpers for point-to-point JMS messaging: they build a JNDI context or an MQ client
 * connection factory, open a started non-transacted session, resolve queues, and send and receive
 * messages. A caller typically obtains a factory, then a connection, then a session, and passes
 * that session to sendJMSMsg and receiveJMSMsg; closeConnection ends the chain. Request and reply
 * are linked by correlation ID: sending with an inbound message copies its message ID into the
 * outgoing correlation ID, and receiving with an outbound message selects only replies carrying
 * that ID.
 */
package com.ibm.ccd.connectivity.jms;

import com.ibm.mq.jms.MQQueueConnectionFactory;

import common.error.AustinException;
import common.logger.Logger;
import common.util.StringUtils;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class TrigoJMS {
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	/**
	 * Shared logger for failures while closing senders and receivers, and for the computed message
	 * selector.
	 */
	private static Logger logger = Logger.getLogger(TrigoJMS.class.getName());
	/**
	 * Key in the properties map that sets the reply-to queue instead of becoming a message
	 * property; its value may be a queue name or a Queue.
	 */
	public static final String TRIGO_INCOMING_REPLY_QUEUE ="TRIGO_INCOMING_REPLY_QUEUE";
	/**
	 * The context factory class and provider URL are the only environment entries, so any other
	 * JNDI settings come from the default environment.
	 */
	public static synchronized InitialContext getInitialContext(String providerURL, String initialContextFactory) throws NamingException {
		// Set up the environment for creating the initial context
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, initialContextFactory);
		env.put(Context.PROVIDER_URL, providerURL);

		// Create the initial context
		return new InitialContext(env);
	}
	public static synchronized QueueConnectionFactory getConnectionFactory(Context jndiContext, String jmsFactory) throws NamingException, JMSException {
		// The cast fails with ClassCastException if the JNDI name is bound to something other than
		// a queue connection factory.
		QueueConnectionFactory conFactory = (QueueConnectionFactory) jndiContext.lookup(jmsFactory);
		return conFactory;
	}
	
	public static synchronized QueueConnection getQueueConnection(QueueConnectionFactory conFactory) throws NamingException, JMSException {
		QueueConnection queueConnection = conFactory.createQueueConnection();
		return queueConnection;
	}
	public static synchronized QueueSession getQueueSession(QueueConnection queueConnection) throws NamingException, JMSException {
		// The session is non-transacted and auto-acknowledging, so each received message is
		// acknowledged on receipt with no commit step. The connection is started here because
		// receivers on a stopped connection get no messages.
		QueueSession queueSession = queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
		queueConnection.start();
		return queueSession;
	}
	/**
	 * A JNDI lookup is used when a context is given; otherwise the name is passed to the session,
	 * so it must then be in the provider's own queue-name form.
	 */
	public static Queue getQueue(Context jndiContext, QueueSession queueSession, String queueName) throws NamingException, JMSException {
		Queue q = null;
		if (jndiContext != null) {
			// The lookup locks the same class monitor as the synchronized static methods, so it
			// never overlaps with them.
			synchronized (TrigoJMS.class ) {
				q = (Queue) jndiContext.lookup(queueName);
			}
		}
		else {
			q = queueSession.createQueue(queueName);
		}
		return q;
	}

	public static void closeConnection(QueueSession qs, QueueConnection qc) throws JMSException {
		// The session is closed before its connection.
		qs.close();
		qc.close();
	}

	public static synchronized QueueConnectionFactory getMQConnectionFactory(
			String queueManager, String host, String channel, int port)
			throws Exception {
		// Builds the factory directly instead of looking it up in JNDI, for a client connection to
		// the named queue manager, host, channel and port.
		MQQueueConnectionFactory factory = new MQQueueConnectionFactory();
		// Use the given parameters to create a client connection
		// into the MQSeries queue manager.
		if (null == factory || null == queueManager || null == host
				|| null == channel) {
			throw new AustinException(
					"Error in getMQConnectionFactory(). Could either not get the connection factory");
		}
		// 1 = client (TCP/IP) transport
		factory.setTransportType(1);
		factory.setQueueManager(queueManager);
		factory.setHostName(host);
		factory.setChannel(channel);
		factory.setPort(port);
		return factory;
	}

	/**
	 * Only text messages are created, so the setMessageText call here always succeeds on the type
	 * check.
	 */
	public static Message createTextMessage(QueueSession qsession, String msgText) throws JMSException {
		TextMessage msg = qsession.createTextMessage();
		return setMessageText(msg, msgText);
	}
	public static String getTextFromMessage(Message msg) throws JMSException {
	    String msgText = "";
	    
	    // Non-text messages fall back to toString, so callers get some string for any message type
	    // instead of an exception.
	    if (msg instanceof TextMessage) {
	        msgText = ((TextMessage)msg).getText();
	    } else {
	        msgText = msg.toString();
	    }
	   
	    return msgText;
	}
	public static String getMessageID(Message msg) throws JMSException {
		return msg.getJMSMessageID();
	}
	public static String getMessageCorrelationID(Message msg) throws JMSException {
		return msg.getJMSCorrelationID();
	}
	/**
	 * Each property is read with getStringProperty, so JMS converts numeric and boolean values to
	 * strings; the map keys are the property names.
	 */
	public static HashMap getMessageProperties(Message msg) throws JMSException {
		HashMap hmMsgProperties=new HashMap();
		Enumeration e = msg.getPropertyNames();
	    while (e.hasMoreElements())
	    { String prop=(String)e.nextElement();
	      hmMsgProperties.put(prop,msg.getStringProperty(prop));
	    }
	    return hmMsgProperties;
	}
	/**
	 * Only TextMessage bodies can be set; any other message type is rejected with an exception
	 * naming its class.
	 */
	public static Message setMessageText(Message msg, String msgText) throws JMSException, AustinException {
		if (msg instanceof TextMessage) {
			((TextMessage)msg).setText(msgText);
		} else {
			throw new AustinException("JMS Message type [" + msg.getClass().getName() + "] not supported");
		}
		return msg;
	}

	private static void copyMessageId(Message inMsg, Message outMsg) 
		throws javax.jms.JMSException {
		// The reply carries the request's message ID as its correlation ID, which is what
		// receiveJMSMsg matches on when given the request.
		outMsg.setJMSCorrelationID(inMsg.getJMSMessageID());
	}
	
	public static Message sendJMSMsg(
		QueueSession qs,
		Message outMsg,
		String outQueue,
		HashMap hmProperties,
		Message inMsg,
		Context jndiContext)
		throws JMSException, NamingException {
		Queue msgTargetQueue = null;
		QueueSender qSend = null;
		String tempOutQ = null;

		// resolve the target queue only if we have a session and a queue name
		if ((null != qs) && (outQueue != null)) {
			msgTargetQueue = TrigoJMS.getQueue(jndiContext,qs,outQueue);
			if(msgTargetQueue==null)
			{
				throw new AustinException("Could not create queue " + outQueue);
		    }
		}
			
		if(null !=hmProperties)
		{
			// A reply queue given as a name is replaced in the caller's own map by the resolved
			// Queue, because the overload below casts that value to Queue.
			Object replyQueueName=hmProperties.get(TrigoJMS.TRIGO_INCOMING_REPLY_QUEUE);
			if(replyQueueName instanceof String)
			{
				hmProperties.put(TrigoJMS.TRIGO_INCOMING_REPLY_QUEUE, TrigoJMS.getQueue(jndiContext, qs, (String) replyQueueName));
			}
		}
			
		return sendJMSMsg(qs,outMsg,msgTargetQueue,hmProperties,inMsg);
	}
	
    public static Message sendJMSMsg(QueueSession qs,Message outMsg,Queue msgTargetQueue,HashMap hmProperties,Message inMsg) throws JMSException {
		QueueSender qSend = null;
		String tempOutQ = null;

		try {
			Queue mqOut = null;

			// make sure we have a session
			if (null == qs) {
				return outMsg;
			}

			// The destination is chosen in order: explicit queue, then the inbound message's
			// reply-to queue; with neither, an exception is thrown before any properties are set.
			if (msgTargetQueue != null) {
				// if we have a target queue then use it
				mqOut = msgTargetQueue;
			} else if (inMsg != null) {
				// else use the reply-to queue of the inbound message
				mqOut = (Queue) inMsg.getJMSReplyTo();
				if (mqOut == null) {
					throw new AustinException("Could not get reply queue for message " + inMsg);
				}
			} else {
				throw new AustinException("No destination queue specified in sendJMSMsg()");
			}
			// set any specified properties on the message
			if(null != hmProperties)
			{
				Iterator it =hmProperties.entrySet().iterator();
			 
				while(it.hasNext())
				{
					Map.Entry pairs = (Map.Entry)it.next();
					String key=(String)pairs.getKey();
					Object value=pairs.getValue();
					
					// Entries with null values are skipped. Other values go through
					// setObjectProperty, which JMS limits to strings and primitive wrappers.
					if(null != value)
					{
						if(TRIGO_INCOMING_REPLY_QUEUE.equals(key))
						{
							// The reply-queue key sets the reply-to queue; every other entry is
							// set as a message property of its own name.
							outMsg.setJMSReplyTo((Queue) value);
						}
						else
						{
							outMsg.setObjectProperty(key, value);
						}
				
					}
				}
			}
			
			if(null != mqOut) {
				// A new sender is created for each message rather than reused across calls.
				qSend = qs.createSender(mqOut);
				
				if ((null == qSend)) {
					throw new AustinException("Could not build queue sender.");
				}
				
				// The correlation ID is set after the properties and just before sending, so a
				// reply to inMsg can be matched by its message ID.
				if (null != inMsg) {
					copyMessageId(inMsg, outMsg);
				}
				qSend.send(outMsg);
				// close the sender
				try
				{
					qSend.close();
				}
				catch(Exception see)
				{
					logger.error("sendTextMsg::Exception closing queue sender: " + see); 
				}

			}// END if(null != mqOut)
		}// END try
		finally {
			// close the sender
			if (null != qSend)
			{
				qSend.close();
			}
		}
		return outMsg;
	}// END public static Message sendJMSMsg

	public static Message receiveJMSMsg(
		QueueSession qsession,
		String inQueue,
		String msgSelector,
		Message inMsg,
		int timeout,
		Context jndiContext)
		throws JMSException, NamingException 
	{
		Queue msgTargetQueue = null;
		// resolve the source queue only if we have a session and a queue name
		if ((null != qsession) && (inQueue != null)) {
			msgTargetQueue = TrigoJMS.getQueue(jndiContext,qsession,inQueue);
			if(msgTargetQueue==null)
			{
				throw new AustinException("Could not create queue " + inQueue);
			}
		}
		return receiveJMSMsg(qsession, msgTargetQueue, msgSelector, inMsg, timeout);
		}
		
	public static Message receiveJMSMsg(
		QueueSession qsession,
		Queue inQueue,  
		String msgSelector,
		Message inMsg,
		int timeout) throws JMSException 
	{
    		
		QueueReceiver qResponseRcv = null;
		Queue mqIn = null;
		Message mqInMsg = null;

		try {
			// make sure we have a session
			if (null == qsession) {
				return null;
			}

			// The source queue is the explicit queue if given, otherwise the reply-to queue of the
			// message that was sent.
			if (inQueue != null) {
				// if we have an in Q then use it
				mqIn = inQueue;
			} else if (inMsg != null) {
				// else use the reply-to queue of the outbound message
				mqIn = (Queue) inMsg.getJMSReplyTo();
				if (mqIn == null) {
					throw new AustinException("Could not get reply-to queue from message " + inMsg);
				}
			} else {
				throw new AustinException("No queue specified in receiveJMSMsg()");
			}

			// receive the message matching the correlation id and/or the selector
		
			boolean selectorIsNullEmpty=StringUtils.isEmpty(msgSelector) || msgSelector.trim().length()==0;
			boolean inMsgNull= (null==inMsg)?true:false;
			
			if(inMsgNull && selectorIsNullEmpty)
			{
				qResponseRcv = qsession.createReceiver(mqIn);
				
			}
			else
			{
				// The correlation clause uses the sent message's ID, matching the ID that
				// copyMessageId puts on replies.
				String correlationIDMatch=(inMsgNull)?null:" JMSCorrelationID = '" + inMsg.getJMSMessageID() + "'";
				String finalSelector=null;
				
				if(selectorIsNullEmpty && inMsgNull) finalSelector=null;
				if(selectorIsNullEmpty && !inMsgNull) finalSelector=correlationIDMatch;
				if(!selectorIsNullEmpty && inMsgNull) finalSelector=msgSelector;
				// Example: message ID ID:42 and selector "priority > 4" give " JMSCorrelationID =
				// 'ID:42' AND ( priority > 4 ) "; the user selector is bracketed so its own OR
				// terms cannot escape the correlation match.
				if(!selectorIsNullEmpty && !inMsgNull) finalSelector= correlationIDMatch + " AND " + "( "+msgSelector + " ) ";
				
				logger.debug("finalMessageSelector is ["+finalSelector+"]");
				if(null == finalSelector)
				{
					qResponseRcv =qsession.createReceiver(mqIn);
				}
				else
				{
					qResponseRcv =qsession.createReceiver(mqIn,finalSelector);
				}
			}
			
			if (null == qResponseRcv) {
				throw new AustinException("Could not build queue receiver");
			}
			
			// Per JMS, the receive waits up to timeout milliseconds and returns null if none
			// arrives; a timeout of zero waits indefinitely.
			mqInMsg = qResponseRcv.receive(timeout);
			try{
				qResponseRcv.close();
			}catch(Exception qRcvCloseException)
			{
				logger.error("Exception closing queue receiver: " + qRcvCloseException); 
			}
				
			
		}// END try
		finally {
			if (qResponseRcv != null)
			{
				qResponseRcv.close();
			}	
		}
		// Null means either no session was given or no matching message arrived in time.
		return mqInMsg;
	}// END public static Message receiveJMSMsg  

	
	public static void main(String args[]) {
		// Exits at once with status zero and does nothing else.
		System.exit(0);
	}

}// END public class TrigoJMS
