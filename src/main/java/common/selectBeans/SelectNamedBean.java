package common.selectBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;

import javax.servlet.http.HttpServletRequest;

/**
 * Base for select beans that show one INamed object. Alt texts and headings use dispname when it
 * is set, else bean.getType(). Subclasses supply the current value through getCurrent.
 */
public abstract class SelectNamedBean extends ISelectBeanAdapter {

	public static final String copyright = "Licensed Material - Property of IBM "
			+ ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004"
			+ " - All Rights Reserved. US Government Users Restricted Rights"
			+ " - Use, duplication or disclosure restricted by GSA ADP"
			+ " Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectNamedBean.java#1 $";
	private static final String cvsTagName = "$Name$";

	INamed bean = null;

	/**
	 * String to represent the alt text for select. Use in place of default
	 */
	private String m_altSelect = null;

	/** String to represent the alt text for edit. Use in place of default */
	private String m_altEdit = null;

	/** String to represent the alt text for new. Use in place of default */
	private String m_altNew = null;

	/** String to represent the alt text for view. Use in place of default */
	private String m_altView = null;

	/** String to represent the alt text for skip. */
	private String m_altSkip = null;

	/**
	 * Display name. Use in place of name of type of bean - so you can have Item
	 * or Item Type instead of just Item - since bean.getType will return item
	 * for both cases.
	 */
	private String dispname = null;

	/**
	 * For example, SelectItem (which implements ISelectBean provides a framework
	 * for populating the drop-down menu with choices to edit or select.
	 */
	public SelectNamedBean(AustinContext ctx, INamed bean) {
		// The context is set through setAustinContext, the same way in both constructors.
		this.bean = bean;
		setAustinContext(ctx);
	}

	/**
	 * For example, SelectItem (which implements ISelectBean provides a framework
	 * for populating the drop-down menu with choices to edit or select.
	 */
	public SelectNamedBean(AustinContext ctx, INamed bean, String dispname) {
		this.bean = bean;
		setAustinContext(ctx);
		this.dispname = dispname;
	}

	/**
	 * 
	 * @return String containing title for edit buttons (the pencil)
	 */
	public String getAltEdit() {
		// The value is computed lazily and cached. Null or "" means use the default built from
		// dispname or the bean type, so setAltEdit("") brings the default back. With a null bean
		// "" is cached, and the next call tries again.
		if (m_altEdit == null || m_altEdit.equals(""))
			m_altEdit = (bean != null ? getAltEditMsg((dispname != null) ? dispname
					: bean.getType())
					: "");
		return m_altEdit;
	}

	/**
	 * 
	 * @return String containing title for New buttons (the linked arrow)
	 */
	public String getAltNew() {
		if (m_altNew == null || m_altNew.equals(""))
			m_altNew = (bean != null) ? getAltNewMsg((dispname != null) ? dispname
					: bean.getType())
					: "";
		return m_altNew;
	}

	/**
	 * 
	 * @return String containing title for select buttons (two-tone arrow)
	 */
	public String getAltSelect() {
		if (m_altSelect == null || m_altSelect.equals(""))
			m_altSelect = (bean != null) ? getAltSelectMsg((dispname != null) ? dispname
					: bean.getType())
					: "";
		return m_altSelect;
	}

	/**
	 * 
	 * @return String containing title for skip buttons
	 */
	public String getAltSkip() {
		// Unlike the other alt texts this one has no default. It stays null until setAltSkip is
		// called.
		return m_altSkip;
	}

	/**
	 * 
	 * @return String containing title for view buttons (the magnifying glass)
	 */
	public String getAltView() {
		if (m_altView == null || m_altView.equals(""))
			m_altView = (bean != null) ? getAltViewMsg((dispname != null) ? dispname
					: bean.getType())
					: "";
		return m_altView;
	}

	/**
	 * This method is called back to gather the HTML that is put at the top of
	 * the edit... It is just a big text block.
	 * 
	 * @return a StringBuffer to be included at the top of the edit
	 */
	public StringBuffer getBefore() {
		// bean is read only when dispname is null. With neither set, this throws
		// NullPointerException.
		String beanDesc = (dispname != null) ? dispname : bean.getType();
		return new StringBuffer("<table border=0>" + "<tr><td>"
				+ getBeforeMsg(beanDesc) + "</td></tr>" + "</table>\n");
	}

	/**
	 * This method is called back to gather the selected item. It is just a big
	 * text block.
	 * 
	 * @return a StringBuffer to indicate what the current selected item is
	 */
	public StringBuffer getAfter() {
		return getAfter(true);
	}

	/**
	 * This method is called back to gather the selected item. It is just a big
	 * text block.
	 * 
	 * @return a StringBuffer to indicate what the current selected item is
	 */
	public StringBuffer getAfter(boolean validBean) {
		// With dispname null, bean must be non-null even when validBean is false.
		String beanDesc = (dispname != null) ? dispname : bean.getType();
		if (validBean) {
			// A null or empty name is shown as the "all hierarchies" message, not as a blank.
			if (bean.getName() != null && !bean.getName().equals(""))
				return new StringBuffer("<table>" + "<tr><td>"
						+ getAfterMsg(beanDesc, bean.getName())
						+ "</td></tr></table>\n");
			else
				return new StringBuffer(
						"<table>"
								+ "<tr><td>"
								+ getAfterMsg(
										beanDesc, ctx.getMessage(ResourceList.HIERARCHY_INFO_ALL_HIERARCHIES).toString() ) 
								+ "</td></tr></table>\n");
		} else {
			// With validBean false, no name is passed, whatever the bean holds.
			return new StringBuffer("<table>" + "<tr><td>"
					+ getAfterMsg(beanDesc, null) + "</td></tr></table>\n");
		}
	}

	/**
	 * Set the bean to the selected object
	 * 
	 * @param theBean -
	 *            the bean from the form
	 */
	public void setBean(INamed theBean) {
		// The alt texts already cached are kept. They still describe the type of the earlier bean
		// until they are set again.
		this.bean = theBean;
	}

	/**
	 * 
	 * @param sAltSelect
	 *            String containing the alt text to use for select
	 */
	public void setAltSelect(String sAltSelect) {
		m_altSelect = sAltSelect;
	}

	/**
	 * 
	 * @param sAltEdit
	 *            String containing the alt text to use for edit
	 */
	public void setAltEdit(String sAltEdit) {
		m_altEdit = sAltEdit;
	}

	/**
	 * 
	 * @param sAltNew
	 *            String containing the alt text to use for new
	 */
	public void setAltNew(String sAltNew) {
		m_altNew = sAltNew;
	}

	/**
	 * 
	 * @param sAltView
	 *            String containing the alt text to use for view
	 */
	public void setAltView(String sAltView) {
		m_altView = sAltView;
	}

	/**
	 * 
	 * @param sAltSkip
	 *            String containing the alt text to use for skip
	 */
	public void setAltSkip(String sAltSkip) {
		m_altSkip = sAltSkip;
	}

	/**
	 * Gather the current value and return it formatted according to the needs
	 * of the object type
	 * 
	 * @param request
	 * @return the current object
	 */
	abstract public StringBuffer getCurrent(HttpServletRequest request)
			throws AustinException;

}
