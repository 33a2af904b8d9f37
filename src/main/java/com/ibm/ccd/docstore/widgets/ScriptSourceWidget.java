/*
 * Shows the source of one document-store script in a collapsible, line-numbered text area and
 * tracks whether it has been edited. Setting scriptPath makes readSource fetch the document, keep
 * its content as the baseline in m_sOriginalSource and load it into the text area. The text area's
 * value is pulled up as this widget's source property, and each change to source recomputes
 * modified by comparing it with that baseline. Until a document is found, the body shows a
 * no-script message instead of the editor.
 */
package com.ibm.ccd.docstore.widgets;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;

import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;

/**
 * This widget will show a script in edit mode.
 */
public class ScriptSourceWidget extends ExpandableInfoWidget {
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved."; //$NON-NLS-1$
    protected static Logger logger = Logger.getLogger(ScriptSourceWidget.class
            .getName());

    public static final IPropertyName PROPERTY_SCRIPT_PATH = new PropertyName(
            "scriptPath"); //$NON-NLS-1$
    public static final IPropertyName PROPERTY_MODIFIED = new PropertyName(
            "modified"); //$NON-NLS-1$
    public static final IPropertyName PROPERTY_SOURCE = new PropertyName(
            "source"); //$NON-NLS-1$

    // widgets
    public static final IWidgetName WIDGET_WTEXTAREA = new WidgetName(
            "wTextArea", "TXA", "rendering/TextBoxWidget"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    // contained widgets
    protected TextBoxWidget wTextArea;
    /**
     * True only after readSource finds a document; _renderBody uses it to choose between the
     * editor and the message.
     */
    protected boolean m_bScriptDefined = false;
    /**
     * Baseline for the modified flag; it is reset to empty whenever readSource finds no document.
     */
    protected String m_sOriginalSource = ""; //$NON-NLS-1$

    protected void _init() throws Exception {
        wTextArea = (TextBoxWidget) buildWidget(WIDGET_WTEXTAREA);
        // ALWAYS_TEXTAREA selects the text area
        wTextArea.setProperty(TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA,
                TextBoxWidget.ALWAYS_TEXTAREA);
        wTextArea.setProperty(TextBoxWidget.PROPERTY_HEIGHT, "400"); //$NON-NLS-1$
        wTextArea
                .setProperty(TextBoxWidget.PROPERTY_SHOW_LINE_NUMBERS, "true"); //$NON-NLS-1$
        wTextArea.setProperty(TextBoxWidget.PROPERTY_ENABLED, true);
        wTextArea.setProperty(TextBoxWidget.PROPERTY_EXTRA,
                "style='width=100%'"); //$NON-NLS-1$

        // Edits in the text area surface as this widget's source property, which drives the
        // modified check in _setProperty.
        pullPropertyFromWidget(PROPERTY_SOURCE, wTextArea,
                TextBoxWidget.PROPERTY_VALUE);

        super._init();

        setProperty(PROPERTY_EXPANDED, false);
        setProperty(PROPERTY_MODIFIED, false);
    }

    /**
     * @exception Exception
     */
    protected void _setProperty(IPropertyName pn, Object oValue,
            ISetPropertyFlag f) throws Exception {
        // Both branches run before super._setProperty stores the value. For source, the new text
        // is compared with the baseline: an original of "a = 1" and a new value of "a = 1" give
        // modified false, and any difference gives true.
        if (pn.equals(PROPERTY_SCRIPT_PATH)) {
            readSource();
        } else if (pn.equals(PROPERTY_SOURCE)) {
            boolean bModified = !(m_sOriginalSource.equals(extractString(oValue)));
            setProperty(PROPERTY_MODIFIED, bModified);
        }
        super._setProperty(pn, oValue, f);
    }

    protected String getTitle() {
        return m_ctx.getMessage(ResourceList.DOCSTORE_INFO_SCRIPT_SOURCE)
                .toString();
    }

    /**
     * @exception Exception
     */
    protected void _renderBody(Writer out) throws Exception {
        if (!m_bScriptDefined) {
            out
                    .write(m_ctx.getMessage(
                            ResourceList.DOCSTORE_INFO_NO_SCRIPT_SELECTED)
                            .toString());
        } else {
            wTextArea.render(out, this);
        }
    }

    /**
     * @exception AustinException
     */
    protected void readSource() throws AustinException {
        String sPath = getPropertyAsString(PROPERTY_SCRIPT_PATH);
        // A null result resets the widget to the empty, undefined state and leaves expansion as it
        // is; only a found document expands the panel.
        IDoc doc = m_ctx.getDocStoreMgr().get(sPath, false);
        if (null != doc) {
            // The baseline is stored before the text area gets the same text, so if that value
            // flows up as source, the comparison finds no change.
            m_sOriginalSource = doc.getContent();
            wTextArea.setProperty(TextBoxWidget.PROPERTY_VALUE,
                    m_sOriginalSource);
            m_bScriptDefined = true;
            setProperty(PROPERTY_MODIFIED, false);
            setProperty(ExpandableInfoWidget.PROPERTY_EXPANDED, true);
        } else {
            m_sOriginalSource = ""; //$NON-NLS-1$
            wTextArea.setProperty(TextBoxWidget.PROPERTY_VALUE,
                    m_sOriginalSource);
            m_bScriptDefined = false;
            setProperty(PROPERTY_MODIFIED, false);
        }

        // Marks the widget for re-rendering so the body switches between the message and the
        // editor.
        invalidate();
    }

}
