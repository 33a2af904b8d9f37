/*
 * Collects the input parameters for a script whose stored document names a valid input spec, and
 * publishes them as a map. Setting scriptPath reads the document's input spec id; with no document
 * or no valid id it publishes an empty map at once, otherwise it builds a throwaway catalog and
 * item on that spec and an entry-node editor for it. When the run button is clicked, _onchange
 * walks the item's entry nodes and publishes each value keyed by its path below the spec root.
 * Each publication is followed by a bump of the done counter, and _render draws the editor and
 * button only when parameters are needed.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.WorkEntry;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.TextButtonWidget;

import common.enum_.gen.DocAttrsEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lets the user fill in the input parameters of a script whose document
 * names an input spec, and publishes them when the run button is clicked.
 */
public class InputParamsWidget extends AbstractWidget {

    public static final String copyright = "Licensed Material - Property of IBM " +
            ", 5724-I68." +
            " (C) Copyright IBM Corp. 2000, 2004" +
            " - All Rights Reserved. US Government Users Restricted Rights" +
            " - Use, duplication or disclosure restricted by GSA ADP" +
            " Schedule Contract with IBM Corp.";

    private static Logger logger = 
              Logger.getLogger(InputParamsWidget.class.getName());
    
    public static final IWidget.IPropertyName PROPERTY_SCRIPTPATH = 
        new IWidget.PropertyName("scriptPath");
    public static final IWidget.IPropertyName PROPERTY_INPUTPARAMS = 
        new IWidget.PropertyName("inputParams");
    /**
     * Carries the completion counter as a string; a new value is set after each publication of the
     * parameter map.
     */
    public static final IWidget.IPropertyName PROPERTY_DONE = 
        new IWidget.PropertyName("done");
    
    public static final IWidget.IWidgetName WIDGET_WWORKENTRYHOLDER = 
        new IWidget.WidgetName("wWorkEntryHolder", "WEH", "content/WorkEntryHolder");
    public static final IWidget.IWidgetName WIDGET_WRUN = 
        new IWidget.WidgetName("wRun", "RUN", "rendering/TextButtonWidget");
    public static final IWidget.IWidgetName WIDGET_WPARAMS = 
        new IWidget.WidgetName("wParams", "PRM", "content/EntryNodeWidget");
    
    private TextButtonWidget wRun = null;
    /**
     * Built only when the script needs parameters; _render uses it only in that case.
     */
    private EntryNodeWidget wParams = null;
    
    /**
     * An item on the input spec inside a new catalog, used solely to hold the values the user
     * types.
     */
    private IItem m_dummyItem = null;
    
    /**
     * Name of the input spec; its length is used to strip the spec prefix from entry paths.
     */
    private String m_sSpecName;
    private boolean m_bNeedParams = false;
    /**
     * Incremented before each use, so the published done values run "1", "2", and so on, each one
     * different from the last.
     */
    private int m_nDone = 0;
      
    /**
     * super is AbstractWidget
     */
    protected void _init() throws AustinException {
        wRun = (TextButtonWidget) buildWidget(WIDGET_WRUN);
        wRun.setProperty(TextButtonWidget.PROPERTY_LABEL, 
            m_ctx.getMessage(ResourceList.WIDGETS_INFO_RUN_LABEL).toString());
        wRun.addAsyncListenerForProperty(this, 
            IActionWidget.PROPERTY_CLICKED);
        
        setProperty(PROPERTY_SCRIPTPATH, "");
        setProperty(PROPERTY_INPUTPARAMS, new HashMap());
        // Publishes the initial value "0" with the CANCEL flag, unlike the later done updates.
        setProperty(PROPERTY_DONE, String.valueOf(m_nDone), IWidget.CANCEL);
    }

