/*
 * Builds a dropdown of the users in the context's company for picking an approving authority, and
 * records the pick in a StringBean. getCurrent loads the users ordered by username, prepends a
 * none entry with id -1, and hands the parallel label and value arrays to DropDownSelectBean.
 * doSelect writes the posted sel_name into the bean's name and sel_uid into its type. getAfter
 * prints the stored name, HTML-escaped, inside a localized message.
 */
package common.selectBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.austinBeans.StringBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.locale.ResourceList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Dropdown Select Bean for choosing a user of the current company.
 */
public class SelectUserID extends DropDownSelectBean {
    public final static String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
    private final static String cvsHeader =
            "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectUserID.java#1 $";
    private final static String cvsTagName =
            "$Name$";

    /**
     * The same object as the inherited bean, cast once here to StringBean; the cast throws
     * ClassCastException if any other INamed is passed in.
     */
    StringBean uid;

    /**
     * Used to allow user to select a user of the current company.
     * The selected user's name and id are stored into the passed bean.
     */
    public SelectUserID(AustinContext ctx, INamed uid) throws AustinException {
        super(ctx, uid);
        prefix = "sel_user_id";
        this.uid = (StringBean) uid;
    }

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
        // Preselects the option matching the bean's current name, or -1 (the none entry) when the
        // bean has none.
        this.initialValue = StringUtils.checkString(bean.getName(), "-1");
        this.fmSelect = new FormMapping(this.url,
                getSelectBeanString(),
                this.nextSequence,
                new String[] { "sel_name", "sel_uid" });
        this.fmEdit = null;
        this.fmView = null;
        this.fmNew = null;

        // Populate the data
        GenSecScuUser[] users = GenSecScuUserTable.getByCompanyOrderedUsername(this.ctx,
                this.ctx.getCompanyId());
        // One slot more than the user count, for the none entry; with three users the arrays hold
        // four items and user x sits at index x+1.
        String[] names = new String[users.length + 1];
        String[] ids = new String[users.length + 1]; // NOTE names can have dups, ids can't
        // index 0 is the "none" entry
        names[0] = ctx.getMessage(ResourceList.CATALOG_INFO_NONE_REQUIRED).toString();
        ids[0] = "-1";
        // names are firstname lastname
        for(int x = 0; x < users.length; x++) {
            names[x+1]= new StringBuffer().append(users[x].getFirstName()).append(" ").append(users[x].getLastName()).toString();
            ids[x+1]= Integer.toString(users[x].getUserId());
        }

        this.selectTxts = names;
        this.selectValues = ids;

        return super.getCurrent(request);
    }

    /**
     * Escapes the stored name before inserting it into the message, because doSelect fills it
     * straight from request parameters.
     */
    public StringBuffer getAfter() {
        return(new StringBuffer(new StringBuffer().
             append("<table><tr><td>").
             append(ctx.getMessage(ResourceList.AUSTINBEANS_INFO_SELECTED_APPROVING_AUTHORITY,
                new Object[] { StringUtils.escapeForHTML(bean.getName()) })).
             append("</td></tr></table>\n").toString()));
    }

    public StringBuffer getBefore() {
        return(new StringBuffer(new StringBuffer().
             append("<table border=0><tr><td>").
             append(ctx.getMessage(ResourceList.AUSTINBEANS_INFO_SELECT_APPROVING_AUTHORITY).toString()).
             append("</td></tr></table>\n").toString()));
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
        // Absent parameters fall back to -1 for both fields, which matches the none entry's id.
        setRequest(request);
        ((StringBean)bean).setName(StringUtils.checkString(request.getParameter("sel_name"), "-1"));
        ((StringBean)bean).setType(StringUtils.checkString(request.getParameter("sel_uid"), "-1"));
    }
}
