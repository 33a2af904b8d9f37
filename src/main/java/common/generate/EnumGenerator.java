/*
 * Turns one enum definition from XML into a generated Java enum source file. writeEnumClass reads
 * each "entry" child, validates and fills four parallel arrays (symbolic names, db names, string
 * values, int values), then builds the whole class text in one buffer. The gen* helpers append its
 * sections in a fixed order, because the generated static fields refer to fields declared above
 * them. Classes named TimezoneEnum get extra offset methods, a lookup tolerant of older db names,
 * and an added map entry. The buffer is written to the output file only at the very end.
 */
package common.generate;

import common.util.Const;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Generates enum classes from enum definitions in XML.
 */
public class EnumGenerator  {
	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /**
     * Generated sources go to a fixed directory under Const.TOP; each enum becomes <name>.java
     * there.
     */
    private static final String ENUM_OBJ_DIR = Const.TOP + "/src/java/common/enum/gen/";

    /**
     * Attribute names read from each entry element; only sym is required, and the others have
     * defaults or trigger messages.
     */
    private static final String DB_NAME = "dbvalue";
    private static final String STR_VALUE = "strvalue";
    private static final String INT_VALUE = "intvalue";
    private static final String SYM = "sym";
    private static final String LOCALIZE = "localize";

    /**
     * Expects an Element node with a "name" attribute and "entry" children; invalid symbolic names
     * end the JVM through System.exit, while XML and duplicate db name errors throw
     * RuntimeException.
     */
    public static final void writeEnumClass(Node enumNode) {
        Element enumElement = (Element) enumNode;
        String className = enumElement.getAttribute("name");
        // The flag picks the base class (Enum or NonLocalizedEnum), how string values are emitted
        // (ResourceList int constants or literal strings) and whether the generated getStrValues
        // takes a context.
        boolean localize = StringUtils.checkBoolean(enumElement.getAttribute(LOCALIZE), true);
        String outputFileName = ENUM_OBJ_DIR + className + ".java";

        System.out.println("generating " + StringUtils.escapeTop(outputFileName));

        PrintWriter outputFile;
    	try {
	        // Opening the stream creates or truncates the target file right away; if it cannot be
	        // opened, a message is printed and nothing is generated.
	        FileOutputStream ostr = new FileOutputStream(outputFileName);
	        outputFile = new PrintWriter(ostr);
    	} catch(FileNotFoundException e) {
    		System.out.println("FileNotFoundException: [" + e + "]");
    		return;
    	}

        ArrayList entries;
        try {
        	// Any parse failure is rethrown unchecked with the original exception text appended.
        	entries = XMLUtils.findNodes(enumNode, "entry");
        } catch (Exception e) {
        	throw new RuntimeException("Error parsing XML...\n" + e);
        }

        StringBuffer sb = new StringBuffer(2048);

        // Parallel arrays indexed by entry position; XML order becomes the order of the generated
        // arrays, the enums array and the _ENUM constants.
        String symNames[] = new String[entries.size()];
        String dbNames[] = new String[entries.size()];
        String strIndices[] = new String[entries.size()];
        int intValues[] = new int[entries.size()];

        // Running counter for entries without intvalue; it starts at 0 and restarts after each
        // explicit value.
        int next = 0;

        // Tracks symbolic names already seen so that two entries cannot produce the same generated
        // constant name.
        Map symNameMap = new HashMap(entries.size());
        for (int i = 0; i < entries.size(); i++) {
            Node entry = (Node) entries.get(i);
            Element entryElement = (Element) entry;

            String rawSymbolicName = entryElement.getAttribute(SYM);

            // A missing sym attribute stops the whole generation run with exit status 1.
            if (rawSymbolicName == null || rawSymbolicName.equals("")) {
                System.err.println("Error: Empty symbolic name found for type: " + className);
                System.exit(1);
            }

            // Names are upper-cased and then converted; the validity check and the duplicate check
            // both run on this converted form, not on the raw attribute.
            String symbolicName = StringUtils.toCstStyleString(rawSymbolicName.toUpperCase());

            if (!StringUtils.checkCstStyleString(symbolicName)) {
                System.err.println("Error: Symbolic names can only hold "
                        + "alphanumeric characters or '_': "
                        + symbolicName + " type: " + className);
                System.exit(1);
            }

            // Duplicates are caught after conversion, so two raw names that convert to the same
            // text also count as duplicates.
            if (symNameMap.get(symbolicName) != null) {
                System.err.println("Error: Duplicate symbolic name found: " + symbolicName
                        + " in type: " + className);
                System.exit(1);
            } else {
                symNameMap.put(symbolicName,symbolicName);
            }

            symNames[i] = symbolicName;

            // When dbvalue is absent or empty, the raw, unconverted sym text becomes the db name.
            dbNames[i] = entryElement.getAttribute(DB_NAME);
            if (dbNames[i] == null || dbNames[i].equals("")) {
                dbNames[i] = rawSymbolicName;
            }

            strIndices[i] = entryElement.getAttribute(STR_VALUE);
            if (!localize && strIndices[i] == null || strIndices[i].equals("")) {
                strIndices[i] = rawSymbolicName;
            } else if (strIndices[i] == null || strIndices[i].equals("")) {
                System.err.println("Error: No string value found for: "
                        + (className) + "/" + (rawSymbolicName));
            }

            // Example: entries with no intvalue, no intvalue, "10", no intvalue get 0, 1, 10, 11.
            // An explicit value below the counter is not rejected, so equal int values can occur.
            String intValue = entryElement.getAttribute(INT_VALUE);
            if (intValue != null && !intValue.equals("")) {
                // A non-numeric intvalue throws NumberFormatException, which is not caught here.
                int val = Integer.parseInt(intValue);
                intValues[i] = val;
                next = val + 1;
            } else {
                intValues[i] = next++;
            }
        }

        // Fixed header and imports, shared by every generated enum.
        sb.append(
        "// This is a generated file (via GenLocale)\n" +
        "// Any changes made here will be lost\n\n" +
        "package common.enum.gen;\n" +
        "import common.enum.*;\n" +
        "import common.context.AustinContext;\n" +
        "import common.locale.ResourceList;\n" +
        "import common.error.AustinException;\n" +
        "import common.web.webobjects.controls.*;\n" +
        "import java.util.*;\n" +
        "import java.io.*;\n\n");

        // The constructor signature must match the constructor calls that genEnumArray emits: an
        // int resource index when localized, a String otherwise.
        if (localize) {
            sb.append(
        "public final class " + className + " extends Enum {\n\n");
            sb.append(
        "    private " + className + "(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }\n\n");
        } else {
            sb.append("public final class " + className + " extends NonLocalizedEnum {\n\n");
            sb.append(
        		"    private " + className + "(String dbName, String str, int intValue){\n" +
        		"        super(dbName, str, intValue);\n" +
        		"    }\n\n");
        }

        sb.append(
        "public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {\n"+
        "    return  newDropDown(ctx, name, null);\n"+
        "}\n\n");


        // The getStrValues call is emitted with ctx only when localized, matching the overload
        // that genAllTheRest generates.
        sb.append("  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {\n"+
        		"        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues("+(localize? "ctx":"") +"), getDbNames());\n"+
        		"        if(value != null) {\n"+
        		"            ctrl.setValue(value);\n"+
        		"        }");

        // Time zone dropdowns keep entry order instead of being sorted.
        if(className.equals("TimezoneEnum")){
        	sb.append("\n     ctrl.setSorted(SelectInputCtrl.DONT_SORT);");
        }
        sb.append("\n   return ctrl;");
        sb.append("\n   }\n\n");

        // Generated getOffset returns the text after the first comma of the db name, or the whole
        // db name when it has no comma.
        if(className.equals("TimezoneEnum")){
        	sb.append("  public String getOffset() {\n"+
        			"        int index = db.indexOf(\",\");\n"+
        			"        if (index != -1) {\n"+
        			"            return db.substring(index+1);\n" +
        			"        } else {\n" +
        			"            return db;\n"+
        			"        }\n" +
        			"    }\n\n");
        }
        // Generated lookup parses each entry's offset as minutes and throws AustinException when
        // no entry matches.
        if(className.equals("TimezoneEnum")){
        	sb.append("\n   public static String getDBNameFromRawOffset(int minutes) {\n        TimezoneEnum[] enums = getEnums();\n" +
        			"        for (int i = 0; i < enums.length; i++) {\n" +
        			"            TimezoneEnum enum = enums[i];\n" +
        			"            if (Integer.parseInt(enum.getOffset())== minutes) {\n" +
        			"                return enum.db;\n" +
        			"            }\n" +
        			"        }\n" +
        			"        throw new AustinException(\"There isn't a time zone with the same offset in minutes '\" + minutes + \"'\");\n" +
        			"    }\n\n");
        }
        // Runs before the value arrays are emitted; a duplicate aborts with an exception, and the
        // output file stays as it was created.
        checkDbNamesForDuplicates(dbNames, className);

        // Order matters in the generated class: Java runs static initializers in textual order, so
        // the value arrays must come before the enums array that reads them, and the enums array
        // before the _ENUM constants and maps.
        genValueArrays(dbNames, strIndices, intValues, sb, localize);
        genEnumArray(className, dbNames.length, sb, localize);
        genSymNames(symNames, sb, dbNames.length, intValues, className);
        genAllTheRest(sb, className, localize);
        // Appended after genAllTheRest so that dbNameToEnum and P00430_ENUM are already
        // initialized when this static block runs.
        if(className.equals("TimezoneEnum")){
        	sb.append("\n    // \"43,240\" is the db name stored for +4:30 before its offset became 270 minutes.\n" +
        			"    static {\n        dbNameToEnum.put(\"43,240\", P00430_ENUM);\n    }\n");
        }


        // end enum class
        sb.append("}\n");
        // flush output
        outputFile.println(sb);
        // Closing the writer flushes the buffered class text; before this point the file may be
        // empty.
        outputFile.close();
    }

