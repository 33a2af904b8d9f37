/*
 * Builds a test page of widgets: a back button, three script widgets, and one introspector for
 * each script widget, with each introspector given its script widget as the widget it shows. _init
 * must run before _render, because it fills every field that _render uses. Rendering writes the
 * back button, an hr rule, then the three introspectors in list, search, editor order. The script
 * widgets themselves get no direct render call here.
 */
package com.ibm.ccd.docstore.widgets.test;

import com.ibm.ccd.docstore.widgets.ScriptEditorWidget;
import com.ibm.ccd.docstore.widgets.ScriptSearchWidget;
import com.ibm.ccd.docstore.widgets.ScriptsListWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.BackButtonWidget;
import com.ibm.ccd.rendering.widgets.WidgetIntrospector;

import common.logger.Logger;

import java.io.Writer;

public class DocWidgetsTest extends AbstractWidget {
	private static Logger	logger = Logger.getLogger( DocWidgetsTest.class.getName() );

	public final static String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * Each name's first string matches the field its widget is assigned to in _init, and the other
	 * two strings are passed to WidgetName as they stand. The three introspector names share the
	 * rendering/WidgetIntrospector path and differ only in their first two strings.
	 */
	public final static IWidget.IWidgetName WIDGET_WBACKBUTTON               			= new IWidget.WidgetName( "wBackButton"                  		      , "BKB", "rendering/BackButtonWidget" );
	public final static IWidget.IWidgetName WIDGET_WSCRIPTSLIST               			= new IWidget.WidgetName( "wScriptsList"                  		      , "SCL", "docstore/ScriptsListWidget" );
	public final static IWidget.IWidgetName WIDGET_WSCRIPTSLISTINTROSPECTOR     	    = new IWidget.WidgetName( "wScriptsListIntrospector"  		      	  , "SLI", "rendering/WidgetIntrospector" );
	public final static IWidget.IWidgetName WIDGET_WSCRIPTSEARCH               			= new IWidget.WidgetName( "wScriptSearch"                  		      	  , "SCS", "docstore/ScriptSearchWidget" );
	public final static IWidget.IWidgetName WIDGET_WSCRIPTSEARCHINTROSPECTOR     	    = new IWidget.WidgetName( "wScriptSearchIntrospector"  		      	  , "SSI", "rendering/WidgetIntrospector" );
	public final static IWidget.IWidgetName WIDGET_WSCRIPTEDITOR               			= new IWidget.WidgetName( "wScriptEditor"                  		      	  , "SCE", "docstore/ScriptEditorWidget" );
	public final static IWidget.IWidgetName WIDGET_WSCRIPTEDITORINTROSPECTOR     	    = new IWidget.WidgetName( "wScriptEditorIntrospector"  		      	  	  , "SEI", "rendering/WidgetIntrospector" );


    private BackButtonWidget wBackButton;
    private ScriptsListWidget wScriptsList;
    private WidgetIntrospector wScriptsListIntrospector;
    private ScriptSearchWidget wScriptSearch;
    private WidgetIntrospector wScriptSearchIntrospector;
    private ScriptEditorWidget wScriptEditor;
    private WidgetIntrospector wScriptEditorIntrospector;
    
    
	protected void
	_init()
	throws Exception
	{
	  // Each introspector is pointed at the widget it displays.
	  wBackButton = ( BackButtonWidget )this.buildWidget( WIDGET_WBACKBUTTON );
	  // buildWidget's result is cast to the concrete class of each field, so a name paired with
	  // the wrong class would fail here with a ClassCastException.
	  wScriptsList = ( ScriptsListWidget )this.buildWidget( WIDGET_WSCRIPTSLIST );
	  wScriptsListIntrospector = ( WidgetIntrospector )this.buildWidget( WIDGET_WSCRIPTSLISTINTROSPECTOR );
	  // The script widget must already be built, because the property is set to the widget object
	  // itself; the same build-then-attach order repeats for search and editor.
	  wScriptsListIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wScriptsList );
	  wScriptSearch = ( ScriptSearchWidget )this.buildWidget( WIDGET_WSCRIPTSEARCH );
	  wScriptSearchIntrospector = ( WidgetIntrospector )this.buildWidget( WIDGET_WSCRIPTSEARCHINTROSPECTOR );
	  wScriptSearchIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wScriptSearch );
	  wScriptEditor = ( ScriptEditorWidget )this.buildWidget( WIDGET_WSCRIPTEDITOR );
	  wScriptEditorIntrospector = ( WidgetIntrospector )this.buildWidget( WIDGET_WSCRIPTEDITORINTROSPECTOR );
	  wScriptEditorIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wScriptEditor );

	}

	protected void
	_render( Writer out )
	throws Exception
	{
	  wBackButton.render( out, this );                                                                           
	  // The rule is written straight to the same Writer, so it sits between the back button and
	  // the introspectors in the output.
	  out.write( "<hr>" );
	  wScriptsListIntrospector.render( out, this );
	  wScriptSearchIntrospector.render( out, this );
	  wScriptEditorIntrospector.render( out, this );
	}
}
