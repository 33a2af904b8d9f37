/*
 * Builds an attribute picker for a catalog and renders it as HTML. The user's spec-attribute
 * display setting decides the mode: a drop-down of collected spec attributes (CatalogAttrsCtrl) or
 * a SelectSpecAttrCtrl. The constructor picks the mode, stores the wrapped control in _ctrl and
 * binds it to the form. The JS accessors delegate to _ctrl, and _bDropDown decides how the
 * selected-option and path expressions are built. toString fills a MessageFormat template, and the
 * add button uses whatever handler was last given to addJSEventHandler, so register the handler
 * before rendering.
 */
package com.ibm.ccd.content.controls;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.CategorySpecAttrib;

import common.context.AustinContext;
import common.enum_.gen.DynamicRuleTypeEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;
import common.web.webactions.Exp;
import common.web.webobjects.Form;
import common.web.webobjects.JSEventHandler;
import common.web.webobjects.controls.InputCtrl;
import common.web.webobjects.controls.SelectInputCtrl;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * A widget which given a catalog will display a list of the available
 * attributes.
 */
public class AttributeSelectionCtrl
{

   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/controls/AttributeSelectionCtrl.java#1 $";
   private static final String cvsTagName = "$Name:  $";
   private static Logger logger = Logger.getLogger(AttributeSelectionCtrl.class.getName());
   private InputCtrl _ctrl;
   private ICatalog _ctg;
   private boolean _bDropDown = false;
   private AustinContext _ctx;
   private String _title;
   private boolean _showButton = true;
   private JSEventHandler _handler;

   /**
    * The placeholders are {0} for the title, {1} for the wrapped control's toString and {2} for
    * the add-button HTML. MessageFormat treats single quotes specially, so markup added here must
    * not contain apostrophes.
    */
   private String template = "<b>{0}</b><br><table><tr><td>{1}</td><td>{2}</td></tr></table>";

   public AttributeSelectionCtrl(AustinContext ctx, String name, ICatalog ctg,Form form, String title, 
 		  DynamicRuleTypeEnum selectionType,boolean showCtgSpecificAttribs,boolean showLinkCtgSpecificAttribs,boolean showCategorySecondaryattribs) 
   throws AustinException
   {
	   // Delegates with showEmptyRow set to false.
	   this(ctx,name,ctg,form,title,selectionType,showCtgSpecificAttribs,showLinkCtgSpecificAttribs,showCategorySecondaryattribs,false);
   }
   
