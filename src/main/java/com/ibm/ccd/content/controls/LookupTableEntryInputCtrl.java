/*
 * Makes the input for a lookup table entry: a drop-down when the number of entries is below
 * MAX_ENTRIES, and a text box otherwise. Both kinds override toString to wrap the control in a
 * one-row table. The static toString then appends a link to that table, which opens the lookup
 * table popup page with the control's current value. The popup link needs a form on the control,
 * so every control gets a Form before it is returned.
 */
package com.ibm.ccd.content.controls;

import common.context.AustinContext;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.Configuration;
import common.util.Const;
import common.util.StringUtils;
import common.web.webobjects.Form;
import common.web.webobjects.controls.InputCtrl;
import common.web.webobjects.controls.SelectInputCtrl;
import common.web.webobjects.controls.TextInputCtrl;

public class LookupTableEntryInputCtrl {

	public static final String copyright =
			"Licensed Material - Property of IBM , 5724-I68. " +
			"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
			"US Government Users Restricted Rights - " +
			"Use, duplication or disclosure restricted by GSA ADP Schedule " +
			"Contract with IBM Corp.";

	/**
	 * If number of distinct lookup attr values is less than MAX_ENTRIES then
	 * a drop down is used; otherwise a text box is used.
	 */
	private static int MAX_ENTRIES = Integer.parseInt(StringUtils.checkString(
			Configuration.getValue("max_lookup_dropdown"), "50"));

	public static InputCtrl newCtrl(
			AustinContext ctx,
			String lkpTableName,
			String formName,
			String name,
			String[] values,
			boolean noneOptionIncluded) {
		// A null values array counts as zero entries and is replaced by the empty array, so the
		// select never receives null.
		int size = values != null? values.length : 0;
		values = values == null? Const.JAVA_LANG_STRING_EMPTY_ARRAY : values;
		return newCtrl(ctx, lkpTableName, formName, name, size, values, noneOptionIncluded);
	}

	public static InputCtrl newCtrl(
			AustinContext ctx,
			String lkpTableName,
			String formName,
			String name,
			int size,
			boolean noneOptionIncluded) {
		// Only the count decides the kind of control here, so a count below the limit gives a
		// drop-down with no options.
		return newCtrl(ctx, lkpTableName, formName, name, size, Const.JAVA_LANG_STRING_EMPTY_ARRAY, noneOptionIncluded);
	}

	private static InputCtrl newCtrl(
			AustinContext ctx,
			String lkpTableName,
			String formName,
			String name,
			int size,
			String[] values,
			boolean noneOptionIncluded) {
		InputCtrl ctrl;
		// The test is strict: with the default limit of 50, a count of 49 gives a drop-down and 50
		// gives a text box.
		if (size < MAX_ENTRIES) {
			SelectInputCtrl select = new SelectInputCtrl(ctx, name, values) {
				// The table name is copied into the anonymous subclass so toString can reach it
				// when the page is rendered.
				String _lkpTableName = lkpTableName;
				public String toString() {
					StringBuffer buf = new StringBuffer();
					// The control goes in the first cell; the shared toString fills the second
					// cell and closes the table.
					buf.append("<table border=0 cellspacing=0 cellpadding=0><tr><td>");
					buf.append(super.toString());
					buf.append("</td><td>");
					return LookupTableEntryInputCtrl.toString(_ctx, this, _lkpTableName, buf);
				}
			};
			// Only the drop-down uses noneOptionIncluded; the text box ignores it.
			select.setNoneOptionIncluded(noneOptionIncluded);
			ctrl = select;

		} else {
			ctrl =  new TextInputCtrl(ctx, name, "") {
				String _lkpTableName = lkpTableName;
				public String toString() {
					StringBuffer buf = new StringBuffer();
					buf.append("<table border=0 cellspacing=0 cellpadding=0><tr><td>");
					buf.append(super.toString());
					buf.append("</td><td>");
					return LookupTableEntryInputCtrl.toString(_ctx, this, _lkpTableName, buf);
				}

			};
		}
		// The form name is needed by toString when the control has no unique id.
		ctrl.setForm(new Form(ctx, formName));
		return ctrl;
	}

	/**
	 * Appends the lookup table popup link to the given buffer, closes the
	 * surrounding table and returns the buffer's content.
	 */
	public static String toString(AustinContext ctx, InputCtrl ctrl, String lkpTableName, StringBuffer buf) {
		// With a unique id the element is found by name through getElement; otherwise through
		// document.<form>[name]. The quotes are written as &#x27; entities so they survive inside
		// the single-quoted attributes.
		String handle;
		if (ctrl.getUniqueId() != null) {
			handle = new StringBuffer().append("getElement(&#x27;").append(ctrl.getName()).append("&#x27;)").toString();
		} else {
			handle = new StringBuffer().append("document.").append(ctrl.getForm().getName()).append("[&#x27;").append(ctrl.getName()).append("&#x27;]").toString();
		}
		// A disabled control still shows the link, but its onclick only returns false, so the
		// click is cancelled and no popup opens.
		boolean enabled = ctrl.isEnabled();
		// The key is read from the element when the link is clicked; for form f and name attr it
		// becomes document.f[&#x27;attr&#x27;].value. The handle text is also sent as
		// form_element_handle, and the lookup table name is sent as lkp_table_id.
		buf.append(new StringBuffer().
				append("&nbsp;&nbsp;<a HIDEFOCUS=\"true\" href='javascript:var lkp_table_win = openTrigoPopupWin(\"").
				append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_LKP_TABLE_POPUP)).
				append("?key=\" + ").append(handle).
				append(".value + \"").
				append("&lkp_table_id=").append(lkpTableName).
				append("&form_element_handle=").append(handle).
				append("\")'").
				append(enabled?
						new StringBuffer().
						append(" onclick='var lkp_table_win = openTrigoPopupWin(\"").
						append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_LKP_TABLE_POPUP)).
						append("?key=\" + ").append(handle).
						append(".value + \"").
						append("&lkp_table_id=").append(lkpTableName).
						append("&form_element_handle=").append(handle).
						append("\"); return false;'>").
						toString() :
						" onclick='return false;'>").
						append("<img border=0 alt=\"").append(ctx.getMessage(ResourceList.LOOKUP_INFO_BROWSE_LOOKUP_TABLE).toString()).
						append("\" src=\"").append(ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON).getSrc()).
						append("\"></a> ").
						toString());
		// Closes the cell, row and table opened by the callers' toString.
		buf.append("</td></tr></table>");
		return buf.toString();
	}
}
