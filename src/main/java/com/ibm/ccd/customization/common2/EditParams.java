package com.ibm.ccd.customization.common2;

import common.context.AustinContext;
import common.db.QueryExec;
import common.error.AustinException;
import common.gendb.GenPgcPmrParams;
import common.gendb.GenPgcPmrParamsTable;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Contains methods for generating the Parameter Editing FUI.
 *  
 */
public class EditParams 
{

	public static final String copyright = 
		"Licensed Material - Property of Acme , 5724-I68." + 
		" (C) Copyright Acme Inc. 2000, 2004" +
		" - All Rights Reserved." +
		" US Government Users Restricted Rights" +
		" - Use, duplication or disclosure restricted by GSA ADP Schedule Contract" +
		" with Acme Inc.";

	/** CVS Header for version control              */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/customization/common2/EditParams.java#1 $";

	/** CVS tagname */
	private static final String cvsTagName = "$Name:  $";


    
	/**
	 * Get all parameter values for a given instance_id
	 * @return String[][] {{display_name, param_value} ...}
	 */
	private static String[][] getInstanceParams(AustinContext austinContext, int instance_id) 
		throws AustinException
	{
		final GenPgcPmrParams[] parms =
			GenPgcPmrParamsTable.getByInstance(austinContext,
				austinContext.getCompanyId(),instance_id);
   	
		if (parms == null)
			return (String[][]) null;
	   	else
	   	{
	   		final String[][] res = new String[parms.length][];

			for (int i = 0; i < parms.length; i++)
			{
				res[i]= 
					new String[] {
						parms[i].getDisplayName(),
						parms[i].getParamValue()};
			}
	 	
	   	 	return res;
	   	}

	}


	/**
	 * Get the class name associated with an instance_id
	 * @return String[][]
	 */
	private static String[][] getInstanceClassName(AustinContext austinContext, int instance_id)
		throws AustinException
	{
		return 
			QueryExec.getInstanceClassName(austinContext,
				austinContext.getCompanyId(), instance_id); 
	}


	
	

	
	
	


	

	/**
	 * Generate the HTML for the parameter editing screen given the instance id and module.
	 * 
	 * @param AustinContext austinContext
	 * @param int instance_id
	 * @param int subMenu
	 * @param int effCmpId
	 * @param int user_id
	 * @return String
	 */
	public static String getScreenHTML(AustinContext austinContext, int instance_id, int subMenu, int effCmpId, int user_id) 
		throws AustinException{
			
		//retrieving parameters and names for the given instance of module 
		final HashMap params = new HashMap();
		// getInstanceParams returns null when there is no parameter row, and dbRes.length then
		// throws a NullPointerException.
		String[][] dbRes= getInstanceParams(austinContext, instance_id);
		for (int i=0; i<dbRes.length; i++)          //process raw data from query
		{
			ArrayList paramValues= new ArrayList();
			int j;
			// Consecutive rows with the same display name are merged into one list of values; a
			// null name counts as equal to its checked form on both sides.
			for(j=i; j<dbRes.length && StringUtils.checkString(dbRes[j][0]).equals(StringUtils.checkString(dbRes[i][0])); j++)
				paramValues.add(StringUtils.checkString(dbRes[j][1]));
			// Step i back to the last row of the run so the for loop's i++ moves to the next name.
			i= j>i? j-1: i;
			params.put(dbRes[i][0], paramValues);
		}
		// The same reserved double-underscore keys used in CustomizePage are added after the
		// stored parameters, so they replace any stored parameter with the same name.
		ArrayList paramValues= new ArrayList();
		paramValues.add(Integer.toString(instance_id));
		params.put("__instance_id__", paramValues); 
		paramValues= new ArrayList();
		paramValues.add(subMenu+"");  
		params.put("__subMenu__", paramValues);
		paramValues= new ArrayList();
		paramValues.add(Integer.toString(effCmpId));
		params.put("__effCmpId__", paramValues);
		paramValues= new ArrayList();
		paramValues.add(Integer.toString(user_id));
		params.put("__user_id__", paramValues);

		try                               
		{
				
			dbRes= getInstanceClassName(austinContext, instance_id);
				
			//retrieving HTML code for the right cell
			final Class moduleClass = Class.forName(dbRes[0][0]);
			UserModule moduleClassObj =
				(UserModule) moduleClass.newInstance();
			final String screenHTML=moduleClassObj.getParamFormHTML(austinContext, "pgc_form", params);
			return screenHTML;
		}
		catch (Exception e)
		{
			// Any loading, casting or rendering failure is wrapped in AustinException.
			throw new AustinException(e);
		}
	}
	
}
