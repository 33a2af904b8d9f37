package common.web.webobjects.controls;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.util.StringUtils;
import common.web.webactions.Exp;
import common.web.webobjects.Form;
import common.web.webobjects.JSEventHandler;
import common.web.webobjects.WebWidgetRenderer;
import common.web.webobjects.validators.AggregateCtrlValidator;
import common.web.webobjects.validators.IInputValidator;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base for the controls of a form. It holds the control's name and value, its form, its
 * client-side validators and JS event handlers, and the help text and focus properties.
 */
public abstract class InputCtrl extends Ctrl
{
    protected static final String _copyright = Ctrl.copyright;

    protected AustinContext _ctx;
    protected String _value;
    protected Form _form;

    private String _name;
    private AggregateCtrlValidator _validator;
    /**
     * Keys are event codes as strings; values are Lists of JSEventHandler in the order they were
     * added.
     */
    private Map _mappedHandlers = new HashMap();
    private String _helpText;
    private boolean _focus = false;

    private static final String[] PROPERTY_STRINGS =
    {
        "helptext",
        "focus",
        "onchange",
        "ondblclick",
        "onfocus",
        "onkeypress",
        "onpaste",
        "onkeyup"
    };
    /**
     * hasProperty answers true for these names as well as for the superclass's.
     */
    private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);

    protected InputCtrl()
    {
    }

    protected InputCtrl(AustinContext ctx, String name)
    {
        _ctx = ctx;
        _name = name;
    }

    /**
     * Sets the control from the posted values of its name.
     */
    public abstract void init(String[] values);

    /**
     * Name of the control kind in the client-side scripts, e.g. "text_input_ctrl"; control
     * specific validators call "<validator>_<JS name>".
     */
    public abstract String getJSName();

    /**
     * Sets the control from the posted values of one of its parameter names (see
     * getParameterNames); a plain control has one parameter, its name.
     */
    public void init(String param, String[] values)
    {
        // The parameter name is ignored here, so every parameter's values reach init(values).
        init(values);
    }

    /**
     * The value is the first posted value, or "" when nothing was posted.
     */
    protected void defaultInit(String[] values)
    {
        // A missing or empty post gives "". When several values are posted under the name, all but
        // the first are dropped.
        if (values != null && values.length > 0)
            _value = values[0];
        else
            _value = "";
    }

    public String[] getParameterNames()
    {
        // A new one-element array on each call, holding the control's name.
        return new String[] { getName() };
    }

    public AustinContext getContext()
    {
        return _ctx;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getValue()
    {
        return _value;
    }

    public void setValue(String value)
    {
        _value = value;
    }

    public boolean isEmpty()
    {
        // Only null and "" count as empty; a value of spaces does not.
        return _value == null || _value.equals("");
    }

    public boolean isDisabled()
    {
        return false;
    }

    public Form getForm()
    {
        return _form;
    }

    public void setForm(Form form)
    {
        _form = form;
    }

    /**
     * A hidden field that carries the value when the control itself is not shown.
     */
    public String getHidden()
    {
        // A null value gives value="". The value is escaped as an attribute value; the name is
        // written as it stands.
        return "<input type=\"hidden\" name=\"" + getName() + "\" value=\""
            + (getValue() == null ? "" : WebWidgetRenderer.toHTMLAttributeValue(getValue())) + "\">";
    }

    /**
     * JS expression for the element of this control: looked up by name when a unique id is set,
     * else through its form.
     */
    public String getJSHandle()
    {
        // Without a form, "document.<form>" cannot be built, so the lookup by name is also the
        // fallback.
        if (getUniqueId() != null || getForm() == null)
        {
            return "getElement('" + getName() + "')";
        }
        // For example, a control named city in form f1 gives document.f1['city'].
        return "document." + getForm().getName() + "['" + getName() + "']";
    }

    public Exp getJSValueHandle()
    {
        // For example, getElement('city').value when a unique id is set.
        return new Exp(getJSHandle() + ".value");
    }

    /**
     * Adds a handler for one of the JSEventHandler event codes; several handlers of one event are
     * rendered in the order they were added.
     */
    public void addJSEventHandler(int eventType, JSEventHandler handler)
    {
        // An event code is stored under its decimal string, the key getMappedHandlers exposes.
        String key = Integer.toString(eventType);
        List handlers = (List) _mappedHandlers.get(key);
        if (handlers == null)
        {
            handlers = new ArrayList();
            _mappedHandlers.put(key, handlers);
        }
        handlers.add(handler);
    }

    /**
     * Handlers keyed by event code as a string, each a List of JSEventHandler (see
     * WebWidgetRenderer.renderJSEventHandlers).
     */
    public Map getMappedHandlers()
    {
        return _mappedHandlers;
    }

    public void addValidator(IInputValidator validator)
    {
        // Created on the first add, so a control that never had a validator returns null from
        // getCtrlValidator.
        if (_validator == null)
            _validator = new AggregateCtrlValidator();
        _validator.addValidator(validator);
    }

    /**
     * Removes all validators and returns those removed, or null if there were none.
     */
    public IInputValidator clearValidator()
    {
        // Hands back the aggregate itself. A later addValidator starts a new, empty aggregate.
        IInputValidator old = _validator;
        _validator = null;
        return old;
    }

    /**
     * All validators of this control as one, or null if it has none.
     */
    public IInputValidator getCtrlValidator()
    {
        return _validator;
    }

    public boolean getFocus()
    {
        return _focus;
    }

    /**
     * The help text is written as the helptext attribute of the element, where the page's help
     * popup reads it.
     */
    protected String getHelpTextJS()
    {
        if (_helpText == null || _helpText.length() == 0)
            return "";
        // The text is HTML-escaped because it sits in a quoted attribute. The surrounding spaces
        // keep it apart from neighbouring attributes.
        return " helptext=\"" + StringUtils.escapeForHTML(_helpText) + "\" ";
    }

    /**
     * Script that puts the focus on the element of the given name when the focus property is set.
     */
    protected String getFocusJs(String name)
    {
        if (!_focus)
            return "";
        // For example, setFocusOnElement('city'); followed by a newline.
        return "setFocusOnElement('" + name + "');\n";
    }

    /**
     * A button that opens the URL in the named field of the form, prefixed with base, in a popup
     * window.
     */
    protected static String getUrlPopUpFromForm(AustinContext ctx, String base, String formName, String name)
    {
        // &#x27; is an encoded single quote. The handle sits inside the single-quoted onClick
        // attribute, and the browser decodes it before the script runs.
        String handle = "document." + formName + "[&#x27;" + name + "&#x27;]";
        // A null base becomes "". The URL opened is base followed by the field's value at click
        // time.
        return UtilBean.getSubmitButtonJS(ctx,
            ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON), "",
            "onClick='var url_win = openTrigoPopupWin(\"" + (base == null ? "" : base) + "\" + " + handle
                + ".value); return false;'",
            true, null);
    }

    /**
     * Reads the script that belongs to the given control class, the resource
     * "/<package path>/<class name>.js" beside its class, or "" when there is none.
     */
    public static String loadJs(String className)
    {
        // For example, "a.b.C" reads "/a/b/C.js". The leading slash makes the path start at the
        // class path root rather than at InputCtrl's package.
        InputStream in = InputCtrl.class.getResourceAsStream("/" + className.replace('.', '/') + ".js");
        if (in == null)
            return "";
        StringBuffer buf = new StringBuffer();
        try
        {
            Reader reader = new InputStreamReader(in, "UTF-8");
            char[] chars = new char[4096];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = reader.read(chars)) > 0)
                buf.append(chars, 0, n);
            reader.close();
        }
        catch (IOException e)
        {
            // A read error is only printed; the text read before it is still returned.
            e.printStackTrace();
        }
        return buf.toString();
    }

    /**
     * "helptext" and "focus" are kept here; the "on..." properties add their value as a JS event
     * handler of that event.
     */
    public void setProperty(String prop, Object val)
    {
        // A null name is ignored rather than passed to the superclass.
        if (prop != null)
        {
            // Each "on..." set adds another handler, so setting onchange twice renders both
            // scripts. A null focus gives false; a null helptext clears the text.
            if (prop.equals("helptext"))
                _helpText = val == null ? null : val + "";
            else if (prop.equals("focus"))
                _focus = val != null && StringUtils.checkBoolean(val + "", false);
            else if (prop.equals("onchange"))
                addJSEventHandler(JSEventHandler.ONCHANGE, new JSEventHandler(val + ""));
            else if (prop.equals("ondblclick"))
                addJSEventHandler(JSEventHandler.ONDBLCLICK, new JSEventHandler(val + ""));
            else if (prop.equals("onfocus"))
                addJSEventHandler(JSEventHandler.ONFOCUS, new JSEventHandler(val + ""));
            else if (prop.equals("onkeypress"))
                addJSEventHandler(JSEventHandler.ONKEYPRESS, new JSEventHandler(val + ""));
            else if (prop.equals("onpaste"))
                addJSEventHandler(JSEventHandler.ONPASTE, new JSEventHandler(val + ""));
            else if (prop.equals("onkeyup"))
                addJSEventHandler(JSEventHandler.ONKEYUP, new JSEventHandler(val + ""));
            else
                super.setProperty(prop, val);
        }
    }

    public Object getProperty(String prop)
    {
        if (prop != null)
        {
            if (prop.equals("helptext"))
                return _helpText;
            // focus comes back as the string "true" or "false", not a Boolean.
            if (prop.equals("focus"))
                return _focus + "";
            // The "on..." names fall through to the superclass; their handlers are read through
            // getMappedHandlers.
            return super.getProperty(prop);
        }
        // A null name gives null.
        return null;
    }

    public boolean hasProperty(String prop)
    {
        return PROPERTY_SET.contains(prop) || super.hasProperty(prop);
    }
}
