/*
 * Builds the HTML for a step that edits how a distribution is transferred, and reads the posted
 * values back into it. getCurrent looks up the distribution's mode and picks one private form
 * builder. Each builder emits a client-side validation script and a POST form aimed at
 * Tools.getURL(ctx, subMenu), carrying hidden doit=commit and sequence=4 plus the back link's
 * fields, with inputs prefilled from the Distribution. doSelect copies the posted fields into that
 * same Distribution, and getAfter reads it again to render a read-only summary. All modes share
 * one set of field names (hostname, userid, path, email, partner, from, sub, password), so what a
 * field means depends on the mode.
 */
package common.selectBeans;

import com.ibm.ccd.connectivity.common.Distribution;

import common.context.AustinContext;
import common.enum_.gen.LocModeEnum;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Select bean that renders and reads the transfer settings form for a distribution.
 */
public class SelectDistributionDetails extends ISelectBeanAdapter {
    public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectDistributionDetails.java#1 $";
    private static final String cvsTagName = "$Name$";

    /**
     * Shared by every method: the builders read it to prefill inputs, and doSelect writes into it.
     * A getAfter call made after doSelect therefore shows the values just submitted.
     */
    private Distribution dist;
    /**
     * Passed to Tools.getURL to build the action URL of every form, so the post returns to the
     * same menu entry.
     */
    private int subMenu;
    /**
     * Its getIntoForm output is placed inside each form, so the back link's state goes along with
     * the commit.
     */
    private BackLink back_link;

/**
 * Sets the context first because every builder reads ctx for messages, images and URLs. The
 * distribution is kept as the given reference and later changed in place by doSelect.
 */
public SelectDistributionDetails(AustinContext ctx, Distribution dist, int subMenu, BackLink bl) {
    super();
    setAustinContext(ctx);
    this.dist = dist;
    this.subMenu = subMenu;
    this.back_link = bl;
}

/**
 * Escapes a value for HTML text or a quoted attribute. The single quote is escaped because the
 * forms put values in single-quoted value='...' attributes. Example: O'Neil & Co becomes
 * O&#39;Neil &amp; Co.
 */
private static String escapeHtml(String value) {
    // String.valueOf turns a null argument into the text "null" instead of throwing, so a field
    // that was never set shows "null" in its input.
    String s = String.valueOf(value);
    // Sized to the input length; each escape adds characters, and the StringBuffer grows as
    // needed.
    StringBuffer out = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        // Each character is checked once, and its replacement goes to out, not back into s. An '&'
        // produced by an earlier escape is therefore never escaped again: "<" becomes "&lt;", not
        // "&amp;lt;".
        switch (c) {
          case '&' : out.append("&amp;"); break;
          case '<' : out.append("&lt;"); break;
          case '>' : out.append("&gt;"); break;
          case '"' : out.append("&quot;"); break;
          case '\'' : out.append("&#39;"); break;
          default : out.append(c);
        }
    }
    return out.toString();
}

/**
 * Heading shown above the form, built from the mode label message only. It does not depend on
 * dist.
 */
public StringBuffer getBefore() {
    StringBuffer temp = new StringBuffer("\n<table> <tr>\n");
    temp.append("<td>" + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_DISTRIBUTION_MODE).toString() + "</td>\n");
    temp.append("</tr></table>\n");
    return temp;
}

/**
 * Renders the form matching the distribution's transfer mode.
 */
public StringBuffer getCurrent(HttpServletRequest request) {
    // Picks the form from the mode's num. Modes FTP and INCOMING_FTP share the FTP form. Any num not listed
    // falls to default.
    int selectedType = LocModeEnum.getEnumFromDbName(dist.getDistributionType()).num;
    StringBuffer temp = new StringBuffer("\n");
    switch (selectedType) {
      // Modes FTP and INCOMING_FTP both use the FTP form. Inside it, only FTP_ENUM labels the path field as a
      // destination path; the other mode labels it as a file name.
      case LocModeEnum.FTP : 
      case LocModeEnum.INCOMING_FTP : temp.append(getFTPForm()); break;
      case LocModeEnum.EMAIL : temp.append(getEmailForm()); break;
      case LocModeEnum.POST : temp.append(getPostForm()); break;
      case LocModeEnum.ARIBA_CATALOG_UPLOAD : temp.append(getAribaCtgUploadForm()); break;
      case LocModeEnum.STAGING_AREA : temp.append(getStagingAreaForm()); break;
      // Returns a new buffer holding only the message, so the leading newline in temp is not part
      // of this result.
      default : return new StringBuffer(ctx.getMessage(ResourceList.DISTRIBUTION_INFO_COMING_SHORTLY_CHOOSE_ANOTHER).toString());
    }
    return temp;
}

