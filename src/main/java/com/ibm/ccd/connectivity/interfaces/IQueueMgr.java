package com.ibm.ccd.connectivity.interfaces;

import common.context.AustinContext;
import common.enum_.gen.MsgQueueProtocolEnum;
import common.enum_.gen.MsgStatusEnum;
import common.error.AustinException;

/**
 * Creates, finds and updates the message queues of the context's company and their messages.
 */
public interface IQueueMgr
{
    /**
     * Sets the context, and with it the company, that the calls after it work on.
     */
    public void initContext(AustinContext ctx);

    public IMsgQueue getMsgQueueByName(String queueName) throws AustinException;

    public IMsgQueue getMsgQueueById(int queueId) throws AustinException;

    /**
     * syncScriptPath may be null, as for a queue whose getSyncScriptPath returns null.
     */
    public IMsgQueue createMsgQueue(String queueName, String queueDesc, MsgQueueProtocolEnum protocol, String syncScriptPath)
        throws AustinException;

    public IMsgQueue updateMsgQueue(int queueId, String queueName, String queueDesc, MsgQueueProtocolEnum protocol,
        String syncScriptPath) throws AustinException;

    /**
     * status is the state the message starts in; processable is set on the message as given.
     */
    public IMessage newMessage(int queueId, boolean processable, MsgStatusEnum status, String msgDocPath)
        throws AustinException;

    /**
     * Queues the document at msgDocPath as a new outbound message of the queue.
     */
    public IMessage queueOutboundMessage(int queueId, String msgDocPath) throws AustinException;

    /**
     * Takes the message id as a String, although IMessage.getMsgId returns an int.
     */
    public IMessage getMsgById(String msgId) throws AustinException;
}
