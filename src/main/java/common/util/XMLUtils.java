/*
 * Static helpers for reading, querying, building and writing W3C DOM trees with Xerces. The query
 * helpers look only at the direct children or attributes of the node they are given, and when an
 * item is absent they either return a default or, if it is marked required, throw AustinException.
 * The builder helpers chain addElement to createElement to setElement, so every attribute value
 * and text value passes through the same StringUtils filtering. read and validateXMLContent parse
 * input while an AustinXMLHandler collects warnings and errors. write and docToString serialize
 * through XMLSerializer with indenting and no line wrapping, and flatten turns a tree into
 * hashtable entries keyed by path.
 */
package common.util;

import common.error.AustinException;
import common.logger.Logger;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.parsers.SAXParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLUtils {
    public static final String copyright = "Licensed Material - Property of Sample Holdings , 5724-I68. (C) Copyright Sample Holdings 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Holdings.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/XMLUtils.java#1 $";
    private static final String cvsTagName = "$Name$";

    /**
     * Named boolean values that match the parameters of the read overloads; no method in this
     * class refers to them.
     */
    public static final boolean DISABLE_NAMESPACES = true;
    public static final boolean VALIDATE = true;
    /**
     * Shared by the parse methods, which use it only to log the error text gathered by the
     * handler.
     */
    private static Logger logger = Logger.getLogger(XMLUtils.class.getName());
    public static final boolean IGNORE_SAX_EXCEPTION = true;

    public static String getAttribute(Node node, String attr) throws AustinException {
        return getAttribute(node, attr, false);
    }

    /**
     * A null node and a missing attribute both lead to the same outcome: "" is returned, or an
     * exception naming the attribute is thrown when required is true. Only a null lookup counts as
     * missing, so an attribute present with an empty value returns "" even when it is required.
     */
    public static String getAttribute(Node node, String attr, boolean required) throws AustinException {
        String res = null;
        if (node != null) {
            Node n = node.getAttributes().getNamedItem(attr);
            if (n != null)
                res = n.getNodeValue();
        }
        if (res == null) {
            if (required)
                throw new AustinException("attribute '" + attr + "' missing");
            res = "";
        }
        return res;
    }

    public static Node findNode(Node node, String name) throws AustinException {
        return findNode(node, name, false);
    }

    /**
     * Scans only the direct children, in document order, and returns the first whose node name
     * equals name exactly and case-sensitively. Grandchildren are never searched. A null node
     * yields null, or an exception when the node is required.
     */
    public static Node findNode(Node node, String name, boolean required) throws AustinException {
        Node res = null;
        if (null != node) {
            NodeList l = node.getChildNodes();
            for (int i = 0; i < l.getLength(); i++) {
                Node n = l.item(i);
                if (n.getNodeName().equals(name)) {
                    res = n;
                    break;
                }
            }
        }
        if (res == null && required)
            throw new AustinException("node '" + name + "' missing");
        return res;
    }

    public static ArrayList findNodes(Node node, String name) throws AustinException {
        return findNodes(node, name, false);
    }

    public static ArrayList findNodes(Node node, String name, boolean required) throws AustinException {
        return findNodes(node, name, required, false);
    }

    /**
     * Collects every direct child with a matching name and, when bReturnAttribute is set, appends
     * the attribute of that name after the children. A null node returns null rather than an empty
     * list, and no match returns an empty list. When required is set, either case throws.
     */
    public static ArrayList findNodes(Node node, String name, boolean required, boolean bReturnAttribute) throws AustinException {
        ArrayList al = null;
        if (null != node) {
            al = new ArrayList();
            NodeList l = node.getChildNodes();
            for (int i = 0; i < l.getLength(); i++) {
                Node n = l.item(i);
                if (n.getNodeName().equals(name))
                    al.add(n);
            }
            if (bReturnAttribute) {
                Node n = node.getAttributes().getNamedItem(name);
                if (n != null)
                    al.add(n);
            }
        }
        if ((al == null || al.isEmpty()) && required)
            throw new AustinException("node '" + name + "' missing");
        return al;
    }

    /**
     * For each Node of the nodeList, this method will read all the attribut NAMEATTR and
     * return the Nodes with NAMEATTR == valueAttr
     * <input name="pmtId" value="">
     * findNodeWithAttrValue(lstInput, "name", "pmtId")
     * return the Arraylist of this input element type
     */
    public static ArrayList findNodeWithAttrValue(ArrayList nodeList, String nameAttr, String valueAttr) {

        // Returns null when nodeList is null. Every element of the list must be a Node, or the
        // cast fails. Nodes that lack the attribute are skipped, and the value match is exact and
        // case-sensitive.
        ArrayList aList = null;
        if (nodeList != null) {
            aList = new ArrayList();
            for (int i = 0; i < nodeList.size(); i++) {
                Node n = (Node) nodeList.get(i);
                Node nAtt = n.getAttributes().getNamedItem(nameAttr);
                if (nAtt == null)
                    continue;
                String nVal = nAtt.getNodeValue();
                if (nVal.equals(valueAttr)) {
                    aList.add(n);
                }
            }
        }
        return aList;
    }

    /**
     * Looks for the first direct child called name and reads its text through the two-argument
     * overload. A missing child therefore falls back to defaultValue instead of throwing.
     */
    public static String getNodeValue(Node node, String name, String defaultValue) throws AustinException {
        if (node == null)
            return defaultValue;
        else {
            Node n = findNode(node, name);
            return getNodeValue(n, defaultValue);
        }
    }

    /**
     * Reads only the first child's value. For <a>x<b/>y</a> the result is "x". That value is
     * passed through StringUtils.checkString together with the default.
     */
    public static String getNodeValue(Node node, String defaultValue) {
        if (node == null || node.getFirstChild() == null)
            return defaultValue;
        else {
            return StringUtils.checkString(node.getFirstChild().getNodeValue(), defaultValue);
        }
    }

    // Flattens the XML tree into a set of key/value pairs,
    // keyed by the slash-separated path of each value.
    public static void flatten(Hashtable ht, Node ndRoot, String sPath) {
        Node ndChild;
        NodeList ndlChildren;
        int i;
        // Each level appends its own node name to the path it inherits. For example, a root
        // "order" flattened with sPath "" gets the path "/order", and its child "item" gets
        // "/order/item".
        String sNewPath = sPath + "/" + ndRoot.getNodeName();
        ndlChildren = ndRoot.getChildNodes();
        // A key is only present once an element with non-blank text has been stored. So a second
        // leaf <item> under the same parent is stored as "/order/item_2", and a third as
        // "/order/item_3". A repeated container element keeps its own path, and the renaming
        // happens at the level of its children instead.
        while (null != ht.get(sNewPath)) // already in table, increment name so not overwritten
            sNewPath = incrementName(sNewPath);
        for (i = 0; i < ndlChildren.getLength(); i++) {
            ndChild = ndlChildren.item(i);
            switch (ndChild.getNodeType()) {
            case Node.TEXT_NODE:
                // Text that is only whitespace, such as indentation between elements, is skipped.
                // Non-blank text is stored untrimmed. If one element has several non-blank text
                // nodes, each one overwrites the previous value under the same key.
                if (!"".equals(ndChild.getNodeValue().trim()))
                    ht.put(sNewPath, ndChild.getNodeValue());
                break;
            case Node.ATTRIBUTE_NODE:
                ht.put(sNewPath + "/" + ndChild.getNodeName(), ndChild.getNodeValue());
                break;
            // Recursion carries the possibly renamed path down to the children. Node types not
            // handled by the switch, such as comments, CDATA sections and processing instructions,
            // contribute nothing.
            case Node.ELEMENT_NODE:
                flatten(ht, ndChild, sNewPath);
                break;
            }
        }
    }

    /**
     * Treats whatever follows the last underscore as a counter. "/a/item" becomes "/a/item_2", and
     * "/a/item_2" becomes "/a/item_3". If that text is not an integer, as in "/a/my_name", the
     * parse fails, the whole string is kept as the base, and the result is "/a/my_name_2".
     */
    public static String incrementName(String sName) {
        int iName = 1;
        int iSuffix;
        String sBaseName = sName;
        try {
            iSuffix = sName.lastIndexOf("_");
            if (iSuffix >= 0) {
                iName = Integer.parseInt(sName.substring(iSuffix + 1));
                sBaseName = sName.substring(0, iSuffix);
            }
        } catch (NumberFormatException e) {
        }
        return sBaseName + "_" + (iName + 1);
    }

    /**
     * attrValues, and required when it is given, must be at least as long as attrNames. A null
     * entry in attrValues throws NullPointerException at the equals call. An attribute with an
     * empty value is skipped unless its required flag is true.
     */
    public static Node setElement(Element node, String elementValue, String[] attrNames,
            String[] attrValues, boolean[] required) {
        Document doc = node.getOwnerDocument();
        if (null != attrNames) {
            for (int i = 0; i < attrNames.length; i++) {
                if (!attrValues[i].equals("")
                        || (required != null && required[i])) {
                    node.setAttribute(attrNames[i], StringUtils.getRidOfLessThan(attrValues[i]));
                }
            }
        }
        // The text is appended as a new text node, so calling this twice on the same element
        // leaves two text nodes. A null elementValue adds no text at all.
        if (null != elementValue)
            node.appendChild(doc.createTextNode(StringUtils.getRidOfLessThan(elementValue)));
        return node;
    }

    /**
     * The element is created in doc but left unattached; callers attach it themselves, as
     * addElement does.
     */
    public static Node createElement(Document doc, String elementName, String elementValue,
            String[] attrNames, String[] attrValues, boolean[] required) {
        Element node = doc.createElement(elementName);
        return setElement(node, elementValue, attrNames, attrValues, required);
    }

    public static Node addElement(Node parentNode, String elementName, String elementValue,
            String[] attrNames, String[] attrValues, boolean[] required) {
        // The new element is built in the parent's owner document, appended as the parent's last
        // child, and returned so callers can nest further elements under it.
        Document doc = parentNode.getOwnerDocument();
        Node n = createElement(doc, elementName, elementValue, attrNames, attrValues, required);
        parentNode.appendChild(n);
        return n;
    }

    public static Node addElement(Node parentNode, String elementName) {
        return addElement(parentNode, elementName, null, null, null, null);
    }

    public static Node addElement(Node parentNode, String elementName, String elementValue) {
        return addElement(parentNode, elementName, elementValue, null, null, null);
    }

    /**
     * Distinguishes an absent element from an empty one. A missing child returns null (unless it
     * is required, in which case the lookup throws), while a child that is present but has no text
     * returns "".
     */
    public static String getSimpleXMLValue(Node node, String elementName, boolean required) throws AustinException {
        Node n = XMLUtils.findNode(node, elementName, required);
        if (n == null)
            return null;
        else
            return getNodeValue(n, "");
    }

    public static Document read(Reader reader, boolean validate, boolean ignoreSAXException) throws AustinException {
        return read(reader, validate, ignoreSAXException, null);
    }

    public static Document read(Reader reader, boolean validate, boolean ignoreSAXException, StringBuffer sbError) throws AustinException {
        return read(reader, validate, ignoreSAXException, sbError, false);
    }
    /**
     * The validate flag controls both validation and whether the DTD and its grammar are loaded in
     * non-validating mode. External general and parameter entities are always turned off.
     * Namespace processing is switched off only when bDisableNamespaces is true.
     */
    public static Document read(Reader reader, boolean validate, boolean ignoreSAXException, StringBuffer sbError, boolean bDisableNamespaces) throws AustinException {
        DOMParser parser = new DOMParser();
        AustinXMLHandler handler = new AustinXMLHandler();
        try {
            parser.setErrorHandler(handler);
            if (bDisableNamespaces)
                parser.setFeature("http://xml.org/sax/features/namespaces", false);
            parser.setFeature("http://xml.org/sax/features/validation", validate);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", validate);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", validate);
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.parse(new InputSource(reader));
            // This runs only after a parse that did not throw, and it copies just the handler's
            // error text, not its warnings or fatal messages.
            if (sbError != null)
                sbError.append(handler.sbError);
        } catch (SAXException e) {
            // On a fatal parse failure, the handler's warning, error and fatal text is logged when
            // it recorded any. After that the method either rethrows as AustinException or, when
            // ignoreSAXException is set, returns null.
            if (handler.bError) {
                String error = handler.sbWarning + "" + handler.sbError + "" + handler.sbFatal;
                logger.error(error);
            }
            if (!ignoreSAXException) {
                e.printStackTrace();
                throw new AustinException("Encountered error while processing an XML data structure:\n" + e.getMessage(), e);
            } else
                return null;
        } catch (IOException e) {
            throw new AustinException("Error reading XML file.", e);
        }
        // A parse can return normally while the handler has still recorded problems, for example
        // recoverable validation errors. Such a parse is turned into an exception here, after
        // sbError has already received the error text.
        if (handler.bError) {
            String error = handler.sbWarning + "" + handler.sbError + ""
                    + handler.sbFatal;
            throw new AustinException("Error parsing XML:" + error);
        }
        return parser.getDocument();
    }

   
    /**
     * Parses a document held in a String, as read does, but writes more detail into sbError. That
     * includes, when the handler reported errors and the document has no DOCTYPE, a second
     * well-formedness check with a plain SAX parser.
     */
    public static Document validateXMLContent(String docContents, boolean validate,
            boolean ignoreSAXException, StringBuffer sbError, boolean bDisableNamespaces ) throws AustinException {
        DOMParser parser = new DOMParser();
        AustinXMLHandler handler = new AustinXMLHandler();
        StringReader srDOMReader = new StringReader(docContents);
 
        try {
            parser.setErrorHandler(handler);
            if (bDisableNamespaces)
                parser.setFeature("http://xml.org/sax/features/namespaces", false);
            parser.setFeature("http://xml.org/sax/features/validation", validate);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", validate);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", validate);
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.parse(new InputSource(srDOMReader));
            // The extra diagnostics are produced only when the caller supplies a buffer; without
            // one, the parse result alone decides the outcome.
            if (sbError != null){
                Document docObj = parser.getDocument();
                DocumentType docObjType = docObj.getDoctype();
                // With errors reported but no DOCTYPE, the content is parsed again from a fresh
                // reader without loading a DTD. Only a failure of that second parse appends a
                // message; if it succeeds, nothing is added here.
                if (handler.sbError.length() > 0 && null == docObjType){
                    SAXParser saxParser = new SAXParser();
                    StringReader srSAXReader = new StringReader(docContents);
                    try {
                        saxParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        saxParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        saxParser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                        saxParser.parse(new InputSource(srSAXReader));
                     } catch (SAXException e) {
                         sbError.append("XML pasring using DOM parser failed. Attempt to use SAX Parser");
                         sbError.append("encoutered SAXException - " + e);
                         logger.error("SAX Parse Error " + sbError.toString());
                    } catch (IOException e) {
                        throw new AustinException("IOException in SAX Parse attmempt after DOM Parse error: ",
                                e);
                }
                }
                else {
                    // A document that has a DOCTYPE, or that had no handler errors, gets the
                    // handler's error text copied into the buffer and logged.
                    sbError.append(handler.sbError);
                    logger.error("sbError - " + sbError.toString());
                }
              }
        } catch (SAXException e) {
            e.printStackTrace();
            if (handler.bError) {
                String error = handler.sbWarning + "" + handler.sbError + ""
                        + handler.sbFatal   ;
                   // Fatal text is copied into the caller's buffer before the method either throws
                   // or returns null, so the caller can still read it when ignoreSAXException is
                   // set.
                   if (sbError != null) {
                       sbError.append("Fatal Parsing Error");
                       sbError.append(handler.sbFatal);
                   }
                   logger.error(error);
            }
            if (!ignoreSAXException) {
                throw new AustinException("Encountered error while processing an XML data structure:\n" + e.getMessage(), e);
            } else
                return null;
        } catch (IOException e) {
                throw new AustinException("Error reading XML file.", e);
        }
        // If the handler recorded errors, the method throws even after the diagnostics above. The
        // combined warning, error and fatal text is appended to sbError first, so the buffer can
        // hold both the earlier messages and this summary.
        if (handler.bError) {
            String error = handler.sbWarning + "" + handler.sbError + ""
                    + handler.sbFatal;
            if (sbError != null) {
                sbError.append("XML Parsing Error");
                sbError.append(error);
            }
            throw new AustinException("Error parsing XML:" + error);
        }
        return parser.getDocument();
    }

    
    public static Document read(Reader reader, boolean validate) throws AustinException {
        return read(reader, validate, false, null, false);
    }

    /**
     * The PrintWriter wrapping out is flushed but never closed, so closing out remains the
     * caller's job. A non-null systemId is written as a DOCTYPE with no public identifier.
     */
    public static void write(Document doc, Writer out, String systemId, boolean canonical) throws AustinException {
        PrintWriter pw = new PrintWriter(out);
        OutputFormat format = new OutputFormat(doc);
        if (null != systemId)
            format.setDoctype(null, systemId);
        format.setIndenting(true);
        // A line width of 0 turns off wrapping, so long text content stays on one line while
        // elements are still indented.
        format.setLineWidth(0);
        XMLSerializer serializer = new XMLSerializer(format);
        serializer.setOutputCharStream(pw);
        try {
            serializer.serialize(doc);
        } catch (IOException e) {
            throw new AustinException("Error writing XML file", e);
        }
        pw.flush();
    }

      /**
       * Uses the same formatting as write but emits no DOCTYPE, and returns the serialized text
       * instead of writing it to a stream.
       */
      public static String docToString(Document doc) {
        StringWriter sw = new StringWriter();
        OutputFormat format = new OutputFormat(doc);
        format.setIndenting(true);
        format.setLineWidth(0);
        XMLSerializer serializer = new XMLSerializer(format);
        serializer.setOutputCharStream(sw);
        try {
            serializer.serialize(doc);
        } catch (IOException e) {
            throw new AustinException("Error writing XML file to String", e);
        }
        return sw.toString();
    }


    public static void write(Document doc, Writer out, String systemId) throws AustinException {
        write(doc, out, systemId, false);
    }

    public static void write(Document doc, Writer out) throws AustinException {
        write(doc, out, null, false);
    }

    /**
     * Produces a new Xerces document holding a single empty root element called sRootName, ready
     * for addElement.
     */
    public static Document createDocument(String sRootName) {
        Document doc = new DocumentImpl();
        doc.appendChild(doc.createElement(sRootName));
        return doc;
    }

    /**
     * Demonstration run. It sets an attribute and text on a root element, adds two child elements
     * after that text, prints the result with a DTD system identifier to standard output, and
     * exits the JVM.
     */
    public static void main(String[] args) throws Exception {
        Document xmlDoc = new DocumentImpl();
        Node nodeRoot = xmlDoc.createElement("cXML");
        xmlDoc.appendChild(nodeRoot);
        XMLUtils.setElement((Element) nodeRoot, "ahahah", new String[]{"name"}, new String[]{"jordan"}, null);
        XMLUtils.addElement((Element) nodeRoot, "name", "jordan");
        XMLUtils.addElement((Element) nodeRoot, "last", "sampleton");
        XMLUtils.write(xmlDoc, new PrintWriter(System.out), "http://xml.cXML.org/schemas/cXML/1.1.007/cXML.dtd");
        System.exit(0);
    }
}
