/*
 * Renders one attribute value of an entry as HTML text for display or edit pages. Every
 * constructor funnels into the eight-argument one, which fills in a missing value with an empty
 * AttrValue and a missing type from the entry's node for the attribute. toString(boolean) then
 * formats the value by type and passes it to HTMLWidget. For the primary key under
 * HYPERLINK_PK_EDIT, it also wraps the result in a web action link. A missing entry, type or
 * value, or an AustinException while rendering, yields the localized rendering-error message
 * instead.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.widgets.ItemDataEntryScreen;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntry;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.view.HTMLWidget;
import common.web.webactions.gen.ModifyItemWA;
import common.web.webactions.gen.ModifyItemsInDataEntryScreenWA;
import common.web.webactions.gen.ViewItemWA;

import java.text.SimpleDateFormat;

/**
 * Object that encapsulates the rendering of a catalog attribute
 * in the display or edit context.
 */
public class AttrView {
   public static final String copyright = 
      "Licensed Material - Property of Exampleco "
      + ", 5724-I68."
      + " (C) Copyright Exampleco 2000, 2004 - All Rights Reserved."
      + " US Government Users Restricted Rights - Use, duplication or"
      + " disclosure restricted by GSA ADP Schedule Contract with Exampleco.";

   /**
    * Either NO_MODIFIER or HYPERLINK_PK_EDIT; only HYPERLINK_PK_EDIT changes what toString
    * produces.
    */
   private int _modifier;
   
   private IEntry _entry;
   private int _attrId;
   /**
    * Category tree and category ids are passed to the edit web actions. The shorter constructors
    * set both to -3, and setCategoryTreeId can change the tree id later.
    */
   private int _ctrId = -3;
   private int _categoryId = -3;
   private AttrValue _val;
   private BasicTypeEnum _type;

   private AustinContext _ctx;
   
   public static final int NO_MODIFIER = -1;
   
   // the primary key attribute is rendered as a link to the item's edit or view action
   public static final int HYPERLINK_PK_EDIT = 1; 
   
   public AttrView(AustinContext ctx, IEntry entry, int attrId) {
      this(ctx, entry, attrId, NO_MODIFIER);
   }

   public AttrView(AustinContext ctx, IEntry entry, int attrId, int modifier) {
      this(ctx, entry, attrId, modifier, null, null);
   }
   
   public AttrView(AustinContext ctx, IEntry entry, int attrId, int modifier,
                  AttrValue value, BasicTypeEnum type) {
      this (ctx, entry, attrId, modifier, value, type, -3, -3);
   }
   public AttrView(AustinContext ctx, IEntry entry, int attrId, int modifier,
         AttrValue value, BasicTypeEnum type, int ctrId) {
		    this (ctx, entry, attrId, modifier, value, type, ctrId, -3);
		 }

   public AttrView(AustinContext ctx, IEntry entry, int attrId, int modifier,
                   AttrValue value, BasicTypeEnum type, int ctrId, int categoryId) {
      _ctx = ctx;
      _entry = entry;
      _attrId = attrId;
      _type = type;
      _ctrId = ctrId;
		_categoryId = categoryId;
			      
      // A null value becomes an AttrValue built from a null string. If even that throws, _val
      // stays null and toString reports a rendering error.
      if (value == null) {
         try {
            _val = new AttrValue((String) null);
         }
         catch (AustinException e) {
            _val = null;
         }
      }
      else {
         _val = value;
      }
      // Without an explicit type, the node for _attrId supplies it. Any failure here, including a
      // null entry, leaves _type null, so rendering falls back to the error message.
      if (_type == null) {      
         try {
            _type = _entry.getNode(_attrId).getAttrType();
         }
         catch (Exception e) {
            _type = null;
         }
      }
      
      _modifier = modifier;
   }

   public void setCategoryTreeId(int ctr_id) {
      _ctrId = ctr_id;
   }

