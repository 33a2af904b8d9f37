package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.PopupWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;

import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;

/**
 Represents a widget used to bulk add categories in a given container.
*/
public class CategoryBulkAddWidget extends BulkAddWidget {

	public static final String copyright = "Licensed Material - Property of Example , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static Logger logger = Logger.getLogger(CategoryBulkAddWidget.class.getName());

	/**
	 * An ICategoryTree container.
	 */
	public static final IWidget.IPropertyName PROPERTY_CONTAINER = new IWidget.PropertyName("container");
	public static final IWidget.IPropertyName PROPERTY_ENABLED = new IWidget.PropertyName("enabled");
	public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");
	public static final IWidget.IWidgetName WIDGET_WPOPUP = new IWidget.WidgetName("wPopup", "POP", "rendering/PopupWidget");
	public static final IWidget.IWidgetName WIDGET_WCATEGORYPICKER = new IWidget.WidgetName("wCategoryPicker", "CPK", "content/CategoryPickerWidget");

	private ICategoryTree m_ctr;
	private CategoryPickerWidget wCategoryPicker;
	private PopupWidget wPopup;
	private String m_sError = null;

	/*! 
	\brief Initializes the widget.
	*/
	protected void _init() throws Exception {
		// The picker is built and configured before super._init() because the popup built
		// afterwards takes the picker and its done button as content.
		this.wCategoryPicker = (CategoryPickerWidget) buildWidget(WIDGET_WCATEGORYPICKER);
		/* 
			We need to listen to the done property of the category picker (done means that we're done selecting categories and we might want to
			close the popup.
		 */
		this.wCategoryPicker.addAsyncListenerForProperty(this, IClosableWidget.PROPERTY_DONE);
		this.wCategoryPicker.setProperty(CategoryPickerWidget.PROPERTY_ALLOW_EMPTY_SELECTION, false);
		this.wCategoryPicker.setProperty(CategoryPickerWidget.PROPERTY_ALLOW_ROOT_SELECTION, true);
		// Init the parent
		super._init();

		this.wPopup = (PopupWidget) buildWidget(WIDGET_WPOPUP);
		this.wPopup.setContent(
			m_ctx.getMessage(ResourceList.CATEGORY_INFO_PICK_PARENT_CATEGORY).toString(), 
			this.wCategoryPicker,
			getWorkListActionWidget(), 
			(IActionWidget) this.wCategoryPicker.getSubWidget(CategoryPickerWidget.WIDGET_WDONE)
		);
		this.wPopup.setProperty(PopupWidget.PROPERTY_HEIGHT, "400");
		this.wPopup.setProperty(PopupWidget.PROPERTY_WIDTH, "600");
	
		// Keeps the container property in step with the work list holder's container, so the
		// picker tree and the entries being added refer to the same category tree.
		pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
	}

	protected void applyAction() throws Exception {
	}

