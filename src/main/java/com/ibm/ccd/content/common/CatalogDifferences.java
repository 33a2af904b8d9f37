package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogDifferences;

import common.austinBeans.CatalogVersionBean;
import common.context.AustinContext;
import common.db.Int1DProcessor;
import common.db.QueryExec;
import common.enum_.gen.DiffTypeEnum;
import common.error.AustinException;

import java.util.HashMap;

/**
 *  This class contains information module about differences between two catalog versions
 *  and allows to get the needed data for it.
 */
public class CatalogDifferences implements ICatalogDifferences
{

    public static final String copyright =
    "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * Only ids and inheritance flags are copied here; every query runs later on first use against
     * these values.
     */
    private int m_iCtgId, m_iStartVerId, m_iEndVerId, m_iInheritanceKeyNodeId;
	private boolean m_bHasInheritanceDefined;
	
    private HashMap m_hmAddedItems=null, m_hmDeletedItems=null;
    private HashMap m_hmModifiedItems=null, m_hmModifiedItemIcms=null;
    private HashMap m_hmModifiedItemAttrs=null;
    private HashMap m_hmUnchangedItems=null;
    /**
     * -1 marks a count not yet loaded, so a real count of 0 is never queried twice.
     */
    private static int UN_INIT_ITEMS_COUNT = -1;

    private int
     m_iAddedItemsCount=UN_INIT_ITEMS_COUNT, m_iDeletedItemsCount=UN_INIT_ITEMS_COUNT,
     m_iModifiedItemsCount=UN_INIT_ITEMS_COUNT, m_iModifiedItemAttrsCount=UN_INIT_ITEMS_COUNT,
     m_iModifiedItemIcmsCount=UN_INIT_ITEMS_COUNT,
     m_iUnchangedItemsCount=UN_INIT_ITEMS_COUNT;


    /**
     * Create the instance of the CatalogDifferences class.
     * The differences are evaluated on demand and then kept.
     *
     * @param ctg - the catalog that is the subject of differences analysis
     * @param startVersion - the first version of the catalog (NB: this is an earlier version in time)
     * @param endVersion - the second version of the catalog (NB: this is a later version in time)
     * @throws AustinException
     */
    public CatalogDifferences(ICatalog ctg, CatalogVersionBean startVersion, CatalogVersionBean endVersion ) throws AustinException
    {
        m_iCtgId                = ctg.getId();
        m_iStartVerId           = startVersion.getId();
        m_iEndVerId             = endVersion.getId();
        m_iInheritanceKeyNodeId = ctg.getInheritanceKeyNodeId();
        m_bHasInheritanceDefined= ctg.hasInheritanceDefined();
    }

    /**
     * Returns the amount of the differences of a specified type.
     * @param enItemsType - the type of the differences to return
     * @return int - the amount of differences, or UN_INIT_ITEMS_COUNT for an unknown type
     * @throws AustinException
     */
    public int getItemsCount(AustinContext ctx, DiffTypeEnum enItemsType) throws AustinException
    {
        // Cases ADDED to MODIFIED_ICMS select added, deleted, modified, unchanged, modified-attribute and
        // modified-ICM counts; any other value returns -1 without a query.
        switch (enItemsType.num)
        {
            case DiffTypeEnum.ADDED:
                if (m_iAddedItemsCount == UN_INIT_ITEMS_COUNT) initAddedItemsCount(ctx);
                return m_iAddedItemsCount;

            case DiffTypeEnum.DELETED:
                if (m_iDeletedItemsCount == UN_INIT_ITEMS_COUNT) initDeletedItemsCount(ctx);
                return m_iDeletedItemsCount;

            case DiffTypeEnum.MODIFIED:
                if (m_iModifiedItemsCount == UN_INIT_ITEMS_COUNT) initModifiedItemsCount(ctx);
                return m_iModifiedItemsCount;

            case DiffTypeEnum.UNCHANGED:
                if (m_iUnchangedItemsCount == UN_INIT_ITEMS_COUNT) initUnchangedItemsCount(ctx);
                return m_iUnchangedItemsCount;

            case DiffTypeEnum.MODIFIED_ATTRS:
                if (m_iModifiedItemAttrsCount == UN_INIT_ITEMS_COUNT) initModifiedItemAttrsCount(ctx);
                return m_iModifiedItemAttrsCount;

            case DiffTypeEnum.MODIFIED_ICMS:
                if (m_iModifiedItemIcmsCount == UN_INIT_ITEMS_COUNT) initModifiedItemIcmsCount(ctx);
                return m_iModifiedItemIcmsCount;

            default:
                return UN_INIT_ITEMS_COUNT;
        }
    }

