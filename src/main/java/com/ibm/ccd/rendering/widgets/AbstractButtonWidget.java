package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;
import java.util.HashMap;

/**
 * An abstract base class for button-like widgets.
 * This class provides a property infrastructure for a clickable widget.
 * This is the list of supported widget properties :
 * clicked            : counter of how many times the button was clicked.
 *                      It is rendered into a hidden form element, and the
 *                      client-side onclick increments it before submitting.
 * accesskey          : For buttons that want to be triggered by key-presses,
 *                      accesskey should be set to the key to press to activate the button.
 * enabled            : true if the button is enabled, false otherwise.
 *                      Defaults to 'true'.
 * visible            : true if this element will appear on the screen,
 *                      false otherwise.
 *                      Defaults to 'true'.
 * alert              : Message to alert to the user on the client side
 *                      the next time the button is rendered.
 * confirmed          : Hidden element set to true by JavaScript when the
 *                      user accepted the confirmation.
 * confirm            : Confirmation to give to the user on the client side in JavaScript.
 *                      If accepted, the button's onclick is fired.
 * confirmWithOk      : If equal to 'true', then clicking OK on the confirmation
 *                      alert does the command.  Otherwise, clicking cancel does
 *                      the command.
 * submitAlternate    : JavaScript to run when the button is pushed instead of
 *                      submitting the form.
 * options            : A map of options to the display labels for the options that should be displayed
                        to the user.
 * orderedOptions     : A map of the order of the options to the options that should be displayed to
                        the user.
 * selectedValue      : The selected value for the drop-down.
 *
 */
public abstract class AbstractButtonWidget extends AbstractWidget implements IActionWidget {

    //================================================
    // Constants
    //================================================

    public static final String              copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * The id embeds the identity hash code, which is not guaranteed unique, so two buttons on one
     * page could share an id.
     */
    private static Logger               logger = Logger.getLogger( AbstractButtonWidget.class.getName() );

    //================================================
    // Fields
    //================================================
    private String m_sId = new StringBuffer().append( "buttonwidget_" ).append( this.hashCode() ).toString();

    //================================================
    // Methods
    //================================================

    /**
    * Initializes the properties of this button.
    */
    protected void _init() throws Exception
    {
        setProperty( PROPERTY_ACCESSKEY, "" );
        setProperty( PROPERTY_ALERT, "" );
        // The clicked counter is seeded with the CANCEL flag, unlike the other defaults, and is
        // stored as the string "0" but read back as an int.
        setProperty( PROPERTY_CLICKED, "0", IWidget.CANCEL );
        setProperty( PROPERTY_CONFIRM, "" );
        setProperty( PROPERTY_CONFIRMED, false );
        setProperty( PROPERTY_CONFIRM_WITH_OK, true );
        setProperty( PROPERTY_ENABLED, true );
        setProperty( PROPERTY_SUBMIT_ALTERNATE, "" );
        setProperty( PROPERTY_VISIBLE, true );

        // Drop-down properties
        setProperty( PROPERTY_OPTIONS, new HashMap() );
        setProperty( PROPERTY_SELECTED_VALUE, "" );
        // The widget listens to its own clicked property. A new click count from the form then
        // reaches _onchange.
        addAsyncListenerForProperty( this, PROPERTY_CLICKED );
    }

    protected void _onchange(String sModifiedPath)
    {
        // Only a change to clicked is handled. The current count is copied into done with FORCE,
        // so the value is written even when it is unchanged.
        if( computeRelativePath( sModifiedPath ).equals( PROPERTY_CLICKED ) )
        {
            setProperty( PROPERTY_DONE, getProperty( PROPERTY_CLICKED ), IWidget.FORCE );
        }
    }

    /**
     * Any property change invalidates the widget.
     */
    protected void _setProperty( IPropertyName pn, Object oValue, ISetPropertyFlag f )
        throws Exception
    {
        // Every property write marks the widget for re-rendering, including the writes that render
        // makes itself when it clears alert, confirm or the one-time script.
        invalidate();
    }

