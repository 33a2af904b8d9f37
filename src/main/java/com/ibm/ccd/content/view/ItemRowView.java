/*
 * Renders items as rows of a TableBean for item list and bulk-edit screens. The constructor fixes
 * the number of cells per row: one per attribute, plus one each for a bulk-edit row number, a
 * selection checkbox and an action-button cell. addRow fills those cells in that order, taking
 * attribute cells from ItemNodeView and putting view, edit or diff buttons in the last cell. Row 0
 * is treated as the bulk-modify row, showing a select-all box and no row number.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;

import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.ButtonList;
import common.util.StringUtils;
import common.web.webactions.gen.ModifyItemWA;
import common.web.webactions.gen.ModifyItemsInDataEntryScreenWA;
import common.web.webactions.gen.ViewItemDiffsWA;
import common.web.webactions.gen.ViewItemWA;
import common.web.webobjects.Form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * ItemRowView in the Mediator classes for displaying an Item or a Row of Items.
 * To use this:<br>
 * Instantiate it, call additional set* functions, and call addRow
 * <br><b>ItemRowView irv = new ItemRowView(request, ctgView, ctx, alAttribs, table, m_bCanEditItems, m_bCanViewItems,  m_bShowCheckBoxes, m_bBulkEdit,  bClone, false, m_bShowViewDiffsButton, m_versionId2,  form, ctgView.getCategory(), ctr);
 * irv.setSelectionMemberPrivileges(privs); // this would only be called on the ItemListView
 * for (int i = 0; i < rootItem.getChildCount(); i++)
 * {
 *   irv.addRow(rootItem.getChildItemAt(i),i);
 * }
 * return table;</b>
 */
public class ItemRowView
{
	public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Corp.";
	private static Logger logger = Logger.getLogger(ItemRowView.class.getName());

	/** An arraylist of attribute definitions to be displayed in the row */
	ArrayList m_alAttribs;
	ICtgView m_ctgView;
	TableBean m_table;
	boolean m_bCanEditItems;
	boolean m_bShowEditButton;
	boolean m_bShowViewButton;
	boolean m_bBulkEdit;
	boolean m_bShowCheckBox;
	boolean m_bClone;
	boolean m_bAdd;
	AustinContext m_ctx;
	HttpServletRequest m_request;
	StringBuffer m_sbJSCheck = new StringBuffer(5000);
	StringBuffer m_sbFormHidden = new StringBuffer(5000);
	boolean m_bShowViewDiffsButton;
	int m_versionId2;
	private Form m_form;
	private ICategory m_category;
	private ICategoryTree m_categoryTree;

	/**
	 * Derives the category tree from the category, or passes null when there is no category.
	 */
	public ItemRowView(HttpServletRequest request, ICtgView ctgView, AustinContext ctx, ArrayList alAttribs,
	TableBean table, boolean bCanEditItems, boolean bCanViewItems, boolean bShowCheckBox, boolean bBulkEdit, boolean bClone,
	boolean bAdd, boolean bShowViewDiffsButton, int versionId2, Form form, ICategory category)
	{
		this(request, ctgView, ctx, alAttribs, table, bCanEditItems, bCanViewItems, bShowCheckBox, bBulkEdit, bClone
		, bAdd, bShowViewDiffsButton, versionId2, form, category, (category != null) ? category.getCategoryTree() : null);
	}

	/**
	 * Edit rights also decide whether edit buttons are shown. Worked example: four attributes with
	 * view rights, checkboxes and bulk edit give 4 + 1 + 1 + 1 = 7 cells per row.
	 */
	public ItemRowView(HttpServletRequest request, ICtgView ctgView, AustinContext ctx, ArrayList alAttribs,
	TableBean table, boolean bCanEditItems, boolean bCanViewItems, boolean bShowCheckBox, boolean bBulkEdit, boolean bClone,
	boolean bAdd, boolean bShowViewDiffsButton, int versionId2, Form form, ICategory category, ICategoryTree categoryTree)
	{
		m_ctx = ctx;
		m_ctgView = ctgView;
		m_bShowCheckBox = bShowCheckBox;
		m_bShowEditButton = bCanEditItems;
		m_bCanEditItems = bCanEditItems;
		m_bShowViewButton = bCanViewItems;
		m_bBulkEdit = bBulkEdit;
		m_table = table;
		m_alAttribs = alAttribs;
		m_request = request;
		m_bClone = bClone;
		m_bAdd = bAdd;
		m_bShowViewDiffsButton = bShowViewDiffsButton;
		m_versionId2 = versionId2;
		m_form = form;
		m_iColSize = m_alAttribs.size();
		if (m_bShowEditButton || m_bShowViewButton || m_bShowViewDiffsButton) m_iColSize++;
		if (m_bShowCheckBox) m_iColSize++;
		if (m_bBulkEdit) m_iColSize++;
		
		m_category = category;
		m_categoryTree = categoryTree;
	}

	public void setSelectionMemberPrivileges(HashMap privs)
	{
		m_hmSMPrivs = privs;
	}

	/**
	* Bulk Modify Row This Row
	* will always display the bulk modify item. See method addRow();
	*/
	public void displayBulkModifyRow(IItem item) throws AustinException
	{
		// Index 0 is left unset, so the first cell stays empty; the optional select-all box and
		// the bulk cells from ItemNodeView follow it.
		ItemNodeView inv = new ItemNodeView(m_ctx, null, item , "0", m_ctgView, m_form);
		int iColumn = 1;
		String[] cols = new String[m_iColSize];

		if (m_bShowCheckBox)
			cols[iColumn++] = UtilBean.getAllCheckBox(m_ctx.getMessage(ResourceList.GENERAL_INFO_ALL).toString(), "itm_chkbox");

		String[] inv_res = inv.displayBulkRow(m_bClone, m_alAttribs);

		for (int z = 0; z < inv_res.length; z++)
		{
			cols[iColumn++] = inv_res[z];
		}
		m_table.addRow(cols);
	}
	private HashMap m_hmSMPrivs;
	/**
	 * Cells per row, set by the constructor; every cols array has this length.
	 */
	int m_iColSize;