	/**
	 * Emits dbNames, then strIndices or nonLocalizedStrValues, then intValues, each as a static
	 * array in entry order.
	 */
	private final static void genValueArrays(String dbNames[], String strIndices[], int[] intValues, StringBuffer sb, boolean localize) {

        sb.append("    public static final String[] dbNames = new String[] {");
        for (int i = 0; i < dbNames.length; i++) {
            // Suppresses the comma after the final element: with 3 entries, only i = 2 is last.
            boolean last = (i + 1 >= dbNames.length);
            sb.append("\n        \"" + dbNames[i] + "\"" + (last ? "" : ","));
        }
        sb.append("\n    };\n\n");


        // Localized values are written as ResourceList.<strvalue> references, so each strvalue
        // must name an int constant of ResourceList for the generated class to compile.
        if (localize) {
            sb.append("    public static final int[] strIndices = new int[] {");
            for (int i = 0; i < strIndices.length; i++) {
                boolean last = (i + 1 >= strIndices.length);
                sb.append("\n        ResourceList." + strIndices[i] +
                        (last ? "" : ","));
            }
            sb.append("\n    };\n\n");
        } else {
            // Non-localized values are written verbatim between double quotes.
            sb.append("    public static final String[] nonLocalizedStrValues = new String[] {");
            for (int i = 0; i < strIndices.length; i++) {
                boolean last = (i + 1 >= strIndices.length);
                sb.append("\n        \"" + strIndices[i] + "\"" + (last ? "" : ","));
            }
            sb.append("\n    };\n\n");
        }

        sb.append("    public static final int[] intValues = new int[] {");
        for (int i = 0; i < intValues.length; i++) {
            boolean last = (i + 1 >= intValues.length);
            sb.append("\n        " + intValues[i] +
                    (last ? "" : ","));
        }
        sb.append("\n    };\n\n");
    }


