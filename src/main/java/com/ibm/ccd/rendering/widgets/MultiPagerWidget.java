/*
 * Drives a pager control that shows one window of a list and moves it with First, Previous, Next
 * and Last postback buttons or with start and end text boxes. The window is stored as a property
 * map of two string indexes: zero-based start, and an end one past the last item. Setting that
 * property goes through _setProperty, which re-reads it into the cached int fields and pushes new
 * values into the child text boxes, the summary label and the tooltips. Child clicks and text
 * edits come back through _onchange, which calls the matching handler, and each handler computes a
 * new window and calls setWindow. _render writes either the full text-box layout or a compact
 * summary, plus one pending alert or confirm script.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;
import java.util.HashMap;

/**
 * Use this control to scroll/page through a list of objects.
 *
 */
public class MultiPagerWidget extends AbstractWidget implements IActionWidget
{
    public final static String copyright =
        "Licensed Material - Property of Examplesoft , 5724-I68. " +
        "(C) Copyright Examplesoft Inc. 2000, 2004 - " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure "+
        "restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    private static Logger logger = Logger.getLogger(CheckBoxWidget.class.getName());

    /**
     * INTEGER: showOne property.
     */
     public final static IPropertyName PROPERTY_SHOWONE = new PropertyName("showOne");

    /**
     * INTEGER: The number of items in the current window.
     */
     public final static IPropertyName PROPERTY_WINDOWSIZE = new PropertyName("windowSize");

    /**
     * INTEGER: The maximum size of the window.
     */
     public final static IPropertyName PROPERTY_MAXWINDOWSIZE = new PropertyName("maxWindowSize");

    /**
     * INTEGER: The size of the collection stored by the pager.
     */
     public final static IPropertyName PROPERTY_LISTSIZE = new PropertyName("listSize");

    /**
     * MAP: Start and end of the window that is viewed, under the keys "0" and "1".
     */

    public final static IPropertyName PROPERTY_WINDOW = new PropertyName("window");

    /**
     * BOOLEAN: Show the text boxes.
     */
     public final static IPropertyName PROPERTY_SHOW_TEXT_BOXES = new PropertyName("bShowTextBoxes");

    /**
     * BOOLEAN: bMultiMode=false->SingleMode.
     * -The window holds a single item.
     * -There is no <b>to</b> or end textbox in this mode.
     */
     public final static IPropertyName PROPERTY_MULTI_MODE = new PropertyName("bMultiMode");

    /**
     * SCRIPT: onfocus handler for the window textboxes
     */
     public final static IPropertyName PROPERTY_ONFOCUS = new PropertyName("onfocus");

    /**
     * SCRIPT: Access Key
     */
     public final static IPropertyName PROPERTY_ACCESSKEY_NEXT = new PropertyName("accessKeyNext");

    /**
     * SCRIPT: Access Key
     */
     public final static IPropertyName PROPERTY_ACCESSKEY_PREVIOUS = new PropertyName("accessKeyPrevious");

    /**
     * SCRIPT: Access Key
     */
     public final static IPropertyName PROPERTY_ACCESSKEY_GO = new PropertyName("accessKeyGo");

    /**
     * Set to window start and end for confirm prompt
     */
     public final static IPropertyName PROPERTY_ONCONFIRM_WINDOW = new PropertyName("onConfirmWindow");



//widgets
    /**
     * TEXTBOX: 
     */
     public final static IWidgetName WIDGET_WINDOWSTART = new WidgetName("wWindowStart", "WST", "rendering/TextBoxWidget");

    /**
     * TEXTBOX: 
     */
     public final static IWidgetName WIDGET_WINDOWEND = new WidgetName("wWindowEnd", "WEN", "rendering/TextBoxWidget");

    /**
     * LABEL: 
     */
     public final static IWidgetName WIDGET_LISTSIZE = new WidgetName("wListSize", "LSZ", "rendering/LabelWidget");

    /**
     * IMAGEBUTTON: 
     */
     public final static IWidgetName WIDGET_WINDOWGO = new WidgetName("wWindowGo", "WGO", "rendering/ImageButtonWidget");

    /**
     * POSTBACK: 
     */
     public final static IWidgetName WIDGET_FIRST = new WidgetName("wFirst", "FRS", "rendering/PostbackWidget");