	/**
	 * If this is a bulk modify row, the first row rendered will be the bulk modify row.
	 *
	 * @param item
	 * @param iRowNo  this is the number of rows in including the bulk/multi row.
	 * @throws common.error.AustinException
	 */
	public void addRow(IItem item, int iRowNo) throws AustinException
	{
		if (null == item) return;
		int catId;
		// With no category or tree, -3 is used as the id and handed to ItemNodeView and to the
		// modify actions.
		if(m_category != null)
			catId = m_category.getId();
		else
			catId = -3;
		int ctrId;
		if(m_categoryTree != null)
			ctrId = m_categoryTree.getId();
		else
			ctrId = -3;
		logger.debug("ItemRowView, catId="+catId+", ctrId="+ctrId);

		ItemNodeView inv = new ItemNodeView(m_ctx, null, item, iRowNo + "", m_ctgView, m_form, ctrId, catId);
		boolean hasError = (m_request != null && m_request.getAttribute("error_item_indexs") != null) ? true:false;
		inv.setHasError(hasError);

		int iColumn = 0;

		String[] cols = new String[m_iColSize];

		boolean bBulkModifyRow = (0 == iRowNo);

		if (m_bBulkEdit)
		{
			// The error Set holds Integer indexes compared with iRowNo - 1, so row 3 gets the
			// failure icon when the set contains 2, since row 0 is the bulk row.
			if(hasError && ((Set)m_request.getAttribute("error_item_indexs")).contains(new Integer(iRowNo-1))){
				cols[iColumn++] = iRowNo + "<image border=\"0\" src=\"/images/rendering/state_validation_failed.gif\">";
			} else {
				cols[iColumn++] = iRowNo + "";
			}
		}
		if (m_bShowCheckBox)
		{
			// Wrapping both the id and the parameter in pipes matches whole ids only: item 12 is
			// checked for "5|12" but not for "5|123". Checkboxes need a non-null request here.
			boolean isChecked = StringUtils.checkString("|" + m_request.getParameter("pipe_delim_item_ids") + "|", "").indexOf("|" + item.getId() + "|") != -1;

			cols[iColumn++] = "<input type='checkbox' name='itm_chkbox' "
				+ "onClick='check_all_checkboxes_state(this.form.all_itm_chkbox,this.form.itm_chkbox)' value='" + item.getId() + "' "
				+ (isChecked ? " checked " : " ") + ">";
			if (bBulkModifyRow)
				cols[iColumn - 1] = UtilBean.getAllCheckBox("All", "itm_chkbox");
		}
		// The bulk row shows no row number; that cell sits one step further back when a checkbox
		// cell was added after it.
		if (m_bBulkEdit && bBulkModifyRow)
		{
			if (m_bShowCheckBox)
				cols[iColumn - 2] = "";
			else
				cols[iColumn - 1] = "";
		}
		String[] inv_res = inv.displayBulkItem(m_bClone, m_bBulkEdit, m_alAttribs, false, m_bAdd);

		boolean bCanViewItem = true;
		if (bCanViewItem)
		{
			for (int z = 0; z < inv_res.length; z++)
			{
				// Cells past the row width are dropped, and the last cell may still be overwritten
				// by the buttons below.
				if (iColumn < cols.length)
					cols[iColumn++] = inv_res[z];
			}

			ButtonList blEditView = new ButtonList();

			// A view button appears only when the user may view but not edit.
			if (m_bShowViewButton && !m_bShowEditButton)
				blEditView.addButton(new ViewItemWA(m_ctx, item.getCatalogId(), item.getId(), item.getVersionId(), "true").getSubmit(true));

			// Edit buttons appear only for the latest version; lookup catalogs open the
			// single-item modify action, while other catalogs open the data entry screen.
			if (item.isLatest() && m_bShowEditButton)
			{
				if(!item.getCatalog().isLkp()){//if its not a lkp catalog 
					blEditView.addButton(new ModifyItemsInDataEntryScreenWA(m_ctx, item.getCatalogId(), item.getId() + "", item.getVersionId(), ctrId, catId, "false").getSubmit(true));
				}else{
					blEditView.addButton(new ModifyItemWA(m_ctx, item.getCatalogId(), item.getId(), item.getVersionId(), ctrId, 0).getSubmit(true));	
				}
				
			}

			if (m_bShowViewDiffsButton)
				blEditView.addButton(new ViewItemDiffsWA(m_ctx, item.getCatalogId(), item.getId(), item.getVersionId(), m_versionId2).getSubmit(true));
			int lastLocation = cols.length - 1;
			// This mirrors the constructor's button column, except that edit rights on a
			// non-latest item alone leave the last cell as the attribute loop left it.
			if(m_bShowViewButton || (m_bShowEditButton && item.isLatest()) || m_bShowViewDiffsButton)
			cols[lastLocation] = "<center>" + blEditView.toString() + "</center>";
		}
		else
		{
			for (int z = 0; z < inv_res.length; z++)
			{
				if (iColumn < cols.length)
					cols[iColumn++] = "-";
			}
		}

		m_table.addRow(cols);
	}

}
