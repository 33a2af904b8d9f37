/*
 * Node view for sub-spec nodes. It reports no primary key and adds a detail row listing the names
 * of other specs linked to this node's spec through the node hierarchy. The names come from one
 * SQL query and become rows of an inner table, which shows a message when it is empty. On an
 * AustinException the stack trace is printed and no row is added.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.element.interfaces.IMutableNode;

import common.context.AustinContext;
import common.db.String1DProcessor;
import common.error.AustinException;
import common.jspTools.TableBean;
import common.locale.ResourceList;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * Node view for a sub spec node.
 *  
 */

public class SubSpecNodeView extends PrimaryKeyNodeView { 

	public static final String copyright =
	"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public SubSpecNodeView(AustinContext ctx, IMutableNode node, boolean readOnly) {
		super(ctx, node, readOnly);
	}
	
	/**
	 * Returning false keeps SpecView.displayNodes from showing the primary-key notice for this
	 * view.
	 */
	public boolean hasPrimaryKey() {
		return false;
	}	
	
	/** adds a table of the other specs associated with this node's spec to the detail table */
	public void _getSpecDetails(TableBean detailTable, HttpServletRequest request) {
		try {
			TableBean innerTable = new TableBean(request, m_ctx, subMenu, "", 0, null, null);
			innerTable.setType(TableBean.TABLE_INNER);
			innerTable.setMsgIfEmpty(m_ctx.getMessage(ResourceList.SPEC_INFO_NO_OBJECTS_ASSOCIATED).toString());
			
			String title = m_ctx.getMessage(ResourceList.SPEC_INFO_ASSOCIATED_SPEC).toString(); 

			// Selects names of specs whose id appears as noh_spec_id on hierarchy rows where a
			// node of this spec is the parent or the child, excluding this spec itself.
			String query = 
				"select spc_name from tctg_spc_specification where spc_id IN " +
				"(" +
				"   select noh_spec_id " + 
				"   from tctg_noh_node_hierarchy, tctg_nod_node, tctg_spc_specification " +
				"   where nod_spec_id = " + this.getINode().getSpec().getId() +
				"   AND (noh_parent_node_id = nod_id OR noh_child_node_id = nod_id) " + 
				"   AND noh_spec_id != " + this.getINode().getSpec().getId() + 
				")";
			String spcNames[] = (String[])m_ctx.getDBContext().newQuery( query ).execute(String1DProcessor.inst());
			String row_1c[] = new String[1];
			// Each name becomes a one-column row of the inner table.
			for (int x = 0; x < spcNames.length; x++) {
				row_1c[0] = spcNames[x];
				innerTable.addRow(row_1c);
			}
			// The outer row pairs the title with the rendered inner table.
			String[] row_2c = new String[2];
			row_2c[0] = title; 
			row_2c[1] = innerTable.displayTable();
			detailTable.addRow(row_2c);
		} catch (AustinException e) {
			e.printStackTrace();
		}
	}
}
