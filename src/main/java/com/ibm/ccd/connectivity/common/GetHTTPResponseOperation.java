package com.ibm.ccd.connectivity.common;

import common.error.AustinException;
import common.logger.Logger;

import java.util.HashMap;

/**
 * get response from an HTTP GET or POST operation and return the ResponseReader that contains
 * the returned HTML.
 * It takes 5 arguments:
 * 1. the URL to request
 * 2. a KeyValue table or other hash list of request properties (HEADER fields)
 * 3. a KeyValue table or other hash list of name/value pairs to pass in HTTP operation paramters
 * 4. a String representing the HTTP operation, either GET or POST
 * 5. Optional, a String representing the Encoding of the operation. If Not included, it default to UTF-8, ala Austin standard.
 *
*/
public class GetHTTPResponseOperation extends GetFullHTTPResponseOperation
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/GetHTTPResponseOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
    private static Logger logger = Logger.getLogger(GetHTTPResponseOperation.class.getName());
	

	/**
	 * this is were the real stuff happens... receives the context and does it's work
	 * @return Reader object representing results of operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException 
	{
		HashMap hmRet = (HashMap)super._invoke(hmContext);
		// Null when the reader flag was false or no reader was opened.
		return hmRet.get("RESPONSE_READER");
	}
}
