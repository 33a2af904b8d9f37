package common.menu;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * A node in a layout tree; each node holds string properties and an ordered list of child layouts.
 */
public class Layout {

  public final static String copyright
    = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Static Section
   */

  /**
   * CVS revision number
   */
  private final static String cvsHeader
    = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/menu/Layout.java#1 $";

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
   * parent layout
   */
  protected Layout m_lParent;

  /**
   * sub layouts
   */
  protected ArrayList m_alSubLayouts;

  /**
   * properties
   */
  protected Hashtable m_htProperties;

  /**
   * Initializer
   */
  public Layout () {
    /* call super */
    super();

    /* init private variables */
    m_alSubLayouts = new ArrayList();
    // Both collections are created here, so a tree built with either constructor never holds null
    // lists.
    m_htProperties = new Hashtable();
  }

  /**
   * Initializer
   */
  public Layout (Layout lParent) {
    /* call initializer */
    this();

    /* take down parent */
    m_lParent = lParent;

    /* add to parent a child layout */
    lParent.addSubLayout(this);
  }

  /**
   * getParentLayout
   */
  public Layout getParentLayout () {
    // Null for a root built with the no-argument constructor.
    return (m_lParent);
  }

  /**
   * addSubLayout
   */
  public void addSubLayout (Layout mSubLayout) {
    /* take down sub layout */
    m_alSubLayouts.add(mSubLayout);
  }

  /**
   * addProperty
   */
  public void addProperty (String sName, String sValue) {
    /* add property to table */
    m_htProperties.put(sName, sValue);
  }

  /**
   * getProperty
   */
  public String getProperty (String sKey) {
    // Returns null when no property has that name.
    return ((String)m_htProperties.get(sKey));
  }

  /**
   * getSubLayouts
   */
  public ArrayList getSubLayouts () {
    // The live list is returned, so callers that change it change this layout's children.
    return (m_alSubLayouts);
  }

  /**
   * toString
   */
  public String toString () {
    /* vars */
    String sRet = "";

    /* add content of object */
    sRet += "[(Properties:" + m_htProperties + ")";

    /* add content of sub layout objects */
    for (int i = 0; i < m_alSubLayouts.size(); i++) {
      // Recurses depth first, so each child's bracketed text nests inside its parent's brackets.
      sRet += ((Layout)m_alSubLayouts.get(i)).toString();
    }

    /* close off string */
    sRet += "]";

    return (sRet);

  }

}
