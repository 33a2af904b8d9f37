/*
 * Builds a drop-down input whose options are category spec attributes, with each option's text
 * taken from the attribute's display name and its value from the attribute's flattened string. The
 * constructors set the style and fill the options once through buildAttrsLevelWidget. The static
 * getSelectedAttrs does the reverse for a submitted form: it reads the request parameter under the
 * control's name and unflattens each value back into a CategorySpecAttrib.
 */
package com.ibm.ccd.content.controls;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.CategorySpecAttrib;

import common.context.AustinContext;
import common.error.AustinException;
import common.logger.Logger;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;

import javax.servlet.ServletRequest;

public class CatalogAttrsCtrl extends SelectInputCtrl {

	public static final String copyright =
			"Licensed Material - Property of IBM , 5724-I68. " +
			"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
			"US Government Users Restricted Rights - " +
			"Use, duplication or disclosure restricted by GSA ADP Schedule " +
			"Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/controls/CatalogAttrsCtrl.java#1 $";

	private static final String cvsTagName =
			"$Name:  $";

	// Cached class reference, resolved lazily by classForName
	static Class catalogAttrsCtrlClass;

	/**
	 * The conditional resolves catalogAttrsCtrlClass through classForName only while it is still
	 * null, and reuses the cached Class after that.
	 */
	private static Logger logger = Logger.getLogger((catalogAttrsCtrlClass == null ? (catalogAttrsCtrlClass = classForName("com.ibm.ccd.content.controls.CatalogAttrsCtrl")) : catalogAttrsCtrlClass).getName());

	private boolean _isCtrlValid  = false;

	private ICatalog _ctg;

	/**
	* Constructor that includes an empty row.
	* @param attribs An array of CategorySpecAttribs
	*/
	public CatalogAttrsCtrl(AustinContext ctx, CategorySpecAttrib[] attribs, String name, int style) throws AustinException {
		// Passing true puts a blank option at the head of the list.
		this(ctx, attribs, name, style, true);
	}

	public CatalogAttrsCtrl(AustinContext ctx, CategorySpecAttrib[] attribs, String name, int style, boolean includeEmptyRow) throws AustinException {
		super(ctx, name);
		setStyle(style);
		_isCtrlValid = true;
		// A null attribs array is accepted and yields only the optional empty row.
		buildAttrsLevelWidget(attribs, includeEmptyRow);
	}

	public static CategorySpecAttrib[] getSelectedAttrs(
			AustinContext ctx,
			ServletRequest request,
			String name) {
		// Multi-select submissions arrive as several values under one name, so all of them are
		// read first.
		String[] s_attrs = request.getParameterValues(name);
		if (s_attrs == null) {
			String attr = request.getParameter(name);
			if (attr != null) {
				s_attrs = new String[] {attr};
			} else {
				s_attrs = null;
			}
		}
		CategorySpecAttrib[] attrs;
		// If unflatten throws for any single value, the whole result becomes an empty array rather
		// than a partial one.
		try {
			if (s_attrs != null) {
				attrs = new CategorySpecAttrib[s_attrs.length];
				for (int i=0; i<s_attrs.length; i++) {
					attrs[i] = CategorySpecAttrib.unflatten(s_attrs[i]);
				}
			} else {
				attrs = new CategorySpecAttrib[0];
			}
		} catch (Exception e) {
			attrs = new CategorySpecAttrib[0];
		}
		return attrs;
	}

	/**
	* Utility method that builds the catalog control.
	* @param ctg_spec_attrs - An array of CategorySpecAttributes
	*/
	private void buildAttrsLevelWidget(CategorySpecAttrib[] ctg_spec_attrs, boolean include_empty_row) throws AustinException {
		ArrayList al_attr_vals = new ArrayList();
		ArrayList al_attr_texts = new ArrayList();

		String[] s_attr_vals = null;
		String[] s_attr_texts = null;
		// The empty row shows "" and submits "-".
		if (include_empty_row) {
			al_attr_texts.add("");
			al_attr_vals.add("-");
		}

		String t_attr_text = null;
		String t_attr_val = null;
		for (int i = 0; (ctg_spec_attrs != null) && (i < ctg_spec_attrs.length); i++) {
			t_attr_text = null;
			t_attr_val = null;

			t_attr_text = ctg_spec_attrs[i].getDisplayAttributeName();

			// Attributes without a display name are skipped for both lists, so texts and values
			// stay aligned index for index.
			if (null != t_attr_text) {
				t_attr_val = ctg_spec_attrs[i].flatten();
				al_attr_texts.add(t_attr_text);
				al_attr_vals.add(t_attr_val);
			}
		}
		// al_attr_texts is never null here, so size is the list size; for example, the empty row
		// plus two named attributes gives 3.
		int size = -1;
		if (null != al_attr_texts) {
			size = al_attr_texts.size();
		}

		s_attr_texts = new String[size];
		s_attr_vals = new String[size];

		for(int i = 0; i < size; i++) {
			s_attr_texts[i] = (String)al_attr_texts.get(i);
			s_attr_vals[i] = (String)al_attr_vals.get(i);
		}

		setOptions(s_attr_texts, s_attr_vals);
	}

    /**
     * Rethrows the checked ClassNotFoundException as an error, so the call can sit in the static
     * logger initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
