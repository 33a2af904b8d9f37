/*
 * Builds and holds one form input for a single schema facet of a node. The constructor stores the
 * context, form, field name, node view, facet type and current values. buildInputCtrl then picks a
 * control by the facet's num: a number-checked text box, a select list, a popup editor, a date
 * input or an enum drop-down. It registers that control with the form and keeps it in _inputCtrl.
 * init and toString hand off to that stored control, so buildInputCtrl must run first; before
 * that, or after it fails, init does nothing and toString renders a localized message. Read-only
 * and shared node views mostly get disabled controls.
 */
package com.ibm.ccd.content.controls;

import com.ibm.ccd.element.interfaces.INodeView;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.BidiNumShapesEnum;
import common.enum_.gen.BidiOrientationEnum;
import common.enum_.gen.BidiSwapEnum;
import common.enum_.gen.BidiTextShapesEnum;
import common.enum_.gen.BidiTypeOfTextEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecTypeEnum;
import common.enum_.gen.TimezoneEnum;
import common.enum_.gen.UserSettingEnum;
import common.locale.ResourceList;
import common.util.Configuration;
import common.util.LocaleUtils;
import common.util.StringUtils;
import common.web.webobjects.Form;
import common.web.webobjects.controls.DateInputCtrl;
import common.web.webobjects.controls.InputCtrl;
import common.web.webobjects.controls.PopUpInputCtrl;
import common.web.webobjects.controls.SelectInputCtrl;
import common.web.webobjects.controls.TextInputCtrl;
import common.web.webobjects.validators.RequiredValidator;
import common.web.webobjects.validators.TypeValidator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;

public class NodeAttrCtrl extends InputCtrl
{
    public static final String copyright = "Licensed Material - Property of Sample Corp , 5724-I68. (C) Copyright Sample Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/controls/NodeAttrCtrl.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Name under which the inner control is created and registered with the form; the same name is
     * also passed to the superclass.
     */
    private String _fieldName = null;
    /**
     * Control built by buildInputCtrl, null until it runs or after it catches an exception; init
     * and toString check it before delegating.
     */
    private InputCtrl _inputCtrl = null;
    private INodeView _nodeView = null;
    /**
     * Facet being edited; its num selects the branch in buildInputCtrl and its db name goes into
     * popup URLs.
     */
    private SchemaFacetEnum _type = null;
    /**
     * Current facet values; only the first element is ever read, and it is cast to String.
     */
    private Collection _values = null;
    private AustinContext _ctx = null;

    /**
     * Only stores the arguments; no control exists until buildInputCtrl is called.
     */
    public NodeAttrCtrl( AustinContext ctx, Form form, String fieldName, INodeView nodeView, SchemaFacetEnum enm, Collection values )
    {
        super( ctx, fieldName );
        _ctx = ctx;
        // buildInputCtrl registers its control through both getForm() and the inherited _form
        // field, so the form must be set here.
        super.setForm( form );
        _fieldName = fieldName;
        _type = enm;
        _values = values;
        _nodeView = nodeView;
        // A null collection becomes an empty list, so buildInputCtrl sees an empty field value
        // instead of a null collection.
        if ( _values == null )
        {
            _values = new ArrayList();
        }
    }