   public String renderType() {
      if (_type != null) {
         return _type.toString(_ctx);
      }
      else {
         return renderingError();
      }
   }
   public String toString(boolean edit) {
      try {
         // get catalog's primary key, if possible
         // null pk ID's will not match any attribute ID 
         int pk = -1;
         // The primary key id is looked up only when links are wanted; otherwise pk stays -1.
         if (_modifier == HYPERLINK_PK_EDIT) {
            pk = _entry.getContainer().getSpec().getPrimaryKeyAttribute();
         }
         if (_entry == null || _type == null || _val == null) {
            return renderingError();
         }

         String rendered;
         // Relationship values skip the text formatting and the HTMLWidget call below; a control
         // built for the container's version renders them for view or edit.
         if (_type.num == BasicTypeEnum.RELATIONSHIP) {
            // relationship values are rendered through a RelationshipCtrl
            RelationshipCtrl relnCtrl = new RelationshipCtrl(_ctx, "" + _attrId, 
                  _entry.getContainer().getVersionId());
            relnCtrl.init(new String[]{_val.toString()});
            rendered = relnCtrl.getDisplayString(edit);
            
         }
         else {
            String text;
            // Precision 2 is what HTMLWidget receives for every non-decimal type, including
            // INTEGER, whose text is formatted separately.
            int precision = 2;
      
            // A null value renders as an empty string for any non-relationship type.
            if (_val.isNull()) {
               text = "";
            }
            else if (_type.num == BasicTypeEnum.NUMBER
                        || _type.num == BasicTypeEnum.CURRENCY
                        || _type.num == BasicTypeEnum.NUMBER_ENUMERATION) {
               // decimal values use the node's precision
               precision = _entry.getNode(_attrId).getPrecision();
               text = _ctx.getLocaleContext().getFormatedValue(
                     _val.getValueDouble(), precision);
            }
            else if (_type.num == BasicTypeEnum.INTEGER) {
               // Integer.MAX_VALUE is passed as the precision for long values of type INTEGER.
               text = _ctx.getLocaleContext().getFormatedValue(
                        _val.getValueLong(), Integer.MAX_VALUE);
            }
			else if ((_type.num) == BasicTypeEnum.DATE ) {
				if (_val.getValueDate() != null)
				{
					// The date pattern comes from the user's output-format setting and is applied
					// in the user's locale. With no setting, or with no date, the value's own
					// string form is used.
					String dateFormatPattern = _ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE");
					if (dateFormatPattern != null) {
					  SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern,
						   _ctx.getLocaleContext().getLocale());
					  text = dateFormat.format(_val.getValueDate());
					} else {
					  text = _val.toString();
					}
				} else {
					text = _val.toString();
				}
			}
            else {
               text = _val.toString();
            }
            rendered = HTMLWidget.getViewWidget(_entry.getContext() , _type, 
                                         text, "",
                                         DirectoriesEnum.CATALOG_DIR_ENUM,
										 precision);
         }
         
         // Only the primary key attribute becomes a link. In edit mode it submits to the data
         // entry screen when the container is a non-lookup catalog and useDataEntry reports true
         // for the context; otherwise it submits to the plain modify action. In view mode it
         // submits to the view action. Each action wraps the text already rendered.
         if (_modifier == HYPERLINK_PK_EDIT && pk == _attrId) {
            
            boolean useDataEntry = _entry.getContainer() instanceof ICatalog 
               && !(((ICatalog) _entry.getContainer()).isLkp()) &&
               ItemDataEntryScreen.useDataEntry(_ctx);
            
            if (edit) {
               
               if (useDataEntry) {
                  rendered = new ModifyItemsInDataEntryScreenWA(_ctx, _entry.getContainer().getId(),
                       _entry.getId() + "", _entry.getVersionId(), _ctrId, _categoryId, "false").getSubmit(rendered);                     
               }
               else {
                  rendered = new ModifyItemWA(_ctx, _entry.getContainer().getId(), 
                        _entry.getId(), _entry.getVersionId(), _ctrId, 0).getSubmit(rendered);                     
               }
            }
            else {
               rendered = new ViewItemWA(_ctx, _entry.getContainer().getId(),
                     _entry.getId(), _entry.getVersionId(), "true").getSubmit(rendered);
            }
         }
         return rendered;
      }
      catch (AustinException e) {
         return renderingError(); 
      }

   }

   /**
    * Localized text shown in place of the value whenever rendering cannot proceed.
    */
   public String renderingError() {
      return _ctx.getMessage(ResourceList.CATALOG_ERROR_RENDERING_VALUE, null);
   }
}
