package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ExpandCollapseButton;

import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;

/**
 * Box with a title row and an expand/collapse button that shows or hides its body.
 */
public abstract class ExpandableInfoWidget
  extends AbstractWidget
{
public static final String copyright = "Licensed Material - Property of Sample Vendor " + 

"" + //$NON-NLS-1$
  ", 5724-I68. " + //$NON-NLS-1$
  "" + //$NON-NLS-1$
  "(C) Copyright Sample Vendor " + //$NON-NLS-1$
  "" + "2000, 2004 - All Rights Reserved. " + //$NON-NLS-1$
  "US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
  "restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

private static Logger logger = Logger.getLogger( (ExpandableInfoWidget.expandableInfoWidgetClass == null ? (expandableInfoWidgetClass = classForName( "com.ibm.ccd.content.widgets.ExpandableInfoWidget" )) : ExpandableInfoWidget.expandableInfoWidgetClass).getName() ); //$NON-NLS-1$
        
  // widget name
  public static final IWidget.IWidgetName WIDGET_EXPANDBUTTON = new IWidget.WidgetName( "wExpandButton", "EBT", "rendering/ExpandCollapseButton" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

  // property name
  public static final IWidget.IPropertyName PROPERTY_EXPANDED = new IWidget.PropertyName("expanded"); //$NON-NLS-1$
        
  // widgets    
  private ExpandCollapseButton wExpandButton;

  /**
   * title shown in the header row
   */
  protected abstract String getTitle();
  
  /**
   * renders the content shown while expanded
   */
  protected abstract void _renderBody( Writer out ) throws Exception;
  
  /**
   * initialize properties and child widgets
   */
  protected void _init() throws Exception
  {
  	wExpandButton = (ExpandCollapseButton)buildWidget( WIDGET_EXPANDBUTTON );
    
    // Starts expanded. The pull that follows then keeps this property in step with the button's
    // own expanded state when the user toggles it.
    setProperty( PROPERTY_EXPANDED, true );
    pullPropertyFromWidget( PROPERTY_EXPANDED, wExpandButton, ExpandCollapseButton.PROPERTY_EXPANDED );
  }
  
  /**
   * handle property changes 
   */
  protected void _setProperty( IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f ) throws Exception
  {
    if      ( pn.equals( PROPERTY_EXPANDED ) )
    {
      // Pushes the value down to the button so its icon matches. Other property names are ignored
      // here and do not reach a superclass handler.
      wExpandButton.setProperty( ExpandCollapseButton.PROPERTY_EXPANDED, oValue );    
      invalidate();
    }
  }

  /**
   * renders the title row and, if expanded, the body
   */
  protected void _render( Writer out ) throws Exception
  {
    // The id is derived from this widget's span id, so it is unique per instance. For example, a
    // span id of "w1" gives "w1/expandableSpan".
    String sExpandableSpanId = getSpanId() + "/expandableSpan"; //$NON-NLS-1$

    out.write( "<table cellspacing=0 cellpadding=0 border=0 width='100%' style='border-top:1px solid #ffffff; border-bottom:1px solid #848484; border-left:1px solid #848484; border-right:1px solid #848484'>"); //$NON-NLS-1$
    out.write( "<tr bgColor='#b1bbcc'>"); //$NON-NLS-1$
    out.write(   "<td width='12'>"); //$NON-NLS-1$

    wExpandButton.render( out, this );
    
    out.write(   "</td>"); //$NON-NLS-1$
    out.write(   "<td align=left>"); //$NON-NLS-1$
    out.write("<b>" + getTitle() + "</b>"); //$NON-NLS-1$ //$NON-NLS-2$
    out.write(   "</td>"); //$NON-NLS-1$
    out.write("</tr>"); //$NON-NLS-1$

    // When collapsed, only the title row is written and _renderBody is not called at all.
    if ( getPropertyAsBoolean( PROPERTY_EXPANDED ) )
    {
      out.write( "<tr>"); //$NON-NLS-1$
      out.write(   "<td bgcolor='#b1bbcc' width='12'>"); //$NON-NLS-1$

      // A 12-pixel spacer keeps the left column as wide as the button cell above it.
      out.write(m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_SPACER, 12, -1, 0));

      out.write(   "</td>"); //$NON-NLS-1$
      out.write(   "<td bgcolor='#e4e4e4'>"); //$NON-NLS-1$

      // After an update, the div forces the CSS expressions to be recalculated so that its height
      // follows the body again.
      out.write( "<div class=\"expandable_info_div\" style=\"" + getExpandableInfoDivStyle( sExpandableSpanId ) + "\" onafterupdate='document.recalc(true);'>" ); //$NON-NLS-1$ //$NON-NLS-2$
      out.write( "<span id='" + sExpandableSpanId + "'>" ); //$NON-NLS-1$ //$NON-NLS-2$

      _renderBody(out);
      
      out.write( "</span>" ); //$NON-NLS-1$
      out.write( "</div>" ); //$NON-NLS-1$
    
      out.write(   "</td>"); //$NON-NLS-1$
      out.write("</tr>"); //$NON-NLS-1$
    }
          
    out.write("</table>\n"); //$NON-NLS-1$
  }

  /**
   * style of the div around the body; its height follows the body span
   */
  protected String getExpandableInfoDivStyle( String sExpandableSpanId )
  {
    return 
      "height:expression(" + //$NON-NLS-1$
      (null != sExpandableSpanId ? "getElementById('" + sExpandableSpanId + "').offsetHeight+12" : "")  + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      "); width:expression(document.body.clientWidth-37); border:0px solid #444444;"; //$NON-NLS-1$
  }
  
  /**
   * static forname shortcut
   */
  static Class expandableInfoWidgetClass;
  static Class classForName(String className)
  {
    try{return Class.forName(className);}
    catch(ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
  }
}
