/*
 * A checkbox control whose checked state is read from posted values and written back as HTML. With
 * no uniqueId it renders a plain checkbox carrying checked and disabled attributes. With a
 * uniqueId it renders an input named <id>/value plus a hidden <id>/checked field whose state is
 * set by script, so the checked flag posts even when the box is unticked. The property calls
 * expose checked and enabled as "true"/"false" strings, plus script snippets that drive those same
 * two fields.
 */
package common.web.webobjects.controls;

import common.context.AustinContext;
import common.util.StringUtils;
import common.web.webobjects.Form;
import common.web.webobjects.WebWidgetRenderer;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class CheckboxInputCtrl extends InputCtrl
{
    public static final String copyright = "Licensed Material - Property of Acme Widgets , 5724-I68. (C) Copyright Acme Widgets 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/controls/CheckboxInputCtrl.java#1 $";
	private static final String cvsTagName = "$Name:  $";


	private boolean _checked; 

	private boolean _isDisabled = false;

	public CheckboxInputCtrl(AustinContext ctx, String name, String value, boolean checked)
	{
		super(ctx, name);

		// The combined array is assigned to the static field shared by every instance.
		POSTBACK_PROPERTIES = initPostBackProperties(POSTBACK_PROPERTIES, super.getPostBackProps());

		_checked = checked;
		_value = value;
	}

    public void init(HttpServletRequest request)
    {
		// Only ever sets _checked to true; an absent or different parameter leaves the earlier
		// state in place.
		String value = request.getParameter(getName());
		if (value != null && value.equals(_value))
		{
			_checked = true;
		}
    }

	public void init(String[] values)
	{
		// Unlike the request form, this starts from unchecked: with _value "b", values {"a","b"}
		// check the box, while {"a"} or null clear it.
		_checked = false;
		if (values != null)
		{
			for (int i = 0; i < values.length; i++)
			{
				String value = values[i];
				if (value != null && value.equals(_value))
				{
					_checked = true;
					break;
				}
			}
		}
	}

	// Returns a hidden field carrying the value; written only when checked.
    public String getHidden()
	{
		String value =
			_checked 
			? "<input type=\"hidden\" name=\"" + getName() + 
			"\" value=\"" + (getValue() == null ? "\"\"" : WebWidgetRenderer.toHTMLAttributeValue(getValue())) + "\" " +
			(_isDisabled ? "disabled" : "") + ">"
			: "";
		return value;
	}

	/** 
	 * Get whether the checkbox is checked.
	 */
	public boolean isChecked()
	{
		return _checked;
	}

	/**
	 * Set whether the checkbox is checked.
	 */
	public void setChecked(boolean checked)
	{
		this._checked = checked;
	}

    public String getJSName() {
	    return "checkbox_input_ctrl";
    }
	
	public void setDisabled(boolean disable)
	{
		_isDisabled = disable;
	}

	public boolean isDisabled()
	{
		return _isDisabled;
	}

	public String getJSHandle() {
		// getForm must return the enclosing form. When several checkboxes share this name the form
		// holds a CtrlGroup, and the handle passes this box's position within the group.
		Form form = getForm();
		InputCtrl ctrl = form.getCtrl(getName());
		if (ctrl instanceof CtrlGroup) {
			return "getObject(document." + form.getName() + "." + getName() + ", 2,"
							+ ((CtrlGroup)ctrl).indexOf(this) + ")";
		} else {
			return "document." + form.getName() + "." + getName();
		}
	}

	public boolean isEmpty() {
		return true;
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		String name = getName();
		String uniqueId = getUniqueId();

		if (uniqueId != null) {
			// With uniqueId "c1" the box is named "c1/value" and the hidden field below is named
			// "c1/checked".
			name = uniqueId + "/value";
		}

		buf.append("<span id='"+name+"_cbspan'><input type=checkbox name=\"" + name +
			"\" value=\"" + WebWidgetRenderer.toHTMLAttributeValue(String.valueOf(getValue())) + "\" " +
			(uniqueId == null ? (isChecked() ? "checked" : "") : "") + " " +
			(uniqueId == null ? (isDisabled() ? "disabled" : "") : "")); 
		buf.append(getHelpTextJS());  
    WebWidgetRenderer.renderJSEventHandlers(buf, getMappedHandlers());

		if (uniqueId != null) {
			// Copies the box state into the hidden field on every click, because browsers post no
			// value for an unticked box.
			buf.append(" onClick=\"this.form['" + uniqueId + "/checked'].value=this.checked;\">");
		} else {
			buf.append(">");
		}

		////////////////////////////////////////////////////
		// Ensure a value is posted back even if unchecked
		////////////////////////////////////////////////////

		buf.append("</span>");
		if (uniqueId != null) {	 
			buf.append("<span id='"+uniqueId+"_cbspan2'><input type=hidden name='" + uniqueId +
				"/checked'></span>");
		}

		if (uniqueId != null) {
			buf.append("<script>\n");
			// Sets the initial state of both fields; the hidden field gets the string 'true' or
			// 'false'.
			buf.append("setEltValue('"+name+"', 'checked', "+ (isChecked() ? "true" : "false")+");\n");
			buf.append("setEltValue('"+uniqueId + "/checked', 'value', '"
				+(isChecked() ? "true" : "false") + "');\n");
			buf.append("setEltValue('"+name+"', 'disabled', "+
				(isDisabled() ? "true" : "false")+");\n");
			buf.append(getFocusJs(name));
			buf.append("</script>\n");
		}
		return buf.toString();
	}

	private static final String[] PROPERTY_STRINGS = 
	new String[] 
	{
		"checked",
		"enabled",
		"value",
		"jsClearStmt",
		"jsCheckFunction"
	};
	private static String[] POSTBACK_PROPERTIES =
	new String[]
	{
		"checked"
	};
	private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);

	public void setProperty(String prop, Object val) {
		// The value is turned into text first, so null arrives as "null". Unknown names go to
		// InputCtrl, and a null name is ignored.
		String value = val + "";
		if (prop != null) {
			if (prop.equals("checked")) {
				setChecked(StringUtils.checkBoolean(value, false));
			} else if (prop.equals("enabled")) {
				// "enabled" is stored inverted, as the disabled flag.
				setDisabled(!StringUtils.checkBoolean(value, true));
			} else if (prop.equals("value")) {
				setChecked(StringUtils.checkBoolean(value, false));
			} else {
				super.setProperty(prop, val);
			}
		}
	}

	public Object getProperty(String prop) {
		if (prop != null) {
			if (prop.equals("checked")) {
				return isChecked() + "";
			} else if (prop.equals("enabled")) {
				return !isDisabled() + "";
			} else {
				if (prop.equals("value")) {
					return isChecked() + "";
				} else if (prop.equals("jsClearStmt")) {
					// Resets both fields written by toString for this uniqueId, skipping any that
					// are not on the page.
					return "var obj = document.all['" + getUniqueId() + "/checked'];"
					+ "if(obj != null){obj.value = 'false';}"
					+ " obj = document.all['" + getUniqueId() + "/value'];"
					+ "if(obj != null){obj.checked = false;}";
				} else if (prop.equals("jsCheckFunction")) {
					// Returns script source for a one-argument function that sets both fields to
					// the given boolean.
					return "function(check){"
						+ "var obj = document.all['" + getUniqueId() + "/checked'];"
						+"if(obj != null){obj.value = ''+check;}"
						+ " obj = document.all['" + getUniqueId() + "/value'];"
						+"if(obj != null){obj.checked = check;}}";
				} else {
					return super.getProperty(prop);
				}
			}
		}
		return null;
	}

	public boolean hasProperty(String prop) {
		// A name counts as supported if it is listed in PROPERTY_STRINGS or known to InputCtrl.
		return PROPERTY_SET.contains(prop) || super.hasProperty(prop);
	}

  public String[] getPostBackProps() {
	  return POSTBACK_PROPERTIES;
  }
}
