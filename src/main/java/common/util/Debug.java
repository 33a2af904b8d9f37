/*
 * Turns values of any kind into readable text and writes them to standard error, each line
 * prefixed with the elapsed milliseconds and the current thread name. The Object overload of toStr
 * checks the runtime type and passes the value to the Map, Collection, Enumeration or array
 * overload, and those call toStr again on each element, so nested structures print as nested
 * brackets. Arrays and collections print their size first, and a null at any depth prints as
 * "<null>". The start time and the display flag are static, so they are shared by every caller,
 * and turning the prefix off changes all later output.
 */
package common.util;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

/**
* This class contains static methods for printing out object details.
* Consider using  Debug instead of System.err in every place
*/
public class Debug
{
	public static final String copyright =
		"Licensed Material - Property of Northwind Labs , 5724-I68. "
			+ "(C) Copyright Northwind Labs 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, "
			+ "duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with Northwind Labs.";


	/**
	 * Set once when the class loads, and getPrefix measures elapsed time from it; because it is
	 * public and not final, a caller can assign a new value to restart the count.
	 */
	public static long m_lStart = System.currentTimeMillis();

    /**
     * Read by getPrefix on every print; it starts out true.
     */
    static boolean m_bDisplayTime = true;

    public static void displayTime(boolean bDisplayTime)
    {
        m_bDisplayTime = bDisplayTime;
    }

    /**
     * With 1523 ms elapsed on thread "main" this returns "[1523 ms][main] ". Math.abs keeps the
     * count non-negative if the clock reads earlier than m_lStart. With the flag off it returns an
     * empty string, so printed lines begin directly with their content.
     */
    public static String getPrefix()
    {
        if (m_bDisplayTime)
        {
            long lTime = System.currentTimeMillis();

            return new StringBuffer().append("[").append((Math.abs(lTime - m_lStart))).append(" ms][")
                .append(Thread.currentThread().getName()).append("] ").toString();
        }
        else
        {
            return "";
        }
    }

	/**
	 * Appending to an empty buffer gives the same text as String.valueOf, so 42 becomes "42" and
	 * 1.5f becomes "1.5".
	 */
	public static final String toStr(int value)
	{
		return new StringBuffer().append("").append(value).toString();
	}

	public static final String toStr(char value)
	{
		return new StringBuffer().append( "").append(value).toString();
	}

	public static final String toStr(boolean value)
	{
		return new StringBuffer().append("").append(value).toString();
	}

	public static final String toStr(long value)
	{
		return new StringBuffer().append("").append(value).toString();
	}

	public static final String toStr(double value)
	{
		return new StringBuffer().append("").append(value).toString();
	}

	public static final String toStr(float value)
	{
		return new StringBuffer().append("").append(value).toString();
	}

	/**
	 * Each branch casts before calling toStr so that the compiler picks the specific overload;
	 * without the cast the call would pick this method again and never return. Map is checked
	 * before Collection, so an object that is both prints as a map. Anything not matched falls
	 * back to the object's own toString.
	 */
	public static final String toStr(Object o)
	{
		if (null == o)
		{
			return "<null>";
		}
		if (o instanceof Map)
		{
			 return toStr((Map) o);
		}
		if (o instanceof Collection)
		{
			 return toStr((Collection) o);
		}
		if (o instanceof Enumeration)
		{
			 return toStr((Enumeration)o);
		}
		if (o instanceof int[])
		{
			 return toStr((int[])o);
		}
		if (o instanceof char[])
		{
			 return toStr((char[])o);
		}
		if (o instanceof boolean[])
		{
			 return toStr((boolean[])o);
		}
		if (o instanceof long[])
		{
			 return toStr((long[])o);
		}
		if (o instanceof double[])
		{
			 return toStr((double[])o);
		}
		if (o instanceof float[])
		{
			 return toStr((float[])o);
		}
		if (o instanceof String[])
		{
			 return toStr((String[])o);
		}
		if (o instanceof Object[])
		{
			 return toStr((Object[])o);
		}
		return o.toString();
	}

