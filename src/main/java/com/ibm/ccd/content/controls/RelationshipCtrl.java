/*
 * Edits a relationship attribute whose stored value is a related item's id, shown to the user as a
 * catalog drop-down plus a primary-key text field. Setting the value (init, setValue or the
 * "value" property) looks up the item's primary key, catalog id and catalog name through QueryExec
 * and fills both sub-controls. Reading the "value" property or calling reSyncValue goes the other
 * way, resolving catalog and key back to an item id through GenCtgItmItemTable. The version id
 * given at construction scopes both lookups. Rendering is handed to a SelectItemByBrowsingCtrl
 * built over the same two sub-controls.
 */
package com.ibm.ccd.content.controls;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.db.QueryExec;
import common.error.AustinException;
import common.gendb.GenCtgItmItemTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.util.Checks;
import common.web.webobjects.controls.InputCtrl;
import common.web.webobjects.controls.SelectInputCtrl;
import common.web.webobjects.controls.TextInputCtrl;

import java.util.Set;

/**
 * 
 * control for relationship attributes. The related item is chosen by its
 * catalog and its primary key.
 *
*/

public class RelationshipCtrl extends InputCtrl {
	public static final String copyright = _copyright;
	/**
	 * Appended to this control's name to name the catalog sub-control, and used as the path prefix
	 * in the property names below.
	 */
	public static String CTG_CTRL_NAME_SUFFIX = "_ctg";
	public static String PRIM_KEY_CTRL_NAME_SUFFIX = "_primary_key";

	private static Logger logger = Logger.getLogger(RelationshipCtrl.class.getName());
	private AustinContext m_ctx;
	private int m_iVersionId;
	/**
	 * Filled only by a successful lookup in setValues; while it is empty, getDisplayString returns
	 * an empty string.
	 */
	private String m_sCtgName;
	private SelectInputCtrl m_ctgCtrl;
	private TextInputCtrl m_primKeyCtrl;

	/**
	 * Properties answered here on top of the superclass's; the suffixed paths reach sub-control
	 * properties, which setProperty routes by the ending of the name.
	 */
	private static final String[] PROPERTY_STRINGS = {
		PRIM_KEY_CTRL_NAME_SUFFIX + "/" + "text", 
		CTG_CTRL_NAME_SUFFIX + "/" + "selectedValue",
		"value",
		"enabled",
		"onchange"};

	/**
	 * Only the two sub-control values are posted back, so the item id is always rebuilt from
	 * catalog and key rather than taken from the post.
	 */
	private static String[] POSTBACK_PROPERTIES = {
		PRIM_KEY_CTRL_NAME_SUFFIX + "/" + "text", 
		CTG_CTRL_NAME_SUFFIX + "/" + "selectedValue"};


