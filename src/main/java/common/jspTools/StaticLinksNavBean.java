/*
 * Shows a fixed pane of useful page links. The constructor builds the link list once from the
 * context and adds extra links when the security context reports an administrator. set() only
 * updates the context, menu id, images and expand state from the useful_links_doit action; it
 * never rebuilds the list. display() renders the links with no trailing button row.
 */
package common.jspTools;

import common.context.AustinContext;
import common.enum_.gen.LookEnum;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * StaticLinksNavBean class is responsible for handling Useful Links display
 *
 */
public class StaticLinksNavBean extends LinksNavBean
{
	public static final String copyright =
		"Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	protected final static String TYPE_USEFUL_LINKS = "useful_links";

	/**
	  * Constructor
	  * @param ctx Austin context
	  */
	public StaticLinksNavBean(AustinContext ctx)
	{
		// Create static links.
		ArrayList al = new ArrayList();
		
		// The order in which links are added is the order in which they are displayed.
		al.add(Tools.displayLink(ctx,ResourceList.PAGE_OBJ_CONSOLES));
		al.add(Tools.displayLink(ctx,ResourceList.PAGE_OBJ_SITE_MAP));
		al.add(Tools.displayLink(ctx,ResourceList.PAGE_OBJ_SCH_SCHEDULE_STATUS));
		al.add(Tools.displayLink(ctx,ResourceList.PAGE_OBJ_ADM_BROWSE_DOCSTORE));
		
		al.add(Tools.displayLink(ctx,ResourceList.PAGE_OBJ_CHANGE_LOOK));
		al.add(Tools.displayLink(ctx,ResourceList.PAGE_OBJ_ADM_USR_PROFILE));
		
		al.add(Tools.displayLink(ctx,ResourceList.PAGE_OBJ_USER_SETTINGS));
		al.add(Tools.displayLink(ctx,ResourceList.PAGE_OBJ_ADM_SCRIPT_SANDBOX));

		// If user is an administrator add extra links
		if (ctx.getSecurityContext().isTrigoAdmin())
		{
			// Administrators get five extra links after the eight common ones, 13 in all.
			al.add(Tools.displayLink(ctx,ResourceList.PAGE_OBJ_ADM_PERF_PROFILE));
			al.add(Tools.displayLink(ctx,ResourceList.PAGE_OBJ_ADM_DB_QUERY_DETAIL));
			al.add(Tools.displayLink(ctx,ResourceList.PAGE_OBJ_TAIL_LOG));
			al.add(Tools.displayLink(ctx, ResourceList.PAGE_OBJ_ADM_SYSTEM_STATUS));
			al.add(Tools.displayLink(ctx, ResourceList.PAGE_OBJ_ADM_CFG_PROPERTIES));
		}
		
		// The list is fixed for this instance, so a change in admin status is not reflected until
		// a new instance is built.
		m_asLinks = (String[]) al.toArray(new String[0]);
	}

	/**
	 * Unlike the other link beans, this set() reads no stored links and changes only display
	 * state.
	 */
	public void set(AustinContext ctx, HttpServletRequest request, int nSubMenu)
	{
		// Get user id.
		int sUserId = ctx.getSecurityContext().getUserId();

		// Get current display action.
		String sAction = StringUtils.checkString(request.getParameter("useful_links_doit"), "");

		String lookName = ctx.getGUIContext().getLook().getName();
		int openImg = ResourceList.NEWLOOK_IMAGE_USEFUL_LINKS_OPEN;
		int closedImg = ResourceList.NEWLOOK_IMAGE_USEFUL_LINKS_CLOSED;

		// If user uses professional look

		if (lookName.equals(LookEnum.PROF_LOOK_ENUM.toString(ctx)))
		{
			// The professional look swaps only the open image.
			openImg = ResourceList.NEWLOOK_IMAGE_USEFUL_LINKS_OPEN_PROF;
		}

		// Set parameters.
		super.set(ctx, nSubMenu, openImg, closedImg, sAction);
	}

	/* (non-Javadoc)
	 * @see common.jspTools.LinksNavBean#display()
	 */
	public String display()
	{
		// Use default output scheme.
		return super.display(null);
	}

}
