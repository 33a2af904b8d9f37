package common.web.webobjects.controls;

import common.context.AustinContext;
import common.locale.ResourceList;
import common.util.Configuration;
import common.util.Const;
import common.util.StringUtils;
import common.web.webactions.Exp;
import common.web.webobjects.WebWidgetRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>A DHTML based select control.</p>
 * <p>Javascript related methods provides all fucntionality described in the javascript
 * doc. E.g. setPostBack(), setVisible(), setEnabled(), setOptions(), etc.</p>
 * <p>To specify your DHTML properties, use the methods in this class. DO NOT modify the raw
 * DHTML directly (i.e. by setJs()). Modifying raw DHTML will disrupt server and client
 * synchronization.</p>
 */
public class SelectInputCtrl extends InputCtrl {

    public static final String copyright = "Licensed Material - Property of Acme , " +
                                   "" + "5724-I68. (C) Copyright Acme Corp. " + "" +
                                   "2000, 2004 - All Rights Reserved. US Government Users Restricted " +
                                   "" + "Rights - Use, duplication or disclosure restricted by GSA ADP " +
                                   "" + "Schedule Contract with Acme Corp.";
    
    /**
     * Resolved once per instance from the context's messages, so the label follows the locale of
     * the context this control was built with.
     */
    public final String NONE_SELECTION_DISPLAY_STRING = _ctx.getMessage(ResourceList.GENERAL_INFO_NONE).toString();
    /**
     * The value posted when the leading "none" option is chosen unless a legacy none value was
     * set; isPrefixValueSelected compares against the empty string directly.
     */
    public static final String NONE_SELECTION_VALUE = ""; 


    //------------------------------
    //--- Static Class Constants ---
    //------------------------------

    public static final boolean  IS_DROP_DOWN        = true;
    /**
     * Passed negated (!IS_MULTI_SELECT) by the constructors to request single-select, so callers
     * read as flags rather than bare booleans.
     */
    public static final boolean  IS_MULTI_SELECT     = true;
    public static final int SELECT_LIST_MAX_SIZE = 10;
    public static final boolean  DONT_SORT = false;

    /**
     * Drop-down display style
     * @see #isStyleValid(int)
     */
    public static final int STYLE_DROP_DOWN = 0;

    /**
     * List display style (first list style -- 'singleton' list)
     * @see #isStyleValid(int)
     */
    public static final int STYLE_LIST = 1;

    /**
     * List display style (second list style -- 'multiple list')
     * @see #isStyleValid(int)
     */
    public static final int STYLE_MULTI_LIST = 2;

    /**
     * isStyleValid relies on the STYLE_ constants being contiguous from _STYLE_FIRST to
     * _STYLE_LAST; a new style must extend this range.
     */
    private static final int _STYLE_FIRST     = STYLE_DROP_DOWN;
    private static final int _STYLE_LAST      = STYLE_MULTI_LIST;

    //------------------------------------
    //--- Instance Variable Declaration --
    //------------------------------------

    protected List _optionLabels    = new ArrayList();
    /**
     * Kept parallel to _optionLabels: index i of each list describes the same option, and
     * rendering looks up one list by the index recorded in the other.
     */
    protected List _optionValues    = new ArrayList();
    private boolean  _isMultiSelect    = false;
    private boolean  _isDropDown       = true;
    private boolean  _displayNoOptionsMessage = true;
    private boolean  _sorted           = true;
    private boolean  _disabled = false;
    /**
     * Rows shown for list styles; toString always uses 1 for a drop-down whatever this holds.
     */
    private int  _size             = SELECT_LIST_MAX_SIZE;

    private boolean  _isNoneOptionIncluded = false;
    private String  _emptyMsg          = _ctx.getMessage(ResourceList.GENERAL_INFO_NO_OPTIONS_AVAILABLE).toString();

    /**
     * Holds the values selected through init or setValue; setValue replaces the set with its single
     * selection.
     */
    private Set _selectedOptions = new HashSet();  // all selected options
    /**
     * When true, options are sorted and matched numerically by value instead of by label.
     */
    private boolean m_bNumberList = false;

    private String _title = "";

   private String _classname = "form";
    
    private int precision = 2;
    private AustinContext m_ctx;
    //-----------------------------
    //--- Constructor Definition --
    //-----------------------------

    /**
     * Protected to force instantiation via factory method
     * (there currently isn't one!)
     */
    protected SelectInputCtrl(AustinContext ctx, String name) {
        this(ctx, name, Const.JAVA_LANG_STRING_EMPTY_ARRAY );
    }

