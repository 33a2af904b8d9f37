package common.view;

import com.ibm.ccd.content.controls.AttributeSelectionCtrl;
import com.ibm.ccd.content.controls.CatalogAttrsCtrl;
import com.ibm.ccd.content.controls.SpecAttrsCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.DynamicRuleTypeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.ButtonList;
import common.util.Configuration;
import common.util.StringUtils;
import common.web.webactions.Exp;
import common.web.webobjects.Form;
import common.web.webobjects.JSEventHandler;
import common.web.webobjects.controls.EditorPaneCtrl;
import common.web.webobjects.controls.ExpressionBuilderCtrl;
import common.web.webobjects.controls.RadioGroupCtrl;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

/**
 * A table representing dynamic rule properties.
 * 
 */
public class DynamicRuleTable {
    /**
     * Public constant; nothing in this class reads it.
     */
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /* END STATIC */
    /**
     * Logging object
     */
    private static Logger logger = Logger.getLogger(
            (DynamicRuleTable.dynamicRuleTableClass == null
            ? (DynamicRuleTable.dynamicRuleTableClass =
            loadClass("common.view.DynamicRuleTable"))
            : DynamicRuleTable.dynamicRuleTableClass).getName());

    /**
     * Sets the static variables _SPEC, _DEST_ATTR and _CTG to distinquish
     * the different types of SelectInputCtrl's
     */
    private static int _SPEC = 0;
    /**
     * Together with _SPEC and _CTG, these are the only values displayAttributeSelectCtrl acts on.
     * Any other value adds only the newline.
     */
    private static int _DEST_ATTR = 1;
    private static int _CTG = 2;

