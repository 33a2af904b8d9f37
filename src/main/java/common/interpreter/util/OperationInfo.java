/*
 * Holds the catalogue of script operations, loaded once by the static initializer from
 * gen/script_operations.xml. loadOperationXML fills three shared maps (alias to implementation
 * class, class to alias, class to description). It also creates one instance per
 * backtick-separated prototype and counts those marked list="true". The initializer sorts the
 * instances by target::name. For the listed ones it fills parallel name and prototype arrays and
 * builds a JavaScript snippet mapping each prototype to its description and to a short form from
 * parsePrototype. getOperationFromAlias uses the alias map to instantiate an operation class by
 * reflection.
 */
package common.interpreter.util;

import com.ibm.ccd.admin.util.SvcUtils;

import common.error.AustinException;
import common.interpreter.engine.Script;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.regexp.RE;

public class OperationInfo {
	public static final String copyright =
		"Licensed Material - Property of IBM"
			+ " , 5724-I68. (C) Copyright IBM Corp."
			+ " 2000, 2004 - All Rights Reserved."
			+ " US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted "
			+ "by GSA ADP Schedule Contract with IBM Corp.";

	public static final String SCRIPT_PROTOTYPE_SEPARATOR = "`";

	/**
	 * Implementation class name to description; only operations that have a desc are added.
	 */
	protected static HashMap m_hmClassDescMap = new HashMap();
	/**
	 * Operation name to implementation class name; a repeated name keeps the class read last.
	 */
	protected static HashMap m_hmOpClassMap = new HashMap();
	/**
	 * Implementation class name to operation name, read by getAliasFromOperation; the last name
	 * read for a class wins.
	 */
	protected static HashMap m_hmClassOpMap = new HashMap();
	/**
	 * Messages are logged under Script's class name, not this class's.
	 */
	private static Logger ms_logger =
		Logger.getLogger(Script.class.getName());
	private static OperationInfo[] ms_operations;
	private static String ms_objectInfoJavascriptMap;
	private static String[] ms_scriptOperationNames;
	private static String[] ms_scriptOperationValues;
	/**
	 * Count of listed prototypes, incremented by loadOperationXML; the initializer sizes both
	 * operation arrays from it, so loading must run before they are allocated.
	 */
	private static int opsCnt = 0;
	/**
	 * Operations with no target are qualified as "::name", so they sort before any target that
	 * starts with a letter, since ':' precedes letters.
	 */
	public static Comparator qualifiedNameComparator = new Comparator() {
		public int compare(Object o1, Object o2) {
			OperationInfo op1 = (OperationInfo) o1;
			OperationInfo op2 = (OperationInfo) o2;
			return op1.getQualifiedName().compareTo(op2.getQualifiedName());
		}
		public boolean equals(Object obj) {
			// Equal only to itself.
			return obj == this;
		}
	};

	private String m_name;
	private String m_implementation;
	private String m_prototype;
	private String m_description;
	private String m_parsedPrototype;
	/**
	 * Null when the prototype has no "::" or fewer than two words before it.
	 */
	private String m_target ;
	/**
	 * Raw list attribute; only the exact text "true" puts an operation in the listed arrays and
	 * the JavaScript map.
	 */
	private String _list ;

	static {
		try {
			String sOperationsXml =
				SvcUtils.findFileInEtc("gen/script_operations.xml");

			/* parse */
			List operationsList = loadOperationXML(sOperationsXml);

			ms_operations = new OperationInfo[operationsList.size()];
			operationsList.toArray(ms_operations);
			Arrays.sort(ms_operations, qualifiedNameComparator);
			ms_scriptOperationNames = new String[opsCnt];
			ms_scriptOperationValues = new String[opsCnt];
			StringBuffer operationsJavascript = new StringBuffer("");
			operationsJavascript.append(
 				"<script language=\"JavaScript\">\n"
					+ "   var mapper = new Object();\n"
					+ "   var parsedPrototypes = new Object();\n");
			// j counts only listed operations, so it never exceeds opsCnt and keeps names[j] and
			// values[j] paired, in sorted order.
			int j = 0;
			for (int i = 0; i < ms_operations.length; i++) {

				if ("true".equals(ms_operations[i].getList())) {

					String prototype = ms_operations[i].getPrototype();
					ms_scriptOperationNames[j] =
						ms_operations[i].getQualifiedName();
					ms_scriptOperationValues[j] = prototype;
					// Keys are the escaped prototype, so when two operations share the same
					// prototype text, the later one's description and short form win.
					operationsJavascript.append(
						"mapper[\""
							+ StringUtils.escapeForJS(prototype)
							+ "\"] = \""
							+ StringUtils.escapeForJS(
								ms_operations[i].getDescription())
							+ "\";\n");
					operationsJavascript.append(
						"parsedPrototypes[\""
							+ StringUtils.escapeForJS(prototype)
							+ "\"] = \""
							+ StringUtils.escapeForJS(
								ms_operations[i].getParsedPrototype())
							+ "\";\n");
					j++;
				}
			}

			operationsJavascript.append("</script>\n");
			ms_objectInfoJavascriptMap = operationsJavascript.toString();
		} catch (Exception e) {
			// On failure the arrays and the JavaScript map stay null, and their getters return
			// null.
			e.printStackTrace();
			ms_logger.error("Failed to read/parse operations.xml", e);
		}
	}