/**
 * The validateFTP script collects one message for each empty hostname, userid or password field.
 * If any message was added, it appends the closing prompt, alerts, and returns false so onSubmit
 * cancels the post. The path field is not checked. Each Java "\\n" becomes a JavaScript "\n",
 * which puts each message on its own line in the alert.
 */
private String getFTPForm() {
    StringBuffer sb = new StringBuffer();

    // The messages go inside double-quoted JavaScript strings. The input values use single-quoted
    // attributes, which is why escapeHtml also escapes the single quote.
    sb.append(
           "<script language=\"javascript\" \n" +
           ">"+
           "function validateFTP(done_form) { \n" +
           "var error =\"\"; \n" +
           "var f = done_form; \n" +
           "if (f.hostname.value==\"\") \n" +
           "{ \n" +
           "    error += \"" +
           ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_HOSTNAME_EMPTY).toString() +
           "\\n\"; \n" +
           " } \n" +
           "if (f.userid.value==\"\") \n" +
           "{ \n" +
           "    error += \"" +
           ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_USERID_EMPTY).toString() +
           "\\n\"; \n" +
           " } \n" +
           "if (f.password.value==\"\") \n" +
           "{ \n" +
           "    error += \"" +
           ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_PASSWORD_EMPTY).toString() +
           "\\n\"; \n" +
           " } \n" +
           " if (error != \"\") \n" +
           " { \n" +
           "    error += \"" +
           ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_PLEASE_ENTER_EMPTY_FIELDS).toString() +
           "\\n\"; \n" +
           "     alert(error); \n" +
           "     return false; \n" +
           " }" +
           " else \n" +
           " { " +
           " return true; \n" +
           " } \n" +
           "} \n" +
           "</script> \n" +
           "<form method=post name=done_form action=\"" + 
            Tools.getURL(ctx, subMenu) +             "\" onSubmit=\"return validateFTP(this)\">" +
           "<input type=hidden name=doit value='commit'>" +
           "<input type=hidden name=sequence value='" + 4  + "'>" +
           back_link.getIntoForm() +
           "<table><tr>\n" +
           "<td>" + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TRANSFER_MODE_IS, new Object[] {
               LocModeEnum.getEnumFromDbName(dist.getDistributionType()).toString(ctx)}).toString() + " </td>" +
           "</tr><tr>\n" +
           "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_SERVER_NAME).toString() + "</td>" +
           "<td><input class=\"form\" type=text name=hostname value='" + escapeHtml(dist.getHostname()) + "' size=25>\n" +
           "</td></tr> " +
           "<tr>\n" +
           "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_USER_ID).toString() + "</td>" +
           "<td><input class=\"form\" type=text name=userid value='" + escapeHtml(dist.getUserid()) + "' size=25>\n" +
           "</td></tr> " +
           "<tr>\n" +
           "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_PASSWORD).toString() + "</td>" +
           "<td><input class=\"form\" type=password name=password value='" + escapeHtml(dist.getPassword()) + "' size=25>\n" +
           "</td></tr> " +
           "<tr>\n");

           // Compares the stored db name with FTP_ENUM.db, so INCOMING_FTP gets the file-name
           // label. The input below is named path in both cases, and doSelect stores it through
           // setPath either way.
           sb.append (
             dist.getDistributionType().equals(LocModeEnum.FTP_ENUM.db)
             ? "<td> "+ ctx.getMessage(ResourceList.DISTRIBUTION_INFO_DESTINATION_PATH).toString() + "</td>"
             : "<td> "+ ctx.getMessage(ResourceList.DISTRIBUTION_INFO_FILE_NAME).toString() + "</td>");

           // The submit button is tied to done_form, the name that the script and form above use.
           sb.append ( "<td><input class=\"form\" type=text name=path value='" + escapeHtml(dist.getPath()) + "' size=25>\n" +
             "</td></tr> "+ 
             "<tr><td>" +
             UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON),"done_form", true, null) +
             "</td></tr>" +
           "</form>" +
           "</table>\n");

    // A single string holding the script, form and table, which getCurrent appends after its
    // leading newline.
    return sb.toString();
}

