/*
 * Supplies a map literal to scripts; the map is stored at construction, and each evaluation
 * returns a shallow copy of it.
 */
package common.interpreter.operation;

import java.util.HashMap;

public class ConstantMapOperation extends COperation 
{

 	public final static String copyright = "Licensed Material - Property of Acme , 5724-I68. " +
		"(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted by GSA ADP " +
		"Schedule Contract with Acme Corp.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ConstantMapOperation.java#1 $";
    
    private final static String cvsTagName = "$" + "Name$";


	//---------------------------------------------------------------------
	// ctor
	//---------------------------------------------------------------------

	public ConstantMapOperation(HashMap hm)
	{
		super();
		m_oConstantValue = hm;
		// The flag stays false here, unlike in the other constant operations in this package, and
		// this class overrides _invoke, which they do not.
		m_bConstant = false;
	}

	//---------------------------------------------------------------------
	// _invoke
	//---------------------------------------------------------------------

	public Object _invoke(HashMap hmContext)
	{
	    // HashMap.clone is shallow, so adding or removing keys in one result leaves the stored map
	    // untouched, but the value objects are shared; for example, a nested map changed through
	    // one result shows the change in later results.
	    return ((HashMap) m_oConstantValue).clone();
	}
}
