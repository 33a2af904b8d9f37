package common.web.webobjects.controls;

/**
 * A control whose state is read through string-named properties (see Ctrl).
 */
public interface ICtrl
{
    public Object getProperty(String prop);
}
