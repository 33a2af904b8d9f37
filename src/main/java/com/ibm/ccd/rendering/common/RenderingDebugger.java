package com.ibm.ccd.rendering.common;

import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IRenderingDebugger;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.error.AustinException;
import common.logger.Logger;
import common.util.StringUtils;

import java.util.Iterator;
import java.util.Set;

/**
 * Renderer's debugging helper class that prints renderer's widget tree. 
 * It is used while the renderer's debug flag is on.
 *
 */
public class RenderingDebugger implements IRenderingDebugger
{
    /**
     * An Constructor
     *
     * @param rend renderer
     */
	public RenderingDebugger( IRenderer rend )
    {
        m_rend = rend;
    }


    /**
     * Main debugging entry point method. Prints complete widget tree of the renderer.
     *
     * @param bDumpProperties if set to <code>true</code> the debugging scipt
     *                        will also dump property userValue of widgets
     */
  	public void dump( boolean bDumpProperties )
    {
        try {
            // Any failure during a dump, including runtime errors, is logged and never propagated,
            // so debugging output cannot break rendering.
            logger.debug( new StringBuffer().append( '\n' ).append( dumpWidget( "WIDGETS ", bDumpProperties ) ).append( "\n\n" ).toString() );
        }
        catch ( Throwable t ) {
            logger.error( "Dump failed", t );
        }
    }

    /**
     * Prints content of all widgets of the renderer
     *
     * @param bDumpProperties if set to <code>true</code> the debugging scipt
     *                        will also dump property userValue of widgets
     * @return content of all widgets of the renderer
     * @throws AustinException if an error occurred
     */
    public String dumpWidget( String sPrefix, boolean bDumpProperties ) throws AustinException
    {
        StringBuffer sb = new StringBuffer();
        // The top widget starts the recursion; each deeper level adds four spaces to the prefix.
        _dumpWidget( sb, new StringBuffer().append( sPrefix ).append( " ==== " ).toString(), m_rend.getTopWidget(), bDumpProperties );
        return sb.toString();
    }


    /**
     * Writes one line for this widget, optionally one line per property giving its value's class,
     * then recurses into its direct children.
     */
    private void _dumpWidget( StringBuffer sb, String sPrefix, IWidget widget, boolean bDumpProperties )
    {
        String sWidgetPath = widget.getWidgetPath();
        String sNewPrefix = new StringBuffer().append( sPrefix ).append( "    " ).toString();

        sb.append( new StringBuffer().append( sPrefix )
                   .append( " + " )
                   .append( StringUtils.getNameFromPath( sWidgetPath )  )
                   .append( " [ " )
                   .append( widget.getClass() )
                   .append( " ] \n" )
                   .toString() 
                 );

        if ( bDumpProperties ) {
            Set aProperties = widget.getPropertyNames();
            for(Iterator p = aProperties.iterator(); p.hasNext();) {
                // Only the class of each property value is printed, never the value itself, and
                // null values show as "null".
                IWidget.IPropertyName pn = new IWidget.PropertyName( (String) p.next() );
				Object oValue = widget.getProperty( pn );
                sb.append( new StringBuffer().append( sNewPrefix )
                    .append( " - " ) 
                    .append( pn.getName() )
                    .append( " [ " )
                    .append( oValue == null ? "null" : new StringBuffer().append( oValue.getClass() ).append( "" ).toString() )
                    .append( " ] \n" )
                    .toString() 
                  );
            }
        }
        // Get widgets paths ...
        Set aWidgets = m_rend.getWidgetsManager().getWidgetsPaths();
        // And process those of them that are sub-widgets of this widget.
        for( Iterator p = aWidgets.iterator(); p.hasNext(); ) {
            String sPath = (String) p.next();
            // Skipping the widget's own path prevents it from recursing into itself.
            if ( sPath.equals( sWidgetPath ) ) {
                continue;
            }
            // Only direct children pass this test: the parent path, rooted at "/", must equal this
            // widget's path, so "/a/b" is a child of "/a" but "/a/b/c" is not.
            if ( ! StringUtils.concatPath( "/", StringUtils.getParentPath( sPath ) ).equals( sWidgetPath ) ) {
                continue;
            }
            _dumpWidget( sb, sNewPrefix, m_rend.getWidgetsManager().getExistingWidget( sPath ), bDumpProperties );
        }

    }


    /**
     * Renderer that builds this rendering debugger.
     */
    private IRenderer m_rend;


    /** logging attribute */
    private static Logger logger = Logger.getLogger( SmartRenderer.class.getName() );

    public static final String copyright = 
        "Licensed Material - Property of Acme , 5724-I68. "
        +"(C) Copyright Acme 2000, 2004 - All Rights Reserved. "
        +"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme." ;
}
