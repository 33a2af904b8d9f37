/*
 * Renders the HTML for viewing and editing one category of a category tree, and applies submitted
 * spec changes back to that category. The display methods build label and value cells through
 * getEditWidget, which registers editable inputs on the form. They list the category's item specs
 * and standalone secondary specs with view buttons, and show delete and add controls only when the
 * user has spec-mapping access and the tree is modifiable. appendJS emits hidden fields and script
 * functions that set a doit value and a spec id, then submit the form. The static
 * setAttributeValues reads those back, adds or removes the spec, and hands the remaining
 * attributes to the base entry view.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.content.controls.CatalogCtrls;
import com.ibm.ccd.content.controls.SpecsCtrl;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CategoryAttributeEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.selectBeans.BackLink;
import common.util.ButtonList;
import common.util.Checks;
import common.util.DelimitedStringTools;
import common.util.LocaleUtils;
import common.util.MultiTypeList;
import common.util.StringUtils;
import common.view.HTMLWidget;
import common.web.webactions.gen.EditSpecWA;
import common.web.webactions.gen.NewSpecWA;
import common.web.webactions.gen.ViewSpecWA;
import common.web.webobjects.Form;
import common.web.webobjects.controls.InputCtrl;
import common.web.webobjects.controls.SelectIdCtrl;
import common.web.webobjects.controls.SelectInputCtrl;
import common.web.webobjects.validators.RequiredValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * This class handles the viewing and displaying of category nodes.
 */
public class CategoryNodeView extends EntryNodeView 
{
	public static final String copyright = "Licensed Material - " + "Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	
	// Variables for doit and other params.
	public static String DOIT_NEW_CATEGORY    = "new_category";
	public static String DOIT_VIEW_CATEGORY   = "view_category";
	public static String DOIT_CLONE_CATEGORY  = "clone_category";
	public static String DOIT_MODIFY          = "modify_category";
	
	/**
	 * These four doit values are written into the form by the scripts in appendJS and matched
	 * again in setAttributeValues and setDoit, so the strings must stay identical on both sides.
	 */
	public static String DOIT_ADD_ITEM_SPEC      = "add_item_spec";
	public static String DOIT_DEL_ITEM_SPEC      = "del_item_spec";

	public static String DOIT_ADD_CATEGORY_SPEC  = "add_category_spec";
	public static String DOIT_DEL_CATEGORY_SPEC  = "del_category_spec";

	public static String DOIT_REORG              = "reorg";

	public static String DOIT_SUBMIT_ADD_CATEGORY   = "submit_add_category";
	public static String DOIT_SUBMIT_CLONE_CATEGORY = "submit_clone_category";
	public static String DOIT_SUBMIT_UPDATE         = "submit_update";

	// data fields
	public static String CAT_NEW_NAME                      = "cat_new_$$$_name";
	public static String CAT_NEW_CODE                      = "cat_new_$$$_code";
	/**
	 * A per-locale display-name field is named by this prefix followed by Locale.toString(), for
	 * example the prefix plus "fr_FR"; getDisplayName strips the prefix again to build the row
	 * label.
	 */
	public static String CAT_NEW_LOCALE_DISPLAY_NAME_PREFIX = "cat_new_$$$_locale_display_name_";
	public static String CAT_OLD_LOCALE_DISPLAY_NAME_PREFIX = "cat_old_$$$_locale_display_name_";
	
	// local stuff.
	ICategoryTree            m_ctr;
	/**
	 * The request is kept so display methods can prefer submitted values over stored ones, and can
	 * echo the pending mapping lists back into hidden fields.
	 */
	HttpServletRequest       m_request;
	
	/**
	 * Replaced wholesale by setEntryPaneCtrInfoExtra, which stores the caller's buffer rather than
	 * appending to this one.
	 */
	StringBuffer m_sbEntryPaneCtrInfoExtra = new StringBuffer(5000);
	StringBuffer m_sbEntryPaneViewInfoExtra = new StringBuffer(5000);
	
	// ==========================================================================
	//
	// Constructors.
	//
	// ==========================================================================

	//----------------------------------------------------------------------------
	// Constructor.
	//----------------------------------------------------------------------------
	public CategoryNodeView(AustinContext  ctx, 
									HttpServletRequest  request,
							     ICategoryTree       ctr, 
							     ICategory           cat,
								 ICtgView            ctgView,
							     Form                fm) throws AustinException
	{
		// The category passed here is the entry the base view is built on; the tree is kept
		// separately in m_ctr for permission checks, the tree spec, its id and the name length
		// limit.
		super(ctx, request, cat, "", fm, ctgView);
		m_ctr = ctr;
		m_request = request;
	}
	
	//----------------------------------------------------------------------------
	// Not supported for categories.
	//----------------------------------------------------------------------------
	public String displayViewTable(String    sItemTableTitle, 
						           boolean   edit, 
						           boolean   clone,
						           ButtonList buttonList,
						           int submenu,
						           HttpServletRequest request,
						           BackLink bl)
	    throws AustinException
	{
		// Callers must use the three-argument overload; this one fails at run time whatever its
		// arguments.
		throw new UnsupportedOperationException();
	}
	
	//----------------------------------------------------------------------------
	// Adds the spec mapping hidden fields, then displays the view table.
	//----------------------------------------------------------------------------
	public String displayViewTable(String  sItemTableTitle, 
			                       boolean edit, 
				                   boolean clone)
        throws AustinException
	{
		// The two lists round-trip through the page: add_item_spec and del_item_spec add or remove
		// pipe-delimited spec ids in them, and each re-render echoes the submitted lists back, so
		// earlier choices survive the next submit. A missing parameter becomes an empty value.
		m_sbFormHidden.append("\n  <input type=hidden name=add_across_mapping_list value='" + escapeAttributeValue(StringUtils.checkString(m_request.getParameter("add_across_mapping_list"), "")) + "'>");
		m_sbFormHidden.append("\n  <input type=hidden name=add_to_children_list value='" + escapeAttributeValue(StringUtils.checkString(m_request.getParameter("add_to_children_list"), "")) + "'>");
		return super.displayViewTable(sItemTableTitle, edit, clone);
	}

