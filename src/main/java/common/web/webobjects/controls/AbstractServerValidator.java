/*
 * Base for validators that are also controls. Subclasses decide validity and report it through
 * setValid. The error message, the control being checked and the property name on it are kept as
 * fields, reachable through typed accessors or through the generic property calls that configure
 * controls by name.
 */
package common.web.webobjects.controls;

import common.context.AustinContext;

public abstract class AbstractServerValidator
	extends Ctrl
	implements IValidator
{
    public static final  String copyright = "Licensed Material - Property of Acme Widgets , 5724-I68. (C) Copyright Acme Widgets 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.";

	/**
	 * Starts valid, so toString prints nothing until a subclass marks a failure.
	 */
	private boolean _isValid = true;
	private String _errorMessage = "";
	private Ctrl _ctrlToValidate;
	private String _propToValidate;

	public static final String PROPERTY_ERROR_MESSAGE = "errorMessage";
	public static final String PROPERTY_CONTROL_TO_VALIDATE = "controlToValidate";
	public static final String PROPERTY_PROPERTY_TO_VALIDATE = "propertyToValidate";
	private AustinContext _ctx;

	public AbstractServerValidator(AustinContext ctx)
	{
		_ctx = ctx;
	}

	public boolean isValid()
	{
		return _isValid;
	}

	protected void setValid(boolean valid)
	{
		_isValid = valid;
	}

	public String getErrorMessage()
	{
		return  _errorMessage;
	}

	public void setErrorMessage(String errorMessage)
	{
		_errorMessage = errorMessage;
	}

	public Ctrl getCtrlToValidate()
	{
		return _ctrlToValidate;
	}

	public void setCtrlToValidate(Ctrl ctrl)
	{
		_ctrlToValidate = ctrl;
	}

	public String getPropertyToValidate()
	{
		return _propToValidate;
	}

	public void setPropertyToValidate(String prop)
	{
		_propToValidate = prop;
	}

	public void setProperty(String prop, Object val)
	{
		// Ctrl handles uniqueId, style and inMain first, so those names still work on validators.
		super.setProperty(prop, val);
		if (prop != null)
		{
			if (prop.equals(PROPERTY_ERROR_MESSAGE))
			{
				// Any value is stored as its string form, so 5 becomes "5", while null stays null.
				_errorMessage = val != null ? (val + "") : null;
			}
			else if (prop.equals(PROPERTY_CONTROL_TO_VALIDATE))
			{
				// The value must be a Ctrl or null, otherwise a ClassCastException is thrown.
				_ctrlToValidate = (Ctrl)val;
			}
			else if (prop.equals(PROPERTY_PROPERTY_TO_VALIDATE))
			{
				_propToValidate = val != null ? (val + "") : null;
			}
		}
	}

	public Object getProperty(String prop)
	{
		if (prop != null)
		{
			if (prop.equals(PROPERTY_ERROR_MESSAGE))
			{
				return _errorMessage;
			}
			else if (prop.equals(PROPERTY_CONTROL_TO_VALIDATE))
			{
				return _ctrlToValidate;
			}
			else if (prop.equals(PROPERTY_PROPERTY_TO_VALIDATE))
			{
				return _propToValidate;
			}
		}
		return null;
	}

	public String toString()
	{
		// Shows the error message in place of the validator when invalid, and the empty string
		// otherwise.
		if (!isValid())
		{
			return _errorMessage;
		}
		return "";
	}
}