	/**
	 * Keys and values go back through toStr(Object), so nested maps and lists expand. For a map
	 * holding key "a" with value 1 the result is "[{key size: 1, value size: 1}\n", then "  [a] ->
	 * [1]\n", then "]".
	 */
	public static final String toStr(Map map)
	{
		if (null == map)
        {
			return "<null>";
        }
		StringBuffer sbRes = new StringBuffer(1000);
		sbRes.append(new StringBuffer().append("[{key size: ").append(map.keySet().size()).append(", value size: ").append(map.values().size()).append("}\n").toString());
		Iterator i = map.entrySet().iterator();
		while (i.hasNext())
		{
			Map.Entry entry = (Map.Entry) i.next();
			Object key = entry.getKey();
			Object value = entry.getValue();
			sbRes.append(new StringBuffer().append("  [").append(toStr(key)).append("] -> [").append(toStr(value)).append("]\n").toString());
		}
		sbRes.append("]");
		return sbRes.toString();
	}


	/**
	 * bFirst puts a separator only between items, so [1, 2] prints as "[{size: 2} 1, 2]" and an
	 * empty collection prints as "[{size: 0} ]".
	 */
	public static final String toStr(Collection col)
	{
		if (null == col)
        {
			return "<null>";
        }
		StringBuffer sb = new StringBuffer(1000);
        sb.append(new StringBuffer().append("[{size: ").append(col.size()).append("} ").toString());
		boolean bFirst = true;
		Iterator i = col.iterator();
		while (i.hasNext())
		{
			if (!bFirst)
            {
				sb.append(", ");
            }
			bFirst = false;
			Object item = i.next();
			sb.append(toStr(item));
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * An Enumeration cannot report its size, so no size header is written. Printing uses up the
	 * enumeration: after this call it has no elements left for the caller.
	 */
	public static final String toStr(Enumeration enumeration)
	{
		if (null == enumeration)
        {
			return "<null>";
        }
		StringBuffer sb = new StringBuffer(1000);
		sb.append("[");
		boolean bFirst = true;
		while (enumeration.hasMoreElements())
		{
			if (!bFirst)
            {
				sb.append(", ");
            }
			bFirst = false;
			Object item = enumeration.nextElement();
			sb.append(toStr(item));
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Every primitive array overload below uses this same layout; a two-element array {3, 4}
	 * prints as "[{size: 2} 3, 4]".
	 */
	public static final String toStr(int[] arr)
	{
		if (null == arr)
        {
			return "<null>";
        }
		StringBuffer sb = new StringBuffer(1000);
		sb.append(new StringBuffer().append("[{size: ").append(arr.length).append("} ").toString());
		for(int i = 0; i< arr.length; i++)
		{
            if (0 != i)
            {
                sb.append(", ");
            }
            sb.append(toStr(arr[i]));
		}
		sb.append("]");
		return sb.toString();
	}

	public static final String toStr(char[] arr)
	{
		if (null == arr)
        {
			return "<null>";
        }
		StringBuffer sb = new StringBuffer(1000);
		sb.append(new StringBuffer().append("[{size: ").append(arr.length).append("} ").toString());
		for(int i = 0; i< arr.length; i++)
		{
            if (0 != i)
            {
                sb.append(", ");
            }
            sb.append(toStr(arr[i]));
		}
		sb.append("]");
		return sb.toString();
	}

	public static final String toStr(boolean[] arr)
	{
		if (null == arr)
        {
			return "<null>";
        }

		StringBuffer sb = new StringBuffer(1000);
		sb.append(new StringBuffer().append("[{size: ").append(arr.length).append("} ").toString());
		for(int i = 0; i< arr.length; i++)
		{
            if (0 != i)
            {
                sb.append(", ");
            }
            sb.append(toStr(arr[i]));
		}
		sb.append("]");
		return sb.toString();
	}

	public static final String toStr(long[] arr)
	{
		if (null == arr)
        {
			return "<null>";
        }

		StringBuffer sb = new StringBuffer(1000);
		sb.append(new StringBuffer().append("[{size: ").append(arr.length).append("} ").toString());
		for(int i = 0; i< arr.length; i++)
		{
            if (0 != i)
            {
                sb.append(", ");
            }
            sb.append(toStr(arr[i]));
		}
		sb.append("]");
		return sb.toString();
	}

	public static final String toStr(double[] arr)
	{
		if (null == arr)
        {
			return "<null>";
        }

		StringBuffer sb = new StringBuffer(1000);
		sb.append(new StringBuffer().append("[{size: ").append(arr.length).append("} ").toString());
		for(int i = 0; i< arr.length; i++)
		{
            if (0 != i)
            {
                sb.append(", ");
            }
            sb.append(toStr(arr[i]));
		}
		sb.append("]");
		return sb.toString();
	}

	public static final String toStr(float[] arr)
	{
		if (null == arr)
        {
			return "<null>";
        }

		StringBuffer sb = new StringBuffer(1000);
		sb.append(new StringBuffer().append("[{size: ").append(arr.length).append("} ").toString());
		for(int i = 0; i< arr.length; i++)
		{
            if (0 != i)
            {
                sb.append(", ");
            }
            sb.append(toStr(arr[i]));
		}
		sb.append("]");
		return sb.toString();
	}

	public static final String toStr(String[] arr)
	{
		if (null == arr)
        {
			return "<null>";
        }

		StringBuffer sb = new StringBuffer(1000);
		sb.append(new StringBuffer().append("[{size: ").append(arr.length).append("} ").toString());
		for(int i = 0; i< arr.length; i++)
		{
            if (0 != i)
            {
                sb.append(", ");
            }
            sb.append(toStr(arr[i]));
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * A String[] can reach this method when its static type is Object[]; it is sent on to the
	 * String[] overload, which gives the same layout. Elements pass through toStr(Object), so an
	 * array nested in an array expands too.
	 */
	public static final String toStr(Object[] arr)
	{
		if (null == arr)
        {
			return "<null>";
        }

		if (arr instanceof String[])
        {
			return toStr((String[]) arr);
        }

		StringBuffer sb = new StringBuffer(1000);
		sb.append(new StringBuffer().append("[{size: ").append(arr.length).append("} ").toString());
		for(int i = 0; i< arr.length; i++)
		{
            if (0 != i)
            {
                sb.append(", ");
            }
            sb.append(toStr(arr[i]));
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Wraps the value in brackets after its description, e.g. "[12 ms][main] count is [5]" for
	 * description "count" and value 5.
	 */
	public static final void print(String sDescription, int value)
	{
		System.err.println(new StringBuffer().append(getPrefix()).append(sDescription).append(" is [").append(toStr(value)).append("]").toString());
	}

	public static final void print(String sDescription, boolean  value)
	{
		System.err.println(new StringBuffer().append(getPrefix()).append(sDescription).append(" is [").append(toStr(value)).append("]").toString());
	}


	public static final void print(String sDescription, Object o)
	{
		System.err.println(new StringBuffer().append(getPrefix()).append(sDescription).append(" is [").append(toStr(o)).append("]").toString());
	}

	/**
	 * Takes an Object[] directly; toStr(Object[]) sends String arrays to their own overload, so
	 * the output matches what print(String, Object) gives for the same array.
	 */
	public static final void print(String sDescription, Object[] arr)
	{
		System.err.println(new StringBuffer().append(getPrefix()).append(sDescription).append(" is [").append(toStr(arr)).append("]").toString());
	}

	/**
	 * The single-argument print methods write only the prefix followed by the value, with no
	 * description or brackets around it.
	 */
	public static final void print(int value)
	{
		System.err.println(new StringBuffer().append(getPrefix()).append(toStr(value)).toString());
	}

	public static final void print(char value)
	{
		System.err.println(new StringBuffer().append(getPrefix()).append(toStr(value)).toString());
	}

	public static final void print(boolean value)
	{
		System.err.println(new StringBuffer().append(getPrefix()).append(toStr(value)).toString());
	}

	public static final void print(long value)
	{
		System.err.println(new StringBuffer().append(getPrefix()).append(toStr(value)).toString());
	}

	public static final void print(double value)
	{
		System.err.println(new StringBuffer().append(getPrefix()).append(toStr(value)).toString());
	}
	
	public static final void print(float value)
	{
		System.err.println(new StringBuffer().append(getPrefix()).append(toStr(value)).toString());
	}

	public static final void print(Object value)
	{
		System.err.println(new StringBuffer().append(getPrefix()).append(toStr(value)).toString());
	}

	public static final void print(Object[] arr)
	{
		System.err.println(new StringBuffer().append(getPrefix()).append(toStr(arr)).toString());
	}

    /**
     * Unlike the print methods, this writes to standard output and adds no time or thread prefix.
     */
    public static final void debugPrintln(String s){
        System.out.println(s);
    }
}