    /**
     * This method creates HTML to display an attribute select box that is associated
     * with the spec or catalog (based on the select_ctrl_type value) as well as the HTML for handling
     * the get and set radio buttons which will show up should the rule type be dynamic.
     *
     * @param  ctx                   the AustinContext object.
     * @param  f                     the Form object
     * @param  type                  the rule type
     * @param  obj                   catalog or spec object
     * @param  select_ctrl_type      the type of select control to be displayed
     * @param  pattern               the pattern for the list of attributes
     * @param  expressionBox         the expression box where the attribute will be appended
     * @param  buttonList            the list of buttons that should appear next to the expression box
     *
     * @return                       a StringBuffer of Strings.
     *
     * @exception                    common.error.AustinException
     */
    private static StringBuffer displayAttributeSelectCtrl(AustinContext ctx,
            Form f,
            DynamicRuleTypeEnum type,
            Object obj,
            int select_ctrl_type,
            String pattern,
            EditorPaneCtrl expressionBox,
            ButtonList buttonList)
            throws AustinException {
        // Builds one cell of HTML. It also registers controls on the form as a side effect.
        StringBuffer column = new StringBuffer();
        SelectInputCtrl ctrl = null;
        RadioGroupCtrl getSetCtrl = null;

        // Numbering the radio group by control type keeps its name unique when the catalog and
        // spec selectors appear on the same form.
        getSetCtrl = new RadioGroupCtrl(ctx,
                new StringBuffer().append("get_set_radio").append(select_ctrl_type).toString(),
                new String[]{ctx.getMessage(ResourceList.LOOK_INFO_GET_VALUE).toString(), ctx.getMessage(ResourceList.LOOK_INFO_SET_VALUE).toString()},
                new String[]{"get", "set"},
                true);

        column.append("");
        // A null or empty pattern falls back to "#s".
        pattern = (null != pattern && !"".equals(pattern) ? pattern : "#s");

        if (_CTG == select_ctrl_type) {
            ICatalog ctg = (ICatalog) obj;
            ArrayList attrs;
            if (DynamicRuleTypeEnum.SELECTION_RULE_ENUM == type) {
                // don't need existing values like defaut or currently selected in selection rule.
                attrs = CategorySpecAttrib.getCtgSpecAttribs(ctx, ctg, false, false);
                // The link-catalog attributes are added to the same list, so both kinds show in
                // one select box.
                attrs.addAll(CategorySpecAttrib.getLinkCtgSpecAttribs(ctx, ctg, false, false));
            } else {
                attrs = CategorySpecAttrib.getCtgSpecAttribs(ctx, ctg);
                attrs.addAll(CategorySpecAttrib.getLinkCtgSpecAttribs(ctx, ctg));
            }
            // The owner will be an instance of ICatalog
            CatalogAttrsCtrl ctg_ctrl = new CatalogAttrsCtrl(ctx,
                    (CategorySpecAttrib[]) attrs.toArray(new CategorySpecAttrib[]{}), "attributes", SelectInputCtrl.STYLE_MULTI_LIST, false);
            ctrl = ctg_ctrl;
            ctrl.setTitle(ctx.getMessage(ResourceList.LOOK_INFO_CATALOG_SPEC_ATTRIBUTES).toString());
        } else if (_SPEC == select_ctrl_type) {
            // obj must be an ISpec for this type. For _CTG it must be an ICatalog, or the cast
            // fails.
            SpecAttrsCtrl spc_ctrl = new SpecAttrsCtrl(ctx, (ISpec) obj, "spec_attributes", SelectInputCtrl.STYLE_MULTI_LIST);
            ctrl = spc_ctrl;
            ctrl.setTitle(ctx.getMessage(ResourceList.LOOK_INFO_SPEC_ATTRIBUTES).toString());
        } else if (_DEST_ATTR == select_ctrl_type) {
            // destination attribute: adds a button that fills the expression box with the destination assignment.
            if (null == buttonList) {
                // The new list is local to this call. The caller's reference stays null, so a new
                // list is made on every call that gets a null.
                buttonList = new ButtonList();
            }

            buttonList.addButton(UtilBean.getSubmitButtonJS(ctx,
                    ctx.getMap(ResourceList.UTILS_MAP_POPULATE_DESTINATION_NODE),
                    ctx.getMessage(ResourceList.LOOK_INFO_POPULATE_DESTINATION_TEXT_AREA).toString(),
                    new StringBuffer().append("onclick=\"")
                    .append(expressionBox.setValueExp(new StringBuffer().append("'").append(pattern).append(" = '").toString()))
                    .append(";return false;\"").toString(),
                    false, null));

            // This branch sets no select control, so the block below is skipped and only the
            // button HTML and a newline are returned.
            column.append(buttonList.toString());
        }

        if (ctrl != null) {
            f.addCtrl(ctrl);

            // Shows five rows of the select box.
            ctrl.setSize(5);
            ctrl.setEmptyMsg(ctx.getMessage(ResourceList.LOOK_INFO_NONE_AVAILABLE).toString());

            // With an empty list there is nothing to select, so no selection handler or get/set
            // expression is set up.
            if (!ctrl.isEmpty()) {
                Exp pattern_exp = null;
                Exp isPath_exp = null;
                // The literal true is passed to addSpecAttr as its path flag for every option.
                isPath_exp = new Exp("true");

                // if the rule is dynamic, the 'get' and 'set' styles need to be
                // configured for each attribute that will appear in the attributes list
                if ((DynamicRuleTypeEnum.VALIDATION_RULE_ENUM == type)
                        || (DynamicRuleTypeEnum.VALUE_RULE_ENUM == type)
                        || (DynamicRuleTypeEnum.STRING_ENUMERATION_RULE_ENUM == type)
                        || (DynamicRuleTypeEnum.AGGREGATE_UPDATE_SCRIPT_ENUM == type)
                        || (DynamicRuleTypeEnum.CATALOG_SCRIPT_ENUM == type)) {
                    // The radio group is added to the form only here, so it is registered only
                    // when it will be shown.
                    f.addCtrl(getSetCtrl);

                    // The expression is evaluated in the browser. Whether "get" or "set" is
                    // checked at that moment picks the getter call or the setter call that gets
                    // inserted.
                    pattern_exp = new Exp(new StringBuffer().append("(").append(getSetCtrl.getJSHandle()).append(".value == 'get' ").append("?  'item.getCtgItemAttrib(&quot;").append("#s").append("&quot;)' ").append(": 'item.setCtgItemAttrib(&quot;").append("#s").append("&quot;, VALUE);') ").toString());
                    String getValueFunction = "item.getCtgItemAttrib";
                    // Primary specs use a different setter expression from the generic one built
                    // just above it.
                    if (_SPEC == select_ctrl_type &&
                            SpecTypeEnum.PRIMARY_SPEC_ENUM.db.equals(((ISpec) obj).getType())) {
                        pattern_exp = new Exp(new StringBuffer().append("(").append(getSetCtrl.getJSHandle()).append(".value == 'get' ").append("?  '").append(getValueFunction).append("(&quot;").append("#s").append("&quot;)' ").append(": '").append("item.setCategoryAttrib(&quot;").append("#s").append("&quot;, VALUE);') ").toString());

                    }
                } else {
                    // If its not a dynamic rule type then just insert the set value alone into the expression box.
                    pattern_exp = new Exp(new StringBuffer().append("'").append(pattern).append("'").toString());
                }
                // Handler 1 on the select box adds the chosen attribute to the expression box
                // using pattern_exp.
                ctrl.addJSEventHandler(JSEventHandler.ONDBLCLICK,
                        new JSEventHandler(expressionBox.addSpecAttr(ctrl.getJSSelectedOption(), pattern_exp, isPath_exp)));
            }

            // For the dynamic types the radio group is drawn under the list. It is left out when
            // the list is empty, matching the handler setup above.
            if ((DynamicRuleTypeEnum.VALIDATION_RULE_ENUM == type)
                    || (DynamicRuleTypeEnum.VALUE_RULE_ENUM == type)
                    || (DynamicRuleTypeEnum.STRING_ENUMERATION_RULE_ENUM == type)
                    || (DynamicRuleTypeEnum.AGGREGATE_UPDATE_SCRIPT_ENUM == type)
                    || (DynamicRuleTypeEnum.CATALOG_SCRIPT_ENUM == type)) {
                // create a table to group the attributes and get/set radio buttons together
                column.append(new StringBuffer().append("<table><tr><td>").append(ctrl.toString()).append("</td></tr><tr><td bgcolor='#b4b4b4'>").append((ctrl.isEmpty() ? "" : getSetCtrl.toString(true))).append("</td></tr></table>").toString());
            } else {
                column.append(ctrl.toString());
            }
        }

        column.append("\n");

        return column;
    }

