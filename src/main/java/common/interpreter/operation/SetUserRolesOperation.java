/*
 * Replaces a user's roles from a script. _init takes a user operation and a roles operation.
 * _invoke evaluates both and checks that the current security context may modify roles. It then
 * maps each role name to its id within the current company and passes the whole id list to
 * modifyUserRoles. It returns Boolean.TRUE on success and Boolean.FALSE for any exception,
 * including the authorization failure.
 */
package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.gendb.GenSecScuUser;
import common.interpreter.interfaces.IOperation;
import common.interpreter.util.ScriptUtils;
import common.logger.Logger;
import common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
* Sets the roles of a user
**/
public class SetUserRolesOperation extends COperation {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/main/src/java/common/interpreter/operation/SetUserRolesOperation.java#2 $";
    private static final String cvsTagName = "$Name:  $";

    private static Logger logger = Logger.getLogger(SetUserRolesOperation.class.getName());

    IOperation m_iopUser = null;
    IOperation m_iopRoles = null;
    /**
     * Filled on each _invoke from the roles map, so it reflects only the most recent call.
     */
    ArrayList m_alRoles = null;

    /**
     * SetUserRolesOperation constructor
     */
    protected void _init(ArrayList al) throws AustinException { 

        m_iopUser = (IOperation) al.get(0);
        m_iopRoles = (IOperation) al.get(1);
        
    }

    /**
     * SetUserRolesOperation
     *
     * @param HashMap hmContext
     * @exception common.error.AustinException
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {

        // get AustinContext from hmContext
        AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        GenSecScuUser user = (GenSecScuUser) m_iopUser.invoke(hmContext);
        // A null user leaves the id at -1, which is still passed to modifyUserRoles.
        int iUserId = -1;
        if (null != user) {
            iUserId = user.getUserId();
        }
        // The roles argument must evaluate to a HashMap; ScriptUtils turns its contents into the
        // list walked below.
        m_alRoles = ScriptUtils.buildArrayListFromHashMap((HashMap)m_iopRoles.invoke(hmContext));

        try {
            if (!ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access)) {

                // This exception is caught by the catch at the end of the method, so an
                // unauthorized caller gets Boolean.FALSE rather than an exception.
                throw new AustinException("User not authorized to modify roles.");

            }

            ArrayList alRoleNames = m_alRoles;
            
            // One id string per list element, in list order, so asRoleIds[i] corresponds to
            // element i.
            String[] asRoleIds = new String[alRoleNames.size()];
            for (int i = 0; i < alRoleNames.size(); i++) {

                Object curRoleObj = alRoleNames.get(i);
                String roleName = "";
                // Elements may be role objects or plain role names; anything else fails the String
                // cast and ends in Boolean.FALSE.
                if (curRoleObj instanceof GenSecRolRole) {
                    roleName = ((GenSecRolRole)curRoleObj).getRoleName();
                }
                else {
                    roleName = (String)curRoleObj;
                }
                // Roles are resolved by name within the context's company; if the lookup returns
                // null, the getRoleId call below throws and the method returns Boolean.FALSE
                // before modifyUserRoles is reached.
                GenSecRolRole role = GenSecRolRoleTable.getByRoleName(ctx, roleName, ctx.getCompanyId());

                int role_id = role.getRoleId();                

                asRoleIds[i] = Integer.toString(role_id);
            }

            // The id array is handed over in a single call; an empty roles map gives a zero-length
            // array.
            ctx.getSecurityContext().modifyUserRoles(iUserId, asRoleIds);
            return Boolean.TRUE;

        } catch(Exception e){
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

}