/**
 * Staging-area mode shows only an informational message. It has no form, so nothing from this mode
 * reaches doSelect.
 */
private String getStagingAreaForm() {
    StringBuffer sb = new StringBuffer();

    sb.append(ctx.getMessage(ResourceList.DISTRIBUTION_INFO_STAGING_AREA_DISTRIBUTIONS).toString());

    return sb.toString();
}

/**
 * validateEMAIL checks only the email field. It alerts the single message, which has a leading
 * space inside the quotes, and adds no closing prompt, unlike the FTP and POST scripts.
 */
private String getEmailForm() {
    StringBuffer sb = new StringBuffer();

    sb.append(
           "<script language=\"javascript\" \n" +
           ">"+
           "function validateEMAIL(done_form) { \n" +
           "var error =\"\"; \n" +
           "var f = done_form; \n" +
           "if (f.email.value==\"\") \n" +
           "{ \n" +
           "    error += \" " +
           ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_PLEASE_ENTER_EMAIL).toString() +
           "\"; \n" +
           " } \n" +
           " if (error != \"\") \n" +
           " { \n" +
           "     alert(error); \n" +
           "     return false; \n" +
           " }" +
           " else \n" +
           " { " +
           " return true; \n" +
           " } \n" +
           "} \n" +
           "</script> \n" +
           "<form method=post name=done_form action=\"" + 
            Tools.getURL(ctx, subMenu) +
            "\" onSubmit=\"return validateEMAIL(this)\">" +
           "<input type=hidden name=doit value='commit'>" +
           back_link.getIntoForm() +
           "<input type=hidden name=sequence value='" + 4  + "'>" +
           "<table> <tr>" +
           "<td>" + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TRANSFER_MODE_EMAIL).toString() + " </td>" +
           "</tr><tr>\n" +
           "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_EMAIL_ADDRESS).toString() + "</td>" +
           "<td><input class=\"form\" type=text name=email value='" + escapeHtml(dist.getEmail()) + "' size=25> </td>\n" +
           "<tr><td>" +
           UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON),"done_form", true, null) +
           "<td></tr>" +
           "</form>" +
           "</table>\n");

    return sb.toString();
}

/**
 * Uses the partner field, prefilled from dist.getTo(). doSelect writes the posted partner value
 * back through setTo, so the value round-trips through the same property.
 */
private String getXMLConnectForm() {
    StringBuffer sb = new StringBuffer();

    sb.append(
           "<script language=\"javascript\" \n" +
           ">"+
           "function validateXMLConnect(done_form) { \n" +
           "var error =\"\"; \n" +
           "var f = done_form; \n" +
           "if (f.partner.value==\"\") \n" +
           "{ \n" +
           "    error += \" " +
           ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_PLEASE_ENTER_EMAIL).toString() +
           ".\"; \n" +
           " } \n" +
           " if (error != \"\") \n" +
           " { \n" +
           "     alert(error); \n" +
           "     return false; \n" +
           " }" +
           " else \n" +
           " { " +
           " return true; \n" +
           " } \n" +
           "} \n" +
           "</script> \n" +
           "<form method=post name=done_form action=\"" + 
           Tools.getURL(ctx, subMenu) +
           "\" onSubmit=\"return validateXMLConnect(this)\">" +
           "<input type=hidden name=doit value='commit'>" +
           back_link.getIntoForm() +
           "<input type=hidden name=sequence value='" + 4  + "'>" +
           "<table> <tr>" +
           "<td>" + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TRANSFER_MODE_XMLCONNECT).toString() + " </td>" +
           "</tr><tr>\n" +
           "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_PARTNER).toString() + "</td>" +
           "<td><input class=\"form\" type=text name=partner value='" + escapeHtml(dist.getTo()) + "' size=25> </td>\n" +
           "<tr><td>" +
           UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON),"done_form", true, null) +
           "<td></tr>" +
           "</form>" +
           "</table>\n");

    return sb.toString();
}

/**
 * Reuses the shared field names for catalog settings: hostname is the catalog name, path the
 * description, from the identity, password the shared secret, partner the domain type, userid the
 * upload type, sub auto publish, and email the file type. The script checks only the four text
 * inputs, not the dropdowns. For example, choosing CIF as the file type posts email=CIF, which
 * doSelect stores with setEmail.
 */
