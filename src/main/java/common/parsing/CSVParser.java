package common.parsing;

import common.error.AustinException;
import common.util.AustinReader;
import common.util.Const;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * This is a simple comma separated values parser that reads one line at a time,
 * and parse it. 
 * Special characters are handled:
 *  " and , are only taken as data when enclosed between quotes; "" inside quotes stands for one ".
 * Lines might not match 1 to 1 with row numbers, cause a quoted field may span several lines.
 */
public class CSVParser extends Parser {

	///// copyright info
		public static final String	copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

	////// return the CVS header information
		private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/parsing/CSVParser.java#1 $";
		private static final String cvsTagName = "$Name$";
	



	/**
	 * Value of the field most recently found by findNextComma; splitLine reads it after each call.
	 */
	String oneRes;

	public CSVParser(BufferedReader reader) {
		super(reader);
	}
	
	/**
	 * Splits the next non-blank line read from reader.
	 * nbLines is increased when a quoted field spans several lines.
	 */
	public String[] splitLine() throws AustinException, IOException {
		// Reset first so a null return at end of input reports zero lines read.
		nbLines = 0;
		ArrayList al = new ArrayList();
		
		// read next line of the file
		line = nextLine();
		if (line == null) 
			return null;
		
		// got it, increase nb lines read
		nbLines = 1;
		
		int pos=0;
		// Each findNextComma returns the index of the comma ending its field, so pos++ moves past
		// it.
		while ( pos < line .length())
		{
			pos = findNextComma( pos );
			// Add String into ArrayList
			al.add( oneRes );
			// next, continue at next comma +1
			pos++;
		}
					
		// case where last caracter is a comma
		if ( (line.length() > 0) && (line.charAt( line.length() - 1 )== ',') )
			al.add( "" );
	
		return (String[]) al.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
	}

	/**
	 * Parses one field starting at p and returns the index of the comma after it, or the line
	 * length for the last field.
	 */
	public int findNextComma(int p) throws AustinException, IOException {
		oneRes = "";
		char c = line.charAt( p );
		// A comma at p means an empty field.
		if ( c == ',' ) {
			oneRes = "";
			return p;
		}
		// Unquoted fields run to the next comma and keep surrounding spaces, e.g. " " stays a
		// single space.
		if ( c != '\"' ) {
			int i = line.indexOf( ',', p );
			// this is for last field
			if (i == -1) 
				i = line.length();
			
			oneRes = line.substring( p, i );
			return i;
		}
		// 1st quote detected, advance to 1st next char
		p++;
		StringBuffer sb = new StringBuffer(200);
		while ( true ) {
			c = readNextChar( p );
			p++; 		// advance pointer
			// Inside quotes, commas and newlines are ordinary characters.
			if ( c != '\"' ) {
				sb.append( c );
				continue;
			}			
			
			// quote caracter detected, 
			
			// case where last caracter is a quote, we're done
			if ( p == line.length() ) {
				oneRes = sb.toString();
				return p;
			}

			// ok, we know there's at least one more caracter
			c = readNextChar( p );
			p++;
			
			// again, a double quote
			if ( c == '\"' ) {
				sb.append( '\"' );
				continue;
			}
			

			// the previous char was in fact an enclosing char, we're ok to break out from while
			break;
		}
		
		// at this point, we should be ok if we have reached a ','
		if ( c == ',' ) {
			oneRes = sb.toString();
			return p-1;
		}
		throw new AustinException("went overboard");
	}	
	
	/**
	 * Returns the character at p, reading more lines when a quoted field runs past the line end.
	 */
	char readNextChar( int p ) throws AustinException, IOException {
		// reached the end of the line inside quotes: append the next line
		if ( p == line.length() ) {
			String newLine = reader.readLine();
			if ( newLine == null ) throw new AustinException("CSV parsing: went overboard");
			// The line break is kept as '\n' in the field, and nbLines counts the extra line.
			line = line+'\n'+newLine;
			nbLines++;
		}
		return line.charAt( p );
	}
	
	/**
	 * Runs the built-in CSV parser test.
	 */
	public static void main(String[] args) {
	      UnitTest03.main( args );
	      
	}

	
	public static class UnitTest01 {		
		/**
		 * Simple test: a long file.
		 * 
		 * @param args File to parse
		 */
		public static void main(String[] args) {
			try {
				AustinReader reader = new AustinReader(args[0]);
				CSVParser parser = new CSVParser(reader);
				String[] res;
				while ((res = parser.splitLine()) != null) {
					for (int i = 0; i < res.length; i++) {
						System.out.println("res[" + i + "] [" + res[i] + "]");
					}
				}
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			System.exit(0);
		}
	}
	
	
	public static class UnitTest02 {
		/**
		 * This test is a performance test. Run it giving a long CSV
		 * file.
		 * 
		 * @param args file to use for testing
		 */
		public static void main(String[] args) {
			try {
				AustinReader reader = new AustinReader(args[0]);
				CSVParser parser = new CSVParser(reader);
				String[] res;
				while ((res = parser.splitLine()) != null) {
					// only parsing speed is measured
				}
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			System.exit(0);
		}
	}

	public static class UnitTest03 {

		public static void main(String[] args) {
			try {
				// The last record has a quoted field with doubled quotes, expected as v "a v.
				String doc = "a,a  ab,c,d a\n,1 a\n1, \na,\n1,\"v \"\"a v\"";
				String[] expected = { "a", "a  ab", "c", "d a", "", "1 a", "1",
						" ", "a", "", "1", "v \"a v" };

				System.out.println("Running test1");
				test(doc, expected);
			} catch (Exception e) {
				e.printStackTrace();
			}

			System.exit(0);
		}

		private static void test(String doc, String[] expected)
				throws Exception {
			BufferedReader reader = new BufferedReader(new StringReader(
					doc));
			CSVParser parser = new CSVParser(reader);
			ArrayList tokens = new ArrayList();
			String[] res;
			while ((res = parser.splitLine()) != null) {
				for (int i = 0; i < res.length; i++)
					tokens.add(res[i]);
			}
			String[] result = (String[]) tokens
					.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
			if (result.length != expected.length) {
				System.out.println("Error: got [" + result.length
						+ "] tokens, expected [" + expected.length + "]");
			}
			for (int i = 0; i < result.length; i++) {
				if (!result[i].equals(expected[i])) {
					System.out.println("Error: for token #" + i + " got ["
							+ result[i] + "] , expected [" + expected[i] + "]");
				}
			}
			reader.close();
		}

	}
}