    /**
     * POSTBACK: 
     */
     public final static IWidgetName WIDGET_PREVN = new WidgetName("wPrevN", "PRN", "rendering/PostbackWidget");

    /**
     * POSTBACK: 
     */
     public final static IWidgetName WIDGET_NEXTN = new WidgetName("wNextN", "NXN", "rendering/PostbackWidget");

    /**
     * POSTBACK: 
     */
     public final static IWidgetName WIDGET_LAST = new WidgetName("wLast", "LST", "rendering/PostbackWidget");

    /**
     * LABEL: 
     */
     public final static IWidgetName WIDGET_SUMMARY = new WidgetName("wSummary", "SUM", "rendering/LabelWidget");

    //child widgets
    private TextBoxWidget wWindowStart;
    private TextBoxWidget wWindowEnd;
    private LabelWidget wListSize;
    private LabelWidget wSummary;
    private ImageButtonWidget wWindowGo;
    private PostbackWidget wFirst;
    private PostbackWidget wPrevN;
    private PostbackWidget wNextN;
    private PostbackWidget wLast;


    /**
     * Cached copies of the list size, window size and maximum window size properties, written only
     * by _setProperty; the click handlers and the text-box check read these fields rather than the
     * properties.
     */
    private int m_listSize, m_windowSize, m_maxWindowSize;
    /**
     * Zero-based start and exclusive end of the current window, refreshed from the window map each
     * time that property is set.
     */
    private int m_windowStart, m_windowEnd;


    //===========================================================================
    // METHODS
    //===========================================================================

    /**
     * Moves the current window to a new location within the collection
     */
    public void setWindow(int windowStart, int windowEnd)
    {
        // Both indexes are stored as strings under the keys "0" and "1", and the getters parse
        // them back with extractInt. Setting the property also resets the window size to end minus
        // start, through _setProperty.
        HashMap hm = new HashMap();
        hm.put("0", "" + windowStart);
        hm.put("1", "" + windowEnd);
        setProperty(PROPERTY_WINDOW, hm);
    }


    /**
     * Gets the index of start of the current window.
     * Remember that count starts at zero.
     * Therefore if you have a collection and you set the start of the window to 5,
     * the sixth object in the newly defined window will be the actual start.
     *
     * @return Index of the start of the current window.
     */
    public int getWindowStart()
    {
        HashMap hm = (HashMap)getProperty(PROPERTY_WINDOW);
        // With no window map set, the start falls back to 0.
        return hm != null ? extractInt(hm.get("0")) : 0;
    }

    /**
     * Gets the index of end of the current window.
     * The end is exclusive: it is one past the last object in the window.
     *
     * @return Index of the end of the current window.
     */
    public int getWindowEnd()
    {
        HashMap hm = (HashMap)getProperty(PROPERTY_WINDOW);
        // With no window map set, the end falls back to -1, so end minus start is -1 until a
        // window is set.
        return hm != null ? extractInt(hm.get("1")) : -1;
    }

    /**
     * Gets the index of start of the onConfirmWindow.
     *
     * @return Index of the start of the onConfirm window.
     */
    public int getOnConfirmWindowStart()
    {
        // This window is not the visible one; _render writes it into the text boxes when the user
        // accepts a confirm prompt.
        HashMap hm = (HashMap)getProperty(PROPERTY_ONCONFIRM_WINDOW);
        return hm != null ? extractInt(hm.get("0")) : 0;
    }

    /**
     * Gets the index of end of the onConfirmWindow.
     *
     * @return Index of the end of the onConfirm window.
     */
    public int getOnConfirmWindowEnd()
    {
        HashMap hm = (HashMap)getProperty(PROPERTY_ONCONFIRM_WINDOW);
        return hm != null ? extractInt(hm.get("1")) : -1;
    }

    /**
     * Makes the end of the collection visible, as the Last button does.
     */
    public void moveToEnd()
    {
        // Uses the same arithmetic as the Last button, so the window size in force is kept
        // afterwards.
        onclick_last();
    }

