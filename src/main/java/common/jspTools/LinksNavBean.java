package common.jspTools;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.AustinPage;
import common.locale.ResourceList;
import common.menu.Tools;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Link Nav Bean abstract class encapsulates methods used in writing out the links bars
 *
 */
public abstract class LinksNavBean
{
	public static final String copyright =
		"Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/jspTools/LinksNavBean.java#1 $";
	private static final String cvsTagName = "$Name$";

	public final static boolean B_GIF = true;

	protected final static String ACTION_EXPAND_LINK = "expand_lnk";
	protected final static String ACTION_COLLAPSE_LINK = "collapse_lnk";

	/** Austin context - access to resources and context sensitive tools */ 
	protected AustinContext m_ctx = null;

	/** boolean indicating whether links is expand */
	protected boolean m_bExpanded = true;

	/** HTML to produce image when links pane is expanded */
	protected String m_sOpenImg = null;

	/** HTML to produce image when links pane is collapsed */
	protected String m_sClosedImg = null;

	/** Current id - used to create expand/collapse links  */
	protected int m_nSubMenu;

	/** Array of HTML links */
	protected String[] m_asLinks = null;

	/**
	 * Called before display. The expanded state changes only on an explicit expand or collapse
	 * action. Any other value, including the empty string, keeps the state from the previous call.
	 */
	protected void set(
		AustinContext ctx,
		int nSubMenu,
		int openImg,
		int closedImg,
		String sAction)
	{
		// Set data members that are as with every set command.
		m_ctx = ctx;
		m_nSubMenu = nSubMenu;
		m_sOpenImg = m_ctx.getImageString(openImg);
		m_sClosedImg = m_ctx.getImageString(closedImg);

		// Compute open/close status.
		if (LinksNavBean.ACTION_COLLAPSE_LINK.equals(sAction))
		{
			m_bExpanded = false;
		}
		else if (LinksNavBean.ACTION_EXPAND_LINK.equals(sAction))
		{
			m_bExpanded = true;
		}
	}

	/**
	  * displays the links pane
	  */
	public abstract String display();

	/**
	 * Runs the query for the user; column 0 of each row is a page reference. Links are ordered by
	 * page title, and pages with the same title keep only the one read last. m_asLinks is replaced
	 * by an array sized to the result, which may be empty.
	 */
	protected void fetchLinks(AustinContext ctx, int sUserId, int iQueryXML) throws AustinException
	{
		String[][] res = ctx.getDBContext().executeQuery(iQueryXML, new int[] {sUserId}, null);
		// Sort links by titles.
		TreeMap map = new TreeMap();
		for (int i = 0; i < res.length; i++)
		{
			// Get link.
			String lnk = res[i][0];
			// Get page id if specified.
			AustinPage link = ctx.getLocaleContext().getPage(lnk);
			// Insert into set.
			map.put(link.getTitle(), link);
		}
		// Create ordered array of hyper links.
		Collection c = map.values();
		m_asLinks = new String[c.size()];
		Iterator it = c.iterator();
		int i = 0;
		while (it.hasNext())
		{
			AustinPage url = (AustinPage) it.next();
			// Set link.
			m_asLinks[i++] = Tools.displayLink(ctx,url.getIntRef());
		}
	}

	protected String beginDisplay()
	{
		return "<table>";
	}

	/**
	 * The row content is appended as is, so it must already be HTML. This uses m_ctx, so set must
	 * run first.
	 */
	protected String addRow(String sRow)
	{
		return new StringBuffer().append(
		"<tr><td height='15'><table width='100%' cellspacing='0' border='0' cellpadding='0'><tr><td width='5' bgcolor='#c4c4c4'>")
		.append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,5,15,""))
		.append("</td><td height='15' bgcolor='#c4c4c4'><div align='left'><font size='1'>")
		.append(sRow)
		.append("</font></div></td></tr></table></td></tr>")
		.toString();
		
	}

	/**
	 * The first cell is left aligned, the last right aligned and any between centered. A single
	 * cell is left aligned. With two cells, as in the add and delete row, they sit at the two
	 * ends.
	 */
	protected String addRow(String[] asRow)
	{
		String sRet = "";
		sRet =
			new StringBuffer()
				.append(sRet)
				.append("<tr><td bgcolor='#c4c4c4'><table border ='0' cellpadding='2' width ='100%'><tr>")
				.toString();
		for (int i = 0; i < asRow.length; i++)
		{
			sRet =
				new StringBuffer()
					.append(sRet)
					.append("<td  align =")
					.append(0 == i?"left":asRow.length == i+1?"right":"center")
					.append(">")
					.append(asRow[i])
					.append("</td>")
					.toString();
		}
		sRet = new StringBuffer().append(sRet).append("</tr></table></td></tr>").toString();
		return sRet;
	}
	
	protected String endDisplay()
	{
		return "</table>";
	}

	/**
	 * A collapsed pane renders only the opening and closing table tags. m_asLinks must be set
	 * before this is called. asLastRow is optional and goes after the links.
	 */
	protected String display(String[] asLastRow)
	{
		String sRet = "";
		String[] asRow = null;

		// Begin display.
		sRet = new StringBuffer().append(sRet).append(beginDisplay()).toString();

		if (m_bExpanded)
		{
			// Display rows.
			if (m_asLinks.length > 0 && !"".equals(m_asLinks[0]))
			{
				// Stops at the first empty entry, which ends the used part of a partly filled
				// array.
				for (int i = 0; i < m_asLinks.length && !"".equals(m_asLinks[i]); i++)
				{
					// Display a row.
					sRet = new StringBuffer().append(sRet).append(addRow(m_asLinks[i])).toString();
				}
			}

			// Display last row if specified.
			if (null != asLastRow)
			{
				sRet = new StringBuffer().append(sRet).append(addRow(asLastRow)).toString();
			}
		}

		// End display.
		sRet = new StringBuffer().append(sRet).append(endDisplay()).toString();
		return sRet;
	}
}
