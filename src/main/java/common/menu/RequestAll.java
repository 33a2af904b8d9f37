package common.menu;

import common.context.AustinContext;
import common.locale.AustinLayoutPage;
import common.locale.AustinPage;
import common.locale.ResourceList;

import java.net.URL;
import java.util.Vector;

/**
 * Requests every non-layout page once from the given web server.
 *
 */
public class RequestAll {

  public final static String copyright
    = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Static Section
   */

  /**
   * CVS revision number
   */
  private final static String cvsHeader
    = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/menu/RequestAll.java#1 $";

  /**
   * CVS tag name
   */
  private final static String cvsTagName
    = "$Name$";

  /**
   * Instance Section
   */

  /**
   * Initializer
   */
  public RequestAll() {
    /* call super */
    super();

  }

  public static void main (String s[]) {
    Vector vURLObjs = new Vector(ResourceList.LAST_PAGE);
    AustinContext ctx = new AustinContext();

    // Pages are gathered before the argument is checked, so a missing argument still builds the
    // context and walks every page index before exiting with status 1.
    for (int i = 0; i < ResourceList.LAST_PAGE; i++) {
      AustinPage ap = ctx.getPage(i);
      if (!(ap instanceof AustinLayoutPage))
        vURLObjs.addElement(ctx.getPage(i));
    }

    String webserverUrl = "";

    if (s.length > 0)
      webserverUrl = "http://" + s[0];
    else {
      System.out.println("Usage: java RequestAll <webserver address> (ex: java RequestAll \"10.20.1.56:9100\"");
      System.exit(1);
    }

    // Walks the list from its last element down, so pages are requested in reverse index order.
    for (int i = vURLObjs.size() - 1; i >= 0; i--) {
      AustinPage urlObj = (AustinPage)vURLObjs.elementAt(i);
      System.out.print("Caching " + webserverUrl + urlObj.getURL() + "...");
      // A failure on one page prints "failed" with the exception text and the loop moves on, so
      // one bad page never stops the rest.
      try {
        URL url = new URL(webserverUrl + urlObj.getURL());
        url.getContent();
        System.out.println("done");
      }
      catch (Exception e) {
        System.out.print("failed ");
        System.out.println("[" + (e.toString()) + "]");
      }
    }
    // Exits with 0 even when some fetches failed; only the missing-argument path exits with 1.
    System.exit(0);
  }

}
