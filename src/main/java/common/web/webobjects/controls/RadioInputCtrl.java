/*
 * A single HTML radio button whose checked and disabled flags shape its rendered markup. init
 * rebuilds the checked flag from the request values submitted under this control's name. After
 * that, toString renders the visible input, getHidden emits a hidden input only for a checked
 * button, and getJSHandle builds a script reference whose form depends on what the enclosing form
 * has registered under this name. setChecked and setDisabled adjust the flags between those calls,
 * but a later init overwrites any checked state set by hand.
 */
package common.web.webobjects.controls;

import common.context.AustinContext;
import common.web.webobjects.Form;

/**
 * A RadioInputCtrl represents a html radio button
 * 
 * @see common.web.webobjects.controls.CtrlGroup
 */
public class RadioInputCtrl extends InputCtrl {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/controls/RadioInputCtrl.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    // instance data
    private boolean _checked;
    /**
     * Only toString reads this flag, adding the disabled attribute; neither constructor sets it,
     * so it starts false until setDisabled is called.
     */
    private boolean _disabled;

    /**
     * Constructs a RadioInputCtrl object.
     * 
     * @param ctx a context
     * @param name column name.
     * @param value radio input value.
     * @param checked radio input checked mark.
     */
    public RadioInputCtrl(
        AustinContext ctx,
        String name,
        String value,
        boolean checked) {
        super(ctx, name);
        _checked = checked;
        // _value is inherited from InputCtrl, and init compares submitted strings against this
        // field directly.
        _value = value;
    }
    
    /**
     * Constructs a RadioInputCtrl object.
     * 
     * @param value radio input value.
     * @param checked radio input checked mark.
     */
    public RadioInputCtrl(
        String value,
        boolean checked) {
        // With no explicit super call, Java runs InputCtrl's no-argument constructor here, so this
        // constructor passes no context or name to the base class.
        _checked = checked;
        _value = value;
    }

    /**
     * The flag is cleared before matching, so a request that omits this name (values null) leaves
     * the button unchecked rather than at its constructor default. Example: a button built checked
     * with value "A" ends unchecked after init({"B"}) and checked after init({"B", "A"}).
     */
    public void init(String[] values) {
        _checked = false;
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                String value = values[i];
                // The null check skips missing entries, and calling equals on the submitted string
                // means a null _value never matches anything.
                if (value != null && value.equals(_value)) {
                    _checked = true;
                    break;
                }
            }
        }
    }

    /**
     * An unchecked button returns an empty string, so when several buttons share a name only the
     * checked one carries its value into the hidden fields.
     */
    public String getHidden() {
        if (_checked) {
            return "<input type=\""
                + "hidden\""
                + " name=\""
                + getName()
                + "\""
                + " value=\""
                + (getValue() == null ? "\"\"" : getValue())
                + "\">";
        } else {
            return "";
        }
    }

    public boolean isChecked() {
        return _checked;
    }

    public void setChecked(boolean checked) {
        // Sets the flag directly, but the next init call recomputes it from the request values.
        this._checked = checked;
    }

    public void setDisabled(boolean disabled) {
        this._disabled = disabled;
    }

    public boolean isDisabled() {
        return _disabled;
    }

    public String getJSName() {
        return "radio_input_ctrl";
    }

    // return a handle to the control
    public String getJSHandle() {
        Form form = getForm();
        InputCtrl ctrl = form.getCtrl(getName());
        // A form that maps this name to a CtrlGroup holds several buttons under one name, so the
        // handle selects this one by its position from indexOf. Otherwise the button is addressed
        // directly as document.formName.ctrlName.
        if (ctrl instanceof CtrlGroup) {
            // getObject(document.ctrlName, 2, i)
            return "getObject(document."
                + form.getName()
                + "."
                + getName()
                + ", 2,"
                + ((CtrlGroup) ctrl).indexOf(this)
                + ")";
        } else {
            // document.formName.ctrlName
            return "document." + form.getName() + "." + getName();
        }
    }

    // a radio button is always reported as empty
    public boolean isEmpty() {
        return true;
    }

    public String toString() {
        // Attributes come in a fixed order: the help-text script, then checked, then a
        // space-prefixed disabled. The name is written unquoted while the value is quoted.
        return "<input type=radio name="
            + getName()
            + " value=\""
            + getValue()
            + "\" "
            + getHelpTextJS()
            + (isChecked() ? "checked" : "")
            + ""
            + (isDisabled() ? " disabled" : "")
            + ">";
    }

}
