/*
 * Command-line check that, for every company in the company table, parses the scripts under
 * /scripts/ and the RULE and SCRIPTLET attribute values of spec nodes, and prints a CSV row for
 * each listed operation name found in them. main reads the names from the list_operations file,
 * switches the effective company before each testScripts pass and rolls back afterwards;
 * testScript and testRuleScript parse and scan, and printFailure formats each row through
 * buildCSVString.
 */
package common.interpreter.test;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.String2DProcessor;
import common.enum_.gen.DocAttrsEnum;
import common.error.AustinException;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.interpreter.engine.Script;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * Utility class used to check that scripts do not contain operations that are not supported.
 * </p>
 */
public class TestAllScripts {

	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/test/TestAllScripts.java#1 $";
	private final static String cvsTagName = "$Name$";

    /**
	 * <p>Helper function used to read the unsupported operations list file.
     * </p>
	 */
	protected static String[] readListOperations(String sListOperations) {
		// Read listOperations into a String[]
		ArrayList alOperations = new ArrayList();
		// Each line becomes one operation name; if the file cannot be read, the stack trace is
		// printed and the names read so far are returned, so a missing file yields an empty array
		// and nothing is flagged.
		try {
			BufferedReader reader = new BufferedReader(new FileReader(sListOperations));
			String sLine;
			while (null != (sLine=reader.readLine())) {
				alOperations.add(sLine);
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		String[] asOperations = new String[alOperations.size()];
		for ( int i=0 ; i<asOperations.length ; i++ ) {
			asOperations[i] = (String)alOperations.get(i);
		}
		return asOperations;
	}

	/**
	 * <p>Test the content of the given script to check for unsupported operations.
     * </p>
	 */
	protected static void testScript(AustinContext ctx, String sScriptPath, String[] asOperation) throws AustinException {
		try {
			IDoc doc = ctx.getDocStoreMgr().get(sScriptPath);
			// Only the exact attribute value "true" selects JSP-like parsing for this script.
			boolean bMode = "true".equals(doc.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.toString(ctx)));
			// Parsing comes first, so a syntax error is reported as a Reading/parsing failure and
			// the operation scan is skipped for that script.
			Script.getScript(ctx,doc.getContentReader(),bMode);
			String sScript = doc.getContent();
			for ( int i=0 ; i<asOperation.length ; i++ ) {
				// A name counts as used only when directly followed by a space or an opening
				// parenthesis: for the name getFoo, the text getFoo( matches but getFooBar( does
				// not. Each name is reported at most once per script.
				if ( sScript.indexOf(asOperation[i] + " ") >= 0 || sScript.indexOf(asOperation[i] + "(") >= 0 ) {
					printFailure(ctx, sScriptPath, "Containing operation", asOperation[i], sScript);
				}
			}
		} catch ( Exception e ) {
			// The script text is passed as empty, so no source line is printed for parse failures
			// of stored scripts.
			printFailure(ctx, sScriptPath, "Reading/parsing", e.getMessage(), "");
			e.printStackTrace();
		}
	}

	/**
	 * <p>Tests the given rule script to check for unsupported operations.
     * </p>
	 */
	protected static void testRuleScript(AustinContext ctx, String sRule, String[] asOperation, String sScriptPath) throws AustinException {
		try {
			Script.getScript(ctx,new StringReader(sRule));
			for ( int i=0 ; i<asOperation.length ; i++ ) {
				if ( sRule.indexOf(asOperation[i] + " ") >= 0 || sRule.indexOf(asOperation[i] + "(") >= 0 ) {
					printFailure(ctx, sScriptPath, "Containing operation", asOperation[i], sRule);
				}
			}
		} catch ( Exception e ) {
			printFailure(ctx, sScriptPath, "Reading/parsing", e.getMessage(), sRule);
			e.printStackTrace();
		}
	}

	/**
	 * <p>Goes through all scripts to tests the content of the given script to check for unsupported operations.
     * </p>
	 */
	protected static void testScripts(AustinContext ctx, String[] asOperation) throws AustinException {
		// Read all scripts file names.
		String[] asScriptPaths = ctx.getDocStoreMgr().getSubTree("/scripts/");
		for ( int i=0 ; i<asScriptPaths.length ; i++ ) {
			testScript(ctx, asScriptPaths[i], asOperation);
		}

		// Test all rules scripts (SCRIPTLET, RULES_SECTION, ...)
		StringBuffer sql = new StringBuffer();
		// Column 3 holds the rule text; spec, node and attribute names in columns 0 to 2 form the
		// reported path.
		sql.append("\n SELECT spc_name, nod_name, noa_name, noa_value " +
				   "\n FROM tctg_noa_node_attributes, tctg_spc_specification, tctg_nod_node " +
				   "\n WHERE noa_company_id = " + ctx.getCompanyId() + "\n" +
				   " AND ( noa_name like '%RULE%' OR noa_name like '%SCRIPTLET%' ) " + "\n" +
				   " AND noa_node_id = nod_id " + "\n" +
				   " AND noa_company_id = nod_company_id " + "\n" +
				   " AND noa_spec_id = nod_spec_id " + "\n" +
				   " AND spc_id = noa_spec_id " + "\n" +
				   " AND spc_company_id = noa_company_id " + "\n" +
				   " AND noa_next_version_id = 999999999 " + "\n" +
				   " AND nod_next_version_id = 999999999 ");
		IQuery qry = ctx.getDBContext().newQuery(sql.toString());
		String[][] res = (String[][])qry.execute(String2DProcessor.inst());
		if ( null != res ) {
			for ( int i=0 ; i<res.length ; i++ ) {
				testRuleScript(ctx, res[i][3], asOperation, "RULE : " + res[i][0] + "/" + res[i][1] + "/" + res[i][2]);
			}
		}
	}

	/**
	 *  Checks the scripts and rules of every company for the operations listed in the file
	 *  given by the list_operations parameter, and prints the findings as CSV.
	 */
	public static void main(String[] argv) {
		if ( argv.length < 1 || "--help".equals(argv[0])) {
			printUsage(0);
		}
		HashMap hmParameters = TestUtils.parseInputParameters(argv);
		AustinContext ctx = new AustinContext();
		// Company 1 is set first; the loop then switches the effective company by code for each
		// company row.
		ctx.getSecurityContext().setCompanyId(1);
		ctx.getDBContext().useTransaction();
		try  {
			String delimiter = ",";
			System.out.println("Company Code" + delimiter + "Error Message" + delimiter + "Script Path" + 
					delimiter + "Operation Name" + delimiter + "Actual Line where operation is being used");
			String[] asOperations = readListOperations((String)hmParameters.get("list_operations"));
			
			GenSecCmpCompany[] aGenCmpRows = GenSecCmpCompanyTable.getAll(ctx);
			for (int j = 0; j < aGenCmpRows.length; j++) {
				ctx.getSecurityContext().setEffCmpUsingCode(aGenCmpRows[j].getCompanyCode());
				testScripts(ctx, asOperations);
			}
			// On normal completion the transaction is rolled back rather than committed; cleanUp
			// and exit with status 0 run in finally even after an exception.
			ctx.getDBContext().rollback();
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			ctx.getDBContext().cleanUp();
			System.exit(0);
		}
	}
	
	protected static void printSuccess(AustinContext ctx, String sScriptPath, String sMsg) {
		System.out.println("+++ SUCCESS [" + ctx.getSecurityContext().getEffCmpCode() + "]" + "[" + sMsg + "]" + "[" + sScriptPath + "]");
	}

	protected static void printFailure(AustinContext ctx, String sScriptPath, String sMsg, String sErrMsg, String sScript) {
	String sLine = "";
	if (!sScript.equals("")) {
		// Finds the first use of the name, preferring the form with a parenthesis, then takes the
		// surrounding line: to the end of the text when no newline follows, otherwise starting
		// just after the preceding newline.
		int index = sScript.indexOf(sErrMsg +  "(");
		if (index == -1) index = sScript.indexOf(sErrMsg +" ");
		if (index != -1) {
			int endIndex = sScript.indexOf("\n", index);
			if (endIndex == -1) {
				sLine = sScript.substring(index);
			} else {
				String subScript = sScript.substring(0, endIndex - 1);
				int startIndex = subScript.lastIndexOf("\n");
				sLine = subScript.substring(startIndex + 1);
			}
		}
	}
	String delimiter = ",";
	System.out.println(ctx.getSecurityContext().getEffCmpCode() + delimiter + sMsg + delimiter + sScriptPath + delimiter + buildCSVString(sErrMsg) + delimiter + buildCSVString(sLine));
    }
	
	public static String buildCSVString(String str) {
		StringBuffer sb = new StringBuffer();

		// Quoting is applied only when the value contains a comma, line break or double quote; for
		// example a"b becomes "a""b", with inner quotes doubled.
		if ((str.indexOf(",") < 0) && (str.indexOf("\n") < 0) && (str.indexOf("\r") < 0) && (str.indexOf("\"") < 0))
		{
			return str; 	// no need to alter if string doesn't contain any special characters
		}

		// handle special characters according to csv rules        
		sb.append("\""); 
		sb.append(StringUtils.replaceString(str, "\"", "\"\""));
		sb.append("\"");

		return sb.toString();
	}


	/**
	 * <p>printUsage displays valid options available for this operation to output stream.
     * </p>
	 */
	public static void printUsage(int nReturnCode) {
		System.out.println(
			"Usage:\n"
				+ "-list_operations=list_of_operations_to_check\n"				
				+ "--help");
		System.exit(nReturnCode);
	}

}