   public AttributeSelectionCtrl(AustinContext ctx, String name, ICatalog ctg, Form form, String title, DynamicRuleTypeEnum selectionType,
         boolean showCtgSpecificAttribs,boolean showLinkCtgSpecificAttribs,boolean showCategorySecondaryattribs, boolean showEmptyRow) throws AustinException
   {
      _ctx = ctx;
      _title = title;

      // An unset setting falls back to "Dropdown", so drop-down mode is the default. Any other
      // value, compared case-insensitively, selects SelectSpecAttrCtrl.
      String strDisplayType = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SPEC_ATTRIBUTE_DISPLAY_ENUM.db,
            "DEFAULT_INSTANCE"), "Dropdown");

      _bDropDown = strDisplayType.equalsIgnoreCase("Dropdown");

      if (_bDropDown)
      {
         ArrayList ctgspecattribs = new ArrayList();
         // Selection rules gather category, link-category, category-tree and link-category-tree
         // attributes with flags (true, false). The other branch uses the shorter overloads and
         // adds no tree attributes.
         if(DynamicRuleTypeEnum.SELECTION_RULE_ENUM == selectionType)
         {
        	 // Adding CategorySpecAttributes
        	 ctgspecattribs.addAll(CategorySpecAttrib.getCategorySpecAttribs(ctx,ctg,true,false));
        	 ctgspecattribs.addAll(CategorySpecAttrib.getLinkCategorySpecAttribs(ctx,ctg,true,false));
        	 ctgspecattribs.addAll(CategorySpecAttrib.getCategoryTreeSpecAttribs(ctx,ctg,true,false));
        	 ctgspecattribs.addAll(CategorySpecAttrib.getLinkCategoryTreeSpecAttribs(ctx,ctg,true,false));
        	 
        	 if(showCategorySecondaryattribs)
        	 ctgspecattribs.addAll(CategorySpecAttrib.getCategorySecondaryAttributes(ctx,ctg,true,false));
         
        	 if(showCtgSpecificAttribs)
        	 {
        		 // Adding CtgSpecificAttributes
        		 ctgspecattribs.addAll(CategorySpecAttrib.getCtgSpecAttribs(ctx,ctg));
        		 
        		 // In this branch, link-catalog-specific attributes are added only when
        		 // showCtgSpecificAttribs is also true.
        		 if(showLinkCtgSpecificAttribs)
        		 ctgspecattribs.addAll(CategorySpecAttrib.getLinkCtgSpecAttribs(ctx, ctg));
        	 }
         }
         else
         {
           ctgspecattribs.addAll(CategorySpecAttrib.getCtgSpecAttribs(ctx, ctg));
           ctgspecattribs.addAll(CategorySpecAttrib.getCategorySpecAttribs(ctx,ctg));
           ctgspecattribs.addAll(CategorySpecAttrib.getLinkCategorySpecAttribs(ctx,ctg));
           
           // In this branch, catalog-specific attributes are always added, and
           // link-catalog-specific ones depend on their own flag alone.
           if(showLinkCtgSpecificAttribs)
           ctgspecattribs.addAll(CategorySpecAttrib.getLinkCtgSpecAttribs(ctx, ctg));
            
           if(showCategorySecondaryattribs)
           {
        	   ctgspecattribs.addAll(CategorySpecAttrib.getCategorySecondaryAttributes(ctx,ctg,false,true));
           }
         }

         // Options appear in the order they were added above. If nothing was collected, the
         // control gets an empty array.
         CategorySpecAttrib[] attribs = (CategorySpecAttrib[]) ctgspecattribs.toArray(CategorySpecAttrib.EMPTY_ARRAY);
         _ctrl = new CatalogAttrsCtrl(ctx, attribs, name, SelectInputCtrl.STYLE_DROP_DOWN, showEmptyRow);
      }
      else
      {
         // Group type 0 is used for selection rules and 2 otherwise. The call must follow the
         // assignment of _ctrl because setSelectAttributeGroupType casts _ctrl.
         _ctrl = new SelectSpecAttrCtrl(ctx, name);
         if(DynamicRuleTypeEnum.SELECTION_RULE_ENUM == selectionType)
         setSelectAttributeGroupType(0);
         else
         setSelectAttributeGroupType(2);
         ((SelectSpecAttrCtrl) _ctrl).setSourceCtgId(ctg.getId());
      }
      // Both branches end with the wrapped control bound to the given form.
      _ctrl.setForm(form);
   }

   /**
    * The options are ignored; the control's content is fixed in the constructor.
    */
   public void init(String strOptions[])
   {
      // nothing to do here...
   }

   public String getJSName()
   {
      return _ctrl.getJSName();
   }

   public InputCtrl getCtrl()
   {
      return _ctrl;
   }

   public String getJSHandle()
   {
      return _ctrl.getJSHandle();
   }

   public Exp getJSValueHandle()
   {
      return _ctrl.getJSValueHandle();
   }

   /**
    * fetches the JavaScript expression for the selected option in
    * the dropdown.
    *
    * @return the JS handle to the selected option
    */
   public Exp getJSAttributeOption()
   {
      // In drop-down mode the expression wraps the select's JS handle; otherwise the
      // SelectSpecAttrCtrl supplies its own.
      if (_bDropDown)
         return new Exp("getSelectedValue(" + getJSHandle() + ")");
      else
         return ((SelectSpecAttrCtrl) _ctrl).getAttributeOption();
   }

   public Exp getJSAttributePath()
   {
      // Reading .text gives the displayed text of the selected option, which serves as the
      // attribute path.
      if (_bDropDown)
         return new Exp("getSelectedValue(" + getJSHandle() + ").text");
      else
         return ((SelectSpecAttrCtrl) _ctrl).getAttributePath();
   }

   /**
    * The type is ignored and only one handler is kept, so a later call replaces an earlier one.
    */
   public void addJSEventHandler(int type, JSEventHandler handler)
   {
      _handler = handler;
   }

   public void setSelectAttributeGroupType(int type)
   {
      // Does nothing in drop-down mode, where _ctrl is not a SelectSpecAttrCtrl.
      if (!_bDropDown)
         ((SelectSpecAttrCtrl) _ctrl).setSelectAttributeGroupType(type);
   }

   public void setShowButton(boolean show)
   {
      _showButton = show;
   }

   public String toString()
   {
      String button = "";

      // Don't show add button if there are no items in the attribute list
      if (_showButton && (!(_ctrl instanceof SelectInputCtrl) || ((SelectInputCtrl) _ctrl).isEmpty() == false))
      {
         // The button appears unless _showButton is false or the control is a SelectInputCtrl that
         // reports being empty. The onClick runs the handler's script, or nothing if there is no
         // handler, and then returns false so the click does not submit the form.
         button = UtilBean.getSubmitButtonJS(_ctx, _ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON), _ctx.getMessage(
               ResourceList.CATALOG_INFO_ADD_SELECTED_ATTRIBUTE, null), "onClick=\"" + (_handler != null ? _handler.toString() : "") + "; return false\"",
               true, null);
      }

      Object values[] =
      {_title, _ctrl, button};

      // For example, the title "Attributes" yields "<b>Attributes</b><br>" followed by a one-row
      // table, with the control in the first cell and the button, or an empty string, in the
      // second.
      return MessageFormat.format(template, values);
   }
}
