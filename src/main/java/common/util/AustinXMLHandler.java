/*
 * Collects the problems a SAX parser reports into three text buffers, one per severity, and logs
 * each one with its line and column. The parser calls warning, error or fatalError as it meets
 * problems, and the caller reads the public buffers and flag once parsing ends. Each entry starts
 * with a newline and ends with "(L:line,C:column)". The logger is named after a class that is
 * looked up by name when this class is first initialized.
 */
package common.util;

import common.logger.Logger;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Handler class for XML parser.
 *
 */
public class  AustinXMLHandler implements ErrorHandler
{
  /* cvs keywords to create reference label in source database */
  public static final String copyright =
  "Licensed Material - Property of Example Vendor , 5724-I68. " +
  "(C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. " +
  "US Government Users Restricted Rights - Use, duplication or disclosure " +
  "restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
  private static final String cvsHeader =
  "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/AustinXMLHandler.java#1 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Static fields initialize in textual order, so this lookup runs first and stores the class in
   * xmlUtilsClass. If the class is missing, initialization fails with NoClassDefFoundError.
   */
  private static Logger logger = Logger.getLogger(
    (AustinXMLHandler.xmlUtilsClass == null
      ? xmlUtilsClass = classForName("common.util.XMLUtils")
      : AustinXMLHandler.xmlUtilsClass).getName());
  
  /**
   * None of the buffers is ever cleared here, so reusing one handler for a second parse keeps the
   * earlier messages.
   */
  public StringBuffer sbWarning = new StringBuffer(1024);
  public StringBuffer sbError = new StringBuffer(1024);
  public StringBuffer sbFatal = new StringBuffer(1024);
  /**
   * Only fatalError sets this, and nothing resets it. Warnings and recoverable errors leave it
   * false.
   */
  public boolean bError = false;

  /* Record the warning and log its position
  *
  * @param exception - exception being warned.
  *
  * @return void.
  */
  public void warning(SAXParseException exception) 
  {
    sbWarning.append("\nWarning: " + exception.getMessage()
                  + " (L:" + exception.getLineNumber() + ",C:"
                + exception.getColumnNumber() + ')'
                );            
    // The log line carries only the position. The message text goes only into sbWarning.
    logger.warn("XML parsing warning at [" + exception.getLineNumber()
                    + ":" + exception.getColumnNumber()
                    + "]"
                );  
  }


  /* Record the recoverable error and log it
  *
  * @param exception - exception being reported.
  *
  * @return void.
  */
  public void error(SAXParseException exception) 
  {
    sbError.append("\nRecoverable Error: " + exception.getMessage()
                  + " (L:" + exception.getLineNumber() + ",C:"
                + exception.getColumnNumber() + ')'
                );           
    logger.error("XML parsing error at [" + exception.getLineNumber()
                    + ":" + exception.getColumnNumber()
                    + "] - " 
                    + exception.toString());
  }

  /* Flag and record the fatal error and log its position
  *
  * @param exception - exception being reported.
  *
  * @return void.
  */
  public void fatalError(SAXParseException exception) 
  {
    bError = true;
    sbFatal.append("\nFatal Error: " + exception.getMessage()
                  + " (L:" + exception.getLineNumber() + ",C:"
                + exception.getColumnNumber() + ')'
                );                
    logger.error("XML parsing fatal error at [" + exception.getLineNumber()
                    + ":" + exception.getColumnNumber()
                    + "] (Note, this is NORMAL for importing any non-XML file"
                    + ", like a CSV File"
                );
  } 

  /**
   * Has no initializer, so the value assigned while the logger was being initialized is not
   * overwritten.
   */
  static Class xmlUtilsClass;

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Turns the checked exception into an Error, which a static initializer may throw, keeping
      // only its message.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