    /**
     * Construtor. Don't want to instantiate without option labels!
     */
    public SelectInputCtrl(
        AustinContext ctx, 
        String  name,
        String[] optionLabels,
        String[] optionValues
        )
    {
        this(ctx, name, optionLabels, optionValues, IS_DROP_DOWN, !IS_MULTI_SELECT);
    }

    /**
     * SelectInputCtrl constructor
     * @param ctx    The web context information
     * @param name   Name of the select control
     * @param optionValues Option values, also used as the labels
     * @param classname -- the css class to use for rendering
     */
    public SelectInputCtrl(
        AustinContext ctx, 
        String name, 
        String[] optionValues, 
        String classname    )
    {             
        // Both lists are built from the same array so labels equal values; each is a separate
        // ArrayList so later adds to one list go into a growable copy rather than the fixed-size
        // Arrays.asList view.
        this(ctx, name, 
		     new ArrayList(Arrays.asList(optionValues == null ? Const.JAVA_LANG_STRING_EMPTY_ARRAY : optionValues)),
		     new ArrayList(Arrays.asList(optionValues == null ? Const.JAVA_LANG_STRING_EMPTY_ARRAY : optionValues)),
		     IS_DROP_DOWN, 
		     !IS_MULTI_SELECT,
			 classname);        	 
    }

    /**
     * SelectInputCtrl constructor
     *
     * <ul>
     *  <li>Produces a single-select drop down list.</li>
     *  <li>The option label and option value will be the same.</li>
     * </ul>
     *
     * @param ctx    The web context information
     * @param name   Name of the select control
     * @param optionValues Option values, also used as the labels
     * @see #setOptions(java.lang.String[],java.lang.String[])
     */
    public SelectInputCtrl(
        AustinContext ctx, 
        String name, 
        String[] optionValues
        )
    {                                                                     
        this(ctx, name, optionValues, optionValues, IS_DROP_DOWN, !IS_MULTI_SELECT);
    }

    /**
     * SelectInputCtrl
     */
    public SelectInputCtrl(
        AustinContext ctx, 
        String name, 
        String[] optionLabels, 
        String[] optionValues, 
        boolean isDropDown,
        boolean isMultiSelect)
    {
	    // A null array becomes an empty list, so the options lists are never null after this
	    // constructor.
	    this(ctx, name, 
		     new ArrayList(Arrays.asList(optionLabels == null ? Const.JAVA_LANG_STRING_EMPTY_ARRAY : optionLabels)),
		     new ArrayList(Arrays.asList(optionValues == null ? Const.JAVA_LANG_STRING_EMPTY_ARRAY : optionValues)),
		     isDropDown, isMultiSelect, "form");	           	 
     }
	    
    /**
     * SelectInputCtrl
     * @param ctx
     * @param name
     * @param optionValues
     * @param isDropDown
     * @param isMultiSelect
     */
    public SelectInputCtrl(
        AustinContext ctx, 
        String name, 
        String[] optionValues,
        boolean isDropDown, 
        boolean isMultiSelect)
    {
        this(ctx, name, optionValues, optionValues,	isDropDown, isMultiSelect);
     }

    /**
     * Common constructor code.
     * 
     * @param ctx
     * @param name
     * @param optionLabels
     * @param optionValues
     * @param isDropDown
     * @param isMultiSelect
     */
    public SelectInputCtrl(
    	AustinContext ctx, 
        String name, 
        List optionLabels,
        List optionValues, 
        boolean isDropDown, 
        boolean isMultiSelect) 
    {
        this(ctx, name, optionLabels, optionValues,isDropDown, isMultiSelect, "form");
    }
    
    /**
     * Common constructor code.
     * 
     * @param ctx
     * @param name
     * @param optionLabels
     * @param optionValues
     * @param isDropDown
     * @param isMultiSelect
     * @param classname
     */
      public SelectInputCtrl(
    	AustinContext ctx, 
        String name, 
        List optionLabels,
        List optionValues, 
	    boolean isDropDown, 
	    boolean isMultiSelect,
		String classname) 
    {
        super(ctx, name);
        // handle post back properties
        POSTBACK_PROPERTIES = initPostBackProperties(POSTBACK_PROPERTIES, super.getPostBackProps());
        _optionLabels = optionLabels;
        _optionValues = optionValues;
        _isDropDown   = isDropDown;
        _isMultiSelect= isMultiSelect;
        _classname    = classname;
        // Stored separately from _ctx so it is available regardless of what the parent keeps.
        m_ctx = ctx;
     }

