/*
 * Lets the user view or edit a script's source text in a rule editor and saves the posted text
 * back into the same ScriptBean. getCurrent picks an editor kind and an optional catalog from the
 * script's type code, and for some codes from the container type held in the session. It renders
 * the editor through DynamicRuleTable and wraps it in a form with hidden doit, sequence and
 * back-link fields. doSelect later reads the editor's field from that post. isEditable decides
 * both read-only rendering and which closing message getAfter shows.
 */
package common.selectBeans;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.ISpec;

import common.austinBeans.CatalogBean;
import common.austinBeans.ContainerTypeBean;
import common.austinBeans.ScriptBean;
import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DynamicRuleTypeEnum;
import common.enum_.gen.ScriptTypeEnum;
import common.error.AustinException;
import common.generate.GenLocale;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.menu.Tools;
import common.security.ObjectActionInfo;
import common.util.SessionBeanBasket;
import common.view.DynamicRuleTable;
import common.web.webobjects.Form;

import javax.servlet.http.HttpServletRequest;

/**
 *  SelectBean interface page that allows user to edit
 *  a script's content.
 */
public class SelectScriptContent extends ISelectBeanAdapter {
  public static final String copyright = 
    "Licensed Material - Property of IBM , 5724-I68. " +
    "(C) Copyright IBM Corp. 2000, 2004 - " +
    "All Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";



   private static final String
      cvsHeader =
         "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectScriptContent.java#1 $",
      cvsTagName = "$Name:  $";

  /**
   * Request captured at construction; getCurrent uses this one, not its own parameter, for the
   * rule table and for the doit check.
   */
  private HttpServletRequest _request;
  // bean has to be Script Bean 
  private ScriptBean bean;

  MessageBundle.Map buttonText = null;

  /**
   * Can only narrow editing: isEditable ANDs it with the permission check and the bean's own
   * state, so true never grants access on its own.
   */
  private boolean m_Editable = true;

  public SelectScriptContent(AustinContext ctx, ScriptBean script, HttpServletRequest request) {
    // Defaults editable to true, so editing then depends only on permissions and the bean.
    this(ctx, script, request, true);
  }


