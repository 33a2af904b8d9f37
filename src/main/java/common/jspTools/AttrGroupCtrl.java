package common.jspTools;

import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupHolder;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.Checks;
import common.util.IdName;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 *
 * AttrGroup Control Class
 *
 */

public class AttrGroupCtrl
{
   public static final String copyright =
      "Licensed Material - Property of Examplesoft , 5724-I68. " +
      "(C) Copyright Examplesoft Corp. 2000, 2004 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

   /**
    *
    * Creates HTML code block for displaying the JS Select Control that
    * allows for selection of list elements through dual selects.
    *
    * @param   ctx              Context
    * @param   availableEntries Entries available to choose from
    * @param   selectedEntries  Entries selected
    * @param   availableListName   Name to refer to available list JS
    * @param   selectedListName   Name to refer to selected list JS
    * @param   bIncludeUpDownButton   Include Up and Down Arrow buttons
    * @param   bViewEditButton        Display Add Viewable and Add Editable buttons
    */
   public static String getEntrySelectionCtrl(
      AustinContext            ctx, 
      Set                   availableEntries,
      List                     selectedEntries,
      String                   formName,
      String                   availableListName,
      String                   selectedListName,
      boolean                  bIncludeUpDownButton,
      boolean                  bViewEditButton)
   {
      // Delegates with an empty string as the additional button, so the trailing table cell is
      // emitted but stays empty.
      return (AttrGroupCtrl.getEntrySelectionCtrl(
                               ctx, 
                               availableEntries, 
                               selectedEntries, 
                               formName, 
                               availableListName, 
                               selectedListName, 
                               bIncludeUpDownButton, 
                               bViewEditButton,
                               ""));
   }

   // Variant of getEntrySelectionCtrl() used for workflow steps
   public static String getEntrySelectionCtrlForWflStep(
      AustinContext            ctx, 
      Set                   availableEntries,
      List                     selectedEntries,
      String                   formName,
      String                   availableListName,
      String                   selectedListName,
      boolean                  bIncludeUpDownButton,
      boolean                  bViewEditButton,
      String                   additionalButton)
   {
      // Null inputs become empty collections, so the sizing and loops below produce zero-length
      // arrays and never dereference null.
      if (null == availableEntries)
         availableEntries = new HashSet();
      if (null == selectedEntries)
         selectedEntries = new ArrayList();

      // display "Available Attribute Groups"
      String[] availableValues = new String[availableEntries.size()];
      String[] availableTexts = new String[availableEntries.size()];

      // The same iterator variable and counter are reused for both loops; i is reset by each
      // for-initializer, so the two arrays stay independently indexed from 0.
      Iterator it = null;
      int i = 0;
      it = availableEntries.iterator();
      // The counter advances in step with the iterator, so index i always matches the i-th element
      // produced and never exceeds size()-1 unless the set changes during the loop.
      for (i = 0; it.hasNext(); ++i)
      {
         // Every element must be an IdName; any other type raises ClassCastException here.
         IdName idName = (IdName) it.next();
         // Ids are turned into strings so they can serve as option values; an id of 42 becomes
         // "42".
         availableValues[i] = idName.getId() + "";
         availableTexts[i] = idName.getName() ;
      }  

      // Selected arrays keep the list order, unlike the available arrays, whose order follows the
      // Set iterator.
      String[] selectedValues = new String[selectedEntries.size()];
      String[] selectedTexts = new String[selectedEntries.size()];

      
      it = selectedEntries.iterator();
      for (i = 0; it.hasNext(); ++i)
      {
         IdName idName = (IdName) it.next();
         selectedValues[i] = idName.getId() + "";
         selectedTexts[i] = idName.getName();
      }
      // Only the available list is rendered in this variant; the selected values feed init() below
      // instead of a second control.
      SelectInputCtrl availableCtrl = UtilBean.dropDownCtrl(ctx,
                                                   availableListName,
                                                   availableValues,
                                                   availableTexts,
                                                   "",
                                                   "",
                                                   false);
      // The selected ids are passed to init() on the available control, so in this variant they
      // become the control's initial selection rather than a separate list.
      availableCtrl.init(selectedValues); 
      // do not display "No Entries" message and sort options
      availableCtrl.setDisplayNoOptionsMessage(false);
      // Size 10 shows ten rows at once, and sorting orders the options regardless of the Set's
      // iteration order.
      availableCtrl.setSize(10);
      availableCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
      availableCtrl.setSorted(true);

      // display (build) the HTML
      StringBuffer sb = new StringBuffer();

      // This markup closes its own table, then appends a cell plus closing tags for a row, table
      // and center that this method never opened.
      sb.append("\n<table>\n<tr>\n" +
                "   <td>" +
                availableCtrl.toString() +
                "</td>" +
                "\n" +
                "</tr>" +
                "\n" +
                "</table>");

      // additionalButton is inserted as raw HTML; a null value prints as the text "null".
      sb.append("<td>" + additionalButton + "</td>" +
                "</tr></table></center>");

      return (sb.toString());
   } // getEntrySelectionCtrlForWflStep()

