package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;

/**
 * Text Button, rendered as an HTML input of type button.
 *
 */

public class TextButtonWidget extends AbstractButtonWidget
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static Logger logger = Logger.getLogger(TextButtonWidget.class.getName());

    /** Property name: Tool tip on button */
    public static final IWidget.IPropertyName PROPERTY_TOOLTIP = new IWidget.PropertyName("tooltip");
    
    /** Property name: Label on button */
    public static final IWidget.IPropertyName PROPERTY_LABEL = new IWidget.PropertyName("label");

    /** Property name: Extra JS to add to onclick event before it submits the form. */
    public static final IWidget.IPropertyName PROPERTY_ONCLICK_JS_BEFORE_POST = new IWidget.PropertyName("onclick_js_before_post");

    /**
     * Default constructor.
     */
    public TextButtonWidget()
    {
        super();
    }
    
    /**
     * Initialisation of valid properties and default values.
     * 
     * @throws Exception
     *             basically a catch all for any exceptions (super, db, io, ...)
     */
    protected void _init() throws Exception
    {
        super._init();
        setProperty(PROPERTY_LABEL, "");
        setProperty(PROPERTY_TOOLTIP, "");
    }

    /**
     * Renders the underlying widget.
     * 
     * @param out
     *            Where to write to.
     * @throws Exception
     *             basically a catch all for any exceptions (super, db, io, ...)
     */
    protected void _render(Writer out) throws Exception
    {
        // The parent's rendering runs first, and an invisible button writes nothing more after it.
        super._render(out);
        
        if (getPropertyAsBoolean(IActionWidget.PROPERTY_VISIBLE) == false)
        {
            return;
        }
        
        // The result is discarded. Only the side effects of reading the property, if any, happen
        // here.
        getPropertyAsInt(IActionWidget.PROPERTY_CLICKED);
        boolean bEnabled = getPropertyAsBoolean(IActionWidget.PROPERTY_ENABLED);
        String sTooltip = getPropertyAsString(PROPERTY_TOOLTIP); 
        // A non-empty tooltip wraps the button in an element that carries the title, and the same
        // check later closes that element.
        if (sTooltip.equals("") == false)
        {
            out.write("<map title=\"" + StringUtils.escapeForHTML(sTooltip) + "\">");
        }
        out.write("<input type=button id=\"" + getButtonId() + "\"");
        out.write(bEnabled ? "" : " disabled ");
        out.write(" value=\"" + StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_LABEL)) + "\" ");
        // The click does nothing while the form is blocked. Otherwise the caller's script runs
        // first, then the button disables itself to stop a second click, and then the parent
        // builds the rest of the onclick handler.
        out.write(" onclick='"
                     + "if (!isFormBlocked()) { " + 
                         getOnclick(getPropertyAsJSSafeString(PROPERTY_ONCLICK_JS_BEFORE_POST) + "; this.disabled = true; ")
                     + "}"
                     + "' ");
        out.write(">");
        if (sTooltip.equals("") == false)
        {
            out.write("</map>");
        }
    }   // _render

}   // TextButtonWidget
