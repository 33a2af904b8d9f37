package com.ibm.ccd.customization.common;

import common.context.AustinContext;
import common.db.QueryExec;
import common.error.AustinException;
import common.gendb.GenPerParParams;
import common.gendb.GenPerParParamsTable;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EditParams {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * Variable containing CVS Header information
	 */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/customization/common/EditParams.java#1 $";
	/**
	 * Variable containing CVS Tag information
	 */
	private static final String cvsTagName = "$Name:  $";
	
    /****************************************************************************
    * This method returns the display names and values of the parameters
    * of the module instance given the instance id
    ****************************************************************************/
	private static String[][] getInstanceParams(AustinContext ctx, int instance_id) throws AustinException {
		String[][] res;
		// executing the db query
		GenPerParParams[] parms = GenPerParParamsTable.getByInstance(ctx, ctx.getCompanyId(), instance_id);
		if (parms == null) {
			return (String[][]) null;
		}
		res = new String[parms.length][];
		for (int i = 0; i < parms.length; i++) {
			res[i] = new String[] { parms[i].getDisplayName(), parms[i].getParamValue() };
		}
		//return result
		return (res);
	}

    /****************************************************************************
    * This method returns a class name of the module given the instance id
    ****************************************************************************/
	private static String[][] getInstanceClassName(AustinContext ctx, int instance_id) throws AustinException {
		String[][] res;
		// executing the db query
		res = QueryExec.getInstanceClassName(ctx, ctx.getCompanyId(), instance_id);
		//return result
		return (res);
	}

	public static String getScreenHTML(AustinContext ctx, int instance_id, int subMenu, int effCmpId, int user_id) throws AustinException {
		//returning string value
		String res;
		
		// getting the instances Display Name and the instance parameters
		HashMap params = new HashMap();
		// executing the db query
		String[][] dbRes = getInstanceParams(ctx, instance_id);
		
		// dbRes must be non-null, because a null result from getInstanceParams throws here.
		for (int iName = 0; iName < dbRes.length; iName++) {
			// the list for storing the values
			ArrayList paramValues = new ArrayList();
			// moving with the cursor values
			int iValue = iName;
			// Groups the consecutive rows that share a display name into one list. It relies on
			// the rows being ordered by name, and null names compare as empty.
			while ((iValue < dbRes.length) && (StringUtils.checkString(dbRes[iValue][0]).equals(StringUtils.checkString(dbRes[iName][0])))) {
				// adding to the list the values
				paramValues.add(StringUtils.checkString(dbRes[iValue][1]));
				iValue++;
			} // end while
			// Leaves iName on the last row of the group, so the loop's increment starts the next
			// name. A name that shows up again later, out of order, replaces the earlier list in
			// the map.
			iName = (iValue > iName) ? (iValue - 1) : iName;

			// storing the values into the hashmap
			params.put(dbRes[iName][0], paramValues);
		} // end for
		
		// storing the main keys: instance id, submenu, effctive company, and user id
		ArrayList paramValues = new ArrayList();
		// The reserved double-underscore keys are added after the stored parameters, so they
		// override any stored parameter with the same name.
		paramValues.add(Integer.toString(instance_id));
		params.put("__instance_id__", paramValues);
		paramValues = new ArrayList();
		paramValues.add("" + subMenu);
		params.put("__subMenu__", paramValues);
		paramValues = new ArrayList();
		paramValues.add(Integer.toString(effCmpId));
		params.put("__effCmpId__", paramValues);
		paramValues = new ArrayList();
		paramValues.add(Integer.toString(user_id));
		params.put("__user_id__", paramValues);

		// getting the modulename for this instance
		try {
		dbRes = getInstanceClassName(ctx, instance_id);
		// Only the first row's first column is used as the module class name.
		Class moduleClass = Class.forName(dbRes[0][0]);
		UserModule moduleClassObj = (UserModule) moduleClass.newInstance();
		// returning the html call
		String screenHTML = moduleClassObj.getParamFormHTML(ctx,"per_form",params);

		res = screenHTML;
		} catch (Exception e) {
			// Every failure, including a missing class or a bad cast, is rethrown as
			// AustinException with the cause's text appended.
			throw new AustinException("Error in displaying screen<br>" + e);
		}
		
		// return result
		return(res);
	}

}
