/*
 * Shows the user's bookmarked links and lets the user add or delete the current page as a link.
 * set() builds a stored key from the page id plus an optional extra query and title, and applies
 * any add or delete action to the link table. It then clears the cached links so they are read
 * again. fetchLinks runs only while m_asLinks is null and also rebuilds m_hsLinkMenus, which set()
 * uses to mark whether the current page is bookmarked. display() adds a row with add and delete
 * buttons, and endDisplay() adds a hidden form whose script posts the chosen action back as
 * my_links_doit. set() must run before display(), which reads m_ctx, m_nSubMenu and m_bThere.
 */
package common.jspTools;

import common.context.AustinContext;
import common.db.QueryXML;
import common.enum_.gen.LookEnum;
import common.error.AustinException;
import common.gendb.GenSecLnkMylinks;
import common.gendb.GenSecLnkMylinksTable;
import common.locale.AustinPage;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

/**
 * MyLinksNavBean is responsible for handling My Link display
 *
 */
public class MyLinksNavBean extends LinksNavBean
{
    public static final String copyright =
        "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/jspTools/MyLinksNavBean.java#1 $";
    private static final String cvsTagName = "$Name$";

    protected final static String TYPE_MY_LINKS = "my_links";
    /**
     * These action values must match the literals "add_lnk" and "del_lnk" written into display()
     * and the submitMyLinks script.
     */
    public final static String ACTION_ADD_LINK = "add_lnk";
    public final static String ACTION_DEL_LINK = "del_lnk";

    /**
     * Page ids, taken from the first field of each stored link, for the user's links. It is filled
     * only in fetchLinks.
     */
    protected HashSet m_hsLinkMenus;
    /**
     * True when the current page id is in m_hsLinkMenus. Only then does display() make the delete
     * button a working link.
     */
    protected boolean m_bThere;

    /**
     * Links that fetchLinks places ahead of the user's own links.
     */
    protected String[] m_staticLinks = null;

    /**
     * Reads the my_links_doit, my_links_extra and my_links_title parameters, which the form
     * written by endDisplay() can post back.
     */
    public void set(AustinContext ctx, HttpServletRequest request, int nSubMenu) throws AustinException
    {

        String lookName = ctx.getGUIContext().getLook().getName();
        int openImg = ResourceList.NEWLOOK_IMAGE_MY_LINKS_OPEN;
        int closedImg = ResourceList.NEWLOOK_IMAGE_MY_LINKS_CLOSED;

        // The professional look changes only the open image, and the closed image stays the same.
        if (lookName.equals(LookEnum.PROF_LOOK_ENUM.toString(ctx)))
        {
            openImg = ResourceList.NEWLOOK_IMAGE_MY_LINKS_OPEN_PROF;
        }

        // Get user id.
        int sUserId = ctx.getSecurityContext().getUserId();

        // Get current display action.
        String sAction = StringUtils.checkString(request.getParameter("my_links_doit"), "");
        // The extra query arrives packed and is unpacked before use, both in the stored key and
        // after "?" in the HTML link.
        String sPackedExtra = StringUtils.checkString(request.getParameter("my_links_extra"), "");
        String sUnpackedExtra = StringUtils.unpackQueryString(sPackedExtra);

        String sTitle = StringUtils.checkString(request.getParameter("my_links_title"), "");

        // Construct database link: page id, optionally followed by "|extra|title".
        String sDbLink =
            new StringBuffer()
                .append(ctx.getPageId(nSubMenu))
                .append(
                    sUnpackedExtra.equals("") ? "" : new StringBuffer().append("|").append(sUnpackedExtra).append("|")
                        .append(sTitle).toString()).toString();

        // Construct HTML link.
        String sLnk =
            new StringBuffer().append("<a href='").append(ctx.getPageURL(nSubMenu)).append(
                sUnpackedExtra.equals("") ? "" : new StringBuffer().append("?").append(escapeHtml(sUnpackedExtra)).toString())
                .append("'><font color='#000000'><b>").append(escapeHtml(sTitle)).append("</b></font></a>").toString();

        // Set parameters.
        super.set(ctx, nSubMenu, openImg, closedImg, sAction);

        // Add or remove the link in the database.
        if (sAction.equals(MyLinksNavBean.ACTION_ADD_LINK) || sAction.equals(MyLinksNavBean.ACTION_DEL_LINK))
        {
            // Add and delete both use the same sDbLink key. Example: page P with extra a=1 and
            // title T gives "P|a=1|T". With no extra the key is just "P" and the title is dropped.
            if (sAction.equals(MyLinksNavBean.ACTION_ADD_LINK))
            {
                // Insert link into database.
                GenSecLnkMylinksTable.insert(ctx, new GenSecLnkMylinks(ctx.getCompanyId(), sUserId, sDbLink, new Date()));
            }
            else
            {
                // Delete link from database.
                GenSecLnkMylinksTable.delByUserLink(ctx, ctx.getCompanyId(), sUserId, sDbLink);
            }
            // Refresh links.
            refreshLinks();
        }

        // Get my links from database if first time.
        if (null == m_asLinks)
        {
            // After an add or delete, refreshLinks() has set m_asLinks to null, so this reads the
            // list again and rebuilds m_hsLinkMenus.
            fetchLinks(ctx, sUserId, QueryXML.GET_LINKS);
        }

        // Check if menu is bookmarked.
        m_bThere = m_hsLinkMenus.contains(ctx.getPageId(nSubMenu));

    }

