package common.menu;

import common.locale.AustinLayoutPage;

/**
 * A menu node under a TopMenu2 parent; building it links it to the parent and registers it by page
 * id.
 */
public class SubMenu2 extends TopMenu2 {

  public final static String copyright
    = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Static Section
   */

  /**
   * CVS revision number
   */
  private final static String cvsHeader
    = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/menu/SubMenu2.java#1 $";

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
   * parent menu
   */
  protected TopMenu2 m_mParentMenu;

  /**
   * Initializer
   */
  public SubMenu2 (TopMenu2 mParentMenu, AustinLayoutPage page, int pageId) {
    /* call super */
    super();

    /* take down page */
    m_page = page;

    /* take down parent menu */
    m_mParentMenu = mParentMenu;

    /* take down page id */
    m_pageId = pageId;

    /* add in children of parent */
    mParentMenu.addSubMenu(this);

    /* add mapping of page id -> submenu */
    m_htMenuMaps.put("" + pageId, this);
  }

  /**
   * getParentMenu
   */
  public TopMenu2 getParentMenu () {
    // Never null for a SubMenu2, since the constructor requires a parent.
    return (m_mParentMenu);
  }

  /**
   * getTopSubMenu
   */
  public SubMenu2 getTopSubMenu () {
    /* vars */
    TopMenu2 tmParent = getParentMenu();
    // Tracks the child of tmParent while walking up, so the loop stops on the node right under the
    // root.
    TopMenu2 tmCurrent = this;

    /* find top level menu */
    while (null != tmParent.getParentMenu()) {
      // Climbs until tmParent is the root, whose getParentMenu returns null.
      tmCurrent = tmParent;
      tmParent = tmParent.getParentMenu();
    }

    // Safe cast: tmCurrent is this or an ancestor with a parent, and only SubMenu2 has one.
    return ((SubMenu2)tmCurrent);
  }

  /**
   * getPageId
   */
  public int getPageId () {
    // Same value as the inherited getter, repeated here.
    return (m_pageId);
  }

}
