/*
 * Builds a one-column HTML table listing the organization category paths a user belongs to.
 * getHtml finds the user's parent categories through QueryExec, while getHtmlforNewUser takes one
 * given organization id. Both turn their ids into strings and pass them to prepareOrgList, which
 * asks CategoryTree for display paths, adds one row per path and appends the rendered table to the
 * caller's buffer.
 */
package common.security.gui;

import com.ibm.ccd.content.common.CategoryTree;

import common.context.AustinContext;
import common.db.QueryExec;
import common.jspTools.TableBean;
import common.locale.ResourceList;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class UserParentOrganizationsTable {

     public static final String copyright =
        "Licensed Material - Property of Example Software , 5724-I68. "
        +  "(C) Copyright Example Software 2000, 2004 - All Rights Reserved. "
        +"US Government Users Restricted Rights - Use, "
        +"duplication or disclosure restricted by GSA "
        +"ADP Schedule Contract with Example Software.";

    public UserParentOrganizationsTable() {

    }

    /**
     * Gets the user's parent-category rows for versionId and renders them; versionId is passed as
     * both version arguments of the lookup.
     */
    public StringBuffer getHtml(HttpServletRequest request, AustinContext ctx, int subMenu, int userId, int versionId)
            throws Exception {

        StringBuffer html = new StringBuffer("");
        // Only column 0 of each row is read below, as the parent category id.
        String res[][] = QueryExec.getDstEntriesForSrcEntry(ctx, ctx.getCompanyId(), userId, -1, versionId, versionId);

        int nbColumns = 1;
        String title = ctx.getMessage(ResourceList.SECURITY_INFO_ORGANIZATIONS_FOR_CURRENT_USER).toString();
        String[] headers = null;
        String[] columnSizes = null;

        TableBean orgTable = new TableBean(request, ctx, subMenu, title, nbColumns, headers, columnSizes, "");

        // Collect the ids of the parent categories
        ArrayList containerEntryList = new ArrayList(res.length);
        for (int i = 0; i < res.length; i++) {
            String[] row = res[i];
            // The id is parsed to an int and written back as a string, so a non-numeric value
            // throws NumberFormatException out of getHtml.
            int categoryId = Integer.parseInt(row[0]);

            containerEntryList.add(new StringBuffer().append(categoryId).append("").toString());
        } // End for

        prepareOrgList(ctx, containerEntryList, versionId, orgTable, html);

        return html;

    } // end getHtml

    /**
     * Each element CategoryTree returns is a String array whose index 0 is the display path and
     * index 1 the raw path.
     */
    private void prepareOrgList(AustinContext ctx, ArrayList containerEntryList, int versionId, TableBean orgTable, StringBuffer html) {
        List paths = CategoryTree.getDisplayPathsForCategories(ctx, containerEntryList, versionId,
                ctx.getCategoryDisplayPathDelimiter(), "/", "/");

        for (Iterator displayPathIterator = paths.iterator(); displayPathIterator.hasNext();) {
            String[] tuple = (String[]) displayPathIterator.next();
            String aDisplayPath = tuple[0];
            String aRawPath = tuple[1];

            // The raw path is HTML-escaped into the title attribute, with null replaced by an
            // empty string; the display path is appended without escaping.
            String thePathHtml = new StringBuffer().append("<map title='").append(StringUtils.escapeForHTML(StringUtils.checkString(aRawPath, ""))).append("'>").append(aDisplayPath).append("</map>").toString();

            orgTable.addRow(new String[]{thePathHtml});
        }

        // The table is rendered once, after all rows are added, followed by a paragraph break.
        html.append(orgTable.displayTable());
        html.append("<p>\n");
    }

    /**
     * Renders the same table for a single organization given by orgId, using the fixed version
     * value 999999999 instead of a version argument.
     */
    public StringBuffer getHtmlforNewUser(HttpServletRequest request, AustinContext ctx, int subMenu, int orgId, int orgTreeId)
            throws Exception {

        StringBuffer html = new StringBuffer("");

        int nbColumns = 1;
        String title = ctx.getMessage(ResourceList.SECURITY_INFO_ORGANIZATIONS_FOR_CURRENT_USER).toString();
        String[] headers = null;
        String[] columnSizes = null;

        TableBean orgTable = new TableBean(request, ctx, subMenu, title, nbColumns, headers, columnSizes, "");

        int categoryId = orgId;
        int ctrId = orgTreeId;

        // Collect the id of the parent category
        ArrayList containerEntryList = new ArrayList(1);

        containerEntryList.add(new StringBuffer().append(categoryId).append("").toString());

        prepareOrgList(ctx, containerEntryList, 999999999, orgTable, html);

        return html;

    } // end getHtmlforNewUser

}
