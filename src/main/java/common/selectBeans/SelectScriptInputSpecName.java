/*
 * Drop-down step that selects the input-parameters spec of a script, with links to the spec tree
 * page to edit the chosen spec or create a new script-input spec. getCurrent queries the company's
 * specs of that type, prepends a "none" option when the script type does not require parameters,
 * and renders the list. doSelect converts the posted id and stores it on the wrapped ScriptBean.
 * Users without script create/modify permission get the list view-only.
 */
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

import javax.servlet.http.HttpServletRequest;

/**
 * SelectBean interface page that used for selecting the input parameters
 * spec of a script. This bean provides the functionality
 * of creating a new input spec and editing it.
 */
public class SelectScriptInputSpecName extends DropDownSelectBean {
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "(C) Copyright IBM Corp. 2000, 2004 - " +
    "All Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";

  private static final String
      cvsHeader =
       "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectScriptInputSpecName.java#1 $",
      cvsTagName = "$Name$";

  public SelectScriptInputSpecName(AustinContext ctx, ScriptBean scriptBean) {
    super(ctx, new NamedBean(scriptBean, AvailableBeanTypes.TYPE_INPUT_PARAMETERS_SPEC, ""));
    this.prefix = "script_params_specname";
  }

  protected ScriptBean getScriptBean() {
    return (ScriptBean)((NamedBean)bean).getBean();
  }

  /**
   * @see common.selectBeans.ISelectBeanAdapter#getCurrent(HttpServletRequest)
   */
  public StringBuffer getCurrent(HttpServletRequest request)
    throws AustinException {

    // Preselects the script's current input spec id.
    initialValue = getScriptBean().getInputSpecId();

    // View-only is recomputed on each render from the script create/modify permission.
    viewOnly = !ctx.getSecurityContext().
               hasAccess(ObjectActionInfo.Script__create_modify_scripts);

    // The id field "sel_script_input_spec_id" is what doSelect reads.
    this.fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] {
      "sel_script_input_spec_name", "sel_script_input_spec_id"
    });

    this.fmEdit = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SPEC_TREE),
                                  "edit", 1,new String [] {
      "", "specid"
    });

    // New presets the spec type hidden field to the script-input spec type, so the spec tree page
    // receives it with the new_with_type action.
    this.fmNew = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SPEC_TREE),
                                  "new_with_type", 1, null,
         "<input type=hidden name=spec_type value='"+SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM.db+"'>");
    String specType = "";

    ScriptTypeEnum.getEnumFromIntValue(getScriptBean().getScriptType());

    // Each row holds an id at index 0 and a display name at index 1.
    String[][] res = QueryExec.getSpecsByCompanyAndType(ctx,ctx.getCompanyId(), -2, "TYPE", SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM.db);

    // The "none" option shifts every spec by one: with 3 specs and bWithNone true, the arrays have
    // length 4 and spec 0 lands at index 1.
    boolean bWithNone = !getScriptBean().scriptTypeRequiresParams();
    this.selectTxts = new String[res.length+(bWithNone?1:0)];
    this.selectValues = new String[res.length+(bWithNone?1:0)];

    if(bWithNone) {
      selectTxts[0]= ctx.getMessage(ResourceList.SELECTBEANS_INFO_NONE).toString();
      // "-1" is the value posted when the user picks none.
      selectValues[0] = "-1";
    }

    for (int i = 0; i < res.length; i++) {
      selectTxts[i+(bWithNone?1:0)] = res[i][1];
      selectValues[i+(bWithNone?1:0)] = res[i][0];
    }

    return super.getCurrent(request);

  }

  /**
   * Fills the selected-spec message with the script's current input spec name.
   */
  public StringBuffer getAfter() {
    return new StringBuffer("<table><tr><td>"+
        ctx.getMessage(
          ResourceList.SELECTBEANS_INFO_SELECTED_INPUT_PARAMETERS_SPEC,
          new Object [] {getScriptBean().getInputSpecName()})+ "</td></tr></table>\n");
  }

  /**
   * @see common.selectBeans.ISelectBeanAdapter#doSelect(HttpServletRequest)
   */
  public void doSelect(HttpServletRequest request) throws AustinException {
    setRequest(request);

    // The posted id, including "-1" for none, goes through Checks.checkSpecId before it is stored.
    int sInputSpecId = Checks.checkSpecId(request.getParameter("sel_script_input_spec_id"));

    getScriptBean().setInputSpecId(ctx, sInputSpecId);
  }
}
