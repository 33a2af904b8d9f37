/*
 * Keeps a most-recent-first history of up to five rendered page links for the last-visited pane.
 * The constructor fills the history with empty strings. set() reads the last_visited_doit request
 * action and picks images for the current look. It then hands these to LinksNavBean.set for the
 * expand or collapse state, and moves the current page's link to the front of the history.
 * display() renders the stored links with no trailing row of buttons.
 */
package common.jspTools;

import common.context.AustinContext;
import common.enum_.gen.LookEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Last Links Nav Bean class is responsible for writing out the Last Links bar 
 *
 */
public class LastLinksNavBean extends LinksNavBean
{
    public static final String copyright =
        "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/jspTools/LastLinksNavBean.java#1 $";
    private static final String cvsTagName = "$Name$";

    /**
     * Size of the history array, so the current page plus at most four earlier pages are kept.
     */
    protected final static int HISTORY_MAX_LENGTH = 5;

    protected final static String TYPE_LAST_LINKS = "last_visited";

    /**
     * constructor
     */
    public LastLinksNavBean()
    {
        // Every slot starts as "" because set() calls m_asLinks[0].equals(...) and display stops
        // at the first empty entry.
        m_asLinks = new String[HISTORY_MAX_LENGTH];
        for (int i = 0; i < m_asLinks.length; i++)
        {
            m_asLinks[i] = "";
        }
    }
    
    public void set(AustinContext ctx, HttpServletRequest request, int nSubMenu) throws AustinException
    {
        // Get user id.
        int sUserId = ctx.getSecurityContext().getUserId();

        // Get current display action.
        String sAction = StringUtils.checkString(request.getParameter("last_visited_doit"), "");

        String lookName = ctx.getGUIContext().getLook().getName();
        int openImg = ResourceList.NEWLOOK_IMAGE_LAST_VISITED_OPEN;
        int closedImg = ResourceList.NEWLOOK_IMAGE_LAST_VISITED_CLOSED;

        // If user uses professional look

        if (lookName.equals(LookEnum.PROF_LOOK_ENUM.toString(ctx)))
        {
            openImg = ResourceList.NEWLOOK_IMAGE_LAST_VISITED_OPEN_PROF;
        }

        // Set parameters.
        super.set(ctx, nSubMenu, openImg, closedImg, sAction);
        // Update last visited links.
        if (!m_asLinks[0].equals(Tools.displayLink(ctx,nSubMenu)) && true == ctx.getPageAddFlag(nSubMenu))
        {
            // j counts the skipped copies of the current link and is not reset between outer
            // passes, so later entries shift by the total skipped.
            int j = 0;
            String[] asLinks = new String[HISTORY_MAX_LENGTH];
            for (int i = 0; i < m_asLinks.length - 1; i++)
            {
                // Skips any entries equal to the current link, so it ends up in the history only
                // once.
                for (; i + j < m_asLinks.length
                    && m_asLinks[i + j].equals(Tools.displayLink(ctx,nSubMenu)); j++)
                {
                }
                // Example: old [A,B,C,D,E] with current C gives asLinks[1..4] = A, B, D, E.
                // Reading past the end fills the slot with "".
                asLinks[i + 1] = i + j < m_asLinks.length ? m_asLinks[i + j] : "";
            }
            m_asLinks = asLinks;
            // Slot 0 of the new array stays null until here, when it takes the current page's
            // link.
            m_asLinks[0] = Tools.displayLink(ctx,nSubMenu);
        }
    }

    /*
     * (non-Javadoc)
     * @see common.jspTools.LinksNavBean#display()
     */
    public String display()
    {
        return super.display(null);
    }

}
