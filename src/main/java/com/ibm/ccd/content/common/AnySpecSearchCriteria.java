/*
 * Builds the "[Any Spec]" search criterion for a container. getQuery returns SQL that selects
 * category ids from the category system attribute table for the container's tree and version.
 * Normally it keeps categories that carry a spec attribute; when the criterion is negated, it
 * keeps those that do not. Containers that are not category trees get an empty query.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractEntrySearchCriteria;
import com.ibm.ccd.element.interfaces.IContainer;

import common.logger.Logger;

public class AnySpecSearchCriteria extends AbstractEntrySearchCriteria
{

    public static final String copyright =
    "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static Logger logger = Logger.getLogger(AnySpecSearchCriteria.class.getName());

    public AnySpecSearchCriteria (IContainer container)
    {
        super(container, "[Any Spec]");
    }
    
    public String getSearchData()
    {
        return "xyz";
    }
    
    public String getId()
    {
        // Prefixes the suffix with the container id, so container 12 gives
        // "12_searchByMappedAnySpec".
        return m_container.getId() + "_searchByMappedAnySpec";
    }
    
     /**
     * This method returns the query when searching on entry attribute
     */
    public String getQuery()
    {
        String sQuery = "";

        // Any other container type falls through and returns the empty string.
        if( m_container instanceof ICategoryTree)
        {
            
            if (isNegated())
            {
                // Takes every category row valid at the tree's version and removes, through NOT
                // IN, those the non-negated query would match, using the same tree and version
                // window.
                sQuery = 
                " SELECT CSA_CATEGORY_ID CAT_ID"
                +" FROM TCTG_CSA_CAT_SYS_ATTR"
                +" WHERE CSA_CAT_TREE_ID = "+ m_container.getId()
                +" AND   CSA_VERSION_ID <= " + m_container.getVersionId()
                +" AND   CSA_NEXT_VERSION_ID >= " + m_container.getVersionId() 
                +" AND   CSA_CATEGORY_ID NOT IN"
                + " ("
                    + "   SELECT CSA_CATEGORY_ID CAT_ID"
                    + "   FROM TCTG_CSA_CAT_SYS_ATTR"
                    + "   WHERE CSA_CAT_TREE_ID = "+ m_container.getId()
                    + "   AND   CSA_VERSION_ID <= " + m_container.getVersionId()
                    + "   AND   CSA_NEXT_VERSION_ID >= " + m_container.getVersionId()
                    + "   AND   (CSA_NAME = 'ITEM_SPEC_ID' OR CSA_NAME LIKE 'spec_ctg_')"
                + " )";
            }
            else
            {
                // A row matches when CSA_VERSION_ID <= v <= CSA_NEXT_VERSION_ID, so version 5
                // matches a row spanning 3 to 7. In LIKE, each '_' matches exactly one character.
                sQuery = 
                " SELECT CSA_CATEGORY_ID CAT_ID"
                +" FROM TCTG_CSA_CAT_SYS_ATTR"
                +" WHERE CSA_CAT_TREE_ID = "+ m_container.getId()
                +" AND   CSA_VERSION_ID <= " + m_container.getVersionId()
                +" AND   CSA_NEXT_VERSION_ID >= " + m_container.getVersionId() 
                +" AND   (CSA_NAME = 'ITEM_SPEC_ID' OR CSA_NAME LIKE 'spec_ctg_')";
            }
        }
  
        return sQuery;
    }
    
}