	/**
	 * Builds each instance from the same index of the generated value arrays, so instance i
	 * carries dbNames[i], its string value and intValues[i].
	 */
	private final static void genEnumArray(String className, int length, StringBuffer sb, boolean localize) {
        // create enum array
        sb.append("private  static final " + className + "[] enums =  new " + className + "[] {");

        // Array entry i is constructed from index i of the value arrays; length comes from
        // dbNames, which has the same length as the others.
        for (int i = 0; i < length; i++) {
            boolean last = (i + 1 >= length);
            if (localize) {
                sb.append("\n new " + className + "(dbNames[" + i + "], strIndices[" + i + "], intValues[" + i + "])" +
                            (last ? "" : ","));
            } else {
                sb.append("\n new " + className + "(dbNames[" + i + "], nonLocalizedStrValues[" + i + "], intValues[" + i + "])" +
                (last ? "" : ","));
            }
        }
        sb.append("\n};\n\n");
    }

    /**
     * Emits two constants per entry: SYM holding the int value, and SYM_ENUM holding the instance
     * at the same index.
     */
    private final static void genSymNames(String symNames[], StringBuffer sb, int length, int[] intValues, String className) {
        for (int i = 0; i < length; i++) {
            sb.append("    public static final int " + symNames[i] + " = " + intValues[i] + ";\n");
        }
        // These refer to enums[i], so they must follow genEnumArray in the generated text.
        for (int i = 0; i < length; i++) {
            sb.append("    public static final " + className + " " + symNames[i] + "_ENUM = enums[" + i + "];\n");
        }
    }

