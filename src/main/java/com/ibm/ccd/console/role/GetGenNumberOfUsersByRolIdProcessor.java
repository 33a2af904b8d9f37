package com.ibm.ccd.console.role;

import common.context.AustinContext;
import common.db.IRsProcessor;
import common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * ResultSet Processor
 * Returns a Map of role ids to the number of assigments for that role in the database.
 *
 */
class GetGenNumberOfUsersByRolIdProcessor
   implements IRsProcessor {
   public Object process(AustinContext ctx, ResultSet resultset)
      throws AustinException, SQLException {
      String this_function = "RoleSet::GetGenNumberOfUsersByRolIdProcessor::ReadingResultSet";
      ctx.getPerfLog().beginIteration(this_function);
      // Keys are role ids rendered as decimal strings, so callers must look up with the same
      // String form, not an Integer; a repeated role id keeps the count from its last row.
      Map roleIdToNumberOfUsersMap = new HashMap();
      while (resultset.next()) {
         // Get the Role Id (map key)
         String sRoleId = "" + resultset.getInt(1);
         // Get the Number of Users for the Role Id (map data)
         Integer iNumberOfUsers = new Integer(resultset.getInt(2));
         // add Role Id master record to map
         roleIdToNumberOfUsersMap.put(sRoleId, iNumberOfUsers);
      } // end while

      // Closes the perf log iteration opened above under the same name; an SQLException thrown in
      // the loop leaves it open.
      ctx.getPerfLog().endIteration(this_function);
      return roleIdToNumberOfUsersMap;
   } // end #process
} // end GetGenNumberOfUsersByRolIdProcessor
