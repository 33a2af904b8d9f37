package common.web.webobjects.controls;

import common.context.AustinContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A text input for a date, "dd-MM-yyyy" or "dd-MM-yyyy HH:mm". Without the none option an empty
 * value is shown as the current date, so a required date is never left blank.
 */
public class DateInputCtrl extends TextInputCtrl
{
    /** Format of a date without time; it is the one DateContext.parseJava2HtmlDate reads. */
    public static final SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);

    public static final int DATE_AND_TIME = 0;
    public static final int DATE_ONLY = 1;

    private int _style;
    /**
     * Defaults to true, so an empty value renders empty unless setNoneOptionIncluded(false) is
     * called.
     */
    private boolean _isNoneOptionIncluded = true;

    public DateInputCtrl(AustinContext ctx, String name, String value)
    {
        this(ctx, name, value, DATE_AND_TIME);
    }

    /**
     * @param style DATE_AND_TIME or DATE_ONLY
     */
    public DateInputCtrl(AustinContext ctx, String name, String value, int style)
    {
        // 10 and 16 are the lengths of "dd-MM-yyyy" and "dd-MM-yyyy HH:mm". Any style other than
        // DATE_ONLY counts as date and time.
        super(ctx, name, value, style == DATE_ONLY ? 10 : 16);
        setTextAreaAllowed(false);
        setMaxLength(style == DATE_ONLY ? 10 : 16);
        _style = style;
    }

    public String getJSName()
    {
        return "date_input_ctrl";
    }

    public void setNoneOptionIncluded(boolean included)
    {
        _isNoneOptionIncluded = included;
    }

    public boolean isNoneOptionIncluded()
    {
        return _isNoneOptionIncluded;
    }

    public String toString()
    {
        String value = getValue();
        // The current date is only rendered. _value stays empty, so the date counts only once the
        // form posts it back.
        if ((value == null || value.length() == 0) && !_isNoneOptionIncluded)
        {
            SimpleDateFormat format = _style == DATE_ONLY ? dateOnlyFormat : dateTimeFormat;
            // SimpleDateFormat is not thread-safe and these instances are shared statics, so
            // formatting holds the instance's lock.
            synchronized (format)
            {
                value = format.format(new Date());
            }
        }
        StringBuffer buf = new StringBuffer();
        render(buf, value);
        return buf.toString();
    }
}
