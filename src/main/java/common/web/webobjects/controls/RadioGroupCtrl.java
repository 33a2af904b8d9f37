package common.web.webobjects.controls;

import common.context.AustinContext;

/**
 * A RadioGroupCtrl represents a html group of radio buttons
 * 
 * 
 * @see common.web.webobjects.controls.CtrlGroup
 */
public class RadioGroupCtrl extends InputCtrl {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/controls/RadioGroupCtrl.java#1 $";

    private static final String cvsTagName = "$Name$";

    // buttons
    private RadioButton[] _buttons = _RADIO_BUTTON_EMPTY_ARRAY;

    /**
     * Constructs a new <tt>RadioGroupCtrl</tt> with a set of labels.
     * 
     * @param ctx
     *            current context
     * @param name
     *            column name
     * @param labels
     *            labels and values for radio buttons
     * @param bBreak
     *            layout flag, not used by the constructor
     */
    public RadioGroupCtrl(
        AustinContext ctx,
        String name,
        String[] labels,
        boolean bBreak) {
        // The labels double as the values, so each button submits its own label text.
        this(ctx, name, labels, labels, bBreak);
    }

    /**
     * Constructs a new <tt>RadioGroupCtrl</tt> for values and labels.
     * 
     * @param ctx
     *            current context
     * @param name
     *            column name
     * @param labels
     *            a list of radio button labels
     * @param values
     *            a list of corresponding radio button values
     * @param bBreak
     *            layout flag, not used by the constructor
     */
    public RadioGroupCtrl(
        AustinContext ctx,
        String name,
        String[] labels,
        String[] values,
        boolean bBreak) {
        super(ctx, name);

        // Null arrays or arrays of different lengths throw an IllegalArgumentException with no
        // message. Two empty arrays are accepted and give a group with no buttons.
        if (labels != null && values != null) {
            if (labels.length != values.length) {
                throw new IllegalArgumentException();
            }
        } else {
            throw new IllegalArgumentException();
        }

        _buttons = new RadioButton[labels.length];
        for (int i = 0; i < labels.length; i++) {
            // the first radio button in the group is checked by default
            _buttons[i] = new RadioButton(labels[i], values[i], (i == 0));
        }
    }

    // buttons are separated by a line break when bBreak is false, by spaces otherwise
    public String toString(boolean bBreak) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < _buttons.length; i++) {
            buf.append(
                _buttons[i].toString()
                    + (bBreak == false ? "<br>" : "&nbsp;&nbsp;&nbsp;"));
        }

        return buf.toString();
    }

    /**
     * Only values[0] is compared. If it matches no button, the current checks stay as they are, so
     * the default check on the first button survives. A button built with a null value throws a
     * NullPointerException here.
     */
    public void init(String[] values) {

        if (values != null && values.length > 0) {
            int nIndex = 0; // only the first submitted value is used
            for (int i = 0; i < _buttons.length; i++) {
                if (_buttons[i]._value.equals(values[nIndex])) {
                    // All buttons are cleared before one is set, so at most one button is ever
                    // checked.
                    for (int j = 0; j < _buttons.length; j++) {
                        _buttons[j]._checked = false;
                    }
                    _buttons[i]._checked = true;
                    break;
                }
            }
        }
    }

    public String getHidden() {
        if (_buttons.length > 0) {
            // getCheckedIndex falls back to 0, so the first button's value is written when none is
            // checked.
            String value = _buttons[getCheckedIndex()]._value;
            return "<input type=\"hidden\" name=\""
                + getName()
                + "\" value=\""
                + (value == null ? "\"\"" : value)
                + "\">";
        } else {
            // An empty group writes no hidden field at all.
            return "";
        }
    }

    // return a handle to the control
    public String getJSHandle() {
        // get_selected_radio(document.CtrlGroup.RadioGroupCtrl);
        return "get_selected_radio(" + super.getJSHandle() + ")";
    }

    public String getJSName() {
        return "radio_group_control";
    }

    // private helper
    private int getCheckedIndex() {
        for (int i = 0; i < _buttons.length; i++) {
            if (_buttons[i]._checked == true) {
                return i;
            }
        }
        return 0;
    }

    /**
     * This is static, so it is set before any instance field initializer reads it, even though it
     * is declared below _buttons.
     */
    private static final RadioButton[] _RADIO_BUTTON_EMPTY_ARRAY =
        new RadioButton[0];

    /**
     * An inner (non-static) class, so toString can use the enclosing control's getName(). Every
     * button gets the group's name, which makes the browser treat them as one radio group.
     */
    private class RadioButton {
        String _label;
        String _value;
        boolean _checked;

        RadioButton(String label, String value, boolean checked) {
            _label = label;
            _value = value;
            _checked = checked;
        }

        public String toString() {
            return "<input type=radio name="
                + getName()
                + " value=\""
                + _value
                + "\" "
                + (_checked ? "checked" : "")
                + ">"
                + "&nbsp;"
                + _label;
        }
    }

}