    String _width = null;
    private String _selectStr;
    private String _legacyNone;

    public void setWidth(String width){
    	Map map = new HashMap();
    	map.put("width", width);
    	addToStyle(map);
    }

    public void setNumberList(boolean bNumberList){
    	m_bNumberList = bNumberList;
    }

    /**
     * float precision desired for float/double option labels
     * @param _precision
     */
    public void setPrecision(int _precision){
    	precision = _precision;
    }

    /**
     * Initialize the selected option
     */
    public void init(String[] values) {
        // Only the first value becomes the single-select _value, while all values are remembered
        // for multi-select rendering and hidden fields.
        if (values != null ){
            if (values.length > 0 ){
                _value = values[0];
            }
	          // load-up selectedOption HashSet with default (assumed to be selected) options
            for (int i=0; i<values.length; i++) _selectedOptions.add(values[i]);
        }
    }

    /**
     * Selects the option posted in the request, if any.
     */
    public void init(HttpServletRequest request) {
        // Uses getName(), which includes the "/selectedValue" suffix when a unique id exists, so
        // it matches the name rendered on the select element.
        String value = request.getParameter(getName());
        if (value != null)
            setValue(value);
    }

    //-------------------------------
    //--- Instance Method Definition --
    //---------------------------------

    /**
     * Returns multiple hidden fields
     * containing all selected options.
     */
    public String getHidden() {
      // Every selected option is written as its own hidden field
      // (not separated by commas, field delimiters, etc).
        if (_selectedOptions != null) {
            // Set order is not defined, so the hidden fields may come out in any order; each value
            // gets its own field with the same name so the request carries them as a multi-valued
            // parameter.
            String[] values = (String[]) _selectedOptions.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
            StringBuffer sb = new StringBuffer(values.length * 64);
            for(int i=0; i<values.length; i++)
                sb.append("<input type=\"hidden\" name=\"" + getName() + "\" " +
                          "value=\"" + (values[i] == null ? "\"\"" : WebWidgetRenderer.toHTMLAttributeValue(values[i])) + "\">");
            return sb.toString();
        } else {
            return "";  
        }
    }

    /**
     * Returns true if the given style is supported by SelectInputCtrl.
     * Style values rane from _STYLE_FIRST to _STYLE_LAST
     */
    public static final boolean isStyleValid(int style) {
        return (style >= _STYLE_FIRST && style <= _STYLE_LAST);
    }

    /**
     * Sets display style for this control instance.
     * Use the pre-defined STYLE_ strings for possible values.
     * @see #isStyleValid( int )
     */
    public void setStyle(int style) {
        // Invalid styles are ignored silently and leave the current mode unchanged.
        // STYLE_DROP_DOWN only sets the drop-down flag and keeps the existing multi-select flag.
        if (isStyleValid(style)) {
            switch (style) {
                case STYLE_DROP_DOWN:  setDropDown(true); break;
                case STYLE_LIST:       setDropDown(false); setMultiSelect(false); break;
                case STYLE_MULTI_LIST: setDropDown(false); setMultiSelect(true); break;
                default:
                    // if style is valid, we shouldn't get here
                    break;
            }
        }
    }

    /**
     * Returns true of a "none selected" (blank) option is included before other options on
     * the list. Used for forcing users to actually select an option.
     * @see #setNoneOptionIncluded
     */
    public boolean isNoneOptionIncluded() {
        return _isNoneOptionIncluded;
    }

    public void setNoneOptionIncluded(boolean res) {
        _isNoneOptionIncluded = res;
    }

    /**
     * Sets whether options are sorted by their label alphabetically.
     */
    public void setSorted( boolean res ) {
        _sorted= res;
    }

    public void setEmptyMsg( String msg ) {
        _emptyMsg = msg;
    }

    //-----------------------------------------------
    //--- Javascript Method Contributions (Proxy) ---
    //-----------------------------------------------

    /**
     * Sets a single selected value (drop-list or single-select list).
     * Does nothing in multi-select list mode.
     */
    public void setValue(String value) {
        // In multi-select list mode the call is ignored, so a posted single value does not replace
        // the selected set.
        if (_isDropDown || (!_isMultiSelect)) {
            _value = value;
            _selectedOptions.clear();
            _selectedOptions.add(value);
        }
    }