    /**
     * Returns ids of the items in the catalog that contain differences of a specified type.
     * The returned data can be cached for the future use so they must not be modified.
     *
     * @param enItemsType - the type of the items to return
     * @return HashMap - contains items as keys and differences types as value, or null for an unknown type
     * @throws AustinException
     */
    public HashMap getItems(AustinContext ctx, DiffTypeEnum enItemsType) throws AustinException
    {
        // Each map is built once and then handed out as is, so callers share it; any other type
        // number returns null.
        switch (enItemsType.num)
        {
            case DiffTypeEnum.ADDED:
                if (m_hmAddedItems == null) initAddedItems(ctx);
                return m_hmAddedItems;

            case DiffTypeEnum.DELETED:
                if (m_hmDeletedItems == null) initDeletedItems(ctx);
                return m_hmDeletedItems;

            case DiffTypeEnum.MODIFIED:
                if (m_hmModifiedItems == null) initModifiedItems(ctx);
                return m_hmModifiedItems;

            case DiffTypeEnum.UNCHANGED:
                if (m_hmUnchangedItems == null) initUnchangedItems(ctx);
                return m_hmUnchangedItems;

            case DiffTypeEnum.MODIFIED_ATTRS:
                if (m_hmModifiedItemAttrs == null) initModifiedItemAttrs(ctx);
                return m_hmModifiedItemAttrs;

            case DiffTypeEnum.MODIFIED_ICMS:
                if (m_hmModifiedItemIcms == null) initModifiedItemIcms(ctx);
                return m_hmModifiedItemIcms;

            default:
                return null;
        }
    }


    /**
     * It initializes m_iAddedItemsCount.
     */
    private void initAddedItemsCount(AustinContext ctx) throws AustinException
    {
        // The end version is passed first and the start version second, the reverse of the
        // deleted-items query, so added means present at the end but not at the start.
        m_iAddedItemsCount =  QueryExec.getAddedItemsCount(ctx,  m_iCtgId, ctx.getCompanyId(),
                        m_iEndVerId, m_iEndVerId, m_iStartVerId, m_iStartVerId);
    }

    /**
     * It initializes m_hmAddedItems with the list of ids of the added items.
     */
    private void initAddedItems(AustinContext ctx) throws AustinException
    {
        int [] dbRes = (int [])QueryExec.getAddedItemIdsQ(ctx, m_iCtgId,ctx.getCompanyId(), m_iEndVerId, m_iEndVerId,
                        m_iStartVerId, m_iStartVerId).execute(Int1DProcessor.inst());
        // Each id maps to the diff type's db value; filling the map also sets the count, so a
        // later getItemsCount needs no query.
        m_hmAddedItems = new HashMap(dbRes.length);
        for (int i=0; i < dbRes.length; i++)
            m_hmAddedItems.put(new Integer(dbRes[i]), DiffTypeEnum.ADDED_ENUM.db);
        m_iAddedItemsCount = dbRes.length;
    }

    /**
     * It initializes m_iDeletedItemsCount.
     */
    private void initDeletedItemsCount(AustinContext ctx) throws AustinException
    {
    	// Start before end here: deleted means present at the start version but not at the end.
    	m_iDeletedItemsCount =  QueryExec.getDeletedItemsCount(ctx, m_iCtgId,ctx.getCompanyId(),
                        m_iStartVerId, m_iStartVerId, m_iEndVerId, m_iEndVerId);
    }

