/*
 * Represents one message queue row together with the message mappings that apply to it. The static
 * lookups load the row, by name within the context's company or by id alone. The constructor then
 * loads the mappings for the queue's protocol and for its queue id. Getters and setters change the
 * in-memory row, and dbInsert and dbUpdate write it to the queue table.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.connectivity.interfaces.IMessageProcessor;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.MsgQueueProtocolEnum;
import common.error.AustinException;
import common.gendb.GenQueMquQueue;
import common.gendb.GenQueMquQueueTable;
import common.gendb.GenQueQmmQueueMessageMap;
import common.gendb.GenQueQmmQueueMessageMapTable;
import common.gendb.GenQueQtmQueTypeMessageMap;
import common.gendb.GenQueQtmQueTypeMessageMapTable;

public class MsgQueue implements IMsgQueue {
   
    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    AustinContext m_ctx = null;
    GenQueMquQueue m_dbMqu = null;
    /**
     * Both mapping arrays are loaded once in the constructor and are not reloaded when the
     * protocol or the id changes later.
     */
    GenQueQtmQueTypeMessageMap[] m_queueTypeMessages = null;
    GenQueQmmQueueMessageMap[] m_queueMessags = null;
    
    /**
     * Not implemented; always returns <code>null</code>.
     * 
     * @param msgText Text contents of this message
     * @return <code>null</code>
     */
    public IMessage sendMsgOnQueue(String msgText) {
        return null;
    }

    /**
     * Not implemented; always returns <code>null</code>.
     * 
     * @param doc DocStore document handle containing the contents of this new message
     * @return <code>null</code>
     */
    public IMessage sendMsgOnQueue(IDoc doc) {
        return null;
    }

    /**
     * @see com.ibm.ccd.connectivity.interfaces.IMsgQueue#getQueueId()
     */
    public int getQueueId() {
        return m_dbMqu.getQueueId();
    }

    /**
     * @see com.ibm.ccd.connectivity.interfaces.IMsgQueue#getName()
     */
    public String getName() {
        return m_dbMqu.getName();
    }

    /**
     * @see com.ibm.ccd.connectivity.interfaces.IMsgQueue#getDesc()
     */
    public String getDesc() {
        return m_dbMqu.getDesc();
    }

    /**
     * @see com.ibm.ccd.connectivity.interfaces.IMsgQueue#getProtocol()
     */
    public MsgQueueProtocolEnum getProtocol() {
        return MsgQueueProtocolEnum.getEnumFromDbName(m_dbMqu.getProtocol());
    }

    /**
     * @see com.ibm.ccd.connectivity.interfaces.IMsgQueue#getSyncScriptPath()
     */
    public String getSyncScriptPath() {
        return m_dbMqu.getSyncScriptPath();
    }

    
    /**
     * @see com.ibm.ccd.connectivity.interfaces.IMsgQueue#getMessageProcessor()
     */
    public IMessageProcessor getMessageProcessor() {
        
        this.getProtocol();
        
        // Each call returns a new MessageProcessor instance.
        return new MessageProcessor();
    }

    public GenQueQmmQueueMessageMap[] getQueueMessages() {
        return m_queueMessags;
    }

    public GenQueQtmQueTypeMessageMap[] getTypeMessages() {
        return m_queueTypeMessages;
    }
    
    /**
     * @see com.ibm.ccd.connectivity.interfaces.IMsgQueue#setName(java.lang.String)
     */
    public void setName(String name) {
        m_dbMqu.setName(name);
    }

    /**
     * @see com.ibm.ccd.connectivity.interfaces.IMsgQueue#setDesc(java.lang.String)
     */
    public void setDesc(String desc) {
        m_dbMqu.setDesc(desc);
    }

    /**
     * @see com.ibm.ccd.connectivity.interfaces.IMsgQueue#setProtocol(common.enum_.gen.MsgQueueProtocolEnum)
     */
    public void setProtocol(MsgQueueProtocolEnum protocol) {
        // Stores the enum's database name, so protocol must not be null.
        m_dbMqu.setProtocol(protocol.db);
    }

    /**
     * @see com.ibm.ccd.connectivity.interfaces.IMsgQueue#setSyncScriptPath(java.lang.String)
     */
    public void setSyncScriptPath(String syncScriptPath) {
        m_dbMqu.setSyncScriptPath(syncScriptPath);
    }

    protected MsgQueue(AustinContext ctx, int queueId, String queueName, String queueDesc, MsgQueueProtocolEnum protocol, String syncScriptPath)
    {
        m_ctx = ctx;
        // Builds a new row from the given values, taking the company from the context. Both
        // mapping arrays are then loaded from the database, so each construction runs two queries.
        m_dbMqu = new GenQueMquQueue(queueId, ctx.getCompanyId(), queueName, queueDesc,protocol.db, syncScriptPath);
        m_queueTypeMessages = GenQueQtmQueTypeMessageMapTable.getByQueueType(ctx, protocol.db);
        m_queueMessags = GenQueQmmQueueMessageMapTable.getByQueueId(ctx, queueId);
    }
    
    

    //----------------------------- static members of this class -----------------------------------
    protected static MsgQueue getMsgQueueByName(AustinContext ctx, String queueName) throws AustinException
    {
        MsgQueue mqu = null;
        GenQueMquQueue mquDb = null;
        // The name is matched only within the context's company; the result is null when no queue
        // matches.
        mquDb = GenQueMquQueueTable.getQueueByName(ctx, ctx.getCompanyId(), queueName);

        if (mquDb != null)
        {
            // The stored protocol name is turned back into the enum so the constructor can rebuild
            // the row and load its mappings.
            mqu = new MsgQueue(ctx,
                               mquDb.getQueueId(),
                               mquDb.getName(),
                               mquDb.getDesc(),
                               MsgQueueProtocolEnum.getEnumFromDbName(mquDb.getProtocol()),
                               mquDb.getSyncScriptPath());
        }
        else
        {
            mqu = null;
        }
        return mqu;
    }

    protected static MsgQueue getMsgQueueById(AustinContext ctx, int queueId) throws AustinException
    {
        MsgQueue mqu = null;
        GenQueMquQueue mquDb = null;
        // Looks up by id alone, without the company; the result is null when no queue matches.
        mquDb = GenQueMquQueueTable.getQueueById(ctx, queueId);
        
        if (mquDb != null)
        {
            mqu = new MsgQueue(ctx,
                               mquDb.getQueueId(),
                               mquDb.getName(),
                               mquDb.getDesc(),
                               MsgQueueProtocolEnum.getEnumFromDbName(mquDb.getProtocol()),
                               mquDb.getSyncScriptPath());
        }
        else
        {
            mqu = null;
        }
        return mqu;
    }

    public void dbInsert()
    {
        // A fresh id from the table's sequence replaces the row's current id before the row is
        // inserted.
        m_dbMqu.setQueueId(GenQueMquQueueTable.getSequence(m_ctx));
        GenQueMquQueueTable.insertAll(m_ctx, m_dbMqu);
    }
    
    public void dbUpdate()
    {
       // Writes the row's columns to the table row with the same queue id.
       GenQueMquQueueTable.updateAllById(m_ctx, m_dbMqu);
    }
    
    
   

}
