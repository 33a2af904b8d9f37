package common.interpreter.util;

import com.ibm.ccd.docstore.interfaces.IDoc;
import common.context.AustinContext;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.engine.Script;
import common.interpreter.operation.COperation;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

/**
 * Helpers shared by the script operations and by the code that runs scripts.
 * Script arrays are HashMaps keyed by the index as a string ("0", "1", ...), the form the
 * interpreter's [] operator reads and writes.
 */
public class ScriptUtils {

	/** Orders array keys: numeric keys by value first, then the other keys as text. */
	private static final Comparator KEY_ORDER = new Comparator() {
		// Numeric keys sort by value, so "2" comes before "10", where plain text order would put
		// "10" first. Keys "10", "2", "x" sort as "2", "10", "x".
		public int compare(Object o1, Object o2) {
			Integer n1 = toIndex(o1);
			Integer n2 = toIndex(o2);
			if (n1 != null && n2 != null) {
				return n1.compareTo(n2);
			}
			if (n1 != null) {
				return -1;
			}
			if (n2 != null) {
				return 1;
			}
			return String.valueOf(o1).compareTo(String.valueOf(o2));
		}
	};

	/**
	 * Null when the key is not an integer in text form, including digits beyond the int range, so
	 * such keys sort as text. "07" and "7" both give 7 and compare equal.
	 */
	private static Integer toIndex(Object key) {
		try {
			return Integer.valueOf(String.valueOf(key));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Values of a script array (or any map), in index order. */
	public static ArrayList buildArrayListFromHashMap(HashMap hm) {
		// A null map gives null, not an empty list.
		if (null == hm) {
			return null;
		}
		// The keys are copied and sorted and the values fetched by key, so the map itself is left
		// unchanged.
		Object[] keys = hm.keySet().toArray();
		Arrays.sort(keys, KEY_ORDER);
		ArrayList al = new ArrayList(keys.length);
		for (int i = 0; i < keys.length; i++) {
			al.add(hm.get(keys[i]));
		}
		return al;
	}

	public static Object[] buildArrayFromHashMap(HashMap hm) {
		ArrayList al = buildArrayListFromHashMap(hm);
		return (null == al) ? null : al.toArray();
	}

	/** Values of a script array, each turned into a string (null stays null). */
	public static ArrayList buildStringArrayListFromHashMap(HashMap hm) {
		// Converts in place in the new list; the map is not touched.
		ArrayList al = buildArrayListFromHashMap(hm);
		if (null != al) {
			for (int i = 0; i < al.size(); i++) {
				Object o = al.get(i);
				al.set(i, (null == o) ? null : o.toString());
			}
		}
		return al;
	}

	public static HashSet buildHashSetFromHashMap(HashMap hm) {
		// Duplicate values collapse into one, and index order is lost.
		return (null == hm) ? null : new HashSet(hm.values());
	}

	/** A script array holding the elements in order. */
	public static HashMap buildHashMapFromArray(Object[] a) {
		return (null == a) ? null : buildHashMapFromCollection(Arrays.asList(a));
	}

	public static HashMap buildHashMapFromArray(ArrayList al) {
		return buildHashMapFromCollection(al);
	}

	public static HashMap buildHashMapFromCollection(Collection c) {
		if (null == c) {
			return null;
		}
		HashMap hm = new HashMap();
		int i = 0;
		// Keys run "0" to "n-1" in the collection's iteration order. For a set, that is whatever
		// order the set iterates in.
		for (Iterator it = c.iterator(); it.hasNext(); i++) {
			hm.put(String.valueOf(i), it.next());
		}
		return hm;
	}

	public static HashMap buildHashMapFromSet(Set set) {
		return buildHashMapFromCollection(set);
	}

	/**
	 * The value of a static member of a class, as a string; for an enum constant its db code.
	 * Class names given in the enum package's former name (common.enum.) are read from common.enum_.
	 */
	public static String getStringValueForClassMember(String sClassName, String sMemberName) throws Exception {
		Object o = getStaticMember(sClassName, sMemberName);
		if (o instanceof common.enum_.Enum) {
			return ((common.enum_.Enum) o).db;
		}
		return (null == o) ? null : o.toString();
	}

	/** The enum constant sMemberName of the generated enum class sEnumName (e.g. "LocModeEnum"). */
	public static common.enum_.Enum getEnumFromStringName(String sEnumName, String sMemberName) throws Exception {
		// A member that is not a common.enum_.Enum fails with ClassCastException.
		return (common.enum_.Enum) getStaticMember("common.enum_.gen." + sEnumName, sMemberName);
	}

	private static Object getStaticMember(String sClassName, String sMemberName) throws Exception {
		// Maps the former package name, so "common.enum.gen.X" becomes "common.enum_.gen.X".
		if (sClassName.startsWith("common.enum.")) {
			sClassName = "common.enum_." + sClassName.substring("common.enum.".length());
		}
		// Reads public fields only and passes null as the instance, so the member must be static.
		// An unknown class or field throws ClassNotFoundException or NoSuchFieldException.
		return Class.forName(sClassName).getField(sMemberName).get(null);
	}

	/** A script number as a Double: numbers are converted, anything else is parsed from its text. */
	public static Double getDouble(Object o) {
		// Null stays null, and a Double is returned as it is.
		if (null == o || o instanceof Double) {
			return (Double) o;
		}
		if (o instanceof Number) {
			// A Long beyond 2^53 loses precision here.
			return new Double(((Number) o).doubleValue());
		}
		// Non-numeric text throws NumberFormatException; " 3 " gives 3.0.
		return Double.valueOf(o.toString().trim());
	}

	/** True while the script runs inside an aggregated (batched) save of items. */
	public static boolean isInAggregation(HashMap hmContext) {
		// Any non-null value of the variable means aggregation, whatever it holds.
		return null != COperation.getVariable(hmContext, ScriptContextEnum.ITEM_MERGE_SET_ENUM.db);
	}

	/**
	 * A writer for a script's messages that appends them to sb, headed by the type and name of
	 * the script the first time something is written.
	 */
	public static PrintWriter getPrintWriter(final StringBuffer sb, final String sName, final String sType) {
		return new PrintWriter(new Writer() {
			private boolean m_bHeader = false;

			public void write(char[] cbuf, int off, int len) {
				// Empty writes return early, so the header is never written without text after it.
				if (len <= 0) {
					return;
				}
				if (!m_bHeader) {
					// The header goes out once per writer, not once per message.
					m_bHeader = true;
					sb.append(sType).append(" [").append(sName).append("]: ");
				}
				sb.append(cbuf, off, len);
			}

			// Text goes straight into sb, so there is nothing to flush or close.
			public void flush() {
			}

			public void close() {
			}
		}, true);
	}

	/** Parses the doc store script at sPath, in the mode its jsp-like attribute gives. */
	public static Script getScript(AustinContext ctx, String sPath) throws AustinException {
		IDoc doc = ctx.getDocStoreMgr().get(sPath, false);
		if (null == doc) {
			throw new AustinException("Script not found: " + sPath);
		}
		// Only the exact text "true" selects the jsp-like mode; a missing attribute means false.
		boolean bMode = "true".equals(doc.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db));
		return Script.getScript(ctx, doc.getContentReader(), bMode);
	}

	/**
	 * Puts the input parameters stored in the doc store document at sPath (lines of name=value)
	 * into the script context. No path or no document adds nothing.
	 */
	public static void readParamsDoc(AustinContext ctx, String sPath, HashMap hmContext) throws AustinException {
		// An empty path counts as no path.
		if (null == sPath || "".equals(sPath)) {
			return;
		}
		IDoc doc = ctx.getDocStoreMgr().get(sPath, false);
		if (null == doc) {
			return;
		}
		String sContent = doc.getContent();
		if (null == sContent) {
			return;
		}
		Properties props = new Properties();
		try {
			// Standard properties syntax applies: '#' and '!' start comments, '=' or ':' separates
			// name from value, and backslash escapes are decoded.
			props.load(new StringReader(sContent));
		} catch (IOException e) {
			throw new AustinException(e);
		}
		// Values are strings, and they overwrite context entries of the same name.
		hmContext.putAll(props);
	}
}
