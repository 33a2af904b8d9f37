/*
 * Offers the company's attribute groups as a drop-down and writes the user's choice back into an
 * AttrGroupBean. getCurrent fills the option lists and form mappings, then hands rendering to the
 * parent's getCurrent. The generated check script copies the chosen option's text and value into
 * the hidden fields sel_attr_group_name and sel_attr_group_id, and doSelect reads them into the
 * bean on the next request.
 */
package common.selectBeans;

import common.austinBeans.AttrGroupBean;
import common.austinBeans.CatalogBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSynAgrAttrGroup;
import common.gendb.GenSynAgrAttrGroupTable;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Implement select beans for attribute groups.
 */
public class SelectAttrGroup extends DropDownSelectBean {

  public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. " +
      "(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
      "GSA ADP Schedule Contract with Example Vendor.";

  /** String for cvs version string */
  private static final String cvsHeader =
      "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectAttrGroup.java#1 $";

  /** String for cvs repository name */
  private static final String cvsTagName = "$Name$";

  CatalogBean m_ctgBean;

  /**
   * Implement DropDownSelectBean for objs.
   *
   * @param ctx - AustinContext to be used
   * @param attrGroupBean - AttrGroupBean to be chanegd
   * @param ctgBean - CatalogBean to identify the cg you whish to select an attr group from
   * @throws AustinException - in case of any errors
   */
  public SelectAttrGroup(AustinContext ctx, AttrGroupBean attrGroupBean, CatalogBean ctgBean) throws AustinException {
    super(ctx, attrGroupBean);
    // getSelectBeanString prepends "sel_", so the identifier posted as doit becomes
    // "sel_sel_attr_group".
    this.prefix = "sel_attr_group";
    m_ctgBean = ctgBean;
  }

  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
    this.initialValue = StringUtils.checkString(((AttrGroupBean)bean).getAttrGroupName(), "");
    // Order matters here: the FormMapping script splits the selected option's "text|value", so
    // index 0 gets the group name and index 1 the id, the two parameters doSelect reads.
    this.fmSelect = new FormMapping(this.url, getSelectBeanString(), this.nextSequence,
      new String[] {"sel_attr_group_name", "sel_attr_group_id"});
    this.fmEdit = null;
    this.fmView = null;
    // The create form posts "new" as doit with a fixed sequence of 2, and its null mapping adds no
    // hidden fields.
    this.fmNew = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_ATTR_GROUP_CREATE), "new", 2, null);

    final GenSynAgrAttrGroup[] attrGroups = GenSynAgrAttrGroupTable.getByCompany(ctx, ctx.getCompanyId());

    // With no groups, the option arrays are left unchanged by this call.
    if ((null != attrGroups) && (0 != attrGroups.length)) {
      final String[] names = new String[attrGroups.length];
      final String[] ids = new String[attrGroups.length];

      for (int x = 0; x < attrGroups.length; x++) {
        names[x] = attrGroups[x].getAttrGroupName();
        // The numeric id becomes text so it can serve as an option value; id 42 gives "42".
        ids[x] = new StringBuffer().append(attrGroups[x].getAttrGroupId()).append("").toString();
      }

      this.selectTxts = names;
      this.selectValues = ids;
    }
    return super.getCurrent(request);
  }

  public StringBuffer getAfter() {
    return new StringBuffer(new StringBuffer().append("<table><tr><td>").append(getAfterMsg(this.bean.getType(), this.bean.getName())).append("</b>.</td></tr></table>\n").toString());
  }

  public void doSelect(HttpServletRequest request) throws AustinException {
    // A missing parameter falls back to an empty name, or to the -1 passed to checkInt for the id.
    setRequest(request);
    ((AttrGroupBean)bean).setAttrGroupName(StringUtils.checkString(request.getParameter("sel_attr_group_name"), ""));
    ((AttrGroupBean)bean).setAttrGroupId(StringUtils.checkInt(request.getParameter("sel_attr_group_id"), -1));
  }

}