    public String getJSName(){
        return "select_input_ctrl";
    }

    public Exp getJSSelectedOption(){
        return new Exp("getSelectedValue(" + getJSHandle() + ")");
    }

    public Exp getJSSelectedOptionText(){
        return new Exp("getSelectedValue(" + getJSHandle() + ").text");
    }

    public Exp getJSSelectedOptionValue(){
        return new Exp("getSelectedValue(" + getJSHandle() + ").value");
    }

    /**
     * Sets the options for this select control
     * @param values -- server values
     */
    public void setOptions(String[] labels, String[] values) {
        // Copied into new ArrayLists so addOption can append afterwards; null arrays give empty
        // lists.
        _optionLabels = new ArrayList(Arrays.asList(labels != null ? labels : Const.JAVA_LANG_STRING_EMPTY_ARRAY));
        _optionValues = new ArrayList(Arrays.asList(values != null ? values : Const.JAVA_LANG_STRING_EMPTY_ARRAY));
    }

    public void setOptions(String[] values) {
        setOptions(values, values);
    }

    public String[] getOptionValues() {
      return (String[])_optionValues.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
    }

    public String[] getOptionLabels() {
      return (String[])_optionLabels.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
    }

    /**
     * Javascript companion API for setOption()
     * @param label -- label for the added option
     * @param value -- value of the added option
     * The js method for "addOption" is supposed to be 
     * addOption(&dQuoteValue, &dQuoteValue);
     * @see #setOptions(java.lang.String[])
     */
    public void addOption (String label, String value) {
        // Both lists grow together to keep label and value indexes aligned.
        _optionLabels.add(label);
        _optionValues.add(value);
    }



    /**
     * Javascript companion API for setOption()
     * @param value -- value of the added option (label is the same as the value)
     * The js method for "addOption" is supposed to be addOption(&dQuoteValue);
     * @see #setOptions(java.lang.String[])
     */
    public void addOption (String value) {
        addOption (value, value);
    }

    //-----------------------------------------
    //--- Client Side Javascript Properties ---
    //-----------------------------------------
    public boolean isEmpty() {
        // Judged on labels only; setProperty("values") alone can leave labels empty and make the
        // control count as empty.
        return (_optionLabels.size() == 0);
    }

    /**
     * Return the string selected by user on the client side
     */
    public String getSelectedLabel() {
        String res = "";
        // Null option values are treated as "" so a null _value matches nothing and an empty
        // _value can match a null option; no match yields "".
        for (int j=0; j<_optionValues.size(); j++) {
            String value = (String)_optionValues.get(j);
            value = StringUtils.checkString(value, "");
            if (value.equals(_value)) {
                res = (String)_optionLabels.get(j);
                break;
            }
        }
        return res;
    }

    /**
     * Returns selected option for this select control instance.
     * @see #getSelectedValues()
     */
    public String getSelectedValue() {
        // return null if not in single-select mode
        if (_isDropDown || (!_isMultiSelect))
            return _value;
        else
            return null;
    }

    /**
     * Returns an array of selected values for this select control instance.
     * Returns null if not in multi-select mode (e.g. select list)
     * @see #getSelectedValue()
     */
    public String[] getSelectedValues() {
        if (_isMultiSelect)
            return (String[]) _selectedOptions.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
        else
            return null;
    }

    /**
     * Sets the number of rows visible on the select control
     */
    public void setSize(int size) {
        _size = size;
    }

    /**
     * Returns the number of rows visible on the select control
     */
    public int getSize() {
        return _size;
    }

    /**
     * Set whether this select control renders as a drop down or a select list.
     */
    public void setDropDown(boolean val) {
        _isDropDown = val;
    }

    /**
     * Whether this select control renders as a drop down or a select list.
     */
    public boolean isDropDown() {
        return _isDropDown;
    }

    /**
     * Set whether if no options are set, this select control
     * should display the "no options" message when rendered.
     */
    public void setDisplayNoOptionsMessage(boolean val) {
        _displayNoOptionsMessage = val;
    }

    /**
     * Whether if no options are set, this select control
     * should display the "no options" message when rendered.
     */
    public boolean willDisplayNoOptionsMessage() {
        return _displayNoOptionsMessage;
    }

    /**
     * Set whether the select control should be multi-selectable.
     */
    public void setMultiSelect( boolean val) {
        _isMultiSelect= val;
    }

    /**
     * Whether the select control should be multi-selectable.
     */
    public boolean isMultiSelect() {
        return _isMultiSelect;
    }

