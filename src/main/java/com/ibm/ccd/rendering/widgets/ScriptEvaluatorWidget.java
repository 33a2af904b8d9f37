/*
 * Provides a small console for running a script typed into a text box. Clicking Eval runs the
 * source against a copy of the initial context plus an output writer. The captured output goes to
 * the output box, and any returned value goes to the result box and the value property. A returned
 * value enables Apply, and clicking Apply forces the done property and invalidates the widget.
 * When only-show-eval is true, the Apply button and result box are left out of the rendering.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.enum_.gen.ScriptContextEnum;
import common.interpreter.engine.ReturnBreakContinueException;
import common.interpreter.engine.Script;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;

public class ScriptEvaluatorWidget extends AbstractWidget {
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static Logger logger = Logger.getLogger(
    ScriptEvaluatorWidget.class.getName()
  );

  /* IN-PARAMETERS */
  public static final IWidget.IPropertyName PROPERTY_INITIAL_CONTEXT = new IWidget.PropertyName( "hmContext" );

  /* RESULTS */
  public static final IWidget.IPropertyName PROPERTY_VALUE = new IWidget.PropertyName( "value" );
  /**
   * Apply sets this to "" with IWidget.FORCE; _init gives it the same "" value with
   * IWidget.CANCEL, so only the flag differs between the two calls.
   */
  public static final IWidget.IPropertyName PROPERTY_DONE = new IWidget.PropertyName( "done" );

  public static final IWidget.IPropertyName PROPERTY_ONLY_SHOW_EVAL = new IWidget.PropertyName( "bOnlyShowEval" );

  /**
   * Each child is created by buildWidget in _init and cast to TextButtonWidget or TextBoxWidget to
   * match the type path given here.
   */
  public static final IWidget.IWidgetName WIDGET_WEVALBTN = new IWidget.WidgetName( "wEvalBtn", "ELB", "rendering/TextButtonWidget" );
  public static final IWidget.IWidgetName WIDGET_WSRCBOX = new IWidget.WidgetName( "wSrcBox", "RCB", "rendering/TextBoxWidget" );
  public static final IWidget.IWidgetName WIDGET_WRESULTBOX = new IWidget.WidgetName( "wResultBox", "RSB", "rendering/TextBoxWidget" );
  public static final IWidget.IWidgetName WIDGET_WOUTBOX = new IWidget.WidgetName( "wOutBox", "OTB", "rendering/TextBoxWidget" );
  public static final IWidget.IWidgetName WIDGET_WAPPLYBTN = new IWidget.WidgetName( "wApplyBtn", "APB", "rendering/TextButtonWidget" );

  protected TextBoxWidget wSrcBox;
  protected TextBoxWidget wResultBox;
  protected TextBoxWidget wOutBox;
  protected TextButtonWidget wEvalBtn;
  protected TextButtonWidget wApplyBtn;

  protected boolean m_bRefreshMain = false;

  /**
   * Mirrors PROPERTY_ONLY_SHOW_EVAL; _setProperty keeps it in step and _render reads it.
   */
  protected boolean m_bOnlyShowEval = false;

  protected void _init() throws Exception {
    wEvalBtn = (TextButtonWidget) buildWidget( WIDGET_WEVALBTN );
    wEvalBtn.setProperty( wEvalBtn.PROPERTY_LABEL, m_ctx.getMessage( ResourceList.CATALOG_LEXICON_CAPS_EVAL ).toString() );
    wEvalBtn.setProperty( wEvalBtn.PROPERTY_TOOLTIP, m_ctx.getMessage( ResourceList.CATALOG_LEXICON_EVAL ).toString() );
    // Click changes on this button arrive asynchronously in _onchange.
    wEvalBtn.addAsyncListenerForProperty( this, IActionWidget.PROPERTY_CLICKED );

    wSrcBox = (TextBoxWidget) buildWidget( WIDGET_WSRCBOX );
    wSrcBox.setProperty( wSrcBox.PROPERTY_VALUE, "" );
    wSrcBox.setProperty( wSrcBox.PROPERTY_SIZE, "600" );
    wSrcBox.setProperty( wSrcBox.PROPERTY_EXTRA, "style='width=100%'" );

    wResultBox = (TextBoxWidget) buildWidget( WIDGET_WRESULTBOX );
    wResultBox.setProperty( wResultBox.PROPERTY_VALUE, "" );
    wResultBox.setProperty( wResultBox.PROPERTY_SIZE, "30" );
    // The result box is disabled because it only displays the returned value.
    wResultBox.setProperty( wResultBox.PROPERTY_ENABLED, false );


    wOutBox = (TextBoxWidget) buildWidget( WIDGET_WOUTBOX );
    wOutBox.setProperty( wOutBox.PROPERTY_ENABLED, false );
    wOutBox.setProperty( wOutBox.PROPERTY_VALUE, "" );
    wOutBox.setProperty( wOutBox.PROPERTY_SIZE, "600" );
    wOutBox.setProperty( wOutBox.PROPERTY_EXTRA, "style='width=100%; height=100%'" );

    wApplyBtn = (TextButtonWidget) buildWidget( WIDGET_WAPPLYBTN );
    wApplyBtn.setProperty( wApplyBtn.PROPERTY_LABEL, m_ctx.getMessage( ResourceList.CATALOG_LEXICON_CAPS_APPLY ).toString() );
    wApplyBtn.setProperty( wApplyBtn.PROPERTY_TOOLTIP, m_ctx.getMessage( ResourceList.CATALOG_LEXICON_APPLY ).toString() );
    // Apply starts disabled and is only enabled after a script returns a value.
    wApplyBtn.setProperty( IActionWidget.PROPERTY_ENABLED, false );
    wApplyBtn.addAsyncListenerForProperty( this, IActionWidget.PROPERTY_CLICKED );

    setProperty( PROPERTY_INITIAL_CONTEXT, new HashMap() );
    setProperty( PROPERTY_VALUE, "" );
    setProperty( PROPERTY_DONE, "", IWidget.CANCEL );
    // Defaulting to true hides Apply and the result box until a caller sets this to false.
    setProperty( PROPERTY_ONLY_SHOW_EVAL, true );
  }

  protected void _setProperty(
    IWidget.IPropertyName pn,
    Object oValue,
    IWidget.ISetPropertyFlag f
  ) throws Exception {
  	// Only this property keeps a local copy; other names pass through without any effect here.
  	if (pn.equals(PROPERTY_ONLY_SHOW_EVAL)) {
  		m_bOnlyShowEval = extractBoolean(oValue);
  	}
  }

  protected void _onchange( String sModifiedPath ) throws Exception {
    // The changed path is first resolved relative to the Eval button. If it is not that button's
    // clicked property, it is tried relative to Apply.
    IWidget.IPropertyName name = wEvalBtn.computeRelativePath( sModifiedPath );
    if( name.equals( IActionWidget.PROPERTY_CLICKED ) ) {
      Object retValue = null;
      StringWriter out = new StringWriter();
      // A new map is built on each run, so keys the script adds or replaces do not reach the map
      // stored in PROPERTY_INITIAL_CONTEXT.
      HashMap hmContext = new HashMap();

      try {
        hmContext.putAll( (HashMap) getProperty( PROPERTY_INITIAL_CONTEXT ) );
        // The script's output target is bound to this StringWriter, which the finally block copies
        // into the output box.
        hmContext.put( ScriptContextEnum.OUT_ENUM.db, out );

        Script sc = Script.getScript( m_ctx, new StringReader( wSrcBox.getPropertyAsString( wSrcBox.PROPERTY_VALUE ) ) );
        sc.run( m_ctx, hmContext );
      }
      catch( ReturnBreakContinueException ret) {
        if( ret.isReturn() ) {
          try {
            retValue = ret.getReturnValue();
            wApplyBtn.setProperty( IActionWidget.PROPERTY_ENABLED, true );
          }
          catch( Throwable t) {
            // If reading the return value or enabling Apply throws, the failure text becomes the
            // shown result instead.
            retValue = "SCRIPT FAILED: "+t;
          }
        }
      }
      catch( Throwable t ) {
        retValue = "SCRIPT FAILED: "+t;
      }
      finally {
        // Running in finally means output written before a failure is still shown.
        wOutBox.setProperty( wOutBox.PROPERTY_VALUE, out.toString() );
      }

      // Both are updated after every Eval, with null when nothing was returned.
      wResultBox.setProperty( wResultBox.PROPERTY_VALUE, retValue );
      setProperty( PROPERTY_VALUE, retValue );
    }
    else {
      name = wApplyBtn.computeRelativePath( sModifiedPath );
      if( name.equals( IActionWidget.PROPERTY_CLICKED ) ) {
        // Setting done and invalidating are the only effects of Apply; the value property already
        // holds the last Eval result.
        setProperty( PROPERTY_DONE, "", IWidget.FORCE );
        invalidate();
      }
    }
  }
  
  protected void _render( Writer out ) throws Exception {
    // The layout is a source row, then the button row, then the optional result row, then the
    // output row 200 high, then an empty row.
    out.write( "<table border=0 width='100%' height='100%' bgColor='#c4c4c4' >" );
    out.write( "<tr>" );
    out.write( "<td valign=center align=center>" );
    wSrcBox.render( out, this );
    out.write( "</td>" );
    out.write( "</tr>" );
    out.write( "<tr>" );
    out.write( "<td valign=center align=center>" );
    out.write( "<table border=0 width='100%'>" );
    out.write( "<tr>" );
    out.write( "<td valign=center>" );
    wEvalBtn.render( out, this );
    out.write( "</td>" );
    
    /** hiding applyButton... */
    if (!m_bOnlyShowEval) {
      out.write( "<td valign=center align=left>" );
      wApplyBtn.render( out, this );
      out.write( "</td>" );
    }
    
    out.write( "</tr>" );
    out.write( "</table>" );
    out.write( "</td>" );
    out.write( "</tr>" );
    
    /** hiding resultBox ... */
    if (!m_bOnlyShowEval) {
      out.write( "<tr>" );
      out.write( "<td valign=center align=center>" );
      wResultBox.render( out, this );
      out.write( "</td>" );
      out.write( "</tr>" );
    }
    
    out.write( "<tr style='height=200'>" );
    out.write( "<td valign=center align=center>" );
    wOutBox.render( out, this );
    out.write( "</td>" );
    out.write( "</tr>" );
    out.write( "<tr>" );
    out.write( "</tr>" );
    out.write( "</table>" );
    
  }
}