    /** Renders these items :
     *   clicked            : Hidden input element containing the value of the clicked widget property.
     *   accesskey          : Shortcut to use when accessing this widget.
     *   confirmed          : Hidden element to set by JavaScript.
     *   selected_value     : Hidden element for the selected drop-down value.
     *   alert, confirm     : JavaScript alert/confirmation to pop up.
     *   one-time-js        : One time JavaScript that should be run for the page.
     */
    protected void _render( Writer out ) throws Exception
    {
        // Nothing is rendered for an invisible widget.
        if( !getPropertyAsBoolean( PROPERTY_VISIBLE ) )
            return;

        // If the widget is enabled, render the hidden input elements
        // that pass the button state back to the server.
        if( getPropertyAsBoolean( PROPERTY_ENABLED ) )
        {
            // Render the 'clicked' counter.
            out.write( "<input type=hidden " );
            out.write( " name='" + computeAbsolutePath( PROPERTY_CLICKED ) + "'" );
            // The client-side onclick sets this field to the current count plus 1, so the server
            // sees a changed value exactly when the button was pressed.
            out.write( " value='" + getPropertyAsInt( PROPERTY_CLICKED ) + "'>\n" );

            // Render accessKey shortcut, if we've got one
            if( !getPropertyAsString( PROPERTY_ACCESSKEY ).equals( "" ) )
            {
                out.write( "<script>\n" );
                out.write( "registerShortcut(\"" + getPropertyAsString( PROPERTY_ACCESSKEY ) +
                    "\", \"" + m_sId + "\", \"onclick\");" );
                out.write( "</script>\n" );
            }

            // Render the confirmed element, which is set by Javascript.
            out.write( "<input type=hidden " );
            // The field is always rendered as false. Only the confirm script sets it to true, so
            // an accepted confirmation applies to one submission only.
            out.write( " name='" + computeAbsolutePath( PROPERTY_CONFIRMED ) + "' value='false'>" );

            out.write( "<input type=hidden " );
            out.write( " name='" + computeAbsolutePath( PROPERTY_SELECTED_VALUE ) + "'>" );
        }

        // Now, do the JavaScript stuff, confirms / alerts / etc.
        String sAlert = getPropertyAsString( PROPERTY_ALERT );
        String sConfirm = getPropertyAsString( PROPERTY_CONFIRM );
        String sOneTimeJS = getPropertyAsString( PROPERTY_ONE_TIME_JS );
        // At most one of alert, confirm and the one-time script is emitted per render, in that
        // priority order. Each one is cleared after it is written, so it fires once. The others
        // stay pending until a later render.
        if( !sAlert.equals( "" ) )
        {
            out.write( "<script>\n" );
            out.write( "alert('" + StringUtils.escapeForJS( sAlert ) + "');" );
            out.write( "</script>\n" );
            setProperty( PROPERTY_ALERT, "" );
        }
        else if( !sConfirm.equals( "" ) )
        {
            // If there is a confirmation, set up a JavaScript to confirm with
            // the correct message.  When the user accepts, set the 'confirmed'
            // element to true and fire the button's onclick; then clear the
            // 'confirm' property.
            out.write( "<script>\n" );
            // The confirm text is escaped twice, because it sits inside a JS string literal that
            // is itself embedded in the string passed to delayedEval. With confirmWithOk false,
            // the result is negated, so Cancel performs the action.
            out.write( "delayedEval('" +
                StringUtils.escapeForJS(
                    "var res = " +
                    ( ( getPropertyAsBoolean( PROPERTY_CONFIRM_WITH_OK ) ) ? "" : "!" ) +
                    "confirm(\"" + StringUtils.escapeForJS( sConfirm  ) + "\");\n" +
                    "if(res) {\n" +
                    "    getElement(\"" + computeAbsolutePath( PROPERTY_CONFIRMED ) + "\").value = \"true\" ;\n" +
                    "    getElement(\"" + m_sId + "\").fireEvent(\"onclick\");\n" +
                    "};"
                ) + "');" );
            out.write( "</script>\n" );
            setProperty( PROPERTY_CONFIRM, "" );
        }
        else if( !sOneTimeJS.equals( "" ) )
        {
            out.write( "<script>\n" );
            // The one-time script is written raw, without escaping.
            out.write( sOneTimeJS );
            out.write( "</script>\n" );
            setProperty( PROPERTY_ONE_TIME_JS, "" );
        }
    }

