package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;

import java.util.ArrayList;

/**
 * Lists the secondary specs defining a category's attributes.
 */
public class StandAloneSpecsList extends ItemCategorySpecsList {

	public static final String copyright = 
	    "Licensed Material - Property of Example Vendor "
	    + ", 5724-I68. (C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved."  
	    + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
	    + " GSA ADP Schedule Contract with Example Vendor Inc.";

	// Logger
	private static Logger logger = Logger.getLogger(StandAloneSpecsList.class.getName());

	////////////////////////////////////////////////////////////////////////////////
	// Constructors
	////////////////////////////////////////////////////////////////////////////////

	/**
	 * Constructor.
	 */
	public StandAloneSpecsList() {
	}

	////////////////////////////////////////////////////////////////////////////////
	// Protected helper methods
	////////////////////////////////////////////////////////////////////////////////

	/**
	 * Get the title to use
	 */
	protected String getTitle() {
		return m_ctx.getMessage(ResourceList.WIDGETS_INFO_STANDALONE_SPECS).toString();
	}

	/**
	 * Get the message shown when the list is empty
	 */
	protected String getEmptyListMessage() {
		return m_ctx.getMessage(ResourceList.WIDGETS_INFO_NO_STANDALONE_SPECS).toString();
	}

	/**
	 * Get the specs of the entry; empty unless the entry is a category
	 */
	protected ArrayList getSpecs(IEntry entry) throws AustinException {
		if (entry instanceof ICategory) {
			// Only categories list secondary specs. Any other kind of entry gives a new empty
			// list, never null.
			return ((ICategory) entry).getSecondarySpecsDefiningMyAttrs();
		} else {
			return new ArrayList();
		}
	}

	/**
	 * Get the list of containers to use
	 */
	protected String getContainerList(int iSpecId) throws AustinException {
		// An empty string means no container list is given for any spec.
		return "";
	}
}
