/*
 * JSP tag handler that writes the fixed text "Hello." when its start tag is reached, skips the tag
 * body and lets the rest of the page continue.
 */
package com.ibm.ccd.content.controls;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 
 * Title: SimpleTag.java
 * Description: minimal JSP tag that prints a fixed greeting.
 *
 */




public class SimpleTag extends TagSupport {
    public static final String copyright = "Licensed Material - Property of Example Corp. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";// leave this here:
    
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/controls/SimpleTag.java#1 $";
	private static final String cvsTagName = "$Name:  $";


   public int doStartTag() throws JspException {
    try {

        pageContext.getOut().print("Hello.");
	
    } catch(Exception ex) {
	    // Any output failure is rethrown as a JspTagException whose message is prefixed with
	    // "SimpleTag: ".
	    throw new JspTagException("SimpleTag: " + ex.getMessage());
    }
    // The tag body is never evaluated.
    return SKIP_BODY;
  }
  public int doEndTag() { 
	return (EVAL_PAGE);
  }
  
}
