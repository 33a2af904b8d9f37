/*
 * Creates a user account through SecurityUtils.createUser. _init takes eight required argument
 * operations: username, first and last name, email, enabled flag, password, roles map and
 * organization category. It also takes two optional trailing flags for password encryption and
 * LDAP. _invoke evaluates them all, turns the roles map into a list with
 * ScriptUtils.buildArrayListFromHashMap, fills defaults for the optional flags and returns
 * createUser's result.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategory;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.security.SecurityUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateUserOperation extends COperation
{
   protected IOperation m_iopUsername = null;
   protected IOperation m_iopFirstname = null;
   protected IOperation m_iopLastname = null;
   protected IOperation m_iopEmail = null;
   protected IOperation m_iopEnabled = null;
   protected IOperation m_iopPassword = null;
   protected IOperation m_iopRoles = null;
   protected IOperation m_iopOrganization = null;
   /**
    * Optional ninth argument; when it is absent or evaluates to null, true is passed as the
    * encrypt flag.
    */
   protected IOperation m_iopEncryptPassword = null;
   /**
    * Optional tenth argument; when it is absent or evaluates to null, false is passed as the LDAP
    * flag.
    */
   protected IOperation m_iopEnableLdap = null;


   //************************************************************
   //
   // void _init(ArrayList al)
   //
   //************************************************************
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopUsername = (IOperation)al.get(0);
      m_iopFirstname = (IOperation)al.get(1);
      m_iopLastname = (IOperation)al.get(2);
      m_iopEmail = (IOperation)al.get(3);
      m_iopEnabled = (IOperation)al.get(4);
      m_iopPassword = (IOperation)al.get(5);
      m_iopRoles = (IOperation)al.get(6);
      m_iopOrganization = (IOperation)al.get(7);
      // The two optional positions are checked separately, so a nine-entry list sets the encrypt
      // flag and leaves the LDAP flag null.
      if (al.size() > 8)
      {
         m_iopEncryptPassword = (IOperation)al.get(8);
      }
      if (al.size() > 9)
      {
         m_iopEnableLdap = (IOperation)al.get(9);
      }
   }

   //************************************************************
   //
   // Object _invoke(HashMap hmContext)
   //
   //************************************************************
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

      String username = (m_iopUsername != null? (String)m_iopUsername.invoke(hmContext) : null);
      String firstname = (m_iopFirstname != null? (String)m_iopFirstname.invoke(hmContext) : null);
      String lastname = (m_iopLastname != null? (String)m_iopLastname.invoke(hmContext) : null);
      String email = (m_iopEmail != null? (String)m_iopEmail.invoke(hmContext) : null);
      // The enabled value is unboxed with booleanValue below, so unlike the two optional flags it
      // must evaluate to a non-null Boolean.
      Boolean enabled = (m_iopEnabled != null? (Boolean)m_iopEnabled.invoke(hmContext) : null);
      String password = (m_iopPassword != null? (String)m_iopPassword.invoke(hmContext) : null);
      // Roles arrive as a map and are converted into a list before the call;
      // buildArrayListFromHashMap decides which map entries end up in the list and in what order.
      HashMap roles = (m_iopRoles != null? (HashMap)m_iopRoles.invoke(hmContext) : null);
      ICategory organization = (m_iopOrganization != null? (ICategory)m_iopOrganization.invoke(hmContext) : null);
      Boolean encryptPassword = (m_iopEncryptPassword != null? (Boolean)m_iopEncryptPassword.invoke(hmContext) : null);
      Boolean enableLdap = (m_iopEnableLdap != null? (Boolean)m_iopEnableLdap.invoke(hmContext) : null);
      

      // createUser's order differs from the argument list: password follows username, and the LDAP
      // flag comes before organization and roles. Example: a nine-entry list with encryptPassword
      // FALSE passes false for encryption and, with enableLdap null, false for LDAP.
      return SecurityUtils.createUser(ctx, username, password, firstname, lastname, email, enabled.booleanValue(), (null == enableLdap ? false : enableLdap.booleanValue()), organization, ScriptUtils.buildArrayListFromHashMap(roles), (null == encryptPassword ? true : encryptPassword.booleanValue()));
      
   }
}
