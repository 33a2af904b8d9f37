/*
 * Evaluates an expression with two operands, chosen by one of the integer op codes. When both
 * operands are constant, the constructor evaluates once and stores the result as a constant.
 * _invoke picks semantics from the runtime operand types, checked in order: any String, both
 * Boolean, any Double, both Integer, else generic equality. Any op that a type group does not
 * handle yields null rather than an error.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.util.Const;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * BinaryOperation implements an operation with two operands.
 * Both operands get evaluated and a computation is performed using the two.
 *
 */
public class BinaryOperation extends COperation {
	public final static java.lang.String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/BinaryOperation.java#1 $";

	private static final String cvsTagName = "$Name$";
				
    /**
     * Op codes passed to the constructor as op; they select the case inside each type branch.
     */
    public final static int PLUS = 0;
    public final static int MINUS = 1;
    public final static int MULT = 2;
    public final static int DIV = 3;
    public final static int EQEQ = 4;
    public final static int NEQ = 5;
    public final static int GEQ = 6;
    public final static int LEQ = 7;
    public final static int GT = 8;
    public final static int LT = 9;
    public final static int AND = 10;
    public final static int OR = 11;
    public final static int CONTAINS = 12;
    public final static int STARTSWITH = 13;
    public final static int ENDSWITH = 14;
    public final static int INDEXOF = 15;
    public final static int LASTINDEXOF = 16;
    
	protected int m_op;
	
	protected IOperation m_iop1;
	protected IOperation m_iop2;

	/**
	 * Both children are also kept in the child list along with the direct fields used by _invoke.
	 */
	public BinaryOperation(final int op, final IOperation iop1, final IOperation iop2 ) throws AustinException {		
		m_alChildren = new ArrayList();
		m_alChildren.add(iop1);
		m_alChildren.add(iop2);		
		m_op = op;
		m_iop1 = iop1;
		m_iop2 = iop2;
		
		// Folding calls _invoke with a null context map. If that throws an AustinException, the
		// operation stays non-constant and is evaluated on each invoke.
		if (iop1.isConstant() && iop2.isConstant()) {
			try {
				m_oConstantValue = _invoke(null);
				m_bConstant = true;
			} catch (final AustinException e) {
				// not folded into a constant; evaluated at run time instead
			}
		}
	}