    /**
     * Refresh the links
     */
    public void refreshLinks()
    {
        // Clear links.
        m_asLinks = null;
    }

    /*
     * (non-Javadoc)
     * @see common.jspTools.LinksNavBean#display()
     */
    public String display()
    {
        // Create display header for add and remove.
        String[] asLastRow = new String[2];
        // When the page add flag is off, the add button is shown as a plain image with no link.
        if (true == m_ctx.getPageAddFlag(m_nSubMenu))
        {
            asLastRow[0] =
                new StringBuffer().append("<a href=\"\" onclick='submitMyLinks(\"add_lnk\"); return false;'>").append(
                    m_ctx.getImageString(ResourceList.COMMON_IMAGE_ADD_BUTTON)).append("</a>").toString();
        }
        else
        {
            asLastRow[0] = m_ctx.getImageString(ResourceList.COMMON_IMAGE_ADD_BUTTON);
        }
        // Delete is active only when the page can be added and is already bookmarked.
        if (true == m_ctx.getPageAddFlag(m_nSubMenu) && true == m_bThere)
        {
            asLastRow[1] =
                new StringBuffer().append("<a href=\"\" onclick='submitMyLinks(\"del_lnk\"); return false;'>").append(
                    m_ctx.getImageString(ResourceList.COMMON_IMAGE_DELETE_BUTTON)).append("</a>").toString();
        }
        else
        {
            asLastRow[1] = m_ctx.getImageString(ResourceList.COMMON_IMAGE_DELETE_BUTTON);
        }

        // With two cells, addRow(String[]) aligns the add button left and the delete button right.
        return super.display(asLastRow);
    }

    /*
     * (non-Javadoc)
     * @see common.jspTools.LinksNavBean#endDisplay()
     */
    protected String endDisplay()
    {
        // Overrides the base endDisplay() so the form and script are written just before the table
        // closes.
        StringBuffer sb = new StringBuffer();

        // Create general form.
        sb.append(
            new StringBuffer().append("\n<form name=\"my_links_form\" action=\"").append(Tools.getURL(m_ctx, m_nSubMenu))
                .append("\">").toString());
        // These hidden field names are the parameters set() reads. The script fills only
        // my_links_doit, so extra and title post back empty from this form.
        sb.append("<input type=hidden name=my_links_doit>");
        sb.append("<input type=hidden name=my_links_extra>");
        sb.append("<input type=hidden name=my_links_title>");
        // Carries the current page id to the form's target URL.
        sb.append(
            new StringBuffer().append("<input type=hidden name=my_links_page_id value='").append(
                m_ctx.getPageId(m_nSubMenu)).append("'>").toString());
        sb.append("</form>");

        // Submit form.
        sb.append("\n<script>\n");
        sb.append("function submitMyLinks(action)\n");
        sb.append("{\n");
        sb.append("    var f = document.my_links_form;\n");
        sb.append("    f.my_links_doit.value = action;\n");
        // A delete asks for confirmation first, and cancelling returns without submitting the
        // form.
        sb.append("    if (action == \"del_lnk\" && !confirm(\"Are you sure you want to delete this link?\"))\n");
        sb.append("    {\n");
        sb.append("        return false;\n");
        sb.append("    }\n");
        sb.append("    f.submit();\n");
        sb.append("    return false;\n");
        sb.append("}\n");
        sb.append("</script>\n");

        // Closes the table opened by beginDisplay().
        sb.append(new StringBuffer().append("\n").append(super.endDisplay()).append("\n").toString());

        return sb.toString();
    }

