package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.ITrigoObjectSelection;

import common.context.AustinContext;
import common.db.SelectFromWhere;
import common.error.AustinException;
import common.logger.Logger;

/**
 * Base for selections: turns the selection's SQL query into text and gets its ids through the
 * object set returned by getTrigoObjectSet.
 */
public abstract class AbstractTrigoObjectSelection implements ITrigoObjectSelection {
    public static final String copyright = "Licensed Material - Property of Example Vendor" +
            " , 5724-I68" + "" + ". (C) Copyright Example Vendor Inc. 2000, 2004"
            + " - All Rights Reserved. " + "US Government Users Restricted"
            + " Rights - Use, duplication or disclosure " + "restricted by GSA"
            + " ADP Schedule Contract with Example Vendor Inc.";

    /**
     * this is the logger
     */
    private static Logger logger = Logger.getLogger(AbstractTrigoObjectSelection.class.getName());

    public AustinContext m_ctx;

    /**
     * Accessor for AustinContext object for database connection and settings
     * 
     * @return AustinContext of this selection.
     */
    public AustinContext getContext() {
        return m_ctx;
    }

    /**
     * The method returns the company id of the context.
     */
    public int getCompanyId() {
        return getContext().getCompanyId();
    }

    /**
     * The method returns the sql query string.
     * 
     * @param getCount
     * @return The count query if getCount is set, otherwise the query; null if there is no query.
     * @throws AustinException
     */
    public String toSql(boolean getCount) throws AustinException {
        // A selection with no query gives null for both the count query and the full query.
        SelectFromWhere sfw = toSqlQuery();
        if (null == sfw) {
            return null;
        }
        if (getCount) {
            return sfw.getCountQuery();
        }
        return sfw.getQuery();
    }

    /**
     * The method returns the idsource.
     */
    public IIdSource getIdSource() {
        // Passes false to getTrigoObjectSet; the ids come from that set's id source.
        return getTrigoObjectSet(false).getIdSource();
    }

    /**
     * Returns the ids of the trigo objects.
     * 
     * @throws AustinException
     */
    public int[] getTrigoObjectIdList() throws AustinException {
        // Any failure while reading the ids is passed up as an AustinException.
        return getIdSource().getIds();
    }
}
