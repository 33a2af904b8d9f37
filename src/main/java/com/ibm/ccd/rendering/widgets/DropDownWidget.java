/*
 * Renders an HTML select element from a map of option values to display names held as widget
 * properties. _render reads the properties, asks getOrderedOptionValues for the option order,
 * looks up each label with getOrderedOptionNames, then writes the select and option tags and, when
 * an access key is set, a script block. _init seeds defaults so that _render can read the options
 * map and selected value without null checks. Every property change goes through _setProperty,
 * which invalidates the widget so it renders again.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;

import common.context.AustinContext;
import common.logger.Logger;
import common.util.Const;
import common.util.StringUtils;

import java.io.Writer;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

//======================================================================================
public class DropDownWidget extends AbstractWidget 
{
	//----------------------------------------------------------------------------------
	public final static String copyright =	  "Licensed Material - Property of Acme , 5724-I68."
											+ " (C) Copyright Acme Corp. 2000, 2004"
											+ " - All Rights Reserved."
											+ " US Government Users Restricted Rights"
											+ " - Use, duplication or disclosure restricted"
											+ " by GSA ADP Schedule Contract with Acme Corp.";
	//----------------------------------------------------------------------------------
	private static Logger logger = Logger.getLogger(DropDownWidget.class.getName());
	//----------------------------------------------------------------------------------
	public static final IWidget.IPropertyName PROPERTY_ACCESSKEY = new IWidget.PropertyName("accesskey");
	public static final IWidget.IPropertyName PROPERTY_VISIBLE = new IWidget.PropertyName("visible");
	public static final IWidget.IPropertyName PROPERTY_ONCHANGE = new IWidget.PropertyName("onchange");
	public static final IWidget.IPropertyName PROPERTY_EXTRA = new IWidget.PropertyName("extra");
	public static final IWidget.IPropertyName PROPERTY_SELECTED_VALUE = new IWidget.PropertyName("selectedValue");
	public static final IWidget.IPropertyName PROPERTY_ENABLED = new IWidget.PropertyName("enabled");
	// HashMap<String sValue, String sName>
	public static final IWidget.IPropertyName PROPERTY_OPTIONS = new IWidget.PropertyName("options");
	// HashMap<String i (as a String), String sValue>
	public static final IWidget.IPropertyName PROPERTY_ORDERED_OPTIONS = new IWidget.PropertyName("orderedOptions");
	//----------------------------------------------------------------------------------
	private String m_sId = "dropdownwidget_" + this.hashCode();
	//----------------------------------------------------------------------------------
	public String getDomId() { return m_sId; }
	//----------------------------------------------------------------------------------
	public static String[] getOrderedOptionValues(	HashMap hmOptions, 
													HashMap hmOrderedOptions, 
													final AustinContext ctx)
	{
		String[] asOptionValues;
		// An explicit order map wins: its size fixes the array length and its keys "0" to "n-1"
		// give each position, so keys "0" and "2" in a map of size 2 give [value0, null].
		if (hmOrderedOptions != null)
		{
			int nNbOptions = hmOrderedOptions.size();
			asOptionValues = new String[nNbOptions];
			for (int i = 0; i < nNbOptions; ++i) 
			{ 
				asOptionValues[i] = (String)hmOrderedOptions.get(i + ""); 
			}
		}
		else
		{
			// With no order map, the keys of hmOptions are sorted instead, so hmOptions must not
			// be null on this path.
			asOptionValues = (String[])hmOptions.keySet().toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
			Arrays.sort(asOptionValues, new Comparator() 
			{
				public int compare(Object o1, Object o2) 
				{
					// Both strings are uppercased before the locale collator compares them, so
					// ordering ignores case: "apple" and "Banana" compare as "APPLE" and "BANANA",
					// putting apple first.
					return ctx.getLocaleContext().getCollator().compare(((String)o1).toUpperCase(), 
																		((String)o2).toUpperCase());
				}
			});
		}
		return asOptionValues;
	}
	//----------------------------------------------------------------------------------
	public static String[] getOrderedOptionNames(	String[] asOptionValues, 
													HashMap hmOptions)
	{
		// Names follow the given value order, and a value with no entry in hmOptions gets a null
		// name.
		String[] asOptionNames = new String[asOptionValues.length];
		for (int i = 0; i < asOptionValues.length; ++i) 
		{
			asOptionNames[i] = (String)hmOptions.get(asOptionValues[i]);
		}
		return asOptionNames;
	}
	//----------------------------------------------------------------------------------
	protected void _init() throws Exception 
	{
		// An empty options map renders a select with no options; a null ordered map means the keys
		// are sorted.
		setProperty(PROPERTY_OPTIONS, new HashMap());
		setProperty(PROPERTY_EXTRA, "");
		setProperty(PROPERTY_ENABLED, Boolean.TRUE);
		setProperty(PROPERTY_ORDERED_OPTIONS, null);
		// An empty selected value makes _render select the first option.
		setProperty(PROPERTY_SELECTED_VALUE, "");
		setProperty(PROPERTY_ACCESSKEY, null);
		setProperty(PROPERTY_VISIBLE, true);
	}
	//----------------------------------------------------------------------------------
	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception 
	{
		// Every property invalidates, whatever its name, so any change forces a re-render.
		this.invalidate();
	}
	//----------------------------------------------------------------------------------
	protected void _render(Writer out) throws Exception 
	{
		//----------------------------------
		// Early return if invisible
		if(!this.getPropertyAsBoolean(PROPERTY_VISIBLE)) return;
		
		String sSelectedValue = this.getPropertyAsString(PROPERTY_SELECTED_VALUE);
		HashMap hmOptions = (HashMap)this.getProperty(PROPERTY_OPTIONS);
		HashMap hmOrderedOptions = (HashMap)this.getProperty(PROPERTY_ORDERED_OPTIONS);
		boolean enabled = getPropertyAsBoolean(PROPERTY_ENABLED);
		
		//----------------------------------
		// Get the options and optionNames
		String[] asOptionValues = getOrderedOptionValues(hmOptions, hmOrderedOptions, m_ctx);
		// Values and names are parallel arrays: index i of one matches index i of the other.
		String[] asOptionNames = getOrderedOptionNames(asOptionValues, hmOptions);
		
		// If there are no selected values, default to the first option
		if(sSelectedValue.equals("") && asOptionValues.length > 0)
		{
			// For options {"b":"B","a":"A"} with no order map, the sorted values are ["a","b"], so
			// an empty selection becomes "a".
			sSelectedValue = asOptionValues[0];
		}
		
		//----------------------------------
		// Generate the options
		
		out.write("<select class=\"form\" id=\"" + m_sId + "\"");
		out.write(" onchange='" + this.getPropertyAsJSSafeString(PROPERTY_ONCHANGE) + "' ");
		out.write(this.getPropertyAsString(PROPERTY_EXTRA));
		// The name attribute carries the absolute path of the selected-value property.
		out.write(" name='" + this.computeAbsolutePath(PROPERTY_SELECTED_VALUE) + "' ");
		// The disabled attribute is written only when enabled is false.
		out.write(enabled?"":"disabled");
		out.write(">\n");

		for(int i = 0 ; i < asOptionValues.length; i++) 
		{
			// Selection uses exact string equality against the value, not the display name.
			boolean selected = asOptionValues[i].equals(sSelectedValue);
			out.write("<option value='" 
						+ StringUtils.escapeForHTML(asOptionValues[i]) 
						+ "' "
						+ (selected ? " selected " : "")
						+ ">");
			out.write(StringUtils.escapeForHTML(asOptionNames[i]));
			out.write("</option>");
		}

		out.write("</select>");

		//----------------------------------
		// Optional support for accesskeys
		String js = "";

		// The access-key script is built only for a non-null access key, and _init leaves it null
		// by default.
		if (this.getProperty(PROPERTY_ACCESSKEY) != null)
		{
			// The script first stores a safeFocus function on the select element, then registers
			// the key to call that function by name on this element id.
			js += "setEltValue('" 
					+ m_sId 
					+ "', 'safeFocus', getSafeFunction('safeFocus'));";

			js += "registerShortcut(\"" 
					+ this.getProperty(PROPERTY_ACCESSKEY) 
					+ "\", \"" 
					+ m_sId 
					+ "\", \"safeFocus\");";
		}
		
		// The script block is written only when js is non-empty, which here happens only when an
		// access key is set.
		if(!"".equals(js))
		{
			out.write("<span refresh='true'><script>\n");
			out.write(js);
			out.write("</script></span>\n");
		}
		
	} // _render
	
} // DropDownWidget
//======================================================================================
