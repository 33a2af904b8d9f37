/*
 * Static helpers that turn a page id into strings by asking an AustinContext for that page's URL
 * or title. They build a plain page URL, a document-view URL carrying an encoded path query, an
 * HTML link, a fixed horizontal-rule image tag and a window title. Tools keeps no state, so the
 * helpers can be called in any order.
 */
package common.menu;

import common.context.AustinContext;
import common.locale.ResourceList;
import common.util.Configuration;
import common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Helpers for building page URLs and small HTML fragments.
 *
 */
public class Tools {

  public final static String copyright
    = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Static Section
   */

  /**
   * CVS revision number
   */
  private final static String cvsHeader
    = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/menu/Tools.java#1 $";

  /**
   * CVS tag name
   */
  @SuppressWarnings("unused")
  private final static String cvsTagName
    = "$Name:  $";

  public static String getURL (AustinContext ctx, int subMenu) {
    return (ctx.getPageURL(subMenu));
  }

   public static String getDocURL (AustinContext ctx, String sPath) throws UnsupportedEncodingException {
    // The path is first escaped with entities by StringUtils and then URL-encoded in the charset
    // named by the charset_value configuration key. An unknown charset name surfaces as
    // UnsupportedEncodingException to the caller.
    return  (ctx.getPageURL(ResourceList.PAGE_OBJ_ADM_VIEW_DOCUMENT_CONTENT)+"?docstore_selected_path="+URLEncoder.encode(StringUtils.escapeWithEntities(sPath),Configuration.getValue("charset_value")));
    }

  /**
   * The link's href and its bold black text both come from the same page id, through getPageURL
   * and getPageTitle on the context.
   */
  public static String displayLink (AustinContext ctx, int subMenu) {
    return ("<a href='"
            + ctx.getPageURL(subMenu)
            + "'><font color='#000000'><b>"
            + ctx.getPageTitle(subMenu)
            + "</b></font></a>");
  }

  public static String displayHrule (int subMenu) {
    return ("<p>"
            + "<img src='/images/new_hrule.gif' "
            + "width='473' height='6'></p>");
  }

  /**
   * displayTitle
   */
  public static String displayTitle
    (AustinContext ctx, int subMenu) {
    return ("WebSphere Product Center - "
            + ctx.getPageTitle(subMenu));
  }

}