    /**
     * Writes the script includes needed by this widget type.
     */
    protected void _renderForType( Writer out ) throws Exception
    {
      out.write( "<script src=\"/js/includefiles/ccd_rendering/abstractbuttonwidget_js_include.jsp\"></script>\n" );
      out.write( "<script src=\"/ccd_rendering/abstractbuttonwidget.js\"></script>\n" );
    }

    /**
     * Returns the unique identifier for this button.
     */
    public String getButtonId()
    {
        return m_sId;
    }

    /**
     * Generates the onclick event for the button.
     */
    protected String getOnclick()
    {
        return getOnclick( "" );
    }

    protected String getOnclick( String sExtraOnclickJS )
    {
        String sOnclickJS = "";

        // Calculate the text to increment the 'clicked' property.
        String sIncrementClickedJS =
            " setEltValue(\"" + computeAbsolutePath( PROPERTY_CLICKED ) + "\", \"value\", \"" +
            ( 1 + getPropertyAsInt( PROPERTY_CLICKED ) ) + "\"); ";

        // Calculate the text for the form submission.
        boolean bSubmitAlternateDefined = !( getPropertyAsString( PROPERTY_SUBMIT_ALTERNATE ).equals( "" ) );
        String sSubmitFormJS =
            " " + ( bSubmitAlternateDefined ? getPropertyAsString( PROPERTY_SUBMIT_ALTERNATE ) : "submitForm();" );

        // This assumes options holds a HashMap, which _init installs. A null value here would
        // throw.
        HashMap hmOptions = (HashMap) getProperty( PROPERTY_OPTIONS );

        if( hmOptions.size() > 0 )
        {
            // The button also holds drop-down options, so
            // call the client-side showDropDown().
            String[] asOptionValues = DropDownWidget.getOrderedOptionValues( hmOptions,
                (HashMap) getProperty( PROPERTY_ORDERED_OPTIONS ), m_ctx );

            // So now we have an array of sorted option values.
            // We use that to order the display names also.

            String[] asOptionNames = DropDownWidget.getOrderedOptionNames( asOptionValues, hmOptions );

            String sSelectedValueEltName = computeAbsolutePath( PROPERTY_SELECTED_VALUE );

            String sNamesJS = buildJSArray( asOptionNames );

            String sValuesJS = buildJSArray( asOptionValues );

            // Double quotes in the follow-up script are replaced with "|||" so that it fits inside
            // the quoted argument to showDropDown. The client side is expected to reverse this
            // replacement.
            sOnclickJS =
                " showDropDown(this, \"" + sSelectedValueEltName + "\", " + sNamesJS + ", " +
                sValuesJS + ", " +
                "\"" +
                StringUtils.replaceString(
                    sIncrementClickedJS + "; " +
                    sExtraOnclickJS + "; " +
                    sSubmitFormJS,
                    "\"", "|||" ) +
                "\"); ";
        }
        else
        {
            // Compute the 'onclick' JavaScript for the button.

            sOnclickJS =
                sIncrementClickedJS + "; " +
                sExtraOnclickJS + "; " +
                sSubmitFormJS;
        }
        return sOnclickJS;
    }

    /**
     * Builds a JavaScript 'new Array(...)' expression from the given strings.
     */
    protected String buildJSArray( String[] as )
    {
        StringBuffer sb = new StringBuffer();

        sb.append( "new Array(" );
        // Each entry is quoted and escaped; null entries become the string "null".
        for( int i = 0; i < as.length; i++ )
        {
            sb.append( "\"" + StringUtils.escapeForJS( "" + as[i] ) + "\"" );
            if( i < as.length - 1 )
                sb.append( ", " );
        }
        // Even an empty input yields "new Array(-1, -1)". For ["a","b"] the result is new
        // Array("a", "b", -1, -1).
        if( as.length > 0 )
            sb.append( ", " );

        // The array always ends with two -1 entries.
        sb.append( "-1, -1" );
        sb.append( ")" );
        return sb.toString();
    }


} // class AbstractButtonWidget
