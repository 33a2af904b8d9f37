/*
 * Catalog-spec node view for the spec tree browser. It narrows which attribute types and schema
 * facets a node may use and reports that catalog specs have a primary key. It also adds a detail
 * row listing the catalogs built on the node's spec. The type list depends on whether the node is
 * localized, and the detail row comes from a direct database query keyed on the spec id.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.element.interfaces.IMutableNode;

import common.context.AustinContext;
import common.db.String1DProcessor;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.ContainerAttributeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.error.AustinException;
import common.jspTools.TableBean;
import common.locale.ResourceList;
import common.util.SQLConstJava;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Representation of the view portion of the Catalog Spec Tree Browser
 */
public class CatalogNodeView extends HierarchalNodeView 
{

	public static final String copyright = 
		"Licensed Material - Property of Exampleco "
		+ ", 5724-I68."
		+ " (C) Copyright Exampleco 2000, 2004 - All Rights Reserved."
		+ " US Government Users Restricted Rights - Use, duplication or"
		+ " disclosure restricted by GSA ADP Schedule Contract with Exampleco.";

	/**
	 * Constructor
	 * @param ctx The context information for this view
	 * @param node The data of this node
	 * @param readOnly If the view is in read-only mode
	 */
	public CatalogNodeView(AustinContext ctx, IMutableNode node, boolean readOnly) 
	{
		super(ctx, node, readOnly);
	}


	/**
	 * @see NodeView#getValidNodeAttrType()
	 */
	public BasicTypeEnum[] getValidNodeAttrType() 
	{
		// The list is built step by step because PERIOD is offered only on nodes that are not
		// localized; every other type listed is always offered.
		ArrayList al = new ArrayList();

		al.add(BasicTypeEnum.BINARY_ENUM);
		al.add(BasicTypeEnum.CURRENCY_ENUM);
		al.add(BasicTypeEnum.DATE_ENUM);
		al.add(BasicTypeEnum.TIMEZONE_ENUM);
		al.add(BasicTypeEnum.FLAG_ENUM);
		al.add(BasicTypeEnum.IMAGE_ENUM);
		al.add(BasicTypeEnum.IMAGE_URL_ENUM);
		al.add(BasicTypeEnum.INTEGER_ENUM);
		al.add(BasicTypeEnum.LOOKUP_TABLE_ENUM);
		al.add(BasicTypeEnum.NUMBER_ENUM);
		al.add(BasicTypeEnum.NUMBER_ENUMERATION_ENUM);
		al.add(BasicTypeEnum.PASSWORD_ENUM);
		if (!getINode().isLocalized())
			al.add(BasicTypeEnum.PERIOD_ENUM);
		al.add(BasicTypeEnum.RELATIONSHIP_ENUM);
		al.add(BasicTypeEnum.SEQUENCE_ENUM);
		al.add(BasicTypeEnum.STRING_ENUM);
		al.add(BasicTypeEnum.STRING_ENUMERATION_ENUM);
		al.add(BasicTypeEnum.THUMBNAIL_IMAGE_ENUM);
		al.add(BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM);
		al.add(BasicTypeEnum.URL_ENUM);
        
		return (BasicTypeEnum[]) al.toArray(new BasicTypeEnum[0]);


	}

	/**
	 * @see NodeView#getValidNodeAttr()
	 */
	public SchemaFacetEnum[] getValidNodeAttr() 
	{
		// Unlike the file spec view, this set includes default value, lookup table, sequence,
		// rule, help URL, occurrence, time zone and currency facets.
		return new SchemaFacetEnum[] { 
				SchemaFacetEnum.CATEGORY_DELIMITER_ENUM, 
				SchemaFacetEnum.DEFAULT_VALUE_ENUM, 
				SchemaFacetEnum.LOOKUP_TABLE_ENUM,
				SchemaFacetEnum.MINLENGTH_ENUM, 
				SchemaFacetEnum.NUMBER_ENUMERATION_ENUM, 
				SchemaFacetEnum.PATTERN_ENUM,
				SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM, 
				SchemaFacetEnum.SEQUENCE_START_ENUM,
				SchemaFacetEnum.STRING_ENUMERATION_ENUM, 
				SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM,
				SchemaFacetEnum.VALIDATION_RULE_ENUM,
				SchemaFacetEnum.VALUE_RULE_ENUM,
				SchemaFacetEnum.HELP_URL_ENUM, 
				SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM,
				SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM,
				SchemaFacetEnum.CURRENCY_ENUM, 
				SchemaFacetEnum.PRECISION_ENUM, 
		};
	}

	/**
	 * Catalog specs always have a primary key.
	 */
	public boolean hasPrimaryKey() 
	{
		return true;
	}

	/**
	 * Adds a row listing the catalogs that use this spec.
	 */
	public void _getSpecDetails(TableBean detailTable, HttpServletRequest request)
	{

		try
		{

			// Type TABLE_INNER and the empty message mean a spec with no catalogs still shows one row with
			// the "no objects" text.
			TableBean innerTable = new TableBean(request,m_ctx, subMenu, "", 0, null, null );
			innerTable.setType(TableBean.TABLE_INNER);
			innerTable.setMsgIfEmpty(m_ctx.getMessage(ResourceList.SPEC_INFO_NO_OBJECTS_ASSOCIATED).toString());

			String title =m_ctx.getMessage(ResourceList.SPEC_INFO_ASSOCIATED_CATALOGS).toString();

			// Finds catalogs whose spec-id attribute, cast to an integer, equals this node's spec
			// id, with rows limited to a next-version id of 999999999. The id is appended as a
			// number, and distinct collapses repeated names.
			String query =
				new StringBuffer()
					.append(
						" \n select distinct ctg_name from tctg_ctg_catalog, tctg_caa_catalog_attributes \n ")
					.append(" where ctg_id = caa_catalog_id \n")
					.append("    and caa_name = '")
					.append(ContainerAttributeEnum.SPEC_ID_ENUM.db)
					.append("'")
					.append("\n")
				.append("    and ")
                				.append(SQLConstJava.formatIntegerCast("CAA_VALUE") )
                			    .append(" = ")
					.append(getINode().getSpec().getId())
					.append("\n")
					.append("    and caa_next_version_id = ")
					.append(999999999)
					.toString();

			// Each result row holds one catalog name, read by String1DProcessor into a flat array.
			String[] ctgNames = (String[])m_ctx.getDBContext().newQuery(query).execute(String1DProcessor.inst());

			String[] singleRow = new String[1];
			// Each name becomes one single-column row of the inner table.
			for	(int x = 0; x < ctgNames.length; x++)
			{
				singleRow[0] = ctgNames[x];
				innerTable.addRow(singleRow);
			}
			// The outer detail table gets one title/value pair whose value is the inner table's
			// HTML.
			String[] pairRow = {title,innerTable.displayTable()};
			detailTable.addRow(pairRow);

		}
		catch (AustinException e) 
		{
			// On a query or message failure the stack trace is printed and the detail row is not
			// added, so the page still renders without this detail.
			e.printStackTrace();
		}
	}


}
