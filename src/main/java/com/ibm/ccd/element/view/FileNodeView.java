/*
 * File-spec node view for the spec tree browser. It restricts node attribute types and facets for
 * file specs, hides the occurrence facets, and adds two editable detail rows: a file type
 * drop-down and an ignore-header count box. Both controls are disabled in read-only mode and take
 * their starting values from the spec's attributes.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.element.interfaces.IMutableNode;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecFileTypeEnum;
import common.error.AustinException;
import common.jspTools.TableBean;
import common.locale.ResourceList;
import common.web.webobjects.WebWidgetRenderer;
import common.web.webobjects.controls.SelectInputCtrl;
import common.web.webobjects.controls.TextInputCtrl;
import common.web.webobjects.validators.TypeValidator;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Representation of the view portion of the File Spec Tree Browser
 */
public class FileNodeView extends HierarchalNodeView 
{
	public static final String copyright = 
		"Licensed Material - Property of Exampleco "
		+ ", 5724-I68."
		+ " (C) Copyright Exampleco 2000, 2004 - All Rights Reserved."
		+ " US Government Users Restricted Rights - Use, duplication or"
		+ " disclosure restricted by GSA ADP Schedule Contract with Exampleco.";

	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/element/view/FileNodeView.java#1 $";

	private static final String cvsTagName =
		"$Name:  $";


	/**
	 * Constructor
	 * @param ctx The context information for this display.
	 * @param node	The local copy of the tree database node.
	 * @param readOnly	Indicates that this node is to be presented is a
	 * "read only" mode.
	 */
	public FileNodeView(AustinContext ctx, IMutableNode node, boolean readOnly) 
	{
		super(ctx, node, readOnly);
	}

	/**
	 * @see NodeView#getValidNodeAttr()
	 */
	public SchemaFacetEnum[] getValidNodeAttr()
	{
		// Only format, locale and bidirectional text facets plus a few value constraints apply;
		// rule, sequence, default value and occurrence facets are absent.
		return new SchemaFacetEnum[] { 
				SchemaFacetEnum.CATEGORY_DELIMITER_ENUM,
				SchemaFacetEnum.DATE_FORMAT_ENUM,
				SchemaFacetEnum.NUMBER_FORMAT_ENUM,
				SchemaFacetEnum.LOCALE_ENUM,
				SchemaFacetEnum.BIDI_NUMSHAPES_ENUM,
				SchemaFacetEnum.BIDI_ORIENTATION_ENUM,
				SchemaFacetEnum.BIDI_SWAP_ENUM,
				SchemaFacetEnum.BIDI_TEXTSHAPES_ENUM,
				SchemaFacetEnum.BIDI_TYPEOFTEXT_ENUM,
				SchemaFacetEnum.MINLENGTH_ENUM,
				SchemaFacetEnum.NUMBER_ENUMERATION_ENUM, 
				SchemaFacetEnum.PATTERN_ENUM, 
				SchemaFacetEnum.STRING_ENUMERATION_ENUM, 
				SchemaFacetEnum.PRECISION_ENUM, 
		};
	}

	/**
	 * @see NodeView#getValidNodeAttrType()
	 */
	public BasicTypeEnum[] getValidNodeAttrType() 
	{
		// Compared with the catalog spec view, CATEGORY is offered, RELATIONSHIP and SEQUENCE are
		// not, and PERIOD is offered whether or not the node is localized.
		ArrayList al = new ArrayList();

		al.add(BasicTypeEnum.BINARY_ENUM);
		al.add(BasicTypeEnum.CATEGORY_ENUM);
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
		al.add(BasicTypeEnum.PERIOD_ENUM);
		al.add(BasicTypeEnum.STRING_ENUM);
		al.add(BasicTypeEnum.STRING_ENUMERATION_ENUM);
		al.add(BasicTypeEnum.THUMBNAIL_IMAGE_ENUM);
		al.add(BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM);
		al.add(BasicTypeEnum.URL_ENUM);
        
		return (BasicTypeEnum[]) al.toArray(new BasicTypeEnum[0]);

	}

