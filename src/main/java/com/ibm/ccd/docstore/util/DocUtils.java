package com.ibm.ccd.docstore.util;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.error.AustinException;
import common.util.XMLUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import org.w3c.dom.Document;

/**
 * This class contains utility methods for IDoc and Document
 * 
 */

public class DocUtils {
  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Constructs a DOM document representation of the content
   * of a doc in the docstore
   * 
   * @return DOM representation of the doc's content
   */
  static public Document newDocument(IDoc doc) throws AustinException {
    Document domDoc = null;
    BufferedReader readerCatalogforXML = null;
    
    try {

      // get content as DOM
      readerCatalogforXML = new BufferedReader(doc.getContentReader(false));
      domDoc = XMLUtils.read(readerCatalogforXML, false, false);

    } finally {
      if (readerCatalogforXML != null) {
        try {
          readerCatalogforXML.close();
        } catch (IOException ioe) {
        }
      }
    }
    return domDoc;
  }

  /**
   * Constructs a DOM document representation of an XML string
   * 
   * @return DOM representation of the string
   */
  static public Document newDocument(String str) throws AustinException {
    // get string as DOM
    BufferedReader readerforXML = new BufferedReader(new StringReader(str));
    // Unlike the IDoc overload, the third flag passed to XMLUtils.read is true here.
    return XMLUtils.read(readerforXML, false, true);
  }
}
