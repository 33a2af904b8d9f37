/*
 * Wraps a DropDownWidget listing every script type plus a "*" wildcard, for use as the type
 * criterion in the script search panel. The selected value is linked both ways with the inner
 * drop-down, while enabled is only pushed down. Rendering delegates entirely to the inner widget.
 */
package com.ibm.ccd.docstore.widgets;

import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;

import common.enum_.gen.ScriptTypeEnum;
import common.logger.Logger;

import java.io.Writer;
import java.util.HashMap;

public class ScriptTypesDropDown extends AbstractWidget {
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved."; //$NON-NLS-1$
    protected static Logger logger = Logger.getLogger(ScriptSearchWidget.class
            .getName());

    public static final IPropertyName PROPERTY_SELECTED_VALUE = new PropertyName(
            "selectedValue"); //$NON-NLS-1$
    public static final IPropertyName PROPERTY_ENABLED = new PropertyName(
            "enabled"); //$NON-NLS-1$

    // widgets
    public static final IWidgetName WIDGET_WTYPES = new WidgetName("wTypes",
            "TYP", "rendering/DropDownWidget"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    protected DropDownWidget wTypes;

    protected void _init() throws Exception {
        wTypes = (DropDownWidget) buildWidget(WIDGET_WTYPES);
        wTypes.setProperty(DropDownWidget.PROPERTY_OPTIONS, getTypes());

        // Pull and push together keep selectedValue in step in both directions, so a value set
        // from outside, such as "*" from showLastModified, also changes the visible selection.
        pullPropertyFromWidget(PROPERTY_SELECTED_VALUE, wTypes,
                DropDownWidget.PROPERTY_SELECTED_VALUE);
        pushPropertyToWidget(PROPERTY_SELECTED_VALUE, wTypes,
                DropDownWidget.PROPERTY_SELECTED_VALUE);
        pushPropertyToWidget(PROPERTY_ENABLED, wTypes,
                DropDownWidget.PROPERTY_ENABLED);
    }

    protected void _render(Writer out) throws Exception {
        wTypes.render(out, this);
    }

    /**
     * Options for all script types plus a wildcard entry.
     */
    protected HashMap getTypes() {
        HashMap hm = new HashMap();
        ScriptTypeEnum[] aTypes = ScriptTypeEnum.getEnums();

        // Keys are each type's db value and labels its localised text; "*" stands for any type and
        // shares the map with the real keys, so no type may use "*" as its db value.
        hm.put("*", "* Any"); //$NON-NLS-1$ //$NON-NLS-2$
        for (int i = 0; i < aTypes.length; i++) {
            hm.put(aTypes[i].db, aTypes[i].toString(m_ctx));
        }

        return hm;
    }
}
