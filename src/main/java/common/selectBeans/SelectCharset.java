/*
 * Offers a drop-down of character sets for a name/value pair bean, with the default upload charset
 * always listed first. getCurrent fills the option texts from the charset enum's display strings
 * and the option values from its database names, offset by one for the default entry. doSelect
 * copies the posted sel_charset and dd_sel parameters back into the bean's name and value.
 * getBefore and getAfter wrap messages for the charset type in simple tables.
 */
package common.selectBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.austinBeans.NameValuePairBean;
import common.context.AustinContext;
import common.enum_.gen.CharsetEnum;
import common.error.AustinException;
import common.locale.AvailableBeanTypes;
import common.util.Const;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectCharset extends DropDownSelectBean {
	public static final String copyright = "Licensed Material - Property of Example "
			+ ", 5724-I68. (C) Copyright Example Corp. 2000, 2004 - "
			+ "All Rights Reserved. US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Example Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectCharset.java#1 $";
	private static final String cvsTagName = "$Name$";

	NameValuePairBean uid;

	public SelectCharset(AustinContext ctx, INamed uid) throws AustinException {
		super(ctx, uid);
		((NameValuePairBean) uid).setType(AvailableBeanTypes.TYPE_CHARSET);
		prefix = "sel_charset";
		this.uid = (NameValuePairBean) uid;
		setNoSelect(true);
		// Sorting is off so the default charset stays at index 0 and the enum order is kept.
		sort = false;
	}

	/**
	 * Returns the current component display String for this Pane.
	 */
	public StringBuffer getCurrent(HttpServletRequest request)
			throws AustinException {
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
				new String[] { "sel_charset" });
		fmEdit = null;
		fmView = null;
		fmNew = null;
		// When the bean has no value, the default charset value is preselected.
		initialValue = StringUtils.checkString(uid.getValue(),
				Const.FILE_UPLOAD_DEFAULT_CHARSET_VALUE);

		int size = CharsetEnum.getStrValues(ctx).length;
		// Texts and values are filled by index, so the display-string and database-name arrays
		// must have the same length; e.g. 5 charsets give 6 entries, with the enum ones at indices
		// 1 to 5.
		String[] texts = new String[size + 1]; // one more entry for the default charset
		String[] values = new String[size + 1]; // one more entry for the default charset
		texts[0] = Const.FILE_UPLOAD_DEFAULT_CHARSET_NAME;
		values[0] = Const.FILE_UPLOAD_DEFAULT_CHARSET_VALUE;
		System.arraycopy(CharsetEnum.getStrValues(ctx), 0, texts, 1, size);
		System.arraycopy(CharsetEnum.getDbNames(), 0, values, 1, size);
		selectTxts = texts;
		selectValues = values;

		return super.getCurrent(request);
	}

	public StringBuffer getAfter() {
		return new StringBuffer(
				"<table><tr><td>"
						+ getAfterMsg(uid.getType(), bean.getName())
						+ "</td></tr></table>\n");
	}

	public StringBuffer getBefore() {
		return new StringBuffer("<table border=0><tr><td>"
				+ getBeforeMsg(uid.getType()) + "</td></tr></table>\n");
	}

	/**
	 * Sets the name and value of the bean from the request parameters.
	 */
	public void doSelect(HttpServletRequest request) throws AustinException {
		setRequest(request);

		NameValuePairBean b = (NameValuePairBean) bean;
		// A missing sel_charset leaves the name as "-1", and a missing dd_sel leaves the value as
		// "ASCII".
		b.setName(StringUtils.checkString(
				request.getParameter("sel_charset"), "-1"));
		b.setValue(StringUtils.checkString(
				request.getParameter("dd_sel"), "ASCII"));
	}
}
