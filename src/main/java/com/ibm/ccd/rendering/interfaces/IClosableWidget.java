package com.ibm.ccd.rendering.interfaces;

/**
 * A widget that is done at some point (a picker, a popup content...) and may leave script to run after the post.
 */
public interface IClosableWidget extends IWidget
{
    /**
     * Same "done" name as IActionWidget.PROPERTY_DONE, but a separate instance.
     */
    public static final IPropertyName PROPERTY_DONE = new PropertyName("done");
    public static final IPropertyName PROPERTY_JS_AFTER_POST = new PropertyName("js_after_post");
}
