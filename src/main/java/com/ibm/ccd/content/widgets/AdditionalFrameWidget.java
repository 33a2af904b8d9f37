/*
 * Fills the body of an expandable info panel with iframe markup, for the current entry, produced
 * by a script info holder. The title comes from the holder, or is "Undefined" while no holder is
 * set. Both the entry and the holder start as null, and the body stays empty until both have been
 * set. Setting either one invalidates the widget, and every other property is passed on to the
 * expandable panel's own handling.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.DataEntryScriptUtils;
import com.ibm.ccd.element.interfaces.IEntry;

import common.util.Debug;

import java.io.Writer;

/**
 *
 * Simple iframe renderer.
 *
 */

public class AdditionalFrameWidget extends ExpandableInfoWidget {

    /**
     * Copyright.
     */
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Version control header.
     */
    private static final String cvsHeader = "$Header: //depot/dev/main/src/java/com/ibm/ccd/content/widgets/UOMBrowser.java#1 $";
    private static final String cvsTagName = "$Name$";

    public static final IPropertyName PROPERTY_SCRIPT_INFO_HOLDER = new PropertyName("scriptInfoHolder");
    public static final IPropertyName PROPERTY_ENTRY = new PropertyName("entry");

    protected IEntry m_entry = null;
    protected DataEntryScriptUtils.ScriptInfoHolder m_scriptInfoHolder = null;


    protected void _init() throws Exception{
        super._init();

        // Setting both to null runs them through _setProperty, which stores the null and
        // invalidates, so the body renders empty at first.
        setProperty(PROPERTY_SCRIPT_INFO_HOLDER,null);
        setProperty(PROPERTY_ENTRY,null);
    }

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception{
        if(pn.equals(PROPERTY_ENTRY)){
            m_entry = (IEntry)oValue;
            Debug.print("AdditionalFrameWidget :: entry changed");
            invalidate();
        }else if(pn.equals(PROPERTY_SCRIPT_INFO_HOLDER)){
            m_scriptInfoHolder = (DataEntryScriptUtils.ScriptInfoHolder)oValue;
            invalidate();
        }else{
            // Any property other than the entry or the holder is left to the expandable panel.
            super._setProperty(pn, oValue, f);
        }
    }

    protected String getTitle(){
        return (null==m_scriptInfoHolder)?"Undefined":m_scriptInfoHolder.getTitle();
    }

    protected void _renderBody(Writer out) throws Exception {
        // If either value is missing the body is left blank rather than failing.
        if(null == m_scriptInfoHolder || null == m_entry){
            return;
        }

        // The holder may return null for this entry, in which case nothing is written.
        String sRes = m_scriptInfoHolder.getIFrameForEntry(m_entry);
        if (null != sRes)
        	out.write(sRes);
    }
}
