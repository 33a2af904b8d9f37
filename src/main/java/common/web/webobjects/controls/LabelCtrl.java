/*
 * Renders a read-only text input that shows a fixed value and takes its width from an entry merged
 * into the inherited style; getHidden adds no markup of its own.
 */
package common.web.webobjects.controls;

import common.context.AustinContext;
import common.web.webobjects.WebWidgetRenderer;

import java.util.HashMap;
import java.util.Map;

/**
 * A read-only text field whose value is set by script (through its JS handle's value).
 */
public class LabelCtrl extends InputCtrl
{
    public LabelCtrl(AustinContext ctx, String name, String value)
    {
        super(ctx, name);
        // The value is kept as given; a null value is written as an empty value attribute by
        // toString.
        _value = value;
    }

    /**
     * Width of the field, e.g. "100%".
     */
    public void setSpan(String span)
    {
        // The width travels as a one-entry style map handed to addToStyle, which styleToString
        // later writes into the tag.
        Map map = new HashMap();
        map.put("width", span);
        addToStyle(map);
    }

    public void init(String[] values)
    {
        defaultInit(values);
    }

    public String getJSName()
    {
        return "label_ctrl";
    }

    public String getHidden()
    {
        return "";
    }

    public String toString()
    {
        // Only the value is escaped for the attribute; the style string follows it inside the same
        // tag.
        return "<input type=text class=\"form\" readonly name=\"" + getName() + "\" value=\""
            + (getValue() == null ? "" : WebWidgetRenderer.toHTMLAttributeValue(getValue())) + "\""
            + styleToString() + ">";
    }
}
