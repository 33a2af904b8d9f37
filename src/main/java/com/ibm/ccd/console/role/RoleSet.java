package com.ibm.ccd.console.role;

import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Query;
import common.error.AustinException;
import common.logger.Logger;
import common.util.DelimitedStringTools;
import common.util.StringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Loads RoleObjects lazily for slices of the id array, each with its count of assigned users.
 */
public class RoleSet extends AbstractTrigoObjectSet
{
  // ///////////////////////////////////////////////////////////////////////////
  // PUBLIC STATIC
  // ///////////////////////////////////////////////////////////////////////////
  public static final String copyright = "Licensed Material - Property of IBM " +
                                         ", 5724-I68. (C) Copyright IBM Corp. " +
                                         "2000, 2004 - All Rights Reserved. " +
                                         "US Government Users Restricted " +
                                         "Rights - Use, duplication or " +
                                         "disclosure restricted by GSA ADP " +
                                         "Schedule Contract with IBM Corp.";

  // //////////////////////////////////////////////////////////////////////////
  // PRIVATE STATIC
  // //////////////////////////////////////////////////////////////////////////
  private static Logger logger =
    Logger.getLogger(RoleSet.class.getName());


  private Set m_roleIdSet = null;


  // //////////////////////////////////////////////////////////////////////////
  // CONSTRUCTOR
  // //////////////////////////////////////////////////////////////////////////

  public RoleSet(AustinContext ctx, int[] aRoleIds, boolean bReadOnly)
    throws AustinException {

    m_ctx = ctx;
    setReadOnly(bReadOnly);

    m_idSource = new ArrayIdSource(aRoleIds);
  }


  /**
   * Loads the role objects for the given role ids.
   *
   * @param sDelimitedRoleIds the list of role Ids as a comma delimited (e.g.: 1,2,3...)
   *
   * @return a map where the keys are roleIds (as Strings) and
   *         the values the role objects.
   */
  private Map populateGenRolMap(String sDelimitedRoleIds)
    throws AustinException
  {
    Map genRolMap;

    String sQuery =
      "\n  SELECT tsec_rol_role.* " +
      "\n  FROM tsec_rol_role" +
      "\n  WHERE " +
      DelimitedStringTools.fixInStatementMaxExpression("rol_role_id in", sDelimitedRoleIds, false) + "\n" +
      "  AND rol_company_id = " + m_ctx.getCompanyId();

    //Execute the query
    IQuery query = new Query(m_ctx, sQuery, null);

    //Get the map from the Query
    genRolMap = (Map) query.execute(new GetGenRolByIdProcessor());

    return genRolMap;
  }

  /**
   * Used to find out how many users are currently assigned to the
   * list of roles being passed in.
   *
   * @param sDelimitedRoleIds the list of role Ids as a comma delimited (e.g.: 1,2,3...)
   *
   * @return Map that has the role id as a key and the number assigned to as a value.
   *
   * @throws AustinException
   */
  private Map populateGenNumberOfUsersMap(String sDelimitedRoleIds)
    throws AustinException
  {
    Map genNumberOfUsersMap;

    String sQuery =
      "\n   SELECT urm_role_id, COUNT( DISTINCT urm_user_id ) " +
      "\n     FROM tsec_urm_user_role_map, tsec_scu_user" +
      "\n    WHERE " +
      DelimitedStringTools.fixInStatementMaxExpression("urm_role_id in", sDelimitedRoleIds, false) + "\n" +
      "      AND scu_company_id = " + m_ctx.getCompanyId() + "\n" +
      "      AND urm_user_id = scu_user_id " + "\n" +
      "      AND urm_user_id != " + StringUtils.escapeSqlExact("-100001") + "\n" + //user -100001 is not counted
      " GROUP BY urm_role_id ";

    //Execute the query
    IQuery query = new Query(m_ctx, sQuery, null);

    //Get the map from the Query
    genNumberOfUsersMap = (Map)query.execute(new GetGenNumberOfUsersByRolIdProcessor());

    return genNumberOfUsersMap;
  }

  /**
   * Loads the roles for the given id range together with their number of users.
   *
   * @exception AustinException
   */
  protected void fetchTrigoObjects (int iStart, int iEnd)
    throws AustinException
  {
    //Get the ROLE IDs from the idsource and convert to a comma delimited string
    int[] aIds = m_idSource.getIds(iStart,iEnd);
    // Ids are joined with commas, e.g. {4, 9, 12} becomes "4,9,12", and both queries reuse that
    // string.
    String sDelimitedRoleIds = DelimitedStringTools.arrayToDelim(aIds, ",");

    //Map of genRoles.  RoleId is the key and GenRol is the value.
    Map roleIdToRoleMap = populateGenRolMap(sDelimitedRoleIds);

    //Map of number of users role ids are associated with.  RoleId is the key and number is the value.
    Map roleIdToNumberOfUsersMap = populateGenNumberOfUsersMap(sDelimitedRoleIds);

    //Loop through the ids and add RoleObjects to the trigoobjectarray
    m_trigoObjectArray = new RoleObject[aIds.length];
    RoleObject role;
    for (int i = 0; i < aIds.length; i++) {
      // Both maps are keyed by the id as a String, so the int is turned into text before lookup.
      String sId = aIds[i] + "";

      role = (RoleObject) roleIdToRoleMap.get(sId);
      Integer iNumberOfUsers = (Integer)roleIdToNumberOfUsersMap.get(sId);
      // Roles with no users get no row from the GROUP BY query, so a missing count means zero.
      if (iNumberOfUsers == null) {
        iNumberOfUsers = new Integer(0);
      }
      // An id with no role row in this company gives a null role, which gets no user count.
      if (role != null) {
        role.setNumberOfUsers(iNumberOfUsers.intValue());
      }

      // The array keeps the order of aIds, not the order the query returned rows in.
      m_trigoObjectArray[i] = role;
    }
  }


  //{PUBLIC}
  public String toString ()
  {
    StringBuffer sbBuffer = new StringBuffer("");

    try {
      sbBuffer.append("RoleSet: size[" + this.getSize());

      RoleObject role;

      Iterator it = getIterator();
      while (it.hasNext()) {
        role = (RoleObject) it.next();

        sbBuffer.append("\n" + role);
      }

      sbBuffer.append("]");
    }
    catch (Exception e) {
      e.printStackTrace();

    }
    return sbBuffer.toString();
  }
}
