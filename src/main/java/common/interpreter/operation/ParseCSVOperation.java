package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.parsing.CSVParser;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operation to parse a comma separated-value string. It can either return a single field,
 * or return the fields as a HashMap containing the values as Strings keyed by their
 * index as a string.
 */
public class ParseCSVOperation extends COperation {
    
    
    public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ParseCSVOperation.java#1 $";
	private static final String cvsTagName = "$" + "Name" + "$";

    
    IOperation m_iopLine;
    IOperation m_iopField = null;
    

    protected void _init(ArrayList al) throws AustinException {
        m_iopLine = (IOperation)(al.get(0));
        // The field child is used only when exactly two children are given; any other count
        // returns all fields.
        if (2 == al.size()) {
            m_iopField = (IOperation)(al.get(1));
        }
    }
    
    
    /**
     * operation parse the supplied string, and return a delimited value. 
     * if the user does not supply the field, then it will return all the values. 
     *
     * @param context the local HashMap context of the operation invocation.
     * @return either the desired field within the string or a HashMap of all the fields keyed by count.
     * @throws AustinException if anything goes wrong.
     */
    protected Object _invoke(HashMap context) throws AustinException {
        String sLine = (String) m_iopLine.invoke(context);
        if (null != m_iopField) {
            // The field child must yield an Integer index, counted from 0.
            int iField = ((Integer)m_iopField.invoke(context)).intValue();
            return (getCSV(sLine, iField));
        }
        
        return (getCSVs(sLine));
         
     }

     static protected String getCSV(String s, int jField) {
            // An index beyond the last field yields null; for "a,\"b,c\",d" field 1 is b,c.
            return ((String) getCSVs(s).get(""+jField)); 
    }
    	
    static protected HashMap getCSVs(String s) {
        HashMap hmFields = new HashMap();
        String[] res;
        
        BufferedReader reader;
		// Only the first line of s is parsed, since splitLine reads one record.
		reader = new BufferedReader(new StringReader(s));
		CSVParser parser = new CSVParser(reader);
		
		try {
			res = parser.splitLine();
		} catch (IOException ie) {
			// IOException from the parser is rethrown as AustinException with the cause kept.
			throw new AustinException(ie.toString(), ie);
		}
		
        // A null result from the parser gives an empty map rather than null.
        if (null != res) {
            for (int i=0; i<res.length; i++) {
                hmFields.put(""+i, res[i]);
            }
        }
        return (hmFields);
    }
    	
	/**
	 *  Designed to test out the parsing of CSV.
	 */
    public static void main(String[] argv) {
		
            
        HashMap hmParameters = TestUtils.parseInputParameters(argv);
                
        if ( (argv.length > 0 && "--help".equals(argv[0])) ) {
            printUsage(0); // note this exits
        }
        
        
        // Defaults to a line with a quoted comma and field 2 when no parameters are given.
        String s = StringUtils.checkString( (String)hmParameters.get("string"), "a,\"b,c\",d");
        int jField = StringUtils.checkInt( (String)hmParameters.get("field"), 2);
		        
        System.out.println("\nINPUT");
        System.out.println("{" + s + "}");
        System.out.println("{" + jField + "}");

        System.out.println("\nOUTPUT");

        System.out.println("{" + getCSV(s, jField) + "}");
        System.out.println("{" + getCSVs(s) + "}");
        System.exit(0);
    }
    
    
    /**
     * Always terminates the JVM with the given code.
     */
    public static void printUsage(int nReturnCode) {
        System.out.println(
        "Usage:\n" +
        "\t-string=aaa" +
        " -field=ccc\n" +
        "\t--help"
        );
        System.exit(nReturnCode);
    }

}
