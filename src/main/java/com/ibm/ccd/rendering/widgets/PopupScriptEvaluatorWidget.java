/*
 * Composes a 20x20 edit image, a script evaluator and a popup into one widget. _init builds the
 * three children and hands the evaluator to the popup as content and the image as the open button.
 * The evaluator's apply button becomes the popup's commit button. Rendering delegates wholly to
 * the popup. Incoming enabled and initial-context values are forwarded to the image and the
 * evaluator. When the evaluator reports done, its value is copied onto this widget's own value
 * property. _init must run before _setProperty or _onchange, since both dereference the children
 * it creates.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;

import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;

/**
 * Popup the script interpreter
 *
 */
public class PopupScriptEvaluatorWidget extends AbstractWidget
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static Logger logger = Logger.getLogger(PopupScriptEvaluatorWidget.class.getName());

    /** properties that can be set on this widget */
    // Initial context for the script evaluator
    public static final IPropertyName PROPERTY_INITIAL_CONTEXT = new PropertyName ("hmContext");
    // the value evaluated from the script
    public static final IPropertyName PROPERTY_VALUE = new PropertyName ("value");
    // enable/disable the popup script evaluator button
    public static final IPropertyName PROPERTY_ENABLED = new PropertyName ("enabled");

    /** things to setProperty() onto. */
    public static final IWidgetName WIDGET_WPOPUP = new WidgetName("wPopup", "POP", "rendering/PopupWidget");
    public static final IWidgetName WIDGET_WSCRIPTEVAL = new WidgetName("wScriptEval", "SRV", "rendering/ScriptEvaluatorWidget");
    public static final IWidgetName WIDGET_WCLKIMG = new WidgetName("wClkImg", "CIM", "rendering/ClickableImageWidget");

    private PopupWidget wPopup;
    private ClickableImageWidget wClkImg;
    private ScriptEvaluatorWidget wScriptEval;

    protected void _init() throws Exception
    {
        wClkImg = (ClickableImageWidget) buildWidget(WIDGET_WCLKIMG);
        wClkImg.setProperty(ClickableImageWidget.PROPERTY_SRC, m_ctx.getImageString(ResourceList.RENDER_IMAGE_ACTION_EDIT).toString());
        wClkImg.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "20");
        wClkImg.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "20");
        wClkImg.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, 
                            m_ctx.getMessage(ResourceList.RENDER_INFO_POPULATE_USING_SCRIPTLET).toString());
            
        wScriptEval = (ScriptEvaluatorWidget) buildWidget(WIDGET_WSCRIPTEVAL);
        // Synchronous listening makes _onchange fire when the evaluator's done property changes,
        // which is the only route by which the evaluated value reaches this widget.
        wScriptEval.addSyncListenerForProperty(this, ScriptEvaluatorWidget.PROPERTY_DONE);
        wScriptEval.setProperty(ScriptEvaluatorWidget.PROPERTY_ONLY_SHOW_EVAL, false);
        
        wPopup = (PopupWidget) buildWidget(WIDGET_WPOPUP);
        // wClkImg becomes the open button, so the popup listens for its clicks; the evaluator's
        // own apply button is fetched as a sub-widget and serves as the popup's commit button.
        wPopup.setContent(m_ctx.getMessage(ResourceList.RENDER_INFO_SCRIPT_EVALUATOR).toString(), wScriptEval, wClkImg, (IActionWidget) wScriptEval.getSubWidget(ScriptEvaluatorWidget.WIDGET_WAPPLYBTN));

        // 600 by 400 pixels; PopupWidget also uses these two values to centre the window on
        // screen.
        wPopup.setProperty(PopupWidget.PROPERTY_HEIGHT, "400");
        wPopup.setProperty(PopupWidget.PROPERTY_WIDTH, "600");
        
    }

    protected void _setProperty (IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception
    {
        // Any other property name, including value, is not forwarded to a child here.
        if (pn.equals (PROPERTY_ENABLED)) {
            wClkImg.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
        }
        else if (pn.equals (PROPERTY_INITIAL_CONTEXT)) {
            wScriptEval.setProperty(ScriptEvaluatorWidget.PROPERTY_INITIAL_CONTEXT, oValue);
        }
    }

 
    protected void _onchange (String sModifiedPath)
    {
        // The modified path is reduced to a name relative to the evaluator so it can be compared
        // with PROPERTY_DONE; every other evaluator change is ignored.
        IPropertyName relativePath = wScriptEval.computeRelativePath(sModifiedPath);

        if (relativePath.equals (ScriptEvaluatorWidget.PROPERTY_DONE)) {
            // Going through setProperty rather than storing a field lets readers and listeners of
            // this widget see the result.
            setProperty(PROPERTY_VALUE, wScriptEval.getProperty(ScriptEvaluatorWidget.PROPERTY_VALUE));
        }
        
    }

      
    protected void _render (Writer out) throws Exception
    {
        wPopup.render (out, this);
    }


}
