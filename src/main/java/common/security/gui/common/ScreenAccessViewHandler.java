/*
 * Applies a role's screen-permission form submission by comparing the role's current object
 * actions with the values of the checked oacCheckBox inputs. Inside one database transaction it
 * removes the unchecked actions, inserts the newly checked ones and stores the resulting full
 * list. Only actions whose names begin with PAGE_OBJ_ take part in the comparison. The result is a
 * localized success message followed by any privilege messages the security context produces, or
 * an empty string if the work fails before that message is built.
 */
package common.security.gui.common;

import common.context.AustinContext;
import common.gendb.GenSecOacObjectAction;
import common.locale.ResourceList;
import common.security.ObjectActionInfo;
import common.security.ObjectTypeInfo;
import common.security.gui.interfaces.ISecurityAccessInfoViewHandler;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class ScreenAccessViewHandler implements ISecurityAccessInfoViewHandler {
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. " +
        "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/security/gui/common/ScreenAccessViewHandler.java#1 $";
    private static final String cvsTagName = "$Name$";

    /*  name: handleSecurityAccessInfo
     *  func: Updates the screen object actions of a role from the checked boxes.
     *  input: AustinContext - context, used by servlet
              Object[] - request, doit flag, role id
     *  output:String - the result message
     */
    public String handleSecurityAccessInfo(AustinContext ctx, Object[] data) {
        String displayMessageFromServerSide = "";       // messages generated on the server side
        // data holds the request at index 0, a string at index 1 and the role id as an Integer at
        // index 2; any other layout fails with a ClassCastException before any database work
        // starts.
        HttpServletRequest request  = (HttpServletRequest)data[0];
        String doit                 = (String)data[1];
        int roleIDField             = ((Integer)data[2]).intValue();
        String sMessage = ""; //MSG OK
        boolean anythingChanged = false;
        int companyId = ctx.getSecurityContext().getCompanyId();

        StringUtils.checkString(request.getParameter("roleNameField"), "");//MSG OK

        GenSecOacObjectAction[] object_actions = new GenSecOacObjectAction[0];
        try { object_actions = ctx.getSecurityContext().getObjectTypeActionsForRole(roleIDField); } catch (Exception de) {};
        Hashtable ht = new Hashtable(1);
        Hashtable ht_insertable = new Hashtable(1);
        Hashtable ht_removable = new Hashtable(1);
        // ht holds the name of every object action the role has now; the values are placeholders
        // and only key membership is used.
        ht = new Hashtable(object_actions.length);

        for (int j=0; j<object_actions.length; j++) {
            String oac_name = object_actions[j].getName();
            ht.put(oac_name,"");
        }
        // get values of all checkbox with name oacCheckBox.
        String checkBoxName = "oacCheckBox";
        // getParameterValues yields null when no box is checked, so the set below stays empty and
        // every held PAGE_OBJ_ action becomes removable.
        String[] oacs_in_chkboxes = request.getParameterValues(checkBoxName);
        Hashtable ht_oacs_in_chkboxes = new Hashtable(1);
        if (oacs_in_chkboxes != null)
        {
            ht_oacs_in_chkboxes = new Hashtable(oacs_in_chkboxes.length+1);
            for (int chkIndex=0; chkIndex<oacs_in_chkboxes.length; chkIndex++)
            {
                ht_oacs_in_chkboxes.put(oacs_in_chkboxes[chkIndex], "");
            }
        }

        // The transaction opened here is committed only after all the writes below succeed; any
        // exception in the block rolls it back, and cleanUp runs on every path.
        ctx.getDBContext().useTransaction();
        try {
            boolean successfull = true;
            ArrayList al_object_type_ids = ObjectTypeInfo.getObjectTypeIds();
            for (int i=0;i<al_object_type_ids.size();i++) {
                int obt_id = ((Integer)al_object_type_ids.get(i)).intValue();
                ArrayList al_object_action_ids = new ArrayList();
                al_object_action_ids = ObjectTypeInfo.getObjectActionsForObjectType(obt_id);
                for (int actionIndex = 0; actionIndex < al_object_action_ids.size(); actionIndex++)
                {
                    int oac_id = ((Integer)al_object_action_ids.get(actionIndex)).intValue();
                    GenSecOacObjectAction object_action = ObjectActionInfo.getObjectAction(oac_id);
                    if (null != object_action) {
                        String oac_name = object_action.getName();
                        String dsp_name = object_action.getDesc();
                        // Example: the role holds PAGE_OBJ_A and PAGE_OBJ_B, and the boxes check
                        // PAGE_OBJ_B and PAGE_OBJ_C; A is queued for removal, C for insertion, and
                        // B is left alone because it is both held and checked.
                        if (oac_name.indexOf("PAGE_OBJ_") == 0    ) {
                            if (!oac_name.startsWith("Screen__"))
                            {
                                if((ht_oacs_in_chkboxes.containsKey(oac_name)) && (!ht.containsKey(oac_name))){
                                        // The sets are keyed by the action objects themselves, so
                                        // an action reached through two object types is queued
                                        // once when its objects compare equal.
                                        ht_insertable.put(object_action,"");
                                } else {
                                  if(((!ht_oacs_in_chkboxes.containsKey(oac_name)) && (ht.containsKey(oac_name)))){
                                        ht_removable.put(object_action,"");
                                        ht_oacs_in_chkboxes.remove(oac_name);
                                  }//end if
                                }//end if
                            }//end if
                        }//end if
                    }//end if
                }//end for
            }//end for
            // insert the selected oac to the role <=> oac join table.
            // delete the unchecked oac from the role <=> oac join table.
            Set i_keySet = ht_insertable.keySet();
            Set r_keySet = ht_removable.keySet();

//for checking for role privilege diff
            GenSecOacObjectAction oacs[] = ctx.getSecurityContext().getScreenObjectTypeActionsForRole(roleIDField);
            // al_oacs starts from the role's current screen actions and becomes the intended final
            // list, with inserts appended and removals taken out.
            ArrayList al_oacs = new ArrayList(Arrays.asList(oacs));

            al_oacs.addAll(i_keySet);
            Iterator removeIterator = r_keySet.iterator();
            while(removeIterator.hasNext()){
                    GenSecOacObjectAction oac = (GenSecOacObjectAction)removeIterator.next();
                    // Removes one occurrence by position; if the action is absent, indexOf returns
                    // -1, remove throws, and control passes to the rollback.
                    al_oacs.remove(al_oacs.indexOf(oac));
            } //end while

            GenSecOacObjectAction[] removable_oacs = (GenSecOacObjectAction[])r_keySet.toArray(new GenSecOacObjectAction[0]);
            // Deletions are written first, privilege messages are then generated from the intended
            // final list, and only afterwards are the new actions inserted and the full list
            // stored, all within the one transaction.
            ctx.getSecurityContext().removeObjectActionsForRole(ctx.getCompanyId(), roleIDField, removable_oacs);

            String curMsg = ctx.getSecurityContext().generatePrivilegeMessages(roleIDField, ctx.getSecurityContext().getDefaultObjectGroupId(), al_oacs );
            GenSecOacObjectAction[] insertable_oacs = (GenSecOacObjectAction[])i_keySet.toArray(new GenSecOacObjectAction[0]);
            ctx.getSecurityContext().insertObjectActionsForRole(ctx.getCompanyId(), roleIDField, insertable_oacs);

            oacs = (GenSecOacObjectAction[])al_oacs.toArray(new GenSecOacObjectAction[0]);
            ctx.getSecurityContext().updateObjectActionsForRole(ctx.getCompanyId(), roleIDField, oacs);

            // Server messages are joined with <br>, and the combined block is added after the
            // success text, separated by <p>.
            if (!curMsg.equals("")) {
                if (!displayMessageFromServerSide.equals("")) {
                    displayMessageFromServerSide += "<br>";//MSG OK
                }
                displayMessageFromServerSide += curMsg;
            }

            ctx.getDBContext().commit();

            if (successfull) {
                sMessage = ctx.getMessage(ResourceList.GENERAL_INFO_MODIFICATION_SUCCESSFUL).toString();
                if (null != displayMessageFromServerSide && !displayMessageFromServerSide.equals("")) {
                    sMessage += "<p>"+displayMessageFromServerSide;
                }
            }
        }
        catch (Exception e) {
            ctx.getDBContext().rollback();
            return sMessage;
        }
        finally {
            ctx.getDBContext().cleanUp();
        }

        return sMessage;

    }
}
