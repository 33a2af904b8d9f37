/*
 * Drop-down step that picks an input-parameters document for a script, with links to edit the
 * chosen document or create a new one. getCurrent lists the documents from the InputParamsDocBean,
 * labels each by the name taken from its path and posts the full path under PARAMS_DOC_PATH.
 * doSelect turns the posted path back into a name on the same bean. Both the edit and the new
 * mapping go to the edit-input-params page and carry the input spec id as a hidden field.
 */
package common.selectBeans;

import common.austinBeans.InputParamsDocBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * SelectBean interface page that allows specifying input params values for a script.
 * User may create a new input params doc, or edit an existing one.
 */
public class SelectScriptInputParamsValues extends DropDownSelectBean {
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "(C) Copyright IBM Corp. 2000, 2004 - " +
    "All Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";

  private static final String
      cvsHeader =
       "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectScriptInputParamsValues.java#1 $",
      cvsTagName = "$Name$";

  /**
   * Form field name shared by the select, edit and new mappings and read again in doSelect.
   */
  public static final String PARAMS_DOC_PATH = "params_doc_path";
  public static final String INPUT_SPEC_ID = "input_spec_id";
  /**
   * Action values sent with the edit and new mappings to the edit-input-params page.
   */
  public static final String EDIT = "edit";
  public static final String NEW = "new";

  public SelectScriptInputParamsValues(AustinContext ctx, InputParamsDocBean docBean) {
    super(ctx, docBean);
    this.prefix = "script_input_params";
  }

  public InputParamsDocBean getBean() {
    return (InputParamsDocBean)bean;
  }

  /**
   * @see common.selectBeans.ISelectBeanAdapter#getCurrent(HttpServletRequest)
   */
  public StringBuffer getCurrent(HttpServletRequest request)
    throws AustinException {

    String sEditURL = Tools.getURL(ctx, ResourceList.PAGE_OBJ_EDIT_INPUT_PARAMS);

    // Preselects the current path, or "" when none is set, to match option values that are full
    // paths.
    this.initialValue = StringUtils.checkString(getBean().getPath(), "");
    this.sort = false;
    this.fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] {
      "", PARAMS_DOC_PATH
    });

    // Edit posts the selected path under PARAMS_DOC_PATH together with the bean's input spec id.
    this.fmEdit = new FormMapping(sEditURL, EDIT, 2,
              new String[]{ "", PARAMS_DOC_PATH },
              "<input type=hidden name="+INPUT_SPEC_ID+" value='"+getBean().getInputSpecId()+"'>");

    // New has no select field; it passes the bean's directory under PARAMS_DOC_PATH instead of a
    // chosen document, plus the spec id.
    this.fmNew = new FormMapping(sEditURL, NEW, 1, null,
          "<input type=hidden name="+PARAMS_DOC_PATH+" value='"+getBean().getDir()+"'>"
          +"<input type=hidden name="+ INPUT_SPEC_ID+" value='"+getBean().getInputSpecId()+"'>");

    // Display names are built per index, so asDisplayNames[i] labels asPaths[i] and both arrays
    // keep the same length.
    String [] asPaths = getBean().getInputParamsDocPaths(ctx);
    String [] asDisplayNames= new String[asPaths.length];

    for (int i = 0; i < asDisplayNames.length; i++) {
      asDisplayNames[i] = StringUtils.getNameFromPath(asPaths[i]);
    }
    this.selectTxts = asDisplayNames;
    this.selectValues = asPaths;

    return super.getCurrent(request);
  }

  /**
   * @see common.selectBeans.ISelectBeanAdapter#doSelect(HttpServletRequest)
   */
  public void doSelect(HttpServletRequest request) throws AustinException {
    setRequest(request);

    // A missing path becomes ""; only the name derived from the path is written to the bean.
    String sPath = StringUtils.checkString(request.getParameter(PARAMS_DOC_PATH), "");
    getBean().setName(StringUtils.getNameFromPath(sPath));
  }
}
