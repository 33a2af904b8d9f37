/*
 * Builds SQL that finds the categories in a category tree whose mapped spec contains an attribute
 * node with a matching name. The constructor fixes the label, getId ties the criterion to its
 * container, and getQuery ends with the condition text from getSQLForCondition. For any container
 * that is not a category tree, getQuery returns an empty string.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractEntrySearchCriteria;
import com.ibm.ccd.element.interfaces.IContainer;

import common.logger.Logger;
import common.util.DBConst;

/**
 * The criteria for searching by mapped specification attribute name.
 *
 */
public class SpecAttrNameSearchCriteria extends AbstractEntrySearchCriteria {
	public static final String copyright =
			    "Licensed Material - Property of Example Corp , 5724-I68. "
			    + "(C) Copyright Example Corp. 2000, 2004" 
				+ " - All Rights Reserved. "
				+ "US Government Users Restricted Rights - "
				+ "Use, duplication or disclosure restricted by "
				+ "GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(SpecAttrNameSearchCriteria.class.getName());


	/**
	 * Constructor
	 * 
	 * @param container the container that the entries belong to
	 */
	public SpecAttrNameSearchCriteria(IContainer container) {
		// The label passed to the base class is fixed text, not a localized message.
		super(container, "[Spec Attribute Name]");
	}

	public String getId() {
		// For example, container id 12 gives 12_searchByMappedSpecAttrName.
		return m_container.getId() + "_searchByMappedSpecAttrName";
	}

	public String getQuery() {
		
		String sQuery = "";
		
		if (m_container instanceof ICategoryTree) {
		
			// the query returns the categories whose mapped spec has a matching attribute node name
			
			sQuery =
			"\n SELECT CSA_CATEGORY_ID CAT_ID"
						+ "\n FROM TCTG_CSA_CAT_SYS_ATTR, TCTG_NOD_NODE"
						+ "\n WHERE CSA_CAT_TREE_ID = " + m_container.getId()
						+ "\n"
						+ " AND   CSA_VERSION_ID <= " + m_container.getVersionId()
						+ "\n"
						+ " AND   CSA_NEXT_VERSION_ID >= " + m_container.getVersionId()
						+ "\n"

						+ " AND   (CSA_NAME = 'ITEM_SPEC_ID' OR CSA_NAME LIKE 'spec_ctg_')"
						+ "\n"
						+ " AND   " + DBConst.getCharToInt("CSA_VALUE") + " = NOD_SPEC_ID" 
						+ "\n"
						+ " AND   NOD_VERSION_ID <= " + m_container.getVersionId()
						+ "\n"
						+ " AND   NOD_NEXT_VERSION_ID >= " + m_container.getVersionId()
						+ "\n"
						+ " AND   NOD_NAME " + getSQLForCondition();

			
		}
		
		return sQuery;
	}

}
