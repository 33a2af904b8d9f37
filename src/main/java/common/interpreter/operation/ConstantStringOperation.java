/*
 * Wraps a fixed String literal as a constant operation node, stored once at construction.
 */
package common.interpreter.operation;

public class ConstantStringOperation extends COperation {

	public final static String copyright = "Licensed Material - Property of Acme , 5724-I68. " + "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " + "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with Acme Corp.";

	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ConstantStringOperation.java#1 $";

	private final static String cvsTagName = "$" + "Name:  $";

	//---------------------------------------------------------------------
	// ctor
	//---------------------------------------------------------------------

	public ConstantStringOperation(String s) {
		super();
		m_oConstantValue = s;
		// Strings are immutable, so the value is marked constant with no copy, unlike the map in
		// ConstantMapOperation.
		m_bConstant = true;
	} 

}
