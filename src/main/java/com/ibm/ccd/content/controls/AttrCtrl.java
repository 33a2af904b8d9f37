package com.ibm.ccd.content.controls;

import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.validators.PossibleValueValidator;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Configuration;
import common.util.Const;
import common.util.StringUtils;
import common.view.HTMLWidget;
import common.web.webobjects.Form;
import common.web.webobjects.controls.DateInputCtrl;
import common.web.webobjects.controls.InputCtrl;
import common.web.webobjects.controls.SelectInputCtrl;
import common.web.webobjects.controls.TextInputCtrl;
import common.web.webobjects.validators.IInputValidator;
import common.web.webobjects.validators.PatternValidator;
import common.web.webobjects.validators.RequiredValidator;
import common.web.webobjects.validators.TypeValidator;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Attribute Control will generate the form control based on the type.
 *
 */
public class AttrCtrl extends InputCtrl
{
   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/controls/AttrCtrl.java#1 $";
   private static final String cvsTagName = "$Name:  $";

   private static Logger logger = Logger.getLogger(AttrCtrl.class.getName());

   private String _fieldName;
   private InputCtrl _inputCtrl;
   private int _viewType;
   private INode _node;
   private boolean _required;
   private Form _form;
   private BasicTypeEnum _type;
   private EntryNode _entryNode = null;
   private String _error = null;
   private AustinContext _ctx;
   private IContainer _container;
   private boolean _search = false;

   /**
    * Construct an Attribute Control
    * 
    * @param Austincontext
    *           cotextual information about the application
    * @param Form
    *           the form that contains this control
    * @param fieldName
    *           String for this attr control.
    * @param node
    *           INode which has the type information about the attribute
    * @param required
    *           flag indicating if this attribute has entered.
    * @param viewtype
    *           view type for the input
    * @param container
    *           to do the validation.
    * @throws AustinException
    */

   public AttrCtrl(AustinContext ctx, Form form, String fieldName, INode node, boolean required, int viewtype,
         IContainer container) throws AustinException
   {
      // Reads the attribute type from the node, so node must be non-null here; the other
      // constructors let the caller supply a different type.
      this(ctx, form, fieldName, node, required, viewtype, node.getAttrType(), container);
   }

   /**
    * Construct an Attribute Control for cases other than search
    * 
    * @param Austincontext
    *           cotextual information about the application
    * @param Form
    *           the form that contains this control
    * @param fieldName
    *           String for this attr control.
    * @param node
    *           INode which has the type information about the attribute
    * @param required
    *           flag indicating if this attribute has entered.
    * @param viewtype
    *           view type for the input
    * @param btype
    *           BasicTypeEnum - type of field control to be used for input
    * @param container
    *           to do the validation.
    */
   public AttrCtrl(AustinContext ctx, Form form, String fieldName, INode node, boolean required, int viewtype,
         BasicTypeEnum btype, IContainer container)
   {
      // Delegates with isSearch false, so enumeration rules always produce a drop-down on this
      // path.
      this(ctx, form, fieldName, node, required, viewtype, btype, container, false);
   }

   /**
    * Construct an Attribute Control
    * 
    * @param Austincontext
    *           cotextual information about the application
    * @param Form
    *           the form that contains this control
    * @param fieldName
    *           String for this attr control.
    * @param node
    *           INode which has the type information about the attribute
    * @param required
    *           flag indicating if this attribute has entered.
    * @param viewtype
    *           view type for the input
    * @param btype
    *           BasicTypeEnum - type of field control to be used for input
    * @param container
    *           to do the validation.
    * @param isSearch
    *           flag is used for mixed mode search.
    */
   public AttrCtrl(AustinContext ctx, Form form, String fieldName, INode node, boolean required, int viewtype,
         BasicTypeEnum btype, IContainer container, boolean isSearch)
   {
      super(ctx, fieldName);

      _ctx = ctx;
      _form = form;
      _fieldName = fieldName;
      _node = node;
      _required = required;
      _viewType = viewtype;
      _type = btype;
      _container = container;
      _search = isSearch;

      // Runs while still in the constructor, so the control is added to the form before bind() is
      // ever called; _entryNode is still null at this point.
      buildInputCtrl();
   }

