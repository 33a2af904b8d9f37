/*
 * Command-line filter that reads an XML document from standard input, removes named elements below
 * the root, and writes the result to standard output. main parses the -s switches and calls
 * remEleHavingName once per name, which starts a recursive strip at the root element. Each pass
 * mutates the same in-memory document, so names are applied in command-line order.
 */
package common.util;

import common.error.AustinException;

import java.io.PrintWriter;
import java.io.Reader;
import java.util.LinkedList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *
 * Simple XML document formatting utility.
 *
 */
public class XMLFormater {

  public final static String copyright =
    "Licensed Material - Property of Acme Software , 5724-I68. " +
    "(C) Copyright Acme Software 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule Contract with Acme Software.";
  private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/XMLFormater.java#1 $";
  private final static String cvsTagName = "$Name:  $";


  public static void main(String[] args) throws AustinException {
    new LinkedList();

    // Each -s switch takes one element name, so a well-formed argument list has even length. An
    // odd count prints the usage text.
    if (args.length % 2 != 0) usage();

    try {
      Reader in = new AustinReader(System.in);
      Document doc = XMLUtils.read(in, false);

      for (int i=0; i < args.length; i++) {
        if (args[i].equals("-s")) {         // the -s switch
          // Pre-increment consumes the name after the switch, so the loop's own increment lands on
          // the next switch. For example, "-s a -s b" strips every a, then every b.
          remEleHavingName(doc, args[++i]);

        }
        else usage();
      }

      // Writes the whole modified document. The counts returned by each strip are not used here.
      XMLUtils.write(doc, new PrintWriter(System.out));

    } catch (Exception e) {
      // Any read, strip or write failure is printed and rethrown wrapped in AustinException.
      e.printStackTrace();
      throw new AustinException(e);

    }
  }


  /**
    * Write this to stderr the correct usage of the class from the CLI.
    */
  public static void usage() {
    String sep = System.getProperty("line.separator");
    System.err.println("Usage: java common.util.XMLFormater [-s nameOfElementToStrip]*" + sep+
                       "       -s: specify the name of an element to strip from the processed document" +sep+ "" + sep+
                       "Desc:  Simple XML document formatting utility. Formats the xml document received on STDIN "+sep+
                       "       and outputs the result to STDOUT, striping specified elements from the document.");
  }


  /**
   * Returns how many elements were removed where they matched. The root itself is never removed
   * even when its name matches, and descendants of a removed element are not counted.
   */
  public static int remEleHavingName(Document doc, String elementName) {
    Element ele = doc.getDocumentElement();

    return strip(ele, elementName);
  }


  private static int strip(Element ele, String elementName) {
    int elementsRemoved = 0;
    NodeList nodes = ele.getChildNodes();

    try {
      // The length is read on each pass because the child list shrinks as matches are removed.
      for (int i=0; i<nodes.getLength(); i++) {
        Node n = nodes.item(i);
        // Only element children are matched or searched. Text, comments and other node types are
        // left in place.
        if (n instanceof Element) {
          if (n.getNodeName().equals(elementName)) {
            ele.removeChild(n);
            elementsRemoved++;
            // the child list is live, so the next node has moved into this index
            i--;
          }
          else {
            // Non-matching elements are searched recursively, so a match at any depth is removed.
            // For example, root>a>b stripped of b returns 1.
            elementsRemoved += strip((Element)n, elementName);
          }
        }
      }

      return elementsRemoved;
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException();
    }
  }


}
