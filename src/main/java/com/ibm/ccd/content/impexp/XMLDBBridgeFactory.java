package com.ibm.ccd.content.impexp;

import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.BridgeTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecFileTypeEnum;
import common.enum_.gen.TimezoneEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.AustinTokenizer;
import common.util.Const;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Document;

/**
 * This class takes the name of a file with elements/specs in it and creates a
 *   Bridge to import those elements/specs.
 *
 */
public class XMLDBBridgeFactory
{
  /** the copyright string */
  public static final String copyright = "Licensed Material - Property of Examplesoft " +
    ", 5724-I68. (C) Copyright Examplesoft Corp. 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
  /** the cvs header string */
  private static final String cvsHeader = 
      "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/impexp/XMLDBBridgeFactory.java#1 $";
  /** the cvs tag name string */  
  private static final String cvsTagName = "$Name:  $";

  public static final String SIMPLE_FILE = "SimpleFile";
    public static final String TRIGO_XML = "TrigoXML";

  /** A logger for this class **/
  private static Logger logger = 
    Logger.getLogger(
      (XMLDBBridgeFactory.xmlDBBridgeFactoryClass == null ?
       (XMLDBBridgeFactory.xmlDBBridgeFactoryClass =
        loadClass("com.ibm.ccd.content.impexp.XMLDBBridgeFactory")) :
       XMLDBBridgeFactory.xmlDBBridgeFactoryClass).getName());

  /**
   * This is the method that will be called to get the bridge.
   *
   */
  static public IBridge getBridge(AustinContext ctx, String sXMLFileName)
  {
    // Plain import: no translation, no parameters, not XSD, and update and compatibility checks
    // both off.
    return getBridge(ctx, sXMLFileName, false, null, false, null, null, null, null, null, null, null);
  }

  static public IBridge getBridge(AustinContext ctx, String sXMLFileName, String fileType,
      String specName, String specType, String primaryKeyPath, String maxAncestors,
      String topLevelNamespace, String topLevelName, String archiveFilename)
  {
    // A non-empty archive name forces the XSD path whatever the file type says; "autodetect" picks
    // XSD only by the .xsd file extension.
    boolean isXSD = ((archiveFilename != null && archiveFilename.length() > 0) || "xsd".equals(fileType) || ("autodetect".equals(fileType) && sXMLFileName.endsWith(".xsd")));
    return getBridge(ctx, sXMLFileName, false, null, isXSD, specName, specType, primaryKeyPath, maxAncestors,
          topLevelNamespace, topLevelName, archiveFilename);
  }

  /**
   * This is the method that will be called to get the bridge.
   *
   */
  static public IBridge getBridge(AustinContext     ctx, 
                                  String            sXMLFileName,
                                  boolean           bForTranslation)
  {
    // Same as the plain import, with only the translation flag set.
    return getBridge(ctx, sXMLFileName, bForTranslation, null, false, null, null, null, null, null, null, null);
  }

  /**
   * This is the method that will be called to get the bridge.
   *
   * @param bForTranslation - True if this is for a translation
   * @param hmParameters - the parameters for the import (think about translation here!)
   */
  static public IBridge getBridge(AustinContext     ctx,
                                  String            sXMLFileName,
                                  boolean           bForTranslation,
                                  HashMap           hmParameters, boolean isXSD,
                                  String specName, String specType, String primaryKeyPath,
                                  String maxAncestors, String topLevelNamespace,
                                  String topLevelName, String archiveFilename)
  {
    // Update and compatibility-check flags default to false.
    return getBridge(ctx, sXMLFileName, bForTranslation, hmParameters, isXSD,
          specName, specType, primaryKeyPath, maxAncestors, topLevelNamespace,
          topLevelName, archiveFilename, false, false);
  }

