package common.web.webobjects.validators;

/**
 * A client-side check of one control. render writes a JS expression that yields "" when the value
 * is valid and the error message otherwise.
 */
public interface IInputValidator
{
    public void render(StringBuffer buf);
}
