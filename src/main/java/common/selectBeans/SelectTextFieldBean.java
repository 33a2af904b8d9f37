/*
 * Renders one free-text input as a step of a select-bean flow and stores what the user typed.
 * getBefore prints a one-cell label table, and getAfter prints the same kind of table with the
 * current elementValue added. getCurrent emits a JavaScript check function followed by a posting
 * form that holds the text field. doSelect reads the posted field back into elementValue.
 * getBefore, getAfter, getCurrent and doSelect each rebuild the field name as "tf_" plus prefix,
 * so the name the form posts under matches the one doSelect reads, whichever of them runs first.
 */
package common.selectBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectTextFieldBean extends ISelectBeanAdapter {
    public final static String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
    private final static String cvsHeader =
            "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectTextFieldBean.java#1 $";
    private final static String cvsTagName =
            "$Name$";
	/**
	 * Read by the constructors: its type seeds displayString and its name seeds elementValue.
	 */
	INamed bean = null;
    String sSelectFormName = null;
    String elementName = null;
    String elementValue = null;
    MessageBundle.Map buttonText = null;
    /**
     * Label text taken from the bean type; it is trimmed before use and replaced by uiString
     * whenever that is non-null.
     */
    String displayString = null;
    /**
     * Written into the input's value attribute as given, so the text box starts empty unless
     * setInitialValue is called before getCurrent.
     */
    String initialValue="";

    /**
     * Characters the client-side check rejects; they are passed into the generated script after
     * single quotes are escaped.
     */
    String m_sExcludeChars = null;

    /**
     * Emitted as the input's maxLength attribute, so the browser caps typing at this many
     * characters; it stays 2000 unless setMaxLength changes it.
     */
    int maxLength = 2000;
    String uiString;

    /**
     * SelectTextFieldBean constructor.
     * @param ctx AustinContext object
     * @param bean INamed bean
     * @param prefix String prefix
     * @param sExcludeChars String excludeChars
     */
    public SelectTextFieldBean(AustinContext ctx, INamed bean, String prefix,String sExcludeChars) {
        setAustinContext (ctx);
        this.bean = bean;
        displayString = bean.getType();
        elementValue = bean.getName();
        // The submit button text comes from the shared next-button resource map; setButtonText can
        // replace it before getCurrent.
        buttonText = ctx.getMap (ResourceList.SELECTBEANS_MAP_NEXT);
        this.prefix = prefix;
        m_sExcludeChars = sExcludeChars;
    }
 
    /**
     * SelectTextFieldBean alternate constructor.
     * @param ctx AustinContext object
     * @param bean INamed bean
     * @param prefix String prefix
     * @param sExcludeChars String excludeChars
     * @param uiString String uiString (user readable description)
     */
    public SelectTextFieldBean(AustinContext ctx, INamed bean, String prefix,String sExcludeChars, String uiString) {
        setAustinContext (ctx);
        this.bean = bean;
        displayString = bean.getType();
        elementValue = bean.getName();
        buttonText = ctx.getMap (ResourceList.SELECTBEANS_MAP_NEXT);
        this.prefix = prefix;
        m_sExcludeChars = sExcludeChars;
        // A non-null uiString takes over from the bean type as the label in getBefore, getAfter
        // and getCurrent, and it is used untrimmed.
        this.uiString = uiString;
    }


    public StringBuffer getBefore() {
        elementName = new StringBuffer().append("tf_").append(prefix).toString();
        StringBuffer sb = new StringBuffer ("<table> <tr>\n");
        String msg = ( (uiString == null)?getBeforeMsg (displayString.trim()):getBeforeMsg (uiString));
        sb.append(new StringBuffer().append("<td>").append(msg).append(getLabelSuffix()).append("</td>\n").toString());
        sb.append("</tr></table>\n");
        return (sb);
    }

    public StringBuffer getAfter() {
        elementName = new StringBuffer().append("tf_").append(prefix).toString();
        StringBuffer sb = new StringBuffer("<table><tr>\n");
        // The label is paired with elementValue, so after doSelect the after-text shows what the
        // user entered.
        String msg = (uiString == null) ? getAfterMsg(displayString.trim(), elementValue) : getAfterMsg(uiString,
                elementValue);
        sb.append(new StringBuffer().append("<td>").append(msg).append(getLabelSuffix()).append("</td>\n").toString());
        sb.append("</tr></table>\n");
        return (sb);
    }


    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
        String url = this.url;
        String selectBeanString = getSelectBeanString();
        // For prefix "qty" this yields form "tf_qty_form", check function "check_tf_qty_form" and
        // field "tf_qty", which ties the script, the form and the input together by name.
        sSelectFormName = new StringBuffer().append("tf_").append(prefix).append("_form").toString();
        String checkFunctionName = new StringBuffer().append("check_").append(sSelectFormName).toString();
        elementName = new StringBuffer().append("tf_").append(prefix).toString();
        // The excluded characters go inside single-quoted JavaScript literals, so each ' becomes
        // \' ; for example a'b is emitted as a\'b.
        String sExcludeCharsForJs = StringUtils.replaceString(m_sExcludeChars, "'", "\\'");
        String doit2="";
        // With no request, doit2 stays empty; otherwise the incoming doit2 value is echoed back
        // into a hidden field after attribute encoding.
        if( null!=request ) {
            doit2=request.getParameter("doit2");
        }

        String msg = ( (uiString == null)?getCurrentSelectMsg(displayString.trim(), true):getCurrentSelectMsg(uiString,
                true));

        StringBuffer sbForm = new StringBuffer(5000);
        StringBuffer sbJS = new StringBuffer(5000);

        sbJS.append("<script language=\"JavaScript\">\n");
        sbJS.append(new StringBuffer().append("function ").append(checkFunctionName).append("() {\n").toString());
        sbJS.append(new StringBuffer().append(" var f = document.").append(sSelectFormName).append(";\n").toString());
        // The generated function calls checkInvalidString and showFormError, which the page must
        // provide. An empty result lets the submit proceed; any other text is shown as an error
        // and blocks the post.
        sbJS.append(new StringBuffer().append(" var s = checkInvalidString(f.").append(elementName).append(
                ", \"").append(msg).append(getLabelSuffix()).append("\", '").append(sExcludeCharsForJs).append(
                        "', '").append(sExcludeCharsForJs).append("');\n").toString());
        sbJS.append(" if (s == '')\n");
        sbJS.append("    return true;\n");
        sbJS.append(" showFormError(s);\n");
        sbJS.append(" return false;\n");
        sbJS.append("}\n\n");
        sbJS.append("</script>\n\n");

        sbForm.append("<table border=0><tr>\n");
        // onsubmit returns the check function's result, so the post only happens when validation
        // passes.
        sbForm.append(new StringBuffer().append("<form method=post name=\"").append(sSelectFormName).append(
                "\" action=\"").append(url).append("\" onsubmit='return ").append(checkFunctionName).append(
                        "()'>\n").toString());
        sbForm.append(new StringBuffer().append("<input type=hidden name=\"doit\" value=\"").append(selectBeanString)
                .append("\">\n").toString());
        sbForm.append(new StringBuffer().append("<input type=hidden name=\"doit2\" value=\"").append(encodeAttribute(doit2))
                .append("\">\n").toString());
        // nextSequence goes back in the hidden sequence field, alongside doit, which carries the
        // select-bean string.
        sbForm.append(new StringBuffer().append("<input type=hidden name=\"sequence\" value=\"").append(
                nextSequence).append("\">\n").toString());
        sbForm.append(new StringBuffer().append(currentBackLinks.getIntoForm()).append("\n").toString());
        sbForm.append(new StringBuffer().append("<td>").append(msg).append(getLabelSuffix()).append(
                "</td>").toString());
        sbForm.append(new StringBuffer().append("<td><input class=\"form\" maxLength=").append(
                maxLength).append(" type=textfield name=").append(elementName).append(" value=\"").append(
                        initialValue).append("\"></td>\n").toString());
        sbForm.append(new StringBuffer().append("<td>").append(
                UtilBean.getSubmitButton(ctx, buttonText, sSelectFormName, true)).append("</td>\n").toString());
        sbForm.append("</form>\n");
        sbForm.append("</tr>\n</table>\n\n");

        // The script is placed ahead of the form, so the check function is defined before the form
        // that names it in onsubmit.
        sbJS.append(sbForm);
        return (sbJS);
    }

    /**
     * Appended after the label in each rendering method and in the validation message. It is empty
     * here; subclasses may override it to add text.
     */
    protected String getLabelSuffix() {
        return("");
    }

    /**
     * Escapes a value for an HTML attribute. & is replaced first so that the ampersands of the
     * later entities are not encoded again: x"<y becomes x&quot;&lt;y. Returns null for null
     * input.
     */
    private static String encodeAttribute(String value) {
        if (value == null) {
            return null;
        }
        String s = StringUtils.replaceString(value, "&", "&amp;");
        s = StringUtils.replaceString(s, "<", "&lt;");
        s = StringUtils.replaceString(s, ">", "&gt;");
        s = StringUtils.replaceString(s, "\"", "&quot;");
        s = StringUtils.replaceString(s, "'", "&#39;");
        return s;
    }

    public void setElementValue(String elementValue) {
        this.elementValue = elementValue;
    }

    public String getElementValue() {
        return (elementValue);
    }

    public void setButtonText(MessageBundle.Map text) {
        buttonText = text;
    }

    public void setInitialValue(String init) {
        initialValue = init;
    }

    public void setMaxLength( int maxLength ) {
        this.maxLength = maxLength;
    }

    /**
     * Reads the posted text under the same "tf_" plus prefix name that getCurrent gave the input,
     * with "" as the fallback, and stores it as elementValue for getAfter.
     */
    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        elementName = new StringBuffer().append("tf_").append(prefix).toString();
        setElementValue(StringUtils.checkString(request.getParameter(elementName),""));
    }
}