    /**
     * This method shall return HTML representing a dynamic rule table.
     *
     * @param  ctx                   the AustinContext object.
     * @param  f                     the Form object.
     * @param  request               Instance of HttpServletRequest
     * @param  textAreaName          Name of expression box
     * @param  textAreaRows          Rows
     * @param  ctg                   a instance of ICatalog
     * @param  ctgPattern            the pattern inserted for the catalog attributes
     * @param  spec                  a instance of spec
     * @param  spcPattern            the pattern inserted for the spec attributes
     * @param  type                  the rule type
     * @param  initRuleValue         the initial value of the expression box
     * @param  dst_attribute         the name of the destination attribute name, if any
     * @param  viewOnly              flag to indicate whether this table is for view or edit purposes
     * @param  buttonList            a list of buttons that should appear next to the expression box
     *
     * @return                       a StringBuffer.
     *
     */
    public static StringBuffer getHTML(AustinContext ctx,
            Form f,
            HttpServletRequest request,
            String textAreaName,
            int textAreaRows,
            ICatalog ctg,
            String ctgPattern,
            ISpec spec,
            String spcPattern,
            DynamicRuleTypeEnum type,
            String initRuleValue,
            String attrib_for_expr,
            String dst_attribute,
            boolean viewOnly,
            ButtonList buttonList)
            throws AustinException {
        // Each entry is a String[] of cells for one table row. Rows are drawn in the order they
        // are added.
        LinkedList rows = new LinkedList();
        String[] columns = new String[1];
        String[] tmp = null;
        StringBuffer sBuf = new StringBuffer("");
        String row = "";

        ExpressionBuilderCtrl builder = new ExpressionBuilderCtrl(ctx, "builder", "");
        EditorPaneCtrl expressionBox = new EditorPaneCtrl(ctx, textAreaName, StringUtils.checkString(initRuleValue, ""));
        expressionBox.setRows(textAreaRows);

        // Both controls are added to the form before populateCtrls runs, so request values can
        // reach them.
        f.addCtrl(builder);

        f.addCtrl(expressionBox);

        // In view-only mode the box is disabled and none of the selectors or builder rows are
        // added.
        if (viewOnly) {
            expressionBox.setDisabled(true);
        }

        // this should not be a read only view
        if (!viewOnly) {
            if (null != ctg) {
                // If configured to do so, the attribute select box for the catalog item can be shown.
                if (Configuration.getValue("display_attributes_in_rule_editor", "true").equals("true")) {
                    row = new StringBuffer().toString();
                    row += "<table width='100%' valign='top'>";
                    row += "<tr valign='top'><td valign='top'>" + (displayAttributeSelectCtrl(ctx, f, type, ctg, _CTG, ctgPattern, expressionBox, buttonList)).toString() + "</td>";
                    // The "qqq" control name pairs with the "get_set_radioqqq" radio name below.
                    AttributeSelectionCtrl ctrl = new AttributeSelectionCtrl(ctx, "qqq", ctg, f, ctx.getMessage(ResourceList.LOOK_INFO_OTHER_SPEC_ATTRIBUTES).toString(), type, true, true, true);
                    Exp isPath_exp = new Exp("true");
                    RadioGroupCtrl getSetCtrl = new RadioGroupCtrl(ctx,
                            "get_set_radioqqq",
                            new String[]{ctx.getMessage(ResourceList.LOOK_INFO_GET_VALUE).toString(), ctx.getMessage(ResourceList.LOOK_INFO_SET_VALUE).toString()},
                            new String[]{"get", "set"},
                            true);
                    Exp pattern_exp = null;
                    if ((DynamicRuleTypeEnum.VALIDATION_RULE_ENUM == type)
                            || (DynamicRuleTypeEnum.VALUE_RULE_ENUM == type)
                            || (DynamicRuleTypeEnum.STRING_ENUMERATION_RULE_ENUM == type)
                            || (DynamicRuleTypeEnum.AGGREGATE_UPDATE_SCRIPT_ENUM == type)
                            || (DynamicRuleTypeEnum.CATALOG_SCRIPT_ENUM == type)) {
                        f.addCtrl(getSetCtrl);
                        pattern_exp = new Exp(new StringBuffer().append("(").append(getSetCtrl.getJSHandle()).append(".value == 'get' ").append("?  'item.getCtgItemAttrib(&quot;").append("#s").append("&quot;)' ").append(": 'item.setCtgItemAttrib(&quot;").append("#s").append("&quot;, VALUE);') ").toString());
                        // Handler 3 adds the chosen attribute from the other-spec selector to the
                        // expression box.
                        ctrl.addJSEventHandler(JSEventHandler.ON_BUTTON_CLICK,
                                new JSEventHandler(expressionBox.addSpecAttr(ctrl.getJSAttributeOption(), pattern_exp, isPath_exp)));
                        row += new StringBuffer().append("<td valign='top'><table><tr><td>").append(ctrl.toString()).append("</td></tr><tr><td bgcolor='#b4b4b4'>").append(getSetCtrl.toString(true)).append("</td></tr></table>").append("</td>").toString();
                    } else {
                        pattern_exp = new Exp(new StringBuffer().append("'").append(ctgPattern).append("'").toString());
                        ctrl.addJSEventHandler(JSEventHandler.ON_BUTTON_CLICK,
                                new JSEventHandler(expressionBox.addSpecAttr(ctrl.getJSAttributeOption(), pattern_exp, isPath_exp)));
                        row += new StringBuffer().append("<td valign='top'>").append(ctrl.toString()).append("</td>").toString();
                    }
                    row += "</tr></table>";
                    tmp = new String[1];
                    tmp[0] = row;
                    rows.add(tmp);
                }
            }

            if (null != spec) {
                // The spec selector goes in its own row, below the catalog row.
                rows.add(new String[]{displayAttributeSelectCtrl(ctx, f, type, spec, _SPEC, spcPattern, expressionBox, buttonList).toString()});
            }

            // The operator builder calls a script function whose name starts with the text-area
            // name, so that function must exist on the page under that name.
            builder.addJSEventHandler(JSEventHandler.EXPRESSION_BUILDER_CTRL_ON_EXPRESSION_SELECTED,
                    new JSEventHandler(new StringBuffer().append(textAreaName).append("_add_operator(").append(builder.getValueExp()).append(")").toString()));
            columns[0] = builder.toString();
            rows.add(new String[]{columns[0]});

            // if destination attributes are being made available for the purpose of creating primary spec attribute rules
            // then create the select box for those destination attributes by calling displayAttributeSelectCtrl.
            // The 'null' for the object will be ignored because the fifth argument (select_ctrl_type) equals _DEST_ATTR
            if (null != dst_attribute && !"".equals(dst_attribute)) {
                // obj is null here. The _DEST_ATTR branch never reads it, and dst_attribute
                // becomes the pattern inserted by the button.
                rows.add(new String[]{displayAttributeSelectCtrl(ctx, f, type, null, _DEST_ATTR, dst_attribute, expressionBox, buttonList).toString()});
            }
        }

        // if the request already contains a value for this expression box, use it
        // to initialize the controls.
        if (null != request.getParameter(textAreaName)) {
            // This runs only on a repost of the form, so controls keep what the user entered
            // instead of their starting values.
            f.populateCtrls(request);
        }

        // add label to the top of the expression text box
        columns[0] = new StringBuffer().append("<table cellspacing=1><tr><td valign=top><b>").toString();
        // title the expression box with the rule type
        expressionBox.setTitle(type.toString(ctx));

        // Only the opening table markup is written here and then closed at once. The title comes
        // through setTitle instead.
        columns[0] = new StringBuffer().append(columns[0]).append("</table>").toString();

        columns[0] = new StringBuffer().append(columns[0]).append(expressionBox.toString()).toString();

        // The expression box is always the last row and is present even in view-only mode.
        rows.add(new String[]{columns[0]});

        sBuf.append("<table width=100%>");
        for (Iterator it = rows.iterator(); it.hasNext();) {
            sBuf.append("<tr>");
            tmp = (String[]) it.next();
            for (int i = 0; i < tmp.length; i++) {
                sBuf.append(new StringBuffer().append("<td>").append(tmp[i]).append("</td>").toString());
            }
            sBuf.append("</tr>");
        }
        sBuf.append("</table>");

        return sBuf;
    }

    /**
     * Filled the first time the logger is set up, and then reused.
     */
    static Class dynamicRuleTableClass;

    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            // A missing class is reported as NoClassDefFoundError, which is unchecked, so the
            // static initializer needs no try block.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
