package com.ibm.ccd.rendering.interfaces;

/**
 * A widget the user acts on (button, link, pager...): its click and the properties that go with it.
 */
public interface IActionWidget extends IWidget
{
    /**
     * Each widget interface creates its own PropertyName objects. The same names also appear in
     * other interfaces: "enabled" in ICellWidget, "visible" in the column and row widgets, "done"
     * in IClosableWidget. Those are separate instances with the same string.
     */
    public static final IPropertyName PROPERTY_CLICKED = new PropertyName("clicked");
    public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");
    public static final IPropertyName PROPERTY_VISIBLE = new PropertyName("visible");
    public static final IPropertyName PROPERTY_ACCESSKEY = new PropertyName("accesskey");
    public static final IPropertyName PROPERTY_ALERT = new PropertyName("alert");
    public static final IPropertyName PROPERTY_CONFIRM = new PropertyName("confirm");
    public static final IPropertyName PROPERTY_CONFIRMED = new PropertyName("confirmed");
    public static final IPropertyName PROPERTY_CONFIRM_WITH_OK = new PropertyName("confirmWithOk");
    public static final IPropertyName PROPERTY_ONE_TIME_JS = new PropertyName("oneTimeJS");
    public static final IPropertyName PROPERTY_SUBMIT_ALTERNATE = new PropertyName("submitAlternate");
    public static final IPropertyName PROPERTY_OPTIONS = new PropertyName("options");
    public static final IPropertyName PROPERTY_SELECTED_VALUE = new PropertyName("selectedValue");
    public static final IPropertyName PROPERTY_ORDERED_OPTIONS = new PropertyName("orderedOptions");
    /** Set to the clicked count once a click has been handled. */
    public static final IPropertyName PROPERTY_DONE = new PropertyName("done");
}
