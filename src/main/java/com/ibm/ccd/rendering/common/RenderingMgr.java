/*
 * Caches standalone widgets per manager in an LRU map of at most 100 entries, keyed by root widget
 * type and name joined with an underscore. The public getters go through the private
 * getStandAloneWidget, which looks up the key and, when the caller allows it, builds a
 * SmartRenderer, wraps it in a StandAloneWidget and caches it. initContext must run before
 * getSessionCacheKey or widget creation, since both read the context. Freeing a widget removes its
 * cache entry before releasing and invalidating it.
 */
package com.ibm.ccd.rendering.common;

import com.ibm.ccd.element.common.MonitoredCacheLRU;
import com.ibm.ccd.element.interfaces.ISessionCacheMgr;
import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IRenderingMgr;
import com.ibm.ccd.rendering.interfaces.IStandAloneWidget;
import com.ibm.ccd.rendering.widgets.StandAloneWidget;

import common.context.AustinContext;
import common.error.AustinException;
import common.logger.Logger;
import common.util.StringUtils;

import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Class RenderingMgr implements <code>IRenderingMgr</code> interface.
 */
public class RenderingMgr implements IRenderingMgr, ISessionCacheMgr
{

    /**
     * Sets the context that is read for the session cache key and handed to each new renderer and
     * widget; until this runs m_ctx is null and those calls fail.
     */
    public void initContext( AustinContext context )
    {
        m_ctx = context;
    }
    
    public RenderingMgr()
    {
    }


    /**
     * Returns session cache key
     *
     * @return key the session cache key
     */
    public String getSessionCacheKey()
    {
        String username = StringUtils.checkString( m_ctx.getSecurityContext().getUsername(), "None Available" );
        // Appending the identity hash gives two managers of the same user different keys; for user
        // u1 the key is "RenderingMgr: u1[" followed by the hash and "]".
        int hCode = hashCode();
        return "RenderingMgr: "+username+"["+hCode+"]";
    }


    public IStandAloneWidget getExistingStandAloneWidget( String sRootWidgetType, String sRootWidgetName )
    {
        // Uses the same key format as getNewStandAloneWidget: type menu and name main give
        // menu_main. Returns null when nothing is cached under that key.
        String sKey = new StringBuffer().append( sRootWidgetType ).append( "_" ).append( sRootWidgetName ).toString();
        IStandAloneWidget widget = (IStandAloneWidget) m_hmStandAloneWidgets.get( sKey );
        return widget;
    }

    public IStandAloneWidget getNewStandAloneWidget( HttpServletRequest request, String sRootWidgetType, String sRootWidgetName, int subMenu ) throws AustinException
    {
        logger.debug( new StringBuffer().append( "getNewStandAloneWidget entry, sRootWidgetType=" ).append( sRootWidgetType )
                                        .append( ", sRootWidgetName=" ).append( sRootWidgetName )
                                        .append( ", subMenu=" ).append( subMenu ).toString() );

        String sKey = new StringBuffer().append( sRootWidgetType ).append( "_" ).append( sRootWidgetName ).toString();
        // Each call builds a new renderer and widget even if one is already cached, and the put
        // below replaces the old entry under the same key.
        IRenderer rend = new SmartRenderer( m_ctx, sRootWidgetType, sRootWidgetName, subMenu );
        IStandAloneWidget widget = new StandAloneWidget( m_ctx, rend );
        logger.debug( new StringBuffer().append( "getNewStandAloneWidget, widget=" ).append( widget ).toString() );
        widget.setKey( sKey );
        m_hmStandAloneWidgets.put( widget.getKey(), widget );
        return widget;
    }

    public IStandAloneWidget getStandAloneWidget( HttpServletRequest request, String sRootWidgetType, String sRootWidgetName, int subMenu  ) throws AustinException
    {
        return getStandAloneWidget( request, sRootWidgetType, sRootWidgetName, subMenu, true );
    }

    /**
     * A widget found in the cache is returned as is, whatever subMenu it was built with; subMenu
     * only counts on creation, and this overload never creates, so it can return null.
     */
    public IStandAloneWidget getExistingStandAloneWidget( HttpServletRequest request, String sRootWidgetType, String sRootWidgetName, int subMenu ) throws AustinException
    {
        return getStandAloneWidget( request, sRootWidgetType, sRootWidgetName, subMenu, false );
    }

    /**
     * Releases and removes specific standalonwidget
     *
     * @param w widget
     */
    public void freeStandAloneWidget( IStandAloneWidget w )
    {
        // Removing the entry first keeps lookups from handing out the widget while it is freed;
        // setValid(false) marks it for callers that still hold a reference.
        m_hmStandAloneWidgets.remove( w.getKey() );
        w.freeWidget();
        w.setValid( false );
    }


    /**
     * Returns all standalone widgets
     *
     * @return standalone widgets
     */
    public IStandAloneWidget[] getWidgets()
    {
        Collection values = m_hmStandAloneWidgets.values();
        return (IStandAloneWidget[])values.toArray( new IStandAloneWidget[values.size()] );
    }


    private IStandAloneWidget getStandAloneWidget( HttpServletRequest request, String sRootWidgetType, String sRootWidgetName, int subMenu, boolean createIfNotExist ) throws AustinException
    {
        IStandAloneWidget widget = null;

        widget = getExistingStandAloneWidget( sRootWidgetType, sRootWidgetName );

        if ( ( null == widget ) && createIfNotExist ) {

            widget = getNewStandAloneWidget( request, sRootWidgetType, sRootWidgetName, subMenu  );
        }

        return widget;
    }



    /**
     * Removes all widgets from the cache
     */
    public void cleanUp()
    {
        m_hmStandAloneWidgets.clear();
    }


    /** Rendering manager's context */
    private AustinContext m_ctx = null;

    /** Collection of active standalone widgets */
    private Map m_hmStandAloneWidgets = new MonitoredCacheLRU( this, 100 );


    public static final String copyright = 
        "Licensed Material - Property of Acme , 5724-I68. "
        +"(C) Copyright Acme 2000, 2004 - All Rights Reserved. "
        +"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme." ;

   /** logging attribute */
   private static Logger logger = Logger.getLogger( RenderingMgr.class.getName() );


}