    /**
     * Returns the string which should be displayed for the undefined
     * option, or null if none is set.
     */
    public String getSelectStr() {
        return _selectStr;
    }

    /**
     * Sets the string which should be displayed for the undefined
     * option.
     */
    public void setSelectStr( String selectStr) {
        _selectStr= selectStr;
    }
        
    /**
     * Set the "none" value used, preserving legacy code.
     * @param value The legacy value for none selected
     */
    protected void setLegacyNoneValue(String value){
    	_legacyNone = value;
    }

    /**
     * Set the label of the control -- will be displayed in bold.
     *
     * @param s the label.
     */
    public void setTitle(String s)
    {
        _title = s;
    }

    /**
     * Set whether this select control should be disabled.
     *
     * @param disabled the new disabled state.
     */
    public void setDisabled( boolean disabled)
    {
        _disabled = disabled;
    }

    /**
     * Returns whether this select control is disabled.
     *
     * @return the disabled state.
     */
    public boolean isDisabled()
    {
        return _disabled;
    }

    /**
     * Returns a unique identifier (within the page) that
     * identifies this select control.
     * Unlike getUniqueId, this identifier is suitable for
     * use in an HTML page (as the "name" property on a HTML element or an
     * element's id).
     */
    public String getName()
    {
        // Must stay in step with the name used in toString, the lightweight script and
        // jsClearStmt, which all build uniqueId + "/selectedValue".
        String uniqueId = getUniqueId();
        if (uniqueId != null)
            return uniqueId + "/selectedValue";
        else
            return super.getName();
    }

    /**
     * Returns CSS class to specify the style of this control.
     * (Currently this only applies to drop-down style)
     */
    public String getCSSStyle() {
        return _classname;
    }

