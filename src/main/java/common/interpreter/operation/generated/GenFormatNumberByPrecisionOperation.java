package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Given an input number, format the number by given decimals.
 * <br><code>inputNumber : the number to be formated.</code>
 * <br><code>precision : the number of decimals. </code>
 */
public class GenFormatNumberByPrecisionOperation extends COperation {

    /**
     * The number to be formated
     */
    protected IOperation m_iopNumber = null;

    /**
     * The number of decimals for this format..
     */
    protected IOperation m_iopPrecision = null;


    protected void _init(ArrayList al) throws AustinException {
	m_iopNumber = (IOperation)al.get(0); 
	m_iopPrecision = (IOperation)al.get(1); 
    }
    
    /**
     * Same as the locale variant but uses the JVM default locale, so the decimal separator depends
     * on the server setting.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
      
	Double number = (m_iopNumber != null ? 
	    ScriptUtils.getDouble(m_iopNumber.invoke(hmContext)) : null);
	   
	Integer precision = ( m_iopPrecision != null ? (Integer)m_iopPrecision.invoke(hmContext) : null);
	
	String strFormated = "";

	try
	{
	    // A null number or precision throws NullPointerException, which the NumberFormatException
	    // catch below does not wrap.
	    double val = number.doubleValue(); 
	    
	    NumberFormat format = NumberFormat.getInstance();
	    format.setMinimumFractionDigits(precision.intValue());
	    format.setMaximumFractionDigits(precision.intValue());
	    // Without grouping, 1234.5 with precision 2 yields "1234.50" in a locale using a period
	    // separator.
	    format.setGroupingUsed(false);
	    strFormated = format.format(val);
	    return strFormated;
	}
	catch (NumberFormatException e)
	{
	    throw new AustinException(e);
	}
    }
    
}
