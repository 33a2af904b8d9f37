package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;

import common.enum_.gen.TableRowsPerPageEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;

/**
 * Text box widget, rendered either as a text field or as a text area.
 * 
 */

public class TextBoxWidget extends AbstractWidget
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static Logger logger = Logger.getLogger(TextBoxWidget.class.getName());

    /** Property name: Enabled */
    public static final IWidget.IPropertyName PROPERTY_ENABLED = new IWidget.PropertyName("enabled");

    /** Property name: Access Key */
    public static final IWidget.IPropertyName PROPERTY_ACCESSKEY = new IWidget.PropertyName("accesskey");

    /** Property name: Size */
    public static final IWidget.IPropertyName PROPERTY_SIZE = new IWidget.PropertyName("size");

    /** Property name: Maximum length */
    public static final IWidget.IPropertyName PROPERTY_MAXLENGTH = new IWidget.PropertyName("maxlength");

    /** Property name: Extra stuff to be added to tag */
    public static final IWidget.IPropertyName PROPERTY_EXTRA = new IWidget.PropertyName("extra");

    /** Property name: OnFocus event JS code */
    public static final IWidget.IPropertyName PROPERTY_ONFOCUS = new IWidget.PropertyName("onfocus");

    /** Property name: OnChange event JS code */
    public static final IWidget.IPropertyName PROPERTY_ONCHANGE = new IWidget.PropertyName("onchange");

    /** Property name: OnKeyDown event JS code */
    public static final IWidget.IPropertyName PROPERTY_ONKEYDOWN = new IWidget.PropertyName("onkeydown");

    /** Property name: OnKeyPress event JS code */
    public static final IWidget.IPropertyName PROPERTY_ONKEYPRESS = new IWidget.PropertyName("onkeypress");

    /** Property name: OnKeyUp event JS code */
    public static final IWidget.IPropertyName PROPERTY_ONKEYUP = new IWidget.PropertyName("onkeyup");

    /** Property name: OnPaste event JS code */
    public static final IWidget.IPropertyName PROPERTY_ONPASTE = new IWidget.PropertyName("onpaste");

    /** Property name: value of this text box */
    public static final IWidget.IPropertyName PROPERTY_VALUE = new IWidget.PropertyName("value");

    /** Property name: Enter key will result in submitForm? (default: false) */
    public static final IWidget.IPropertyName PROPERTY_ONENTER_SUBMIT = new IWidget.PropertyName("onenter_submit");

    /** Property name: render the HTML form field ID (default: textboxwidget_[hashCode]) */
    public static final IWidget.IPropertyName PROPERTY_HTML_FIELD_ID = new IWidget.PropertyName("htmlFieldId");
    
    /** Property name: Always textbox or textarea (default: 0, decided by the threshold) */
    public static final IWidget.IPropertyName PROPERTY_TEXTBOX_OR_TEXTAREA = new IWidget.PropertyName("textBoxOrTextArea");
    
    /** Property name: Show line numbers to the left */
    public static final IWidget.IPropertyName PROPERTY_SHOW_LINE_NUMBERS = new IWidget.PropertyName("showLineNumbers");

    /** Property name: Set the height of the textContents */
    public static final IWidget.IPropertyName PROPERTY_HEIGHT = new IWidget.PropertyName("height");

    /** Property name: Render this as a textArea always */
    public static final IWidget.IPropertyName PROPERTY_ALWAYS_TEXTAREA = new IWidget.PropertyName("bAlwaysTextArea");

    /** Property name: If set to true the field behaves like a password field (default: false) */
    public static final IWidget.IPropertyName PROPERTY_IS_PASSWORD = new IWidget.PropertyName("isPassword");

    
    public static final int ALWAYS_TEXTBOX = -1;
    public static final int ALWAYS_TEXTAREA = 1;
    
    private boolean m_bTextArea = false;
    private boolean m_bShowLineNumbers = false;
    private boolean isPassword = false;
    private int m_nCols, m_nRows;
    /**
     * Both ids are built from the hash code at construction, so the line-number area and the text
     * area can refer to each other in the generated script. Two widgets with an equal hash code
     * would get the same ids.
     */
    private String m_sId        = "textboxwidget_" + hashCode();
    private String m_sLNId      = "linenumbers_" + hashCode();   // line number text area

    /**
     * Default constructor.
     */
    public TextBoxWidget()
    {
        super();
    }

    /**
     * Returns the ID of this widget.
     * 
     * @return unique identification
     */
    public String getDomId()
    {
        return m_sId;
    }

    /**
     * Initialisation of valid properties and default values.
     * 
     * @throws Exception
     *             basically a catch all for any exceptions (super, db, io, ...)
     */
    protected void _init() throws Exception
    {
        // Size and maxlength both start at 32, below the default threshold of 80, so a new widget
        // renders as a single-line text box.
        setProperty(PROPERTY_ENABLED, true);
        setProperty(PROPERTY_SIZE, "32");
        setProperty(PROPERTY_MAXLENGTH, "32");
        setProperty(PROPERTY_VALUE, "");
        setProperty(PROPERTY_EXTRA, "");
        setProperty(PROPERTY_ONFOCUS, "");
        setProperty(PROPERTY_ONCHANGE, "");
        setProperty(PROPERTY_ONKEYDOWN, "");
        setProperty(PROPERTY_ONKEYPRESS, "");
        setProperty(PROPERTY_ONKEYUP, "");
        setProperty(PROPERTY_ONENTER_SUBMIT, false);
        setProperty(PROPERTY_HTML_FIELD_ID, m_sId);
        // Mode 0 means the choice follows the threshold. The constants ALWAYS_TEXTBOX and
        // ALWAYS_TEXTAREA are the values that force one form or the other.
        setProperty(PROPERTY_TEXTBOX_OR_TEXTAREA, 0);
        setProperty(PROPERTY_SHOW_LINE_NUMBERS, false);
        setProperty(PROPERTY_HEIGHT, 68);
        setProperty(PROPERTY_IS_PASSWORD, false);
    }   // _init

    /**
     * Sets internal used properties.
     * 
     * @param pn
     *            Wanted property to be set
     * @param oValue
     *            Value of the property
     * @param f flag
     *            AbstractWidget.set
     * @throws Exception
     *             basically a catch all for any exceptions (super, db, io, ...)
     */
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception
    {
        // Raising the size above the current maxlength also raises maxlength to the same value, so
        // the rendered maxlength is never below the size. A size of 40 against a maxlength of 32
        // sets both to 40, and that nested call re-runs the text box or text area choice below.
        if (pn.equals(PROPERTY_SIZE) == true)
        {
            if (extractInt(oValue) > getPropertyAsInt(PROPERTY_MAXLENGTH, 16))
            { // the maximum length never stays below the size
                setProperty(PROPERTY_MAXLENGTH, oValue);
            }
        }
        else if (pn.equals(PROPERTY_MAXLENGTH) == true || pn.equals(PROPERTY_TEXTBOX_OR_TEXTAREA) == true)
        {
            // Any change to maxlength or the render mode re-decides the mode. With the mode at 0,
            // the threshold of 80 and a maxlength of 100, the widget becomes a text area. With a
            // maxlength of 80 it stays a text box.
            int maxLength = getPropertyAsInt(PROPERTY_MAXLENGTH);
            int textBoxOrTextArea = getPropertyAsInt(PROPERTY_TEXTBOX_OR_TEXTAREA, 0);
            // Any mode value of 1 or more forces a text area and any value of -1 or less forces a
            // text box. Only 0 falls back to comparing maxlength with the per-user threshold.
            if (textBoxOrTextArea >= ALWAYS_TEXTAREA   // render textarea forced
                ||
                    (textBoxOrTextArea == 0                // render according to threshold
                         &&
                     maxLength > getTextAreaThreshold()
                    )
                )
            {
                m_bTextArea = true;
                // Columns and rows are read once, when the text area mode is chosen. A later
                // change to the user setting takes effect only after maxlength or the mode is set
                // again.
                m_nCols = getTextAreaCols();
                m_nRows = getTextAreaRows();
            }
            else if (textBoxOrTextArea <= ALWAYS_TEXTBOX  // always render textbox
                     ||
                     (textBoxOrTextArea == 0              // render according to threshold 
                          &&
                      maxLength <= getTextAreaThreshold()
                     )
                    )
            {
                m_bTextArea = false;
            }
        }
        else if (pn.equals(PROPERTY_SHOW_LINE_NUMBERS) == true)
        {
            m_bShowLineNumbers = extractBoolean(oValue);
        }
        else if (pn.equals(PROPERTY_IS_PASSWORD) == true)
        {
            this.isPassword = extractBoolean(oValue);
        }
        // Every property change, including ones not handled above, marks the widget for
        // re-rendering.
        invalidate();
    }   // _setProperty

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
        if (m_bTextArea == true)
        {
            if (m_bShowLineNumbers == true)
            {
                out.write("<table border=0 cellspacing=0 cellpadding=0> ");
                out.write("<tr>");
                out.write("<td>");
                renderLineNumbersTextArea(out);
                out.write("</td>");
                out.write("<td width=95%>");
                // On scroll, the handler extends the line-number column and keeps it in step with
                // the text area. Both element ids are passed as string literals.
                String 
                extra  = "onscroll='"
                             + "adjustTextAreaRows(\"" + m_sLNId + "\", \"" + m_sId + "\"); "
                             + "syncDivs(\"" + m_sLNId + "\", \"" + m_sId + "\"); "
                             + "' ";
                renderTextArea(out, extra);
                out.write("</td>");
                out.write("</tr>");
                out.write("</table>");
            }
            else
            {
                renderTextArea(out, "");
            }
        }
        else
        {
            if(this.isPassword){
                renderTextBox(out, "password");
            }else{
                renderTextBox(out, "text");
            }
        }

        // An access-key script is emitted only when the access key was set explicitly, since _init
        // gives it no default.
        String js = "";
        if (getProperty(PROPERTY_ACCESSKEY) != null)
        {
            js += "registerShortcut(\"" + StringUtils.escapeForJS(getPropertyAsString(PROPERTY_ACCESSKEY)) + "\", \"" + m_sId + "\", \"focus\");";
        }
        if ("".equals(js) == false)
        {
            out.write("<script>"); 
            out.write(js);
            out.write("</script>\n");
        }
    }   // _render

    /**
     * Renders JavaScripts
     * 
     * @param out
     *            Where to write to.
     * @throws Exception
     *             basically a catch all for any exceptions (super, db, io, ...)
     */
    protected void _renderForType(Writer out) throws Exception
    {
        // This is written once per widget type, not per instance. The function keeps the
        // line-number area at least 25 lines ahead of the text. When it falls behind, it refills
        // up to 50 lines past the text's line count, for example 10 text lines giving numbers up
        // to 60.
        out.write("<script>");
        out.write("function adjustTextAreaRows(lineNumbersTextArea, textArea) ");
        out.write("{ ");
        out.write("    var lnTaRows = getElement(lineNumbersTextArea).value.split(\"\\n\").length; ");
        out.write("    var taRows = getElement(textArea).value.split(\"\\n\").length; ");
        out.write("    if (lnTaRows < taRows+25) ");
        out.write("    { ");
        out.write("        var s = \"\"; ");
        out.write("        for (var j=lnTaRows+1; j<=taRows+50; j++) ");
        out.write("        { ");
        out.write("            s += j + \":\\n\"; ");
        out.write("        } ");
        out.write("        getElement(lineNumbersTextArea).value += s; ");
        out.write("    } ");
        out.write("} ");
        out.write("</script>");
    }   // _renderForType

    /**
     * Helper method to calculate how many lines our text consists of. 
     * 
     * @return Number of lines of text in this text box providing the value has \n as the delimiter.
     */
    private int getLinesCount()
    {
        String sValue = getPropertyAsString(PROPERTY_VALUE);
        // A value with no newline counts as 1 line. A value of "a\nb\n" counts as 3.
        int cLines = 1 + StringUtils.countOccurences(sValue, "\n"); // We always have at least 1 line
        
        return cLines;
    }   // getLinesCount

    /** 
     * Used when we have a text area to the left of cells. Displays line numbers.
     * 
     * @param out
     * @throws Exception
     */
    private void renderLineNumbersTextArea(Writer out)
        throws Exception
    {
        int cLines = getLinesCount();
        
        out.write("<textarea ");
        out.write("class='form' ");
        out.write("readonly ");
        out.write("style='overflow=hidden; width=40' ");
        out.write("style='height=" + getPropertyAsString(PROPERTY_HEIGHT) + "' ");
        out.write("id='" + m_sLNId + "' ");
        out.write(">");
        // Numbering starts at 0 and runs 50 lines past the current line count, so scrolling has
        // room before the script adds more.
        for (int i = 0; i < cLines + 50; i++)
        {
            out.write(i + ":\n");
        }
        out.write("</textarea>");
    }   // renderLineNumbersTextArea

    /**
     * Renders class, id, name, enabled and extra of widget.
     * 
     * @param out
     *          ouputstream for HTML code
     * @throws Exception
     *          Any exception (Super, AE, ...)
     */
    private void renderClassIdNameEnabledExtra(Writer out) throws Exception
    {
        out.write("class='form' ");
        out.write("id='" + m_sId + "' ");
        out.write("name='" + computeAbsolutePath(PROPERTY_VALUE) + "' ");
        out.write(getPropertyAsBoolean(PROPERTY_ENABLED) ? "" : " readonly ");
        out.write(" " + getPropertyAsString(PROPERTY_EXTRA) + " ");
    }   // renderClassIdNameEnabledExtra

    /**
     * Renders the onfocus, onchange, onkeyup and onkeydown functions of widget.
     * 
     * @param out
     *          ouputstream for HTML code
     * @throws Exception
     *          Any exception (Super, AE, ...)
     */
    private void renderOnFocusChangeKeyDown(Writer out) throws Exception
    {
        out.write("onfocus='" + getPropertyAsJSSafeString(PROPERTY_ONFOCUS) + "' ");
        out.write("onchange='" + getPropertyAsJSSafeString(PROPERTY_ONCHANGE) + "' ");
        out.write(" onkeyup='" + getPropertyAsJSSafeString(PROPERTY_ONKEYUP) + "' ");
        out.write("onkeydown='" + getPropertyAsJSSafeString(PROPERTY_ONKEYDOWN)
                      + (getPropertyAsBoolean(PROPERTY_ONENTER_SUBMIT) ? " if (getEvent().keyCode==13) { submitForm(); } " : "") + "' ");
    }   // renderOnFocusChangeKeyDown

    /**
     * Renders this widget as HTML <textarea> instead of <input ... Type=text>.
     * 
     * @param out
     *          ouputstream for HTML code
     * @param sExtra
     *          extra attributes for the textarea tag
     * @throws Exception
     *          Any exception (Super, AE, ...)
     */
    private void renderTextArea(Writer out, String sExtra) throws Exception
    {
        out.write("<textarea class=\"form\" id=\"" + m_sId + "\" ");
        out.write(getPropertyAsBoolean(PROPERTY_ENABLED) ? "" : " readonly ");
        out.write(" " + getPropertyAsString(PROPERTY_EXTRA) + " ");
        out.write(" " + sExtra + " ");
        out.write(" onfocus='" + getPropertyAsJSSafeString(PROPERTY_ONFOCUS) + "' ");
        out.write(" onchange='" + getPropertyAsJSSafeString(PROPERTY_ONCHANGE) + "' ");
        out.write(" onkeyup='" + getPropertyAsJSSafeString(PROPERTY_ONKEYUP) + "' ");
        // The script rejects a paste or key press once the current length already exceeds
        // maxlength. A text area has no native maxlength here, so this check stands in for it.
        out.write(" onpaste='" + getPropertyAsJSSafeString(PROPERTY_ONPASTE) + "; if (this.value.length > " + getPropertyAsInt(PROPERTY_MAXLENGTH) + ") { event.returnValue = false; }' ");
        out.write(" onkeypress='" + getPropertyAsJSSafeString(PROPERTY_ONKEYPRESS) + "; if (this.value.length > " + getPropertyAsInt(PROPERTY_MAXLENGTH) + ") { event.returnValue = false; }' ");
        // When submit-on-enter is set, the Enter key (code 13) submits the form after any
        // caller-supplied keydown code.
        out.write(" onkeydown='" + getPropertyAsJSSafeString(PROPERTY_ONKEYDOWN) + (getPropertyAsBoolean(PROPERTY_ONENTER_SUBMIT) ? " if (getEvent().keyCode==13) { submitForm(); } " : "") + "' ");
        out.write(" rows=" + m_nRows + " cols=" + m_nCols);
        out.write(" name='" + computeAbsolutePath(PROPERTY_VALUE)  + "' ");
        out.write(">");
        out.write(StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_VALUE)));
        out.write("</textarea>\n");
    }   // renderTextArea

    /**
     * Renders this widget as HTML <input... Type=text>.
     * 
     * @param out
     *          ouputstream for HTML code
     * @param type
     *          input type ("text" or "password")
     * @throws Exception
     *          Any exception (Super, AE, ...)
     */
    private void renderTextBox(Writer out, String type) throws Exception
    {
        out.write("<input class=\"form\" type='" + type + "' id=\"" + m_sId + "\"");
        out.write(getPropertyAsBoolean(PROPERTY_ENABLED) ? "" : "readonly");
        out.write(" " + getPropertyAsString(PROPERTY_EXTRA) + " ");
        out.write(" onfocus='" + getPropertyAsJSSafeString(PROPERTY_ONFOCUS) + "' ");
        out.write(" onchange='" + getPropertyAsJSSafeString(PROPERTY_ONCHANGE) + "' ");
        out.write(" onkeyup='" + getPropertyAsJSSafeString(PROPERTY_ONKEYUP) + "' ");
        out.write(" onkeypress='" + getPropertyAsJSSafeString(PROPERTY_ONKEYPRESS) + "' ");
        out.write(" onpaste='" + getPropertyAsJSSafeString(PROPERTY_ONPASTE) + "' ");
        out.write(" onkeydown='" + getPropertyAsJSSafeString(PROPERTY_ONKEYDOWN) + (getPropertyAsBoolean(PROPERTY_ONENTER_SUBMIT) ? " if (getEvent().keyCode==13) { submitForm(); } " : "") + "' ");
        // Unlike the text area, the text box leaves size and maxlength to the browser, using the
        // raw property values.
        out.write(" size=" + getProperty(PROPERTY_SIZE) + " ");
        out.write(" maxlength=" + getProperty(PROPERTY_MAXLENGTH) + " ");
        out.write(" name='" + computeAbsolutePath(PROPERTY_VALUE) + "' ");
        // The value is HTML-escaped inside a double-quoted attribute. Event handlers go through
        // the JS-safe getter instead, because they sit inside single quotes.
        out.write(" value=\"" + StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_VALUE)) + "\" ");
        out.write(">\n");
    }   // renderTextBox

    /**
     * Gets for threshold for switching between text field and text area.  This
     * property can be overriden. 
     * 
     * @return Max line length.
     * @throws AustinException 
     */
    private int getTextAreaThreshold() throws AustinException
    {
        // This reads the per-user threshold and falls back to 80 when the setting cannot be parsed
        // as an integer.
        String s = m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TEXT_FIELD_THRESHHOLD_ENUM.db, "DEFAULT_INSTANCE");
        return StringUtils.checkInt(s, 80);
    }   // getTextAreaThreshold

    /**
     * Gets for number of rows when rendering this text field as text area. This
     * property can be overriden.
     * 
     * @return Number of rows
     * @throws AustinException
     */
    protected int getTextAreaRows() throws AustinException
    {
        // Rows fall back to 5 and columns to 70 when the user setting is not a valid integer.
        String s = m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, TableRowsPerPageEnum.TEXTAREA_ROWS_ENUM.db);
        return StringUtils.checkInt(s, 5);
    }   // getTextAreaRows

    /**
     * Gets for number of cols when rendering this text field as text area. This
     * property can be overriden.
     * 
     * @return Number of cols
     * @throws AustinException
     */
    protected int getTextAreaCols() throws AustinException
    {
        String s = m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, TableRowsPerPageEnum.TEXTAREA_COLS_ENUM.db);
        return StringUtils.checkInt(s, 70);
    }   // getTextAreaCols

}   // TextBoxWidget
