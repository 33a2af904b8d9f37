/*
 * Base control holding the state every control shares: an optional uniqueId, an inMain flag and a
 * lazily created CSS style map. Subclasses extend setProperty, getProperty and hasProperty by
 * handling their own names and passing the rest up. The static helpers build the property-name
 * sets and postback-name arrays those overrides use.
 */
package common.web.webobjects.controls;

import common.util.Const;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class Ctrl
    implements ICtrl
{
    public static final  String copyright = "Licensed Material - Property of Acme Widgets , 5724-I68. (C) Copyright Acme Widgets 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.";

	private static final String[] PROPERTY_STRINGS = 
	new String[] 
	{
		"uniqueId",
		"style",
		"inMain",
	};
	private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);

	// Builds a lookup set from the given property names
	protected static Set initPropertySet(String[] props)
	{
		// Null or empty input gives the shared immutable empty set.
		if (props == null || props.length == 0)
			return Collections.EMPTY_SET;
		Set propSet = new HashSet();
		for (int i = 0; i < props.length; i++)
			propSet.add(props[i]);
		return propSet;
	}

	protected static String[] initPostBackProperties(String[] props1, String[] props2)
	{
		if (props1 == null && props2 == null)
		{
			return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
		}
		// When one side is null, the other array itself is returned rather than a copy.
		if (props1 == null)
			return props2;
		if (props2 == null)
			return props1;
		String[] res = new String[props1.length + props2.length];
		int i = 0;
		for (i = 0; i < props1.length; i++)
		{
			res[i] = props1[i];
		}
		for (int j = 0; j < props2.length; j++)
		{
			// At this point i equals props1.length, so {"a"} and {"b","c"} give {"a","b","c"}.
			res[i + j] = props2[j];
		}
		return res;
	}

	// method is to do a batch assignment of set() method
	public void addToStyle(Map styleMap)
	{
		Iterator it = styleMap.entrySet().iterator(); 
		while(it.hasNext())
		{
			Map.Entry entry = (Map.Entry)it.next();
			String param = (String)entry.getKey();
			// add css attribute to the map as lower case 
			if (null != param && 0 != param.length())
			{
				// Keys are lowercased, so "Color" and "color" share one entry and the later value
				// wins; null or empty keys are dropped.
				getStyle().put(param.toLowerCase(), entry.getValue());
			}
		}
	}

	// method is to do a batch assignment of set() method
	public void setStyle(Map styleMap)
	{
		// Replaces rather than merges, so earlier entries are discarded.
		_styleMap = new HashMap();
		addToStyle(styleMap);
	}

	public Map getStyle()
	{
		if (_styleMap == null)
			_styleMap = new HashMap();
		return _styleMap;
	}

	protected String styleToString() 
	{
		if (getStyle() == null || getStyle().size() == 0)
			return "";
		StringBuffer buf = new StringBuffer(" style=\"");
		Iterator it = _styleMap.entrySet().iterator(); 
		while(it.hasNext())
		{
			Map.Entry entry = (Map.Entry)it.next();
			// {"color": "red"} renders as ` style="color:red;" `; entry order follows the HashMap
			// and is not fixed.
			buf.append(entry.getKey()+":"+entry.getValue()+";");
		}
		buf.append("\" ");
		return buf.toString();
	}

	public void setProperty(String prop, Object value) {
		if (prop != null) {
			if (prop.equals("uniqueId")) {
				setUniqueId(value != null ? value + "" : null);
			} else if (prop.equals("inMain")) {
				// The value must be a Boolean: anything else throws ClassCastException, and null
				// fails on unboxing.
				_isInMain= (Boolean)value;
			} else if (prop.equals("style")) {
				// Stores the map as given, without the lowercasing that addToStyle applies.
				_styleMap = (Map)value;
			}
		}
	}

	public Object getProperty(String prop) {
		if (prop != null) {
			if (prop.equals("uniqueId")) {
				return getUniqueId();
			} else if (prop.equals("style")) {
				return _styleMap;
			}
		}
		return null;
	}

	public boolean hasProperty(String property) {
		return PROPERTY_SET.contains(property);
	}

  public String[] getPostBackProps() {
		return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
	}

	private boolean _isInMain = false;

	private String _uniqueId;

	public String getUniqueId(){
		return _uniqueId;
	}
	public void setUniqueId(String uniqueId){
		this._uniqueId = uniqueId;
	}

	public boolean isInMain(){
		return _isInMain;
	}

	public boolean isEnabled() {
		// Subclasses supply "enabled" through getProperty. Only the exact string "false" disables,
		// so Ctrl itself, which returns null, counts as enabled.
		return !"false".equals(getProperty("enabled"));
	}

	private Map _styleMap;
}
