package common.web.webobjects;

/**
 * A validator over several controls of a form. render writes a JS expression that yields "" when
 * the form is valid and the error message otherwise (see Form.getJSValidationCode).
 */
public interface IFormValidator
{
    public void render(StringBuffer buf);
}
