package common.jspTools;

import com.ibm.ccd.customization.common.MyHome;

import common.context.AustinContext;
import common.enum_.gen.LookEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * My Pages Nav Bean class is responsible for writing out the My Pages bar 
 *
 */
public class MyPagesNavBean extends LinksNavBean
{
    public static final String copyright =
        "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/jspTools/MyPagesNavBean.java#1 $";
    private static final String cvsTagName = "$Name$";

    protected final static String TYPE_MY_PAGES = "my_pages";

    /**
     * Number of pages from the last fetch. display uses it to decide whether to offer the add
     * button.
     */
    private int m_iNumOfUserPages = 0;

    /** Austin Context */
    private AustinContext ctx = null;
    
    /**
     * Constructor
     * @param ctx Austin Context
     */
    public MyPagesNavBean(AustinContext ctx)
    {
        // The context given here is used for every later call, and set also passes it to the base
        // class.
        this.ctx = ctx;
    }
    
    /**
     * Pages are fetched again on every call rather than cached.
     */
    public void set(HttpServletRequest request, int nSubMenu) throws AustinException
    {

        // Get user id.
        int sUserId = this.ctx.getSecurityContext().getUserId();

        // Get current display action.
        String sAction = StringUtils.checkString(request.getParameter("my_pages_doit"), "");


        String lookName = this.ctx.getGUIContext().getLook().getName();
        int openImg = ResourceList.NEWLOOK_IMAGE_MY_PAGES_OPEN;
        int closedImg = ResourceList.NEWLOOK_IMAGE_MY_PAGES_CLOSED;

        // If user uses professional look
        if (lookName.equals(LookEnum.PROF_LOOK_ENUM.toString(this.ctx)))
        {
            openImg = ResourceList.NEWLOOK_IMAGE_MY_PAGES_OPEN_PROF;
        }


        // Set parameters.
        super.set(this.ctx, nSubMenu, openImg, closedImg, sAction);

        // Get my pages
        fetchPages(sUserId);
    }

    /**
     * Each row holds a page id in column 0 and a page name in column 1. The name is escaped for
     * HTML; the id goes into the URL unchanged. An empty result gives an empty array, which
     * display handles.
     */
    protected void fetchPages(int sUserId) throws AustinException
    {
        // Get pages for the user
        String[][] asRes = MyHome.getUserPages(this.ctx, sUserId);

        // Set number of user pages
        m_iNumOfUserPages = asRes.length;

        this.m_asLinks = new String[m_iNumOfUserPages];

        // Loop through users pages, and add to array of links
        for (int i = 0; i < m_iNumOfUserPages; i++)
        {
            m_asLinks[i] = new StringBuffer().append("<A href='").append(Tools.getURL(this.ctx,ResourceList.PAGE_OBJ_MY_HOME)).append("?page_id=")
                    .append(asRes[i][0]).append("'><font color='#000000'><b>").
                    append(StringUtils.escapeForHTML(asRes[i][1])).append("</b></font></a>").toString();
        }

    }

    /* (non-Javadoc)
     * @see common.jspTools.LinksNavBean#display()
     */
    public String display()
    {
        // Create display header for add.
        String[] asLastRow = null;

        // The add button appears only while the user has fewer than 10 pages. At 10 or more there
        // is no last row.
        if (m_iNumOfUserPages < 10)
        {
            asLastRow = new String[1];
            asLastRow[0] = new StringBuffer().append("<a href='").append(Tools.getURL(this.ctx,ResourceList.PAGE_OBJ_CUSTOMIZE)).append("'>")
                .append(this.ctx.getImageString(ResourceList.COMMON_IMAGE_ADD_BUTTON)).append("</a>").toString();
        }

        return super.display(asLastRow);
    }

}
