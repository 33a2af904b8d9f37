package com.ibm.ccd.connectivity.common;

import common.enum_.gen.DataSourceTypeEnum;

/**
 * Convennient Mapping Functions for the methods defined in DataSourceTypeEnum
 */
public class DataSource
{
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/DataSource.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    /**
    * This method determines whether a type of a Data Source is scheduleable or not.
    *
    * @param dsType  DataSource Type
    * @return        true if dsType is scheduleable, false otherwise
    */
   	// PUSH_WWW should not be scheduleable.
   	public static boolean isTypeScheduleable( String dsType )
   	{
   		// Only the PUSH_WWW type is excluded from scheduling; every other value, including unknown
   		// ones, counts as scheduleable. A null dsType throws a NullPointerException.
   		if ( dsType.equals( DataSourceTypeEnum.PUSH_WWW_ENUM.db ) )
   		{
   			return false;
   		}
   		
   		return true;
   	}
}
