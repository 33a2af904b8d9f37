/*
 * Reads one entry from a script map: the object operand is resolved to a HashMap and the attribute
 * operand to a String key. The constructor records both operands as children and as fields.
 * _invoke evaluates them on each call and returns the map's value for the key, or null when the
 * object is neither a map nor a GetOperation naming a map variable.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GetAttrOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader	= "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/GetAttrOperation.java#1 $";
	private static final String cvsTagName	= "$Name$";
    IOperation m_iopObj;
    IOperation m_iopAttr;

    public GetAttrOperation(IOperation iopObj, IOperation iopAttr) throws AustinException
    {
    	m_alChildren = new ArrayList();

    	m_alChildren.add(iopObj);
    	m_alChildren.add(iopAttr);

    	m_iopObj   = iopObj;
    	m_iopAttr  = iopAttr;
    }

    public IOperation getObj()
    {
    	return( m_iopObj );
    }
    public IOperation getAttr()
    {
    	return( m_iopAttr );
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
    	// if it's a get op, get the obj and use that as the 'real object'
    	// if it's not a get operation, the obj is a 'real object', and use it
    	Object oObj = m_iopObj.invoke(hmContext);
    	// Concatenating with "" turns any result into a String key, so the integer 2 becomes "2"
    	// and a null becomes "null".
    	String sObjAttr = "" + m_iopAttr.invoke(hmContext);
    	HashMap hm = null;

    	if (oObj instanceof GetOperation)
    	{
    		// When the object evaluates to a GetOperation, the variable it names is fetched from
    		// the context and must hold a HashMap.
    		hm  = (HashMap) getVariable(hmContext, ((GetOperation)oObj).getObjName());
    	}
    	else if (oObj instanceof HashMap)
    	{
			hm = (HashMap) oObj;
    	}

		if (null != hm && null != sObjAttr )
    	{
    		return( hm.get( sObjAttr ) );
    	}
    	else
    	{
    		return( null );
    	}
    }
}
