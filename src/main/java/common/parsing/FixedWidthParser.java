package common.parsing;

import common.util.Const;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

/**
 * This is a simple parser that splits each line into fields
 * of fixed widths.
 */
public class FixedWidthParser extends Parser {

	///// copyright info
		public static final String	copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

	////// return the CVS header information
		private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/parsing/FixedWidthParser.java#1 $";
		private static final String cvsTagName = "$Name$";
	

	// width of each field, in order
	int[] tokenSizeArray; 
	

	public FixedWidthParser(BufferedReader reader, int[] tokenSizeArray) {
		super( reader);
		this.tokenSizeArray = tokenSizeArray;
		
	}

	/**
	 * Splits the next non-blank line read from reader; fields past the
	 * end of the line are returned as empty strings.
	 */
	public  String[] splitLine()
	throws IOException {
		// read next line of the file

		nbLines=0;
		
		line = nextLine();
		if ( line == null)
			return null;
		else{
			nbLines = 1;
			int pointer = 0;
			Vector v = new Vector();
			int end=line.length();
			for (int i=0;i<tokenSizeArray.length;i++){
				// Example: widths {3,3} on "abcd" give "abc" then the short remainder "d"; widths
				// past the end give "".
				if (pointer+tokenSizeArray[i]>end){
					if (pointer<end){
						v.addElement(line.substring(pointer));
					}
					else{
						v.addElement("");
					}
				}
				else{
					v.addElement(line.substring(pointer,pointer+tokenSizeArray[i]));
				}
				
			// The pointer advances by the full width even on short lines, so later fields become
			// empty.
			pointer=pointer+tokenSizeArray[i];					
			}
			return (String[])v.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);		
		}

	}
}
