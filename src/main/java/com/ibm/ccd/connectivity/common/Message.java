/*
 * Wraps one row of the queue message table and exposes it as an IMessage. Every getter and setter
 * reads or writes the in-memory row returned by getDBObject, and nothing in this class saves that
 * row back. Document and response paths are turned into documents through the context's document
 * store, and the owning queue is looked up on demand and then cached. Lookups by id are limited to
 * the context's company, and attachments are fetched by a separate query.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.db.HmStrStrProcessor;
import common.db.IQuery;
import common.db.QueryXML;
import common.enum_.gen.MsgStatusEnum;
import common.error.AustinException;
import common.gendb.GenQueMsgMessage;
import common.gendb.GenQueMsgMessageTable;

import java.util.Map;

public class Message implements IMessage {

    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * The context supplies the company, document store, queue manager and database access that the
     * lookups use.
     */
    AustinContext m_ctx;
    GenQueMsgMessage m_dbMessage;
    /**
     * Filled lazily by getQueue; it stays null until then, or while the lookup keeps failing.
     */
    IMsgQueue m_queue;
    
    /**
     * Takes the row as given; the queue is not resolved until getQueue is called.
     */
    public Message(AustinContext ctx, GenQueMsgMessage dbMessage) {
        m_ctx = ctx;
        m_dbMessage = dbMessage;
    } 
    
    /**
     * A message id that is not a number has its stack trace printed and is then looked up as -1,
     * without raising an error.
     */
    public static IMessage getByMsgId(AustinContext ctx, String msgId) throws AustinException{
    	int messageId=-1;
    	try {
    		messageId=Integer.parseInt(msgId);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return getByMsgId(ctx,messageId);

    }
    
    public static IMessage getByMsgId(AustinContext ctx, int msgId) throws AustinException {
        
        // Searches only within the context's company, so an id that belongs to another company
        // gives null.
        GenQueMsgMessage db_message_obj = GenQueMsgMessageTable.getByCompanyAndId(ctx, ctx.getCompanyId(), msgId);
        
        if (null != db_message_obj) {
            return new Message(ctx, db_message_obj);
        }
        else {
            return null;
        }
        
    }

    public AustinContext getContext() {
        return m_ctx;
    }

    public GenQueMsgMessage getDBObject() {
        return m_dbMessage;
    }
    /**
     * @see com.ibm.ccd.connectivity.interfaces.IMessage#getMsgId()
     */
    public int getMsgId() {
        return getDBObject().getMsgId();
    }

    /**
     * @see com.ibm.ccd.connectivity.interfaces.IMessage#getQueueId()
     */
    public int getQueueId() {
        return getDBObject().getQueueId();
    }
    
    public IMsgQueue getQueue() {
        try {
            // The lookup is tried again on every call while m_queue is still null; any exception
            // is printed and null is returned.
            if (null == m_queue) m_queue = getContext().getQueueMgr().getMsgQueueById(getDBObject().getQueueId());
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return m_queue;
    }
    /**
     * @see com.ibm.ccd.connectivity.interfaces.IMessage#getProcessable()
     */
    public boolean getProcessable() {
        // The flag is stored as text: only "TRUE" in any letter case counts as processable, and
        // null or any other value gives false.
        return "TRUE".equalsIgnoreCase(getDBObject().getProcessable());
    }

    /**
     * @see com.ibm.ccd.connectivity.interfaces.IMessage#getStatus()
     */
    public MsgStatusEnum getStatus() {
        return MsgStatusEnum.getEnumFromDbName(getDBObject().getStatus());
    }

    /**
     * @see com.ibm.ccd.connectivity.interfaces.IMessage#getDocPath()
     */
    public String getDocPath() {
        return getDBObject().getDocPath();
    }
    
    public IDoc getDoc() throws AustinException {
       // The stored path is resolved through the document store on every call; the result is not
       // cached.
       return getContext().getDocStoreMgr().get( getDocPath() );
    }

    /**
     * @see com.ibm.ccd.connectivity.interfaces.IMessage#getCmpId()
     */
    public int getCmpId() {
        return getDBObject().getCmpId();
    }

    /**
     * @see com.ibm.ccd.connectivity.interfaces.IMessage#getUserId()
     */
    public int getUserId() {
        return getDBObject().getUserId();
    }

    /**
     * @see com.ibm.ccd.connectivity.interfaces.IMessage#getProtocolRspPath()
     */
    public String getProtocolRspPath() {
        return getDBObject().getProtocolRspPath();
    }
    
    public IDoc getProtocolResponseDoc() throws AustinException {
        String path = getProtocolRspPath(); 
        
        // A null or empty path means there is no response document, so null is returned without
        // calling the document store.
        if (path == null || path.length() == 0) {
            return null;
        } else {
            return getContext().getDocStoreMgr().get( path );
         }
    }


    public String getAppRspPath() {
        return getDBObject().getAppRspPath();
    }
    
    public IDoc getAppResponseDoc() throws AustinException {
       String path = getAppRspPath(); 
       
       if (path == null || path.length() == 0) {
           return null;
       } else {
           return getContext().getDocStoreMgr().get( path );
       }
    }

    public java.util.Date getArrivalTime() {
        return getDBObject().getArrivalTime();
    }

    public String getArrivalInfo() {
        return getDBObject().getArrivalInfo();
    }

    public java.util.Date getSendPickupTime() {
        return getDBObject().getSendPickupTime();
    }

    public java.util.Date getSyncCompletionTime() {
        return getDBObject().getSyncCompletionTime();
    }

    public String getSyncStatusType() {
        return getDBObject().getSyncStatusType();
    }

    public String getSyncStatus() {
        return getDBObject().getSyncStatus();
    }

    public String toString() {
        return getDBObject().toString();
    }

    public void setMsgId(int msgId) {
        getDBObject().setMsgId(msgId);
    }
    
    public void setCmpId(int cmpId) {
        getDBObject().setCmpId(cmpId);
    }
    
    public void setUserId(int userId) {
        getDBObject().setUserId(userId);
    }

    public void setQueueId(int queueId) {
        getDBObject().setQueueId(queueId);
    }

    public void setProcessable(boolean processable) {
        // Writes the text form that getProcessable reads back.
        getDBObject().setProcessable(processable ? "TRUE" : "FALSE" );
    }

    public void setStatus(MsgStatusEnum status) {
        // A null status clears the stored value; otherwise the enum's database name is stored.
        if (null != status) getDBObject().setStatus(status.db);
        else getDBObject().setStatus(null);
    }

    public void setDocPath(String docPath) {
        getDBObject().setDocPath(docPath);
    }

    public void setDoc(IDoc doc) throws AustinException {
        // Only the document's path is stored; a null document clears it.
        if (null != doc) getDBObject().setDocPath(doc.getPath());
        else getDBObject().setDocPath(null);
    }

    public void setProtocolRspPath(String protocolRspPath) {
        getDBObject().setProtocolRspPath(protocolRspPath);
    }

    public void setProtocolResponseDoc(IDoc doc) throws AustinException {
        if (null != doc) getDBObject().setProtocolRspPath(doc.getPath());
        else getDBObject().setProtocolRspPath(null);
    }

    public void setAppRspPath(String appRspPath) {
        getDBObject().setAppRspPath(appRspPath);
    }

    public void setAppResponseDoc(IDoc doc) throws AustinException {
        if (null != doc) getDBObject().setAppRspPath(doc.getPath());
        else getDBObject().setAppRspPath(null);
    }

    public void setArrivalTime(java.util.Date arrivalTime) {
        getDBObject().setArrivalTime(arrivalTime);
    }

    public void setArrivalInfo(String arrivalInfo) {
        getDBObject().setArrivalInfo(arrivalInfo);
    }

    public void setSendPickupTime(java.util.Date sendPickupTime) {
        getDBObject().setSendPickupTime(sendPickupTime);
    }

    public void setSyncCompletionTime(java.util.Date syncCompletionTime) {
        getDBObject().setSyncCompletionTime(syncCompletionTime);
    }

    public void setSyncStatusType(String syncStatusType) {
        getDBObject().setSyncStatusType(syncStatusType);
    }

    public void setSyncStatus(String syncStatus) {
        getDBObject().setSyncStatus(syncStatus);
    }

	/**
	 * Runs the attachment query with the message id as its single string parameter and no integer
	 * parameters, and returns the map that HmStrStrProcessor builds from the rows. The database is
	 * queried on every call.
	 */
	public Map getAttachments()
	{
		Map res = null;
		int[]	aiParams = new int[0];
		String[] asParams = new String[] { this.getMsgId()+"" };
		IQuery qry = m_ctx.getDBContext().newQuery( QueryXML.GET_MESSAGE_ATTACHMENTS, aiParams, asParams );
        res = (Map)qry.execute(HmStrStrProcessor.inst());
        return res;
	}
}
