package com.ibm.ccd.console.role;

import com.ibm.ccd.element.interfaces.ITrigoObject;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.logger.Logger;

/**
 * RoleObject
 */

public class RoleObject implements ITrigoObject {

   // Member Variables
   public static final String copyright = "Licensed Material - Property of Example Corp , 0000-000. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * Austin Context
    */
   public AustinContext m_ctx;

   /** Logger object. */
   private static Logger logger = Logger.getLogger(RoleObject.class.getName());

   /**
    * GenSecRolRole database record of the role.
    */
   private GenSecRolRole m_genSecRolRole;

   /**
    * Role's number of users.
    */
   private int m_iNumberOfUsers;


   /**
    * Constructor
    * @param genSecRolRole common.gendb.GenSecRolRole role data
    */
   public RoleObject(AustinContext ctx, GenSecRolRole genSecRolRole) {
      // The context is kept so that getCompanyId reads the company of the current context, not a
      // value stored with the role record.
      m_ctx = ctx;
      m_genSecRolRole = genSecRolRole;
   }


   /**
    * Get the trigo object name type
    */
   public String getType() {
      // Every role object reports this same fixed type string.
      return "TDB";
   }


   /**
    * Get the trigo object name
    */
   public String getName() {
      return Integer.toString(getId());
   }


   /**
    * Get the trigo object ID
    */
   public int getId() {
      // Needs a GenSecRolRole that is not null; getName depends on this call as well.
      return m_genSecRolRole.getRoleId();
   }


   /**
    * Get the trigo object script context type
    */
   public ScriptContextEnum getScriptContextType() {
      return ScriptContextEnum.CURRENT_ROLE_ENUM;
   }


   /**
    * get company id
    */
   public int getCompanyId() {
      return getContext().getCompanyId();
   } // end #getCompanyId


   /**
    * get AustinContext
    */
   public AustinContext getContext() {
      return m_ctx;
   } // end #getContext


   /**
    * Get the trigo object attribute value
    */
   public String getAttributeValue(String attr_name)
      throws AustinException {
      // not implemented
      return "";
   }


   /**
    * Set the trigo object attribute value
    */
   public void setAttributeValue(String attr_name, String value)
      throws AustinException {
   }


   /**
    * get GenSecRolRole data for this role
    */
   public GenSecRolRole getGenSecRolRole() {
      return m_genSecRolRole;
   } // end #getGenSecRolRole


   /**
    * get number of users associated with the role of this Trigo Object
    */
   public int getNumberOfUsers() {
      // Stays 0 until setNumberOfUsers is called; the console shows 0 as having no assignments.
      return m_iNumberOfUsers;
   } // end getNumberOfUsers


   /**
    * set number of users associated with the role of this Trigo Object
    */
   public void setNumberOfUsers(int iNumberOfUsers) {
      m_iNumberOfUsers = iNumberOfUsers;
   } // end ::setNumberOfUsers

} // end RoleObject
