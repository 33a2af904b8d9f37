package com.ibm.ccd.customization.common;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenPerParParams;
import common.gendb.GenPerParParamsTable;

/**
 * This class contains the utility functions to delete and add parameters for a modules.
 * These parameters would be required when a module will search and give a dynamic url or
 * when it has to display customized information specific to a user.
 */
public class SaveParams {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
        "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp."; 
	private static final String cvsHeader="$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/customization/common/SaveParams.java#1 $"; //$NON-NLS-1$
	private static final String cvsTagName="$Name:  $"; //$NON-NLS-1$

/**
 * Function to delete module instance parameters from the GenPerParParameters table. It will
 * delete all the parameters of a module instance
 *
 * @param ctx an austin context object.
 * @param instance_id instance id of module.
 *
 * @exception AustinException obtains an exception in case of an error.
 */
	public static void deleteOldParams(AustinContext ctx, int instance_id) throws AustinException {
		// The deleted row count is not checked, so an instance with no parameters is not an error.
		GenPerParParamsTable.delByInstance(ctx, ctx.getCompanyId(), instance_id);
	}

/**
 * Function to add a module instance parameter to the GenPerParParameters table. It will
 * insert the parameter name/value pair as a new record in the parameters table.
 *
 * @param ctx an austin context object.
 * @param instance_id instance id of module.
 * @param param_name parameter name - specifies a parameter type.
 * @param param_value parameter value.
 *
 * @exception AustinException obtains an exception in case of an error.
 */
	public static void addNewParam(AustinContext ctx, int instance_id, String param_name, String param_value) 
	throws AustinException {
				
		// Each call inserts one name/value row. Rows with the same name are read back by
		// MyHome.getModulesHTML as one list of values when they come back adjacent.
		int resUpd = GenPerParParamsTable.insert(ctx,
				new GenPerParParams(ctx.getCompanyId(), instance_id, param_name, param_value));
		
		// Zero inserted rows is reported as an error.
		if (resUpd == 0)
			throw new AustinException("Error in adding/changing parameters for module instance.");
	}

}