  /**
   * Used by new or edit script pages. If the script is not editable,
   * the editor is shown read-only.
   * @param ctx
   * @param script
   * @param request
   * @param editable
   */
  public SelectScriptContent(AustinContext ctx, ScriptBean script, HttpServletRequest request, boolean editable) {
    this.prefix = "script_content";
    this.bean = script;
    this._request = request;
    m_Editable = editable;
    buttonText = ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT);
  }

  /**
   * @see common.selectBeans.ISelectBeanAdapter#getCurrent(HttpServletRequest)
   */
  public StringBuffer getCurrent(HttpServletRequest request)
    throws AustinException {

    ScriptBean scriptBean = bean;

    DynamicRuleTypeEnum editor_type = null;

    int type = scriptBean.getScriptType();
    ISpec spec = null;
    // The spec is looked up only for a non-null, non-empty id, which must parse as an int: "42"
    // gives getSpecById(42), while a non-numeric id makes Integer.parseInt throw. Otherwise a null
    // spec goes to the rule table.
    if (scriptBean.getSpecId() != null && !"".equals(scriptBean.getSpecId())) {
      spec = ctx.getCatalogMgr().getSpecById(Integer.parseInt(scriptBean.getSpecId()));
    }
    ICatalog ctg = null;

    // Each branch sets both ctg and editor_type before the rule table is built.
    switch(type) {
      case ScriptTypeEnum.CATALOG :
      case ScriptTypeEnum.CATALOG_PREVIEW :
        ctg = getCatalogForCatalogScript();
        editor_type = DynamicRuleTypeEnum.CATALOG_SCRIPT_ENUM;
        break;
      case ScriptTypeEnum.ENTRY_PREVIEW :
      case ScriptTypeEnum.ENTRY_BUILD :
      case ScriptTypeEnum.ENTRY_MACRO :
        // Scripts with these codes depend on the container type held in the session. A container
        // type of CATALOG is handled like a catalog script. Any other number gives a scriptlet
        // editor with no catalog.
        ContainerTypeBean containerTypeBean = SessionBeanBasket.getContainerTypeBean(ctx);
        // The container type number, not the script type, picks the editor here.
        int containerTypeId = containerTypeBean.getBean().num;
        if (containerTypeId == ContainerTypeEnum.CATALOG){
          editor_type = DynamicRuleTypeEnum.CATALOG_SCRIPT_ENUM;
          ctg = getCatalogForCatalogScript();
        } else {
          editor_type = DynamicRuleTypeEnum.SCRIPTLET_ENUM;
          ctg = null;
        }
        break;
      // Aggregate update and catalog-to-catalog export share the aggregate update editor and the
      // session catalog.
      case ScriptTypeEnum.AGGREGATE_UPDATE :
      case ScriptTypeEnum.CTLG_CTLG_EXPORT :
        ctg = getCatalogForCatalogScript();
        editor_type = DynamicRuleTypeEnum.AGGREGATE_UPDATE_SCRIPT_ENUM;
        break;
      // Codes CTG_IMPORT, CTG_EXPORT, CTG_DIFF_EXPORT, IMG_EXPORT and IMG_DIFF_EXPORT still get the
      // session catalog but use the scriptlet editor. All other codes get no catalog.
      default :
        // these script types also get the catalog from the session
        if (type == ScriptTypeEnum.CTG_EXPORT||
            type == ScriptTypeEnum.CTG_DIFF_EXPORT||
            type == ScriptTypeEnum.IMG_EXPORT||
            type == ScriptTypeEnum.IMG_DIFF_EXPORT||
            type == ScriptTypeEnum.CTG_IMPORT) {
          ctg = getCatalogForCatalogScript();
        } else {
          ctg = null;
        }
        // Every script type reaching the default branch uses the scriptlet editor, with or without
        // a catalog.
        editor_type = DynamicRuleTypeEnum.SCRIPTLET_ENUM;
    }

    //include the dynamic rule table
    Form f = new Form(ctx, "editor");
    boolean viewOnly = !isEditable();

    // The text area is named "textAreaName", the same name doSelect reads, so renaming one means
    // renaming the other.
    StringBuffer buf = DynamicRuleTable.getHTML(ctx, f, _request, "textAreaName", 
      15, ctg, "#s", spec, "#s", editor_type, scriptBean.getContent(), null, null, viewOnly, null);

    // The editor HTML sits inside a form that posts to the edit-script page.
    StringBuffer newBuf = new StringBuffer(
      "<table width=\"100%\" border=0 cellspacing=0 cellpadding=0><tr><form name=editor method=post action='"
      + Tools.getURL(ctx, ResourceList.PAGE_OBJ_EDIT_SCRIPT) + "' onsubmit='return true;'><td>" + buf);

    // The hidden doit and sequence fields carry this bean's select string and nextSequence into
    // the next request.
    newBuf.append("<input type=hidden name=\"doit\" value=\"" + this.getSelectBeanString() + "\">\n");
    newBuf.append("<input type=hidden name=\"sequence\" value=\"" + nextSequence + "\">\n");
    newBuf.append(this.currentBackLinks.getIntoForm() + "\n");
    newBuf.append("</td></form></tr><tr><td align=left>");
    // The red syntax-error message appears only when the current request's doit parameter is
    // exactly "sel_script_content"; any other value, or none, leaves the cell empty.
    if ("sel_script_content".equals(_request.getParameter("doit"))) {
      newBuf.append("<font color=red>" + ctx.getMessage(ResourceList.SELECTBEANS_ERROR_SYNTAX_ERROR_FOUND_IN_SCRIPT).toString() + "</font><br>");
    }
    newBuf.append("</td></tr><tr><td align=left>");
    newBuf.append("</td></tr></table>");

    return newBuf;
  }

  /**
   * Reads the catalog bean from the session: ids -1 and -2 give null, and any other id is fetched
   * from the catalog manager, for example 7 gives getCatalogById(7).
   */
  private ICatalog getCatalogForCatalogScript()
    throws AustinException {
    ICatalog ctg = null;
    CatalogBean catalogBean = SessionBeanBasket.getCtg(ctx);
    int catalogId = catalogBean.getBeanId();
    if (catalogId != -1 && catalogId != -2) {
      ctg = ctx.getCatalogMgr().getCatalogById(catalogId);
    }

    return ctg;
  }

  /**
   * @see common.selectBeans.ISelectBeanAdapter#doSelect(HttpServletRequest)
   */
  public void doSelect(HttpServletRequest request)  throws AustinException  {
    // Stores the posted text unchanged; a missing field gives the null that getParameter returns.
    bean.setContent(request.getParameter("textAreaName"));

  }


  /**
   * One-cell table holding the create/edit message for the bean's type.
   */
  public StringBuffer getBefore() {
    StringBuffer sb = new StringBuffer("<table> <tr>\n");
    sb.append("<td>"+getCreateMsg(bean.getType())+"</td>\n");
    sb.append("</tr></table>\n");
    return sb;
  }

  public String getCreateMsg(String beanType) {
    // The key is built from "selectbeans_createedit" and the bean type, then looked up in
    // ResourceList.
    String msgName = GenLocale.formatName("selectbeans_createedit", beanType);
    String msg = "";

    // Any failure in the id or message lookup is caught and replaced by a fallback naming the key,
    // so getBefore never throws.
    try {
      int msgIdx = ResourceList.getId(msgName);
      msg = ctx.getMessage(msgIdx).toString();
    } catch (Exception e) {
      msg = "No message for before: "+msgName;
    }

    return msg;
  }


  /**
   * @see common.selectBeans.ISelectBean#getAfter()
   */
  public StringBuffer getAfter() {
    // The message is chosen from isEditable at call time, so it matches the read-only state of the
    // editor.
    if (this.isEditable()) {
      // editing
      return  new StringBuffer(ctx.getMessage(ResourceList.SELECTBEANS_INFO_EDIT_SCRIPT_DONE).toString());
    } else {
      // viewing
      return new StringBuffer(ctx.getMessage(ResourceList.SELECTBEANS_INFO_VIEW_SCRIPT_DONE).toString());
    }
  }

  public boolean isEditable() {
    // All three must hold: script create/modify permission, the bean's own editable state and the
    // constructor flag.
    boolean access = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Script__create_modify_scripts);
    return (access && bean.isEditable(ctx) &&  m_Editable);
  }
}
