/*
 * Server-side picker widget where a user builds a list of spec ids for one of two spec types,
 * searches secondary specs by name or attribute name, creates a simple secondary spec, and closes
 * the picker with Done. _init builds the child widgets and registers this widget for their clicks
 * and selections, and _onchange sends each change to runSearch, runClearSearch, runCreate, runDone
 * or a spec-type switch. The selection is kept twice: as a '|'-joined string in
 * m_sSelectedSpecsIds and as its parsed list. Setting PROPERTY_SELECTEDSPECSIDS_STRING replaces
 * both together. A per-type map holds each type's ids taken from the chosen category. _render
 * writes the sections in a fixed order and ends with a hidden input holding the joined string,
 * which the page scripts edit before the form posts back.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;
import com.ibm.ccd.rendering.widgets.TextButtonWidget;

import common.db.QueryExec;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.util.Checks;
import common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class SpecPickerWidget extends AbstractWidget implements IClosableWidget
{
	public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. (C) Copyright Acme Systems 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Acme Systems";

	private static Logger logger = Logger.getLogger(SpecPickerWidget.class.getName());

	/**
	 * Checkbox group name for the search-result rows, built from this instance's hash code; it is
	 * passed to the page script so the script can find the checked boxes.
	 */
	private final String CHECKBOX_ELT_NAME = new StringBuffer().append("checkBox_").append(this.hashCode()).toString();
	private DropDownWidget wSpecType;
	private DropDownWidget wCatalogs;
	private CheckBoxWidget wCheckChildren;
	private CheckBoxWidget wCheckCousins;
	private TextBoxWidget wSearchBox;
	private TextBoxWidget wCreateBox;
	private TextButtonWidget wSearch;
	private TextButtonWidget wSelect;
	private TextButtonWidget wDone;
	private TextButtonWidget wClearSearch;
	private TextButtonWidget wCancel;
	private TextButtonWidget wCreate;

	/**
	 * Joined form of the selection, for example "12|15"; m_alSelectedSpecsIds is its parsed list
	 * and is rebuilt from it in _setProperty.
	 */
	private String m_sSelectedSpecsIds = "";
	private ArrayList m_alSelectedSpecsIds;
	/**
	 * Search rows as {id, name} pairs. Null means no search is showing, while an empty array means
	 * a search found nothing, and renderSearchResults treats the two cases differently.
	 */
	private String[][] m_aasMatchingSpecs = null;
	/**
	 * One-shot messages set by runCreate; renderCreateSpec prints each one once and then resets it
	 * to null.
	 */
	private String m_sSuccess = null;
	private String m_sError = null;	
	
	/**
	 * Maps a spec-type key ("0" or "1", the values below) to that type's joined id string for the
	 * current category; it is emptied when the entry is null or not a category.
	 */
	private HashMap m_hmTypeMappedSpecIds = new HashMap();
	/**
	 * Counter written to PROPERTY_DONE; it only grows, so each Done click publishes a new value.
	 */
	private int m_nDone = 0;
	
	public static final IPropertyName PROPERTY_SPECTYPE = new PropertyName("specType");
	public static final IPropertyName PROPERTY_SELECTEDSPECSIDS_STRING = new PropertyName("selectedSpecsIdsString");
	public static final IPropertyName PROPERTY_SELECTED_ENTRY = new PropertyName("entry");
	public static final IPropertyName PROPERTY_ADDTOCHILDREN = new PropertyName("bAddToChildren");
	public static final IPropertyName PROPERTY_ADDTOCOUSINS = new PropertyName("bAddToCousins");
	public static final IPropertyName PROPERTY_RESTICTTOCONTAINER = new PropertyName("restrictToContainer");
	
	public static final IWidgetName WIDGET_WSPECTYPE = new WidgetName("wSpecType", "SPT", "rendering/DropDownWidget");

	public static final IWidgetName WIDGET_WSEARCHBOX = new WidgetName("wSearchBox", "SRB",
			"rendering/TextBoxWidget");

	public static final IWidgetName WIDGET_WCLEARSEARCH = new WidgetName("wClearSearch", "CSR",
			"rendering/TextButtonWidget");
	
	public static final IWidgetName WIDGET_WSEARCH = new WidgetName("wSearch", "SRC", "rendering/TextButtonWidget");

	public static final IWidgetName WIDGET_WCREATEBOX = new WidgetName("wCreateBox", "CRB", 
			"rendering/TextBoxWidget");
	
	public static final IWidgetName WIDGET_WCREATE = new WidgetName("wCreate", "CRT", "rendering/TextButtonWidget");

	public static final IWidgetName WIDGET_WDONE = new WidgetName("wDone", "DON", "rendering/TextButtonWidget");

	public static final IWidgetName WIDGET_WCANCEL = new WidgetName("wCancel", "CAN", "rendering/TextButtonWidget");

	public static final IWidgetName WIDGET_WSELECT = new WidgetName("wSelect", "SEL", "rendering/TextButtonWidget");

	public static final IWidgetName WIDGET_WCHECKCHILDREN = new WidgetName("wCheckChildren", "CCH",
			"rendering/CheckBoxWidget");

	public static final IWidgetName WIDGET_WCHECKCOUSINS = new WidgetName("wCheckCousins", "CCO",
			"rendering/CheckBoxWidget");

	public static final IWidgetName WIDGET_WCATALOGS = new WidgetName("wContainers", "CTN",
			"rendering/DropDownWidget");
	
	/**
	 * These two values are the spec-type dropdown option keys and also the keys of
	 * m_hmTypeMappedSpecIds.
	 */
	public static final String ITEM_CATEGORY_SPEC = "0";
	public static final String STAND_ALONE_SPEC = "1";
	
	/**
	 * Span ids, made unique per widget through computeAbsolutePath when written.
	 */
	private static final String SEARCH_BOX_SPAN = "search_box_span";
	private static final String SEARCH_RESULTS_SPAN = "search_results_span";
	private static final String SELECTED_SPECS_SPAN = "selected_categories_span";
	private static final String CREATE_SPEC_SPAN = "create_spec_span";
	private static final String DONE_CANCEL_SPAN = "done_cancel_span";
	
	/**
	 * Full reset: spec type back to item/category, the per-type map emptied, and search,
	 * selection, create box and propagation options cleared.
	 */
	public void clear()
	{
		clear(true);
	}
	
	public ArrayList getSelectedSpecsIds()
	{
		return m_alSelectedSpecsIds;
	}
	
	/**
	 * Builds the child widgets first; clear(true) at the end touches most of them, so it must stay
	 * after every buildWidget call.
	 */
	protected void _init() throws AustinException
	{
		wSpecType = (DropDownWidget)buildWidget(WIDGET_WSPECTYPE);
		HashMap hmOptions = new HashMap();
		hmOptions.put(ITEM_CATEGORY_SPEC, m_ctx.getMessage(ResourceList.WIDGETS_INFO_ITEM_HIERARCHY_SPECS).toString());
		hmOptions.put(STAND_ALONE_SPEC, m_ctx.getMessage(ResourceList.WIDGETS_INFO_STANDALONE_SPECS).toString());
		wSpecType.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmOptions);
		// Changing the spec type submits the form at once, and the async listener then routes the
		// new value through _onchange.
		wSpecType.setProperty(DropDownWidget.PROPERTY_ONCHANGE,
				"submitForm()");
		wSpecType.addAsyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);
		
		wSearchBox = (TextBoxWidget) buildWidget(WIDGET_WSEARCHBOX);
		
		wClearSearch = (TextButtonWidget)buildWidget(WIDGET_WCLEARSEARCH);
		wClearSearch.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLEAR_SEARCH)
				.toString());
		wClearSearch.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
		
		wSearch = (TextButtonWidget) buildWidget(WIDGET_WSEARCH);
		wSearch.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.GENERAL_INFO_SEARCH)
				.toString());
		wSearch.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
		
		wCreateBox = (TextBoxWidget) buildWidget(WIDGET_WCREATEBOX);
		
		wCreate = (TextButtonWidget) buildWidget(WIDGET_WCREATE);
		wCreate.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.GENERAL_INFO_CREATE)
				.toString());
		wCreate.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
		
		wDone = (TextButtonWidget) buildWidget(WIDGET_WDONE);
		wDone.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_DONE)
				.toString());
		wDone.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
		
		wCancel = (TextButtonWidget) buildWidget(WIDGET_WCANCEL);
		wCancel.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANCEL)
				.toString());
		wCancel.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
		
		wSelect = (TextButtonWidget) buildWidget(WIDGET_WSELECT);
		// Before posting, the page script copies the checked result boxes into the hidden
		// selection input; no click listener is registered, so the post itself carries the change.
		wSelect.setProperty(TextButtonWidget.PROPERTY_ONCLICK_JS_BEFORE_POST, 
				"getFunctionByName(\"addCheckedSpecsToSelectedList\")()");
		wSelect.setProperty(TextButtonWidget.PROPERTY_LABEL, 
				m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT).toString());
		
		wCheckChildren = (CheckBoxWidget) buildWidget(WIDGET_WCHECKCHILDREN);
		// Ties this widget's propagation properties to the checkbox and catalog controls, which
		// render only for item/category specs.
		pullPropertyFromWidget(PROPERTY_ADDTOCHILDREN, wCheckChildren, CheckBoxWidget.PROPERTY_CHECKED);
		
		wCheckCousins = (CheckBoxWidget) buildWidget(WIDGET_WCHECKCOUSINS);
		pullPropertyFromWidget(PROPERTY_ADDTOCOUSINS, wCheckCousins, CheckBoxWidget.PROPERTY_CHECKED);
		
		wCatalogs = (DropDownWidget) buildWidget(WIDGET_WCATALOGS);
		HashMap hmCatalogs = new HashMap();
		// "-3" is the All Catalogs option key, and clear() selects it as the default.
		hmCatalogs.put("-3", "All Catalogs");
		ICatalog[] aCatalogs = m_ctx.getCatalogMgr().getCatalogs();
		for(int i = 0; i < aCatalogs.length; ++i)
			hmCatalogs.put("" + aCatalogs[i].getId(), aCatalogs[i].getName());
		wCatalogs.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmCatalogs);
		pullPropertyFromWidget(PROPERTY_RESTICTTOCONTAINER, wCatalogs, DropDownWidget.PROPERTY_SELECTED_VALUE);
		
		// Starts from a full reset, so the selection list is never null when rendering.
		clear(true);
		
		// Publishes the starting done count, 0.
		setProperty(IClosableWidget.PROPERTY_DONE, "" + m_nDone, CANCEL);
	}
	
	/**
	 * Handles three properties: the joined selection string, the spec type, and the selected
	 * entry, which supplies the per-type id lists.
	 */
	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception
	{
		if(pn.equals(PROPERTY_SELECTEDSPECSIDS_STRING))
		{
			m_sSelectedSpecsIds = extractString(oValue);
			// Rebuilds the list from the string; "12|15" gives ["12", "15"].
			m_alSelectedSpecsIds = StringUtils.deserialize(m_sSelectedSpecsIds, "|");
			invalidate();
		}
		else if(pn.equals(PROPERTY_SPECTYPE))
		{
			// Partial clear drops search results, selection and options but keeps the per-type
			// map, so the next line can restore that type's ids from the current category.
			clear(false);
			wSpecType.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, oValue);
			// If no category has been set, the map lookup returns null for this type.
			setProperty(PROPERTY_SELECTEDSPECSIDS_STRING, m_hmTypeMappedSpecIds.get(oValue));
		}
		else if(pn.equals(PROPERTY_SELECTED_ENTRY))
		{
			if(oValue != null && oValue instanceof ICategory)
			{
				ICategory category = (ICategory)oValue;
				// Key "0" (item/category) takes the category's item spec ids; key "1"
				// (stand-alone) takes the secondary specs defining its attributes.
				m_hmTypeMappedSpecIds.put("0", StringUtils.serialize(category.getItemSpecIds(), "|"));
				m_hmTypeMappedSpecIds.put("1", StringUtils.serialize(
						category.getSecondarySpecIdsDefiningMyAttrs(), "|"));
				// Shows the list for whichever spec type the dropdown currently shows.
				setProperty(PROPERTY_SELECTEDSPECSIDS_STRING,
						m_hmTypeMappedSpecIds.get(wSpecType.getPropertyAsString(DropDownWidget.PROPERTY_SELECTED_VALUE)));
			}
			else
				m_hmTypeMappedSpecIds = new HashMap();
		}
	}
		
	/**
	 * Compares the changed path against each child in turn, and the first match decides the
	 * action.
	 */
	protected void _onchange(String sModifiedPath) throws Exception
	{
		if (wDone.computeRelativePath(sModifiedPath).equals(
				IActionWidget.PROPERTY_CLICKED))
			runDone();
		else if (wCancel.computeRelativePath(sModifiedPath).equals(
				IActionWidget.PROPERTY_CLICKED)){}
		else if (wSearch.computeRelativePath(sModifiedPath).equals(
				IActionWidget.PROPERTY_CLICKED))
		{
			// Search and create re-render after running; clear search and done call invalidate
			// themselves.
			runSearch();
			invalidate();
		}
		else if (wClearSearch.computeRelativePath(sModifiedPath).equals(
				IActionWidget.PROPERTY_CLICKED))
			runClearSearch();
		else if (wCreate.computeRelativePath(sModifiedPath).equals(
				IActionWidget.PROPERTY_CLICKED))
		{
			runCreate();
			invalidate();
		}
		else if (wSpecType.computeRelativePath(sModifiedPath).equals(
				DropDownWidget.PROPERTY_SELECTED_VALUE))
			setProperty(PROPERTY_SPECTYPE, 
					wSpecType.getPropertyAsString(DropDownWidget.PROPERTY_SELECTED_VALUE));
	}
	
	protected void _renderForType(Writer out) throws Exception
	{
		// Loads the tree and picker scripts that the generated onclick handlers call by name.
		out.write("<span refresh=true>");
		out.write("<script src=\"/js/tree.js\"></script>");
		out.write("<script src=\"/ccd_content/specpicker.js\"></script>");
		out.write("</span>");
	}
	
	/**
	 * Selected specs come before search and create; the hidden input comes last and carries the
	 * selection back on every post.
	 */
	protected void _render(Writer out) throws Exception
	{
		_renderForType(out);
		renderSpecTypeChooser(out);
		renderSelectedSpecs(out);
		
		renderSearchBox(out);
		renderSearchResults(out);
		
		renderCreateSpec(out);
		
		renderDoneCancel(out);
		
		// This is the field the page scripts rewrite when specs are checked or deleted.
		out.write(new StringBuffer().append("<input type=hidden name='")
				.append(computeAbsolutePath(PROPERTY_SELECTEDSPECSIDS_STRING)).append("' value='")
				.append(escapeHtml(m_sSelectedSpecsIds)).append("' >").toString());
	}
	
	private void renderSpecTypeChooser(Writer out) throws Exception
	{
		out.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), m_ctx.getMessage(
				ResourceList.WIDGETS_INFO_TYPE_OF_SPEC).toString(), -1));
		out.write("<table border=0 cellspacing=1 cellpadding=1>");
		out.write("<tr>");
		out.write("<td>");
		wSpecType.render(out, this);
		out.write("</td>");
		out.write("</tr>");
		out.write("</table>");
		out.write(m_ctx.getGUIContext().getLook().endParagraph());
	}
	
	private void renderSearchBox(Writer out) throws Exception
	{
		out.write(new StringBuffer().append("<span id='").append(computeAbsolutePath(SEARCH_BOX_SPAN)).append("'>")
				.toString());
		out.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), m_ctx.getMessage(
				ResourceList.GENERAL_INFO_SEARCH).toString(), -1));
		out.write("<table border=0 cellspacing=1 cellpadding=1>");
		out.write("<tr>");
		out.write("<td>");
		out.write(m_ctx.getMessage(ResourceList.WIDGETS_INFO_SEARCH_FOR).toString());
		out.write("</td>");
		out.write("<td>");
		wSearchBox.render(out, this);
		out.write("</td>");
		out.write("<td>");
		wSearch.render(out, this);
		out.write("</td>");
		out.write("</tr>");
		out.write("</table>");
		out.write(m_ctx.getGUIContext().getLook().endParagraph());
		out.write("</span>");
	}
	
	private void renderSearchResults(Writer out) throws Exception
	{
		out.write("<span refresh=true>");
		out.write("<script>");
		// Tells the page script the hidden input's name and the checkbox group name, so its select
		// and delete functions can find them.
		out.write(new StringBuffer().append("setObjectByName(\"g_selectedSpecIdsEltName\", \"")
				.append(computeAbsolutePath(PROPERTY_SELECTEDSPECSIDS_STRING)).append("\");").toString());
		out.write(new StringBuffer().append("setObjectByName(\"g_specCheckBoxEltName\", \"")
				.append(CHECKBOX_ELT_NAME).append("\");").toString());
		out.write("</script>");
		out.write("</span>");
		out.write(new StringBuffer().append("<span id='").append(computeAbsolutePath(SEARCH_RESULTS_SPAN)).append("'>")
				.toString());
		// Nothing is written for a null result; an empty result prints a "no results" paragraph.
		if(m_aasMatchingSpecs != null)
		{
			int cMatchedSpecs = m_aasMatchingSpecs.length;
			if(cMatchedSpecs == 0)
			{
				out.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), 
						m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_RESULTS).toString() , -1));
				out.write(m_ctx.getMessage(ResourceList.SEARCH_INFO_NO_SEARCH_RESULTS_FOUND).toString());
				out.write(m_ctx.getGUIContext().getLook().endParagraph());
				
			}
			else
			{
				String[] columnSizes = { "5%", "90%", "5%" };
				TableBean tblMatchedSpecs = new TableBean(null, m_ctx, m_rend.getSubMenu(), null, 0, null, columnSizes,
						"width=100%");
				for(int j = 0; j < cMatchedSpecs; ++j)
				{
					String sSpecId = m_aasMatchingSpecs[j][0];
					String sSpecName = m_aasMatchingSpecs[j][1];
					// Boxes for specs already in the selection start checked.
					boolean bChecked = m_alSelectedSpecsIds.contains(sSpecId);
					
					String sCheckBox = new StringBuffer().append("<input name=\"").
							append(CHECKBOX_ELT_NAME).append("\" type=checkbox value=\"")
							.append(escapeHtml(sSpecId)).append("\"")
							.append(bChecked ? " checked" : "").append(">").toString();
					String sEditButton = getIconForSpec(sSpecId);
					
					tblMatchedSpecs.addRow(new String[]{ sCheckBox, escapeHtml(sSpecName), sEditButton });
				}
				
				out.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), 
						new StringBuffer().append(m_ctx.getMessage(ResourceList.WIDGETS_INFO_SEARCH_RESULTS).toString())
						.append(cMatchedSpecs).append(m_ctx.getMessage(ResourceList.WIDGETS_INFO_SEARCH_RESULTS)
								.toString()).toString() , -1));
				// Height grows 26 per row up to 105: 3 matches give 78, while 5 would give 130 and
				// are capped at 105.
				out.write(new StringBuffer().append("<div id=\"specPickerSearchResults\" style='height=")
						.append(Math.min(cMatchedSpecs * 26, 105)).append("; overflow=auto'>").toString());
				out.write(tblMatchedSpecs.displayTable());
				out.write("</div>");
				
				// Select and Clear Search appear only when there are matches.
				wSelect.render(out, this);
				wClearSearch.render(out, this);
				
				out.write(m_ctx.getGUIContext().getLook().endParagraph());
			}

		}
		out.write("</span>");
	}
	
	private void renderSelectedSpecs(Writer out) throws Exception
	{
		out.write(new StringBuffer().append("<span id='").append(computeAbsolutePath(SELECTED_SPECS_SPAN))
				.append("'>").toString());
		// The whole section, including the propagation options, is skipped when nothing is
		// selected.
		if(m_alSelectedSpecsIds.size() > 0)
		{
			int cSelectedSpecs = m_alSelectedSpecsIds.size();
			
			String[] columnSizes = { "90%", "5%", "5%" };
			TableBean tblSelectedSpecs = new TableBean(null, m_ctx, m_rend.getSubMenu(), null, 0, null, columnSizes,
					"width=100%");
			for(int j = 0; j < cSelectedSpecs; ++j)
			{
				String sSpecId = (String)m_alSelectedSpecsIds.get(j);
				// Spec names come from the catalog manager by id, since the selection string
				// carries ids only.
				String sSpecName = m_ctx.getCatalogMgr().getSpecNameById(Checks.checkSpecId(sSpecId));
				String sEditButton = getIconForSpec(sSpecId);
				// The delete button removes the id from the hidden input in the browser and then
				// submits, so the server sees the shorter list on the next post.
				String sDeleteButton = UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(
						ResourceList.COMMON_IMAGE_DELETE_BUTTON), new StringBuffer().append(
								"onClick='getFunctionByName(\"deleteSpecFromSelectedList\")(\"")
								.append(escapeJs(sSpecId)).append("\"); submitForm(); return false;'").toString(), true, null);
				
				tblSelectedSpecs.addRow(new String[]{ escapeHtml(sSpecName), sEditButton, sDeleteButton });
			}
			out.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), 
					m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECTED_SPECS).toString() , -1));
			
			renderSpecPropagationOptions(out);
			
			// Same capped height as the results, with 28 per row: 4 rows give 112, capped at 105.
			out.write(new StringBuffer().append("<div id=\"specPickerSelectedSpecs\" style='height=")
					.append(Math.min(cSelectedSpecs * 28, 105)).append("; overflow=auto'>").toString());
			out.write(tblSelectedSpecs.displayTable());
			out.write("</div>");
			out.write(m_ctx.getGUIContext().getLook().endParagraph());
		}
		out.write("</span>");
	}
	
	private void renderSpecPropagationOptions(Writer out) throws Exception
	{
		// Propagation to mapped categories, child categories and catalog items is offered only for
		// item/category specs ("0").
		if(getPropertyAsString(PROPERTY_SPECTYPE).equals(ITEM_CATEGORY_SPEC))
		{
			out.write("<table border=0>");
			out.write("<tr>");
			out.write("<td>");
			out.write(m_ctx.getMessage(ResourceList.WIDGETS_INFO_ADD_SPECS_ACROSS_MAPPING).toString());
			out.write("</td>");
			out.write("<td>");
			wCheckCousins.render(out, this);
			out.write("</td>");
			out.write("</tr>");
			out.write("<tr>");
			out.write("<td>");
			out.write(m_ctx.getMessage(ResourceList.WIDGETS_INFO_ADD_SPECS_TO_CHILDREN).toString());
			out.write("</td>");
			out.write("<td>");
			wCheckChildren.render(out, this);
			out.write("</td>");
			out.write("</tr>");
			out.write("<tr>");
			out.write("<td>");
			out.write(m_ctx.getMessage(ResourceList.WIDGETS_INFO_APPLY_SPECS_TO_ITEMS_IN).toString());
			out.write("</td>");
			out.write("<td>");
			wCatalogs.render(out, this);
			out.write("</td>");
			out.write("</tr>");
			out.write("</table>");
		}
	}
	
	private void renderCreateSpec(Writer out) throws Exception
	{
		out.write(new StringBuffer().append("<span id='").append(computeAbsolutePath(CREATE_SPEC_SPAN)).append("'>")
				.toString());
		out.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), m_ctx.getMessage(
				ResourceList.WIDGETS_INFO_CREATE_SIMPLE_SPEC).toString(), -1));
		out.write("<table border=0 cellspacing=1 cellpadding=1>");
		out.write("<tr>");
		out.write("<td>");
		out.write(m_ctx.getMessage(ResourceList.WIDGETS_INFO_NAME).toString());
		out.write("</td>");
		out.write("<td>");
		wCreateBox.render(out, this);
		out.write("</td>");
		out.write("<td>");
		wCreate.render(out, this);
		out.write("</td>");
		out.write("</tr>");
		out.write("</table>");
		// Printing then nulling each message means it appears on one render only.
		if(m_sSuccess != null)
		{
			out.write("<span refresh=true>");
			out.write(UtilBean.showAlert(m_sSuccess));
			out.write("</span>");
			
			m_sSuccess = null;
		}
		if(m_sError != null)
		{
			out.write("<span refresh=true>");
			out.write(UtilBean.showError(m_ctx, m_sError));
			out.write("</span>");
			
			m_sError = null;
		}
		out.write(m_ctx.getGUIContext().getLook().endParagraph());
		out.write("</span>");
	}
	
	private void renderDoneCancel(Writer out) throws Exception
	{
		out.write(new StringBuffer().append("<span id='").append(computeAbsolutePath(DONE_CANCEL_SPAN)).append("'>")
				.toString());
		out.write("<table border=0 cellspacing=1 cellpadding=1>");
		out.write("<tr>");
		out.write("<td align=right>");
		wDone.render(out, this);
		out.write("</td>");
		out.write("</tr>");
		out.write("</table>");
		out.write("</span>");
	}
	
	private void runCreate() throws Exception
	{
		String sSpecName = wCreateBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE);
		// A blank or missing name does nothing and sets no message.
		if(StringUtils.checkString(sSpecName, "").equals(""))
			return;

		// An existing spec with this name in the company stops creation with an error message.
		if(m_ctx.getCatalogMgr().getSpecByName(sSpecName, m_ctx.getCompanyId()) != null)
		{
			m_sError = m_ctx.getMessage(ResourceList.WIDGETS_ERROR_FAILED_TO_CREATE_SPEC).toString();
			return;
		}
		
		try
		{
			// Builds a secondary spec with one optional single-value string attribute of up to
			// 3000 characters.
			IMutableSpec spec = m_ctx.getCatalogMgr().newSpec();
			spec.setName(sSpecName);
			spec.setType(SpecTypeEnum.SECONDARY_SPEC_ENUM.db);
			spec.setCompanyId(m_ctx.getCompanyId());
			
			// The node path repeats the name, so the name "Color" gives "Color/Color".
			IMutableNode node = spec.newNode(new StringBuffer().append(sSpecName).
					append("/").append(sSpecName).toString());
			node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
			node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
			node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
			node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "3000");
			node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
			node.setOrder(0);
			spec.toDB(DatabaseActionEnum.INSERT);
			
			m_sSuccess = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CREATED_NEW_SPEC, new Object[]{ sSpecName });
			wCreateBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "", CANCEL);
			// Appends the new id with a '|' only when the list is non-empty: "12|15" plus 20 gives
			// "12|15|20", and "" gives "20".
			setProperty(PROPERTY_SELECTEDSPECSIDS_STRING, new StringBuffer().append(m_sSelectedSpecsIds).
					append(m_sSelectedSpecsIds.length() > 0 ? "|" : "").append(spec.getId()).toString());
			invalidate();
		}
		catch(Exception e)
		{
			// Any failure while building or inserting the spec becomes a generic error message,
			// and the selection is left as it was.
			m_sError = m_ctx.getMessage(ResourceList.WIDGETS_ERROR_FAILED_TO_CREATE_NEW_SPEC).toString();
		}
	}
	
	private void runDone()
	{
		// Pre-increment, so the first Done click publishes 1, which differs from the 0 set in
		// _init.
		setProperty(IClosableWidget.PROPERTY_DONE, ++m_nDone);
		invalidate();
	}
	
	private void runSearch() throws Exception
	{
		// Upper-cases the search text and turns '*' into SQL's '%', so "col*" matches names
		// starting with COL.
		String sMatch = StringUtils.replaceString(StringUtils.toSqlUpperCase(
				wSearchBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE)), "*", "%");
		m_aasMatchingSpecs = QueryExec.getSpecBySpecNameOrAttributeName(m_ctx, sMatch,
				SpecTypeEnum.SECONDARY_SPEC_ENUM.db, m_ctx.getCompanyId());
	}
	
	private void runClearSearch()
	{
		// Null, not empty, so renderSearchResults writes no results section at all.
		m_aasMatchingSpecs = null;
		wSearchBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "", CANCEL);
		invalidate();
	}
	
	/**
	 * Builds an edit icon that opens the spec tree page for this secondary spec in an 800 by 600
	 * popup.
	 */
	private String getIconForSpec(String sSpecId)
	{
		MessageBundle.Image icon = m_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON);
		String s = new StringBuffer().append("<a tabindex=0 onkeydown='keyboardClick(this)' onclick='openTrigoPopupWin(\"").
				append(Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_SPEC_TREE)).append("?doit=view&specid=")
				.append(escapeJs(sSpecId)).append("&spec_type=").append(SpecTypeEnum.SECONDARY_SPEC_ENUM.db)
				.append("\", 800, 600, 0, 0)' >").append(icon.toString(SpecTypeEnum.SECONDARY_SPEC_ENUM
						.toString(m_ctx), -1, -1, "absmiddle")).append("</a>").toString();
		return s;
	}
	
	/**
	 * Escapes the five HTML-special characters for text and attribute values; "a<b" becomes
	 * "a&lt;b". Null passes through as null.
	 */
	private static String escapeHtml(String s)
	{
		if(s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for(int i = 0; i < s.length(); ++i)
		{
			char c = s.charAt(i);
			switch(c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	private static String escapeJs(String s)
	{
		if(s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for(int i = 0; i < s.length(); ++i)
		{
			char c = s.charAt(i);
			if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
				sb.append(c);
			else
			{
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				// Pads the hex code to four digits; '-' is 2d, which becomes 002d.
				for(int k = hex.length(); k < 4; ++k)
					sb.append('0');
				sb.append(hex);
			}
		}
		return sb.toString();
	}
	
	/**
	 * A full clear also resets the spec type and the per-type map. A partial clear, used on type
	 * switches, keeps them.
	 */
	private void clear(boolean bFull)
	{
		if(bFull)
		{
			wSpecType.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, ITEM_CATEGORY_SPEC);
			// A null entry takes the else branch in _setProperty and replaces the per-type map
			// with an empty one.
			setProperty(PROPERTY_SELECTED_ENTRY, null);
		}
		runClearSearch();
		// Empty string deserializes to the list used as "nothing selected".
		setProperty(PROPERTY_SELECTEDSPECSIDS_STRING, "");
		wCreateBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "", CANCEL);
		wCheckChildren.setProperty(CheckBoxWidget.PROPERTY_CHECKED, false);
		wCheckCousins.setProperty(CheckBoxWidget.PROPERTY_CHECKED, false);
		// Back to the All Catalogs option.
		wCatalogs.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, "-3");
	}
}
