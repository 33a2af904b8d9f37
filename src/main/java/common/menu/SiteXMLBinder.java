package common.menu;

import common.error.AustinException;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a site XML document into a table of pages keyed by id and a list of layout trees.
 */
public class SiteXMLBinder {

  public final static String copyright
    = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Static Section
   */

  /**
   * CVS revision number
   */
  private final static String cvsHeader
    = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/menu/SiteXMLBinder.java#1 $";

  /**
   * CVS tag name
   */
  @SuppressWarnings("unused")
  private final static String cvsTagName
    = "$Name:  $";

  /**
   * constants
   */
  public final static String ROOT = "site";
  public final static String PAGE_LIST = "page_list";
  public final static String PAGE = "page";
  public final static String LAYOUT_LIST = "layout_list";
  public final static String LAYOUT = "layout";
  public final static String LAYOUT_PAGE = "layout_page";

  /**
   * Instance Section
   */

  protected Hashtable m_htPages;
  protected ArrayList m_alLayouts;

  /**
   * Null until unmarshall has been called.
   */
  public Hashtable getPages () {
    return (m_htPages);
  }

  public ArrayList getLayoutList () {
    return (m_alLayouts);
  }

  public void unmarshall (Reader in)
    throws AustinException {

    /* init class dependencies */
    try {

      /* create hashtable for pages */
      m_htPages = new Hashtable();

      /* create arraylist for layouts */
      m_alLayouts = new ArrayList();

      /* read nodes */
      Document doc = XMLUtils.read(in, true);
      // Merges adjacent text nodes so each element's text is read as one first child.
      doc.getDocumentElement().normalize();

      /* find root */
      Node ndRoot = doc.getDocumentElement();

      /* find each root children that interests us */
      Node ndPageList = XMLUtils.findNode(ndRoot, PAGE_LIST);
      // Either list element may be absent; the null checks below then leave that collection empty.
      Node ndLayoutList = XMLUtils.findNode(ndRoot, LAYOUT_LIST);

      /* find pages */
      ArrayList ndalPages = XMLUtils.findNodes(ndPageList, PAGE);

      /* find layout */
      ArrayList ndalLayouts = XMLUtils.findNodes(ndLayoutList, LAYOUT);

      /* if page list found */
      if (null != ndalPages) {
        for (int i = 0; i < ndalPages.size(); i++) {
          Hashtable htPage = new Hashtable();
          unmarshallNode(htPage, (Node)ndalPages.get(i));
          // Pages keyed by their "id" child or attribute; a later page with the same id replaces
          // the earlier one.
          m_htPages.put(htPage.get("id"), htPage);
        }
      }

      /* if layout list found */
      if (null != ndalLayouts) {
        for (int i = 0; i < ndalLayouts.size(); i++) {
          Layout lLayout = new Layout();
          // Each top-level layout becomes its own root with no parent.
          unmarshallPageTree(lLayout, (Node)ndalLayouts.get(i));
          m_alLayouts.add(lLayout);
        }
      }

    }
    catch (Exception e) {
      // Any parse or lookup failure is wrapped, so callers only see AustinException.
      throw new AustinException(e);
    }

  }

  /**
   * Flattens one element into name to value pairs: child element text first, then attributes. An
   * attribute overrides a child element with the same name, and a repeated child keeps only its
   * last value.
   */
  protected void unmarshallNode (Hashtable ht, Node nd) {
    /* bail if node is null */
    if (null == nd) return;

    /* find each child */
    NodeList ndlChildren = nd.getChildNodes();

    /* loop through and record content */
    for (int i = 0; i < ndlChildren.getLength(); i++) {

      /* get child */
      Node ndChild = ndlChildren.item(i);

      /* if node is an element type */
      if (Node.ELEMENT_NODE == ndChild.getNodeType()) {

        /* grab attribute and content */
        String sName = ndChild.getNodeName();
        // Only the first child node is read, so an element with mixed content keeps just its
        // leading text; an empty element maps to "".
        Node ndText = ndChild.getFirstChild();
        String sValue =
          null != ndText
          ? StringUtils.checkString(ndText.getNodeValue(), "")
          : "";

        /* put in hashtable */
        ht.put(sName, sValue);
      }
    }

    /* process attributes */
    NamedNodeMap ndlAttributes = nd.getAttributes();

    /* loop through and record content */
    for (int i = 0; i < ndlAttributes.getLength(); i++) {

      /* get child */
      Node ndAttr = ndlAttributes.item(i);

      /* grab attribute and content */
      String sName = ndAttr.getNodeName();
      String sValue = ndAttr.getNodeValue();

      /* put in hashtable */
      ht.put(sName, sValue);
    }

  }

  /**
   * Like unmarshallNode, but each nested layout_page becomes a child Layout linked to this one and
   * is walked recursively instead of stored as a property.
   */
  protected void unmarshallPageTree (Layout lLayout, Node nd) {
    /* bail if node is null */
    if (null == nd) return;

    /* find each child */
    NodeList ndlChildren = nd.getChildNodes();

    /* loop through and record content */
    for (int i = 0; i < ndlChildren.getLength(); i++) {

      /* get child */
      Node ndChild = ndlChildren.item(i);

      /* if node is an element type */
      if (Node.ELEMENT_NODE == ndChild.getNodeType()) {

        /* if it is a layout page sub tree */
        if (LAYOUT_PAGE.equals(ndChild.getNodeName())) {
          // The Layout constructor attaches the new node to lLayout, so the return value need not
          // be kept.
          unmarshallPageTree(new Layout(lLayout), ndChild);
        }

        /* else treat as attribute */
        else {

          /* grab attribute and content */
          String sName = ndChild.getNodeName();
          Node ndText = ndChild.getFirstChild();
          String sValue =
            null != ndText
            ? StringUtils.checkString(ndText.getNodeValue(), "")
            : "";

          /* put in object */
          lLayout.addProperty(sName, sValue);
        }

      }
    }

    /* process attributes */
    NamedNodeMap ndlAttributes = nd.getAttributes();

    /* loop through and record content */
    for (int i = 0; i < ndlAttributes.getLength(); i++) {

      /* get child */
      Node ndAttr = ndlAttributes.item(i);

      /* grab attribute and content */
      String sName = ndAttr.getNodeName();
      String sValue = ndAttr.getNodeValue();

      /* put in object */
      lLayout.addProperty(sName, sValue);
    }

  }

  /**
   * Fails with NullPointerException if unmarshall has not run first.
   */
  public String toString () {
    return ("Pages:\n"
            + m_htPages.toString()
            + "\n"
            + "Layouts:\n"
            + m_alLayouts.toString());
  }

  /**
   * Prints the raw file from args[0], then the parsed form; the file is opened twice.
   */
  public static void main ( String s[] ) {

    SiteXMLBinder sxbBinder = new SiteXMLBinder();
    BufferedReader brReader;
    String sLine = "";
    try {

      /* print out file lines */

      System.out.println("\n\n*\n* XML\n*\n");

      /* init reader */
      brReader = new BufferedReader(new FileReader(s[0]));

      /* read lines */
      while (null != sLine) {
        // Prints a blank line first because sLine starts as "" before the first read.
        System.out.println(sLine);
        sLine = brReader.readLine();
      }

      System.out.println("\n\n*\n* Inner Representation\n*\n");

      /* read XML */
      sxbBinder.unmarshall(new FileReader(s[0]));

      System.out.println(sxbBinder.toString());
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    System.exit(0);

  }

}
