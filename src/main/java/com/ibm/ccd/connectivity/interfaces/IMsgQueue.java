package com.ibm.ccd.connectivity.interfaces;

import common.enum_.gen.MsgQueueProtocolEnum;

/**
 * A message queue definition of a company.
 */
public interface IMsgQueue
{
    public int getQueueId();

    public String getName();

    public String getDesc();

    public MsgQueueProtocolEnum getProtocol();

    /**
     * @return the doc store path of the script run on each processed message, or null
     */
    public String getSyncScriptPath();

    /**
     * The processor that handles this queue's messages.
     */
    public IMessageProcessor getMessageProcessor();

    /**
     * The setters change only this object; dbUpdate writes their values to the database.
     */
    public void setName(String name);

    public void setDesc(String desc);

    public void setProtocol(MsgQueueProtocolEnum protocol);

    public void setSyncScriptPath(String syncScriptPath);

    /**
     * Writes the queue's current values to the database.
     */
    public void dbUpdate();
}
