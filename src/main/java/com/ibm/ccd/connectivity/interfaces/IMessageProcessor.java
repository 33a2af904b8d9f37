package com.ibm.ccd.connectivity.interfaces;

import common.context.AustinContext;
import common.error.AustinException;

/**
 * Handles a message of a queue's protocol when the queue manager processes it.
 */
public interface IMessageProcessor
{
    /**
     * MessageProcessor, the shared implementation, only moves the message into sync processing.
     */
    public void processSync(AustinContext ctx, IMessage message) throws AustinException;
}