    /**
     * Returns whether an alert or confirm message is pending.
     */
    public boolean hasAlertOrConfirmSet()
    {
        // True when either message is non-empty; _render clears each one after writing its script,
        // so this stays true only until the next render.
        return !getPropertyAsString(IActionWidget.PROPERTY_CONFIRM).equals("") ||
        !getPropertyAsString(IActionWidget.PROPERTY_ALERT).equals("");
    }

    //--------------------------------------------
    // _init
    //--------------------------------------------
     protected void _init() throws Exception
    {
        // The children must exist before the setProperty calls below, because several _setProperty
        // branches write straight into them.
        wWindowStart = (TextBoxWidget)buildWidget(WIDGET_WINDOWSTART);
        // Registering for the value property makes edits in this box reach _onchange, which then
        // validates the new window.
        wWindowStart.addAsyncListenerForProperty(this, TextBoxWidget.PROPERTY_VALUE);
        wWindowStart.setProperty(TextBoxWidget.PROPERTY_ONENTER_SUBMIT, true);
        // A width of 4 characters fits indexes up to 9999.
        wWindowStart.setProperty(TextBoxWidget.PROPERTY_SIZE, "4");
        wWindowStart.setProperty(TextBoxWidget.PROPERTY_ONENTER_SUBMIT, true);

        wWindowEnd = (TextBoxWidget)buildWidget(WIDGET_WINDOWEND);
        wWindowEnd.addAsyncListenerForProperty(this, TextBoxWidget.PROPERTY_VALUE);
        wWindowEnd.setProperty(TextBoxWidget.PROPERTY_ONENTER_SUBMIT, true);
        wWindowEnd.setProperty(TextBoxWidget.PROPERTY_SIZE, "4");
        wWindowEnd.setProperty(TextBoxWidget.PROPERTY_ONENTER_SUBMIT, true);

        wListSize = (LabelWidget)buildWidget(WIDGET_LISTSIZE);

        wWindowGo = (ImageButtonWidget)buildWidget(WIDGET_WINDOWGO);
        // The Go button gets a localized label and tooltip; resetTooltips later replaces the
        // tooltip and adds any access key.
        wWindowGo.setProperty(ImageButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_GO).toString());
        wWindowGo.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
        wWindowGo.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_DOWN, "b4b4b4");
        wWindowGo.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_GO_TOOLTIP).toString());

        wFirst = (PostbackWidget)buildWidget(WIDGET_FIRST);
        // Each arrow button's label is a single character drawn in a symbol font, and its tooltip
        // is a localized word.
        wFirst.setProperty(PostbackWidget.PROPERTY_LABEL, "<span style=\"font-family:webdings\">&#057;</span>");
        wFirst.setProperty(PostbackWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.CATALOG_LEXICON_FIRST).toString());
        // Each click on an arrow button comes back to _onchange as a change of this button's
        // clicked path.
        wFirst.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        wPrevN = (PostbackWidget)buildWidget(WIDGET_PREVN);
        wPrevN.setProperty(PostbackWidget.PROPERTY_LABEL, "<span style=\"font-family:webdings\">&#055;</span>");
        wPrevN.setProperty(PostbackWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.CATALOG_LEXICON_PREVIOUS).toString());
        wPrevN.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        wNextN = (PostbackWidget)buildWidget(WIDGET_NEXTN);
        wNextN.setProperty(PostbackWidget.PROPERTY_LABEL, "<span style=\"font-family:webdings\">&#056;</span>");
        wNextN.setProperty(PostbackWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.CATALOG_LEXICON_NEXT).toString());
        wNextN.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        wLast = (PostbackWidget)buildWidget(WIDGET_LAST);
        wLast.setProperty(PostbackWidget.PROPERTY_LABEL, "<span style=\"font-family:webdings\">&#058;</span>");
        wLast.setProperty(PostbackWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.CATALOG_LEXICON_LAST).toString());
        wLast.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

	    wSummary = (LabelWidget)buildWidget(WIDGET_SUMMARY);

        // Defaults: multi mode, a one-item list with a window of one item, a cap of 50 items for
        // typed windows, and the window (0,1), which the text boxes show as "1 to 1".
        setProperty(PROPERTY_MULTI_MODE, true);
        setProperty(PROPERTY_LISTSIZE, 1);
        setProperty(PROPERTY_WINDOWSIZE, 1);
        setProperty(PROPERTY_MAXWINDOWSIZE, 50);
        setWindow(0,1);

        // The pager starts visible, with text boxes shown and every child enabled, because the
        // enabled branch copies the value to all seven controls.
        setProperty(IActionWidget.PROPERTY_VISIBLE, true);
        setProperty(PROPERTY_SHOW_TEXT_BOXES, true);

        setProperty(IActionWidget.PROPERTY_ENABLED, true);

        // No alert or confirm is pending at start, and the confirmed flag starts false.
        setProperty(IActionWidget.PROPERTY_ALERT, "");
        setProperty(IActionWidget.PROPERTY_CONFIRM, "");
        setProperty(IActionWidget.PROPERTY_CONFIRMED, false);

        // Seeds the confirm window from the window just set, so it starts as (0,1).
        HashMap hmConfirm = new HashMap();
        hmConfirm.put("0", "" + getWindowStart());
        hmConfirm.put("1", "" + getWindowEnd());
        setProperty(PROPERTY_ONCONFIRM_WINDOW, hmConfirm);
    }

    //--------------------------------------------
    // _setProperty
    //--------------------------------------------
     protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception
    {
        // Each branch either forwards a value to children, refreshes derived text, or calls
        // invalidate when the rendered HTML must change.
        if (PROPERTY_MULTI_MODE.equals(pn)) {
			// Leaving multi mode collapses the window to the single item at the current start; for
			// example window (10,30) becomes (10,11).
			if (!this.extractBoolean(oValue)) {
				setWindow(m_windowStart, m_windowStart+1);
			}
            invalidate();
        } else if (PROPERTY_SHOW_TEXT_BOXES.equals(pn)) {
			invalidate();
        } else if (IActionWidget.PROPERTY_VISIBLE.equals(pn)) {
			invalidate();
        } else if (PROPERTY_ONFOCUS.equals(pn)) {
			// The one focus script is shared by both window text boxes.
			wWindowStart.setProperty(TextBoxWidget.PROPERTY_ONFOCUS, oValue);
			wWindowEnd.setProperty(TextBoxWidget.PROPERTY_ONFOCUS, oValue);
        } else if (IActionWidget.PROPERTY_ENABLED.equals(pn)) {
			// Enabling or disabling the pager applies to every input and button it owns.
			wWindowStart.setProperty(TextBoxWidget.PROPERTY_ENABLED, oValue);
			wWindowEnd.setProperty(TextBoxWidget.PROPERTY_ENABLED, oValue);
			wWindowGo.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
			wFirst.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
			wPrevN.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
			wNextN.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
			wLast.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
        } else if (PROPERTY_LISTSIZE.equals(pn)) {
			// The label shows the raw count, and the summary is rebuilt because its "of" part uses
			// the list size.
			m_listSize = extractInt(oValue);
			wListSize.setProperty(LabelWidget.PROPERTY_LABEL, m_listSize);
			setSummary();
        } else if (PROPERTY_WINDOWSIZE.equals(pn)) {
			m_windowSize = extractInt(oValue);
			// The previous and next tooltips include the step size, so they are rebuilt with the
			// summary.
			resetTooltips();
			setSummary();
        } else if (PROPERTY_MAXWINDOWSIZE.equals(pn)) {
			// Only stored here; it is used just to reject typed windows that are too wide.
			m_maxWindowSize = extractInt(oValue);
        } else if (PROPERTY_WINDOW.equals(pn)) {
			// The map has already been stored, so the getters return the new indexes.
			m_windowStart = getWindowStart();
			m_windowEnd = getWindowEnd();

			// The window size always follows the window; for example (10,30) gives 20. Handlers
			// that want to keep their step size set it again afterwards.
			setProperty(PROPERTY_WINDOWSIZE, m_windowEnd-m_windowStart);

			// The start box shows a one-based index, while the end box shows the exclusive end
			// unchanged, which equals the one-based last item: (10,30) shows "11" and "30".
			wWindowStart.setProperty(TextBoxWidget.PROPERTY_VALUE, 1+m_windowStart);
			wWindowEnd.setProperty(TextBoxWidget.PROPERTY_VALUE, m_windowEnd);
			this.setSummary();
        } else if (PROPERTY_ACCESSKEY_PREVIOUS.equals(pn)) {
			// Each access key goes to its button, and the tooltips are rebuilt to show it in
			// brackets.
			wPrevN.setProperty(IActionWidget.PROPERTY_ACCESSKEY, oValue);
			resetTooltips();
        } else if (PROPERTY_ACCESSKEY_NEXT.equals(pn)) {
			wNextN.setProperty(IActionWidget.PROPERTY_ACCESSKEY, oValue);
			resetTooltips();
        } else if (PROPERTY_ACCESSKEY_GO.equals(pn)) {
			wWindowGo.setProperty(IActionWidget.PROPERTY_ACCESSKEY, oValue);
			resetTooltips();
        } else if (IActionWidget.PROPERTY_ALERT.equals(pn) ||
                   IActionWidget.PROPERTY_CONFIRM.equals(pn) ||
                   PROPERTY_ONCONFIRM_WINDOW.equals(pn) ||
                   IActionWidget.PROPERTY_CONFIRMED.equals(pn)) {
            // requires rendering to trigger alert or confirm
            invalidate();
        }
    }

    //--------------------------------------------
    // _onChange
    //--------------------------------------------
    protected void _onchange(String sModifiedPath) throws Exception
    {
		// Dispatches by comparing the changed path to each child's absolute path; both text boxes
		// lead to the same validation.
		if(wWindowStart.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE).equals(sModifiedPath)) {
			onchange_window_client();
		} else if (wWindowEnd.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE).equals(sModifiedPath)) {
			onchange_window_client();
		} else if (wFirst.computeAbsolutePath(IActionWidget.PROPERTY_CLICKED).equals(sModifiedPath)){
            onclick_first();
		} else if (wPrevN.computeAbsolutePath(IActionWidget.PROPERTY_CLICKED).equals(sModifiedPath)){
            onclick_prevn();
		} else if (wNextN.computeAbsolutePath(IActionWidget.PROPERTY_CLICKED).equals(sModifiedPath)){
            onclick_nextn();
		} else if (wLast.computeAbsolutePath(IActionWidget.PROPERTY_CLICKED).equals(sModifiedPath)){
            onclick_last();
		}
    }

    protected void onchange_window_client()
    {
        //Copy values from the window textboxes to the property
        int newStart = wWindowStart.getPropertyAsInt(TextBoxWidget.PROPERTY_VALUE, m_windowStart+1) -1;
        int newEnd;
        // In single mode the end box is not rendered, so the end is derived as one past the start.
        if (getPropertyAsBoolean(PROPERTY_MULTI_MODE)) {
        	newEnd = wWindowEnd.getPropertyAsInt(TextBoxWidget.PROPERTY_VALUE, m_windowEnd);
        } else {
        	newEnd = newStart+1;
        }

       // The window must be non-empty, inside the list and at most the cap wide. For example,
       // typing 11 and 30 with 100 items and a cap of 50 gives (10,30); typing 0 gives start -1
       // and is rejected.
       if ((newStart >= 0) && (newStart < newEnd) && (newEnd <= m_listSize) && (newEnd-newStart <= m_maxWindowSize)) {
           setWindow(newStart, newEnd);
       } else {
           // A rejected entry puts the current window back into both boxes, so the display matches
           // the stored window.
           wWindowStart.setProperty(TextBoxWidget.PROPERTY_VALUE, m_windowStart+1);
           wWindowEnd.setProperty(TextBoxWidget.PROPERTY_VALUE, m_windowEnd);
       }
    }

    /**
     * First N button
     */
    protected void onclick_first()
    {
		int newWindowStart=0, newWindowEnd;

		// Example: a window size of 20 with 7 items gives (0,7). The size then becomes 7, because
		// this handler does not restore it.
		newWindowEnd = m_windowSize < m_listSize ? m_windowSize : m_listSize;
		setWindow(newWindowStart, newWindowEnd);
    }

    /**
     * Prev N button
     */
    protected void onclick_prevn()
    {
		int newWindowStart, newWindowEnd;

		// Steps back by one window size, stopping at 0. With size 20 and 100 items, start 30 gives
		// (10,30) and start 5 gives (0,20).
		newWindowStart = (m_windowStart-m_windowSize >= 0) ? m_windowStart-m_windowSize : 0;
		newWindowEnd = (newWindowStart+m_windowSize < m_listSize) ? newWindowStart+m_windowSize : m_listSize;
		setWindow(newWindowStart, newWindowEnd);
    }

    /**
     * Next N button
     */
    protected void onclick_nextn()
    {
		int newWindowStart, newWindowEnd, oldWindowSize;

		oldWindowSize = m_windowSize;
		// The start moves forward only if at least one item lies beyond the current window;
		// otherwise it stays.
		newWindowStart = (m_windowStart+m_windowSize <= m_listSize - 1) ? m_windowStart+m_windowSize : m_windowStart;
		// Example: start 60, size 20, 95 items gives (80,95). That sets the size to 15, and the
		// next line puts it back to 20.
		newWindowEnd = (newWindowStart+m_windowSize <= m_listSize) ? newWindowStart+m_windowSize : m_listSize;
		setWindow(newWindowStart, newWindowEnd);
        // all calls to setWindow reset windowsize
        setProperty(PROPERTY_WINDOWSIZE, oldWindowSize);
    }

    /**
     * Last N button
     */
    protected void onclick_last()
    {
		int newWindowStart, newWindowEnd, oldWindowSize;

		oldWindowSize = m_windowSize;

		// Rounds the list size down to a multiple of the window size: 95 items with size 20 gives
		// start 80 and window (80,95).
		newWindowStart = (m_listSize / m_windowSize)*m_windowSize;
		// Correction if this is the end of the list
		// No need for newWindowEnd correction because it will always be end of list
		newWindowStart = (newWindowStart == m_listSize) ?
							(newWindowStart - m_windowSize >= 0) ? newWindowStart - m_windowSize : 0 : newWindowStart;
		// When the list divides evenly, the start stepped back above: 100 items with size 20 gives
		// 100, then 80, so the window is (80,100).
		newWindowEnd = m_listSize;
		setWindow(newWindowStart, newWindowEnd);

        // all calls to setWindow reset windowsize
        setProperty(PROPERTY_WINDOWSIZE, oldWindowSize);
    }


    /**
     * reset tooltips to display new accessKey for next/prev
     */
    protected void resetTooltips()
    {
        // Each access key is shown in brackets only when it is non-empty.
        String sKeyPrevious = getPropertyAsString(PROPERTY_ACCESSKEY_PREVIOUS);
        String sKeyNext = getPropertyAsString(PROPERTY_ACCESSKEY_NEXT);
        String sKeyGo = getPropertyAsString(PROPERTY_ACCESSKEY_GO);


        // The step count appears only when the window holds more than one item, so a one-item
        // window gives the bare word plus any key.
        wPrevN.setProperty(PostbackWidget.PROPERTY_TOOLTIP,
            m_ctx.getMessage(ResourceList.CATALOG_LEXICON_PREVIOUS).toString() +
            " " + (m_windowSize > 1 ? " " + m_windowSize + " ": "") +
            (sKeyPrevious.equals("") ? "" : "[" + sKeyPrevious + "]"));

        wNextN.setProperty(PostbackWidget.PROPERTY_TOOLTIP,
            m_ctx.getMessage(ResourceList.CATALOG_LEXICON_NEXT).toString() +
            " " + (m_windowSize > 1 ? " " + m_windowSize + " ": "") +
            (sKeyNext.equals("") ? "" : "[" + sKeyNext + "]"));

    	wWindowGo.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP,
            m_ctx.getMessage(ResourceList.CATALOG_LEXICON_GO).toString() + " " +
            (sKeyGo.equals("") ? "" : "[" + sKeyGo + "]"));
    }

    /**
     * Set summary listing
     */
    protected void setSummary()
    {
		// One item shows as "6 of 40", and a wider window as "6 to 15 of 40". Both use one-based
		// starts and read the window from the property map.
		wSummary.setProperty(LabelWidget.PROPERTY_LABEL,
			((getWindowEnd() - getWindowStart() == 1) ? 1 + getWindowStart() + "" : 1 + getWindowStart() + " to " + this.getWindowEnd())
			+ " of " + m_listSize);
    }


    //--------------------------------------------
    // _render
    //--------------------------------------------



    protected void _render(Writer out) throws Exception	{
        // Nothing is written, including the hidden confirmed field, when the pager is hidden or
        // the list is empty.
        if (!getPropertyAsBoolean(IActionWidget.PROPERTY_VISIBLE) || (m_listSize < 1)) {
            return;
        }

        out.write("<table border=0 cellspacing=0 cellpadding=0>");
        out.write("<tr>");

        // The full layout has arrows around the window boxes and the total, with Go in a separate
        // cell. The compact layout shows only Previous, the summary label and Next.
        if (getPropertyAsBoolean(PROPERTY_SHOW_TEXT_BOXES)) {
            out.write("<td nowrap style=\"font-size=8pt\">");
            wFirst.render(out, this);
            wPrevN.render(out, this);
            wWindowStart.render(out, this);

            // The "to" text and the end box appear only in multi mode, matching
            // onchange_window_client, which derives the end in single mode.
            if (getPropertyAsBoolean(PROPERTY_MULTI_MODE)) {
            	out.write("&nbsp;<b>" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_TO).toString() + "</b>&nbsp;&nbsp;");
            	wWindowEnd.render(out, this);
            }
            out.write("&nbsp;<b>" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_OF).toString() + "</b>&nbsp;&nbsp;");

        	wListSize.render(out, this);
            out.write("&nbsp;</b>");

            wNextN.render(out, this);
            wLast.render(out, this);
            out.write("&nbsp;&nbsp;</td>");

			out.write("<td>");
        	wWindowGo.render(out, this);
			out.write("</td>");
        } else {
            out.write("<td nowrap style=\"font-size=8pt\">");
            wPrevN.render(out, this);
			wSummary.render(out, this);
            wNextN.render(out, this);
            out.write("</td>");
		}
        out.write("</tr>");
        out.write("</table>");
        // An alert takes priority, so a confirm set at the same time waits for a later render.
        String sAlert = getPropertyAsString(IActionWidget.PROPERTY_ALERT);
        String sConfirm = getPropertyAsString(IActionWidget.PROPERTY_CONFIRM);
        if (!sAlert.equals("")) {
            out.write("<script>\n");
            out.write("alert('" + StringUtils.escapeForJS(sAlert) + "');");
            out.write("</script>\n");
            // Clearing after writing makes the alert appear once; this setProperty also calls
            // invalidate.
            setProperty(IActionWidget.PROPERTY_ALERT, "");
        } else if (!sConfirm.equals("")) {
            // delayed confirm prompt; on OK the onConfirm window is posted back
            int nWindowStart = 1+getOnConfirmWindowStart();
            // On OK, the generated script sets the confirmed field to true, writes the one-based
            // confirm start (and in multi mode the confirm end) into the window boxes, and submits
            // the form.
            out.write("<script>\n");
            out.write("delayedEval('" + StringUtils.escapeForJS(
                "var res = confirm(\"" + StringUtils.escapeForJS(sConfirm) + "\");\n"+
                "if(res) {\n"+
                "    getElement(\"" + this.computeAbsolutePath(IActionWidget.PROPERTY_CONFIRMED) + "\").value = \"true\" ;\n"+
                "    getElement(\"" + wWindowStart.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE) + "\").value = \""+ nWindowStart + "\" ;\n"));
            // The end box is filled only in multi mode, because only then is it rendered.
            if (this.getPropertyAsBoolean(MultiPagerWidget.PROPERTY_MULTI_MODE)) {
               out.write("    getElement(\"" + wWindowEnd.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE) + "\").value = \""+ getOnConfirmWindowEnd() + "\" ;\\n");
            }
            out.write("    submitForm();\\n" +
                "};');");
                out.write("</script>\n");
            // Cleared after writing, so the prompt is written once.
            setProperty(IActionWidget.PROPERTY_CONFIRM, "");
        }

        // This hidden field posts false for the confirmed path unless the confirm script has set
        // it to true.
        out.write("<input type=hidden name='" + computeAbsolutePath(IActionWidget.PROPERTY_CONFIRMED) + "' value='false'>");

    }

   }
