package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.connectivity.interfaces.IMessageProcessor;

import common.context.AustinContext;
import common.enum_.gen.MsgStatusEnum;
import common.error.AustinException;

/**
 * Synchronous processing of a picked-up message, the same for every queue protocol: the
 * message enters sync processing, the state in which the queue's sync script then runs on it
 * (as for an inbound HTTP message). The caller saves the message and marks it done.
 */
public class MessageProcessor implements IMessageProcessor
{
    /**
     * The same steps run whatever the queue's protocol; nothing here saves the message.
     */
    public void processSync(AustinContext ctx, IMessage message) throws AustinException
    {
        // This is the whole of the work: one fixed status, set with no check of the status before
        // it.
        message.setStatus(MsgStatusEnum.MSG_SYNC_PROCESSING_ENUM);
    }
}
