package common.menu;

import common.context.AustinContext;
import common.locale.AustinLayoutPage;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Root of a menu tree; holds child submenus and an id to submenu map for this node.
 */
public class TopMenu2 {

  public final static String copyright
    = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Static Section
   */

  /**
   * CVS revision number
   */
  private final static String cvsHeader
    = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/menu/TopMenu2.java#1 $";

  /**
   * CVS tag name
   */
  @SuppressWarnings("unused")
  private final static String cvsTagName
    = "$Name:  $";

  /**
   * Instance Section
   */

  /**
   * map submenu id's to objects
   */
  protected Hashtable m_htMenuMaps;

  /**
   * list of submenu's
   */
  protected Vector m_vChildren;

  /**
   * their page id
   */
  protected int m_pageId;

  /**
   * the page we represent
   */
  protected AustinLayoutPage m_page;

  /**
   * Initializer
   */
  protected TopMenu2 () {
    /* call super */
    super();

    /* init private variables */
    m_htMenuMaps = new Hashtable();
    // Only the protected constructor creates these, and both public paths run it.
    m_vChildren = new Vector();
  }

  /**
   * Initializer
   */
  public TopMenu2 (AustinLayoutPage page, int pageId) {
    /* call initializer */
    this();

    /* take down page */
    m_page = page;

    /* take down page id */
    m_pageId = pageId;
  }

  /**
   * equals
   */
  public boolean equals (Object ob) {
    // Throws ClassCastException for non-menu arguments and NullPointerException for null; menus
    // match on page id alone, and hashCode is not overridden to match.
    TopMenu2 tm = (TopMenu2)ob;

    return (m_pageId == tm.m_pageId);
  }

  /**
   * getSubMenus
   */
  public Vector getSubMenus () {
    return (m_vChildren);
  }

  /**
   * getParentMenu
   */
  public TopMenu2 getParentMenu () {
    // A top menu has no parent; SubMenu2 overrides this, and getTopSubMenu relies on this null to
    // stop.
    return (null);
  }

  /**
   * addSubMenu
   */
  public void addSubMenu (SubMenu2 subMenu) {
    /* take down sub menu */
    m_vChildren.add(subMenu);
  }

  /**
   * getMenu
   */
  public SubMenu2 getMenu () {
    // Looks up this node's own map; only a SubMenu2 registers itself, so a plain TopMenu2 gets
    // null.
    return ((SubMenu2)m_htMenuMaps.get("" + m_pageId));
  }

  /**
   * getColorSchemeName
   */
  public String getColorSchemeName () {
    // This and the other page getters throw NullPointerException if no page was given.
    return (m_page.getColorScheme());
  }

  /**
   * getPage
   */
  public AustinLayoutPage getPage () {
    return (m_page);
  }

  /**
   * getPageId
   */
  public int getPageId () {
    return (m_pageId);
  }

  /**
   * getName
   */
  public String getName () {
    return (m_page.getName());
  }

  /**
   * getMainPageId
   */
  public String getMainPageId () {
    return (m_page.getMainPage());
  }

  /**
   * getMainPageName
   */
  public String getMainPageName (AustinContext ctx) {
    // Resolves the main page id held by the layout page to a name through the context.
    return (ctx.getPageName(m_page.getMainPage()));
  }

  /**
   * getId
   */
  public String getId () {
    return (m_page.getId());
  }

}
