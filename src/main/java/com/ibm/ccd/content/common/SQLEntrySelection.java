package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.AbstractEntrySelection;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntrySet;

import common.context.AustinContext;
import common.db.SelectFromWhere;
import common.error.AustinException;

/**
 * entry selection (categories or items) defined by a given SQL statement
 */
public class SQLEntrySelection extends AbstractEntrySelection {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure" +
										" restricted by GSA ADP Schedule Contract with Example Corp.";

	
    private String m_sSQL = null;
    

    /**
     * Constructor for SQLEntrySelection.
     * @param ctx AustinContext
     * @param container a catalog or category tree for this selection
     * @param sSQL SQL statement selecting the entries
     */
    public SQLEntrySelection(AustinContext ctx, IContainer container, String sSQL) {
		m_ctx = ctx;
		m_container = container;
        m_sSQL = sSQL;
	}
    
    /**
     * With getCount true, the statement is wrapped as a derived table, e.g. "SELECT COUNT(1) FROM
     * ( <sql> )"; m_sSQL must be one complete SELECT with no trailing semicolon.
     */
    public String toSql(boolean getCount) throws AustinException {
        return "" +
            (getCount ? "\n SELECT COUNT(1) FROM ( " : "") + 
            m_sSQL + 
            (getCount ? "\n ) " : "");  
    }
    
    public SelectFromWhere toSqlQuery() throws AustinException {
        // Returns null, so callers that need a SelectFromWhere must use toSql instead.
        return null;
    }

	public IEntryIdSource getEntryIdSource() {
		// Any container that is not an ICatalog, including null, is treated as a category tree.
		if ( m_container instanceof ICatalog )
			return new ItemSelectionIdSource( m_ctx, this );
		else
			return new CategorySelectionIdSource( m_ctx, this );
	}    

   /**
   	* not implemented
   	* @throws RuntimeException always
   	*/
   	public IEntrySet getEntrySet() throws AustinException { 
   		throw new RuntimeException("not yet implemented");
   	}
    
    /**
     * not implemented
     * @throws RuntimeException always
     */  
    public void toDB() throws AustinException {
		throw new RuntimeException("not yet implemented");
    }
  
	/**
	 * An empty string means the raw SQL needs no WITH prefix.
	 */
	public String getTopWithClause() throws AustinException {
		return "";
	}


}
