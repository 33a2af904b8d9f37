package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;

import common.locale.ResourceList;
import common.logger.Logger;

import java.util.HashMap;

/**
 Represents a widget used to clone categories in a given container.
*/
public class CategoryCloneWidget extends CloneWidget {

	public static final String copyright = "Licensed Material - Property of Example , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(CategoryCloneWidget.class.getName());

	/*!
	\brief Initializes the widget.
	*/
	protected void _init() throws Exception {
		super._init();
		HashMap hmOptions = new HashMap();
		// Option keys are the strings "true" and "false" so the selected value can be read back as
		// a boolean in applyAction.
		hmOptions.put("true", m_ctx.getMessage(ResourceList.ITEM_INFO_RETAIN_CATEGORIZED_ITEMS).toString());
		hmOptions.put("false", m_ctx.getMessage(ResourceList.ITEM_INFO_DO_NOT_RETAIN_CATEGORIZED_ITEMS).toString());
		this.wClone.setProperty(IActionWidget.PROPERTY_OPTIONS, hmOptions);
	}

	/*!
	\brief validate the work list before launching the clone action. 
	This will ensure that the entries that will be worked on are clonable.
	\return a String that can be null if no exception is detected or otherwise containing a message describing the problem with the work list.
	*/
	protected String buildAlertMsgForInvalidWorkList() throws Exception {
		// Parent validation takes precedence; the clonability check runs only when the parent
		// finds no problem.
		String sMsg = super.buildAlertMsgForInvalidWorkList();
		if (null != sMsg) {
			return sMsg;
		}
		WorkListHolder wWorkListHolder = getWorkListHolder();
		// With no work list holder, the list is treated as valid and applyAction does nothing.
		if (wWorkListHolder!=null && !wWorkListHolder.areMarkedClonable()) {
			return m_ctx.getMessage(ResourceList.CATEGORY_ERROR_CATEGORY_CANNOT_BE_CLONED).toString();
		}
		return null;
	}

	protected void applyAction() throws Exception {
		boolean bRetainCategorizedItems = this.wClone.getPropertyAsBoolean(IActionWidget.PROPERTY_SELECTED_VALUE);
		WorkListHolder wWorkListHolder = getWorkListHolder();
		if (wWorkListHolder!=null) {
			wWorkListHolder.cloneMarked(bRetainCategorizedItems);
		}
	}

}
