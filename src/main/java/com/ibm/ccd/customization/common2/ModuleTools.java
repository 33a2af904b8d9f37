/*
 * Reads module parameters from a map of parameter name to a list of string values, returning
 * either a key's whole list or just its first value, with fallbacks for a missing key or an empty
 * list; the shorter getParamVal overloads delegate to the four-argument one.
 */
package com.ibm.ccd.customization.common2;

import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Contains group of useful stuff for Module collaboration
 */
public class ModuleTools
  {

	public static final String copyright = 
		"Licensed Material - Property of Acme , 5724-I68." + 
		" (C) Copyright Acme Inc. 2000, 2004" +
		" - All Rights Reserved." +
		" US Government Users Restricted Rights" +
		" - Use, duplication or disclosure restricted by GSA ADP Schedule Contract" +
		" with Acme Inc.";

	/** CVS Header for version control              */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/customization/common2/ModuleTools.java#1 $";

	/** CVS tagname */
	private static final String cvsTagName = "$Name:  $";

	
   public static ArrayList getParamValues(HashMap params, String keyname)
   {
       ArrayList al= new ArrayList();

       // A key present but mapped to null returns null rather than the empty list.
       if (params.containsKey(keyname))
               al= (ArrayList) params.get(keyname);
       return al;
   }

   /**
    * Example: an absent key returns noKeyValue, a key with an empty list returns noValValue,
    * otherwise the first element passed through StringUtils.checkString.
    */
   public static String getParamVal(HashMap params, String keyname, String noValValue, String noKeyValue)
   {
       ArrayList al= new ArrayList();
       String val= new String("");

       if (params.containsKey(keyname))   {
           al= (ArrayList) params.get(keyname);
           // A null list falls back to noValValue, like an empty one.
           if (al!=null && al.size()>0)
               val= StringUtils.checkString((String)al.get(0));
           else
               val = noValValue;
       } else
           val = noKeyValue;
       return val;
   }

   public static String getParamVal(HashMap params, String keyname, String defValue)
   {
       return getParamVal(params, keyname, defValue, defValue);
   }

   public static String getParamVal(HashMap params, String keyname)
   {
       // Gives "-1" both when the key is absent and when its list is empty.
       return getParamVal(params, keyname, "-1");
   }

  }
