/*
 * Builds HTML fragments and lookups for help pages from an AustinContext: page URLs and anchor
 * links by page reference, a "Related Links" line drawn from the locale's help relation groups,
 * and a case-optional substring search over page titles and descriptions. Every method is static
 * and reads page data only through the context passed in, so no state is kept between calls.
 */
package common.help;

import common.context.AustinContext;
import common.locale.AustinHelpPage;
import common.locale.AustinPage;
import common.locale.ResourceList;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class has all the helper functions required to get help page URL, help page names etc.
 */

public class HelpTools
{
    public static final String copyright = "Licensed Material - Property of Example Corp. " +
  "(C) Copyright Example Corp. - " +
  "All Rights Reserved.";

    private static final String cvsHeader = "$" + "Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/help/HelpTools.java#1 $";
    private static final String cvsTagName = "$" + "Name$";

    public static String getURL(AustinContext ctx, int ref)
    {
      return ctx.getPageURL(ref);
    }

    public static String getLink(AustinContext ctx, int ref)
    {
        return getLink(ctx, ref, ctx.getPageTitle(ref));
    }

    public static String getLink(AustinContext ctx, int ref, String text)
    {
        return "<a href='" + getURL(ctx, ref) + "'>"+ text + "</a>";
    }

    /**
     * Scans every relation group and uses only groups that contain the current page, linking each
     * other member of those groups. For example, with group {A, B, C} and current page B, links to
     * A and C are produced. A page shared by two such groups is linked twice, and "" is returned
     * when no other member is found.
     */
    public static String getRelated(AustinContext ctx, int ref)
    {
        boolean present = false;
        AustinHelpPage cur =  (AustinHelpPage)ctx.getPage(ref);
        StringBuffer sb = new StringBuffer(200);

        for (Iterator i=ctx.getLocaleContext().getHelpRelations().keySet().iterator(); i.hasNext(); )
        {
            String groupName = (String) i.next();
          ArrayList al =  (ArrayList)ctx.getLocaleContext().getHelpRelations().get(groupName);
          if (al != null && al.contains(cur))
            {
                for (int x=0; x<al.size(); x++)
                {
                    AustinHelpPage mem = (AustinHelpPage) al.get(x);
                    if (mem != cur)
                    {
                        present = true;
                        sb.append("&nbsp;&nbsp;<a href='" + mem.getURL() + "'>" + "<i>" + mem.getTitle() + "</i>" + "</a>&nbsp;&nbsp;|");
                    }
                }
            }
        }

        if (present)
            return "<b> Related Links</b>: " + sb.toString();
        else
            return "";
    }
		/**
		 * Returns all the help pages that have the string '<code>src</code>'
		 * in their title or description. The search ignores case unless
		 * <code>caseSensitive</code> is set.
		 *
		 * @return an ArrayList of help pages which contain src
		 */
		public static ArrayList search(AustinContext ctx, String src, boolean caseSensitive)
		{
			ArrayList al = new ArrayList();
			// Visits every reference from 0 up to, but not including, LAST_PAGE, and considers
			// only help pages.
			for (int i=0; i<ResourceList.LAST_PAGE; i++)
			{
				AustinPage cur = ctx.getPage(i);
				if (cur instanceof AustinHelpPage)
				{
					String title = cur.getTitle();
					String desc = cur.getDescription();
					
					boolean ret = false;
					
					try
					{
						// src is reassigned in upper case, so later iterations compare against the
						// already uppercased value.
						if (!caseSensitive)
						{
							title = title.toUpperCase();
							desc = desc.toUpperCase();
							src = src.toUpperCase();
						}
						int it = title.indexOf(src);
						int id = desc.indexOf(src);
		
						// A page whose check throws, for example on a null title or description,
						// is left out instead of ending the search.
						if (it >= 0 || id >= 0)
							al.add(cur);
					}
					catch(Exception e) {}
				}
			}
			return al;
		}

    public static String getHelpReference(AustinContext ctx, int subMenu)
    {
        int ref = ctx.getLocaleContext().getHelpPageReference(subMenu);
        // Both branches return the help intro page, so the looked-up reference does not change the
        // result.
        if (ref > 0)
            return "/help/help_intro.jsp";
        else
            return "/help/help_intro.jsp";
    }
}
