package common.parsing;

import common.error.AustinException;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Simple parser base class.
 */
public abstract class Parser {
	
	///// copyright info
	public static final String	copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

////// return the CVS header information
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/parsing/Parser.java#1 $";
	private static final String cvsTagName = "$Name$";

    // number of lines read for last token
	//  Must be set to 0 first in every splitLine method.
    public String line = "";
    /**
     * Number of physical lines consumed by the last splitLine; quoted CSV fields may make it more
     * than 1.
     */
    public int nbLines = 0;
    
    public BufferedReader reader;
    
    /**
     * Get a reader and read a line at a time to parse.
     * Use the nbLines field to know how many lines the parser has read.
     */
	public Parser(BufferedReader reader){
		this.reader = reader;
	}



    /**
     * This routine will split the next line read from reader.
     * @return the fields of the line, or null at end of input
     */
	abstract public String[] splitLine() throws AustinException, IOException;
	
	// returns the next non-blank line, or null at end of input
    protected String nextLine() throws IOException {

    	do {
        	// The line field is overwritten each time, so subclasses parse from it after the call.
        	line = reader.readLine();
        	// end of file !
        	if ( line == null )
        		return null;
        	
    	} while ( line.trim().equals( "" ) );
    	
    	return line;
    }

}
