package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Given an input number, format the number by given locale and decimals.
 * <br><code>inputNumber : the number to be formated.</code>
 * <br><code>locale : Format the given number by locale.</code>
 * <br><code>precision : the number of decimals. </code>
 */
public class GenFormatNumberByLocPrecisionOperation extends COperation {

    /**
     * The number to be formated locale based
     */
    protected IOperation m_iopNumber = null;

    /**
     * The possible locale value.
     */
    protected IOperation m_iopLoc = null;

    /**
     * The number of decimals for this format..
     */
    protected IOperation m_iopPrecision = null;

    /**
     * All three arguments are required: number, locale, precision.
     */
    protected void _init(ArrayList al) throws AustinException {
	m_iopNumber = (IOperation)al.get(0); 
	m_iopLoc = (IOperation)al.get(1); 
	m_iopPrecision = (IOperation)al.get(2); 
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
      
	Double number = (m_iopNumber != null ? 
	    ScriptUtils.getDouble(m_iopNumber.invoke(hmContext)) : null);

	Locale loc = (m_iopLoc != null ? (java.util.Locale)m_iopLoc.invoke(hmContext) : null);
	   
	Integer precision = ( m_iopPrecision != null ? (Integer)m_iopPrecision.invoke(hmContext) : null);
	
	String strFormatedByLocPrecision = "";

	try
	{
	    // A null number, locale or precision throws inside this block and is wrapped as
	    // AustinException by the catch below.
	    double val = number.doubleValue(); 
	    
	    NumberFormat format = NumberFormat.getInstance(loc);
	    // Setting both minimum and maximum to the same value fixes the decimals, e.g. 3.14159 with
	    // precision 2 becomes "3.14" and 3 becomes "3.00".
	    format.setMinimumFractionDigits(precision.intValue());
	    format.setMaximumFractionDigits(precision.intValue());
	    // Grouping is off, so 1234567.5 with precision 1 gives "1234567.5" rather than a grouped
	    // form.
	    format.setGroupingUsed(false);
	    strFormatedByLocPrecision = format.format(val);
	    return strFormatedByLocPrecision;
	}
	catch (Exception e)
	{
	    throw new AustinException(e);
	}
    }
    
}