   /**
    *
    * Creates HTML code block for displaying the JS Select Control that
    * allows for selection of list elements through dual selects.
    *
    * @param   ctx              Context
    * @param   availableEntries Entries available to choose from
    * @param   selectedEntries  Entries selected
    * @param   availableListName   Name to refer to available list JS
    * @param   selectedListName   Name to refer to selected list JS
    * @param   bIncludeUpDownButton   Include Up and Down Arrow buttons
    * @param   bViewEditButton        Display Add Viewable and Add Editable buttons
    * @param   additionalButton String representation of an additional buttons to display
    *          as part of the entry select control.
    */
   public static String getEntrySelectionCtrl(
      AustinContext            ctx, 
      Set                   availableEntries,
      List                     selectedEntries,
      String                   formName,
      String                   availableListName,
      String                   selectedListName,
      boolean                  bIncludeUpDownButton,
      boolean                  bViewEditButton,
      String                   additionalButton)
   {
      // Null inputs become empty collections, so both lists can still render with no options.
      if (null == availableEntries)
         availableEntries = new HashSet();
      if (null == selectedEntries)
         selectedEntries = new ArrayList();

      /**
         Display "Available Attribute Groups"
      */
      String[] availableValues = new String[availableEntries.size()];
      String[] availableTexts = new String[availableEntries.size()];

      Iterator it = null;
      int i = 0;
      it = availableEntries.iterator();
      // The counter advances in step with the iterator, so arrays sized from size() are filled
      // exactly once each.
      for (i = 0; it.hasNext(); ++i)
      {
         IdName idName = (IdName)it.next();
         availableValues[i] = idName.getId()+"" ;
         availableTexts[i] = idName.getName() ;
      }

      // The selected list keeps its List order in the arrays, but setSorted(true) below re-sorts
      // the rendered options.
      String[] selectedValues = new String[selectedEntries.size()];
      String[] selectedTexts = new String[selectedEntries.size()];

      
      it = selectedEntries.iterator();
      for (i = 0; it.hasNext(); ++i)
      {
         IdName idName = (IdName)it.next();
         selectedValues[i] = idName.getId()+"";
         selectedTexts[i] = idName.getName();
      }
      // Both controls get the same size, style, sorting and width so the two lists line up side by
      // side.
      SelectInputCtrl availableCtrl = UtilBean.dropDownCtrl(ctx,
                                                   availableListName,
                                                   availableValues,
                                                   availableTexts,
                                                   "",
                                                   "",
                                                   false);
      // do not display "No Entries" message and sort options
      availableCtrl.setDisplayNoOptionsMessage(false);
      availableCtrl.setSize(10);
      availableCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
      availableCtrl.setSorted(true);
      // The width string is passed through as given, including the space before "px".
      availableCtrl.setWidth("300 px");

      // The selected control gets no init() call here, unlike the workflow variant.
      SelectInputCtrl selectedCtrl = UtilBean.dropDownCtrl(ctx,
                                                 selectedListName,
                                                 selectedValues,
                                                 selectedTexts,
                                                 "",
                                                 "",
                                                 false);

      // do not display "No Entries" message and sort options
      selectedCtrl.setDisplayNoOptionsMessage(false);
      selectedCtrl.setSize(10);
      selectedCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
      selectedCtrl.setSorted(true);
      selectedCtrl.setWidth("300 px");

      // optionally, display the up-down buttons for re-ordering the selected
      //    elements
      String upDownButtons = "";
      // The moveOptionVert handlers address the select as document.formName.selectedListName, so
      // formName must match the enclosing form's name and the list names must be valid JavaScript
      // identifiers.
      if (bIncludeUpDownButton)
         upDownButtons = "<center>" +
     UtilBean.getSubmitButtonJS(ctx, 
        ctx.getImage(ResourceList.COMMON_IMAGE_UP_BUTTON),
        "onclick='moveOptionVert(document." + formName + "." +
           selectedListName + ", \"up\"); return false'", true, null) + 
           "<br>" + UtilBean.getSubmitButtonJS(ctx, 
        ctx.getImage(ResourceList.COMMON_IMAGE_DOWN_BUTTON),
        "onclick='moveOptionVert(document." + formName + "." +
           selectedListName + ", \"down\"); return false'", true, null) + "</center>";

      // Three columns: available list, optional up/down buttons, selected list; the third row
      // holds a search box under each list, each named after its list plus "_searchCtrl".
      StringBuffer sb = new StringBuffer();
      sb.append("\n<table>\n<tr>\n" +
                "   <td>" +
                ctx.getMessage(ResourceList.WIDGETS_INFO_AVAILABLE).toString() + 
                "</td>" +
                "\n" +
                "   <td></td>" +
                "\n" +
                "   <td>" +
                ctx.getMessage(ResourceList.SPEC_INFO_SELECTED).toString() + "</td>" +
                "\n" +
                "</tr>" +
                "\n" +
                "<tr>" +
                "\n" +
                "   <td>" + availableCtrl.toString() + "</td>" +
                "\n" +
                "   <td>" + upDownButtons + "</td>" +
                "\n" +
                "   <td>" + selectedCtrl.toString() + "</td>" +
                "\n" +
                "</tr>" +
                "\n" +
                "<tr>" +
                "\n" +
                
                "   <td><script> document.writeln(" +
                "new SelectSearch('" + availableListName + "_searchCtrl', '" + 
                availableListName + "')); </script></td>" +
                "\n" +
                "   <td></td>" +
                "\n" +
                
                "   <td><script> document.writeln(" + 
                "new SelectSearch('" + selectedListName + "_searchCtrl', '" + 
                selectedListName + "')); </script></td>" +
                "\n" +
                "</tr>" +
                "\n" +
                "</table>");

      // add the row of buttons below the lists
      sb.append("<center><table><tr>");
      // With view/edit buttons, items are copied with either a viewable or an editable flag;
      // otherwise a single plain add button is shown.
      if (bViewEditButton)
      {
         sb.append("<td>" +
                   UtilBean.getSubmitButtonJS(ctx, 
                   ctx.getMap(ResourceList.PER_MAP_ADD_VIEWABLE),
                   "onclick='copyOptionHorizViewable(document." + formName + "." +
                         availableListName + ", " +
                         "document." + formName + "." + 
                         selectedListName + "); return false'", true) + 
                         "</td>");
         sb.append("<td>" +
                   UtilBean.getSubmitButtonJS(ctx, 
                   ctx.getMap(ResourceList.PER_MAP_ADD_EDITABLE),
                   "onclick='copyOptionHorizEditable(document." + formName + "." +
                         availableListName + ", " +
                         "document." + formName + "." + 
                         selectedListName + "); return false'", true) + 
                         "</td>");
      }
      else
      {
         // just display an add button
         sb.append("<td>" +
                   UtilBean.getSubmitButtonJS(ctx, 
           ctx.getMap(ResourceList.PER_MAP_ADD),
           "onclick='copyOptionHoriz(document." + formName + "." +
                 availableListName + ", " +
                 "document." + formName + "." + 
                 selectedListName + "); return false'", true) + 
           "</td>");
      }

      // The remove button is always present; the -1 argument is passed through to
      // removeMultipleSelectedOption unchanged.
      sb.append("<td>" +
                   UtilBean.getSubmitButtonJS(ctx, 
        ctx.getMap(ResourceList.PER_MAP_REMOVE),
        "onclick='removeMultipleSelectedOption(document." + formName + "." +
           selectedListName + ", -1); " +
           "return false'", true) + "</td>");
      // add the additional button to the list
      sb.append("<td>" + additionalButton + "</td>" +
                "</tr></table></center>");

      // The button row's table and center are closed by the append just above, so the returned
      // markup is balanced.
      return sb.toString();
   } // getEntrySelectionCtrl()