    /**
     * Emits the lookup maps, accessors and the find-by-db-name, find-by-int and find-by-string
     * methods.
     */
    private final static void genAllTheRest(StringBuffer sb, String className, boolean localize) {
        // intValueToEnum is keyed by the int value as a String; if two entries share an int value,
        // the later one replaces the earlier one in the map.
        sb.append("    private static Map dbNameToEnum = new HashMap();\n"+
                "    private static Map intValueToEnum = new HashMap();\n\n" +
                "    static {\n" +
                "        for(int i = 0; i < dbNames.length; i++) {\n" +
                "            dbNameToEnum.put(dbNames[i], enums[i]);\n" +
                "            intValueToEnum.put(\"\" + intValues[i], enums[i]);\n" +
                "        }\n" +
                "    }\n" +
                "    public final static " + className + "[] getEnums() {\n" +
                "        return enums;\n" +
                "    }\n\n" +
                "    public final static String[] getDbNames() {\n" +
                "        return dbNames;\n" +
                "    }\n\n" +
                "    public final static int[] getIntValues() {\n" +
                "        return intValues;\n" +
                "    }\n\n"
        );
        // Time zone lookup: a non-empty db name without a comma is read as hours and matched
        // against offsets in minutes (e.g. "5" matches offset "300"); other names, or ones that
        // fail to parse, go through the map, and a miss throws AustinException.
        if(className.equals("TimezoneEnum")){
       	 sb.append("    public static final TimezoneEnum getEnumFromDbName(String dbName) {\n"+
       			"        TimezoneEnum timezone = null;\n"+
       			"        try {\n"+
       		    "            if (common.util.StringUtils.checkString(dbName, null) != null && dbName.indexOf(\",\") == -1) {\n"+
       	        "                //be compitable to eariler version\n"+
       	        "                TimezoneEnum[] enums = getEnums();\n"+
       	        "                for (int i = 0; i < enums.length; i++) {\n"+
       	        "                    TimezoneEnum enum = enums[i];\n"+
       	        "                    if (Integer.parseInt(enum.getOffset()) == Integer.parseInt(dbName) * 60) {\n"+
       	        "                        timezone = enum;\n"+
       	        "                        break;\n"+
       	        "                    }\n"+
       	        "                }\n"+
       		    "            } else {\n"+
       			"                timezone = (TimezoneEnum) dbNameToEnum.get(dbName);\n" +
       			"            }\n"+
       			"        } catch (NumberFormatException e) {\n"+
       		    "            timezone = (TimezoneEnum) dbNameToEnum.get(dbName);\n"+
       			"        }\n"+
       		    "        if (timezone == null) {\n"+
       		    "            throw new AustinException(\"Can't find the TimezoneEnum with the dbName '\" + dbName + \"'\");\n"+
       		    "        }\n"+
       		    "        return timezone;\n"+
       		    "    }\n\n");
        } else {
        // Ordinary enums return null for an unknown db name rather than throwing.
        sb.append("    public static final " + className + "  getEnumFromDbName(String dbName) {\n" +
                "        return (" + className + ") dbNameToEnum.get(dbName);\n" +
                "    }\n\n"
                );
        }
        // Returns null when no entry has the given int value.
        sb.append("    public static final " + className + " getEnumFromIntValue(int intValue) {\n" +
                "        return (" + className + ") intValueToEnum.get(\"\" + intValue);\n" +
                "    }\n\n"
                );
        // Localized strings are resolved through the context on every call; getEnumFromStrValue
        // compares each resolved message with strName and throws AustinException when none is
        // equal.
        if (localize) {
            sb.append("    public final static String[] getStrValues(AustinContext ctx) {\n"+
	            "        String[] strValues = new String[strIndices.length];\n"+
	            "        for (int i = 0; i < strIndices.length; i++) {\n" +
	            "            strValues[i] = ctx.getMessage(strIndices[i], null);\n"+
	            "        }\n" +
	            "        return strValues;\n" +
	            "    }\n\n" +
	            "    public static final " +  className + " getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {\n" +
	            "        for (int i = 0; i < strIndices.length; i++) {\n"+
	            "            if (ctx.getMessage(strIndices[i], null).equals(strName)) {\n"+
	            "                return enums[i];\n" +
	            "            }\n"+
	            "        }\n" +
	            "        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));\n" +
	            "    }\n\n");
        } else {
            // Non-localized lookup goes through a map built from the literal strings; an unknown
            // string yields null, and for repeated strings the later entry wins.
            sb.append("    private static Map strValueToEnum = new HashMap();\n\n"+
            	"    static {\n"+
            	"        for(int i = 0; i < dbNames.length; i++) {\n"+
            	"            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);\n" +
            	"        }\n" +
            	"    }\n" +
            	"    public final static String[] getStrValues() {\n"+
	            "        return nonLocalizedStrValues;\n"+
	            "    }\n\n" +
	            "    public static final " +  className + " getEnumFromStrValue(String strName) {\n" +
	            "        return (" + className + ") strValueToEnum.get(strName);\n" +
	            "    }\n\n");
        }
    }


	/**
	 * Compares db names exactly, case included; the first repeated value throws, naming that value
	 * and the enum class.
	 */
	private static void checkDbNamesForDuplicates(String[] dbNames, String className) {
		HashSet set = new HashSet();
		for(int i = 0; i < dbNames.length; i++) {
			String val = dbNames[i];
			if(set.contains(val)) {
				throw new RuntimeException("Fatal error: found duplicate dbname [" + val + "] while generating enum [" + className + "]");
			} else {
				set.add(val);
			}
		}
	}

	/**
	 * Copies s with each of the characters / . - # space $ } { replaced by '_', e.g. "a-b.c"
	 * becomes "a_b_c"; all other characters are kept.
	 */
	private static final String getJavaName(String s) {
	    StringBuffer buf = new StringBuffer(s.length());
	    for (int i = 0; i < s.length(); i++) {
	        char c;
	        switch (c = s.charAt(i)) {
	        	case '/':
	        	case '.':
	        	case '-':
	        	case '#':
	        	case ' ':
				case '$':
				case '}':
				case '{':
					buf.append('_');
					break;
	        	default:
	        		buf.append(c);
	        }
	    }
	    return buf.toString();
	}
}