private String getAribaCtgUploadForm() {
    StringBuffer sb = new StringBuffer();

    sb.append(
           "<script language=\"javascript\" \n" +
           ">"+
           "function validateAribaCtgUp(done_form) { \n" +
           "var error =\"\"; \n" +
           "var f = done_form; \n" +
           "if (f.hostname.value==\"\") \n" +
           "{ \n" +
           "    error += \"" +
           ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_CATALOG_NAME_EMPTY).toString() +
           "\\n\"; \n" +
           " } \n" +
           "if (f.path.value==\"\") \n" +
           "{ \n" +
           "    error += \"" +
           ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_CATALOG_DESCRIPTION_EMPTY).toString() +
           "\\n\"; \n" +
           " } \n" +
           "if (f.from.value==\"\") \n" +
           "{ \n" +
           "    error += \"" + ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_IDENTITY_EMPTY).toString() +
           "\\n\"; \n" +
           " } \n" +
           "if (f.password.value==\"\") \n" +
           "{ \n" +
           "    error += \"" + ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_SHAREDSECRET_EMPTY).toString() +
           "\\n\"; \n" +
           " } \n" +
           " if (error != \"\") \n" +
           " { \n" +
           "    error += \"" + ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_PLEASE_ENTER_EMPTY_FIELDS).toString() +
           "\\n\"; \n" +
           "     alert(error); \n" +
           "     return false; \n" +
           " }" +
           " else \n" +
           " { " +
           " return true; \n" +
           " } \n" +
           "} \n" +
           "</script> \n" +
           "<form method=post name=done_form action=\"" + 
            Tools.getURL(ctx, subMenu) +
             "\" onSubmit=\"return validateAribaCtgUp(this)\">" +
           "<input type=hidden name=doit value='commit'>" +
           "<input type=hidden name=sequence value='" + 4  + "'>" +
           back_link.getIntoForm() +
           "<table><tr>\n" +
           "<td>" + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TRANSFER_MODE_IS, new Object[] {
               LocModeEnum.getEnumFromDbName(dist.getDistributionType()).toString(ctx)}).toString() + " </td>" +
           "</tr><tr>\n" +
           "<td> " + ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_NAME).toString() + "</td>" +
           "<td><input class=\"form\" type=text name=hostname value='" + escapeHtml(dist.getHostname()) + "' size=25>\n" +
           "</td></tr> " +
           "<tr>\n" +
           "<td> " + ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_DESCRIPTION).toString() + "</td>" +
           "<td><input class=\"form\" type=text name=path value='" + escapeHtml(dist.getPath()) + "' size=50>\n"+
           "</td></tr> " +

           // domain type
           "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_DOMAIN_TYPE).toString() + "</td>" +
           "<td>" +
           UtilBean.dropDown(ctx, "partner",
                             new String[]{"NetworkID","DUNS"},
                             new String[]{ctx.getMessage(ResourceList.DISTRIBUTION_INFO_NETWORKID).toString(),
                                                            ctx.getMessage(ResourceList.DISTRIBUTION_INFO_DUNS).toString()},
                             dist.getTo(),null) +
           "</td></tr> " +
           // identity
           "<td> " +
           ctx.getMessage(ResourceList.DISTRIBUTION_INFO_IDENTITY).toString() + "</td>" +
           "<td><input class=\"form\" type=text name=from value='" +
           escapeHtml(dist.getFrom()) + "' size=50>\n"+
           "</td></tr> " +
           // shared secret
           "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_SHARED_SECRET).toString() + "</td>" +
           "<td><input class=\"form\" type=password name=password value='" + escapeHtml(dist.getPassword()) + "' size=50>\n" +
           "</td></tr> " +
           // upload type
           "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_UPLOAD_TYPE).toString() + "</td>" +
           "<td>" +
           UtilBean.dropDown( ctx, "userid",
                              new String[]{"new","update"},
                              new String[]{ctx.getMessage(ResourceList.DISTRIBUTION_INFO_NEW).toString(),
                                                             ctx.getMessage(ResourceList.DISTRIBUTION_INFO_UPDATE).toString()},
                              dist.getUserid(),null) +
           "</td></tr> " +
           // auto publish
           "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_AUTO_PUBLISH).toString() + "</td>" +
           "<td>" +
           UtilBean.dropDown(ctx, "sub",
                             new String[]{"true","false"},
                             new String[]{ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TRUE).toString(),
                                                            ctx.getMessage(ResourceList.DISTRIBUTION_INFO_FALSE).toString()},
                             dist.getSub(),null) +
           "</td></tr> " +
           // file type
           "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_FILE_TYPE).toString() + "</td>" +
           "<td>" +
           UtilBean.dropDown(ctx, "email",
                             new String[]{"CXML","CIF"},
                             new String[]{ctx.getMessage(ResourceList.DISTRIBUTION_INFO_CXML).toString(), 
                                                            ctx.getMessage(ResourceList.DISTRIBUTION_INFO_CIF).toString()},
                             dist.getEmail(), null) +
           "</td></tr> " +
           "<tr><td>" +
           UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON),"done_form", true, null) +
           "</td></tr>" +
           "</form>" +
           "</table>\n");

    // The dropdowns preselect from the current dist values (getTo, getUserid, getSub, getEmail),
    // so saved choices reappear when the form is shown again.
    return sb.toString();
}

