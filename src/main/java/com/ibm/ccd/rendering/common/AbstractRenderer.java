package com.ibm.ccd.rendering.common;

import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IRenderingDebugger;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.interfaces.IWidgetsManager;

import common.context.AustinContext;
import common.interpreter.util.ScriptUtils;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * Abstract class that implements basic functionality of all
 * <code>IRenderer</code> interface implementations.
 */
abstract public class AbstractRenderer implements IRenderer
{
    /**
     * Constructor
     *
     * @param ctx context
     * @param sTopWidgetType top-widget's type
     * @param sTopWidgetName top-widget's name
     * @param subMenu submenu type indicator
     */
    public AbstractRenderer( AustinContext ctx, String sTopWidgetType, String sTopWidgetName, int subMenu )
    {
        m_ctx  = ctx;
        // The widgets manager and the no-op debugger are built here with this renderer partly
        // constructed, so they must not call subclass methods while being constructed.
        m_wmgr = new WidgetsManager( m_ctx, this );
        m_dbg  = new DummyRenderingDebugger( this );
        m_sTopWidgetType = sTopWidgetType;
        // The top widget's path is the name joined to the root "/", and getTopWidget looks it up
        // by this path and the stored type.
        m_sTopWidgetPath = StringUtils.concatPath( "/", sTopWidgetName );
        this.m_subMenu = subMenu;
    }


    /**
     * Get the submenu
     * @return the submenu
     */
    public int getSubMenu()
    {
        return m_subMenu;
    }

    /**
     * Turn on/off the debug flag
     */
    public void setDebug( boolean bDebug )
    {
        m_bDebug = bDebug;
        // Turning debug on always builds a fresh RenderingDebugger, even if one is already set.
        if ( m_bDebug ) {
            m_dbg = new RenderingDebugger( this );
        }
        else if ( m_dbg instanceof RenderingDebugger ) {
            // Turning debug off swaps back to the no-op debugger only when a real one is
            // installed, so repeated calls keep the current instance.
            m_dbg = new DummyRenderingDebugger( this );
        }
    }

    /**
     * Retuns if debug flag is set
     * @return true if debug flag i set
     */
    public boolean isDebug()
    {
        return m_bDebug;
    }

    /**
     * Returns request attribute
     *
     * @return the request
     */
    public HttpServletRequest getRequest()
    {
        return m_request;
    }

    /**
     * Returns widgets manager
     * @return the widgets manager
     */
    public IWidgetsManager getWidgetsManager()
    {
        return m_wmgr;
    }

    /**
     * Returns renderer's rendering debugger
     * @return renderer's rendering debugger
     */
    public IRenderingDebugger getDebugger()
    {
        return m_dbg;
    }

    /**
     * Retuns root widget of the renderer
     * @return root widget of the renderer
     */
    public IWidget getTopWidget()
    {
        return m_wmgr.getWidget( m_sTopWidgetType, m_sTopWidgetPath );
    }

    /**
     * Main renderers request processing sequence implementation
     *
     * - widgets' properties that match names of parameters of the request are updated
     *
     * - the asynchronus listeners are notified
     *
     * @param request the request
     */
    public void processRequest( HttpServletRequest request )
    {
        // The request is exposed through getRequest only while this method runs; widgets and
        // listeners may read it during the update and the notification.
        m_request = request;

        updateValues( request );

        // Listeners run after every parameter has been applied, so they see the whole set of
        // changes from this request.
        m_wmgr.notifyAsyncListeners();

        // Cleared afterwards, so getRequest returns null outside request processing and the
        // request is not held past this call.
        m_request = null;
    }

    /**
     * Forces rendering of the complete renderer tree
     *
     * @param out the output stream
     */
    public void render( Writer out )
    {
        // Renders the whole tree by starting from the top widget's own path.
        render( out, getTopWidget().getWidgetPath() );
    }

    /**
     * Main renderers rendering operation.
     * Renders specific widget sub-tree.  
     * 
     * @param out the output stream
     * @param sWidgetPath the widget's path
     */
    abstract public void render( Writer out, String sWidgetPath );

    /**
     * Returns a sub-widget path
     * @return a sub-widget path
     */
    abstract public String getSubWidgetPath();


    /**
     * Encodes widget's path for html export; the path is currently returned unchanged
     * @param sPath the path
     * @return an encoded path
     */
    static public String encodePath( String sPath )
    {
        // Identity mapping; decodePath must stay its exact inverse, because request parameter
        // names are decoded back into widget paths.
        String sEncodedPath = sPath;
        return sEncodedPath;
    }

    /**
     * Decodes widget's path; the path is currently returned unchanged
     * @param sEncodedPath an encoded path
     * @return a path
     */
    static public String decodePath( String sEncodedPath )
    {
        String sPath = sEncodedPath;
        return sPath;
    }


    /**
     * Update values of widgets scalar attributes to new values from attributes of
     * the request.
     * 
     * @param request http request which attributes has same names as attributes of
     *                widgets which need to be updated
     */
    private void updateValues( HttpServletRequest request )
    {
        // Clear flags
        m_wmgr.clearChanged();

        // Update the widgets
        Enumeration names = request.getParameterNames();
        // Change flags were cleared first, so after this loop they reflect only the parameters of
        // this request.
        while( names.hasMoreElements() ) {
            String name = (String)names.nextElement();
            String sPath = decodePath( name );

            String[] asValues = request.getParameterValues( name );
            // A single value is passed as a String; a repeated parameter, for example two values
            // for one name, is passed as a map built from the array.
            Object oValue = 
                ( asValues.length == 1 ) ? asValues[0] 
                                          : ScriptUtils.buildHashMapFromArray( asValues );

            // A parameter whose path no widget owns is not dropped; it is kept on the top widget
            // under a "$fromRequest$" prefix, so "/a/b" becomes "$fromRequest$/a/b".
            IWidget widget = m_wmgr.getWidgetOwningPath( sPath );
            if ( null == widget ) {
                // Parameters not owned by any widget are stored on the top widget
                getTopWidget().setProperty( new IWidget.PropertyName( new StringBuffer().append( "$fromRequest$" ).append( sPath ).toString() ), oValue );
            }
            else {
                // An owned parameter is written with a path relative to the widget that owns it.
                widget.setProperty( widget.computeRelativePath( sPath ), oValue );
            }
        }
    }


    /** Renderer's context */
    protected AustinContext m_ctx  = null;
    /** Renderer's widgets manager */
    protected IWidgetsManager m_wmgr = null;
    /** Renderer's rendering debugger */
    protected IRenderingDebugger m_dbg = null;
    /** Renderer's top widget's type */
    protected String m_sTopWidgetType = null;
    /** Renderer's top widget's path */
    protected String m_sTopWidgetPath = null;
    /** Renderer's debug flag */
    protected boolean m_bDebug = false;
    /** Renderer's submenu indicator */
    protected int m_subMenu;
    /** Renderers request processing attrubute */
    protected HttpServletRequest m_request = null;

    /**
     * This constant holds no logic and is not read in these files.
     */
    public static final String copyright = 
        "Licensed Material - Property of Acme , 5724-I68. "
        +"(C) Copyright Acme 2000, 2004 - All Rights Reserved. "
        +"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme." ;

    /** logging attribute */
    private static Logger logger = Logger.getLogger( AbstractRenderer.class.getName() );

}
