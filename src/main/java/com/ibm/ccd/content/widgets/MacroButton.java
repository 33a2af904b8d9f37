/*
 * Offers a drop-down of stored macro scripts and a button that opens a popup where the chosen
 * script runs against the marked work-list entries. _init builds the script runner, the button and
 * the popup, and listens for the button's click and the runner's done signal. Whenever the
 * container property changes, buildDropDown rebuilds the options from document tables and
 * enableDisable updates the controls. A click passes the selected path to the runner. When the
 * runner reports done, its result and error are kept and each is shown once on the next render.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;
import com.ibm.ccd.rendering.widgets.PopupWidget;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.String2DProcessor;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.DelimitedStringTools;
import common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class MacroButton
    extends AbstractWidget
{
    public MacroButton() { super(); }

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * The class object is cached in macroButtonClass through classForName; that field has no
     * initializer, so the value assigned here stays.
     */
    private static Logger logger = Logger.getLogger(((MacroButton.macroButtonClass==null)?(macroButtonClass = classForName("com.ibm.ccd.content.widgets.MacroButton")):MacroButton.macroButtonClass).getName());

    public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");
    public static final IWidget.IPropertyName PROPERTY_CONTAINER = new IWidget.PropertyName("container");
    public static final IWidget.IPropertyName PROPERTY_ENABLED = new IWidget.PropertyName( "enabled" );

    public static final IWidget.IWidgetName WIDGET_WGOBUTTON = new IWidget.WidgetName("wGoButton", "GOB", "rendering/ImageButtonWidget");
    public static final IWidget.IWidgetName WIDGET_WPOPUP = new IWidget.WidgetName("wPopup", "POP", "rendering/PopupWidget");
    public static final IWidget.IWidgetName WIDGET_WMACROSCRIPTRUNNER = new IWidget.WidgetName("wMacroScriptRunner", "MSR", "content/MacroScriptRunner");
    
    protected WorkListHolder m_wWorkListHolder;
    protected ImageButtonWidget wGoButton;
    protected PopupWidget wPopup;
    protected MacroScriptRunner wScriptRunner;
    
    /**
     * Path read from the button's selected value on the last click that had entries marked.
     */
    protected String m_sScriptPath;

    /**
     * Set when the runner finishes; _render writes each one once and then resets it to null, so a
     * message never shows twice.
     */
    protected String m_sResult = null;
    protected String m_sError = null;
    /**
     * True when buildDropDown collected no options; enableDisable then disables the button and the
     * popup whatever PROPERTY_ENABLED holds.
     */
    protected boolean m_bNoScripts = false;
    
    /**
     * Filled together by getScripts and keyed by document id as a string; they are loaded only
     * when one of them is null, so the script list is read once per instance.
     */
    protected HashMap       m_docIdToDocPathMap = null;
    protected ArrayList     m_docIdsList        = null;
    
    /**
     * Subclasses can return another widget name here; _init casts what is built to
     * MacroScriptRunner, so the replacement has to be one.
     */
    protected IWidget.IWidgetName getScriptRunner() { return WIDGET_WMACROSCRIPTRUNNER; }
    
    protected void _init()
        throws Exception 
    {
    	// The runner is built first because the popup content and the work-list-holder property
    	// set below both refer to it.
    	wScriptRunner = (MacroScriptRunner) buildWidget(getScriptRunner());
    	wScriptRunner.addAsyncListenerForProperty(this, IClosableWidget.PROPERTY_DONE);
        
        wGoButton = (ImageButtonWidget) buildWidget(WIDGET_WGOBUTTON);
        wGoButton.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
        wGoButton.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);
        wGoButton.setProperty(wGoButton.PROPERTY_BGCOLOR, "cccccc");
        wGoButton.setProperty(wGoButton.PROPERTY_BGCOLOR_OVER, "d4d4d4");
        wGoButton.setProperty(wGoButton.PROPERTY_BGCOLOR_DOWN, "b4b4b4");
        wGoButton.setProperty(wGoButton.PROPERTY_HIGHLIGHTCOLOR, "cccccc");
        wGoButton.setProperty(wGoButton.PROPERTY_SHADOWCOLOR, "cccccc");
        
        wGoButton.setProperty(wGoButton.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_MACRO).toString() );
        wGoButton.setProperty(wGoButton.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_RUN_MACRO).toString() );
        wGoButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "M");
        
        wPopup = (PopupWidget) buildWidget(WIDGET_WPOPUP);
        // The popup wraps the runner and is tied to the go button.
        wPopup.setContent("Script Runner", wScriptRunner, wGoButton);
        wPopup.setProperty(wPopup.PROPERTY_HEIGHT, "500");
        wPopup.setProperty(wPopup.PROPERTY_WIDTH, "700");
        wPopup.setProperty(wPopup.PROPERTY_MODELESS, true);
        
        // Setting PROPERTY_ENABLED runs enableDisable, which passes the flag on to the button and
        // the popup.
        setProperty(PROPERTY_ENABLED, true );
        // A null holder is stored here and also handed to the runner.
        setProperty(PROPERTY_WORKLIST_HOLDER, null);
    	// PROPERTY_CONTAINER is taken from the container property of the work list holder, by way
    	// of PROPERTY_WORKLIST_HOLDER.
    	pullPropertyFromWidget(PROPERTY_CONTAINER,PROPERTY_WORKLIST_HOLDER,WorkListHolder.PROPERTY_CONTAINER);
    }
    
    protected void _setProperty(IWidget.IPropertyName pn,Object oValue,IWidget.ISetPropertyFlag f )
	throws Exception    
    {
        if (pn.equals(PROPERTY_WORKLIST_HOLDER))
        {
            // The holder is kept here for the marked-entry check, and the runner gets the same
            // holder.
            m_wWorkListHolder = (WorkListHolder)oValue;
            wScriptRunner.setProperty(wScriptRunner.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
        }
        else if (pn.equals(PROPERTY_ENABLED))
            enableDisable();
        else if( pn.equals(PROPERTY_CONTAINER) ) {
        	// buildDropDown runs first because it sets m_bNoScripts, which enableDisable reads.
        	buildDropDown();
        	enableDisable();
        }
    }
    
    protected void _onchange(String sModifiedPath) throws AustinException 
    { 
		// The path is first resolved against the button; if that does not give the clicked
		// property, it is tested against the runner.
		IWidget.IPropertyName pn = wGoButton.computeRelativePath(sModifiedPath);            
        if (pn.equals(IActionWidget.PROPERTY_CLICKED))  {
            // With no entries marked, an alert is shown and the popup is cancelled. No script
            // path is read or sent to the runner.
            if( m_wWorkListHolder.countMarked() == 0 ) {
                wGoButton.setProperty(wGoButton.PROPERTY_ALERT,  m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_ONE_ENTRY).toString() );
                wPopup.setProperty(wPopup.PROPERTY_CANCEL_POPUP, true);
                return;
            }
            m_sScriptPath = wGoButton.getPropertyAsString(wGoButton.PROPERTY_SELECTED_VALUE);
            // An empty selection closes the popup without starting the runner.
            if (m_sScriptPath.equals("")) {
            	wPopup.setProperty(wPopup.PROPERTY_CANCEL_POPUP, true);
            } 
            else 
            	wScriptRunner.setProperty(wScriptRunner.PROPERTY_SCRIPT_PATH, m_sScriptPath, IWidget.FORCE);
            
        } else {
    		IWidget.IPropertyName pn1 = wScriptRunner.computeRelativePath(sModifiedPath);            
	        if (pn1.equals(IClosableWidget.PROPERTY_DONE))  {
				// When the runner is done, the popup is closed, its result and error are copied,
				// and invalidate makes _render show them.
				wPopup.setProperty(wPopup.PROPERTY_CANCEL_POPUP, true);
				
				m_sResult = (String) wScriptRunner.getProperty(wScriptRunner.PROPERTY_RESULT);
				m_sError = (String) wScriptRunner.getProperty(wScriptRunner.PROPERTY_ERROR);
				
		         invalidate();
	        }
        }
    }

    protected void _render(Writer out)
        throws Exception 
    { 
        // The popup is written before any pending result or error message.
        wPopup.render(out, this);
        
        if (m_sResult != null) {
            out.write("<span refresh=true>");
            out.write(UtilBean.showAlert(m_sResult));
            out.write("</span>");
            // Reset so the alert shows only once.
            m_sResult = null;
        }

        if (m_sError != null) {
            out.write("<span refresh=true>");
            out.write(UtilBean.showError(m_ctx, m_sError));
            out.write("</span>");
            m_sError = null;
        }

    }
    
    protected void buildDropDown() throws AustinException
    {
    	// With no container, the options and m_bNoScripts keep their previous values.
    	if( getProperty( PROPERTY_CONTAINER ) == null )
    		return;
    	
        HashMap hmOptions = new HashMap();
        
        String sScriptRootPath = getScriptRootPath();
        
    	IContainer container = (IContainer)getProperty( PROPERTY_CONTAINER );
    	// A collaboration area keeps its own type and id for both lookups below. The later
    	// collaboration block then adds the scripts of its source container.
    	
        String containerType = container.getContainerType().db;
            
        // For container type T and root /root, the key is "CONTAINERTYPE:T:SCRIPTPATH:/root", so
        // each type and root pair is cached separately in the session.
        String sessionCacheKey = new StringBuffer().append("CONTAINERTYPE:").append(containerType).append(":SCRIPTPATH:").append(sScriptRootPath).toString();
        // Only the generic list is cached; scripts bound to the container, and to its source
        // container, are queried again on every rebuild.
        String[] asDocPathsGeneric = (String[])m_ctx.getSessionContext().getFromSession(sessionCacheKey);
        if( asDocPathsGeneric == null ) {
            //  Get the generic scripts for this container type
            asDocPathsGeneric = getScriptsForContainer(containerType, -2 );
            m_ctx.getSessionContext().saveIntoSession(sessionCacheKey, asDocPathsGeneric );
        }
        
        for( int i = 0  ;  i < asDocPathsGeneric.length  ;  ++i ) {
            // Options map a path to its display name, so a script found by more than one lookup
            // appears once.
            hmOptions.put(asDocPathsGeneric[i], StringUtils.getNameFromPath(asDocPathsGeneric[i]));
        }
        
        //  Get the scripts bound to this container
        String[] asDocPathsCtg = getScriptsForContainer(containerType, container.getId() );
        for( int i = 0  ;  i < asDocPathsCtg.length  ;  ++i ) {
            hmOptions.put(asDocPathsCtg[i], StringUtils.getNameFromPath(asDocPathsCtg[i]));
        }
        
        // add the scripts of the source container of a collaboration area
        if ( container.isCollaborationArea() ) { 
        	// A failure here is logged, and the drop-down still gets the generic and bound
        	// scripts.
        	try {
	        	ICollaborationArea clb = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(container);
	        	if ( clb != null ) { 
		        	IContainer srcContainer = clb.getSrcContainer();
		        	if ( srcContainer != null ) {
	        	        String[] asDocPathsSrcCtg = getScriptsForContainer(srcContainer.getContainerType().db, srcContainer.getId() );
	        	        for( int i = 0  ;  i < asDocPathsSrcCtg.length  ;  ++i ) {
	        	            hmOptions.put(asDocPathsSrcCtg[i], StringUtils.getNameFromPath(asDocPathsSrcCtg[i]));
	        	        }
	        		}
	        	}
        	} catch ( Exception e ) {
        		logger.error( "error in displaying src catalogs preview scripts", e );
        	}
        }
        
        wGoButton.setProperty(wGoButton.PROPERTY_OPTIONS, hmOptions);
        // The first script bound to the container is preselected, else the first generic one;
        // scripts of the source container are never preselected, and with neither list the
        // selection is left alone.
        if ( asDocPathsCtg.length > 0 )
        	wGoButton.setProperty(wGoButton.PROPERTY_SELECTED_VALUE, asDocPathsCtg[0]  );
        else if ( asDocPathsGeneric.length > 0 )
        	wGoButton.setProperty(wGoButton.PROPERTY_SELECTED_VALUE, asDocPathsGeneric[0]  );
        // m_bNoScripts counts the options from all three sources together.
        m_bNoScripts = hmOptions.size() == 0;
    }
    
    protected String getScriptRootPath() { return DirectoriesEnum.ENTRY_MACRO_SCRIPTS_DIR_ENUM.str; }
    
    protected void enableDisable()
    {
        boolean bEnabled = !m_bNoScripts && getPropertyAsBoolean(PROPERTY_ENABLED);
        wGoButton.setProperty(IActionWidget.PROPERTY_ENABLED, bEnabled);
        wPopup.setProperty(wPopup.PROPERTY_ENABLED, bEnabled);
    }
    
    /**
     * Self-joins the document attribute table so that one row matches the container id and another
     * matches the container type for the same document, both limited to the company. Matching ids
     * are then mapped back to paths through m_docIdToDocPathMap.
     */
    protected String[] getScriptsForContainer(String containerType, int containerId )
    {
        m_ctx.getPerfLog().beginIteration("MacroButton::getScriptsForContainer");
        if( m_docIdsList == null  ||  m_docIdToDocPathMap == null )
            getScripts( getScriptRootPath() ) ;
        
        String[] retDocPaths = new String[0];
        
        // With no documents under the script root, an empty array is returned and no query is run.
        if( m_docIdsList.size() == 0 )
            return( retDocPaths );
        
        StringBuffer sbQuery = new StringBuffer();
        sbQuery.append("SELECT t0.doa_doc_id FROM tdoc_doa_doc_attributes t0, tdoc_doa_doc_attributes t1");
          sbQuery.append( " WHERE t0.doa_doc_id = t1.doa_doc_id" );
            sbQuery.append( " AND " + "t0.doa_name = '" + DocAttrsEnum.CONTAINER_ID_ENUM.db + "'" );
            sbQuery.append( " AND " + "t0.doa_value = '" + containerId + "'" );
            sbQuery.append( " AND " + "t1.doa_name = '" + DocAttrsEnum.CONTAINER_TYPE_ENUM.db + "'" );
            sbQuery.append( " AND " + "t1.doa_value = '" + containerType + "'" );
            sbQuery.append( " AND " + "t0.doa_cmp_id = " + m_ctx.getCompanyId()  );
            // The IN clauses limit both sides of the join to the documents getScripts found under
            // the script root.
            sbQuery.append( " AND "  + DelimitedStringTools.fixInStatementMaxExpression("t0.doa_doc_id in", m_docIdsList, false ) );
            sbQuery.append( " AND " + "t1.doa_cmp_id = " + m_ctx.getCompanyId()  );
            sbQuery.append( " AND "  + DelimitedStringTools.fixInStatementMaxExpression("t1.doa_doc_id in", m_docIdsList, false ) );
            
        IQuery q = m_ctx.getDBContext().newQuery(sbQuery.toString());
        
        //  This query returns the docIds
        int[] docIds = (int[])q.execute( Int1DProcessor.inst() );
        if( docIds != null ) {
            retDocPaths = new String[ docIds.length ];
            for( int i = 0   ;    i < docIds.length    ;  ++i ) {
                // The key is built as a string, for example id 42 gives "42", to match the string
                // ids stored by getScripts.
                retDocPaths[ i ] = (String)m_docIdToDocPathMap.get("" + docIds[ i ] );
            }
        }
        
        m_ctx.getPerfLog().endIteration("MacroButton::getScriptsForContainer");
        return( retDocPaths );
    }
    
    protected void getScripts( String sRootPath )
    throws AustinException
    {
        // Both collections are replaced together so they stay in step.
        m_docIdToDocPathMap = new HashMap();
        m_docIdsList = new ArrayList();
        
        // A leading slash is added when missing: "macros" becomes "/macros", and an empty root
        // becomes "/".
        if( sRootPath.length() == 0  ||  sRootPath.charAt( 0 ) != '/' )
            sRootPath = "/" + sRootPath;
        
        StringBuffer sbQuery = new StringBuffer();
        sbQuery.append("SELECT DISTINCT dhi_doc_id, dhi_doc_path from tdoc_dhi_doc_hierarchy");
          sbQuery.append( " WHERE dhi_cmp_id=" + m_ctx.getCompanyId() );
          // The trailing % makes this a prefix match, so documents in subfolders of the root are
          // included.
          sbQuery.append( "   AND dhi_doc_path like " + " '" + sRootPath + "%'");
        
        IQuery q = m_ctx.getDBContext().newQuery(sbQuery.toString());
        
        //  This query returns rows of docId and doc path
        String[][] dhiRows = (String[][])q.execute(String2DProcessor.inst());
        // A null result leaves both collections empty, so getScriptsForContainer returns an empty
        // array.
        for( int i = 0   ;   dhiRows != null   &&  i < dhiRows.length     ;  ++i ) {
            m_docIdToDocPathMap.put(dhiRows[i][0] ,  dhiRows[i][1] );
            m_docIdsList.add( dhiRows[i][0] );
        }
    }
    static Class macroButtonClass;
    /**
     * Turns ClassNotFoundException into a NoClassDefFoundError so the static logger initializer
     * can call it.
     */
    static Class classForName(String className) {
		try {
		    return Class.forName(className);
		} catch (ClassNotFoundException e) {
		    throw new NoClassDefFoundError(e.getMessage());
		}
    }
}