    /**
     * super is AbstractWidget
     */     
    protected void _setProperty(IWidget.IPropertyName propertyName, 
            Object value, IWidget.ISetPropertyFlag flag) throws Exception {    
        
        if (propertyName.equals(PROPERTY_SCRIPTPATH)) {
            
            String sScriptPath = extractString(value);
            // A null result is handled below by treating the script as needing no parameters.
            IDoc doc = m_ctx.getDocStoreMgr().get(sScriptPath, false);

            // Stays at the default id when there is no document, so isSpecIdValid is never reached
            // in that case.
            int nSpecId = Checks.SPEC_ID_DEFAULT_VALUE;
            //safeguard against doc being null
            m_bNeedParams = false;
            if (null != doc) {
                nSpecId = 
                    Checks.checkSpecId(doc.getAttribute(
                            DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db));
                m_bNeedParams = Checks.isSpecIdValid(nSpecId);
            }

            // Without a spec the empty map and the next done value are published at once, and
            // nothing is rendered.
            if (!m_bNeedParams) {
                setProperty(PROPERTY_INPUTPARAMS, new HashMap());
                setProperty(PROPERTY_DONE, String.valueOf(++m_nDone));
            }
            else {
                
                //create a dummy item
                ICatalog dummyCatalog = m_ctx.getCatalogMgr().newCatalog();
                // Rebuilding on every scriptPath change replaces the previous dummy item and
                // editor.
                ISpec inputSpec = m_ctx.getCatalogMgr().getSpecById(nSpecId);
                m_sSpecName = inputSpec.getName();
                dummyCatalog.setSpec(inputSpec);
                m_dummyItem = dummyCatalog.newItem();
                
                //set up the params fill in widget
                WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) 
                    buildWidget(WIDGET_WWORKENTRYHOLDER);
                // The editor gets the dummy item through a work entry holder rather than directly.
                wWorkEntryHolder.setProperty(
                    WorkEntryHolder.PROPERTY_WORKENTRY, 
                    new WorkEntry(m_dummyItem));
                
                wParams = (EntryNodeWidget) buildWidget(WIDGET_WPARAMS);
                wParams.setProperty(
                    EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, wWorkEntryHolder);
                // The master node is the root the editor shows; its entry named after the spec is
                // where _onchange starts collecting values.
                wParams.setProperty(
                    EntryNodeWidget.PROPERTY_ENTRY_NODE, 
                    m_dummyItem.getMasterNode());
            }
            
            // Marks the widget for redraw after either branch, since m_bNeedParams may have
            // changed.
            invalidate();
        }
    }

    /**
     * OK, clicked the RUN button.  Now, we need to extract the parm values
     * from the entry node widget, and save it in a hashmap.
     * super is AbstractWidget
     */
    protected void _onchange(String sModifiedPath) throws AustinException {

        IWidget.IPropertyName relativeName = 
            wRun.computeRelativePath(sModifiedPath);
        if (relativeName.equals(IActionWidget.PROPERTY_CLICKED)) {
            
            HashMap hmInputParams = new HashMap();
            
            //generate a list of entry nodes
            ArrayList alEntryNodes = new ArrayList();
            //first, add master node
            alEntryNodes.add(
                m_dummyItem.getMasterNode().getEntryNode(m_sSpecName));
             
            //now add all the children
            for (int i = 0; i < alEntryNodes.size(); i++) {
                // The list grows while this loop runs, so it visits every descendant breadth
                // first; it ends once no node adds new children.
                alEntryNodes.addAll(
                    ((EntryNode) alEntryNodes.get(i)).getChildren());
            }
            
            //now get each child trimmed path and its value
            for (int i = 1; i < alEntryNodes.size(); i++) {
                // Starts at 1 to skip the spec root node itself, whose path has nothing after the
                // spec name.
                EntryNode entryNode = (EntryNode) alEntryNodes.get(i);
                // Drops the spec name and the single character after it; e.g. with spec name
                // "Params" (length 6), substring(7) keeps everything past the seventh character.
                String sInputPath = 
                    entryNode.getPath().substring(m_sSpecName.length() + 1);
                AttrValue attrValue = entryNode.getValue();
                // Keys are the trimmed paths; a later node with the same trimmed path would
                // replace the earlier value.
                hmInputParams.put(sInputPath, attrValue.getValue());
            }
            
            // The map is published before done is bumped, so a listener reacting to done finds the
            // new parameters already set.
            setProperty(PROPERTY_INPUTPARAMS, hmInputParams);
            setProperty(PROPERTY_DONE, String.valueOf(++m_nDone));
            
        }
    }

    /**
     * super is AbstractWidget
     */
    protected void  _render(Writer out) throws Exception {
        
        // Writes nothing at all when the script takes no parameters.
        if (m_bNeedParams) {
            out.write("<table border=0 width=\"100%\">");
            out.write("<tr>");
            out.write("<td style=\"border:1 solid #a4a4a4\">");
            wParams.render(out, this);
            out.write("</td>");
            out.write("</tr>");
            out.write("<tr>");
            out.write("<td>");
            out.write("<hr>");
            out.write("<center>");
            wRun.render(out, this);
            out.write("</center>");
            out.write("</td>");
            out.write("</tr>");
            out.write("</table>");
        }
    }
    
}