	protected Object _invoke(final HashMap hmContext) throws AustinException {
		Object o1 = null;
		Object o2 = null;

		//
		// Short-circuiting
		// If op is AND/OR and we know result without computing
		// second operand, then short-circuit it.
		//
		if( m_op == AND || m_op == OR )
		{
			//
			// If we know result, return it
			//
    		o1 = m_iop1.invoke(hmContext);
			// Short-circuits only when the first value is a Boolean equal to the op's absorbing
			// value: OR with TRUE returns TRUE and AND with FALSE returns FALSE, without
			// evaluating the second operand.
			if( o1 instanceof Boolean &&
				((Boolean)o1).booleanValue() == (m_op==OR))
				return new Boolean(m_op==OR);
			else
				o2 = m_iop2.invoke(hmContext);
				
		}
		else
		{
			//
			// Regular invoke on both sides
			//
			o1 = m_iop1.invoke(hmContext);
			o2 = m_iop2.invoke(hmContext);		
		}

		if (null != o1 && null != o2) {
			// One String operand is enough for string semantics, so 1 + "a" gives "1a".
			// Comparisons are lexicographic, so "10" < "9" is true.
			if (o1 instanceof String || o2 instanceof String) {				
				// Doubles are formatted without scientific notation before string operations.
				String s1 = (o1 instanceof Double)? Const.NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC.format(((Double)o1).doubleValue()) : new StringBuffer().append(o1).append("").toString();
				String s2 = (o2 instanceof Double)? Const.NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC.format(((Double)o2).doubleValue()) : new StringBuffer().append(o2).append("").toString();
				
				switch (m_op) {
					case PLUS:
						return new StringBuffer().append(s1).append(s2).toString();
					case EQEQ:
						return new Boolean(s1.equals(s2));
					case NEQ:
						return new Boolean(!(s1.equals(s2)));
					case GEQ:
						return new Boolean(s1.compareTo(s2) >= 0);
					case LEQ:
						return new Boolean(s1.compareTo(s2) <= 0);
					case GT:
						return new Boolean(s1.compareTo(s2) > 0);
					case LT:
						return new Boolean(s1.compareTo(s2) < 0);
					// Repeats the non-Integer side Integer times, so "ab" * 3 gives "ababab". A
					// count of zero or less gives an empty string, and without an Integer side the
					// result is null.
					case MULT:
					{
						// Support * to do multiplicity.
						StringBuffer sb = new StringBuffer();
						String s = "";
						int multiplicity = 0;
						
						if(o2 instanceof Integer) {
							multiplicity = ((Integer)o2).intValue();
							// The repeated text comes from the raw operand, not the
							// Double-formatted s1 or s2.
							s = new StringBuffer().append("").append(o1).toString();
						} else if (o1 instanceof Integer) {
							multiplicity = ((Integer)o1).intValue();
							s = new StringBuffer().append("").append(o2).toString();
						} else {
							// Multiplicity not specifed
							return null;
						}
						for(int i=0; i < multiplicity; i++)
							sb.append(s);
					
						return sb.toString();
					}
					case CONTAINS:
						return new Boolean(s1.indexOf(s2) >= 0);
					case STARTSWITH:
						return new Boolean(s1.startsWith(s2));
					case ENDSWITH:
						return new Boolean(s1.endsWith(s2));
					case INDEXOF:
						// INDEXOF and LASTINDEXOF return -1 when the second string does not occur
						// in the first.
						return new Integer(s1.indexOf(s2));
					case LASTINDEXOF:
						return new Integer(s1.lastIndexOf(s2));
					case MINUS:
						return null;
					case DIV:
						return null;

				}
			} else if (o1 instanceof Boolean && o2 instanceof Boolean) {
				// Only AND, OR, EQEQ and NEQ are handled for two Booleans; other ops fall through
				// to null.
				boolean b1 = ((Boolean) o1).booleanValue();
				boolean b2 = ((Boolean) o2).booleanValue();

				switch (m_op) {
					case AND:
						boolean z = b1 && b2;
						return new Boolean(z);
					case OR:
						z = b1 || b2;
						return new Boolean(z);
					case EQEQ:
						return new Boolean(b1 == b2);
					case NEQ:
						return new Boolean(b1 != b2);
				}
			} else if (o1 instanceof Double || o2 instanceof Double) {
				// Both sides must be Numbers and pass through their decimal strings, so 0.1 + 0.2
				// sums as 0.3 exactly before converting back to Double. An Integer operand is
				// promoted this way too.
				final BigDecimal d1 = new BigDecimal(new StringBuffer().append((Number) o1).append("").toString());
				final BigDecimal d2 = new BigDecimal(new StringBuffer().append((Number) o2).append("").toString());

				switch (m_op) {
					case PLUS:
						return new Double(new StringBuffer().append(d1.add(d2)).append("").toString());
					case MINUS:
						return new Double(new StringBuffer().append(d1.add(d2.negate())).append("").toString());
					case DIV:
						// Division keeps 100 decimal places with half-up rounding, so 1 / 3.0
						// becomes 0.333… then a Double. A zero divisor makes BigDecimal throw
						// ArithmeticException.
						return new Double(new StringBuffer().append(d1.divide(d2, 100, BigDecimal.ROUND_HALF_UP)).append("").toString());
					case MULT:
						return new Double(new StringBuffer().append(d1.multiply(d2)).append("").toString());
					case EQEQ:
						return new Boolean(d1.compareTo(d2) == 0);
					case NEQ:
						return new Boolean(d1.compareTo(d2) != 0);
					case GEQ:
						return new Boolean(d1.compareTo(d2) >= 0);
					case LEQ:
						return new Boolean(d1.compareTo(d2) <= 0);
					case GT:
						return new Boolean(d1.compareTo(d2) > 0);
					case LT:
						return new Boolean(d1.compareTo(d2) < 0);
				}
			} else if (o1 instanceof Integer && o2 instanceof Integer) {
				// Plain int arithmetic: results wrap on overflow, division truncates toward zero
				// (7 / 2 = 3), and a zero divisor throws ArithmeticException.
				final int n1 = ((Number) o1).intValue();
				final int n2 = ((Number) o2).intValue();
			
				switch (m_op) {
					case PLUS:
						return new Integer(n1 + n2);
					case MINUS:
						return new Integer(n1 - n2);
					case MULT:
						return new Integer(n1 * n2);
					case DIV:
						return new Integer(n1 / n2);
					case EQEQ:
						return new Boolean(n1 == n2);
					case NEQ:
						return new Boolean(n1 != n2);
					case GEQ:
						return new Boolean(n1 >= n2);
					case LEQ:
						return new Boolean(n1 <= n2);
					case GT:
						return new Boolean(n1 > n2);
					case LT:
						return new Boolean(n1 < n2);
				}
			} else {
				// Other non-null combinations, such as an Integer with a Long, support only
				// equals-based EQEQ and NEQ.
				switch (m_op) {
					case PLUS:
						return null;
					case MINUS:
						return null;
					case MULT:
						return null;
					case DIV:
						return null;
					case EQEQ:
						return new Boolean(o1.equals(o2));
					case NEQ:
						return new Boolean(!(o1.equals(o2)));
					case GEQ:
						return null;
					case LEQ:
						return null;
					case GT:
						return null;
					case LT:
						return null;
				}
			}
		} else {
			// With a null operand only reference equality is answered, so null == null is true;
			// every other op returns null.
			switch (m_op) {
				case EQEQ:
					return new Boolean(o1 == o2);
				case NEQ:
					return new Boolean(o1 != o2);
			}
		}

		return null;
	}
}