/**
 * hostname carries the target URL and userid the content type, chosen from three MIME values:
 * text/plain, text/xml or application/x-tar. Only the URL is checked by validatePost before the
 * post.
 */
private String getPostForm() {
    StringBuffer sb = new StringBuffer();

    sb.append(
           "<script language=\"javascript\" \n" +
           ">"+
           "function validatePost(done_form) { \n" +
           "var error =\"\"; \n" +
           "var f = done_form; \n" +
           "if (f.hostname.value==\"\") \n" +
           "{ \n" +
           "    error += \"" +
           ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_URL_EMPTY).toString() +

           "\\n\"; \n" +
           " } \n" +
           " if (error != \"\") \n" +
           " { \n" +
           "    error += \"" +
           ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_PLEASE_ENTER_EMPTY_FIELDS).toString() +
           "\\n\"; \n" +
           "     alert(error); \n" +
           "     return false; \n" +
           " }" +
           " else \n" +
           " { " +
           " return true; \n" +
           " } \n" +
           "} \n" +
           "</script> \n" +
           "<form method=post name=done_form action=\"" + 
            Tools.getURL(ctx, subMenu) +

             "\" onSubmit=\"return validatePost(this)\">" +
           "<input type=hidden name=doit value='commit'>" +
           "<input type=hidden name=sequence value='" + 4  + "'>" +
           back_link.getIntoForm() +
           "<table><tr>\n" +
           "<td>" + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TRANSFER_MODE_IS, new Object[] {
               LocModeEnum.getEnumFromDbName(dist.getDistributionType()).toString(ctx)}).toString() + " </td>" +
           "</tr><tr>\n" +
           "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_URL).toString() + "</td>" +
           "<td><input class=\"form\" type=text name=hostname value='" + escapeHtml(dist.getHostname()) + "' size=25>\n" +
           "</td></tr> " +
           "<tr>\n" +
           "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_CONTENT_TYPE).toString() + "</td>" +
           "<td>" +
           UtilBean.dropDown(ctx, "userid",
                             new String[]{
                                 "text/plain", "text/xml", "application/x-tar"
                             },
                             new String[]{
                                 ctx.getMessage(ResourceList.DISTRIBUTION_INFO_PLAIN_TEXT).toString(), 
                                 ctx.getMessage(ResourceList.DISTRIBUTION_INFO_XML).toString(), 
                                 ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TAR_ARCHIVE).toString()
                             },
                             dist.getUserid(), null, false) +
           "</td></tr> " +
           "<tr><td>" +
           UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON),"done_form", true, null) +
           "</td></tr>" +
           "</form>" +
           "</table>\n");

    // Returned to getCurrent for the POST mode.
    return sb.toString();
}

/**
 * Reads the submitted form fields into the distribution.
 * @param request HttpServletRequest
 * @exception AustinException
 */
public void doSelect(HttpServletRequest request) throws AustinException {

    // Stores the request on the adapter before any field is read.
    setRequest(request);

    // Every field is read whatever the mode, because the forms share names. A field missing from
    // the submitted form is still passed to its setter with whatever checkString yields for a
    // missing parameter. That value replaces what an earlier mode may have stored there.
    String partner = StringUtils.checkString(request.getParameter("partner"), "");
    String email = StringUtils.checkString(request.getParameter("email"), "");
    String hostname = StringUtils.checkString(request.getParameter("hostname"), "");
    String userid = StringUtils.checkString(request.getParameter("userid"));
    String password = StringUtils.checkString(request.getParameter("password"), "");
    String path = StringUtils.checkString(request.getParameter("path"), "");
    String from = StringUtils.checkString(request.getParameter("from"), "");
    String sub = StringUtils.checkString(request.getParameter("sub"), "");

    // Maps request names to properties: partner to To, from to From, and the rest to setters of
    // the same name. The Ariba and POST forms depend on this mapping; for example, the POST
    // content type arrives as userid and is stored by setUserid.
    dist.setTo(partner);
    dist.setFrom(from);
    dist.setEmail(email);
    dist.setHostname(hostname);
    dist.setUserid(userid);
    dist.setPassword(password);
    dist.setPath(path);
    dist.setSub(sub);
}

