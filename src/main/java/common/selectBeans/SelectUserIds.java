/*
 * Lets the user pick several users through a popup window and stores the chosen ids and names in a
 * UserIdsBean. getCurrent writes a script plus a form with a visible usernames box that cannot
 * keep focus and a hidden user_ids field. The script's setupNames fills both fields, and the popup
 * button opens the user-selection page. doSelect passes the posted ids and names to the bean's
 * getById, and getAfter shows the bean's userNames, or a no-users message when they are empty.
 */
package common.selectBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.austinBeans.UserIdsBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectUserIds extends ISelectBeanAdapter {
    public final static String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
    private final static String cvsHeader =
            "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectUserIds.java#1 $";
    private final static String cvsTagName =
            "$Name$";

    /**
     * Starting text of the usernames box, set to the localized no-users message in the
     * constructor.
     */
    private String selectedNames;
    /**
     * Cast from the INamed given to the constructor; its type supplies the label and its userNames
     * supply the after-text.
     */
    UserIdsBean usb = null;

    /**
     * SelectUserIds constructor.
     * @param ctx AustinContext
     * @param usb UserIdsBean
     */
    public SelectUserIds(AustinContext ctx, INamed usb) {
        setAustinContext (ctx);
        this.usb = (UserIdsBean)usb;
        prefix = "select_user_id";
        selectedNames = ctx.getMessage(ResourceList.SELECTBEANS_INFO_NO_USERS_SELECTED).toString();
    }

    public StringBuffer getBefore() {
        StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
        table.append(new StringBuffer().append("<td>").append(getBeforeMsg(usb.getType())).append("</td>\n").toString());
        table.append("</tr></table>\n");
        return (table);
    }

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
        StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
        StringBuffer js = new StringBuffer("");

        // win_dist keeps the popup handle, so a second click leaves an open window as it is; a
        // null or closed handle opens a fresh one. setupNames writes the ids into the hidden
        // user_ids field and the names into the visible box, then focuses the box, which its
        // onfocus handler blurs at once.
        js.append(new StringBuffer().
                  append("<script language=\"JavaScript\">\n").
                  append("var win_dist = null;\n\n").
                  append("function openUserIdsWin() {\n").
                  append("    if (win_dist == null || win_dist.closed) {\n").
                  append("        win_dist = openTrigoPopupWin('").append(Tools.getURL(ctx,ResourceList.PAGE_OBJ_SELECT_USER_IDS)).append("');\n").
                  append("    }\n").
                  append("}\n").
                  append("\n").
                  append("function closeWin() {\n").
                  append("    if (win_dist != null && !win_dist.closed)\n").
                  append("        win_dist.close();\n").
                  append("}\n").
                  append("\n").
                  append("function setupNames(ids, names) {\n").
                  append("    var f = document.select_user_ids_form;\n").
                  append("    f.usernames.value = names;\n").
                  append("    f.user_ids.value = ids;\n").
                  append("    f.usernames.focus();\n").
                  append("}\n").
                  append("\n").
                  append("</script>\n").
                  toString());
        // The form has no action attribute, so the browser posts it back to the page's own URL,
        // and onsubmit always returns true, so no client check runs. The script refers to
        // select_user_ids_form by name, so the two names must stay in step. onfocus='blur()' keeps
        // the caret out of the names box, so only setupNames changes it.
        table.append(new StringBuffer().
            append("<form method=post name=select_user_ids_form onsubmit='return true'>\n").
            append("<input type=hidden name=sequence value= '").append(nextSequence).append("'>\n").
            append("<input type=hidden name=\"doit\" value=\"").append(getSelectBeanString()).append("\">\n").
            append("<input type=hidden name=user_ids>\n").
            append("<td>").append(getCurrentSelectMsg(usb.getType(), false)).append(" ").
            append("<input class=\"form\" type=textfield size=50 name=usernames onfocus='blur()' value=\"").append(selectedNames).append("\"></td>\n").
            append("<td>").
            append(UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON),
                "onclick='openUserIdsWin(); return false'",
                true, null)).
            append("</td>").
            append("<td>").
            append(UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON),
                "select_user_ids_form", true,ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT).toString())).
            append("</td>").
            append("</form>\n").
            toString());
        table.append("</tr></table>\n");
        js.append(table);
        return(js);
    }

    /**
     * Shows the bean's userNames HTML-escaped, or the no-users message when that string is exactly
     * empty.
     */
    public StringBuffer getAfter() {
        StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
        table.append(new StringBuffer().append("<td>").append(getAfterMsg(usb.getType(),
            ((usb.userNames.equals("")) ? ctx.getMessage(ResourceList.SELECTBEANS_INFO_NO_USERS_SELECTED).toString() : StringUtils.escapeForHTML(usb.userNames)))).append("</td>\n").toString());
        table.append("</tr></table>\n");
        return(table);
    }

    /**
     * Hands the hidden user_ids field and the visible usernames field to usb.getById, with "" as
     * the usernames fallback; getAfter then reads the bean's userNames.
     */
    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        usb.getById(StringUtils.checkString(request.getParameter("user_ids")),
                    StringUtils.checkString(request.getParameter("usernames"),""));
    }
}