    /**
     * Builds the input control for the node attribute.
     * @return an error message if the selected currency value is invalid, otherwise an empty string
     * @throws UnsupportedEncodingException
     */
    public String buildInputCtrl() throws UnsupportedEncodingException{
        // Any exception raised in the body is caught below, printed and leaves _inputCtrl null, so
        // the returned string is empty unless the currency check added a message first.
        String ret = "";
        try
        {
            String fieldValue = "";
            // The first value is the facet's stored value; with no values the field starts as an
            // empty string.
            if ( _values != null && _values.size() > 0 )
            {
                fieldValue = ( String ) _values.iterator().next();
            }

            _type.toString( _ctx );
            // Width of the text input controls
            int length = 20;
            //created this variable to store the locale value
            String localeTypeValue = "";


            // Each branch creates _inputCtrl, adds it to the form and may disable it or attach
            // validators; the step after the switch then applies to whichever text box results.
            switch ( _type.num )
            {
                // Numeric length, bound and occurrence facets all share one number-validated text
                // box.
                case SchemaFacetEnum.MAXLENGTH:
                case SchemaFacetEnum.MAX_EXCLUSIVE:
                case SchemaFacetEnum.MAX_INCLUSIVE:
                case SchemaFacetEnum.MAX_OCCURRENCE:
                case SchemaFacetEnum.MINLENGTH:
                case SchemaFacetEnum.MIN_EXCLUSIVE:
                case SchemaFacetEnum.MIN_INCLUSIVE:
                case SchemaFacetEnum.MIN_OCCURRENCE:
                case SchemaFacetEnum.OCCURRENCES_TO_DISPLAY:
                    _inputCtrl = new TextInputCtrl( _ctx, _fieldName, fieldValue, length );
                    getForm().addCtrl( _inputCtrl );
                    String spec_type = _nodeView.getINode().getSpec().getType();
                    SpecTypeEnum.getEnumFromDbName( spec_type );
                    // Occurrence fields of primary nodes and max occurrence of lookup specs are not editable
                    boolean disabled = false;
                    // On a primary node, min and max occurrence cannot be edited; for example
                    // MIN_OCCURRENCE on a primary node sets disabled even when the view is
                    // writable.
                    if ( ( _nodeView.isPrimary() ) && ( SchemaFacetEnum.MIN_OCCURRENCE_ENUM == _type
                                    || SchemaFacetEnum.MAX_OCCURRENCE_ENUM == _type ) )
                    {
                        disabled = true;
                    }
                    // Max occurrence is also locked when the node's spec is a lookup spec, whether
                    // or not the node is primary.
                    if ( SchemaFacetEnum.MAX_OCCURRENCE_ENUM == _type
                                    && SpecTypeEnum.LKP_SPEC_ENUM == _nodeView.getINode().getSpec().getSpecType() )
                    {
                        disabled = true;
                    }

                    // Set read only if either nodeview is read only or is shared node
                    if ( _nodeView.isReadOnly() || _nodeView.isSharedNode() || disabled )
                    {
                        ( ( TextInputCtrl ) _inputCtrl ).setDisabled( true );
                    }
                    // The number validator is attached even when the box is disabled.
                    _inputCtrl.addValidator( new TypeValidator( _inputCtrl, BasicTypeEnum.NUMBER_ENUM,
                                    _ctx.getMessage( ResourceList.CONTENT_INFO_ONLY_NUMBER_ALLOWED ).toString() ) );
                    break;

                case SchemaFacetEnum.NUMBER_ENUMERATION:
                case SchemaFacetEnum.STRING_ENUMERATION:
                	// Enumerations are edited in a popup page. Its query string carries
                	// doit=readonly or edit, then the node path and the facet db name. Each is
                	// entity-escaped and then URL-encoded with the configured charset.
                	_inputCtrl = new PopUpInputCtrl( _ctx, "?doit=" + ( ( _nodeView.isReadOnly() || _nodeView.isSharedNode() ) ? "readonly" : "edit" ) + "&nodepath=" + URLEncoder.encode( StringUtils.escapeWithEntities( _nodeView.getPath() ),Configuration.getValue( "charset_value" ) ) + "&type=" + URLEncoder.encode( StringUtils.escapeWithEntities( _type.db ), Configuration.getValue( "charset_value" ) ), _fieldName, ResourceList.PAGE_OBJ_SPEC_ENUM_POPUP );
                    _form.addCtrl( _inputCtrl );
                    ( ( PopUpInputCtrl ) _inputCtrl ).setSizes( 400, 300, 50, 50, true, true );
                    break;
                case SchemaFacetEnum.CURRENCY:
                    if ( fieldValue == null )
                    {
                        fieldValue = "";
                    }
                    // These are parallel arrays: the company's currency db names are used as
                    // option values, and their symbols are the visible labels.
                    String selDbNames[] = LocaleUtils.getCompanyDbCurrencies( _ctx );
                    String value[] = LocaleUtils.getCompanyCurrenciesSymbol( _ctx, selDbNames );
                    String strSymbolvalue = LocaleUtils.getStrCompanyCurrency( _ctx );

                    _inputCtrl = new SelectInputCtrl( _ctx, _fieldName, value, selDbNames );
                    ( ( SelectInputCtrl ) _inputCtrl ).setNoneOptionIncluded( true );
                    getForm().addCtrl( _inputCtrl );
                    ( (SelectInputCtrl) _inputCtrl).setSelectStr ( fieldValue );
                    _inputCtrl.setValue( fieldValue );
                    // This is a substring test on the company currency string. A stored value not
                    // found in it, for example "XYZ", adds a localized error naming the value to
                    // the return string, but the select is still built.
                    if( strSymbolvalue.indexOf( fieldValue )== -1 )
                   	{
                   		 ret = ret + _ctx.getMessage( ResourceList.SPEC_INFO_CURRENCY_ERROR, new Object[]
                                       { fieldValue } ).toString();
              
                   	} 
                    // In read-only or shared views a disabled text box with the selected label
                    // replaces the select as _inputCtrl, so init and toString use the text box;
                    // the select was already added to the form above.
                    if ( _nodeView.isReadOnly() || _nodeView.isSharedNode() )
                    {
                        _inputCtrl = new TextInputCtrl( _ctx, _fieldName, ( ( SelectInputCtrl ) _inputCtrl ).getSelectedLabel(), length );
                        getForm().addCtrl( _inputCtrl );

                        // Set read only if either nodeview is read only or is shared node
                        ( ( TextInputCtrl ) _inputCtrl ).setDisabled( true );

                        _inputCtrl.addValidator( new TypeValidator( _inputCtrl, BasicTypeEnum.NUMBER_ENUM,
                                        _ctx.getMessage( ResourceList.CONTENT_INFO_ONLY_CURRENCY_ALLOWED ).toString() ) );
                    }
                    break;
                case SchemaFacetEnum.PRECISION:
                    // A missing precision defaults to "2". For example, an empty value becomes
                    // "2", and that is written to the node attribute before the box is shown.
                    if ( fieldValue == null || "".equals( fieldValue ) )
                    {
                        fieldValue = "2";
                    }
                    _inputCtrl = new TextInputCtrl( _ctx, _fieldName, fieldValue, length );

                    // Writing the value back means the node holds a precision even if the user
                    // never edits the field.
                    _nodeView.getINode().setAttributeValue( SchemaFacetEnum.PRECISION_ENUM.db, fieldValue );

                    getForm().addCtrl( _inputCtrl );
                    _inputCtrl.setValue( fieldValue );
                    
                    if ( _nodeView.isReadOnly() || _nodeView.isSharedNode() )
                    {

                        // Set read only if either nodeview is read only or is shared node
                        ( ( TextInputCtrl ) _inputCtrl ).setDisabled( true );


                        _inputCtrl.addValidator( new TypeValidator( _inputCtrl, BasicTypeEnum.NUMBER_ENUM,
                                        _ctx.getMessage( ResourceList.CONTENT_INFO_ONLY_NUMBER_ALLOWED ).toString() ) );
                    }                    
                    break ;
                // The type facet re-reads the first stored value before deciding whether the type
                // may be changed.
                case SchemaFacetEnum.TYPE:
                    fieldValue = "";
                    if ( _values != null && _values.size() > 0 )
                    {
                        fieldValue = ( String ) _values.iterator().next();
                    }
                    // A choice is offered only when the view is writable and not shared, the node
                    // is not primary and the current type is not grouping; any other case falls to
                    // the disabled single-option select.
                    if ( ( !_nodeView.isReadOnly() ) && ( !_nodeView.isSharedNode() ) && !BasicTypeEnum.GROUPING_ENUM.db.equals( fieldValue ) && !_nodeView.isPrimary() )
                    {
                        // Only let user choose node attribute types from what is valid
                        BasicTypeEnum[] allowedTypes = _nodeView.getValidNodeAttrType();
                        String[] dd_names = new String[allowedTypes.length];
                        String[] dd_values = new String[allowedTypes.length];
                        // Labels are the localized type names and option values are the db names,
                        // index for index.
                        for ( int z = 0; z < allowedTypes.length; z++ )
                        {
                            dd_names[z] = allowedTypes[z].toString( _ctx );
                            dd_values[z] = allowedTypes[z].db;
                        }
                        _inputCtrl = new SelectInputCtrl( _ctx, _fieldName, dd_names, dd_values );

                        _form.addCtrl( _inputCtrl );
                        (( SelectInputCtrl ) _inputCtrl ).setNoneOptionIncluded( false );
                        _inputCtrl.setValue( fieldValue );
                    }
                    else
                    {
                        // Disable the drop-down
                        if ( fieldValue != null && !"".equals( fieldValue ) )
                        {
                            // get the Enum value from db name and get the locale types
                            localeTypeValue = BasicTypeEnum.getEnumFromDbName( fieldValue ).toString( _ctx );
                        }

                        // The disabled branch builds a one-entry select from the stored value and
                        // its localized name, and it can never be changed.
                        String dd_names[] = new String[1];
                        String dd_values[] = new String[1];
                        dd_names[0] = fieldValue;
                        dd_values[0] = localeTypeValue;
                        _inputCtrl = new SelectInputCtrl( _ctx, _fieldName, dd_values, dd_names );

                        getForm().addCtrl( _inputCtrl );

                        ( (SelectInputCtrl) _inputCtrl ).setDisabled( true );
                    }
                    break;


                // Default value and locale identifier use a required text box; the locale
                // identifier is always disabled, and the other is disabled only in read-only or
                // shared views.
                case SchemaFacetEnum.DEFAULT_VALUE:
                case SchemaFacetEnum.LOCALE_IDENTIFIER:
                	_inputCtrl = new TextInputCtrl( _ctx, _fieldName, fieldValue, length );
                    // Set read only if either nodeview is read only or is shared node
                    if ( _nodeView.isReadOnly() || _nodeView.isSharedNode() || _type.num == SchemaFacetEnum.LOCALE_IDENTIFIER )
                    {
                        (( TextInputCtrl ) _inputCtrl ).setDisabled( true );
                    }
                    getForm().addCtrl( _inputCtrl );
                    // The required check is attached whether or not the box is disabled.
                    _inputCtrl.addValidator( new RequiredValidator( _inputCtrl, _ctx.getMessage( ResourceList.CONTENT_INFO_FIELD_MUST_HAVE_VALUE ).toString() ) );
                    break;

                case SchemaFacetEnum.PERIOD:
                   // The date control is created with no value and receives the stored value
                   // through init only after it has been added to the form.
                   _inputCtrl= new DateInputCtrl(_ctx, _fieldName,null);
                    _form.addCtrl(_inputCtrl);
                    _inputCtrl.init(new String[]{fieldValue} );
                    break;
                // The lookup-table facet offers the company's lookup tables, re-reading the first
                // stored value as the current choice.
                case SchemaFacetEnum.LOOKUP_TABLE:
                   
                    fieldValue = "";
                    if ( _values != null && _values.size() > 0 )
                    {
                        fieldValue = ( String ) _values.iterator().next();
                    }
                    // Each row gives the option value in column 0 and its display text in column
                    // 1; a company with no lookups yields an empty select.
                    String rows[][] = QueryExec.getLookupsByCompany( _ctx, _ctx.getCompanyId() );                    
                    int nbLkps = rows.length;
                   
                    String values[] = new String[nbLkps];
                    String texts[] = new String[nbLkps];
                    for ( int j = 0; j < nbLkps; j++ )
                    {
                        values[j] = rows[j][0];
                        texts[j] = rows[j][1];
                    }
                    _inputCtrl = new SelectInputCtrl( _ctx, _fieldName, texts, values );
                    (( SelectInputCtrl ) _inputCtrl ).setNoneOptionIncluded( false );
                    _inputCtrl.setValue( fieldValue );
                    // In read-only or shared mode the select is never added to the form. It exists
                    // only so its selected label can be read for the disabled text box that takes
                    // its place. In editable mode the select becomes _inputCtrl and is registered
                    // with the form below.
                    if ( _nodeView.isReadOnly() || _nodeView.isSharedNode() )
                    {
                        _inputCtrl = new TextInputCtrl( _ctx, _fieldName, ( ( SelectInputCtrl ) _inputCtrl ).getSelectedLabel(), length );
                        getForm().addCtrl( _inputCtrl );

                        // Set read only if either nodeview is read only or is shared node
                        ( ( TextInputCtrl ) _inputCtrl ).setDisabled( true );

                        _inputCtrl.addValidator( new TypeValidator( _inputCtrl, BasicTypeEnum.NUMBER_ENUM,
                                        _ctx.getMessage( ResourceList.CONTENT_INFO_ONLY_NUMBER_ALLOWED ).toString() ) );
                    }
                    else
                    {
                        getForm().addCtrl( _inputCtrl );
                    }

                    break;
                case SchemaFacetEnum.VALIDATION_RULE:
                case SchemaFacetEnum.VALUE_RULE:
                case SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE:
                case SchemaFacetEnum.STRING_ENUMERATION_RULE:
                    // Rule facets open the rule editor popup in a larger window; the query string
                    // has doit=view or edit plus the escaped and encoded node path and facet db
                    // name.
                    _inputCtrl = new PopUpInputCtrl( _ctx, "?doit=" + ( ( _nodeView.isReadOnly() || _nodeView.isSharedNode() ) ? "view" : "edit" ) + "&nodepath=" + URLEncoder.encode( StringUtils.escapeWithEntities( _nodeView.getPath() ),Configuration.getValue( "charset_value" ) ) + "&type=" + URLEncoder.encode( StringUtils.escapeWithEntities( _type.db ), Configuration.getValue( "charset_value" ) ), _fieldName, ResourceList.PAGE_OBJ_VALIDATION_RULE_EDITOR );
                    ( ( PopUpInputCtrl ) _inputCtrl ).setSizes( 850, 700, 50, 50, true, true );
                    getForm().addCtrl( _inputCtrl );

                    break;

                case SchemaFacetEnum.BIDI_TYPEOFTEXT:
                	// Each bidi facet preselects a fixed default when checkString returns null for
                	// the stored value, here IMPLICIT text type.
                	if ( StringUtils.checkString( fieldValue, null ) == null )
                    {
                        fieldValue = BidiTypeOfTextEnum.IMPLICIT_ENUM.db;
                    }
                    _inputCtrl = BidiTypeOfTextEnum.newDropDown(_ctx, _fieldName, fieldValue);
                    getForm().addCtrl( _inputCtrl );
                    break;

                case SchemaFacetEnum.BIDI_ORIENTATION:
                    // Orientation falls back to left-to-right.
                    if ( StringUtils.checkString( fieldValue, null ) == null )
                    {
                        fieldValue = BidiOrientationEnum.LTR_ENUM.db;
                    }
                    _inputCtrl = BidiOrientationEnum.newDropDown(_ctx, _fieldName, fieldValue);
                    getForm().addCtrl( _inputCtrl );
                    break;

                case SchemaFacetEnum.BIDI_SWAP:
                    // Swap falls back to yes.
                    if ( StringUtils.checkString( fieldValue, null ) == null )
                    {
                        fieldValue = BidiSwapEnum.YES_ENUM.db;
                    }
                    _inputCtrl = BidiSwapEnum.newDropDown(_ctx, _fieldName, fieldValue);
                    getForm().addCtrl( _inputCtrl );
                    break;

                case SchemaFacetEnum.BIDI_NUMSHAPES:
                    // Number shapes fall back to nominal.
                    if ( StringUtils.checkString( fieldValue, null ) == null )
                    {
                        fieldValue = BidiNumShapesEnum.NOMINAL_ENUM.db;
                    }
                    _inputCtrl = BidiNumShapesEnum.newDropDown(_ctx, _fieldName, fieldValue);
                    getForm().addCtrl( _inputCtrl );
                    break;

                case SchemaFacetEnum.BIDI_TEXTSHAPES:
                    // Text shapes fall back to nominal.
                    if ( StringUtils.checkString( fieldValue, null ) == null )
                    {
                        fieldValue = BidiTextShapesEnum.NOMINAL_ENUM.db;
                    }
			
                    _inputCtrl = BidiTextShapesEnum.newDropDown(_ctx, _fieldName, fieldValue);
                    getForm().addCtrl( _inputCtrl );
                    break;

                case SchemaFacetEnum.LOCALE:
                    // When no locale is stored, the current request's locale string is
                    // preselected.
                    if ( StringUtils.checkString( fieldValue, null ) == null )
                    {
                        fieldValue = _ctx.getLocaleContext().getLocale().toString();
                    }
                    _inputCtrl = LocaleUtils.newDropDown(_ctx, _fieldName, fieldValue);
                    getForm().addCtrl( _inputCtrl );
                    break;

                case SchemaFacetEnum.TIMEZONE_DEFAULT:
                    String timeZone = null;
                    // A stored time zone wins; otherwise the user's time zone setting for
                    // DEFAULT_INSTANCE is used, with checkString given "" as its second argument.
                    if ( StringUtils.checkString( fieldValue, null ) != null )
                    {
                        timeZone = fieldValue;
                    }
                    else
                    {
                        timeZone = StringUtils.checkString(_ctx.getSecurityContext().getUserSettingValue( UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE" ), "" );
                    }
                    _inputCtrl = TimezoneEnum.newDropDown(_ctx, _fieldName, timeZone);
                    getForm().addCtrl( _inputCtrl );
                    break;

                // Any other facet gets a required text box, disabled in read-only or shared views.
                default:
                    _inputCtrl = new TextInputCtrl( _ctx, _fieldName, fieldValue, length );
                    getForm().addCtrl( _inputCtrl );

                    if ( _nodeView.isReadOnly() || _nodeView.isSharedNode() )
                    {
                        ( ( TextInputCtrl ) _inputCtrl ).setDisabled( true );
                    }
                    _inputCtrl.addValidator( new RequiredValidator( _inputCtrl, _ctx.getMessage( ResourceList.CONTENT_INFO_FIELD_MUST_HAVE_VALUE ).toString() ) );
                    break;
            }
            // Text areas are turned off for every text box produced above, including the disabled
            // replacements built in the currency and lookup-table branches.
            if ( _inputCtrl instanceof TextInputCtrl )
            {
                (( TextInputCtrl ) _inputCtrl ).setTextAreaAllowed( false );
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            // Clearing the control makes init a no-op and makes toString show the null-control
            // message instead of a half-built control.
            _inputCtrl = null;
        }
        return ret;
    }

    /**
     * Passes submitted or initial values to the built control; does nothing if buildInputCtrl has
     * not run or failed.
     */
    public void init( String[] values )
    {
        if ( _inputCtrl != null )
        {
            _inputCtrl.init( values );
        }
    }

    /**
     * Every instance reports the same script name, whatever facet it edits.
     */
    public String getJSName()
    {
        return "node_attr_input_ctrl";
    }

    /**
     * Renders the built control's markup, or a localized null-control message when there is none.
     */
    public String toString()
    {
        if ( _inputCtrl != null )
        {
            return _inputCtrl.toString();
        }
        else
        {
            return _ctx.getMessage( ResourceList.CONTENT_INFO_NULL_INPUT_CONTROL ).toString();
        }

    }
}
