/*
 * Renders numbered page links for a list and keeps the chosen page in a hidden input named after
 * the unique id, so a click sets that input and submits its form. On the next request init passes
 * the posted page back through setProperty. setProperty parses listSize, pageSize and currentPage
 * alike and re-clamps the current page after every set, so state and page count stay consistent.
 * Pages are 0-based in state and 1-based on screen.
 */
package common.web.webobjects.controls;

import common.context.AustinContext;
import common.util.StringUtils;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Page links over a list of listSize rows shown pageSize at a time. The chosen page (from 0) is
 * posted back as "<uniqueId>/currentPage".
 */
public class PagerCtrl extends Ctrl
{
    private String _name;
    private int _listSize = 0;
    private int _pageSize = 20;
    private int _currentPage = 0;

    private static final String[] PROPERTY_STRINGS = { "listSize", "pageSize", "currentPage" };
    private static String[] POSTBACK_PROPERTIES = { "currentPage" };
    private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);

    public PagerCtrl(AustinContext ctx, String name, String uniqueId)
    {
        POSTBACK_PROPERTIES = initPostBackProperties(POSTBACK_PROPERTIES, super.getPostBackProps());
        _name = name;
        setUniqueId(uniqueId);
    }

    public String getName()
    {
        return _name;
    }

    public int getPageCount()
    {
        // Ceiling division with at least one page: 45 rows at 20 per page gives (45 + 19) / 20 =
        // 3; 0 rows gives 1; a page size of 0 or less gives a single page.
        return _pageSize <= 0 ? 1 : Math.max(1, (_listSize + _pageSize - 1) / _pageSize);
    }

    public void init(HttpServletRequest request)
    {
        // The posted value goes through setProperty so it is parsed and clamped like any other;
        // val + "" turns a missing parameter into the string "null" before parsing.
        setProperty("currentPage", request.getParameter(getUniqueId() + "/currentPage"));
    }

    public void render(StringBuffer buf)
    {
        String field = getUniqueId() + "/currentPage";
        buf.append("<span" + styleToString() + ">");
        // The hidden field carries the current page, so a submit from elsewhere in the form keeps
        // it; a page link overwrites it first.
        buf.append("<input type=hidden name='" + field + "' value='" + _currentPage + "'>");
        for (int i = 0; i < getPageCount(); i++)
        {
            if (i == _currentPage)
            {
                buf.append("<b>" + (i + 1) + "</b> ");
            }
            else
            {
                // Each link finds the hidden field by name, sets it to the link's 0-based index,
                // submits that field's form and returns false so the # link does not navigate.
                buf.append("<a href='#' onclick=\"this.form = getElement('" + field + "').form; getElement('" + field
                    + "').value='" + i + "'; this.form.submit(); return false;\">" + (i + 1) + "</a> ");
            }
        }
        buf.append("</span>");
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        render(buf);
        return buf.toString();
    }

    /**
     * A current page outside 0 .. getPageCount() - 1 is moved to the nearest page.
     */
    public void setProperty(String prop, Object val)
    {
        if (prop != null)
        {
            if (prop.equals("listSize"))
                _listSize = StringUtils.checkInt(val + "", _listSize);
            else if (prop.equals("pageSize"))
                _pageSize = StringUtils.checkInt(val + "", _pageSize);
            else if (prop.equals("currentPage"))
                _currentPage = StringUtils.checkInt(val + "", _currentPage);
            else
                super.setProperty(prop, val);
            // Runs after every set, so a shrinking list moves the page back: with 45 rows at 20
            // per page the last index is 2, so 5 becomes 2, and -1 becomes 0.
            _currentPage = Math.max(0, Math.min(_currentPage, getPageCount() - 1));
        }
    }

    public Object getProperty(String prop)
    {
        if (prop != null)
        {
            if (prop.equals("listSize"))
                return new Integer(_listSize);
            if (prop.equals("pageSize"))
                return new Integer(_pageSize);
            if (prop.equals("currentPage"))
                return new Integer(_currentPage);
            return super.getProperty(prop);
        }
        return null;
    }

    public boolean hasProperty(String prop)
    {
        return PROPERTY_SET.contains(prop) || super.hasProperty(prop);
    }

    public String[] getPostBackProps()
    {
        return POSTBACK_PROPERTIES;
    }
}