    /**
     * Render the HTML markup for this select control instance.
     */
    public String toString()
    {
        boolean inMain = isInMain();
        StringBuffer buf = new StringBuffer();
        String name = getName();
        String uniqueId = getUniqueId(); //used for checking for lightweight.
        if (uniqueId != null)
        {
          name = uniqueId + "/selectedValue";
        }

        //
        // Add the title in bold if it's supplied.
        //
        if (null != _title && !"".equals(_title))
        {
        buf.append("<b>" + WebWidgetRenderer.toHTMLAttributeValue(_title) + "</b><br>");
        }
         int selectedIndexOffset = 0;
         int selectedIndex = 0;
         // The message replaces the whole select element, so no field with this name is posted
         // when there are no options.
         if (isEmpty() && !isNoneOptionIncluded() && willDisplayNoOptionsMessage()) {
             buf.append(_emptyMsg);
         } 
         else {
             // Pull-up the most frequently used attributes
             int size = _isDropDown ? 1 : getSize();
             // The configured CSS class applies only to drop-downs; lists always use "form".
             String css_style = _isDropDown ? " class=\"" + getCSSStyle() + "\" " : " class=\"form\" ";

             // add the span tag for the widgetref to attach to
             buf.append("<span id='");
             buf.append(name);
             buf.append("_span");
             buf.append("'>");

             buf.append("<select name=\"" + name + "\" " + css_style);
             // Font switch is driven by the "GB18030_enabled" configuration value and defaults to
             // off.
             if(Configuration.getValue("GB18030_enabled", "off").equals("on")){
            	   buf.append(" style=\"font-family: 宋体-18030\" ");
            	   
             }
 
             buf.append(_disabled ?  " disabled " : "");
             buf.append(" size=\"" + size + "\" ");
             String showOnChange = "onchange=\"show(this)\"";
             // The show(this) change handler is attached only to multi-select lists, the same
             // condition that adds "multiple".
             String isChange = !isDropDown() && isMultiSelect() ? showOnChange : ""; // use this for multi-select list
             buf.append(" " + isChange);

             //Add the style for the select options
             buf.append(" ");
             Map style = getStyle();
             // An explicit _width overrides any width already in the style map and is taken as
             // pixels, e.g. "200" becomes "200px".
             if (!StringUtils.isEmpty(_width))
            	 style.put("width",_width+"px");
             
             buf.append(styleToString());
             buf.append(" ");
             buf.append(!isDropDown() && isMultiSelect() ? "multiple " : "");
             buf.append(" ");
             buf.append(getHelpTextJS());
             if (_js != null && _js.length() != 0) buf.append(_js);

             WebWidgetRenderer.renderJSEventHandlers(buf,getMappedHandlers());

             buf.append(">\n");

             // add none selected option. Normally this is "", but preserves the legacy behavior of "NONE"
             // if specified.
             if (isNoneOptionIncluded() || (_selectStr != null)) {
				 // The leading option shifts every later option's index by one, which
				 // selectedIndex must account for in the client script.
				 selectedIndexOffset = 1;
                 boolean setSelected = false;
                 // The legacy value, when set, replaces "" as the none option's value.
                 String noneValue = (_legacyNone != null) ? _legacyNone : "";
                 if(_selectedOptions.contains(noneValue))
                     setSelected = true;
                 // render none option
                 buf.append("<option value=\"" + WebWidgetRenderer.toHTMLAttributeValue(noneValue) + "\" "+(setSelected ? "selected" : "")+">"+(isNoneOptionIncluded() ? NONE_SELECTION_DISPLAY_STRING: WebWidgetRenderer.toHTMLAttributeValue(_selectStr))+"</option>");
             }

             // Each entry keeps the original index so, after sorting, the matching entry of the
             // other parallel list can still be found.
             Sorter[] sorter = new Sorter[(null==_optionLabels)? 0 : _optionLabels.size()];

             for (int i = 0; i < _optionLabels.size(); i++){
            	// Number lists sort on the values; other lists sort on the labels.
            	if( m_bNumberList){            		            			    
       			 	sorter[i] = new Sorter((String)_optionValues.get(i), i);
             	} else {
       			 	sorter[i] = new Sorter((String)_optionLabels.get(i), i);
             	}
             }

             if (_sorted) {
                Arrays.sort(sorter, new Comparator(){
                	public int compare(Object o1, Object o2){
                		Sorter op1 = (Sorter)o1;
                		Sorter op2 = (Sorter)o2;
                		
                		// If either text is null or does not parse as a number, falls through to the
                		// locale collator comparison instead of failing the sort.
                		if( m_bNumberList && op1.getText() != null && op2.getText() != null ){
                			try {
	                			double d1 = Double.parseDouble(op1.getText());
	                			double d2 = Double.parseDouble(op2.getText());
	                			
	                			return d1 < d2 ? -1 : (d1 == d2 ? 0 : 1);
   	                		} catch (NumberFormatException nfe) { }
                		}
                		if ((op1.getText() == null) && ( op2.getText() == null)) return 0;
                		if (op1.getText() == null) return -1;
                		if (op2.getText() == null) return 1;
                		// Compares upper-cased text with the context locale's collator so ordering
                		// ignores case. Null texts sort before all others.
                		return _ctx.getLocaleContext().getCollator().compare(op1.getText().toUpperCase(), op2.getText().toUpperCase());
                	}

                	public boolean equals(Object obj){
                		return (obj== this);
                	}
                });
             }

             // render each option in the select (drop down) control
             double dValue = Double.MIN_VALUE;
             if( m_bNumberList ){
            	 // Double.MIN_VALUE marks "no numeric selection"; the smallest positive double,
            	 // not a negative bound, so a real value equal to it is treated as unset.
            	 dValue = StringUtils.checkDouble(_value, Double.MIN_VALUE);
             }
            
             for (int i = 0; i < sorter.length; i++) {
            	 Sorter s = sorter[i];
            	 	String optionValue;
            	 	String optionLabel;
	            	if( m_bNumberList){            		            			    
	        			 // Sorted on the values; restore the matching labels.
	            		optionValue = s.getText();
	             		optionLabel = (String)_optionLabels.get(s.getOrder());
	              	} else {
	              		optionLabel = s.getText();
	             		optionValue = (String)_optionValues.get(s.getOrder());
	             	}

	            	 // setup option
	            	if( optionValue != null && optionLabel != null )
	            	{	
		                 // Options with a null value or label are skipped, yet i still advances,
		                 // so selectedIndex counts positions in the sorted array, not rendered
		                 // options.
		                 boolean setSelected = false;
		                 double d1,d2 = 0.0;	//just warm-up values.
		                 // see if this option is selected
		                 if ((_isMultiSelect) && !_isDropDown) {
		                     if (_selectedOptions.contains(optionValue)) setSelected = true;
		                 } else if( m_bNumberList && dValue != Double.MIN_VALUE ) {
		                	// number list: select options numerically equal to the value
		                     if( dValue == Double.parseDouble(optionValue) )
		                     {
		                        setSelected = true;
		                     }
		                 } else if (_value != null) {
	                 	     if( m_bNumberList ){
	                 	        // If this field is a numerical valued field, then we fixup the values 
	                 	    	// here to accomodate for various combinations of value types
	                 	        d1 = StringUtils.checkDouble(_value, 0.0);
	                 	        // Different defaults (0.0 and 1.0) ensure an unparsable option
	                 	        // value never matches an unparsable _value.
	                 	        d2 = StringUtils.checkDouble(optionValue, 1.0);
	                 	 
	                 	        setSelected = (d1 == d2);
	                 	     }
	                 	     else if (_value.equals(optionValue))
	                 	     {
	                 	        setSelected = true;
	                 	     }
		                 }

		                 // remember the index of the selected option
			 			 if( setSelected ){  
					 		 // If several options match, the last one wins.
					 		 selectedIndex = i+selectedIndexOffset;
			 			 }

		                 buf.append("   <option value=\"" +
		                              WebWidgetRenderer.toHTMLAttributeValue(optionValue) + "\"" +
		                              (setSelected ? "selected" : "") + ">" +
		                              WebWidgetRenderer.toHTMLAttributeValue(optionLabel) + "</option>\n");
	            	}
             }
             buf.append("</select></span>\n");
        }

        // if this select control is lightweight (i.e. partial page render),
        // we also output the javascript that will finish initializing this
        // control (e.g. setting state and focus). This js will be rendered
        // as part of our non-clientside block tag.
        if (renderLight() && !inMain)
        {
          buf.append("<span refresh='true'><script>\n");
          buf.append("setEltValue('" + uniqueId + "/selectedValue', 'disabled', " + (isDisabled() ? "true" : "false") + ");");
          buf.append("setEltValue('" + uniqueId + "/selectedValue', 'selectedIndex', '"+selectedIndex+"');\n");
          buf.append(getFocusJs(uniqueId + "/selectedValue"));
          buf.append("</script></span>\n");
        }

        return buf.toString();      
    }
    