   /**
    * Both arguments are comma-separated and paired by position, e.g. "12,15" with "V,E" gives
    * group 12 with 'V' at order 0 and group 15 with 'E' at order 1.
    */
   public static HashMap buildAttrGroupHolderHashMap(String attrGroupIds, 
                                                     String permissions)
      throws AustinException
   {
      // we need to ensure that there are same number of attrGroupIds and permission
      StringTokenizer attrGroupIdTokens = new StringTokenizer(attrGroupIds, ",");
      // Empty tokens are skipped by StringTokenizer, so "12,,15" counts as two tokens.
      StringTokenizer permissionTokens = new StringTokenizer(permissions, ",");
      // Counts must match so that every nextToken() on permissionTokens in the loop has a token to
      // return.
      if (attrGroupIdTokens.countTokens() != permissionTokens.countTokens())
      {
         throw new AustinException("Number of attrGroupIds not the same as permissions");
      }

      HashMap hmAttrGroupHolder = new HashMap();
      // build the HashMap of AttrGroupHolder...
      int order = 0;
      while (attrGroupIdTokens.hasMoreTokens())
      {
         String sAttrGroupInfo = attrGroupIdTokens.nextToken();
         // Only the first character of each permission token is used, so "Edit" and "E" give the
         // same value.
         String sPermission = permissionTokens.nextToken();

         // Checks.checkAttrGroupId runs on each id token before the holder is built.
         AttrGroupHolder attrGroupHolder = new AttrGroupHolder(
             Checks.checkAttrGroupId(sAttrGroupInfo), sPermission.charAt(0), order);

         // add the attrGroupHolder
         int iAttrGroupId = attrGroupHolder.getAttrGroupId();
         // Keys are the id as a string; a repeated id replaces the earlier holder, though order
         // still counts the repeat.
         hmAttrGroupHolder.put(iAttrGroupId + "", attrGroupHolder);
         // order records each id's position in the input, which later drives the sort in
         // buildSelecteAttrGroupsSet.
         ++order;
          
      }
      return hmAttrGroupHolder;
   } // buildAttrGroupHolderHashMap()


