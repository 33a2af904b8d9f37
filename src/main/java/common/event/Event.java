/*
 * Holds one event: ids, a message, user and company ids, a timestamp, and a map from parameter
 * name to an EventParams holding type, value and a viewable flag. Parameters are stored with
 * addParam and read back by name, and lookups of an absent name yield "" or false rather than
 * failing. sixthDay builds a new Event with the same header fields, including the same Date
 * object, and fresh EventParams copied from each entry, so later changes to either map leave the
 * other alone.
 */
package common.event;

import java.util.Date;
import java.util.HashMap;

public class Event {
	public final static String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US "
			+ "Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/event/Event.java#1 $";
	private final static String cvsTagName = "$Name:  $";
	/**
	 * Adds ten int "foo" and ten string "bar" parameters, copies the event, drops the original and
	 * prints the copy, then exits with status 1.
	 */
	public static class UnitTest01 {
		public static void main(String[] args) {
			int i;
			int TOTAL = 10;
			System.out.println("Starting");
			Event x =
				new Event(1, 1, "This is just a friendly (userfriendly.org) test", 2220011, 2220001, new Date());
			for (i = 0; i < TOTAL; i++) {
				x.addParam("foo" + i, "int", "" + i, "true");
			}
			for (i = 0; i < TOTAL; i++) {
				x.addParam("bar" + i, "string", "number" + i, "true");
			}

			Event y = x.sixthDay();
			x = null;
			System.out.println(y.message + " " + y.timeStamp + " " + y.userId + " " + y.cmpId);
			String[] n = y.getParamNames();
			for (i = 0; i < n.length; i++) {
				System.out.println(n[i] + " " + y.getParamType(n[i]) + " " + y.getParamValue(n[i]));
			}
			System.exit(1);
		}
	}

	// Helper class
	public class EventParams {
		public EventParams(String t, String v, String viewable) {
			type = t;
			value = v;
			// Only exactly "true" sets the flag; "TRUE" or "yes" give false, and a null viewable
			// throws NullPointerException.
			if (viewable.equals("true"))
				this.view = true;
			else
				this.view = false;
		}
		public String type; // e.g. "int", "string"
		public String value;
		public boolean view;
	}

	// An event with its parameter list
	public int _db_id;
	public int id;
	public String message;
	public int userId;
	public int cmpId;
	public Date timeStamp;
	/**
	 * Keys are parameter names; values are EventParams. addParam with an existing name replaces
	 * that entry.
	 */
	public HashMap vars;

	public Event(int dbid, int id, String message, int userId, int cmpId, Date timeStamp) {
		this._db_id = dbid;
		this.id = id;
		this.message = message;
		this.userId = userId;
		this.cmpId = cmpId;
		this.timeStamp = timeStamp;
		this.vars = new HashMap();
	}

	// Create a copy of this event sutible for processing via the alert engine
	public Event sixthDay() {
		Event copy = new Event(_db_id, id, message, userId, cmpId, timeStamp);
		// Go through all the params, adding them in
		Object[] keys = vars.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			// Keys are Strings, so "" + keys[i] is the same key.
			EventParams ep = (EventParams) vars.get("" + keys[i]);
			// The flag is turned back into "true" or "false" because addParam takes viewability as
			// a string.
			copy.addParam("" + keys[i], ep.type, ep.value, ((ep.view) ? "true" : "false"));
		}
		return copy;
	}

	public String[] getParamNames() {
		Object[] names = vars.keySet().toArray();
		String[] s = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			// The cast holds because addParam only stores String keys; order follows HashMap
			// iteration, not insertion.
			s[i] = (String) names[i];
		}
		return s;
	}
	
	public String getNameValueString(){
		Object[] names = vars.keySet().toArray();
		String v = "";
		
		for (int i=0; i<names.length;i++){
			// Pairs are joined with "|", e.g. a=1 and b=2 give "a|1|b|2" or "b|2|a|1" depending on
			// map order.
			v += ((i>0)?"|":"")+(String)names[i]+"|"+((EventParams)vars.get(names[i])).value  ;
		}
		return v;
	}

	public boolean containsName(String n) {
		return vars.containsKey(n);
	}

	public void addParam(String n, String t, String v, String viewable) {
		vars.put(n, new EventParams(t, v, viewable));
	}

	public String getParamValue(String n) {
		Object o = vars.get(n);
		// A missing name and a parameter whose value is "" both return "".
		if (o == null)
			return "";
		return ((EventParams) o).value;
	}
	public String getParamType(String n) {
		Object o = vars.get(n);
		if (o == null)
			return "";
		return ((EventParams) o).type;
	}
	public boolean isParamViewable(String n) {
		Object o = vars.get(n);
		if (o == null)
			return false;
		return ((EventParams) o).view;
	}

}