	private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);


	public RelationshipCtrl(AustinContext ctx, String name, int iVersionId)
	throws AustinException {
		super(ctx, name);
		m_ctx = ctx;
		m_iVersionId = iVersionId;
		m_sCtgName = "";

		m_ctgCtrl = CatalogCtrls.newDropDownCatalogs(ctx, name + CTG_CTRL_NAME_SUFFIX);
		m_primKeyCtrl = new TextInputCtrl(ctx, name + PRIM_KEY_CTRL_NAME_SUFFIX, "", 40);
		m_primKeyCtrl.setLength(10);
		m_primKeyCtrl.setTextAreaAllowed(false);
	}

	public String getJSName() {
		return "relationship_ctrl";
	}

	public String getNameForCtgCtrl() {
		return m_ctgCtrl.getName();
	}

	public String getNameForPrimKeyCtrl() {
		return m_primKeyCtrl.getName();
	}

	public void init(String[] values, IContainer defaultContainer,
			String sDefaultPrimaryKey) {
		// Null, empty or blank first values clear the stored id without touching the sub-controls.
		if (values == null || values.length <= 0
				|| (values[0] == null || "".equals(values[0]))) {
			super.setValue("");
		} else {
			try {

				// The id may arrive in decimal form: "42.0" is parsed as a Double and stored as
				// "42". Text that does not parse lands in the catch and clears the value.
				super.setValue("" + (new Double(values[0])).intValue());
				setValues();
			} catch (Exception e) {
				super.setValue("");
			}

		}

		// Defaults apply only to sub-controls still empty after the lookup, so a found item wins;
		// a default container is used only when it is an ICatalog.
		if (defaultContainer != null
				&& defaultContainer instanceof ICatalog
				&& (m_ctgCtrl.getValue() == null || m_ctgCtrl.getValue().equals(
						"")))
			m_ctgCtrl.setValue("" + defaultContainer.getId());
		if (sDefaultPrimaryKey != null
				&& sDefaultPrimaryKey != ""
				&& (m_primKeyCtrl.getValue() == null || m_primKeyCtrl
						.getValue().equals("")))
			m_primKeyCtrl.setValue(sDefaultPrimaryKey);
	}

	public void init(String[] values) {
		init(values, null, null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see common.web.webobjects.controls.InputCtrl#setValue(java.lang.String)
	 */
	public void setValue(String value) {
		// Goes through init so the sub-controls are refreshed from the database instead of only
		// storing the id.
		init(new String[] { value });
	}

	/**
	 * Runs only for a valid item id and expects exactly one row whose columns are primary key,
	 * catalog id and catalog name. Any other row count is logged, and the sub-controls keep their
	 * previous contents.
	 */
	private void setValues() {
		try {
			if (Checks.isItemIdValid(super.getValue())) {

				String[][] dbRes = QueryExec.getItmPrimKeyAndCtgName(m_ctx,
						m_ctx.getCompanyId(), m_ctx.getCompanyId(),
						Checks.checkItemId(super.getValue()), m_iVersionId,
						m_iVersionId);

				if (dbRes == null || dbRes.length != 1) {

					logger
					.error("Incorrect number related item details fetched with id=["
							+ super.getValue()
							+ "]"
							+ " and version_id=["
							+ m_iVersionId + "]");
				} else {

					String sPrimKey = dbRes[0][0];
					String sCtgId = dbRes[0][1];
					m_ctgCtrl.setValue(sCtgId);
					m_primKeyCtrl.setValue(sPrimKey);
					m_sCtgName = dbRes[0][2];
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Resolves the current catalog and key to an item id; the stored value changes only when that
	 * id is valid, so a failed lookup keeps the old id.
	 */
	public void reSyncValue() {

		int iItmId = getItmId(m_ctx, Checks
				.checkCatalogId(m_ctgCtrl.getValue()), m_primKeyCtrl.getValue(), m_iVersionId);

		if (Checks.isItemIdValid(iItmId))
			super.setValue("" + iItmId);
	}

	public void reSyncValue(String sCtgId, String sPrimKey) {
		m_ctgCtrl.setValue(sCtgId);
		m_primKeyCtrl.setValue(sPrimKey);
		reSyncValue();
	}

	public static int getItmId(AustinContext ctx, int iCtgId, String sPrimKey) {
		// Passes the fixed version id 999999999 for both version arguments.
		return getItmId(ctx, iCtgId, sPrimKey, 999999999);
	}

	public static int getItmId(AustinContext ctx, int iCtgId, String sPrimKey, int iVersionId) {
		int iItmId = 0;
		try {
			DbEntry genItm = GenCtgItmItemTable
			.getByPrimaryKeyVersion(ctx, ctx.getCompanyId(),
					iCtgId, sPrimKey, iVersionId, iVersionId);
			iItmId = genItm.getId();
		} catch (Exception e) {

			// Any failure, including no matching item, yields what Checks.checkItemId returns for
			// null, which callers test with Checks.isItemIdValid.
			iItmId = Checks.checkItemId(null);
		}
		return iItmId;
	}

	public String getDisplayString(boolean edit) {

		// The catalog drop-down value is parsed as an Integer below, so it must be numeric once
		// the catalog name is set.
		if (m_sCtgName.length() > 0 && m_primKeyCtrl.getValue().length() > 0) {

			String str = "";
			str = "<a href onclick='openTrigoPopupWin(\""
				+ Tools.getURL(m_ctx,
						ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY) + "?name=popup_item"
						+ "&bStandAlone=true" + "&doit=edit_items" + "&item_ids="
						+ super.getValue() + "&version_id=" + m_iVersionId + "&catalog_id="
						+ (new Integer(m_ctgCtrl.getValue())).intValue()
						+ "&category_tree_id=" + Checks.CATEGORY_TREE_ID_DEFAULT_VALUE
						+ "&category_id=" + (-3) + "&detached=true"
						+ "\", 768, 1024, 0, 0); return false;' >"
						+ "" + escapeHtml(m_sCtgName) + ": "
						+ escapeHtml(m_primKeyCtrl.getValue()) + "</a>";
			return str;
		} else {
			return "";
		}
	}

	/**
	 * Replaces the five markup characters with entities, e.g. "A&B<1>" becomes "A&amp;B&lt;1&gt;";
	 * null is returned as null.
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return null;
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

	public String toString() {
		String str = "";

		if (!"".equals(super.getValue()) && m_ctgCtrl.getValue() != null
				&& m_ctgCtrl.getValue().length() > 0) {

			str = "<a href onclick='openTrigoPopupWin(\""
				+ Tools.getURL(m_ctx,
						ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY) + "?name=popup_item"
						+ "&bStandAlone=true" + "&doit=edit_items" + "&item_ids="
						+ super.getValue() + "&version_id=" + m_iVersionId + "&catalog_id="
						+ (new Integer(m_ctgCtrl.getValue())).intValue()
						+ "&category_tree_id=" + Checks.CATEGORY_TREE_ID_DEFAULT_VALUE
						+ "&category_id=" + (-3) + "&detached=true"
						+ "\", 768, 1024, 0, 0); return false;' >"
						+ "" + escapeHtml(m_sCtgName) + ": "
						+ escapeHtml(m_primKeyCtrl.getValue()) + "</a>";
		}
		// Focus is passed to the primary-key field, the part the user types into.
		m_primKeyCtrl.setProperty("focus", getFocus() ? Boolean.TRUE : Boolean.FALSE);
		SelectItemByBrowsingCtrl browse_ctrl = null;
		try {
			// A browsing control is built on every render around the same sub-controls; if
			// construction fails, the method returns an empty string.
			browse_ctrl = new SelectItemByBrowsingCtrl(m_ctx,this.getName(), m_ctgCtrl, m_primKeyCtrl);
		} catch (AustinException e) {
			e.printStackTrace();
		}
		// Handing over the form lets the browsing control register both sub-controls with it and
		// read the form name in its script.
		if (null != this.getForm() && null != browse_ctrl)
			browse_ctrl.setForm(this.getForm());
		return null != browse_ctrl ? browse_ctrl.toString() : "";

	}

	public boolean hasProperty(String prop) {
		return PROPERTY_SET.contains(prop) || super.hasProperty(prop);
	}

	public String[] getPostBackProps() {
		return POSTBACK_PROPERTIES;
	}

	public Object getProperty(String prop) {
		if (prop != null)
			if (prop.equals("value")) {

				// The value is always recomputed from catalog and key. A typed key with no
				// matching item gives "-1", and an empty key gives "".
				int iItmId = getItmId(m_ctx, Checks
						.checkCatalogId(m_ctgCtrl.getValue()), m_primKeyCtrl.getValue(),
						m_iVersionId);
				if (Checks.isItemIdValid(iItmId)) {

					super.setValue("" + iItmId);
				} else {
					if (!"".equals(m_primKeyCtrl.getValue()))
						super.setValue("-1");
					else
						super.setValue("");

				}
				return getValue();
			} else if (prop.equals("enabled")) {
				m_ctgCtrl.getProperty("enabled");
				return null;
			} else {
				return super.getProperty(prop);
			}
		else
			return null;
	}

	public void setProperty(String prop, Object val) {
		if (prop != null) {
			// Checked before the endsWith("text") branch, because "helptext" also ends in "text"
			// and must reach both sub-controls.
			if (prop.equals("helptext")) {
				m_ctgCtrl.setProperty(prop, val);
				m_primKeyCtrl.setProperty(prop, val);
			}

			else if (prop.endsWith("text")) {
				m_primKeyCtrl.setProperty("text", val);
			} else if (prop.endsWith("selectedValue")) {
				m_ctgCtrl.setProperty("selectedValue", val);
			} else if (prop.equals("enabled") || prop.equals("onchange")) {
				m_ctgCtrl.setProperty(prop, val);
				m_primKeyCtrl.setProperty(prop, val);
			} else if (prop.equals("uniqueId")) {
				// Sub-control ids become "<id>/_ctg" and "<id>/_primary_key", matching the
				// property paths above.
				m_ctgCtrl.setUniqueId(val + "/" + CTG_CTRL_NAME_SUFFIX);
				m_primKeyCtrl.setUniqueId(val + "/"
						+ PRIM_KEY_CTRL_NAME_SUFFIX);
				super.setProperty(prop, val);
			} else if (prop.equals("value")) {

				// The value must be a Long and is narrowed to int. Null, Long.MIN_VALUE or an
				// invalid id clears the key, the catalog and the stored id together.
				Long related = (Long) val;
				if (related != null && related.longValue() != Long.MIN_VALUE && Checks.isItemIdValid((int) related.longValue())) {
					super.setValue("" + (int)related.longValue() + "");
					setValues();
				}

				else {
					m_primKeyCtrl.setValue("");
					m_ctgCtrl.setValue("");
					super.setValue("");
				}

			} else {

				super.setProperty(prop, val);
			}
		}
	}

}
