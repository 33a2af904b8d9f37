package common.web.webobjects;

/**
 * Code that a control runs when its posted value changes (see TextInputCtrl.onChange).
 */
public interface ActionHandler
{
    public void run();
}