    //returns true for mainline or lightweight widget refresh
    private boolean renderLight()
    {
      // Presence of a "uniqueId" property is what marks the control as lightweight.
      return getProperty("uniqueId") != null;
    }

    /**
     * Returns true if the prefix "None selected" option
     * or equivalent is currently selected in the list.
     * @see #getSelectStr()
     */
    public boolean isPrefixValueSelected() {
        return (isNoneOptionIncluded() || (_selectStr != null)) ? "".equals(getValue()) : false;
    }
    private class Sorter{
    	String m_text;
    	int m_order;
    	public Sorter(String text, int order){
    		m_text = text;
    		m_order = order;
    	}
    	public String getText(){
    		return m_text;
    	}
    	public int getOrder(){
    		return m_order;
    	}
    	public void setText(String str){
    		m_text = str;
    	}
    	public void setOrder(int i){
    		m_order = i;
    	}
    }

    private String _js = "";

/**
 * Sets the javascript to render with this select control instance. You
 * cannot modify direct javascript references into the output of this
 * control. You can only specify direct javascript strings to be output
 * as part of the hmtl element re-rendered.
 *
 * Macro references should NOT be contained in this javascript as
 * they will not be resolved.
 *
 * @param code secret code to ensure that direct setJS calls are not called.
 * @param js the javascript string to render AT THE END of the HTML.
 */

public void setJs(int code, String js)
{
    // Guard value that must be passed for _js to be set; any other code throws and leaves _js
    // unchanged.
    if (code != 65789)
    {
        throw new RuntimeException("SelectInpuCtrl::setJs called with wrong secret code!!! don't call this method!!");
    }
    _js = js;
}

