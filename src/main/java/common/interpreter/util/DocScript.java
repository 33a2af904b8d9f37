/*
 * Prints the script operation catalogue as CSV on standard out, one row per operation element with
 * its name, prototype text and description. main finds gen/script_operations.xml through
 * SvcUtils.findFileInEtc and passes the path to loadOperationXML. That method reads each
 * operation's name attribute and its prototype and desc child texts, and escapeForCSV quotes each
 * field. Any exception is only printed.
 */
package common.interpreter.util;

import com.ibm.ccd.admin.util.SvcUtils;

import common.util.AustinNode;
import common.util.AustinReader;
import common.util.StringUtils;
import common.util.XMLUtils;

public class DocScript {
	public static final String copyright =
		"Licensed Material - Property of IBM"
			+ " , 5724-I68. (C) Copyright IBM Corp."
			+ " 2000, 2004 - All Rights Reserved."
			+ " US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted "
			+ "by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/util/DocScript.java#1 $";
    private static final String cvsTagName = "$Name:  $";

	public static void main(String[] argv) {
		try {
			String sOperationsXml =
				SvcUtils.findFileInEtc("gen/script_operations.xml");
			loadOperationXML(sOperationsXml);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The prototype text is printed whole, so an element holding several backtick-separated
	 * prototypes still gives one row with one prototype field.
	 */
	private static void loadOperationXML(String sOperationsXml)
		throws Exception {

		AustinReader readerOperations = new AustinReader(sOperationsXml);
		AustinNode root =
			new AustinNode(
				XMLUtils.read(readerOperations, false).getDocumentElement());

		// Load the operations from the file.
		AustinNode[] anOperations = root.getNodes("operation");

		for (int i = 0; i < anOperations.length; i++) {
			String sName = anOperations[i].getValue("@name");

			AustinNode anPrototype = anOperations[i].getNode("prototype");
			AustinNode anDesc = anOperations[i].getNode("desc");

			String sPrototype = anPrototype.getValue("", false);
			String sDesc = anDesc.getValue("", false);

			System.out.println(
				escapeForCSV(sName)
					+ ","
					+ escapeForCSV(sPrototype)
					+ ","
					+ escapeForCSV(sDesc));
		}
	}

	/**
	 * escape a string for CSV output
	 *
	 * If the string contains a comma, line break or double quote:
	 * 1) surround the string in double quotes (") 2) double all double
	 * quotes (") within the string
	 *
	 */
	private static String escapeForCSV(String s) {
		// checkString gets "" as its fallback, so a null field prints empty; for example a"b
		// becomes "a""b", while text such as getName passes unchanged.
		s = StringUtils.checkString(s, "");
		if (s.indexOf(",") >= 0
			|| s.indexOf("\n") >= 0
			|| s.indexOf("\r") >= 0
			|| s.indexOf("\"") >= 0) {
			return "\""
				+ StringUtils.replaceString(s, "\"", "\"\"")
				+ "\"";
		} else {
			return s;
		}
	}

}
