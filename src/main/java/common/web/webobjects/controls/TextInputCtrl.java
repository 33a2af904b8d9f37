/*
 * A form text control that renders itself as HTML and tracks the value posted back for it.
 * Rendering picks one of four outputs: escaped text with a hidden input when disabled, a textarea
 * when the length passes a per-user threshold, a password input, or a plain text input.
 * init(HttpServletRequest) reads the posted parameter under getName(), which uses the same
 * uniqueId + "/text" name that render writes, so a round trip finds its own field. getProperty,
 * setProperty and hasProperty expose the settings by string name and defer unknown names to
 * InputCtrl.
 */
package common.web.webobjects.controls;

import common.context.AustinContext;
import common.enum_.gen.TableRowsPerPageEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.util.Const;
import common.util.StringUtils;
import common.web.webobjects.ActionHandler;
import common.web.webobjects.WebWidgetRenderer;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class TextInputCtrl extends InputCtrl
{
    private boolean _bPassword = false;
    private boolean _bTextAreaAllowed = true; // Can this Ctrl display a TextArea?
    /**
     * Requested width in characters; render compares it with the user threshold to choose a
     * textarea, and caps the input size with it.
     */
    private int _length ;

    /**
     * Separate from _isEditable: disabled replaces the field with plain text and a hidden input,
     * while non-editable still renders the field with readonly disabled attributes.
     */
    private boolean _disabled = false;
    /**
     * Raw markup appended inside the element's opening tag, after the event handlers, without
     * escaping.
     */
    private String _verbatim = "";
    private String _cssClass = "form";
    /**
     * Value sent in the hidden input when disabled; the first disabled render fills it from the
     * current value if it is still null.
     */
    private String _hiddenValue = null;

    /** Maximum number of characters to allow in the textbox */
    // the javascript must prevent this too
    private int _maxLength = 256;
    private static final int DEFAULT_LENGTH = 20;

    private boolean _isEditable = true;

    private ActionHandler onchangeActionHandler = null;

    /**
     * Names answered by hasProperty through PROPERTY_SET.
     */
    private static final String [] PROPERTY_STRINGS =
                                   {
                                   "maxLength",
                                   "length",
                                   "password",
                                   "enabled",
                                   "text",
                                   "value",
                                   "verbatim",
                                   "jsClearStmt",
                                   "cssClass"
                                   };
    private static String[] POSTBACK_PROPERTIES = {"text"};

    private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);


    public TextInputCtrl( AustinContext ctx,
                          String name,
                          String value,
                          int length,
                          boolean bPassword )
    {
        super(ctx, name);
        // Passes the static array and the superclass's postback list to initPostBackProperties and
        // stores the result back in the static field, which all instances share.
        POSTBACK_PROPERTIES = initPostBackProperties(POSTBACK_PROPERTIES, super.getPostBackProps());
        _value = value;
        _length = length;
        _bPassword = bPassword;
    }

    public TextInputCtrl( AustinContext ctx,
                          String name,
                          String value,
                          int length )
    {
        this(ctx, name, value, length, false);
    }

    // set default length
    public TextInputCtrl( AustinContext ctx,
                          String name,
                          String value )
    {
        this(ctx, name, value, DEFAULT_LENGTH, false);
    }

    public void setEditable(boolean val)
    {
        this._isEditable = val;
    }

    public boolean isEditable()
    {
        return this._isEditable ;
    }

    public String getHiddenValue()
    {
        return _hiddenValue;
    }

    public void setHiddenValue(String _hiddenValue)
    {
        this._hiddenValue = _hiddenValue;
    }
    public String getJSName()
    {
        return "text_input_ctrl" ;
    }

    /**
     * Takes the first element as the value; a null or empty array leaves the value as "".
     */
    public void init(String[] values )
    {
        if (values != null && values.length > 0)
        {
            _value = values[0];
        }
        else
        {
            _value = "";
        }
    }

    public void setDisabled(boolean val)
    {
        this._disabled = val;
    }
    public boolean isDisabled()
    {
        return this._disabled;
    }
    /**
     * Registers a handler that runs when a posted value differs from the current one.
     * @param h
     */
    public void onChange(ActionHandler h)
    {
    	onchangeActionHandler = h;
    }

    /**
     * A missing parameter keeps the current value; only a non-null value that differs replaces it
     * and runs the onChange handler, e.g. current "a" and posted "b" fires it, posted "a" does
     * not. A value still null afterwards becomes "", so isEmpty and render see a string.
     */
    public void init(HttpServletRequest request) throws AustinException
    {
        String value = request.getParameter( getName() );

        if( value != null && !value.equals(_value))
        {
            _value = value;
            //perform on change code, if set
            if(onchangeActionHandler != null)
            {
            	onchangeActionHandler.run();
            }
        }
        if ( _value == null )
        {
            _value = "";
        }
    }

    public int getMaxLength()
    {
        return _maxLength ;
    }
    public void setMaxLength(int maxLength)
    {
        this._maxLength = maxLength;
    }

    public boolean isEmpty()
    {
        return ( _value == null || _value.equals("") );
    }

    public int getLength()
    {
        return _length;
    }
    public void setLength(int length)
    {
        _length = length;
    }
    
    /**
     * Renders with the current value, so printing the control yields its HTML.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        render(buf, getValue());
        return buf.toString();
    }

    public boolean isPassword()
    {
        return _bPassword;
    }

    public void setPassword( boolean password )
    {
        _bPassword = password;
    }

    public boolean isTextAreaAllowed()
    {
        return _bTextAreaAllowed;
    }

    public void setTextAreaAllowed( boolean t )
    {
        _bTextAreaAllowed = t;
    }

    /**
       Returns a property of this component, or defers to super.getProperty()
       if there is no match.
       */
    public Object getProperty( String prop )
    {
        // A null name returns null without asking the superclass; numeric and boolean settings
        // come back as strings through + "".
        if (prop != null)
        {
            if( prop.equals("maxLength") ) {
                return getMaxLength() + ""; }
            if( prop.equals("length") ) {
                return getLength() + ""; }
            if( prop.equals("password") ) {
                return isPassword() + ""; }
            if( prop.equals("enabled") ) {
                return isEditable() + ""; }
            if( prop.equals("text") ) {
                return getValue(); }
            if (prop.equals("value")) {
                return getValue(); }
            if (prop.equals("verbatim")) {
                return _verbatim; }
            if (prop.equals("jsClearStmt")) {
                // Builds a script that clears the element named uniqueId + "/text", the name
                // render gives the field when a unique id is set.
                return "var obj = document.all['" + getUniqueId() + "/text']; if(obj != null){obj.value = '';}"; }
            if (prop.equals("cssClass")) {
               return _cssClass; }
            else if (prop.equals("label")) {
                // The "label" name reads and writes the disabled flag.
                return isDisabled() + ""; }
            else {
                return super.getProperty(prop); }
        }
        return null;
    }

    /**
          Sets a property of this component to the passed object, if a property
          with the passed name is found.  Otherwise, attempts to set the property
          in the superclass.
       */
    public void setProperty( String prop,
                             Object val )
    {
        String value;
        // Converts the value to a string first: null stays null, a Double is formatted without
        // scientific notation, anything else goes through string concatenation.
        if ( val == null )
        {
            value = null;
        }
        else if ( val instanceof Double )
        {
            value = Const.NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC.format( ( ( Double ) val ).doubleValue() );
        }
        else
        {
            value = val + "";
        }

        if (prop != null)
        {
            if( prop.equals("maxLength") ) {
                // The current setting is passed to checkInt as its second argument.
                setMaxLength(
                    StringUtils.checkInt(value, getMaxLength())); }
            else if (prop.equals("length")) {
                setLength(
                    StringUtils.checkInt(value, getLength())); }
            else if (prop.equals("password")) {
                setPassword(
                    StringUtils.checkBoolean( value, isPassword()));
            }
            else if (prop.equals("enabled")) {
                setEditable(
                    StringUtils.checkBoolean( value, isEditable()));
            }
            else if (prop.equals("text")) {
                setValue(value); }
            else if (prop.equals("value")) {
                setValue(value); }
            else if (prop.equals("verbatim")) {
                _verbatim = value; }
            else if (prop.equals("cssClass")) {
                _cssClass = value; }
            else if (prop.equals("label")) {
                setDisabled(
                    StringUtils.checkBoolean( value, isDisabled()) ); }
            else {
                super.setProperty(prop, val); }
        }
    }

    /**
       Returns true if this control has the requested property, and false
       otherwise.
       */
    public boolean hasProperty( String prop )
    {
        // True for any name in PROPERTY_STRINGS or any name the superclass reports.
        return ( PROPERTY_SET.contains(prop) || super.hasProperty(prop) );
    }

    /**
       Returns an array Strings containing the list of property which we will post.
       */
    public String[] getPostBackProps()
    {
        return POSTBACK_PROPERTIES;
    }

    /**
     * With a unique id set, render leaves out the readonly disabled attributes even when the
     * control is not editable.
     */
    private boolean isRenderLight()
    {
        return ( getUniqueId() != null );
    }

    /**
     * Matches the name render writes when a unique id is set, so init(HttpServletRequest) reads
     * the same parameter.
     */
    public String getName()
    {
        if ( getUniqueId() != null )
        {
            return getUniqueId() + "/text";
        }
        return super.getName();
    }

    public void render( StringBuffer buf, String value )
    {
        boolean inMain = this.isInMain();
        String name = null;
        String uniqueId = null;
        String maxLength = "";
        // A null value renders as an empty string.
        value = value == null ? "" : value;

        name = getName();
        uniqueId = getUniqueId();

        if ( uniqueId != null )
        {
        	name = uniqueId + "/text";
        }
        maxLength = " maxlength=" + getMaxLength() + " ";
		
        // Disabled fields show the value as text and post it back through a hidden input.
		if( this.isDisabled() )
		{
			// The hidden value is fixed at the first disabled render; later value changes show in
			// the text but not in the posted hidden input unless setHiddenValue resets it.
			if (_hiddenValue == null)
				_hiddenValue = value;
						
			buf.append(StringUtils.escapeForHTML(value) + 
				"<input type=hidden "
				+ " name=\"" + StringUtils.escapeForHTML(name) + "\"" 
				+ " value=\"" + StringUtils.escapeForHTML(_hiddenValue) + "\">"
			);
		}
		else
		{	

        	try{
        		// The threshold comes from the TEXT_FIELD_THRESHHOLD user setting, with 80 passed
        		// as checkInt's fallback argument; e.g. length 100 against 80 gives a textarea
        		// unless the control is a password or textareas are disallowed.
        		int textarea_item_length = StringUtils.checkInt(
        				this.getContext().getSecurityContext().getUserSettingValue(UserSettingEnum.TEXT_FIELD_THRESHHOLD_ENUM.db, 
        				"DEFAULT_INSTANCE"), 80);
        		// if maximum size threshold is passed, render a textarea
        		if ( ( getLength() > textarea_item_length
        			   && !isPassword()
        			   && isTextAreaAllowed() ) || name.equals("_FIELD_HELP_URL") )
            	{       int textarea_rows = StringUtils.checkInt(
            			_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, 
            				TableRowsPerPageEnum.TEXTAREA_ROWS_ENUM.db), 5);
                		// Rows and columns come from user settings, with 5 and 70 passed as
                		// fallbacks.
                		int textarea_cols = StringUtils.checkInt(
                			_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, 
                				TableRowsPerPageEnum.TEXTAREA_COLS_ENUM.db), 70);

                		// Special case for the Field help URL
                		if (name.equals("_FIELD_HELP_URL")) {
                			// The field named _FIELD_HELP_URL always gets a textarea of 4 rows by
                			// 70 columns, whatever its length or the settings.
                			textarea_rows = 4;
                			textarea_cols = 70;
                		}
                		
                	// The keypress handler blocks typing once the text reaches maxLength
                	// characters; the paste handler cuts clipboard text to maxLength minus current
                	// length plus the selected length, e.g. 256 - 250 + 4 = 10 characters.
                	buf.append("<textarea"
                			   + " class=\"" + _cssClass + "\""
                               + " onkeydown=\"if(event.keyCode == 118){spellCheckFormInput(this);}\""
                			   + " name='" + name + "' id='" + name + "'" + " "
                			   + " rows=\"" + textarea_rows + "\""
                			   + " cols=\"" + textarea_cols + "\" "
                			   + maxLength
                			   + (isRenderLight() ? ""
                				  : (isEditable() ? "" : " readonly disabled") )
                			   + "onkeypress=\"if(this.value.length > (" + getMaxLength() + "- 1)) { event.returnValue = false} \" "
                			   + "onbeforepaste=\"event.returnValue = false;\" "
                			   + "onpaste=\"event.returnValue = false; "
                			   + "var oTR = document.selection.createRange(); "
                			   + "var iInsertLength = "  + getMaxLength() + " - value.length + oTR.text.length; "
                			   + "var sData = window.clipboardData.getData('Text').substr(0,iInsertLength); "
                			   + "oTR.text = sData;\""
                			   + styleToString()
                			   );

                	buf.append(getHelpTextJS());

                	WebWidgetRenderer.renderJSEventHandlers(buf, getMappedHandlers() );
                	// The value goes into the body only when there is no unique id or the control
                	// is in the main view; otherwise the textarea starts empty.
                	buf.append(" " + _verbatim + " class=\"form\">" +
                			   ((uniqueId == null || inMain) ? StringUtils.escapeForHTML(value)  : "") +
                			   "</textarea>" );
                	
                } else if (isPassword()) {
                	// The visible size is capped at DEFAULT_LENGTH, e.g. length 30 gives size 20
                	// while length 12 gives size 12.
                	buf.append("<input type=\"password\"" 
                			   + " class=\"" + _cssClass + "\" "
                			   + " name='" + name + "'" 
                			   + " size=" + (getLength() <= DEFAULT_LENGTH? getLength() : DEFAULT_LENGTH) 
                			   + maxLength
                			   + " value=\"" + ((uniqueId == null || inMain) ? StringUtils.escapeForHTML(value)  : "") + "\" "
                			   + (isRenderLight() ? "" : (isEditable() ? "" : " readonly disabled") )
                			   + styleToString()
                			   );
                    
                    buf.append(getHelpTextJS());

                    WebWidgetRenderer.renderJSEventHandlers(buf, getMappedHandlers() );
                    buf.append(" " + _verbatim
                    		   + " class=\"form\">"
                    		);

                } else {
                	// Size is the smaller of length and maxLength, e.g. 20 and 256 give size 20.
                	buf.append("<input type=text"
                			   + " class=\"" + _cssClass + "\""
                			   + " onkeydown=\"if(event.keyCode == 118){spellCheckFormInput(this);}\""
                			   + " name='" + name + "'" 
                			   + " size=" + Math.min(getLength(), getMaxLength())
                			   + maxLength
                			   + " value=\"" + ((uniqueId == null || inMain) ? StringUtils.escapeForHTML(value) : "") + "\" "
                			   + (isRenderLight() ? "" : (isEditable() ? "" : " readonly disabled") )
                			   + styleToString()
                			   );
                	buf.append(getHelpTextJS());
                	WebWidgetRenderer.renderJSEventHandlers(buf, getMappedHandlers() );
                	buf.append(" " + _verbatim
                			   + " class=\"form\">"
                			   
                		);
                }

        		// Password fields with a unique id also emit a script that sets the value on the
        		// client through setEltValue, with the value escaped for JavaScript.
        		if ( getUniqueId() != null && isPassword())
        		{
        			buf.append("<script>\n" +
        					"setEltValue('" + name + "', 'value', '" +
        					StringUtils.escapeForJS( value ) + "');\n" + "</script>\n");
        		}
        	}
        	catch(Exception e)
        	{
        		// Any exception while reading settings or building markup is printed, and render
        		// returns with whatever was appended before it.
        		e.printStackTrace();
        	}
        }
    }
}
