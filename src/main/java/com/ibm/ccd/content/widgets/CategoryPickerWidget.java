/*
 * Renders an HTML category picker for one category tree and turns client posts back into a
 * selection. The selection and focus travel as "|"-separated ID strings in two hidden inputs.
 * _setProperty parses those strings into the lists that rendering and the Done button state read.
 * _onchange sends clicks on the search, clear-search and done buttons to runSearch, runClearSearch
 * and runDone, and each of these invalidates the widget so it is redrawn. Setting a tree resets
 * search, selection, focus and entry, and _render writes nothing while no tree is set.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;
import com.ibm.ccd.rendering.widgets.TextButtonWidget;

import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.QueryExec;
import common.error.AustinException;
import common.jspTools.CategoryTreeView;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.Const;
import common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Provides ability to browse a CategoryTree
 */
public class CategoryPickerWidget extends AbstractWidget implements IClosableWidget {
	public final static String copyright =
	"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "+
	"Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger( CategoryPickerWidget.class.getName() );

	public final static IPropertyName PROPERTY_CATEGORYTREE = new PropertyName("categoryTree");
	public final static IPropertyName PROPERTY_SELECTEDCATEGORIESIDS_STRING = new PropertyName("selectedCategoriesIdsString");
	public final static IPropertyName PROPERTY_FOCUSCATEGORYIDS_STRING = new PropertyName("focusCategoriesIdsString");
	/**
	 * Takes an IItem or an ICategory; any other non-null value, with a tree set, ends up clearing
	 * the selection, because the derived category list stays empty.
	 */
	public final static IPropertyName PROPERTY_SELECTED_ENTRY = new PropertyName("entry");
	public final static IPropertyName PROPERTY_ALLOW_EMPTY_SELECTION = new PropertyName("bAllowEmptySelection");
	public final static IPropertyName PROPERTY_ALLOW_ROOT_SELECTION = new PropertyName("bAllowRootSelection");

	//
	// Subwidgets
	// 
	public final static IWidgetName WIDGET_WSEARCHBOX = new WidgetName("wSearchBox", "SRB", "rendering/TextBoxWidget");
	public final static IWidgetName WIDGET_WCLEARSEARCH = new WidgetName("wClearSearch", "CSR", "rendering/TextButtonWidget");
	public final static IWidgetName WIDGET_WSEARCH = new WidgetName("wSearch", "SRC", "rendering/TextButtonWidget");
	public final static IWidgetName WIDGET_WDONE = new WidgetName("wDone", "DON", "rendering/TextButtonWidget");
	public final static IWidgetName WIDGET_WCANCEL = new WidgetName("wCancel", "CAN", "rendering/TextButtonWidget");
	/**
	 * The select button has no click listener here; its client-side function copies the checked
	 * boxes into the selected list before posting, so the new selection arrives through the hidden
	 * selected-IDs input.
	 */
	public final static IWidgetName WIDGET_WSELECT = new WidgetName("wSelect", "SEL", "rendering/TextButtonWidget");
	
	private TextBoxWidget wSearchBox;
	private TextButtonWidget wSearch;
	private TextButtonWidget wSelect;
	private TextButtonWidget wDone;
	private TextButtonWidget wClearSearch;
	private TextButtonWidget wCancel;

	/**
	 * Span IDs are passed through computeAbsolutePath when written, so each picker instance gets
	 * its own element IDs.
	 */
	private final static String SEARCH_BOX_SPAN = "search_box_span";
	private final static String SEARCH_RESULTS_SPAN = "search_results_span";
	private final static String SELECTED_CATEGORIES_SPAN = "selected_categories_span";
	private final static String DONE_CANCEL_SPAN = "done_cancel_span";
	private final static String TREE_SPAN = "tree_span";

	/**
	 * Name shared by every search-result checkbox of this instance; renderDrillDown passes it to
	 * the client script so the script can find the checked boxes.
	 */
	private final String CHECKBOX_ELT_NAME = "checkBox_" + this.hashCode();

	//
	// Properties
	//
	private ICategoryTree m_ctr;

