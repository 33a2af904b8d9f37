package common.web.webobjects.controls;

import common.context.AustinContext;

import org.apache.regexp.RE;

public class ServerPatternValidator extends AbstractServerValidator
{
    public static final String copyright = "Licensed Material - Property of Acme " +
        ", " + "5724-I68. (C) Copyright Acme Corp." +
        " " + "2000, 2004 - All Rights Reserved. US Government Users Restricted" +
        " " + "Rights - Use, duplication or disclosure restricted by GSA ADP" +
        " " + "Schedule Contract with Acme Corp."; 

    private String _regExpStr;
    public static final String PROPERTY_VALIDATION_EXPRESSION = "validationExpression";

    public ServerPatternValidator(AustinContext ctx) {
        super(ctx);
    }

    /** Defines the bevavior of the Pattern validator
    *  It validates whether the whole given input value
    *  matches the given Regular expression
    */
    public boolean validate(Object value)
    {
        // Concatenation turns a null value into the text "null", which is what gets matched.
        String propValue = "" + value + "";
        try
        {
            // Anchored at both ends so the whole input must match, not just a substring. A null
            // expression becomes the literal text "null".
            RE re = new RE("^("+_regExpStr+")$");
            setValid(re.match("" + propValue + ""));
        }
        catch (Exception e)
        {
            // A malformed expression or any matcher error counts as a failed validation rather
            // than propagating.
            setValid(false);
        }
        return isValid();
    }

    /** Validates the value of the desired property of the source control;
    *  a missing value is invalid
    */
    public boolean validate()
    {
        Ctrl ctrlToValidate = getCtrlToValidate();
        String propToValidate = getPropertyToValidate();

        if (ctrlToValidate != null)
        {
            Object propValue = ctrlToValidate.getProperty(propToValidate);

            // A control that returns null for the property fails validation.
            if (propValue != null)
            {
                return validate(propValue);
            }
            setValid(false);
        }
        // Without a control to validate, the previous validity is returned unchanged.
        return isValid();
    }

    /** Accepts a Regular Expression  used for matching.
     *
     *  A Regular Expression must be compliant with
     *  the jakarta-regexp api.
     */
    public void setProperty(String prop, Object val)
    {
        // The parent receives every property first; the expression is only captured here in
        // addition.
        super.setProperty(prop, val);
        if (prop != null && prop.equals(PROPERTY_VALIDATION_EXPRESSION))
        {
            _regExpStr = val != null ? val.toString() : null;
        }
    }

    public Object getProperty(String property)
    {
        if (property != null)
        {
            Object val = super.getProperty(property);
            // A value from the parent takes precedence over the locally held expression.
            if (val != null) return val;

            if (property.equals(PROPERTY_VALIDATION_EXPRESSION))
                return _regExpStr;
        }
        return null;
    }
}
