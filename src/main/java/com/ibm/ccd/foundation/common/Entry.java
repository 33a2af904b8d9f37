package com.ibm.ccd.foundation.common;

import com.ibm.ccd.element.common.EntryData;
import com.ibm.ccd.element.common.EntryDataSet;
import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.QueryXML;
import common.error.AustinException;
import common.gendb.GenCntEntEntry;
import common.logger.Logger;
import common.util.common.Attributes;

/**
 * <b>Purpose:</b>
 * An entry object represents an entry.
 */
public class Entry
{

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/foundation/common/Entry.java#1 $";
    private static final String cvsTagName = "$Name$";

    private static Logger logger =
        Logger.getLogger(Entry.class.getName());

    private IContainer                  m_container     = null;
    private AustinContext               m_ctx           = null;
    private int                         m_entryId       = -1;

    private EntryData                   m_entryData     = null;


    private GenCntEntEntry              m_dbEntry       = null;

    /**
     * This method creates a new Entry object for the
     * entry specified by the input parameters.
     *
     * @param ctx context serving the request
     * @param container Container associated with this entry
     */
    public Entry(AustinContext ctx, IContainer container)
    {
        m_ctx = ctx;
        m_container = container;
    }

    /**
     * Return the Entry Id of this entry
     */
    public int getId()
    {
        return m_dbEntry.getId();
    }

    /**
     * Return the db entry object
     */
    public GenCntEntEntry getDBEntry()
    {
        return m_dbEntry;
    }


    /**
     * Return the container ID of this entry
     */
    public int getContainerId()
    {
        return m_dbEntry.getContainerId();
    }

    /**
     * This method retrieves the data associated with this entry.
     */
    protected void getEntryData(EntryData entryData) throws AustinException
    {
        if (null == entryData)
        {
            return;
        }
        EntryDataSet eds = new EntryDataSet(m_container);
        eds.getMap().put("" + getId(), entryData);
        String[] asParams= null;
        int [] aiParams = new int [4];
        aiParams[0]=  m_ctx.getCompanyId();
        aiParams[1]= getId();
        aiParams[2]= 999999999;
        aiParams[3]= 999999999;

        // Retrieve the EEM records for this entry
        IQuery q =  m_ctx.getDBContext().newQuery(
            QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_GETBYSRCENTRYVERSION,
            aiParams, asParams);
        q.setErrMsg("Failed to get EEM for entry");
        q.execute (eds.getEEMProcessor());

        // Retrieve the attributes for this entry
         q =  m_ctx.getDBContext().newQuery(
            QueryXML.GET_SELECTED_ENTRY_ATTRIBUTES_BY_VERSION,
            aiParams, asParams);
        q.setErrMsg("Failed to get ETA for entry");
        q.execute (eds.getProcessor());
        eds.getEntryData(getId());

    }


    /**
     * Returns the system data associated with this entry; currently none.
     */
    public Attributes getSystemData()
    {
        return null;
    }

}
