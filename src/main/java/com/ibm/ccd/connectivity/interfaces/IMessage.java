/*
 * Gives one queue message's ids, status and documents, and its generated database object. Setters
 * change its status, processable flag, document and sync completion time.
 */
package com.ibm.ccd.connectivity.interfaces;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.enum_.gen.MsgStatusEnum;
import common.error.AustinException;
import common.gendb.GenQueMsgMessage;

import java.util.Date;

/**
 * A message of a message queue: its document, its responses and its processing state.
 */
public interface IMessage
{
    public GenQueMsgMessage getDBObject();

    public int getMsgId();

    public int getQueueId();

    public IMsgQueue getQueue();

    public MsgStatusEnum getStatus();

    /**
     * The document getters and setDoc declare AustinException; the id and status getters do not.
     */
    public IDoc getDoc() throws AustinException;

    public int getCmpId();

    public int getUserId();

    public IDoc getProtocolResponseDoc() throws AustinException;

    public IDoc getAppResponseDoc() throws AustinException;

    public void setProcessable(boolean processable);

    public void setStatus(MsgStatusEnum status);

    public void setDocPath(String docPath);

    public void setDoc(IDoc doc) throws AustinException;

    public void setSyncCompletionTime(Date syncCompletionTime);
}