  /**
   * This is the method that will be called to get the bridge.
   *
   * @param bForTranslation - True if this is for a translation
   * @param hmParameters - the parameters for the import (think about translation here!)
   * @param bIgnoreCmpChk - true if bridge should ignore compatibility checks
   */
  static public IBridge getBridge(AustinContext     ctx,
                                  String            sXMLFileName,
                                  boolean           bForTranslation,
                                  HashMap           hmParameters, boolean isXSD,
                                  String specName, String specType, String primaryKeyPath,
                                  String maxAncestors, String topLevelNamespace,
                                  String topLevelName, String archiveFilename,
                                  boolean           bUpdate,
                                  boolean           bIgnoreCmpChk)
  {
    // Read in the XML file, then create the appropriate bridge
    Document doc;
    String sEncoding = Const.CHARSET_VALUE;
    try {
      // XSD input goes straight to the schema bridge and is never parsed here as a document, so
      // the header checks below do not apply to it.
      if (isXSD) {
        return new SpecXSDBridge(ctx, sXMLFileName, specName, specType,
            primaryKeyPath, maxAncestors, topLevelNamespace, topLevelName,
            archiveFilename, SpecFileTypeEnum.XML_ENUM.db);
      }
      //Get file encoding and use it to read XML file
      sEncoding = StringUtils.checkString(
          XMLDBBridgeFactory.getXMLFileEncoding(sXMLFileName), sEncoding);
      doc = XMLUtils.read(new AustinReader(sXMLFileName, sEncoding), false);
    }
    catch (Exception e) {
      // Any read or parse failure, including from the XSD bridge constructor, is rethrown as an
      // AustinException that names the file and keeps the cause.
      e.printStackTrace();
      throw new AustinException(
        ctx.getMessage(ResourceList.IMPEXP_ERROR_PARSING_FILE, 
                       new Object[]{sXMLFileName}),
        e);
    }

    AustinNode anRoot = new AustinNode(doc);
    // The root element name decides the format; only a TrigoXML root gets a bridge from this
    // method.
    String sTopLevelName = doc.getDocumentElement().getNodeName(); 
    String sType   = anRoot.getValue("Header/Type");
    // The translate action is written into the parsed tree before any bridge is built, so the
    // bridge sees it as part of the header.
    if (bForTranslation)
      anRoot.setValue("Header/Action", "Translate");

    if (TRIGO_XML.equals(sTopLevelName)) {
      // Is this a type supported by this bridge factory
      BridgeTypeEnum bType = BridgeTypeEnum.getEnumFromDbName(sType.toUpperCase());
      if (bType == null)
        throw new AustinException(
          ctx.getMessage(ResourceList.IMPEXP_ERROR_UNSUPPORTED_IMPORT_TYPE,
                         new Object[]{sType}));

      // Enum numbers CAT_MKT_MAP to CATALOG_CATALOG_MAP share the spec map bridge; numbers not listed here leave the switch
      // and give null.
      switch (bType.num)
      {
        case BridgeTypeEnum.SPEC :
          return new SpecBridge(ctx, anRoot, bIgnoreCmpChk, bUpdate);

        case BridgeTypeEnum.CAT_MKT_MAP :
        case BridgeTypeEnum.FILE_CAT_MAP :
        case BridgeTypeEnum.FILE_SPEC_CATALOG_MAP :
        case BridgeTypeEnum.CATALOG_MARKET_SPEC_MAP :
        case BridgeTypeEnum.CATALOG_CATALOG_MAP :
          return new SpecMapBridge(ctx, anRoot, false, bIgnoreCmpChk, bUpdate);

        case BridgeTypeEnum.INHERITANCE_RULE :
          return new InheritanceRuleBridge(ctx, anRoot, hmParameters);
      }
    }
    // Callers receive null for any root other than TrigoXML and for unlisted types.
    return null;
  }

  /**
   * This method will return a bridge useful for handling the import of a specific object.
   */
  static public IBridge getBridge(AustinContext ctx, INamed obj)
  {
    // Only specs are supported here; the cast assumes every ISpec passed in is also an
    // IMutableSpec.
    if (obj instanceof ISpec)
      return new SpecBridge(ctx, (IMutableSpec)obj);
    else 
      throw new AustinException(
        ctx.getMessage(ResourceList.IMPEXP_ERROR_UNSUPPORTED_IMPORT_TYPE,
                       new Object[]{obj.getType()}));
  }

    /**
     * This method reads in the first non-blank line and gets the encoding
     *
     * @param sXMLFileName - the name of the XML file
     * @return String -- encoding for the file
     */
    public static String getXMLFileEncoding(String sXMLFileName)
            throws Exception
    {
        String encodingStr = Const.CHARSET_VALUE;

        AustinReader reader = new AustinReader(sXMLFileName);
        try {
        String lineStr = reader.readLine();
        // Leading blank lines are skipped so that the declaration is looked for on the first line
        // with content.
        while ((null != lineStr) && lineStr.trim().equals("")) {
            lineStr = reader.readLine();
        }
        // A file that is empty or all blank yields the default charset instead of failing.
        if (null == lineStr) {
            return encodingStr;
        }
        int index = lineStr.indexOf("encoding");
        // A match at position zero is ignored, so a line that starts with "encoding" keeps the
        // default charset.
        if (index > 0) {
            // Takes the text after the word "encoding"; for encoding="UTF-8" ?> the remainder is
            // ="UTF-8" ?>, which splits on double quotes into =, UTF-8 and ?>.
            String tmpEncodingStr = lineStr.substring(index + "encoding".length(), lineStr.length());
            //Encoding="UTF-8" ?>.  Split by double quote.
            AustinTokenizer aTok2 = new AustinTokenizer(tmpEncodingStr, "\"");
            // Fewer than three tokens means no quoted value was found, so the default charset is
            // kept.
            if (aTok2.countTokens() >= 3) {
                aTok2.nextToken(); //skip "="
                encodingStr = aTok2.nextToken();
                aTok2.nextToken(); //skip "?>
            }
        }

        return encodingStr;
        } finally {
            reader.close();
        }
    }

  /**
   * This is the method that will be called to get the bridge.
   *
   * @param bForTranslation - True if this is for a translation
   * @param hmParameters - the parameters for the import (think about translation here!)
   */
  static public IBridge getBridge(AustinContext     ctx, 
                                  String            sXMLFileName,
                                  boolean           bForTranslation,                                   
                                  HashMap           hmParameters)
  {
    // Never takes the XSD path, since isXSD is passed as false.
    return getBridge(ctx, sXMLFileName, bForTranslation, hmParameters, false, 
                     null, null, null, null, null, null, null);
  }

