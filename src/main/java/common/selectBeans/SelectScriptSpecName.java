package common.selectBeans;

import common.austinBeans.NamedBean;
import common.austinBeans.ScriptBean;
import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.ScriptTypeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;
import common.menu.Tools;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * SelectBean interface page that is used for selecting the spec of an import or export script:
 * a file spec for a catalog import, a destination (marketplace) spec for an export.
 */
public class SelectScriptSpecName extends DropDownSelectBean {

  public SelectScriptSpecName(AustinContext ctx, ScriptBean scriptBean) {
    super(ctx, new NamedBean(scriptBean, AvailableBeanTypes.TYPE_SPEC_NAME, ""));
    this.prefix = "script_specname";
  }

  protected ScriptBean getScriptBean() {
    return (ScriptBean)((NamedBean)bean).getBean();
  }

  /**
   * Import scripts (type 0) read files of a file spec, the exports write a destination spec.
   */
  protected SpecTypeEnum getSpecType() {
    // Every script type other than CTG_IMPORT gets the marketplace spec type, not only exports.
    return getScriptBean().getScriptType() == ScriptTypeEnum.CTG_IMPORT ? SpecTypeEnum.FILE_SPEC_ENUM : SpecTypeEnum.MKT_SPEC_ENUM;
  }

  /**
   * @see common.selectBeans.ISelectBeanAdapter#getCurrent(HttpServletRequest)
   */
  public StringBuffer getCurrent(HttpServletRequest request)
    throws AustinException {

    // This preselects the script's current spec id in the drop-down.
    initialValue = StringUtils.checkString(getScriptBean().getSpecId(), "");

    // Users without the create/modify scripts right see the choice but cannot change it.
    viewOnly = !ctx.getSecurityContext().
               hasAccess(ObjectActionInfo.Script__create_modify_scripts);

    // doSelect reads sel_script_spec_id back, so this field name and the parameter read there must
    // stay the same.
    this.fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] {
      "sel_script_spec_name", "sel_script_spec_id"
    });

    // The edit link opens the spec tree page with the chosen id posted as specid.
    this.fmEdit = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SPEC_TREE),
                                  "edit", 1, new String [] {
      "", "specid"
    });

    // The hidden spec_type field makes a new spec get this script's spec type.
    this.fmNew = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SPEC_TREE),
                                  "new_with_type", 1, null,
         "<input type=hidden name=spec_type value='" + getSpecType().db + "'>");

    // Column 0 is the id and column 1 is the display name.
    String[][] res = QueryExec.getSpecsByCompanyAndType(ctx, ctx.getCompanyId(), -2, "TYPE", getSpecType().db);

    // The two arrays are parallel: selectTxts[i] is shown and selectValues[i] is posted for it.
    this.selectTxts = new String[res.length];
    this.selectValues = new String[res.length];
    for (int i = 0; i < res.length; i++) {
      selectTxts[i] = res[i][1];
      selectValues[i] = res[i][0];
    }

    // The fields above must all be set before this call, since the superclass renders from them.
    return super.getCurrent(request);
  }

  public StringBuffer getAfter() {
    return new StringBuffer("<table><tr><td>" + getAfterMsg(bean.getType(), getScriptBean().getSpecName()) + "</td></tr></table>\n");
  }

  /**
   * @see common.selectBeans.ISelectBeanAdapter#doSelect(HttpServletRequest)
   */
  public void doSelect(HttpServletRequest request) throws AustinException {
    setRequest(request);

    // The posted id goes through Checks.checkSpecId before it is stored on the script.
    int specId = Checks.checkSpecId(request.getParameter("sel_script_spec_id"));

    getScriptBean().setSpecId(ctx, specId);
  }
}