   /**
    * Build the list of selected items based on the attrGroupHolder 
    * HashMap.
    * @implNote
    * The list of AttrGroupHolder objects is sorted first, and then 
    * the list is constructed.
    */
   public static List buildSelecteAttrGroupsSet(
                AustinContext            ctx, 
          HashMap                     hmAttrGroupHolder)
      throws AustinException
   {
      // A null map gives an empty list rather than an exception.
      if (null == hmAttrGroupHolder)
         return new ArrayList();

      // build the list of selected items, set up the order for the list
      ArrayList hsSelectedAttrGroups = new ArrayList(hmAttrGroupHolder.size());
      ArrayList alAttrGroupHolder = new ArrayList(hmAttrGroupHolder.size());

      // First, convert the hashmap to a list.
      //    This is due to the fact that a HashMap cannot be sorted.
      Iterator i = hmAttrGroupHolder.entrySet().iterator();
      // Entries come out in HashMap order, which is arbitrary; only the sort below fixes the
      // display order.
      while (i.hasNext())
      {
         Map.Entry entry = (Map.Entry)i.next();
         AttrGroupHolder value = (AttrGroupHolder)entry.getValue();
         alAttrGroupHolder.add(value);
      }
      // Second, use Collections.sort() to sort it.
      Collections.sort(alAttrGroupHolder, new CtgView.AttrGroupHolderComparator());

      // set up the selected attribute group IdNames list 
      for (int index=0; index < alAttrGroupHolder.size(); index++)
      {
         AttrGroupHolder value = 
         (AttrGroupHolder)alAttrGroupHolder.get(index);

         int iAttrGroupId = value.getAttrGroupId();
         // Each name is looked up separately, one call per group.
         String sAttrGroupName = AttrGroup.getNameById(ctx, iAttrGroupId);

         // Determine the string to append to the AttrGroup name
         String sView = null;
         // Only 'E' gets the "(V+E)" suffix; every other permission character, including
         // unexpected ones, shows as "(V)".
         if (value.getViewable() == 'E')
            sView = " (V+E)";
         else
            sView = " (V)";
         // The id stays the plain group id; only the displayed name carries the permission suffix.
         IdName idName = new IdName(iAttrGroupId, sAttrGroupName + sView);
         hsSelectedAttrGroups.add(idName);
      } // for (...)

      return hsSelectedAttrGroups;
   } // buildSelecteAttrGroupsSet()


   /**
    * Create a DropDownCtrl for the Attribute Groups
    * @param name the name of the input
    * @param idNames the list of idNames
    * @param selected the corresponding values of this list that is selected. 
    * @param js the javascript to apply to this control
    * @param sort true if this control should have options sorted.
    */
   public static SelectInputCtrl getAttrGroupDropDownCtrl(
                AustinContext   ctx,
              String    name,
          Set    idNames,
          String    selected,
          String    js,
          boolean    sort)
   {
      // Array sizes come from idNames.size(), so a null set throws NullPointerException here.
      String[] texts = new String[idNames.size()];
      String[] values = new String[idNames.size()];

      int i=0;
      // Texts and values are filled at the same index, keeping each option's label paired with its
      // id.
      for (Iterator it = idNames.iterator(); it.hasNext(); i++)
      {
         IdName idName = (IdName)it.next();
         texts[i] = idName.getName();
         values[i] = idName.getId()+"";
      }
      // selected is a single value string matched against the values array, and sort is passed
      // straight through.
      SelectInputCtrl ctrl = UtilBean.dropDownCtrl(ctx, name, values, texts, 
                        selected, js, sort);
      return ctrl;
   }
}