  /**
   * This is the method that will be called to get the bridge.
   *
   * @param bForTranslation - True if this is for a translation
   * @param hmParameters - the parameters for the import (think about translation here!)
   * @param bIgnoreCmpChk - true if bridge should ignore compatibility checks
   */
  static public IBridge getBridge(AustinContext     ctx, 
                                  String            sXMLFileName,
                                  boolean           bForTranslation,                                   
                                  HashMap           hmParameters,
                                  boolean           bUpdate,
                                  boolean           bIgnoreCmpChk)
  {
    // Never takes the XSD path; only update and the compatibility check can be chosen.
    return getBridge(ctx, sXMLFileName, bForTranslation, hmParameters, false, 
                     null, null, null, null, null, null, null, bUpdate, 
                     bIgnoreCmpChk);
  }

  /**
   * Convert XML into a set of Name/Value list pairs.
   * Builds Map(Name - String, Values - ArrayList<String>)
   *
   * @param anAttribs - the node that represents the Attribute Node (or whatever)
   * @return HashMap of name/value lists, or null if there are no Attrib nodes
   */
  public static HashMap getAttribsFromXML(AustinNode anAttribs)
  {
    if (anAttribs == null)
      return null;

    HashMap hmAttribs = new HashMap();
    AustinNode[] aanAttrib = anAttribs.getNodes("Attrib", false);
    // An Attrib parent with no Attrib children gives null, not an empty map, the same as a null
    // node.
    if (null == aanAttrib || aanAttrib.length == 0) return null;
    for (int i = 0; i < aanAttrib.length; i++)
    {
      AustinNode anAttrib = aanAttrib[i];
      String sName = anAttrib.getValue("Name");
      String sValue = anAttrib.getValue("Value");

      // Repeated names collect their values in document order, duplicates included.
      ArrayList al = (ArrayList)hmAttribs.get(sName);
      if (null == al)
      {
        al = new ArrayList();
        hmAttribs.put(sName, al);
      }
      al.add(sValue);
    }
    return hmAttribs;
  }

  /**
   * Convert XML into a set of Name/Value set pairs.
   * Builds Map(Name - String, Values - HashSet<String>)
   *
   * @param anAttribs - the node that represents the Attribute Node (or whatever)
   * @return HashMap of name/value sets, or null if there are no Attrib nodes
   */
  public static HashMap getSetAttribsFromXML(AustinNode anAttribs)
  {
    if (anAttribs == null)
      return null;

    HashMap hmAttribs = new HashMap();
    AustinNode[] aanAttrib = anAttribs.getNodes("Attrib", false);
    if (null == aanAttrib || aanAttrib.length == 0) return null;
    for (int i = 0; i < aanAttrib.length; i++)
    {
      AustinNode anAttrib = aanAttrib[i];
      String sName = anAttrib.getValue("Name");
      String sValue = anAttrib.getValue("Value");

      // Values are kept in a set here, so repeated values under one name are stored once and their
      // order is not kept.
      HashSet s = (HashSet)hmAttribs.get(sName);
      if (null == s)
      {
        s = new HashSet();
        hmAttribs.put(sName, s);
      }
      s.add(sValue);
    }
    return hmAttribs;
  }

  /**
   * Append the HashMap of Attributes to the node representing the Attributes
   *
   * @param anRoot - the node that should be under which the Attrib & Value child nodes are created
   * @param hmAttribs - the HashMap of attribute name to Collection of values
   */
  public static void setAttribsToXML(AustinNode anRoot, HashMap hmAttribs)
  {
    // A null map adds nothing to the tree.
    if (hmAttribs == null)
      return;

    for (Iterator i = hmAttribs.keySet().iterator(); i.hasNext();)
    {
      String sAttrName = (String) i.next();
      Collection c = (Collection)hmAttribs.get(sAttrName);
      for (Iterator ii = c.iterator(); ii.hasNext();)
      {
        // The "#+" path adds a new Attrib node for each value instead of overwriting the previous
        // one.
        AustinNode anAttrib = anRoot.setValue("Attribs/Attrib#+");
        anAttrib.setValue("Name", sAttrName);

        Object value = ii.next();
        // Timezone defaults are stored as the offset of the named enum, not as the name itself.
        if (SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM.db.equals(sAttrName))
        {
        	// A null timezone value still leaves an Attrib with a Name but no Value node.
        	if ( value != null )
        	{
        		String timezoneOffset = TimezoneEnum.getEnumFromDbName(
        			(String) value).getOffset();
 	     	   anAttrib.setValue("Value", timezoneOffset, true);
 	     	}
        }
        else
        	anAttrib.setValue("Value", (String) value, true);
      }
    }
  }

  /**
   * Turns a missing class into an error, since the class is needed to name the logger.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Filled on first use by the logger setup above and reused after that.
   */
  static Class xmlDBBridgeFactoryClass;
}