    /**
     * Each stored row is split on "|" into page id, optional extra query and optional custom
     * title, matching the key built in set().
     */
    protected void fetchLinks(AustinContext ctx, int sUserId, int iQueryXML) throws AustinException
    {
        // Create static links.
        ArrayList al = new ArrayList();
        // The Consoles link is always listed first, ahead of the user's links.
        al.add(Tools.displayLink(ctx,ResourceList.PAGE_OBJ_CONSOLES));
        m_staticLinks = (String[]) al.toArray(new String[0]);

        // Build HashSet.
        m_hsLinkMenus = new HashSet();
        // Runs the query with the user id as its only parameter.
        String[][] res = ctx.getDBContext().executeQuery(iQueryXML, new int[] {sUserId}, null);
        // Sort links by titles.
        TreeMap map = new TreeMap();
        for (int i = 0; i < res.length; i++)
        {
            // Get link.
            String[] aLnk = StringUtils.getFields(res[i][0], "|");
            
            // Get page id if specified.
            AustinPage link = ctx.getLocaleContext().getPage(aLnk[0]);
            // The extra query is HTML-escaped and prefixed with "?". Without it, the link URL is
            // the page URL alone.
            String sUnpackedExtra = aLnk.length > 1 ? new StringBuffer().append("?").append(escapeHtml(aLnk[1])).toString() : "";

            // Get title.
            String sTitle = aLnk.length > 2 ? aLnk[2] : link.getTitle();
            // The raw title is the sort key and the escaped title is what is shown. Without a
            // custom title both use the page title. Two links with the same title keep only the
            // later one in the map, but both page ids go into m_hsLinkMenus.
            String sDisplayTitle = aLnk.length > 2 ? escapeHtml(aLnk[2]) : link.getTitle();

            // Construct HTML link.
            String sDisplayLink =
                new StringBuffer().append("<a href='").append(link.getURL()).append(sUnpackedExtra).append(
                    "'><font color='#000000'><b>").append(sDisplayTitle).append("</b></font></a>").toString();

            // Insert into set.
            map.put(sTitle, sDisplayLink);

            // Add page id to set.
            m_hsLinkMenus.add(aLnk[0]);
        }

        // Create ordered array of hyper links.
        m_asLinks = (String[]) map.values().toArray(new String[0]);
        // Put static links in front of the user's links.
        String[] allLinks = new String[m_staticLinks.length + m_asLinks.length];
        // Copies the static links first, then the title-sorted user links after them.
        for (int i = 0; i < m_staticLinks.length; i++)
        {
            allLinks[i] = m_staticLinks[i];
        }
        for (int i = 0; i < m_asLinks.length; i++)
        {
            allLinks[i + m_staticLinks.length] = m_asLinks[i];
        }

        // The merged array replaces m_asLinks, so display() renders static and user links
        // together.
        m_asLinks = allLinks;
    }

    /**
     * Replaces the five HTML-special characters < > & " ' with entities and copies all other
     * characters unchanged. Example: a<b'c becomes a&lt;b&#39;c.
     */
    private static String escapeHtml(String s)
    {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