    /**
     * Set the property for the select control instance.
     */
    public void setProperty(String prop, Object val) {
      if (prop != null) {
        if (prop.equals("sorted") || prop.equals("sort"))
        {
          if (val != null ) {
			Object value =
          	  "" + val +"";
          	  // Only the exact strings "true" or "TRUE" enable sorting; every other non-null value
          	  // disables it, and null leaves it unchanged.
          	  if ("true".equals(value) || "TRUE".equals("" + val + "")) 
          	  	setSorted(true);
          	  else
          	  	setSorted(false);
          }
        }
        else if (prop.equals("options"))  {
          if (val != null && val instanceof Map) {
              Map m = (Map)val;
	      _optionLabels = new ArrayList();
              _optionValues = new ArrayList();
              // Reads keys "0", "1", ... up to the map size; a missing key is added as the text
              // "null", and labels and values are both replaced with the same text.
              for (int i = 0, size = m.size(); i < size; i++) {
				Object value = m.get(i + "");
                String s = "" + value +"";
                _optionLabels.add(s);
                _optionValues.add(s);
              }
          }
        }
	    else if (prop.equals("texts"))
	    {
          // Replaces only the labels; values are left as they are, so both lists must be given the
          // same number of entries to stay aligned.
          if (val != null && val instanceof Map)
	      {
              Map m = (Map)val;
	      _optionLabels = new ArrayList();
              for (int i = 0, size = m.size(); i < size; i++){
				Object value = m.get(i + "");
                String s = "" + value +"";
                _optionLabels.add(s);
              }
          }
	    }
	    else if (prop.equals("values"))
	    {
          if (val != null && val instanceof Map)
	      {
              Map m = (Map)val;
	      _optionValues = new ArrayList();
              for (int i = 0, size = m.size(); i < size; i++){
				Object value = m.get(i + "");
                String s = "" + value +"";
                _optionValues.add(s);
              }
          }
	    }
        else if (prop.equals("selectedValue") || prop.equals("value"))
	    {
			// String concatenation turns null into "null", so value is never null and the null
			// branch below cannot run.
			String value =
              "" + val +"";

	        if (value == null)
				_value = "";
	        else if (m_bNumberList)
	        {
                // Normalises numeric values through double, e.g. "5" becomes "5.0", so the stored
                // value matches the numeric comparison in toString; unparsable text clears the
                // value.
                double v = StringUtils.checkDouble(value, Double.MIN_VALUE);
		        if(v == Double.MIN_VALUE)
					_value = "";
				else
					_value = "" + v;
	        }
	        else
	        {
	        	_value = value;
	        }
        }
        else if (prop.equals("enabled"))
        {
          // A value that is not a boolean keeps the current enabled state.
          setDisabled(!StringUtils.checkBoolean("" + val + "", !isDisabled()));
        }
        else
        {
          super.setProperty(prop, val);
        }
      }
    }

    /**
     * Retrieves the given property for this instance.
     */
    public Object getProperty(String name) {
      if( name != null ) {
          if (name.equals("selectedValue") || name.equals("value"))
          {
            return _value;
          }
          else if (name.equals("enabled"))
          {
            return "" + (!isDisabled()) + "";
          }
          else if (name.equals("jsClearStmt"))
          {
            // Resets the client-side select to its first option, which is the none option when one
            // is rendered.
            return "var obj = document.all['" + getUniqueId() + "/selectedValue']; if(obj != null){obj.selectedIndex = 0;}";
          }
          else
          {
            return super.getProperty(name);
          }
      }
      return null;
    }

    /**
     * All supported properties.
     */
	private static final String[] PROPERTY_STRINGS =
		new String[] {
			"options",
			"texts",
			"values",
			"selectedValue",
			"enabled",
			"value",
			"jsClearStmt",
			"sort"};
        
	/**
	 * Not final: every constructor call reassigns this shared static array through
	 * initPostBackProperties, so all instances see the same merged list.
	 */
	private static String[] POSTBACK_PROPERTIES = {    		
    		"selectedValue",
    	};

	private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);
        
    /**
     *  Returns true if the given property is supported.
     */
	public boolean hasProperty(String prop) {
		return (PROPERTY_SET.contains(prop) || super.hasProperty(prop));
	}
	
	public String[] getPostBackProps() {
	     // handle post back properties
	      return POSTBACK_PROPERTIES;
	}
	// Map of options, sorted by name, parsed
	// from a string of the format: "name~value|name2~value2"
    private Map getLocaleSpecificMap(String allLanguages) {
      HashMap localeOptions = new HashMap();
      StringTokenizer st = new StringTokenizer(allLanguages,"|");
      String langStr = null;
      String optionName = null;
      String optionValue = null;
      int position = -1;
      int i=0;
      while (st.hasMoreTokens()) {
        langStr = st.nextToken();
        // A token without "~" makes indexOf return -1 and substring(0, -1) throws; tokens must
        // follow the name~value form.
        position = langStr.indexOf("~");
        optionName = langStr.substring(0,position);
        optionValue = langStr.substring(position+1);
        // Since we use a hash map, the order gets mixed up, so we will repopulate another map with name first ordering
        localeOptions.put(optionName, optionValue);
      }

      // TreeMap keys the result by option name in natural String order.
      return new TreeMap(localeOptions); // sorts by key (name)
    }
}
