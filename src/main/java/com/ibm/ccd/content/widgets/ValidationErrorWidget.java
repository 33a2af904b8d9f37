/*
 * Renders a two-column table pairing an attribute label with its error text, for the validation
 * errors of the current work entry. Rows are added only when the work entry state equals the
 * validation-failed db value; otherwise the table carries only its empty message. For each error,
 * getTabName finds the tab of the single view that holds the error's node. That tab name feeds the
 * inherited getEntryNodeDisplayString, which builds the attribute label.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.EntryNodeValidationErrors;
import com.ibm.ccd.element.common.ValidationError;

import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.jspTools.TableBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ValidationErrorWidget extends AbstractHighlightEntryNodeWidget {

	public static final String copyright =
		"Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. "+
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "+
		"Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger( ValidationErrorWidget.class.getName() );

	protected void _init() throws AustinException {

		super._init();
	}

	protected void _render (Writer out) throws Exception {

		// A single array is refilled for each error and passed to addRow.
		String[] row = new String[2];
		TableBean resultsTable = new TableBean(null, m_ctx, m_rend.getSubMenu(), m_ctx.getMessage(ResourceList.WIDGETS_ERROR_VALIDATION_ERRORS).toString(), 2, new String[] {"Attribute", "Error"}, null);
		// Used when no rows were added: the state was not validation-failed, or the error list was
		// null or empty.
		resultsTable.setMsgIfEmpty (m_ctx.getMessage(ResourceList.WIDGETS_ERROR_NO_VALIDATION_ERRORS).toString());

		String sState = m_wWorkEntryHolder.getPropertyAsString(WorkEntryHolder.PROPERTY_WORKENTRY_STATE);

		if ( sState.equals(WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db) )
		{
			clearWidgetMap();

			EntryNodeValidationErrors errs = m_wWorkEntryHolder.getWorkEntry().getValidationErrors();
			List list = errs.getErrors();

			// A null error list yields the same empty table as a non-failed state.
			if(list != null) {
				Iterator it = list.iterator();
				while(it.hasNext())
				{
					ValidationError err = (ValidationError) it.next();
					EntryNode entrynode = err.getEntryNode();

					String tabname = getTabName(entrynode);
					String name = getEntryNodeDisplayString(entrynode, tabname);
					String errorToDisplay = err.toString(m_ctx);
					// Drops the "Error: " text from the message, e.g. "Error: Value required"
					// becomes "Value required".
					errorToDisplay = StringUtils.replaceString(errorToDisplay,"Error: ","");
					row[0] = name;
					row[1] = errorToDisplay;
	      			resultsTable.addRow(row);
				}
			}
		}
  		out.write (resultsTable.displayTable());
	}

	/**
	 * Scans the tabs of the holder's single view in order and returns the name of the first one
	 * whose doesTabContainNodeId accepts the node's id. Returns null when no tab matches, and that
	 * null is passed on to getEntryNodeDisplayString.
	 */
	protected String getTabName(EntryNode entryNode) {

		int nodeId = entryNode.getNode().getId();
		String tabName = null;

		ICtgView ctgView = m_wWorkEntryHolder.getSingleView();
		ArrayList alCtgTabs = ctgView.getTabs();

		// go through all the tabs
		for (int i=0; i < alCtgTabs.size(); i++) {
			CtgTab tab = (CtgTab)alCtgTabs.get(i);

			if ( tab.doesTabContainNodeId(nodeId) ) {
				tabName = tab.getTabName();
				// Stops at the first match, so a node held by several tabs is labelled with the
				// earliest one.
				break;
			}
		}

		System.out.println (" 19 [ValidationErrorWidget.java] tabName -> " + tabName);
		return tabName;
	}
}
