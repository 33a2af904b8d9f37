package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICategoryCache;

import common.context.AustinContext;
import common.error.AustinException;

import java.util.ArrayList;

/**
 * This class is used for internal caching of a list of category ids which will
 * be eventually added to the category cache.
 * The purpose of it is to reduce the number of interactions with the category cache.
 *
 * This class is intended for internal content system use, so it has package access.
 */
class AssociatedCategoryCache
{
    private AustinContext      m_ctx;
    private ICategoryCache     m_cat_cache;
    private ArrayList          m_al_cat_ids;

    /**
     * A bean object is instansiated with a reference to the
     * category cache object where it needs to be added.
     */
    AssociatedCategoryCache(AustinContext ctx, ICategoryCache cat_cache)
    {
        m_ctx       = ctx;
        m_cat_cache = cat_cache;
        m_al_cat_ids= new ArrayList();
    }

    /**
     * Allows access to the internal category cache object, which has
     * been passed as a parameter to the constructor.
     * @return ICategoryCache
     */
    public ICategoryCache getCategoryCache()
    {
        return m_cat_cache;
    }

    /**
     * Adds a category id to the list. No checks are made.
     * @param cat_id
     */
    void addToList(int cat_id)
    {
        // Ids are kept as strings, and duplicates are not removed.
        m_al_cat_ids.add(cat_id+"");
    }

    /**
     * Adds the list of the currently stored categories to the cache.
     * After successful add, clears the list.
     * @throws AustinException
     */
    void addToCache()
        throws AustinException
    {
        m_ctx.getPerfLog().beginIteration("AssociatedCategoryCache::addToCache");
        // An empty list never reaches the category cache, so calling this repeatedly costs only
        // the perf log entries.
        if (m_al_cat_ids.size() > 0)
        {
            m_cat_cache.addToCache(m_al_cat_ids);
            // The list is replaced rather than cleared, so the cache never shares the list it was
            // handed; if addToCache throws, the pending ids are kept.
            m_al_cat_ids = new ArrayList();
        }
        m_ctx.getPerfLog().endIteration("AssociatedCategoryCache::addToCache");
    }
}