	//----------------------------------------------------------------------------
	// Encodes a value for use inside a quoted HTML attribute.
	//----------------------------------------------------------------------------
	private static String escapeAttributeValue(String value)
	{
		// The hidden inputs in this class quote their value with single quotes, so any apostrophe
		// still present after HTML escaping is turned into &#39; to keep it from closing the
		// attribute.
		return StringUtils.replaceString(StringUtils.escapeForHTML(value), "'", "&#39;");
	}
		
	// ==========================================================================
	//
	// Class View methods.
	//
	// ==========================================================================

	/**
	 * Category node attributes are not displayed separately; does nothing.
	 * @param table the bean which store the display information
	 * @param edit boolean
	 */
	protected void displayCategoryNodeAttribute(TableBean table, boolean edit) throws AustinException
	{
	}
	
	
	/**
	 * Display the root entry node in the root list, including the category
	 * name, localized names, full paths and specs.
	 */
	protected void displayRootEntryNode(TableBean table, 
	                                    boolean edit,
	                                    boolean clone) throws AustinException
	{
		String[] headers = new String[] { "<font size=2 color=eeeeee><b>Category Identifiers</b></font>" };
		String[] headerArgs = new String[] { "bgcolor=607696 colspan=" + m_maxDepth };
		
		table.addHeader(headers, headerArgs);
		String[] rowCells = new String [2];
		boolean bSpecmap = false;
		
		// check if user can do spec mapping with this tree
		int obgId = m_ctr.getObjectGroupId();
		// Spec mapping needs both the hierarchy spec-map permission on the tree's object group and
		// a modifiable tree; bSpecmap then gates every delete and add control below.
		if  (m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__specmap_hierarchy_nodes, obgId)) {
			if (m_ctr.isModifiable())
			{
				bSpecmap = true;
			}
		}
		
		// Get Name widget.
		rowCells = getEditWidget(CAT_NEW_NAME, 
		                                 m_form.getName(),
								         BasicTypeEnum.STRING_ENUM,
								         true, // required
								         80, edit,
								         (m_request.getParameter(CAT_NEW_NAME) == null) ? ((ICategory) m_entry).getName() : m_request.getParameter(CAT_NEW_NAME),
								         rowCells,
								         m_ctr.getCategoryNameMaxLength());
		
		// The value cell spans m_maxDepth-1 columns so that label and value together fill the
		// m_maxDepth columns of the header; with m_maxDepth 3 the value gets colspan=2.
		table.addRow(rowCells, new String[] { "colspan=" + (m_maxDepth-1), "" } );

		// Localized name rows appear only when the tree has a spec and that spec is localized;
		// null locales are skipped.
		if( (null != m_ctr.getSpec()) && m_ctr.getSpec().isLocalized() )
		{
			Set locales = m_ctr.getSpec().getLocales(m_ctx);
			if( null != locales )
			{
				for( Iterator loc_iter = locales.iterator(); loc_iter.hasNext(); )
				{
					Locale loc = (Locale)loc_iter.next();
					if( null != loc )
					{
						// only show the locales the user has access to
						
						if(m_ctx.getSecurityContext().getValidLocalesForUserForCategoryTree(m_ctr.getId()).contains(loc))
						{
							// Get localized names
							rowCells = getEditWidget(CAT_NEW_LOCALE_DISPLAY_NAME_PREFIX + loc.toString(), 
							 m_form.getName(),
							 BasicTypeEnum.STRING_ENUM,
							 false, // required
							 80, edit,
							 (m_request.getParameter(CAT_NEW_NAME) == null) ? 
							 ((ICategory) m_entry).getDisplayValueForLocale(loc) : m_request.getParameter(CAT_NEW_LOCALE_DISPLAY_NAME_PREFIX + loc.toString()),
							 rowCells,
							 m_ctr.getCategoryNameMaxLength());
							table.addRow(rowCells, new String[] { "colspan=" + (m_maxDepth-1), "" } );
						}
					}
				}
			}
		}

		// Add CatalogMgr Category Tree FullPathname
	
