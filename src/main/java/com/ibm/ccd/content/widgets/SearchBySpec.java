/*
 * An expandable info panel that lets a search be narrowed by spec, offering three rows for any
 * spec, spec name and spec attribute name. _init builds the three SearchCriteriaWidget children
 * and binds the active pane and a cleared notification to other holders. Property changes then
 * drive initCriteria, which creates one criteria object per row, registers it with the search
 * entry holder and hands it to the matching child. Criteria are only set up while the active pane
 * is 0. A cleared notification makes the children re-read their criteria objects.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.AnySpecSearchCriteria;
import com.ibm.ccd.content.common.SpecAttrNameSearchCriteria;
import com.ibm.ccd.content.common.SpecNameSearchCriteria;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;

import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;

/**
 * This widget displays the search criteria on specs
 */
public class SearchBySpec extends ExpandableInfoWidget {
    public static final String copyright = "Licensed Material - Property of Example Corp. (C) Copyright Example Corp. - All Rights Reserved.";

    private static Logger
        logger = Logger.getLogger(SearchBySpec.class.getName());

    // configuration properties ...

    public final static IWidget.IPropertyName
        PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");

    /**
     * Storing a holder here runs initCriteria when the active pane is 0; otherwise the holder is
     * kept and criteria wait for the pane to become 0.
     */
    public final static IWidget.IPropertyName
        PROPERTY_SEARCHENTRY_HOLDER = new IWidget.PropertyName("searchEntryHolder");

    /**
     * Pulled from the work list holder's active pane in _init; 0 is the only value that starts
     * criteria setup.
     */
    public final static IWidget.IPropertyName
        PROPERTY_ACTIVE_PANE = new IWidget.PropertyName("activePane");

    // notification properties ...

    private final static IWidget.IPropertyName
        PROPERTY_CRITERIA_CLEARED = new IWidget.PropertyName("criteriaCleared");

    // public widgets ...

    public static final IWidget.IWidgetName
        WIDGET_WANYSPEC_CRITERIA =
            new IWidget.WidgetName(
                "wAnySpecCriteria",
                "SPC",
                "content/SearchCriteriaWidget");

    /**
     * All three children use the same widget type, so they differ only by id, code and the
     * properties set in _init.
     */
    public static final IWidget.IWidgetName
        WIDGET_WSPECNAME_CRITERIA =
            new IWidget.WidgetName(
                "wSpecNameCriteria",
                "SNC",
                "content/SearchCriteriaWidget");

    public static final IWidget.IWidgetName
        WIDGET_WSPECATTRNAME_CRITERIA =
            new IWidget.WidgetName(
                "wSpecAttrNameCriteria",
                "SAC",
                "content/SearchCriteriaWidget");

    // model access ...

    private SearchEntryHolder
        m_wSearchEntryHolder = null;

    // convenience attributes ...

    private int m_iActivePane = 0;

    // children ...

    private SearchCriteriaWidget
        wAnySpecCriteria;

    private SearchCriteriaWidget
        wSpecAttrNameCriteria;

    private SearchCriteriaWidget
        wSpecNameCriteria;

    // our resources ...

    private AnySpecSearchCriteria
        m_anySpecCriteria;

    /**
     * Each criteria object stays null until initCriteria runs with a holder, and is then kept so
     * that the same instance stays registered with the holder.
     */
    private SpecNameSearchCriteria
        m_specNameCriteria;

    private SpecAttrNameSearchCriteria
        m_specAttrNameCriteria;

    /////////////////////////////////////////////////////////////////////////


    protected void _init()
        throws Exception {
        super._init();

        // Children are built before any setProperty call below, because the CRITERIA_CLEARED
        // branch of _setProperty and initCriteria call setProperty on these fields.
        wAnySpecCriteria = (SearchCriteriaWidget) buildWidget(WIDGET_WANYSPEC_CRITERIA);
        wAnySpecCriteria.setProperty(SearchCriteriaWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_ANY_SPEC).toString());
        // The any-spec row hides its input control, while the two name rows keep input and hide
        // the NOT option instead.
        wAnySpecCriteria.setProperty(SearchCriteriaWidget.PROPERTY_SHOW_INPUT_CTRL, false);

