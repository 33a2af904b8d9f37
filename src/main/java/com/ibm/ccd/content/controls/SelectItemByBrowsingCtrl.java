/*
 * Renders a catalog drop-down, a popup button and a key text field in one table row, followed by a
 * hidden input holding this control's own value. The button opens the catalog-browse popup for the
 * catalog selected in the drop-down. It places JavaScript handles to the key field and the hidden
 * input into the popup's dialogArguments. The catalog and key controls can be shared with an
 * owning control such as RelationshipCtrl. setForm must be called before toString, because the
 * button script reads the form's name.
 */
package com.ibm.ccd.content.controls;

import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.menu.Tools;
import common.web.webactions.Exp;
import common.web.webobjects.Form;
import common.web.webobjects.JSEventHandler;
import common.web.webobjects.controls.InputCtrl;
import common.web.webobjects.controls.SelectInputCtrl;
import common.web.webobjects.controls.TextInputCtrl;

import java.text.MessageFormat;

public class SelectItemByBrowsingCtrl extends InputCtrl  {
	public static final String copyright = _copyright;		// leave this here 
	
	
	public static String CTG_CTRL_NAME_SUFFIX = "_ctg";
	public static String PRIM_KEY_CTRL_NAME_SUFFIX = "_primary_key"; 
	
	
	
	private static String _js = InputCtrl.loadJs(SelectSpecAttrCtrl.class
			.getName());

	private SelectInputCtrl _ctgCtrl;
	private TextInputCtrl _selectedValueField;
	private int _selectAttributeGroupType = 0;
	private JSEventHandler _handler;

	
	/**
	 * Placeholders: {0} catalog control, {1} button, {2} key field, {3} and {4} hidden input name
	 * and value. MessageFormat consumes each pair of single quotes as a quoted literal, so a
	 * placeholder must not sit between a pair.
	 */
	private String template = "<table border=0 cellspacing=0 cellpadding=0><tr>"
			+ "<td style='padding-left:1; padding-right:1'>Catalog:</td><td style='padding-left:1; padding-right:1'>{0}</td><td style='padding-left:1; padding-right:1'>{1}</td>"
			+ "<td style='padding-left:1; padding-right:1'>Key:</td><td style='padding-left:1; padding-right:1'>{2}</td></tr></table>" +  
			"<input type=hidden name=\"{3}\" value=\"{4}\">";


	/**
	 * A shared catalog control is renamed to name + "_ctg"; RelationshipCtrl passes its own name,
	 * so the name stays the same. Without one, a fresh drop-down is created.
	 */
	public SelectItemByBrowsingCtrl(AustinContext ctx, String name, SelectInputCtrl ctgCtrl, TextInputCtrl primKeyCtrl) throws AustinException {
		super(ctx, name);
		
		this._selectedValueField = primKeyCtrl;
		if (null == ctgCtrl ) 
			this._ctgCtrl = CatalogCtrls.newDropDownCatalogs(ctx, name + CTG_CTRL_NAME_SUFFIX);
	    else {	
	    	this._ctgCtrl = ctgCtrl;
	    	_ctgCtrl.setName(name + CTG_CTRL_NAME_SUFFIX);
	    }
	}

	/**
	 * Registers the key field and the catalog drop-down with the form so both are posted with it.
	 */
	public void setForm(Form f) {
		super.setForm(f);
		f.addCtrl(_selectedValueField);
		f.addCtrl(_ctgCtrl);
	}

	public String toString() {

		 
		// The popup URL gets catalog_id from the drop-down's selected value at click time, plus
		// fixed sequence and doit parameters.
		String chooseButton = UtilBean
				.getSubmitButtonJS(
						_ctx,
						_ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON),
						"Select item by browsing" ,
							"onClick=\" var my_win = openTrigoPopupWin(  '"
							+ Tools.getURL(_ctx,
									ResourceList.PAGE_OBJ_CAT_BROWSE_SELECT_POPUP) + "' " 
								+ "  + " + "'?catalog_id=' + getSelectedValue(" + _ctgCtrl.getJSHandle() + ").value " 
								+ "  + " + "'&sequence=2&doit=new'); " 
								+ " my_win.dialogArguments['form_name_handle'] = " + _selectedValueField.getJSHandle() + "; " 
								+ " my_win.dialogArguments['form_value_handle'] = " + this.getForm().getName() + "." + this.getName()  + "; " 
								+ "return false\"", false, null);
		return MessageFormat.format(template, new Object[] { 
				_ctgCtrl.toString(), chooseButton, _selectedValueField.toString(), getName(), getValue() == null ? "" : getValue() });
	}

	
	/**
	 * Returns the key field's handle, not the hidden input's.
	 */
	public Exp getJSValueHandle(){		   
		return _selectedValueField.getJSValueHandle();
	}
	
	public SelectInputCtrl getCtgCtrl() {
		return _ctgCtrl;
	}
	
	public String getJSName() {
		return "select_spec_attr_ctr";
	}
	

	public void init(String[] values) { 
	}
	
	public void addJSEventHandler(int event, JSEventHandler handler) {
		this._handler = handler;
	}

	public void setSelectAttributeGroupType(int selectAttributeGroupType) {
		_selectAttributeGroupType = selectAttributeGroupType;
	}
	
	public Exp getSelectedAttribute() {
		return new Exp(getJSHandle() + ".value");
	}
	public Exp getAttributePath() {
		return new Exp(_selectedValueField.getJSHandle() 
				+ ".value");
	}
	
	
}
