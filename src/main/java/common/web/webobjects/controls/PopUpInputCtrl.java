/*
 * Renders a link that opens another page in a named popup window, from the URL of the page id plus
 * a query suffix and the window features set by setSizes. A disabled control still renders the
 * link, but its onclick only returns false. Without an icon, toString shows the common
 * popup-button image from the context's resources.
 */
package common.web.webobjects.controls;

import common.context.AustinContext;
import common.locale.ResourceList;
import common.menu.Tools;

/**
 * A link that opens a page in a popup window; the query string is appended to the page's URL.
 */
public class PopUpInputCtrl extends InputCtrl
{
    private String _query;
    private int _pageId;
    private int _width = 400;
    private int _height = 400;
    private int _left = 50;
    private int _top = 50;
    private boolean _scrollbars = true;
    private boolean _resizable = true;

    public PopUpInputCtrl(AustinContext ctx, String query, String name, int pageId)
    {
        super(ctx, name);
        // A null query becomes empty so the URL is not followed by the text null.
        _query = query == null ? "" : query;
        _pageId = pageId;
    }

    public void setSizes(int width, int height, int left, int top, boolean scrollbars, boolean resizable)
    {
        _width = width;
        _height = height;
        _left = left;
        _top = top;
        _scrollbars = scrollbars;
        _resizable = resizable;
    }

    public void init(String[] values)
    {
        defaultInit(values);
    }

    public String getJSName()
    {
        return "popup_input_ctrl";
    }

    /**
     * The script that opens the popup window.
     */
    public String getOpenJs()
    {
        // The window name is the control's name, so opening again with that name reuses the same
        // browser window; the query is appended to the URL exactly as given, with no separator
        // added.
        return "window.open(\"" + Tools.getURL(_ctx, _pageId) + _query + "\", \"" + getName() + "\", \"width="
            + _width + ",height=" + _height + ",left=" + _left + ",top=" + _top + ",scrollbars="
            + (_scrollbars ? "yes" : "no") + ",resizable=" + (_resizable ? "yes" : "no") + "\");";
    }

    /**
     * The link, showing the given html (e.g. an image).
     */
    public String toString(String icon)
    {
        return "<a href='#' onclick='" + (isEnabled() ? getOpenJs() : "") + " return false;'>" + icon + "</a>";
    }

    public String toString()
    {
        return toString(_ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON).toString());
    }
}
