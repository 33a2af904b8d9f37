/*
 * Lets the user pick a spec attribute through a popup window. It renders the control's JavaScript,
 * a read-only text field and a button, then a hidden input carrying the control's value. The
 * button calls openAttrSelectWin with the select-attribute page URL, which carries the attribute
 * group type and source catalog id set beforehand. It also passes handles to the text field and
 * the hidden input. setForm registers the text field so it is posted with the form.
 */
package com.ibm.ccd.content.controls;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.menu.Tools;
import common.web.webactions.Exp;
import common.web.webobjects.Form;
import common.web.webobjects.controls.InputCtrl;
import common.web.webobjects.controls.TextInputCtrl;

import java.text.MessageFormat;

/**
 * 
 * Title: SelectSpecAttrCtrl.java
 * Description: the class defines control to select an attribute from catalog.
 * It generates HTML that pops up a small window to let user select the attribute. 
 *
 */

public class SelectSpecAttrCtrl extends InputCtrl {
	public static final String copyright = _copyright;	// leave this here
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/controls/SelectSpecAttrCtrl.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	
	
	private static String _js = InputCtrl.loadJs(SelectSpecAttrCtrl.class
			.getName());

	private TextInputCtrl _selectedValueField;
	private int _selectAttributeGroupType = 0;
	/**
	 * Stays -1 until setSourceCtgId is called, and is sent as source_ctg_id.
	 */
	private int _sourceCtgId = -1;

	/**
	 * {0} is the text field and {1} the button.
	 */
	private String template = "<table><td>{0}</td><td>{1}</td></tr></table>";

	public SelectSpecAttrCtrl(AustinContext ctx, String name) {
		super(ctx, name);

		// The shown field is named name + "_name", single-line, width 50 and not editable, so it
		// changes only by script.
		this._selectedValueField = new TextInputCtrl(ctx, name + "_name", "", 50);
		this._selectedValueField.setTextAreaAllowed(false);
		this._selectedValueField.setEditable(false);
		
	}

	public void setForm(Form f) {
		super.setForm(f);
		f.addCtrl(_selectedValueField);
	}

	public String toString() {

		String chooseButton = UtilBean
				.getSubmitButtonJS(
						_ctx,
						_ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON),
						_ctx.getMessage(ResourceList.CATALOG_INFO_SELECT_ADDITIONAL_ATTRIBUTE, null) ,
							"onClick=\"openAttrSelectWin('"
								+ Tools.getURL(_ctx,
									ResourceList.PAGE_OBJ_SELECT_SPEC_ATTRIB) + 
									"?select_attribute_group_type=" + _selectAttributeGroupType +
									"&source_ctg_id=" + _sourceCtgId + "', " 
									+ _selectedValueField.getJSHandle() + "," + getJSHandle() + ");return false\"", false, null);
		
		// The loaded script is written inline on every render, ahead of the table.
		return "<script>" + _js + "\n" + "</script>"
				+ MessageFormat.format(template, new Object[] { _selectedValueField, chooseButton })
				+ "<input type=hidden name='"+getName()+"' value='" + (getValue() == null ? "" : getValue()) + "'>";
	}
	
	public Exp getJSValueHandle(){		   
		return _selectedValueField.getJSValueHandle();
	}
	
	public String getJSName() {
		return "select_spec_attr_ctr";
	}

	public void init(String[] values) {

	}

	public void setSelectAttributeGroupType(int selectAttributeGroupType) {
		_selectAttributeGroupType = selectAttributeGroupType;
	}

	public void setSourceCtgId(int sourceCtgId) {
		_sourceCtgId = sourceCtgId;
	}
	
	/**
	 * The hidden input's value, as opposed to the text field's value returned by getAttributePath.
	 */
	public Exp getSelectedAttribute() {
		return new Exp(getJSHandle() + ".value");
	}
	
	public Exp getAttributePath() {
		return new Exp(_selectedValueField.getJSHandle() 
				+ ".value");
	}
	
	public Exp getAttributeOption() {
		return new Exp(getJSHandle());
	}
}
