/*
 * Returns a value for one of a fixed set of attribute names chosen by a script argument. _init
 * keeps the single argument operation. Each _invoke evaluates that operation to a String and
 * matches it case-insensitively against four names. PAYLOADID and TIMESTAMP are computed fresh by
 * CxmlUtils on every call, and two other names return constant strings. Any other name is logged
 * as an error and answered with "unknown" instead of an exception.
 */
package common.interpreter.operation;

import com.ibm.ccd.connectivity.ariba.CxmlUtils;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

 public class GetAribaAttributeOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader	= "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/GetAribaAttributeOperation.java#1 $";
	private static final String cvsTagName	= "$Name$";

	//////////////////////////////////////////
	// Data Members
	//////////////////////////////////////////
	private static Logger logger = Logger.getLogger(GetAribaAttributeOperation.class.getName());
	protected IOperation	m_iopString;


    //////////////////////////////////////////
    // Protected API
    //////////////////////////////////////////
    protected void _init(ArrayList al) throws AustinException
    {
   		m_iopString = (IOperation)al.get(0);
 	}


	/**
	 * Get an ariba attribute value by its name
	 * @param hmContext - the script context
	 * @return - the attribute value, or "unknown" for an unknown name
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// The argument must evaluate to a String; because matching ignores case, "payloadId" and
		// "PAYLOADID" select the same branch.
		String attribName = (String)m_iopString.invoke(hmContext);

		if (attribName.equalsIgnoreCase("PAYLOADID"))
		{
			return CxmlUtils.newPayloadId();
		}
		else if (attribName.equalsIgnoreCase("SHAREDSECRET"))
		{
			return "SHARED_SECRET_PLACEHOLDER";
		}
		else if (attribName.equalsIgnoreCase("TRIGODUNS"))
		{
			return "DUNS_NUMBER_PLACEHOLDER";
		}
		else if (attribName.equalsIgnoreCase("TIMESTAMP"))
		{
			return CxmlUtils.Now();
		}
		else
		{
			// Unknown names do not stop the script, so callers must check for the string "unknown"
			// themselves.
			logger.error("unknown ariba attribute name");
			return "unknown";
		}
	}
}
