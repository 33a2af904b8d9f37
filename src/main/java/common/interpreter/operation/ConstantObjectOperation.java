/*
 * Wraps any given object as a constant operation node, set once at construction.
 */
package common.interpreter.operation;

public class ConstantObjectOperation extends COperation 
{

 	public final static String copyright = "Licensed Material - Property of Acme , 5724-I68. " +
		"(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted by GSA ADP " +
		"Schedule Contract with Acme Corp.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ConstantObjectOperation.java#1 $";
    
    private final static String cvsTagName = "$" + "Name:  $";


	//---------------------------------------------------------------------
	// ctor
	//---------------------------------------------------------------------

	public ConstantObjectOperation(Object o)
	{
		super();
		m_oConstantValue = o;
		// Unlike ConstantMapOperation, nothing here copies the object, so any change made to a
		// mutable object after construction shows in the stored value.
		m_bConstant = true;
	}
}
