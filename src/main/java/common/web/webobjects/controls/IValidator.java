package common.web.webobjects.controls;

/**
 * A server-side check of a property of a control; validate runs it and isValid tells its outcome.
 */
public interface IValidator
{
    public boolean validate();

    public boolean isValid();
}