	public static ArrayList loadOperationXML(String sOperationsXml)
		throws Exception {

		AustinReader readerOperations = new AustinReader(sOperationsXml);
		AustinNode root =
			new AustinNode(
				XMLUtils.read(readerOperations, false).getDocumentElement());

		// Load the operations from the file.
		AustinNode[] anOperations = root.getNodes("operation");

		ArrayList operationsList = new ArrayList(anOperations.length);
		for (int i = 0; i < anOperations.length; i++) {
			String sName = anOperations[i].getValue("@name");
			String sImplementation =
				anOperations[i].getValue("@implementation");
			String sDesc = anOperations[i].getValue("desc", false);
			String sList = anOperations[i].getValue("@list", false);

			if (null != sDesc) {
				m_hmClassDescMap.put(sImplementation, sDesc);
			}

			m_hmOpClassMap.put(sName, sImplementation);
			m_hmClassOpMap.put(sImplementation, sName);

			// For example, prototype text "A a(int x) ` B b()" yields two instances with trimmed
			// prototypes "A a(int x)" and "B b()", sharing name, implementation, description and
			// list.
			String multiplePrototypes =
				anOperations[i].getValue("prototype", false);
			StringTokenizer st =
				new StringTokenizer(multiplePrototypes, SCRIPT_PROTOTYPE_SEPARATOR);
			while (st.hasMoreTokens()) {
				String aPrototype = st.nextToken().trim();
				OperationInfo op =
					new OperationInfo(
						sName,
						sImplementation,
						aPrototype,
						sDesc,
						sList);
				operationsList.add(op);
				if ("true".equals(sList)) opsCnt++;
			}
		}
		return operationsList;
	}

	public static String getMs_objectInfoJavascriptMap() {
		return ms_objectInfoJavascriptMap;
	}

	public static String getAliasFromOperation(IOperation iop) {
		// Looks up the runtime class name, so null comes back for an operation class never
		// registered in the file.
		return (String) m_hmClassOpMap.get(iop.getClass().getName());
	}

	public static COperation getOperationFromAlias(String sAlias)
		throws AustinException {
		// Every failure, including the undefined-alias exception thrown inside this block, reaches
		// the catch below and is rethrown wrapped in a new AustinException.
		try {
			COperation cop = null;

			String sClassName = (String) m_hmOpClassMap.get(sAlias);
			if (null == sClassName) {
				throw new AustinException(
					"Undefined Operation: [" + sAlias + "]");
			}

			// Needs an accessible no-argument constructor, and the class must be a COperation or
			// the cast fails.
			cop = (COperation) Class.forName(sClassName).newInstance();
			return cop;
		} catch (Throwable t) {
			t.printStackTrace();
			throw new AustinException(t);
		}
	} 

	public static String[] getScriptOperationNames() {
		return ms_scriptOperationNames;
	}
	public static String[] getScriptOperationValues() {
		return ms_scriptOperationValues;
	}
	private OperationInfo(
		String name,
		String implementation,
		String prototype,
		String description,
		String list) {

		// Each '$' in the name is turned into a space.
		m_name = name.replace('$',' ');
		m_implementation = implementation;
		m_prototype = prototype;
		m_parsedPrototype = parsePrototype(prototype);
		m_description = description;
		m_target = parseTarget(prototype) ;
		_list = list ;
	}
	public String getTarget() {
		return m_target ;
	}

	public String getQualifiedName() {
		// For example, target Entry and name getName give "Entry::getName"; a null target gives
		// "::getName".
		return (getTarget() == null ? "" : getTarget()) +
		 "::" + getName();
	}

	public String getName() {
		return m_name;
	}

	public String getImplementation() {
		return m_implementation;
	}

	public String getPrototype() {
		return m_prototype;
	}
	public String getDescription() {
		return m_description;
	}
	public String getList() {
		return _list;
	}

	public String getParsedPrototype() {
		return m_parsedPrototype;
	}
	
