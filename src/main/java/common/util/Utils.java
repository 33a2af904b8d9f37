/*
 * Static helpers for web pages backed by an AustinContext. A user id is turned into a user name
 * through a per-session map that caches table lookups. A pair of multi-select lists with Add and
 * Remove buttons is rendered as HTML, and a hidden field in it carries the chosen values. Document
 * names are collected from the context's document store by container attributes. The methods share
 * no state apart from that session map.
 */
package common.util;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.error.AustinException;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.web.webobjects.JSEventHandler;
import common.web.webobjects.controls.SelectInputCtrl;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Utils {

  public static final String copyright =
    "Licensed Material - Property of Acme Software , 5724-I68. " +
    "(C) Copyright Acme Software 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule Contract with Acme Software.";
  private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/Utils.java#1 $";
  private final static String cvsTagName = "$Name$";


  /**
   * Returns the user name for the id, or an empty string when the table lookup yields no user.
   * Found users are cached in a map kept in the session under a fixed key, so the table is read
   * once per id per session.
   */
  public static String getUserNameById(AustinContext ctx, int userId)
    throws AustinException {

    HashMap users = (HashMap) ctx.getSessionContext().getFromSession("USER_ID_TO_OBJECT_MAP");
    // The first call in a session creates the map and stores it. Later calls put entries into that
    // same object, so no second save is needed.
    if (users == null) {
      users = new HashMap();
      ctx.getSessionContext().saveIntoSession("USER_ID_TO_OBJECT_MAP", users);
    }

    // Keys are the id as a string, e.g. 42 becomes "42". A null lookup result is stored too, but
    // get then returns null again, so the table is queried on each later call for that id.
    GenSecScuUser cur_user = (GenSecScuUser)users.get(""+userId);
    if (cur_user == null) {
      cur_user = GenSecScuUserTable.getById(ctx, userId);
      users.put(""+userId, cur_user);
    }

    String user_name = "";
    if (null != cur_user) {
      user_name = cur_user.getUsername();
    }

    return user_name;
  }


  /*
   * Get a 2 select control input (html) representing choices for a select group.
   *
   * availableChoices is a Set of all possible selectable choices
   * selectedChoices is a set of the available choices which have been selected
   * valuesToTextMap is a mapping of values to constant descriptive text
   */
  public static String getMultiSelectionControl(AustinContext ctx,
                             String label, Set availableChoices,
                             Set selectedChoices,  HashMap valuesToTextMap,
                             String formName)
    throws AustinException {

    if (availableChoices == null)
      availableChoices = new HashSet();
    if (selectedChoices == null)
      selectedChoices = new HashSet();

    // Drops selections that are not among the available choices. This changes the caller's set in
    // place, and it makes selected a subset of available, so the size difference below cannot go
    // negative.
    selectedChoices.retainAll(availableChoices); // remove invalid entries.

    // Holds only the unselected choices. With available {a,b,c} and selected {b,d}, selected
    // becomes {b} and these arrays get length 2, for a and c.
    String[] availableTexts = new String[availableChoices.size()-selectedChoices.size()];
    String[] availableValues = new String[availableChoices.size()-selectedChoices.size()];

    Object choice;
    int i=0;
    Iterator itr = availableChoices.iterator();
    while(itr.hasNext()) {
      // Skips choices already shown in the selected list, so each value appears in just one of the
      // two lists.
      if (selectedChoices.contains(choice=itr.next()))
        continue;
      availableValues[i] = ""+choice;
      availableTexts[i] = ""+valuesToTextMap.get(choice);
      i++;
    }


    // ========== Available Choices
    SelectInputCtrl availableChoicesCtrl =
      new SelectInputCtrl(ctx, "available_choices", availableTexts, availableValues);

    availableChoicesCtrl.setDisplayNoOptionsMessage(false);
    availableChoicesCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);

    // Double-clicking an option moves it to the selected list and rewrites the hidden
    // selected_options_str field. The handler reaches both through document.formName, so formName
    // must be the name of the form that holds these controls.
    availableChoicesCtrl.addJSEventHandler(
        JSEventHandler.ONDBLCLICK,
        new JSEventHandler(
          "moveSelection(document."+formName+".available_choices, document."+formName+".selected_choices);"+
          " document."+formName+".selected_options_str.value = " +
          "flatten(document."+formName+".selected_choices, ','); " +
          "return false;"
          ));
    availableChoicesCtrl.setSorted(false);
    availableChoicesCtrl.setSize(10);
    availableChoicesCtrl.setWidth("200 px");

    // ===== Selected Choices
    String[] selectedTexts = new String[selectedChoices.size()];
    String[] selectedValues = new String[selectedChoices.size()];

    i = 0;

    // this will contain a comma-separated list of all the selected choices
    StringBuffer csvChoices = new StringBuffer();

    // Builds the starting value of the hidden field in the same pass, in the set's iteration
    // order, e.g. {b} gives "b" and {b,c} gives "b,c".
    itr = selectedChoices.iterator();
    while(itr.hasNext()) {
      choice = itr.next();
      if (i==0)
        csvChoices.append(""+choice);
      else
        csvChoices.append(","+choice);
      // Value and text arrays are filled at the same index, so option i pairs selectedValues[i]
      // with its mapped text.
      selectedValues[i] = "" + choice;
      selectedTexts[i] = "" + valuesToTextMap.get(choice);
      i++;
    }

    SelectInputCtrl selectedChoicesCtrl =
      new SelectInputCtrl(ctx, "selected_choices", selectedTexts, selectedValues);

    selectedChoicesCtrl.setDisplayNoOptionsMessage(false);
    selectedChoicesCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);

    // The mirror handler moves the option back to the available list and recomputes the hidden
    // field from what remains selected.
    selectedChoicesCtrl.addJSEventHandler(
        JSEventHandler.ONDBLCLICK,
        new JSEventHandler(
          "moveSelection(document."+formName+".selected_choices, document."+formName+".available_choices);"+
          " document."+formName+".selected_options_str.value = " +
          "flatten(document."+formName+".selected_choices, ','); " +
          "return false;"
        ));
    selectedChoicesCtrl.setSorted(false);
    selectedChoicesCtrl.setSorted(false);
    selectedChoicesCtrl.setSize(10);
    selectedChoicesCtrl.setWidth("200 px");

    //====================

    java.util.ArrayList objects = new java.util.ArrayList(4);

    // Order matters: the four objects fill placeholders {0} to {3} of the template as left list,
    // Add button, Remove button and right list.
    objects.add(availableChoicesCtrl);

    // The Add button runs the same script as a double-click on the left list and returns false.
    // The Remove button below mirrors the right list.
    objects.add(
        UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.PER_MAP_ADD),
      "onclick='  moveSelection(document."+formName+".available_choices, document."+formName+".selected_choices);"+
      " document."+formName+".selected_options_str.value = flatten(document."+formName+".selected_choices, \",\"); " +
      " return false' ",
      false)
    );

    objects.add(
        UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.PER_MAP_REMOVE),
      "onclick='  moveSelection(document."+formName+".selected_choices, document."+formName+".available_choices);"+
      " document."+formName+".selected_options_str.value = flatten(document."+formName+".selected_choices, \",\"); " +
      " return false' ",
      false)
    );

    objects.add(selectedChoicesCtrl);

    // this is the layout/html markup for the control
    String template =
      "\n    <table>" +
      "\n       <tr>" +
      "\n           <td><b>Available " + label + "</b></td>" +
      "\n           <td></td>" +
      "\n           <td><b>Selected " + label + "</b></td>" +
      "\n       </tr>" +
      "\n       <tr>" +
      "\n           <td>{0}</td>" +
      "\n           <td><center>{1}</center><br><center>{2}</center><br></td>" +
      "\n           <td>{3}</td>" +
      "\n       </tr>" +
      "\n    </table>" +
      "\n"+
      "<input name=\"selected_options_str\" type=\"hidden\" value=\""+csvChoices+"\">";

    // MessageFormat inserts each object's string form. Because label and the selected values are
    // spliced into the pattern itself, a quote or brace in them is read as pattern syntax rather
    // than text.
    return MessageFormat.format(template, objects.toArray(new Object[0]));
  }


  /**
   * Returns document names, not paths, from the given directory of the document store whose
   * container type and container id attributes both match. With includeAll, documents stored under
   * the id "-2" for the same container type are appended after the specific ones. For example, 2
   * specific and 3 shared names give a 5-element array, and duplicates are kept.
   */
  public static String[]getScriptsForContainerAndScriptType(AustinContext ctx, ContainerTypeEnum containerType,
                                                            int containerId, DirectoriesEnum directory,
                                                            boolean includeAll) {
    // Names and values are matched by position, so these two arrays must stay in the same order.
    String[] attrNames = { DocAttrsEnum.CONTAINER_TYPE_ENUM.db, DocAttrsEnum.CONTAINER_ID_ENUM.db };
    String[] attrValues = { containerType.db, containerId+""};
    String[] vals = ctx.getDocStoreMgr().getDocsWithAttributes(directory.str, attrNames, attrValues);

    String[] values = new String[vals.length];
    for (int i=0; i < values.length; i++)
      values[i] = StringUtils.getNameFromPath(vals[i]);

    if (includeAll) {
      String[] allAttrValues = { containerType.db, "-2" };

      String[] allVals = ctx.getDocStoreMgr().getDocsWithAttributes(directory.str, attrNames, allAttrValues);

      // The combined array keeps the container-specific names first, then the shared ones, using
      // idx as a running write position across both loops.
      String[] allValues = new String[allVals.length+values.length];
      int idx = 0;
      for (int i=0; i < values.length; i++)
        allValues[idx++] = values[i];

      for (int i=0; i<allVals.length; i++)
        allValues[idx++] = StringUtils.getNameFromPath(allVals[i]);

      values = allValues;
    }

    return values;
  }

}
