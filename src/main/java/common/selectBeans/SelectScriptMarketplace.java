/*
 * Drop-down step that assigns the marketplace a script belongs to. getCurrent preselects the
 * script's current marketplace id, builds the options from the marketplace query and lets
 * DropDownSelectBean render them. doSelect stores a posted id on the wrapped ScriptBean, and
 * getAfter shows the marketplace name.
 */
package common.selectBeans;

import common.austinBeans.NamedBean;
import common.austinBeans.ScriptBean;
import common.context.AustinContext;
import common.db.QueryExec;
import common.error.AustinException;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * SelectBean interface page that allows user to select the marketplace
 * the script belongs to.
 */
public class SelectScriptMarketplace extends DropDownSelectBean {
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "(C) Copyright IBM Corp. 2000, 2004 - " +
    "All Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";

  private static final String
      cvsHeader =
       "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectScriptMarketplace.java#1 $",
      cvsTagName = "$Name$";

  public SelectScriptMarketplace(AustinContext ctx, ScriptBean scriptBean) {
    super(ctx, new NamedBean(scriptBean, "marketplace", ""));
    this.prefix = "script_marketplace";
  }

  protected ScriptBean getScriptBean() {
    return (ScriptBean)((NamedBean)bean).getBean();
  }

  /**
   * @see common.selectBeans.ISelectBeanAdapter#getCurrent(HttpServletRequest)
   */
  public StringBuffer getCurrent(HttpServletRequest request)
    throws AustinException {

    // Preselects the current marketplace id, or "" when none is set.
    this.initialValue = StringUtils.checkString(getScriptBean().getMarketplaceId(), "");

    this.fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] {
      "sel_script_mkt_name", "sel_script_mkt_id"
    });

    this.fmEdit = null;
    this.fmView = null;
    this.fmNew = null;

    String[][] res = null;

    // Exceptions from the marketplace query are passed on to the caller.
    try {
      res = QueryExec.mktList(ctx);
    } catch (Exception e) {
      // AustinException is rethrown as is; any other exception is wrapped in RuntimeException, so
      // the method still declares only AustinException.
      if (e instanceof AustinException) {
        throw (AustinException) e;
      }
      throw new RuntimeException(e);
    }

    // Each row is id then name: a row {"3", "Main"} gives value "3" with text "Main".
    int nbComp = res.length;

    String[] values = new String[nbComp];
    String[] texts = new String[nbComp];

    for (int j = 0; j < nbComp; j++) {
      values[j] = res[j][0];
      texts[j] = res[j][1];
    }

    selectTxts = texts;
    selectValues = values;

    return super.getCurrent(request);

  }

  public StringBuffer getAfter() {
    return new StringBuffer("<table><tr><td>"+getAfterMsg(bean.getType(), getScriptBean().getMarketplaceName())+"</td></tr></table>\n");
  }

  /**
   * @see common.selectBeans.ISelectBeanAdapter#doSelect(HttpServletRequest)
   */
  public void doSelect(HttpServletRequest request) throws AustinException {
    setRequest(request);

    // The submitted id must be an integer. An empty or missing parameter leaves the marketplace
    // unchanged.
    String sMktId = StringUtils.checkString(request.getParameter("sel_script_mkt_id"), "");
    // A value such as "12" sets id 12; a non-numeric value makes Integer.parseInt throw
    // NumberFormatException out of doSelect.
    if (sMktId.length() > 0)
      getScriptBean().setMarketplaceId(ctx, Integer.parseInt(sMktId));
  }
}
