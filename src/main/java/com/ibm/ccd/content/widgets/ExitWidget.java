/*
 * Renders an exit button for a worklist action bar. Once the action is applied, it emits a script
 * that either submits a back-link form or closes the browser window. _init copies the back-link
 * and close-on-exit values from the top widget, builds the image button and hands it to the
 * superclass. Setting the back-link property rebuilds m_bl and invalidates the widget. applyAction
 * sets m_bNavigateBack, so the next _render writes the script instead of the button.
 * _renderForType writes the form that the script looks up by name.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;

import common.locale.ResourceList;
import common.logger.Logger;
import common.selectBeans.BackLink;

import java.io.Writer;

public class ExitWidget
  extends WorkListActionWidget
{
  public static final String copyright = "Licensed Material - Property of Sample Vendor " + 

"" + //$NON-NLS-1$
  ", 5724-I68. " + //$NON-NLS-1$
  "" + //$NON-NLS-1$
  "(C) Copyright Sample Vendor " + //$NON-NLS-1$
  "" + "2000, 2004 - All Rights Reserved. " + //$NON-NLS-1$
  "US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
  "restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

  /**
   * The Class object is cached in exitWidgetClass; classForName turns a missing class into
   * NoClassDefFoundError.
   */
  private static Logger logger = Logger.getLogger( (ExitWidget.exitWidgetClass == null ? (exitWidgetClass = classForName( "com.ibm.ccd.content.widgets.ExitWidget" )) : ExitWidget.exitWidgetClass).getName() ); //$NON-NLS-1$

  // additional Property Names
  public static final String B_CLOSE_ONEXIT = "bCloseOnExit"; // use with a boolean parameter //$NON-NLS-1$
  
  // private property Names
  private static final IWidget.IPropertyName PROPERTY_BACKLINK = new IWidget.PropertyName( "$fromRequest$sBackLink" ); // pull from parent //$NON-NLS-1$
  /**
   * Both request-scoped names use the "$fromRequest$" prefix, and their values are read from the
   * top widget in _init.
   */
  private static final IWidget.IPropertyName PROPERTY_CLOSE_ONEXIT = new IWidget.PropertyName( "$fromRequest$" + B_CLOSE_ONEXIT ); // pull from parent //$NON-NLS-1$

  // widget Names
  public static final IWidget.IWidgetName WIDGET_WEXIT   = new  IWidget.WidgetName( "wExit", "EXT", "rendering/ImageButtonWidget" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  
  // private Variables
  private ImageButtonWidget wExit;
  /**
   * Set only by applyAction and never reset here, so after the first applied action every later
   * render emits the navigation script.
   */
  private boolean m_bNavigateBack = false;
  /**
   * Stays null until PROPERTY_BACKLINK is set. Null means there is no back form and no back
   * navigation.
   */
  private BackLink m_bl = null;

  /**
   * initialize properties and child widgets
   */
  @Override
  protected void _init() throws Exception
  {
    // synchronize world with parent's values
    setProperty   (        PROPERTY_BACKLINK     , getTopWidget().getProperty(       PROPERTY_BACKLINK ) );
    // The top widget's current value is stored first, then the pull from the top widget is
    // registered under the same name.
    pullPropertyFromWidget(PROPERTY_BACKLINK     , getTopWidget(),                   PROPERTY_BACKLINK   );
    setProperty   (        PROPERTY_CLOSE_ONEXIT , getTopWidget().getProperty(       PROPERTY_CLOSE_ONEXIT ) );
    pullPropertyFromWidget(PROPERTY_CLOSE_ONEXIT , getTopWidget(),                   PROPERTY_CLOSE_ONEXIT   );

    // Widgets for Exit button
    wExit = (ImageButtonWidget)buildWidget( WIDGET_WEXIT );
    wExit.setProperty(ImageButtonWidget.PROPERTY_LABEL, m_ctx.getMessage( ResourceList.WIDGETS_INFO_EXIT_LABEL ).toString());
    wExit.setProperty(          IActionWidget.PROPERTY_ACCESSKEY,   "X" );
    wExit.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage( ResourceList.WIDGETS_INFO_EXIT_TOOLTIP ).toString());
    wExit.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE,    "8pt");
    wExit.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR,     "cccccc");
    wExit.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER,"d4d4d4");
    wExit.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_DOWN,"b4b4b4");
    wExit.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR,"cccccc");
    wExit.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "cccccc");
    wExit.setProperty(  IActionWidget.PROPERTY_CONFIRM_WITH_OK, false);
    // This widget listens asynchronously for the button's clicked property.
    wExit.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    // The button is registered with the superclass before super._init() runs.
    setWorkListActionWidget( wExit );
    super._init();

    setProperty( PROPERTY_ENABLED, true );
  }

  /**
   * handle property changes 
   *
   * @param pn, oValue, f
   */
  @Override
  protected void _setProperty( IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f ) throws Exception
  {
    if      ( pn.equals( PROPERTY_BACKLINK ) )
    {
      // Each new value replaces m_bl, and invalidate() makes the next render use the new form.
      m_bl = new BackLink(extractString(oValue));
      invalidate();
    }
    else
    {
      // Other names, including PROPERTY_CLOSE_ONEXIT, are handled by the superclass, so the close
      // flag is read back with getPropertyAsBoolean at render time.
      super._setProperty( pn, oValue, f );
    }
  }

  /**
   * renders the exit button, or after it was clicked the script that
   * submits the back link form or closes the window
   */
  @Override
  protected void _render( Writer out ) throws Exception
  {
    if ( !(getPropertyAsBoolean( PROPERTY_VISIBLE )) ) {
      return;
    }
    
    // Nothing is written unless there is a back link or close-on-exit is true. For example, with
    // no back link and the flag false, even the button is hidden.
    if ( ( null != m_bl ) || getPropertyAsBoolean( PROPERTY_CLOSE_ONEXIT ) )
    {
      if (m_bNavigateBack )
      {
        // A back link takes precedence over closing the window when both are present.
        if ( null != m_bl )
        {
          out.write("<span refresh=true>");
          out.write("<script>"); //$NON-NLS-1$
           // The form is found by the name m_bl reports, which is the same BackLink whose form
           // markup _renderForType writes. If the form is absent, the script does nothing.
           out.write("var backLinkForm = document.forms['"+m_bl.getBackButtonFormName()+"']; "); //$NON-NLS-1$ //$NON-NLS-2$
           out.write("if (null != backLinkForm) "); //$NON-NLS-1$
           out.write("{ "); //$NON-NLS-1$
           // Inside a frame, the target is set to _parent so the whole frameset navigates, not
           // just the inner frame.
           out.write("if (g_rend.m_bInFrame) backLinkForm.target = '_parent'; "); //$NON-NLS-1$
            out.write("backLinkForm.submit(); "); //$NON-NLS-1$
           out.write("} "); //$NON-NLS-1$
          out.write("</script>");
          out.write("</span>");
        }
        else
        {
          out.write("<span refresh=true>");
          out.write("<script>"); //$NON-NLS-1$
            out.write("window.close();");
          out.write("</script>");
          out.write("</span>");
        }
      }
      else
      {
        // Before the action is applied, only the button is rendered.
        wExit.render( out, this );
      }
    }
  }

  /**
   * renders the back link form, if a back link is set
   */
  @Override
  protected void _renderForType( Writer out ) throws Exception
  {
    if (null != m_bl)
    {
      // The form is written whenever m_bl is set, so it is already on the page when the submit
      // script runs.
      out.write(m_bl.getBackButtonForm());
    }
  }

  /* (non-Javadoc)
   * @see com.ibm.ccd.content.widgets.WorkListActionWidget#buildAlertMsgForInvalidWorkList()
   */
  protected String buildAlertMsgForInvalidWorkList() throws Exception {
    return null;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.ccd.content.widgets.WorkListActionWidget#buildConfirmMsg()
   */
  protected String buildConfirmMsg() throws Exception {
    return null;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.ccd.content.widgets.WorkListActionWidget#applyAction()
   */
  protected void applyAction() throws Exception
  {
    m_bNavigateBack = true;
    // invalidate() triggers a re-render, which now takes the script branch in _render.
    invalidate();
  }

  /**
   * static forname shortcut
   */
  static Class exitWidgetClass;
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      // A checked exception becomes an Error, so the static logger initializer can call this
      // method without a try block.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