        wSpecNameCriteria = (SearchCriteriaWidget) buildWidget(WIDGET_WSPECNAME_CRITERIA);
        wSpecNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SPEC_NAME).toString());
        wSpecNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_SHOW_NOT, false);

        wSpecAttrNameCriteria = (SearchCriteriaWidget) buildWidget(WIDGET_WSPECATTRNAME_CRITERIA);
        wSpecAttrNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SPEC_ATTRIBUTE_NAME).toString());
        wSpecAttrNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_SHOW_NOT, false);

        // config properties ...

        setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
        // Pushes the default pane 0 through _setProperty, which calls initCriteria; with the
        // holder still null there, it returns at once.
        setProperty(PROPERTY_ACTIVE_PANE, m_iActivePane);

        // model bindings ...

        pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);

        // notification bindings ...

        pullPropertyFromWidget(PROPERTY_CRITERIA_CLEARED, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_CRITERIA_CLEARED);
    }

    /**
     * Handles the holder, pane and cleared properties itself and passes every other property to
     * the base class. Example: a holder arriving while the pane is 2 is stored only; when the pane
     * later becomes 0, initCriteria runs with that holder.
     */
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f)
        throws Exception {
        if (pn.equals(PROPERTY_SEARCHENTRY_HOLDER)) {
            m_wSearchEntryHolder = (SearchEntryHolder) oValue;
            if (m_iActivePane == 0)
                initCriteria();
        }
        else if (pn.equals(PROPERTY_ACTIVE_PANE)) {
            m_iActivePane = extractInt(oValue);
            if (m_iActivePane == 0)
                initCriteria();
        }
        else if (pn.equals(PROPERTY_CRITERIA_CLEARED)) {
            // The same criteria references are sent again with IWidget.FORCE so the children
            // refresh even though the objects themselves did not change.
            wAnySpecCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_anySpecCriteria, IWidget.FORCE);
            wSpecNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_specNameCriteria, IWidget.FORCE);
            wSpecAttrNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_specAttrNameCriteria, IWidget.FORCE);
        }
        else {
            super._setProperty(pn, oValue, f);
        }
    }

    protected String getTitle() {
        // The panel title comes from the item hierarchy specs message.
        return m_ctx.getMessage(ResourceList.ITEM_INFO_ITEM_HIERARCHY_SPECS).toString();
    }

    // use model to initialize our resources ...

    protected void initCriteria()
        throws Exception {
        // Without a holder there is no container or registry, so the children are left untouched.
        if (m_wSearchEntryHolder == null)
            return;

        IContainer container = m_wSearchEntryHolder.getContainer();

        // These null checks mean each criteria object is created and added to the holder once. If
        // the pane goes 0, 1, 0, the second call creates nothing and only rebinds the children.
        if (null == m_anySpecCriteria) {
            m_anySpecCriteria = new AnySpecSearchCriteria(container);
            m_wSearchEntryHolder.addCriteria(m_anySpecCriteria);
        }
        if (null == m_specNameCriteria) {
            m_specNameCriteria = new SpecNameSearchCriteria(container);
            m_wSearchEntryHolder.addCriteria(m_specNameCriteria);
        }
        if (null == m_specAttrNameCriteria) {
            m_specAttrNameCriteria = new SpecAttrNameSearchCriteria(container);
            m_wSearchEntryHolder.addCriteria(m_specAttrNameCriteria);
        }

        // Unlike the cleared branch, these are set without FORCE.
        wAnySpecCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_anySpecCriteria);
        wSpecNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_specNameCriteria);
        wSpecAttrNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_specAttrNameCriteria);
    }

    // override to render children ...

    protected void _renderBody(Writer out)
        throws Exception {

        // One full-width table with a row per criteria child, alternating background shades.
        out.write("<table border=0 cellspacing=0 cellpadding=0 width=\"100%\">");

        out.write("<tr>");
        out.write("<td bgcolor=\"#e4e4e4\">");
        wAnySpecCriteria.render(out, this);
        out.write("</td>");
        out.write("</tr>");

        out.write("<tr>");
        out.write("<td bgcolor=\"#f4f4f4\">");
        wSpecNameCriteria.render(out, this);
        out.write("</td>");
        out.write("</tr>");

        out.write("<tr>");
        out.write("<td bgcolor=\"#e4e4e4\">");
        wSpecAttrNameCriteria.render(out, this);
        out.write("</td>");
        out.write("</tr>");

        out.write("</table>");
    }
}