	private String m_sSelectedCategoriesIds = ""; // String which will arrive from client
									// Used to keep a String of the IDs of the selected categories
									// This String will be parsed and pushed into m_alSelectedCategoriesIds
									// before being rendered back again client-side.
	private String m_sFocusCategoriesIds;
	/**
	 * Holds IDs as Strings and is replaced on each parse of the selection string; the render
	 * methods and enableDisableDone call size() on it, so it must be set before they run, which
	 * the clear() call in _init does.
	 */
	private ArrayList m_alSelectedCategoriesIds;
	/**
	 * An empty focus list makes the drill-down open at the root category.
	 */
	private ArrayList m_alFocusCategoriesIds;

	/**
	 * List of IDs of categories that match a search pattern
	 */
	private ArrayList m_alMatchedCategoriesIds = null;

	/**
	 * Signal when the user is done with selection
	 */
	private int m_nDone = 0;

	/**
	 * Each reset goes through setProperty, so the selection and focus lists are reparsed and the
	 * Done state recomputed; a null entry matches no branch in _setProperty and changes nothing
	 * else.
	 */
	public void clear() {
		runClearSearch();
		setProperty(PROPERTY_SELECTEDCATEGORIESIDS_STRING, "");
		setProperty(PROPERTY_FOCUSCATEGORYIDS_STRING, "");
		setProperty(PROPERTY_SELECTED_ENTRY, null);
	}

	/**
	 * Returns the field itself; a later selection string replaces the list rather than changing
	 * it.
	 */
	public ArrayList getSelectedCategoriesIds() {
		return m_alSelectedCategoriesIds;
	}

