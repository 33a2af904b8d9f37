package com.ibm.ccd.console.role;

import common.context.AustinContext;
import common.db.IRsProcessor;
import common.error.AustinException;
import common.gendb.GenSecRolRoleTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * ResultSet Processor
 * Returns a Map of role ids to the RoleObject built from each GenSecRolRole record.
 *
 */
class GetGenRolByIdProcessor
   implements IRsProcessor {
   public Object process(AustinContext ctx, ResultSet resultset)
      throws AustinException, SQLException {
      String this_function = "RoleSet::GetGenRolByIdProcessor::ReadingResultSet";
      ctx.getPerfLog().beginIteration(this_function);
      // Keys are decimal strings of the role id; if the result set repeats a role id, the later
      // RoleObject replaces the earlier one.
      Map roleIdToRoleMap = new HashMap();
      while (resultset.next()) {
         // process Role Id master record
         GenSecRolRoleTable genSecRolRoleTable = (GenSecRolRoleTable)GenSecRolRoleTable.inst();
         // The number of users is not set here, so each RoleObject starts with zero until a caller
         // fills it in.
         RoleObject roleObject = new RoleObject(ctx,
         GenSecRolRoleTable.processRecord(ctx, resultset));
         String sRoleId = "" + roleObject.getId();
         // add Role Id master record to map
         roleIdToRoleMap.put(sRoleId, roleObject);
      } // end while

      // Paired with beginIteration above under the same name; an exception in the loop skips this
      // call.
      ctx.getPerfLog().endIteration(this_function);
      return roleIdToRoleMap;
   } // end #process
} // end GetGenRolByIdProcessor