/**
 * Summary of the chosen settings; null for modes without a summary.
 * @return java.lang.StringBuffer
 */
public StringBuffer getAfter() {
    // Unlike getCurrent, which switches on the mode's num, this chooses a branch by comparing db
    // name strings. Only email, FTP or incoming FTP, Ariba catalog upload and POST get a summary;
    // staging area and any other mode return null. No summary shows the password. The Ariba
    // summary lists name, description and upload type only.
    String selectedType = dist.getDistributionType();
    // Email summary: the mode label and the escaped address.
    if (selectedType.equals(LocModeEnum.EMAIL_ENUM.db))
        return new StringBuffer(
                                "<table><td>" + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TRANSFER_MODE_EMAIL).toString() + "</td>" +
                                "<tr>\n" +
                                "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_EMAIL_ADDRESS).toString() + "<td>" + escapeHtml(dist.getEmail()) + "</tr></table> \n ");
    else if (selectedType.equals(LocModeEnum.FTP_ENUM.db) || selectedType.equals(LocModeEnum.INCOMING_FTP_ENUM.db)) {
        // FTP and INCOMING_FTP share one summary that lists server name, user id and path,
        // mirroring the form.
        StringBuffer sb = new StringBuffer();

        // The mode's display name comes from LocModeEnum and is inserted into the TRANSFER_MODE_IS
        // message, as in the form heading.
        sb.append("<table><td>" + 
                  ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TRANSFER_MODE_IS, new Object [] {LocModeEnum.getEnumFromDbName(selectedType).toString(ctx)}).toString() + 
                  " </td>" +
                  "<tr>\n" +
                  "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_SERVER_NAME).toString() + "<td>" + escapeHtml(dist.getHostname()) + "</tr> " +
                  "<tr>\n" +
                  "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_USER_ID).toString() + "<td>" + escapeHtml(dist.getUserid()) + "</tr> " +
                  "<tr>\n");

        // Same label rule as the form: the path is called a destination path only for FTP_ENUM,
        // and a file name otherwise.
        sb.append((dist.getDistributionType().equals(LocModeEnum.FTP_ENUM.db)) 
                  ? "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_DESTINATION_PATH).toString() + "<td>" + escapeHtml(dist.getPath())
                  : "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_FILE_NAME).toString() + "<td>" + escapeHtml(dist.getPath()));

        // Closes the last row and the table opened in the first append.
        sb.append("</tr> </table>\n");
        // Returned directly, without the trailing space and newline that the other summaries end
        // with.
        return sb;
    } 
    else if (selectedType.equals(LocModeEnum.ARIBA_CATALOG_UPLOAD_ENUM.db))
        return new StringBuffer(
                                "<table><td>" + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_CATALOG_UPLOAD_ARIBA).toString() + "</td>" +
                                "<tr>\n" +
                                "<td> " + ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_NAME).toString() + "<td>" + escapeHtml(dist.getHostname()) + "</tr>\n" +
                                "<tr>\n" +
                                "<td> " + ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_DESCRIPTION).toString() + "<td>" + escapeHtml(dist.getPath()) + "</tr>\n" +
                                "<tr>\n" +
                                "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_UPLOAD_TYPE).toString() + "<td>" + escapeHtml(dist.getUserid()) + "</tr>" +
                                "</table> \n ");
    else if (selectedType.equals(LocModeEnum.POST_ENUM.db))
        return new StringBuffer(
                                "<table><td>" + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TRANSFER_MODE_POST).toString() + "</td>" +
                                "<tr>\n" +
                                "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_URL).toString() + "<td>" + escapeHtml(dist.getHostname()) + "</tr>\n" +
                                "<tr>\n" +
                                "<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_CONTENT_TYPE).toString() + "<td>" + escapeHtml(dist.getUserid()) + "</tr>" +
                                "</table> \n ");
    else
        return null;
}
}
