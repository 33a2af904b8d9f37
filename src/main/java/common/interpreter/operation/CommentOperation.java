/*
 * Holds the text of a comment from the source script as an operation node, built up piece by piece
 * through appendComment and read back with getComment.
 */
package common.interpreter.operation;

public class CommentOperation extends COperation {

    public final static String copyright = "Licensed Material - Property of Acme , 5724-I68. " + "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " + "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with Acme Corp.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/CommentOperation.java#1 $";

    private final static String cvsTagName = "$" + "Name:  $";
    
    
    // comment of the original script
    protected StringBuffer m_sbComment = new StringBuffer();

    //---------------------------------------------------------------------
    // appendComment
    //---------------------------------------------------------------------

    public void appendComment(String sComment) {
    	// Pieces are joined with no separator, so if comment lines need breaks between them,
    	// sComment must already contain them.
    	m_sbComment.append(sComment);
    } 

    //---------------------------------------------------------------------
    // getComment
    //---------------------------------------------------------------------

    public String getComment() {
    	// Returns the accumulated text, which is empty if nothing was appended.
    	return m_sbComment.toString();
    } 
    
}