   /**
    * Builds the input contrrl based on the INode
    */
   private void buildInputCtrl()
   {
      // With any of these null no control is built, _inputCtrl stays null and every delegating
      // method below falls back to its null result.
      if (_type != null && _form != null && _fieldName != null)
      {
         try
         {
            String fieldValue = AttrValue.getAttrValue(_type).toString();
            _node.getName();
            int length = _node.getLength();
            // A length of -1 from the node means unset; 20 is used for both the widget width and
            // the text max length.
            length = length == -1 ? 20 : length;

            // Enumeration types are rendered as drop-downs
            if (_type.num == BasicTypeEnum.STRING_ENUMERATION || _type.num == BasicTypeEnum.NUMBER_ENUMERATION)
            {
               // In search mode an enumeration driven by a rule gets a free text box instead of a
               // drop-down; bind() skips filling options under the same test, so the two checks
               // must stay in step.
               if (_search && _node.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db) != null)
               {
                  _inputCtrl = new TextInputCtrl(_ctx, _fieldName, "");
               }
               else
               {
                  _inputCtrl = new SelectInputCtrl(_ctx, _fieldName, Const.JAVA_LANG_STRING_EMPTY_ARRAY);
                  if (_type.num == BasicTypeEnum.NUMBER_ENUMERATION)
                  {
                     ((SelectInputCtrl) _inputCtrl).setPrecision(_node.getPrecision());
                     // Type NUMBER_ENUMERATION starts with an empty value instead of the type's default.
                     fieldValue = "";
                  }
                  if (_type.num == BasicTypeEnum.STRING_ENUMERATION)
                  {
                     String sEnum = _node.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db);
                     // Rule-driven string enumerations keep the order the rule produced rather
                     // than being sorted.
                     if (sEnum != null)
                     {
                        ((SelectInputCtrl) _inputCtrl).setSorted(false);
                     }
                  }
                  ((SelectInputCtrl) _inputCtrl).setNoneOptionIncluded(true);
               }
               // Options are filled in later by bind(); at this point the drop-down holds only the
               // none option.
               _form.addCtrl(_inputCtrl);
               _inputCtrl.setValue(fieldValue);

            }
            else if (_type.num == BasicTypeEnum.DATE) // Date
            {
               DateInputCtrl dateCtrl = new DateInputCtrl(_ctx, _fieldName, null);
               _form.addCtrl(dateCtrl);
               // A required date gets no empty choice, so the user cannot leave it blank.
               if (_required)
               {
                  dateCtrl.setNoneOptionIncluded(false);
               }
               else
               {
                  dateCtrl.setNoneOptionIncluded(true);
               }
               _inputCtrl = dateCtrl;
               _inputCtrl.init(new String[] { fieldValue });
            }
            else if (_type.num == BasicTypeEnum.LOOKUP_TABLE) //Lookup table
            {
               String lkp_table_name = "";
               lkp_table_name = _node.getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db);
               // A missing or non-numeric table attribute becomes id -1, which is then passed to
               // the lookup manager as is.
               int lkp_id = StringUtils.checkInt(lkp_table_name, -1);

               int size = 0;
               ILookupTable lkp = null;
               try
               {
                  lkp = _ctx.getLkpMgr().getById(lkp_id);
               } catch (AustinException e)
               {
                  _error = "Invalid lookup table: " + lkp_table_name;
                  // _error is set before rethrowing so toString() can show the message; the outer
                  // catch then nulls _inputCtrl.
                  throw e;
               }
               
               if (lkp != null && lkp.getKeys() != null)
               {
                  // size stays 0 when the table or its keys are null and is passed to the lookup
                  // control as is.
                  size = lkp.getKeys().length;
               }
               // Runs with _entryNode still null because bind() has not been called yet.
               Set str_values_set = PossibleValueValidator.getPossibleValuesAsString(_ctx, _node, _entryNode);
               String str_values[] = (String[]) str_values_set.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

               _inputCtrl = LookupTableEntryInputCtrl.newCtrl(_ctx, lkp_table_name, _form.getName(), _fieldName, size, true);

               _form.addCtrl(_inputCtrl);
               _inputCtrl.setValue(fieldValue);
            }
            else if (_type.num == BasicTypeEnum.RELATIONSHIP && _container != null) // Relationships
            {
               // Relationship controls are only built when a container supplies the version id;
               // without one the type falls through to the generic widget.
               RelationshipCtrl relnCtrl = new RelationshipCtrl(_ctx, _fieldName, _container.getVersionId());
               relnCtrl.init(new String[] { fieldValue }, _container, "");
               _inputCtrl = relnCtrl;
               _form.addCtrl(_inputCtrl);
            }
            else
            {
               // Every type not handled above gets its widget from HTMLWidget.
               _inputCtrl = HTMLWidget.getInputWidget(_ctx, _type, _form.getName(), _fieldName, fieldValue, length, null, _viewType, DirectoriesEnum.CATALOG_DIR_ENUM);
               _form.addCtrl(_inputCtrl);

               if (_inputCtrl instanceof TextInputCtrl)
                  ((TextInputCtrl) _inputCtrl).setMaxLength(length);

               // Search inputs are always editable.
               if (_search && _inputCtrl instanceof TextInputCtrl)
                  ((TextInputCtrl) _inputCtrl).setDisabled(false);
            }