	protected void _onchange(String sModifiedPath) throws Exception {
		IWidget.IPropertyName name = this.wCategoryPicker.computeRelativePath(sModifiedPath);
		if (name.equals(IClosableWidget.PROPERTY_DONE)) {
			WorkListHolder wWorkListHolder = getWorkListHolder();
			if (wWorkListHolder!=null &&  m_ctr!=null) {
				HashSet hsInvalidCategories = new HashSet();

				ArrayList alSelectedCategoriesIds = this.wCategoryPicker.getSelectedCategoriesIds();
				ArrayList alParentEntries = new ArrayList();
				// Keeps only selections that are not an ancestor of an already kept parent; with A
				// then B, where B is a descendant of A, both are kept, but with B then A, A is
				// rejected. The result depends on selection order.
				for (int j=0; j<alSelectedCategoriesIds.size(); j++) {
					boolean bAdd = true;
					// Assumes every selected id resolves in m_ctr; a null category here would fail
					// on hasDescendant.
					ICategory parentCategory = m_ctr.getCategory(Checks.checkCategoryId((String) alSelectedCategoriesIds.get(j)));
					for (int k=0; k<alParentEntries.size(); k++) {
						ICategory otherParentCategory = (ICategory)alParentEntries.get(k);
						if (parentCategory.hasDescendant(otherParentCategory.getId())) {
							bAdd = false;
							break;
						}
					}
					if (bAdd) {
						alParentEntries.add(parentCategory);
					} else {
						hsInvalidCategories.add(parentCategory);
					}
				}
				// An empty or non-numeric count box yields 0 through the default, and the kept
				// parents are passed even when the list is empty.
				wWorkListHolder.addNewEntries(this.wNbToAdd.getPropertyAsInt(TextBoxWidget.PROPERTY_VALUE, 0), alParentEntries);
				if (hsInvalidCategories.size()>0) {
					String sIntro = "";
					// Picks the plural message only when two or more selections were rejected.
					if (hsInvalidCategories.size()>1) {
						sIntro = m_ctx.getMessage(ResourceList.CATEGORY_ERROR_COULD_NOT_ADD_CATEGORIES).toString();					
					} else {
						sIntro = m_ctx.getMessage(ResourceList.CATEGORY_ERROR_COULD_NOT_ADD).toString();
					}
					// Stored rather than written now; _render shows it once and then clears it, so
					// the error appears on a single refresh only.
					this.m_sError = CategoryPickerButton.buildErrorMsgForInvalidCategories(m_ctx, sIntro, hsInvalidCategories);
					invalidate();
				}
			}
		} else {
			// Reached only when the change did not come from the picker's done property; the add
			// click is then passed up to the parent handler.
			name = this.wAdd.computeRelativePath(sModifiedPath);
			if (name.equals(IActionWidget.PROPERTY_CLICKED)) {
				/* 
					When add button is clicked, then clear the category picker to make sure the
					user will pick completely different categories.
				 */
				this.wCategoryPicker.clear();
				super._onchange(sModifiedPath);
			}
		}
	}

	/**
	 * Allows to set the following properties: PROPERTY_CONTAINER.
	 * @param pn	the property name
	 * @param oValue	the property value
	 * @param f	the flag to specify if the property can be modified in the widget or not.
	 */
	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {
		// The parent handles the property first; the container is then copied into the picker and
		// cached so _onchange can resolve selected ids.
		super._setProperty(pn, oValue, f);
		if (pn.equals(CategoryBulkAddWidget.PROPERTY_CONTAINER)) {
			this.wCategoryPicker.setProperty(CategoryPickerWidget.PROPERTY_CATEGORYTREE, oValue);
			m_ctr = (ICategoryTree) oValue;
		}
	}


	/*!
	\brief	Renders the content of the bulk add widget in an html table which is wrapped by a popup dialog.
	\param  w		the writer to render the content.
	*/
	protected void _render(Writer w) throws Exception {
		w.write("<table border=0 cellspacing=0 cellpadding=0>");
		w.write("<tr>");
		{
			w.write("<td>");
			this.wNbToAdd.render(w, this);
			w.write("</td>");
			w.write("<td>");
			w.write("&nbsp;");
			w.write("</td>");
			w.write("<td>");
			this.wPopup.render(w, this);
			w.write("</td>");
		}
		w.write("</tr>");
		w.write("</table>");
		if (this.m_sError!=null) {
			// Marked for refresh so the one-shot error span is replaced on the next render.
			w.write("<span refresh=true>");
			w.write(UtilBean.showError(m_ctx, this.m_sError));
			w.write("</span>");
			this.m_sError = null;
		}
	}

	protected String buildAlertMsgForInvalidWorkList() throws Exception {
		String sRet = super.buildAlertMsgForInvalidWorkList();
		if (sRet!=null) {
			// A rejected work list also cancels the popup, so it does not open over the alert.
			this.wPopup.setProperty(PopupWidget.PROPERTY_CANCEL_POPUP, true);
		}
		return sRet;
	}

}
