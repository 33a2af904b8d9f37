/*
 * Category-tree spec node view that keeps the parent's no-primary-key, no-link behaviour and adds
 * a detail row naming the category trees that use the node's spec. The row is built from a
 * database query whose results fill an inner table nested in the detail table.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.element.interfaces.IMutableNode;

import common.context.AustinContext;
import common.db.String1DProcessor;
import common.enum_.gen.ContainerAttributeEnum;
import common.error.AustinException;
import common.jspTools.TableBean;
import common.locale.ResourceList;
import common.util.SQLConstJava;

import javax.servlet.http.HttpServletRequest;

/**
 * Representation of the view portion of the Category Tree Spec Tree Browser
 */
public class CategoryTreeNodeView extends CategorySpecNodeView
{
	public static final String copyright = 
		"Licensed Material - Property of Exampleco "
		+ ", 5724-I68."
		+ " (C) Copyright Exampleco 2000, 2004 - All Rights Reserved."
		+ " US Government Users Restricted Rights - Use, duplication or"
		+ " disclosure restricted by GSA ADP Schedule Contract with Exampleco.";

	/**
	 * @param ctx The context information for this view
	 * @param node The data of this node
	 * @param readOnly If the view is in read-only mode
	 */
	public CategoryTreeNodeView(AustinContext ctx, IMutableNode node,
			boolean readOnly) 
	{
		super(ctx, node, readOnly);
	}


	/**
	 * Adds a row listing the category trees that use this spec.
	 */
public void _getSpecDetails(TableBean detailTable, HttpServletRequest request)
{

    try {
    	
        TableBean innerTable = new TableBean(request,m_ctx,subMenu, "", 0, null,null );
        innerTable.setType(TableBean.TABLE_INNER);
        
        // Shown as the inner table's only row when no tree uses the spec.
        String msgForNoTree = m_ctx.getMessage(ResourceList.SPEC_INFO_ERROR_NO_OBJECT).toString();
        innerTable.setMsgIfEmpty(msgForNoTree);

        String title = m_ctx.getMessage(ResourceList.SPEC_INFO_ASO_HRY).toString();
            
        
        // Selects distinct tree names whose spec-id attribute, cast to an integer, matches this
        // spec's numeric id, limited to a next-version id of 999999999. This mirrors the catalog
        // query in CatalogNodeView.
        String query = new StringBuffer().append(
            "select distinct ctr_name from ").append( " tctg_ctr_category_tree, ").append(
            " tctg_cta_categ_tree_attribute ").append(" where ctr_id = cta_cat_tree_id ").append(
            " and cta_name = '").append( ContainerAttributeEnum.SPEC_ID_ENUM.db).append( "'").append(
            " and ").append(SQLConstJava.formatIntegerCast("cta_value")).append(" = ").append((getINode().getSpec().getId())).append(" and cta_next_version_id = ").append( 999999999).toString();

        String[]  ctrNames = (String[])m_ctx.getDBContext().newQuery(query).execute(String1DProcessor.inst());
                
        String[] singleRow = new String[1];
        
        // One single-column row per tree name.
        for (int x = 0; x < ctrNames.length; x++) {
            singleRow[0] =ctrNames[x];
            innerTable.addRow(singleRow);
        }        
        
        // The title and the rendered inner table form one pair in the detail table.
        String[] pairRow = {title,innerTable.displayTable()};            
        detailTable.addRow(pairRow);
    } catch (AustinException e) {
        
        // An AustinException prints its trace and leaves the detail table without this row.
        e.printStackTrace();
    }
}
}
