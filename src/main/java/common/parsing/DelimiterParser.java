package common.parsing;

import common.util.AustinTokenizer;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * This is a simple delimiter parser that can read a token seperated line
 * using a specific character delimiter.
 */
public class DelimiterParser extends Parser {

	///// copyright info
		public static final String	copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

	////// return the CVS header information
		private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/parsing/DelimiterParser.java#1 $";
		private static final String cvsTagName = "$Name$";
	

	// delimiter that we use to split the line with;
	// only its first character is used
	String delim; 
	
	public DelimiterParser(BufferedReader reader, String delimiter) {
		super(reader);
		delim = delimiter;
	
	}
	/**
	 * Splits the next non-blank line on the delimiter; returns null at end of input.
	 */
	public String[] splitLine() throws IOException{
		// read next line of the file
		nbLines=0;
		line= nextLine();
		if(line == null){
			return null;		
		}
		else{
			nbLines = 1;
			
			// Empty-token behaviour between adjacent delimiters depends on AustinTokenizer.
			AustinTokenizer st = new AustinTokenizer(line, delim.charAt(0));
			int numTokens = st.countTokens();
			// The array is sized from countTokens, so exactly that many tokens are read.
			String tokens[] = new String[numTokens];
			for (int i = 0; i < numTokens; i++) {
				tokens[i] = st.nextToken();
			}
			return tokens;

		}
		
	}


}