		ArrayList fullpaths = ((ICategory)m_entry).getFullPaths("\uf8ff", false);
		// Each full path is built with a private-use character as the separator; empty paths are
		// skipped.
		for(int j = 0; j < fullpaths.size(); j++) {
			String full_path_name = (String)fullpaths.get(j); 			
			if(!full_path_name.equals("")) {
				MessageBundle.Image image = m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_FULL_PATH_DELIMITER);

				rowCells = getEditWidget(m_ctx.getMessage(ResourceList.CONTENT_INFO_CATEGORY_NAME_FULL_PATH).toString(),
				     					 m_form.getName(),
				     					 BasicTypeEnum.STRING_ENUM,
		             					 false, //required
		                                 80, 
		                                 false, //edit
		                                 full_path_name, 
		                                 rowCells);
		        // The view widget already holds the path text, so the separator placeholder is
		        // swapped for the delimiter image only afterwards, in the rendered cell.
		        rowCells[1] = StringUtils.replaceString(rowCells[1], "\uf8ff", image.toString(-1, -1, "absmiddle"));
		        table.addRow(rowCells, new String[] { "colspan=" + (m_maxDepth-1), "" } );				
			}
		}

		/////////////////////////////////////////////////////////////////////////
		// Get item secondary specs.
		/////////////////////////////////////////////////////////////////////////

		String row = "<table border=0 cellspacing=0 cellpading=0><tr><td><font size=2 color=eeeeee><b>Category Specs</b></font></td>";
		if (edit)
			row += "<td width=\"1%\"><font size=2 color=eeeeee>" + new NewSpecWA(m_ctx, -1, SpecTypeEnum.SECONDARY_SPEC_ENUM.db).getSubmit(true) + "</font></td>";
		row += "</tr></table>";
		headers = new String[] { row };
		headerArgs = new String[] { "bgcolor=607696 colspan=" + m_maxDepth }; 
		
		table.addHeader(headers, headerArgs);

		// Item specs whose id fails Checks.isSpecIdValid are silently skipped, so the list can
		// contain entries that never produce a row.
		MultiTypeList alSpecIds = ((ICategory) m_entry).getItemSpecIds();
		for (int i=0; i<alSpecIds.size(); i++)
		{
			int sCatSpecId = alSpecIds.getInt(i);
			if (Checks.isSpecIdValid(sCatSpecId))
			{
				// After displaying header, add spec to table.
				String sSpecName = m_ctx.getCatalogMgr().getSpecNameById(sCatSpecId);
				
				ArrayList ctgIds = ((ICategory) m_entry).getCtgIdsForItemSpecId(sCatSpecId);
				StringBuffer ctgNames = new StringBuffer(100);
				// The catalog column shows the all-catalogs message when the spec applies to every
				// catalog; otherwise it shows one catalog name per stored id, separated by <br>.
				// Ids are stored as strings and parsed as int, so a non-numeric id throws
				// NumberFormatException.
				if (((ICategory) m_entry).isItemSpecValidForAllCtgs(sCatSpecId))
				{
					ctgNames.append(m_ctx.getMessage(ResourceList.CONTENT_INFO_ALL_CATALOGS));
				}
				else if (null != ctgIds && ctgIds.size() > 0)
				{
					for (int j = 0; j < ctgIds.size(); j++)
					{
						ctgNames.append(m_ctx.getCatalogMgr().getCatalogNameById(Integer.parseInt((String)ctgIds.get(j))) + "<br>");
					}
				}
					
				rowCells[0] = sSpecName;
				

				row = "<table border=0 cellspacing=0 cellpading=0><tr><td align=left>" + ctgNames.toString() + "</td>";
				if (edit)
				{
					row += "<td width=\"1%\"><table border=0 cellspacing=0 cellpading=0><tr><td>" + new ViewSpecWA(m_ctx, sCatSpecId, SpecTypeEnum.SECONDARY_SPEC_ENUM.db).getSubmit(true) + "</td>";
					
					// Add delete button.
					if (bSpecmap)
					{
						// The spec name is first JS-escaped for the string literal and then
						// attribute-escaped, because that literal sits inside a single-quoted
						// onclick attribute.
						row += "<td>" + UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON), "onclick='del_item_spec(\"" + sCatSpecId + "\",\"" + escapeAttributeValue(StringUtils.escapeForJS(sSpecName)) + "\"); return false'", true, null) + "</td>";
					}
					
					row += "</tr></table>";
				}
				
				row += "</td></tr></table>";

				rowCells[1] = row;

				table.addRow(rowCells, new String[] { "colspan=" + (m_maxDepth-1), "align=left"});				
			}
		}
		

		// The control name sel_new_item_spec and the checkbox names add_across_mapping and
		// add_to_children must match what add_item_spec reads in appendJS.
		SpecsCtrl specsctrl = new SpecsCtrl(m_ctx, "sel_new_item_spec", SpecTypeEnum.SECONDARY_SPEC_ENUM);
		if(edit && bSpecmap) {
			if (!(specsctrl.isEmpty())) {

				rowCells[0] = "<table border=0 cellspacing=0 cellpading=0><tr valign='top'><td>" + specsctrl + "</td>" +
							  "</tr><tr><td nowrap><input type=checkbox name=add_across_mapping value='TRUE'>" + m_ctx.getMessage(ResourceList.CONTENT_INFO_ADD_SPEC_ACROSS_MAPPING) + "</td></tr>" + 
							  "</tr><tr><td nowrap><input type=checkbox name=add_to_children value='TRUE'>" + m_ctx.getMessage(ResourceList.CONTENT_INFO_ADD_SPEC_TO_CHILDREN) + "</td></tr>" +
							  "</table>";

				// catalog selector and add button

				rowCells[1] = "<table border=0 cellspacing=0 cellpading=0><tr><td>";

				SelectIdCtrl ctrl = CatalogCtrls.newDropDownCatalogs(m_ctx, "availableCtgs");
				// The first option is the "All" entry; add_item_spec treats a selected first
				// option as all catalogs and sends an empty catalog list.
				ctrl.setSelectStr("All");
				ctrl.setSize(4);
				ctrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
				rowCells[1] += ctrl.toString() + "</td>" +
									   "<td width=\"1%\">" + UtilBean.getSubmitButtonJS(m_ctx,
																							m_ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON),
																							"; onclick='; add_item_spec() ; return false'",
																							true,
																							null) + 
									   "</td>" + 
									   "</tr></table>";
				table.addRow(rowCells, new String[] { "colspan=" + (m_maxDepth-1), "align=right" });	

			} else if (specsctrl.isEmpty()) {
				rowCells[0] = m_ctx.getMessage(ResourceList.CONTENT_INFO_NO_SPECS_AVAILABLE).toString();
				rowCells[1] = "";
				table.addRow(rowCells, new String[] { "colspan=" + (m_maxDepth-1), "" });
			}
		}

		/////////////////////////////////////////////////////////////////////////
		// Get secondary standalone specs.
		/////////////////////////////////////////////////////////////////////////

		row = "<table border=0 cellspacing=0 cellpading=0><tr><td><font size=2 color=eeeeee><b>"+m_ctx.getMessage(ResourceList.CONTENT_INFO_STANDALONE_SPECS)+"</b></font></td>";
		if (edit)
			row += "<td width=\"1%\"><font size=2 color=eeeeee>" + new NewSpecWA(m_ctx, -1, SpecTypeEnum.SECONDARY_SPEC_ENUM.db).getSubmit(true);
		row += "</font></td></tr></table>";
		headers = new String[] { row };
		headerArgs = new String[] { "bgcolor=607696 colspan=" + m_maxDepth }; 
		
		table.addHeader(headers, headerArgs);

		// Standalone specs are the secondary specs that define the category's own attributes, as
		// opposed to the item specs above, which list catalogs.
		alSpecIds = ((ICategory) m_entry).getSecondarySpecIdsDefiningMyAttrs();
		for (int i=0; i<alSpecIds.size(); i++)
		{
			int sCatSpecId = alSpecIds.getInt(i);
			if (Checks.isSpecIdValid(sCatSpecId))
			{
				// After displaying header, add spec to table.
				String sSpecName = m_ctx.getCatalogMgr().getSpecNameById(sCatSpecId);
				
				rowCells[0] = sSpecName;
				

				row = "<table border=0 cellspacing=0 cellpading=0><tr><td></td>";
				if (edit)
				{
					row += "<td width=\"1%\"><table border=0 cellspacing=0 cellpading=0><tr><td>" + new ViewSpecWA(m_ctx, sCatSpecId, SpecTypeEnum.SECONDARY_SPEC_ENUM.db).getSubmit(true) + "</td>";
					
					// Add delete button.
					if (bSpecmap)
					{
						// Deleting here calls del_category_spec, which submits
						// DOIT_DEL_CATEGORY_SPEC and leaves the item-spec mapping lists untouched.
						row += "<td>" + UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON), "onclick='del_category_spec(\"" + sCatSpecId + "\",\"" + escapeAttributeValue(StringUtils.escapeForJS(sSpecName)) + "\"); return false'", true, null) + "</td>";
					}
					
					row += "</tr></table>";
				}
				
				row += "</td></tr></table>";

				rowCells[1] = row;
				

				table.addRow(rowCells, new String[] { "colspan=" + (m_maxDepth-1), "align=right"});				
			}
		}
	
		// This control name must match the sel_new_category_spec field that add_category_spec
		// reads.
		specsctrl = new SpecsCtrl(m_ctx, "sel_new_category_spec", SpecTypeEnum.SECONDARY_SPEC_ENUM);
		if(edit && bSpecmap) {
			if (!(specsctrl.isEmpty())) {
				rowCells[0] = specsctrl.toString();
				rowCells[1] = "<table border=0 cellspacing=0 cellpading=0><tr><td>&nbsp;</td>" +
									   "<td width=\"1%\">" + UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON), "; onclick='; add_category_spec() ; return false'", true, null) + "</td></tr></table>";
				table.addRow(rowCells, new String[] { "colspan=" + (m_maxDepth-1), "align=right" });	

			} else if (specsctrl.isEmpty()) {
				rowCells[0] = "No specs available";
				rowCells[1] = "";
				table.addRow(rowCells, new String[] { "colspan=" + (m_maxDepth-1), "" });
			}
		}
 		
		// The category-specific sections are added before the base view's rows, so they come first
		// in the table.
		super.displayRootEntryNode(table, edit, clone);
	}
     

	//----------------------------------------------------------------------------
	// Get display name.
	//----------------------------------------------------------------------------
	private String getDisplayName(String sAttrName)
	    throws AustinException
	{
		CategoryAttributeEnum cae = null;
		
		// Checked in order: the fixed name and code fields, then the locale prefix, then category
		// attribute database names; anything unmatched is returned unchanged as its own label. For
		// example, the prefix plus "fr_FR" yields the display-name-for message with that locale's
		// name in the user's locale.
		if (sAttrName.equals(CAT_NEW_NAME))
			return m_ctx.getMessage(ResourceList.CONTENT_INFO_CATEGORY_NAME).toString();
		else if (sAttrName.equals(CAT_NEW_CODE))
			return m_ctx.getMessage(ResourceList.CONTENT_INFO_CODE_FOR_AGGREGATION_SYNDICATION).toString();
		else if( sAttrName.startsWith(CAT_NEW_LOCALE_DISPLAY_NAME_PREFIX) )
		{
			String locale_string = sAttrName.substring(CAT_NEW_LOCALE_DISPLAY_NAME_PREFIX.length());
			Locale loc = LocaleUtils.getLocaleFromLocaleString(locale_string);
			if( null != loc )
				return m_ctx.getMessage(ResourceList.CONTENT_INFO_DISPLAY_NAME_FOR, new Object[] { loc.getDisplayName(m_ctx.getLocaleContext().getLocale())}).toString();
			// A suffix that does not parse to a locale falls back to the raw field name as the
			// label.
			return sAttrName;
		}
		else if ((cae = CategoryAttributeEnum.getEnumFromDbName(sAttrName)) != null)
			return cae.toString(m_ctx);
		else
			return sAttrName;
	}
	
	//----------------------------------------------------------------------------
	// Returns a button that opens the spec editor for the node's spec.
	//----------------------------------------------------------------------------
	public String getSpecLink(INode node)
	    throws AustinException
	{
		// The button's label is the node's attribute type, or empty when there is no node or no
		// type.
		String sType = (node == null || node.getAttrType() == null) ? "" : node.getAttrType().toString(m_ctx);
		String name = "";
		
		// The name is computed with an item-message prefix form when m_sPrefix is set, otherwise
		// with the node's entry display name.
		if (!m_sPrefix.equals(""))
			name = m_ctx.getMessage(ResourceList.CONTENT_INFO_ITEM) + m_sPrefix +", " + node.getName();
		else
			name = node.getEntryNodeDisplayName(m_ctx);
		SpecTypeEnum specType = node.getSpec().getSpecType();
		EditSpecWA action = new EditSpecWA(m_ctx, node.getSpec().getId(), specType.db);
		MessageBundle.Image icon;
		
		// Primary specs get the main catalog icon and all other spec types get the category spec
		// icon; either way the button opens EditSpecWA for the node's spec.
		if (specType == SpecTypeEnum.PRIMARY_SPEC_ENUM)
			icon = m_ctx.getImage(ResourceList.CATALOG_IMAGE_MAIN_CATALOG_ICON);
		else
			icon = m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_SPEC_ICON);
		
		// tabindex=-1 keeps the icon button out of keyboard tab order; clicking runs the action's
		// script submit.
		String js = "tabindex=-1 onclick=\"" + action.getJsSubmit() + "\"";
		return UtilBean.getSubmitButtonJS(m_ctx, icon, sType, -1, -1, "absmiddle", js, false, null);
	}

	/**
	 * Get edit widget.
	 */
	private String[] getEditWidget(String sAttrName,
							       String formName,
							       BasicTypeEnum type,
							       boolean bRequired,
							       int length,
							       boolean editable,
							       String fieldValue,
							       String[] rowCells)
	    throws AustinException
	{
		// Passes 0 as the maximum length to the full overload.
		return getEditWidget(sAttrName, formName, type, bRequired, length, editable, fieldValue, rowCells, 0);
	}
		
	private String[] getEditWidget(String sAttrName,
	                                    String formName,
							       BasicTypeEnum type,
							       boolean bRequired,
							       int length,
							       boolean editable,
							       String fieldValue,
							       String[] rowCells,
							       int maxLength)
	    throws AustinException
	{
		// The label goes into rowCells[0] first because the required-field message quotes it. The
		// same array is filled and returned, so callers reuse one array across rows and must add
		// each row before the next call overwrites it.
		String fieldName = sAttrName;
	
		// Set row cell display name.
		rowCells[0] = getDisplayName(sAttrName);
		
		InputCtrl ctrl = null;
		if (editable)
		{
			ctrl = HTMLWidget.getInputWidget(m_ctx,
			                                                type, 
											                formName,
								                            fieldName, 
								                            fieldValue, 
								                            length, 
								                            null,
								                            HTMLWidget.EDIT_VIEW, 
								                            DirectoriesEnum.CATALOG_DIR_ENUM,
								                            null,
								                            maxLength);
			// Select widgets get a none option so an optional select can stay unset.
			if (ctrl instanceof SelectInputCtrl)
			{
				((SelectInputCtrl) ctrl).setNoneOptionIncluded(true);
			}
			if (bRequired) {
				ctrl.addValidator(new RequiredValidator(ctrl, 
				                                        m_ctx.getMessage(ResourceList.CONTENT_INFO_FIELD_IS_REQUIRED, new Object[] {" '" + rowCells[0] + "' "}).toString())); 
			}
			// Registering the control on the form is what lets its validators, including the
			// required check, run for this field; without a form the control is only rendered.
			if (m_form != null)
				m_form.addCtrl(ctrl);
			
			rowCells[1] = ctrl.toString();
		}
		else {
			// Read-only fields render through the view widget and add nothing to the form.
			rowCells[1] = HTMLWidget.getViewWidget(m_ctx, type, fieldValue, "", DirectoriesEnum.CATALOG_DIR_ENUM);
		}
		return rowCells;
	}
	
	//----------------------------------------------------------------------------
	// Set attributes in container.
	//----------------------------------------------------------------------------
	public static void setAttributeValues(ICategory        category, 
	                                      AustinContext    ctx, 
	                                      HttpServletRequest request, 
	                                      int              iCategoryCount,
	                                      StringBuffer     error_text,
	                                      StringBuffer     sRes,
	                                      boolean          bulk)
	    throws AustinException
	{
		// Handle secondary specs.
		String doit = StringUtils.checkString(request.getParameter("doit"), "-1");
		if (doit.equals(DOIT_ADD_ITEM_SPEC) || doit.equals(DOIT_DEL_ITEM_SPEC))
		{
			// An invalid or missing spec id skips the add or delete without any error text.
			int spec_id = Checks.checkSpecId(request.getParameter("add_del_item_spec_id"));
			if (Checks.isSpecIdValid(spec_id))
			{
				if (doit.equals(DOIT_ADD_ITEM_SPEC))
				{
					// add item spec id to category for the selected catalogs
					String ctgs = request.getParameter("add_item_spec_catalog_ids");

					// The catalog ids come from add_item_spec as a pipe-delimited string, for
					// example "5|9|" when catalogs 5 and 9 were chosen.
					ArrayList ctgIdList = DelimitedStringTools.delimStringToStringArrayList(ctgs, "|");
					
					category.addItemSpecById(spec_id, ctgIdList);
				}
				else
				{
					category.removeItemSpecById(spec_id);
				}
			}
		}
		
		// Handle category specs.
		if (doit.equals(DOIT_ADD_CATEGORY_SPEC) || doit.equals(DOIT_DEL_CATEGORY_SPEC))
		{
			int spec_id = Checks.checkSpecId(request.getParameter("add_del_category_spec_id"));
			if (Checks.isSpecIdValid(spec_id))
			{
				if (doit.equals(DOIT_ADD_CATEGORY_SPEC))
				{
					// After the spec is attached, the entry node under the spec's root node is
					// populated so that the new attributes exist on the category before the base
					// call below assigns request values to them.
					category.addSecondarySpecDefiningMyAttrById(spec_id);
					int specRootNodeId = ctx.getCatalogMgr().getSpecById(spec_id).getRootNode().getId();
					EntryPopulator entryPopulator = new EntryPopulator(ctx, false, false, false, false, true);
					entryPopulator.populateEntryNode(category.getEntryNode(specRootNodeId, 0));
				}
				else
				{
					category.removeSecondarySpecDefiningMyAttrsById(spec_id);
				}
			}
			
			
		}

		// Spec changes are applied first, so attribute values posted for a spec added in this
		// request can be set in the same call.
		EntryNodeView.setAttributeValues(category, request, ctx, iCategoryCount, error_text, sRes, bulk, null);
}

	protected void setDoit(String currentTempDoit, String doit)
	{
		// The four spec add and delete actions keep both values as given; every other doit goes
		// through the base handling.
		if (currentTempDoit.equals(DOIT_ADD_ITEM_SPEC) || currentTempDoit.equals(DOIT_DEL_ITEM_SPEC) || currentTempDoit.equals(DOIT_ADD_CATEGORY_SPEC) || currentTempDoit.equals(DOIT_DEL_CATEGORY_SPEC))
		{
			m_currentTempDoit = currentTempDoit;
			m_doit = doit;
		}
		else
		{
			super.setDoit(currentTempDoit, doit);
		}
	}
		
	/**
	 * Appends JS functions into m_sbFormHidden
	 */
	protected void appendJS()
	{
		// Hidden carriers that the script functions fill before submitting; setAttributeValues
		// reads add_del_item_spec_id, add_del_category_spec_id and add_item_spec_catalog_ids back.
		m_sbFormHidden.append("\n  <input type=hidden name=add_del_item_spec_id>");
		m_sbFormHidden.append("\n  <input type=hidden name=add_del_category_spec_id>");
		m_sbFormHidden.append("\n  <input type=hidden name=add_item_spec_catalog_ids>");

		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  <script language=\"JavaScript\">");
		m_sbFormHidden.append("\n  ");
		// add_item_spec requires a chosen spec, collects the non-empty values of the selected
		// catalogs after the first option, joined by "|", and adds the spec id to the mapping
		// lists whose checkboxes are ticked. For example, choosing catalogs 5 and 9 sends "5|9|".
		m_sbFormHidden.append("\n  function add_item_spec()");
		m_sbFormHidden.append("\n  {");
		m_sbFormHidden.append("\n      var f = document.add_mod_category_form;");
		m_sbFormHidden.append("\n      f.doit.value = '" + DOIT_ADD_ITEM_SPEC + "';");
		m_sbFormHidden.append("\n      var newspec = getSelectedValue(f.sel_new_item_spec).value;");
		m_sbFormHidden.append("\n      if (newspec == \"-1\")");
		m_sbFormHidden.append("\n      {");
		m_sbFormHidden.append("\n          showError(\"You must choose a spec first.\");");
		m_sbFormHidden.append("\n          return;");
		m_sbFormHidden.append("\n      }");
		m_sbFormHidden.append("\n      f.add_del_item_spec_id.value = newspec;");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n      var catalogs=\"\" ;");
		m_sbFormHidden.append("\n      var selected_counter=0;");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n      if (null != f.availableCtgs && f.availableCtgs.options[0].selected != true)");
		m_sbFormHidden.append("\n      {");
		m_sbFormHidden.append("\n          for(i=1;i<f.availableCtgs.length;i++)");
		m_sbFormHidden.append("\n          {");
		m_sbFormHidden.append("\n              if (f.availableCtgs.options[i].selected == true && f.availableCtgs.options[i].value != \"\")");
		m_sbFormHidden.append("\n              {");
		m_sbFormHidden.append("\n                  catalogs=catalogs+f.availableCtgs.options[i].value+\"|\";");
		m_sbFormHidden.append("\n                  selected_counter += 1;");
		m_sbFormHidden.append("\n              }");
		m_sbFormHidden.append("\n          }");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n          if (selected_counter > (f.availableCtgs.length - 1))");
		m_sbFormHidden.append("\n          {");
		m_sbFormHidden.append("\n              catalogs=\"\";");
		m_sbFormHidden.append("\n          }");
		m_sbFormHidden.append("\n      }");
		m_sbFormHidden.append("\n  ");		
		m_sbFormHidden.append("\n      f.add_item_spec_catalog_ids.value=catalogs.toString();");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n      if (f.add_across_mapping.checked)");
		m_sbFormHidden.append("\n      {");
		m_sbFormHidden.append("\n          f.add_across_mapping_list.value = addToDelimited(f.add_across_mapping_list.value, newspec, \"|\");");
		m_sbFormHidden.append("\n      }");
		m_sbFormHidden.append("\n      if (f.add_to_children.checked)");
		m_sbFormHidden.append("\n      {");
		m_sbFormHidden.append("\n          f.add_to_children_list.value = addToDelimited(f.add_to_children_list.value, newspec, \"|\");");
		m_sbFormHidden.append("\n      }");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n      f.submit();");
		m_sbFormHidden.append("\n  }");
		m_sbFormHidden.append("\n  ");
		// del_item_spec asks for confirmation, then also removes the spec id from both mapping
		// lists, so a deleted spec is not re-added from the echoed lists.
		m_sbFormHidden.append("\n  function del_item_spec(specId, name)");
		m_sbFormHidden.append("\n  {");
		m_sbFormHidden.append("\n      var f = document.add_mod_category_form;");
		m_sbFormHidden.append("\n      f.doit.value = '" + DOIT_DEL_ITEM_SPEC + "';");
		m_sbFormHidden.append("\n      if (!confirm(\"Are you sure you want to delete the category spec [\" + name + \"] ? WARNING: The category's specific attributes for items in this category are no longer viewable.\"))");
		m_sbFormHidden.append("\n          return;");
		m_sbFormHidden.append("\n      f.add_del_item_spec_id.value=specId;");
		m_sbFormHidden.append("\n      f.add_across_mapping_list.value = deleteFromDelimited(f.add_across_mapping_list.value, specId, \"|\");");
		m_sbFormHidden.append("\n      f.add_to_children_list.value = deleteFromDelimited(f.add_to_children_list.value, specId, \"|\");");
		m_sbFormHidden.append("\n      f.submit();");
		m_sbFormHidden.append("\n  }");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		// add_category_spec only needs a chosen spec; standalone specs carry no catalog or mapping
		// choices.
		m_sbFormHidden.append("\n  function add_category_spec()");
		m_sbFormHidden.append("\n  {");
		m_sbFormHidden.append("\n      var f = document.add_mod_category_form;");
		m_sbFormHidden.append("\n      f.doit.value = '" + DOIT_ADD_CATEGORY_SPEC + "';");
		m_sbFormHidden.append("\n      var newspec = getSelectedValue(f.sel_new_category_spec).value;");
		m_sbFormHidden.append("\n      if (newspec == \"-1\")");
		m_sbFormHidden.append("\n      {");
		m_sbFormHidden.append("\n          showError(\"You must choose a spec first.\");");
		m_sbFormHidden.append("\n          return;");
		m_sbFormHidden.append("\n      }");
		m_sbFormHidden.append("\n      f.add_del_category_spec_id.value = newspec;");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n      f.submit();");
		m_sbFormHidden.append("\n  }");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  function del_category_spec(specId, name)");
		m_sbFormHidden.append("\n  {");
		m_sbFormHidden.append("\n      var f = document.add_mod_category_form;");
		m_sbFormHidden.append("\n      f.doit.value = '" + DOIT_DEL_CATEGORY_SPEC + "';");
		m_sbFormHidden.append("\n      if (!confirm(\"Are you sure you want to delete the category secondary spec [\" + name + \"] ?\"))");
		m_sbFormHidden.append("\n          return;");
		m_sbFormHidden.append("\n      f.add_del_category_spec_id.value=specId;");
		m_sbFormHidden.append("\n      f.submit();");
		m_sbFormHidden.append("\n  }");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		// The preview submit targets the form by its actual name and submits only when the
		// category form check function returns true.
		m_sbFormHidden.append("\n  function submit_preview_entry_form(preview_script_path)");
		m_sbFormHidden.append("\n  {");
		m_sbFormHidden.append("\n      var f = document." + m_form.getName() + ";");
		m_sbFormHidden.append("\n      f.preview_script_path.value = preview_script_path;");
		m_sbFormHidden.append("\n      f.doit.value='preview_entry';");
		m_sbFormHidden.append("\n      if (check_add_mod_category_form())");
		m_sbFormHidden.append("\n        f.submit();");
		m_sbFormHidden.append("\n  }");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  </script>");
		m_sbFormHidden.append("\n  ");

		
		// The base scripts are appended after this class's scripts in the same hidden buffer.
		super.appendJS();
}
	
	/**
	 * Display the top row of the entry panel. Allows modification of the name.
	 */
	public void displayEntryPaneHeaderTopRow(boolean edit) throws AustinException
	{
		String[] headerCells = new String [2];
		
		// Get Name widget.
		m_sbMainStuff.append("            <table width='100%' height='20' border='0' cellspacing='0' cellpadding='1'>");
		// Same value rule as the root view: a submitted name wins over the stored one, so a
		// re-render after a failed submit keeps what the user typed.
		headerCells = getEditWidget(CAT_NEW_NAME, 
		                                    m_form.getName(),
								            BasicTypeEnum.STRING_ENUM,
								            true, // required
								            80, edit,
								            (m_request.getParameter(CAT_NEW_NAME) == null) ? 
								            ((ICategory) m_entry).getName() : m_request.getParameter(CAT_NEW_NAME),
								            headerCells);
		
		m_sbMainStuff.append("              <tr> ");
		m_sbMainStuff.append("                <td nowrap><font size='1' face='Arial, Helvetica, sans-serif'>" + headerCells[0] + "</font></td>");
		m_sbMainStuff.append("                <td width='100%'><font size='1' face='Arial, Helvetica, sans-serif'>");
		m_sbMainStuff.append(headerCells[1]);
		m_sbMainStuff.append("                  </font></td>");
        m_sbMainStuff.append("              </tr>");
        
		// Add CatalogMgr Category Tree FullPathname
        ArrayList fullpaths;		
		fullpaths = ((ICategory)m_entry).getFullPaths("\uf8ff", false);
		for(int j = 0; j < fullpaths.size(); j++) {
			String full_path_name = (String)fullpaths.get(j); 	
			// The path is HTML-escaped before the placeholder is replaced, so the inserted image
			// markup itself is not escaped.
			full_path_name = StringUtils.escapeForHTML(full_path_name);
			if(!full_path_name.equals("")) {
				MessageBundle.Image image = m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_FULL_PATH_DELIMITER);

				headerCells = getEditWidget("Category Name Full Path",
		         								m_form.getName(),
		         								BasicTypeEnum.STRING_ENUM,
		         								false, // required
		                                 		80, 
		                                 		false, //edit
		                                 		full_path_name, 
		                                 		headerCells);
				full_path_name = StringUtils.replaceString(full_path_name, "\uf8ff", image.toString(-1, -1, "absmiddle"));
				m_sbMainStuff.append("              <tr> ");
				m_sbMainStuff.append("                <td nowrap>Category Name Full Path</td>");
				m_sbMainStuff.append("                <td width='100%'>");
				m_sbMainStuff.append(full_path_name);
				m_sbMainStuff.append("                  </td>");
		        m_sbMainStuff.append("              </tr>");
			}			
		}
		m_sbMainStuff.append("            </table>");
	}
	
	public void setEntryPaneCtrInfoExtra(StringBuffer sb)
	{
		// Stores the caller's buffer reference, so later appends by either side show up in both.
		m_sbEntryPaneCtrInfoExtra = sb;
	}
	
	public void setEntryPaneFullpathInfo(StringBuffer sb)
	{
		m_sbEntryPaneFullpathInfo = sb;
	}
	
	/**
	 * Add in extra stuff to the bottom row of the entry panel
	 */
	protected void displayExtraTabStuff(boolean edit) throws AustinException
	{
		// Same spec-map permission and modifiability test as in displayRootEntryNode.
		boolean bSpecmap = false;
		int obgId = m_ctr.getObjectGroupId();
		if (m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__specmap_hierarchy_nodes, obgId)) // check if user can do spec mapping with this tree
			if (m_ctr.isModifiable())
				bSpecmap = true;
		// A two-column table is used here, so value cells use plain or right-aligned args instead
		// of the m_maxDepth colspans of the root view.
		TableBean table = new TableBean(null,
			                            m_ctx, m_ctx.getLocalContext().getPage(),
			                            null, 2, null, null, null, "width='100%'");
		table.verticalAltOverride();//vertical Alternate is not used

		String[] headers = new String[] { "<font size=2 color=eeeeee><b>Category Identifiers</b></font>" };
		String[] headerArgs = new String[] { "bgcolor=607696 colspan=2" };
		
		table.addHeader(headers, headerArgs);
		String[] rowCells = new String [2];
		
		headers = new String[] { "<table border=0 cellspacing=0 cellpading=0><tr><td><font size=2 color=eeeeee><b>Item Secondary Specs</b></font></td>" +
		                             (edit ? "<td width=\"1%\"><font size=2 color=eeeeee>" + new NewSpecWA(m_ctx, -1, SpecTypeEnum.SECONDARY_SPEC_ENUM.db).getSubmit(true) + "</font></td>" : "") +
		                         "</tr></table>" };
		headerArgs = new String[] { "bgcolor=607696 colspan=2" }; 
		
		table.addHeader(headers, headerArgs);

		MultiTypeList alSpecIds = ((ICategory) m_entry).getItemSpecIds();
		rowCells = new String[2];
		for (int i=0; i<alSpecIds.size(); i++)
		{
			int sCatSpecId = alSpecIds.getInt(i);
			if (Checks.isSpecIdValid(sCatSpecId))
			{
				// After displaying header, add spec to table.
				String sSpecName = m_ctx.getCatalogMgr().getSpecNameById(sCatSpecId);
				
				ArrayList ctgIds = ((ICategory) m_entry).getCtgIdsForItemSpecId(sCatSpecId);
				StringBuffer ctgNames = new StringBuffer(100);
				if (((ICategory) m_entry).isItemSpecValidForAllCtgs(sCatSpecId))
				{
					ctgNames.append(m_ctx.getMessage(ResourceList.CONTENT_INFO_ALL_CATALOGS));
				}
				else if (null != ctgIds && ctgIds.size() > 0)
				{
					for (int j = 0; j < ctgIds.size(); j++)
					{
						ctgNames.append(m_ctx.getCatalogMgr().getCatalogNameById(Integer.parseInt((String)ctgIds.get(j))) + "<br>");
					}
				}
					
				rowCells[0] = sSpecName;
				
				String row = "<table border=0 cellspacing=0 cellpading=0><tr><td>" + ctgNames.toString() + "</td>";
				row += "<td width=\"1%\"><table border=0 cellspacing=0 cellpading=0><tr><td>" + new ViewSpecWA(m_ctx, sCatSpecId, SpecTypeEnum.SECONDARY_SPEC_ENUM.db).getSubmit(true) + "</td>";
					
				// Add delete button.
				if (bSpecmap)
				{
					row += "<td>" + UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON), "onclick='del_item_spec(\"" + sCatSpecId + "\",\"" + escapeAttributeValue(StringUtils.escapeForJS(sSpecName)) + "\"); return false'", true, null) + "</td>";
				}
					
				row += "</tr></table>";
				
				row += "</td></tr></table>";

				rowCells[1] = row;

				table.addRow(rowCells, new String[] { "", "align=right" } );				
			}
		}

		// rowCells is freshly allocated before the loop, so a null label means no valid item spec
		// produced a row and the empty message is shown instead.
		if (rowCells[0] == null)
		{
			rowCells[0] = m_ctx.getMessage(ResourceList.CONTENT_INFO_NO_SECONDARY_DEFINED).toString();
			rowCells[1] = "";
			table.addRow(rowCells, new String[] { "", "" });
		}
		
		// The control and checkbox names match the fields read by add_item_spec, as in the root
		// view; the catalog list here shows three rows.
		SpecsCtrl specsctrl = new SpecsCtrl(m_ctx, "sel_new_item_spec", SpecTypeEnum.SECONDARY_SPEC_ENUM);
		if(edit && bSpecmap) {
			if (!(specsctrl.isEmpty())) {
				rowCells[0] = "<table border=0 cellspacing=0 cellpading=0><tr valign='top'><td>" + specsctrl + "</td>" +
							  "</tr><tr><td nowrap><input type=checkbox name=add_across_mapping value='TRUE'>Add Spec Across Mapping</td></tr>" + 
							  "</tr><tr><td nowrap><input type=checkbox name=add_to_children value='TRUE'>Add Spec to Children</td></tr>" +
							  "</table>";

				// catalog selector and add button

				rowCells[1] = "<table border=0 cellspacing=0 cellpading=0><tr><td>";

				SelectIdCtrl ctrl = CatalogCtrls.newDropDownCatalogs(m_ctx, "availableCtgs");
				ctrl.setSelectStr("All");
				ctrl.setSize(3);
				ctrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
				rowCells[1] += ctrl.toString() + "</td>" +
									   "<td width=\"1%\">" + UtilBean.getSubmitButtonJS(m_ctx,
																							m_ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON),
																							"; onclick='; add_item_spec() ; return false'",
																							true,
																							null) + 
									   "</td>" + 
									   "</tr></table>";
				table.addRow(rowCells, new String[] { "", "align=right" });	

			} else if (specsctrl.isEmpty()) {
				rowCells[0] = m_ctx.getMessage(ResourceList.CONTENT_INFO_NO_SPECS_AVAILABLE).toString();
				rowCells[1] = "";
				table.addRow(rowCells, new String[] { "", "" });
			}
		}

		headers = new String[] { "<table border=0 cellspacing=0 cellpading=0><tr><td><font size=2 color=eeeeee><b>Secondary Specs</b></font></td>" +
		                             (edit ? "<td width=\"1%\"><font size=2 color=eeeeee>" + new NewSpecWA(m_ctx, -1, SpecTypeEnum.SECONDARY_SPEC_ENUM.db).getSubmit(true) + "</font></td>" : "") +
		                         "</tr></table>" };
		headerArgs = new String[] { "bgcolor=607696 colspan=2" }; 
		
		table.addHeader(headers, headerArgs);

		alSpecIds = ((ICategory) m_entry).getSecondarySpecIdsDefiningMyAttrs();
		rowCells = new String[2];
		for (int i=0; i<alSpecIds.size(); i++)
		{
			int sCatSpecId = alSpecIds.getInt(i);
			if (Checks.isSpecIdValid(sCatSpecId))
			{
				// After displaying header, add spec to table.
				String sSpecName = m_ctx.getCatalogMgr().getSpecNameById(sCatSpecId);
				
				rowCells[0] = sSpecName;
				
				String row = "<table border=0 cellspacing=0 cellpading=0><tr><td></td>";
				row += "<td width=\"1%\"><table border=0 cellspacing=0 cellpading=0><tr><td>" + new ViewSpecWA(m_ctx, sCatSpecId, SpecTypeEnum.SECONDARY_SPEC_ENUM.db).getSubmit(true) + "</td>";
					
				// Add delete button.
				if (bSpecmap)
				{
					row += "<td>" + UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON), "onclick='del_category_spec(\"" + sCatSpecId + "\",\"" + escapeAttributeValue(StringUtils.escapeForJS(sSpecName)) + "\"); return false'", true, null) + "</td>";
				}
					
				row += "</tr></table>";
				
				row += "</td></tr></table>";

				rowCells[1] = row;

				table.addRow(rowCells, new String[] { "", "align=right" });				
			}
		}
		
		// The array was reallocated before this loop, so the null test reflects only the
		// standalone specs.
		if (rowCells[0] == null)
		{
			rowCells[0] = m_ctx.getMessage(ResourceList.CONTENT_INFO_NO_STANDALONE_DEFINED).toString();
			rowCells[1] = "";
			table.addRow(rowCells, new String[] { "", "" });
		}

		specsctrl = new SpecsCtrl(m_ctx, "sel_new_category_spec", SpecTypeEnum.SECONDARY_SPEC_ENUM);
		if(edit && bSpecmap) {
			if (!(specsctrl.isEmpty())) {
				rowCells[0] = specsctrl.toString();
				rowCells[1] = "<table border=0 cellspacing=0 cellpading=0><tr><td>&nbsp;</td>" +
									   "<td width=\"1%\">" + UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON), "; onclick='; add_category_spec() ; return false'", true, null) + "</td></tr></table>";
				table.addRow(rowCells, new String[] { "", "align=right" });	

			} else if (specsctrl.isEmpty()) {
				rowCells[0] = m_ctx.getMessage(ResourceList.CONTENT_INFO_NO_SPECS_AVAILABLE).toString();
				rowCells[1] = "";
				table.addRow(rowCells, new String[] { "", "" });
			}
		}
		
		// The finished table is appended to the main buffer as a single centered row.
		m_sbMainStuff.append("<tr><td align='center'>" + table.displayTable() + "<br></td></tr>");
	}

	/**
	 * Logger for this class, keyed by its class name.
	 */
	private static Logger logger = Logger.getLogger(CategoryNodeView.class.getName());
}
