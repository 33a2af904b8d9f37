package common.parsing;

import common.util.StringUtils;

/**
 * Builds one comma-separated line from an array of fields, the inverse of CSVParser's splitting.
 */
public class CIFGenerator {

	///// copyright info
	public static final String	copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

	////// return the CVS header information
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/parsing/CIFGenerator.java#1 $";
	private static final String cvsTagName = "$Name$";

	
	//////////
	// Method to generate an CIF string given an arrays of String
	//////////
	public static StringBuffer generateCIF(String[] cifArray)
	{
		StringBuffer	sb = new StringBuffer( 5000 );
		int length		= cifArray.length;
		
		for (int i = 0; i < length; i++) 
		{
			String	s = cifArray[i];
			char c = 0;
			// A null field produces an empty slot, the same as an empty string.
			if (s != null) 
			{
		
				// replace all inclusion char '"' by 2 '"'
				s = StringUtils.replaceString( s, "\"", "\"\"" );
			
				// Example: he,"x" becomes "he,""x""" once quoted.
				if ( ( s.indexOf("\"") != -1 ) || (s.indexOf(",") != -1 ) || (s.indexOf("\n") != -1 ) || (s.indexOf("\r") != -1 ) ) 
				{
					sb.append( '\"' );
					sb.append( s );
					sb.append( '\"' );
				} 
				else 
				{ 	//OK, nothing to replace, we can append the string itself
					sb.append( s );
				}
			}
			// Separators go only between fields; an array of three empty strings gives ",,".
			if (i != length - 1) 
			{
				//we've got more string to add 
				c = ',';
				sb.append(c);
			}
		}
		return sb;
	}

	public static void main( String[] argv ) {
		String[] a = {
			"ahahaha",
			"3.123",
			"",
			"hello \"world\"",
			"",
			""
		};
		
		System.out.println( CIFGenerator.generateCIF( a ) );
		
		
	}
	
}
