/*
 * Reads values from a module parameter map whose keys are parameter names and whose values are
 * ArrayLists of strings. getParamValues returns a whole list; the getParamVal overloads return
 * only the first value, filling in defaults, and the shorter overloads delegate to the
 * four-argument one.
 */
package com.ibm.ccd.customization.common;

import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helpers for reading module parameter values 
 */

public class ModuleTools {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * Variable containing CVS Header information
	 */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/customization/common/ModuleTools.java#1 $";
	/**
	 * Variable containing CVS Tag information
	 */
	private static final String cvsTagName = "$Name:  $";
		
	/**
	 * Returns a new empty list when the key is absent, so callers can iterate without a null
	 * check; a key mapped to null still returns null.
	 */
	public static ArrayList getParamValues(HashMap params, String keyname) {
	
		ArrayList al = new ArrayList();	    
	    if (params.containsKey(keyname)) {
    		al = (ArrayList)params.get(keyname);
	    }

	    return(al);	    
		
	}
		
	/**
	 * Picks a result by case: key absent gives noKeyValue, key present with a null or empty list
	 * gives noValValue, otherwise the first element passed through StringUtils.checkString.
	 * Example: {size:[]} with keyname size returns noValValue.
	 */
	public static String getParamVal(HashMap params, String keyname, String noValValue, String noKeyValue) {
	
		ArrayList al = new ArrayList();
		String val = new String("");
	    if (params.containsKey(keyname)) {
    		al = (ArrayList)params.get(keyname);	
    		if ((al != null) && (al.size() > 0)) {
    			val = StringUtils.checkString((String)al.get(0));
    		} else {
    			val = noValValue;
    		}	    
	    } else {
			val = noKeyValue;
	    }
	    return(val);
	}
		
	public static String getParamVal(HashMap params, String keyname, String defValue) {
		return(getParamVal(params, keyname, defValue, defValue));
	}
		
	/**
	 * With no default given, both the missing-key and the empty-list cases return the text -1.
	 */
	public static String getParamVal(HashMap params, String keyname) {
		return(getParamVal(params, keyname, "-1"));
	}
		
}