    /**
     * It initializes m_hmDeletedItems with the list of ids of the deleted items.
     */
    private void initDeletedItems(AustinContext ctx) throws AustinException
    {
        int [] dbRes = (int [])QueryExec.getDeletedItemIdsQ(ctx, m_iCtgId,ctx.getCompanyId(), m_iStartVerId, m_iStartVerId,
                        m_iEndVerId, m_iEndVerId).execute(Int1DProcessor.inst());
        m_hmDeletedItems = new HashMap(dbRes.length);
        for (int i=0; i < dbRes.length; i++)
            m_hmDeletedItems.put(new Integer(dbRes[i]), DiffTypeEnum.DELETED_ENUM.db);
        m_iDeletedItemsCount = dbRes.length;
    }

    /**
     * It initializes m_iModifiedItemsCount.
     */
    private void  initModifiedItemsCount(AustinContext ctx) throws AustinException
    {
    	// Catalogs with inheritance use a separate query with fewer version arguments; the ids in
    	// initModifiedItems take the same branch so count and map agree.
    	if (m_bHasInheritanceDefined)
    	{
    		m_iModifiedItemsCount  = QueryExec.getModifiedItemsCountInh(ctx, m_iCtgId, ctx.getCompanyId(),
    				m_iStartVerId, m_iStartVerId,  m_iCtgId, ctx.getCompanyId(), m_iEndVerId, m_iEndVerId);
    	}
    	else
    	{
    		m_iModifiedItemsCount = QueryExec.getModifiedItemsCount(ctx, m_iCtgId, ctx.getCompanyId(), m_iStartVerId,
                        m_iStartVerId,  m_iEndVerId, m_iEndVerId,  m_iCtgId,  ctx.getCompanyId(),
                        m_iStartVerId, m_iEndVerId,  m_iCtgId,  ctx.getCompanyId(),
                        m_iStartVerId, m_iEndVerId);
    	}
    }

    /**
     * It initializes m_hmModifiedItems with the list of ids of the modified items.
     */
    private void initModifiedItems(AustinContext ctx) throws AustinException
    {
        // Duplicate ids returned by the query collapse into one map key while the count keeps the
        // raw array length, so the two can differ.
        int [] dbRes;
        if (m_bHasInheritanceDefined)
        {
        	dbRes = (int [])QueryExec.getModifiedItemIdsInhQ(ctx, m_iCtgId, ctx.getCompanyId(), m_iStartVerId,
        			m_iStartVerId,  m_iCtgId, ctx.getCompanyId(), m_iEndVerId, m_iEndVerId).execute(Int1DProcessor.inst());
        }
        else
        {
        	dbRes = (int [])QueryExec.getModifiedItemIdsQ(ctx, m_iCtgId, ctx.getCompanyId(), m_iStartVerId,
        			m_iStartVerId,  m_iEndVerId, m_iEndVerId,  m_iCtgId,  ctx.getCompanyId(),
        			m_iStartVerId, m_iEndVerId,  m_iCtgId,  ctx.getCompanyId(),
        			m_iStartVerId, m_iEndVerId).execute(Int1DProcessor.inst());
        }
        m_hmModifiedItems = new HashMap(dbRes.length);
        for (int i=0; i < dbRes.length; i++)
            m_hmModifiedItems.put(new Integer(dbRes[i]), DiffTypeEnum.MODIFIED_ENUM.db);
        m_iModifiedItemsCount = dbRes.length;
    }

    /**
     * It initializes m_iModifiedItemIcmsCount.
     */
    private void initModifiedItemIcmsCount(AustinContext ctx) throws AustinException
    {
        m_iModifiedItemIcmsCount = QueryExec.getModifiedIcmsItemsCount(ctx,  m_iCtgId,  ctx.getCompanyId(),
         m_iStartVerId, m_iStartVerId, m_iEndVerId, m_iEndVerId, m_iCtgId,  ctx.getCompanyId(), m_iStartVerId, m_iEndVerId);
    }