            String path = _node.getPath();
            // Calculated attributes are never marked required, since the user does not enter them.
            if (_required && !_node.isCalculated())
               _inputCtrl.addValidator(new RequiredValidator(_inputCtrl, _ctx.getMessage(ResourceList.CATALOG_ERROR_FIELD_REQUIRED, new Object[] { path })));

            // The required check above calls _inputCtrl without this null test.
            if (_inputCtrl != null)
               _inputCtrl.addValidator(new TypeValidator(_inputCtrl, _type, _ctx.getMessage(ResourceList.CATALOG_ERROR_INVALID_FIELD_DATA,
                     new Object[] { path })));

            String sPattern = _node.getAttributeValue(SchemaFacetEnum.PATTERN_ENUM.db);
            if (sPattern != null)
               _inputCtrl.addValidator(new PatternValidator(_inputCtrl, sPattern, _ctx.getMessage(ResourceList.CATALOG_ERROR_PATTERN_MATCH_FAILURE,
                     new Object[] { path })));
         } 
         catch (AustinException e)
         {
           // Any failure while building leaves the attribute without a control; toString() then
           // shows _error, which holds the failure's message unless a more specific one was set.
           e.printStackTrace();
            _inputCtrl = null;
            if (_error == null)
               _error = e.getMessage();
         }
      }
      else
      {
         logger.debug("ERROR: Something passed to buildInputCtrl was null");
      }
   }

   /**
    * Binds to entry node
    * 
    *
    */
   public void bind(EntryNode entryNode) throws AustinException
   {
      // Stores the entry so the possible-value lookups below can use it.
      _entryNode = entryNode;
      // A control that failed to build has nothing to bind; toString() shows its error.
      if (_inputCtrl == null)
         return;

      if (_type == BasicTypeEnum.STRING_ENUMERATION_ENUM || _type == BasicTypeEnum.NUMBER_ENUMERATION_ENUM)
      {
         // Mirrors the search test in buildInputCtrl, where a text box was built instead of a
         // select; the cast below relies on that.
         if (!_search || _node.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db) == null)
         {
            Set possibleValues = new HashSet();
            Set possibleLabels = new HashSet();
            try
            {
               // Labels are fetched with the extra true flag and values without it; number
               // enumerations show labels but post the values.
               possibleLabels = PossibleValueValidator.getPossibleValuesAsString(_ctx, _node, _entryNode,true);
               possibleValues = PossibleValueValidator.getPossibleValuesAsString(_ctx, _node, _entryNode);
            } catch (Throwable e)
            {
               new AustinException("getPossibleValuesAsString failed", e);
               // On failure only a marker option is added, and the exception is created but never
               // thrown.
               possibleValues.add("** Enumeration Rule Error **");
            }
            SelectInputCtrl ctrl = (SelectInputCtrl) _inputCtrl;
            if (_type == BasicTypeEnum.NUMBER_ENUMERATION_ENUM)
            {
                ctrl.setOptions((String[]) possibleLabels.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY),(String[]) possibleValues.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY));
                ctrl.setNumberList(true);
            }
            else 
            {
                ctrl.setOptions((String[]) possibleValues.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY));
            }
         }
      }
      else if (_type == BasicTypeEnum.LOOKUP_TABLE_ENUM)
      {
         Collection possibleValues = PossibleValueValidator.getPossibleValuesAsString(_ctx, _node, _entryNode);
         // Sized to the number of possible values; it is replaced by the table keys only when the
         // control is a select.
         String possibleKeyValues[] = new String[possibleValues.size()];

         if (_inputCtrl instanceof SelectInputCtrl)
         {
            String lkp_table_name = "";
            lkp_table_name = _node.getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db);
            int lkp_id = StringUtils.checkInt(lkp_table_name, -1);

            int size = 0;
            ILookupTable lkp = null;
            try
            {
               lkp = _ctx.getLkpMgr().getById(lkp_id);
            } catch (AustinException e)
            {
               _error = "Invalid lookup table: " + lkp_table_name;
               throw e;
            }
            // lkp is used without a null check here, unlike in buildInputCtrl.
            possibleKeyValues = lkp.getKeys();
         }

         // Options are only filled in while the number of keys stays below the
         // max_lookup_dropdown setting (default 50); otherwise the input is left as text.

         int threshold = Integer.parseInt(StringUtils.checkString(Configuration.getValue("max_lookup_dropdown"),"50"));
         
         if (possibleKeyValues.length < threshold)
         {
            // This cast assumes the lookup control is a select whenever the key count is under the
            // threshold.
            SelectInputCtrl ctrl = (SelectInputCtrl) _inputCtrl;
            ctrl.setOptions((String[]) possibleValues.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY), possibleKeyValues);
         }
         else
         {
            TextInputCtrl ctrl = (TextInputCtrl) _inputCtrl;
         }
      }

      // The stored value is always pushed after the options, so a select can match it against
      // options that are already loaded.
      AttrValue value = entryNode.getLocalizedValue();
      if (value != null)
      {
         if (_inputCtrl != null)
         {
            if (value.didTypeConversionFail())
            {
               // When type conversion failed the raw string is shown so the user can correct what
               // they entered.
               _inputCtrl.setProperty("value", value.getValueString());
            }
            else if ((_type.num == BasicTypeEnum.NUMBER || _type.num == BasicTypeEnum.CURRENCY)
                  && value.getValue() != null)
            {
               // Types NUMBER and CURRENCY are formatted for the locale using the node's precision.
               _inputCtrl.setProperty("value", _ctx.getLocaleContext().getFormatedValue(value.getValueDouble(), _node.getPrecision()));
            }
            else if (_type.num == BasicTypeEnum.INTEGER && value.getValue() != null)
            {
               // Type INTEGER is formatted as a long, with Integer.MAX_VALUE passed as the precision.
               _inputCtrl.setProperty("value", _ctx.getLocaleContext().getFormatedValue(value.getValueLong(), Integer.MAX_VALUE));
            }
            else if (_type.num == BasicTypeEnum.TIMEZONE)
            {
               // Fall back to the attribute's default time zone, then the user's setting
               String fieldValue = value.getValueString();

               // An empty time zone takes the attribute default first, then the user's setting,
               // then an empty string.
               if (StringUtils.checkString(fieldValue, null) == null)
               {
                     fieldValue = _node.getAttributeValue(SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM.db);
               }

               if (StringUtils.checkString(fieldValue, null) == null)
               {
                     fieldValue = StringUtils.checkString(_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE"),
                           "");
               }

               _inputCtrl.setProperty("value", fieldValue);
            }
            else
            {
               _inputCtrl.setProperty("value", value.getValue());
            }
         }
      }
   }

   /**
    * Gets the INode
    * 
    * @return INode node object
    */
   public INode getNode()
   {
      return _node;
   }

   /**
    * Get the container
    */
   public IContainer getContainer()
   {
      return _container;
   }

   /**
    * Initiliaze the values of the input control
    */
   public void init(String args[])
   {
      if (_inputCtrl != null)
         _inputCtrl.init(args);
   }

   /**
    * Gets the value of the InputControl
    * 
    * @return String value for the InputControl
    */
   public String getValue()
   {
      if (_inputCtrl != null)
         return (_inputCtrl.getValue());
      return null;
   }

   /**
    * Gets the javascript name of this control.
    * 
    * @return String javascript name
    */
   public String getJSName()
   {
      // Every instance returns the same JavaScript name, whatever its field name.
      return "attr_input_ctrl";
   }

   /**
    * Clear Validator
    */
   public IInputValidator clearValidator()
   {
      if (_inputCtrl != null)
         return (_inputCtrl.clearValidator());
      return null;
   }

   /**
    * Add Validator
    */

   public void addValidator(IInputValidator inputValidator)
   {
      if (_inputCtrl != null)
         _inputCtrl.addValidator(inputValidator);
   }

   /**
    * Returns an HTML fragment that describing the AttrCtl.
    * 
    * @return String html string representing this attribute
    */
   public String toString()
   {
      if (_inputCtrl != null)
         return _inputCtrl.toString();

      if (_error != null)
         return ("<b><font color=red>" + _error + "</font></b>");

      return "";
   }

   /**
    * Return array of postback props that should be sent for the control
    */
   public String[] getPostBackProps()
   {
      if (_inputCtrl != null)
         return (_inputCtrl.getPostBackProps());
      return (Const.JAVA_LANG_STRING_EMPTY_ARRAY);
   }

   /**
    * Has the given property been set?
    */
   public boolean hasProperty(String prop)
   {
      if (prop == null || _inputCtrl == null)
         return false;
      return _inputCtrl.hasProperty(prop);
   }

   /**
    * Set the property
    * 
    * @param prop
    *           The property to set
    * @param value
    *           The new value of the property
    */
   public void setProperty(String prop, Object value)
   {
      if (_inputCtrl != null)
      {
         _inputCtrl.setProperty(prop, value);
      }
   }//setProperty

   /**
    * Get the property
    * 
    * @param prop
    *           The property to get
    * @return The value of the property
    */
   public Object getProperty(String prop)
   {
      if (prop == null)
         return null;

      if (_inputCtrl != null)
      {
         Object propValue = _inputCtrl.getProperty(prop);

         if ("value".equals(prop))
         {
            try
            {
               AttrValue.getDbTypeFor(_type);
               // Only the db type NUMBER is converted: an empty or null value becomes null,
               // and anything else is parsed into a Double.
               switch (AttrValue.getDbTypeFor(_type).num)
               {
                  case DbTypeEnum.NUMBER:
                     if (propValue == null || propValue.toString().equals(""))
                     {
                        propValue = null;
                     }
                     else if (!(propValue instanceof Double))
                     {
                        propValue = new Double(propValue + "");
                     }
                     break;
               }
               // Flag values are upper-cased for the comparisons that follow.
               if (_type == BasicTypeEnum.FLAG_ENUM && propValue != null)
                     propValue = propValue.toString().toUpperCase();
            } catch (Exception e)
            {
               // keep the value as it was when the conversion failed
            }

         }
         return propValue;
      }
      return null;

   }//getProperty

}//AttrCtrl
