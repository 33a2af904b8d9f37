/*
 * Wraps a fixed number as a constant operation node. The two constructors keep the numeric type
 * passed in, so an Integer 3 and a Double 3.0 stay distinct values.
 */
package common.interpreter.operation;

public class ConstantNumberOperation extends COperation {

    public final static String copyright = "Licensed Material - Property of Acme , 5724-I68. " + "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " + "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with Acme Corp.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ConstantNumberOperation.java#1 $";

    private final static String cvsTagName = "$" + "Name:  $";

    //---------------------------------------------------------------------
    // ctor
    //---------------------------------------------------------------------

    public ConstantNumberOperation(Integer i) {
        super();
        m_oConstantValue = i;
        // Integer is immutable, so the stored value can be marked constant without copying.
        m_bConstant = true;
    } 

    //---------------------------------------------------------------------
    // ctor
    //---------------------------------------------------------------------

    public ConstantNumberOperation(Double d) {
        super();
        m_oConstantValue = d;
        // Double is immutable as well, so this constructor marks its value constant in the same
        // way.
        m_bConstant = true;
    } 

}