    /**
     * It initializes m_hmModifiedItemIcms with the list of ids of the modified ICM items.
     */
    private void initModifiedItemIcms(AustinContext ctx) throws AustinException
    {
        int [] dbRes = (int [])QueryExec.getModifiedIcmsItemIdsQ(ctx, m_iCtgId, ctx.getCompanyId(), m_iStartVerId, m_iStartVerId,
                m_iEndVerId, m_iEndVerId, m_iCtgId, ctx.getCompanyId(), m_iStartVerId, m_iEndVerId).execute(Int1DProcessor.inst());
        m_hmModifiedItemIcms = new HashMap(dbRes.length);
        for (int i=0; i < dbRes.length; i++)
            m_hmModifiedItemIcms.put(new Integer(dbRes[i]), DiffTypeEnum.MODIFIED_ICMS_ENUM.db);
        m_iModifiedItemIcmsCount = dbRes.length;
    }

    /**
     * It initializes m_iModifiedItemAttrsCount.
     */
    private void initModifiedItemAttrsCount(AustinContext ctx) throws AustinException
    {
        m_iModifiedItemAttrsCount = QueryExec.getModifiedAttrsItemsCount(ctx, m_iCtgId, ctx.getCompanyId(),
         m_iStartVerId, m_iStartVerId, m_iEndVerId, m_iEndVerId, m_iCtgId, ctx.getCompanyId(), m_iStartVerId, m_iEndVerId);
    }

    /**
     * It initializes m_hmModifiedItemAttrs with the list of ids of the modified Attrs items.
     */
    private void initModifiedItemAttrs(AustinContext ctx) throws AustinException
    {
        int [] dbRes = (int [])QueryExec.getModifiedAttrsItemIdsQ(ctx, m_iCtgId, ctx.getCompanyId(), m_iStartVerId, m_iStartVerId,
         m_iEndVerId, m_iEndVerId, m_iCtgId, ctx.getCompanyId(), m_iStartVerId, m_iEndVerId).execute(Int1DProcessor.inst());
        m_hmModifiedItemAttrs = new HashMap(dbRes.length);
        for (int i=0; i < dbRes.length; i++)
            m_hmModifiedItemAttrs.put(new Integer(dbRes[i]), DiffTypeEnum.MODIFIED_ATTRS_ENUM.db);
        m_iModifiedItemAttrsCount = dbRes.length;
    }

    /**
     * It initializes m_iUnchangedItemsCount.
     */
    private void initUnchangedItemsCount(AustinContext ctx) throws AustinException
    {
        // Unchanged items use the longest argument list, repeating catalog, company and both
        // version ids three times in the order the query expects.
        m_iUnchangedItemsCount = QueryExec.getUnchangedItemsCount(ctx,  m_iCtgId, ctx.getCompanyId(), m_iStartVerId,
         m_iStartVerId,  m_iEndVerId, m_iEndVerId, m_iCtgId, ctx.getCompanyId(), m_iStartVerId,  m_iEndVerId,
         m_iCtgId, ctx.getCompanyId(), m_iStartVerId, m_iEndVerId);
    }

    /**
     * It initializes m_hmUnchangedItems with the list of ids of the unchanged items.
     */
    private void initUnchangedItems(AustinContext ctx) throws AustinException
    {
        // The argument order must match initUnchangedItemsCount so that the map size and the
        // stored count describe the same set.
        int [] dbRes = (int [])QueryExec.getUnchangedItemIdsQ(ctx, m_iCtgId, ctx.getCompanyId(), m_iStartVerId,
         m_iStartVerId,  m_iEndVerId, m_iEndVerId, m_iCtgId, ctx.getCompanyId(), m_iStartVerId,  m_iEndVerId,
         m_iCtgId, ctx.getCompanyId(), m_iStartVerId, m_iEndVerId).execute(Int1DProcessor.inst());

        m_hmUnchangedItems = new HashMap(dbRes.length);
        for (int i=0; i < dbRes.length; i++)
            m_hmUnchangedItems.put(new Integer(dbRes[i]), DiffTypeEnum.UNCHANGED_ENUM.db);
        m_iUnchangedItemsCount = dbRes.length;
    }

}