	/**
	 * Order matters: the Enter-key script needs wSearch's button ID, and clear() needs wSearchBox
	 * (runClearSearch) and wDone (enableDisableDone) to exist already.
	 */
	protected void _init() throws Exception {
		// search box
		wSearchBox = (TextBoxWidget) buildWidget(WIDGET_WSEARCHBOX);

		// clear search button
		wClearSearch = (TextButtonWidget) buildWidget(WIDGET_WCLEARSEARCH);
		wClearSearch.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLEAR_SEARCH).toString());
		wClearSearch.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

		// search button
		wSearch = (TextButtonWidget) buildWidget(WIDGET_WSEARCH);
		wSearch.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.GENERAL_INFO_SEARCH).toString());
		wSearch.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
		// Key code 13 is Enter, so pressing it in the box fires the search button's click handler.
		wSearchBox.setProperty(
			TextBoxWidget.PROPERTY_ONKEYUP,
			" if (window.event.keyCode==13) { document.getElementById('" + wSearch.getButtonId() + "').onclick() }");

		// done button
		wDone = (TextButtonWidget) buildWidget(WIDGET_WDONE);
		wDone.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_DONE).toString());
		wDone.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

		// cancel button
		wCancel = (TextButtonWidget) buildWidget(WIDGET_WCANCEL);
		wCancel.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANCEL).toString());
		wCancel.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

		// select button
		wSelect = (TextButtonWidget) buildWidget(WIDGET_WSELECT);
		wSelect.setProperty(
			TextButtonWidget.PROPERTY_ONCLICK_JS_BEFORE_POST,
			"getFunctionByName(\"addCheckedCategoriesToSelectedList\")()");
		wSelect.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT).toString());

		// init
		clear();
		// Runs clear() again through _setProperty and leaves m_ctr null, so nothing renders until
		// a real tree is set.
		setProperty(PROPERTY_CATEGORYTREE, null);
		setProperty(PROPERTY_ALLOW_EMPTY_SELECTION, false);
		setProperty(PROPERTY_ALLOW_ROOT_SELECTION, false);
		// The done value starts as the counter's text, "0"; runDone raises it on each click.
		setProperty(IClosableWidget.PROPERTY_DONE, "" + m_nDone, IWidget.CANCEL);
		// After the post, the client closes the picker window.
		setProperty(IClosableWidget.PROPERTY_JS_AFTER_POST, "window.close()");
	}

	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
		// IDs from a previous tree have no meaning in the new one, so the selection, focus, search
		// and entry are all reset.
		if (pn.equals(PROPERTY_CATEGORYTREE)) {
			m_ctr = (ICategoryTree) oValue;
			clear();
			invalidate();
		} else if (pn.equals(PROPERTY_SELECTEDCATEGORIESIDS_STRING)) {
			m_sSelectedCategoriesIds = extractString(oValue);
			m_alSelectedCategoriesIds = StringUtils.deserialize(m_sSelectedCategoriesIds, "|");
			// Done is enabled when at least one category is selected, or when an empty selection
			// is allowed.
			enableDisableDone();
			invalidate();
		} else if (pn.equals(PROPERTY_ALLOW_EMPTY_SELECTION)) {
			// Toggling the empty-selection rule only changes whether Done is enabled.
			enableDisableDone();
		} else if (pn.equals(PROPERTY_FOCUSCATEGORYIDS_STRING)) {
			m_sFocusCategoriesIds = extractString(oValue);
			m_alFocusCategoriesIds = StringUtils.deserialize(m_sFocusCategoriesIds, "|");
			invalidate();
		} else if (pn.equals(PROPERTY_SELECTED_ENTRY) && (oValue != null) && (m_ctr != null)) {
			// the selected entry or category changed;
			// find the entry or category and
			// actualize m_alSelectedCategoriesIds
			
			ArrayList alCategories = new ArrayList();

			// For an item, the selection becomes the item's categories in this picker's tree.
			if (oValue instanceof IItem) {
				IItem so = ((IItem) oValue);
				int nCategoryTreeId = m_ctr.getId();
				alCategories = so.getCategoriesForCategoryTreeId(nCategoryTreeId);
			} else if (oValue instanceof ICategory) {
				ICategory category = (ICategory) oValue;
				// A category in this tree selects its parents; a category from another tree
				// selects the categories mapped to it in this tree.
				if (category.getCategoryTree().getId() == m_ctr.getId()) {
					alCategories.addAll(category.getParents().values());
				} else {
					alCategories = category.getMappedCategoriesForCategoryTreeId(m_ctr.getId());
				}
			}

			String sSelectedCategoriesIds = "";
			// Builds the same format the hidden input posts back; for example, categories with IDs
			// 12 and 40 give "12|40".
			for (int i=0; i<alCategories.size(); i++) {
				sSelectedCategoriesIds += (i>0 ? "|" : "") 
					+ ((ICategory)alCategories.get(i)).getId();
			}

			// Goes back through setProperty so parsing, the Done state and invalidation all happen
			// in the string branch.
			setProperty(PROPERTY_SELECTEDCATEGORIESIDS_STRING, sSelectedCategoriesIds);
		}
	}

	/**
	 * Asks each button in turn whether the changed path is its clicked property; the first match
	 * runs its action, and any other path is ignored.
	 */
	protected void _onchange(String sModifiedPath) throws Exception {
		IPropertyName pn = wSearch.computeRelativePath(sModifiedPath);
		if (pn.equals(IActionWidget.PROPERTY_CLICKED)) {
			runSearch();
		} else {
			pn = wClearSearch.computeRelativePath(sModifiedPath);
			if (pn.equals(IActionWidget.PROPERTY_CLICKED)) {
				runClearSearch();
			} else {
				pn = wDone.computeRelativePath(sModifiedPath);
				if (pn.equals(IActionWidget.PROPERTY_CLICKED)) {
					runDone();
				}
			}
		}
	}

	protected void _renderForType(Writer out) throws Exception {
		out.write("<span refresh=true>");
		out.write("<script src=\"/js/includefiles/ccd_content/categorypicker_js_include.jsp\"></script>");
		out.write("<script src=\"/js/tree.js\"></script>");
		out.write("<script src=\"/ccd_content/categorypicker.js\"></script>");
		out.write("</span>");
	}

	protected void _render(Writer out) throws Exception {

		// Without a tree there is nothing to browse, so no output is written.
		if (null == m_ctr) {
			return;
		}

		// Sections appear in this order: selected list, search box, results, tree, done button.
		_renderForType(out); // render major javascript
		renderSelectedCategories(out);
		renderSearchBox(out);
		renderSearchResults(out);
		renderDrillDown(out);
		renderDoneCancel(out);

		// used to transmit the selected and focused category ids
		out.write("<input type=hidden name='"
			+ computeAbsolutePath(PROPERTY_SELECTEDCATEGORIESIDS_STRING)
			+ "' value='"
			+ escapeAttribute(m_sSelectedCategoriesIds)
			+ "' >");
		// Client script reads and writes these fields under the names given in renderDrillDown,
		// and their values return through _setProperty on the next post; escapeAttribute keeps a
		// quote in the value from ending the single-quoted attribute.
		out.write("<input type=hidden name='"
			+ computeAbsolutePath(PROPERTY_FOCUSCATEGORYIDS_STRING)
			+ "' value='"
			+ escapeAttribute(m_sFocusCategoriesIds)
			+ "' >");
	}

	/**
	 * Render the search box and search button
	 */
	private void renderSearchBox(Writer out) throws Exception {
		out.write("<span id='" + computeAbsolutePath(SEARCH_BOX_SPAN) + "'>");
		out.write(
			m_ctx.getGUIContext().getLook().startParagraph(
				m_rend.getSubMenu(),
				m_ctx.getMessage(ResourceList.GENERAL_INFO_SEARCH).toString(),
				-1));
		out.write("<table cellspacing=0 cellpadding=0 border=0>");
		out.write("<tr>");
		out.write("<td>");
		out.write(m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_FOR_PRIMARY_KEY_VALUE).toString());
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

	/**
	 * Render the result of a search
	 */
	private void renderSearchResults(Writer out) throws Exception {
		// Display paths for both result rows and selected rows are built in the entry display
		// locale of the tree's context.
		Locale loc = UtilBean.getEntryDisplayLocale(m_ctr.getContext());

		out.write("<span id='" + computeAbsolutePath(SEARCH_RESULTS_SPAN) + "'>");
		// Null means no search since the last clear, and the section stays empty; an empty list
		// means a search found nothing, which shows the no-results message.
		if (m_alMatchedCategoriesIds != null) {
			int cMatchedCategories = m_alMatchedCategoriesIds.size();

			if (cMatchedCategories == 0) {
				out.write(
					m_ctx.getGUIContext().getLook().startParagraph(
						m_rend.getSubMenu(),
						m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_RESULTS).toString(),
						-1));
				out.write(m_ctx.getMessage(ResourceList.SEARCH_INFO_NO_SEARCH_RESULTS_FOUND).toString());
				out.write(m_ctx.getGUIContext().getLook().endParagraph());
			} else {
				String[] columnSizes = { "5%", "95%" };
				TableBean tblMatchedCategories =
					new TableBean(
						null,
						m_ctx,
						m_rend.getSubMenu(),
						null,
						0,
						null,
						columnSizes,
						"width=100%");

				for (int i = 0; i < cMatchedCategories; i++) {
					// Matched IDs are stored as Strings and converted back to int through
					// Checks.checkCategoryId.
					int catId = Checks.checkCategoryId((String) m_alMatchedCategoriesIds.get(i));

					String sCategoryPath = displayCategory(catId, loc);
					// Pre-ticks categories already selected; contains compares Strings, so the ID
					// text must match the form "" + catId.
					boolean bChecked = m_alSelectedCategoriesIds.contains("" + catId);
					String sCheckBox =
						"<input name=\""
							+ CHECKBOX_ELT_NAME
							+ "\" type=checkbox value=\""
							+ catId
							+ "\""
							+ (bChecked ? " checked" : "")
							+ ">";
					// only display non empty categories
					if (!"".equals(sCategoryPath)) {
						// Rows whose category has no display path are skipped, but the header
						// count below still includes them.
						tblMatchedCategories.addRow(new String[] { sCheckBox, sCategoryPath });
					}
				}

				out.write(
					m_ctx.getGUIContext().getLook().startParagraph(
						m_rend.getSubMenu(),
						m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_RESULT_MATCHES,
						 			new Object[] {"" + cMatchedCategories}).toString(),
						-1));

				// Allows 26 pixels per row, capped at 105: for example, 3 matches give 78, while 5
				// matches would give 130 and are capped at 105.
				out.write(
					"<div id=\"categoryPickerSearchResults\" style='height="
						+ Math.min(cMatchedCategories * 26, 105)
						+ "; overflow=auto'>");
				out.write(tblMatchedCategories.displayTable());
				out.write("</div>");
				// The select and clear-search buttons appear only when the search found something.
				wSelect.render(out, this);
				wClearSearch.render(out, this);
				out.write(m_ctx.getGUIContext().getLook().endParagraph());
			}
		}
		out.write("</span>");
	}

	/**
	 * Render the drill down tree 
	 */
	private void renderDrillDown(Writer out) throws Exception {
		// Publishes the element names of the two hidden inputs and the checkbox group under global
		// names the client script looks up.
		out.write("<span refresh=true>");
		out.write("<script>");
		out.write("setObjectByName(\"g_selectedCatIdsEltName\", \""
			+ computeAbsolutePath(PROPERTY_SELECTEDCATEGORIESIDS_STRING)
			+ "\");");
		out.write("setObjectByName(\"g_focusCatIdsEltName\", \""
			+ computeAbsolutePath(PROPERTY_FOCUSCATEGORYIDS_STRING)
			+ "\");");
		out.write("setObjectByName(\"g_catCheckBoxEltName\", \"" + CHECKBOX_ELT_NAME + "\");");
		out.write("</script>");
		out.write("</span>");

		out.write(
			m_ctx.getGUIContext().getLook().startParagraph(
				m_rend.getSubMenu(),
				m_ctx.getMessage(ResourceList.CATEGORY_INFO_SELECT_A_CATEGORY).toString(),
				-1));
		out.write("<span refresh=true id='" + computeAbsolutePath(TREE_SPAN) + "'></span>");
		out.write("<script>");
		// The drill-down opens at the focused categories, or at the root category when no focus is
		// set.
		out.write(
			CategoryTreeView.displayDrillDown(
				m_ctx,
				m_ctr,
				m_alFocusCategoriesIds.size() == 0
					? new String[] { "" + m_ctr.getRootCategory().getId()}
					: (String[]) m_alFocusCategoriesIds.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY)));
		// Whether the root node can be picked follows the allow-root-selection property.
		out.write("cnroot.isSelectable = " + getPropertyAsBoolean(PROPERTY_ALLOW_ROOT_SELECTION) + ";");
		out.write("document.write(\"<table cellspacing=0 cellpadding=0 border=0>\");");
		out.write("document.write(displayDrillDownNode(cnroot, \"\", true, true));");
		out.write("document.write(\"</table>\");");
		out.write("</script>");
		out.write(m_ctx.getGUIContext().getLook().endParagraph());
	}

	/**
	 * Render the list of selected categories
	 */
	private void renderSelectedCategories(Writer out) throws Exception {
		Locale loc = UtilBean.getEntryDisplayLocale(m_ctr.getContext());

		out.write("<span id='" + computeAbsolutePath(SELECTED_CATEGORIES_SPAN) + "'>");
		// The selected-categories section is written only when at least one ID is selected.
		if (m_alSelectedCategoriesIds.size() > 0) {
			int cSelectedCategories = m_alSelectedCategoriesIds.size();
			String[] columnSizes = { "95%", "5%" };
			TableBean tblSelectedCategories =
				new TableBean(
					null,
					m_ctx,
					m_rend.getSubMenu(),
					null,
					0,
					null,
					columnSizes,
					"width=100%");

			for (int i = 0; i < cSelectedCategories; i++) {
				int catId = Checks.checkCategoryId((String) m_alSelectedCategoriesIds.get(i));

				String sCategoryPath = displayCategory(catId, loc);
				// Each delete button removes its ID from the client-side list and submits, so the
				// removal arrives as a new selection string.
				String sDeleteButton =
					UtilBean.getSubmitButtonJS(
						m_ctx,
						m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON),
						"onClick='getFunctionByName(\"deleteCategoryFromSelectedList\")(\""
							+ catId
							+ "\"); submitForm(); return false;'",
						true,
						null);
				// only display non empty categories
				if (!"".equals(sCategoryPath)) {
					tblSelectedCategories.addRow(new String[] { sCategoryPath, sDeleteButton });
				}
			}

			out.write(
				m_ctx.getGUIContext().getLook().startParagraph(
					m_rend.getSubMenu(),
					m_ctx.getMessage(ResourceList.CATEGORY_INFO_SELECTED_CATEGORIES).toString(),
					-1));

			// Allows 28 pixels per row, capped at 105: 2 selections give 56, while 4 would give
			// 112 and are capped at 105.
			out.write(
				"<div id=\"categoryPickerSelectedCategories\" style='height="
					+ Math.min(cSelectedCategories * 28, 105)
					+ "; overflow=auto'>");
			out.write(tblSelectedCategories.displayTable());
			out.write("</div>");
			out.write(m_ctx.getGUIContext().getLook().endParagraph());

		}
		out.write("</span>");
	}

	/**
	 * Render the done button
	 */
	private void renderDoneCancel(Writer out) throws Exception {
		out.write("<span id='" + computeAbsolutePath(DONE_CANCEL_SPAN) + "'>");
		out.write("<table border=0 cellspacing=1 cellpadding=1>");
		out.write("<tr>");
		out.write("<td align=right>");
		wDone.render(out, this);
		out.write("</td>");
		out.write("</tr>");
		out.write("</table>");
		out.write("</span>");
	}

	/**
	 * Done! Inform listeners
	 */
	private void runDone() {
		// Raising the counter gives PROPERTY_DONE a new value on each click, so repeated clicks
		// still count as a change.
		setProperty(IClosableWidget.PROPERTY_DONE, ++m_nDone);
		invalidate();
	}

	/**
	 * Clear the search results box
	 */
	private void runClearSearch() {
		// Null hides the results section; the search text is emptied as well.
		m_alMatchedCategoriesIds = null;
		wSearchBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "", IWidget.CANCEL);
		invalidate();
	}

	/**
	 * Search for the inputted string and display search results
	 */
	private void runSearch() throws AustinException {
		// Replaces any earlier results; the text is matched in upper case against display names in
		// the tree's version.
		String sSearchName = wSearchBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE);

		m_alMatchedCategoriesIds = new ArrayList();

		int[] res = null;

		// Escaping runs before '*' becomes '%', so only the user's '*' acts as a wildcard; for
		// example, "shoe*" searches for names starting with "shoe".
		sSearchName = StringUtils.escapeSqlLike(sSearchName);
		sSearchName = StringUtils.replaceString(sSearchName, "*", "%");

		boolean allowRootSelection = getPropertyAsBoolean(PROPERTY_ALLOW_ROOT_SELECTION);
		int rootCategoryId = m_ctr.getRootCategory().getId();

		IQuery query =
			QueryExec.getCategoryIdByDisplayNameQ(
				m_ctx,
				m_ctr.getId(),
				StringUtils.toSqlUpperCase(sSearchName),
				m_ctr.getVersionId(), m_ctr.getVersionId());

		int[] res1 = (int[]) query.execute(Int1DProcessor.inst());
		for (int i = 0; i < res1.length; i++) {
			int catId = res1[i];
			// The root category is left out of the results unless root selection is allowed.
			if (allowRootSelection || catId != rootCategoryId) {
				m_alMatchedCategoriesIds.add("" + catId);
			}
		}

		invalidate();
	}

	/**
	 * A category can have several display paths; each becomes a map element titled with its raw
	 * path, followed by a line break. With no paths the result is an empty string, which callers
	 * use to skip the row.
	 */
	private String displayCategory(int catId, Locale loc) throws AustinException {
		List fullPaths =
			m_ctr
				.getDisplayPathsForCategory(
					catId,
					m_ctr.getVersionId(),
					m_ctx.getCategoryDisplayPathDelimiter(),
					"/",
					"/");

		StringBuffer fullpath = new StringBuffer();
		for (Iterator iterator = fullPaths.iterator(); iterator.hasNext();) {
			String[] tuple = (String[]) iterator.next();
			String displayPath = tuple[0];
			String rawPath = tuple[1];
			fullpath.append(
				"<map title='"
					+ rawPath
					+ "'>"
					+ displayPath
					+ "</map> </br>");
		}
		return fullpath.toString();
	}

	/**
	 * String.valueOf turns null into "null"; each of the five listed characters becomes an entity,
	 * so "a'b" gives "a&#39;b".
	 */
	private static String escapeAttribute(Object value) {
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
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

	/**
	 * Needs both wDone and the selected list to be set, so it only runs after _init has built the
	 * buttons.
	 */
	private void enableDisableDone() {
		wDone.setProperty(
			IActionWidget.PROPERTY_ENABLED,
			m_alSelectedCategoriesIds.size() > 0
				|| getPropertyAsBoolean(PROPERTY_ALLOW_EMPTY_SELECTION));
	}
}