	/**
	 * For "String Entry::getName()" the text before "::" splits into String and Entry, and the
	 * second word, Entry, is returned; a single word there makes nextToken throw, which gives
	 * null.
	 */
	private static String parseTarget(String prototype) {
		if (prototype == null
			|| prototype.equals("")
			|| prototype.equals("null"))
			return null;
		int delimIndex = prototype.indexOf("::");
		if (delimIndex == -1) {
			return null ;
		}
		StringTokenizer st =
			new StringTokenizer(
				prototype.substring(0, delimIndex),
				" \t");
		try {
			st.nextToken();
			return st.nextToken();
		} catch (Exception e) {
			return null ;
		}
	}
	/**
	 * For "String Entry::getValue(String sPath, [int nIndex])" the result is "getValue(SPATH,
	 * [NINDEX])": the name before '(' is kept and each argument becomes its parameter name in
	 * upper case, with brackets for optional ones. Null, empty or "null" input gives "".
	 */
	private static String parsePrototype(String prototype) {
		if (prototype == null
			|| prototype.equals("")
			|| prototype.equals("null"))
			return "";
		try {
			// locating the "::"
			int delimIndex = prototype.indexOf("::");

			// When present, the method signature follows the "::".
			String methodSignature =
				(delimIndex == -1)
					? null
					: prototype.substring(delimIndex + 2);

			// If there is no "::" in the signature, we have to
			// use specific regular expressions to figure out
			// the method signature.
			if (delimIndex == -1) {

				// Without "::", group 1 takes an optional leading word and its whitespace, and
				// group 2 the rest from the name onward; "String foo(int a)" gives "foo(int a)".
				RE simple =
					new RE(
						"^([:space:]*[:javapart:]+[:space:]+)?[:space:]*([^\\(]+[\\(].*)");

				simple.match(prototype);

				methodSignature = simple.getParen(2);

				// indexOf > 0 means a '$' anywhere except the first character.
				if (prototype.indexOf('$') > 0) {
					methodSignature = "new " + methodSignature;
				}
			}

			// Both indexes are the first occurrence, so args is the text between the first '(' and
			// the first ')'.
			int startParen = methodSignature.indexOf('(');
			// clipping the parenthesis.
			int endParen = methodSignature.indexOf(')');

			// making sure that we dont add any parenthesis.
			String methodName = methodSignature.substring(0, startParen);

			String args = methodSignature.substring(startParen + 1, endParen);

			RE optionalRe =
				new RE(
					"[:space:]*\\["
						+ "([:javapart:]+)"
						+ "(\\[\\])?"
						+ "[:space:]"
						+ "([:javapart:]+)"
						+ "([:space:]*\\|[:space:]*"
						+ "([:javapart:]+)"
						+ "(\\[\\])?"
						+ "[:space:]"
						+ "([:javapart:]+)"
						+ ")*"
						+ "\\][:space:]*");

			RE mandatoryRe =
				new RE(
					"([:javapart:]+)"
						+ "(\\[\\])?"
						+ "[:space:]"
						+ "([:javapart:]+)"
						+ "([:space:]*\\|[:space:]*"
						+ "([:javapart:]+)"
						+ "(\\[\\])?"
						+ "[:space:]"
						+ "([:javapart:]+)"
						+ ")*");

			StringBuffer res = new StringBuffer(methodName);
			res.append("(");

			// Arguments are split on commas and rejoined with ", ".
			StringTokenizer st = new StringTokenizer(args, ",");
			boolean first = true;
			while (st.hasMoreTokens()) {
				if (!first) {
					res.append(", ");
				} else {
					first = false;
				}
				String token = st.nextToken();

				// If this is something like Foo.bar which is a symbol then we
				// just insert into the argument list.

				if (token.indexOf(".") != -1) {
					res.append(token);
					continue;
				}

				// Check for something like [int [] values]
				// [Object [] values, Object val]
				// [int params,
				// Object | Object [] values[],
				// Object | Object [] val]

				if (optionalRe.match(token)) {

					res.append("[");
					boolean match = optionalRe.match(token);
					if (match) {
						// Use the parameter name.
						res.append(optionalRe.getParen(3).toUpperCase());
					}

					res.append("]");

					continue;
				} else {
					// A mandatory argument such as "String sPath" becomes "SPATH"; a token neither
					// pattern matches adds nothing between its separators.
					boolean match = mandatoryRe.match(token);
					if (match) {
						res.append(mandatoryRe.getParen(3).toUpperCase());
					}
				}
			}

			res.append(")");

			return (res.toString());

		} catch (Exception e) {
			// Any parsing error is logged as a warning and gives "", the same result as an empty
			// prototype.
			ms_logger.warn("Error parsing prototype: " + prototype);
			return "";
		}
	}

	/**
	 * Prints parsePrototype of the first command-line argument.
	 */
	public static class UnitTest01 {
		public static void main(String[] argv) {
			System.out.println(
				OperationInfo.parsePrototype(argv[0]));
		}
	}

	/**
	 * Prints parseTarget of the first command-line argument.
	 */
	public static class UnitTest02 {
        public static void main (String [] argv) {
            System.out.println (
                OperationInfo.parseTarget (argv[0])) ;
        }
    }
}