	/**
	 * @see NodeView#isAttributeVisible(String)
	 */
	public boolean isAttributeVisible(String attrName) 
	{
		// Names that are not schema facets are hidden. Among facet names, minimum and maximum
		// occurrence are hidden and the rest defer to the parent's rule. For example, the
		// max-occurrence facet name yields false before the parent is asked.
		SchemaFacetEnum sfe = SchemaFacetEnum.getEnumFromDbName(attrName);

		if  (sfe != null)
		{
			if ( SchemaFacetEnum.MAX_OCCURRENCE_ENUM == sfe
			|| SchemaFacetEnum.MIN_OCCURRENCE_ENUM == sfe)

				return false;
			return super.isAttributeVisible(attrName);
		}
		return false;
	}


	/**
	 * Adds the file type and ignore-header rows for this spec.
	 */
	public void _getSpecDetails(TableBean detailTable, HttpServletRequest request)
	{

	try{
		String[] pairRow = new String[2];
		// The file type row appears only when the spec has a file type attribute.
		String ftype = getINode().getSpec().getAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db);
		if(ftype != null)
		{
			
			SpecFileTypeEnum sfte = SpecFileTypeEnum.getEnumFromDbName(ftype);
			// file type GENERATED_DURING_FEED is not offered as a choice
			SpecFileTypeEnum[] enums = SpecFileTypeEnum.getEnums();
			// GENERATED_DURING_FEED is dropped from the choices. The list is sized for one fewer
			// than all enums, which is only a capacity hint.
			ArrayList ar = new ArrayList(enums.length -1);
			for (int i = 0; i < enums.length; i++) 
			{
				if (enums[i].num != SpecFileTypeEnum.GENERATED_DURING_FEED)
				{
					ar.add(enums[i]);
				}	
			}
			
			// The drop-down preselects the spec's current file type by its database name.
			SelectInputCtrl fileTypeDropDown = SpecFileTypeEnum.newEnumDropDown(
					m_ctx, "file_type",(SpecFileTypeEnum[]) ar.toArray(new SpecFileTypeEnum[0]), sfte.db);
			if (null != fileTypeDropDown)
			{
				fileTypeDropDown.setDisabled(this.isReadOnly());
			}
			pairRow[0] = m_ctx.getMessage(ResourceList.SPEC_INFO_FILE_TYPE).toString();
			pairRow[1] = (fileTypeDropDown != null)? fileTypeDropDown.toString() : "";
			detailTable.addRow(pairRow);

		}	
		
		// The ignore-header row is always added, even when the attribute is unset.
		String ignore_header_value = getINode().getSpec().getAttributeValue(SpecAttributeEnum.IGNORE_HEADER_ENUM.db);
		
		// The stored value is reformatted as an integer for display. The attached validator
		// rejects non-integer input with a message naming the field.
		TextInputCtrl ignoreHeaderTextBox = new TextInputCtrl(m_ctx,"ignore_header",
			WebWidgetRenderer.formatAsInteger(ignore_header_value), 5);
		ignoreHeaderTextBox.addValidator( new TypeValidator(ignoreHeaderTextBox,
					BasicTypeEnum.INTEGER_ENUM, m_ctx.getMessage(
					ResourceList.CATALOG_ERROR_INVALID_FIELD_DATA,
					new Object[] { m_ctx.getMessage(ResourceList.SPEC_INFO_IGNORE_HEADER).toString() })));
		if (null != ignoreHeaderTextBox)
		{
			ignoreHeaderTextBox.setDisabled(this.isReadOnly());
		}
		// pairRow is reused from the file type row, so its two cells are overwritten here before
		// the second addRow.
		pairRow[0] = m_ctx.getMessage(ResourceList.SPEC_INFO_IGNORE_HEADER).toString();
		pairRow[1] = ignoreHeaderTextBox.toString();
		detailTable.addRow(pairRow);

		}
		catch (AustinException e) 
		{
			// An AustinException prints its trace; rows already added stay in the table.
			e.printStackTrace();
		}
		
	}
}
