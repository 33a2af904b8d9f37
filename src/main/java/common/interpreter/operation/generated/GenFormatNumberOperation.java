package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.NumberUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Given an input number, format the number by given locale and format pattern.
 * <br><code>inputNumber : the number to be formated.</code>
 * <br><code>locale : Format the given number by locale.</code>
 * <br><code>finalFormatPattern : the details format patttern, like "#,###.##"</code>
 */
public class GenFormatNumberOperation extends COperation {

    // Input number to be formated, it must be a subclass of Number.
    protected IOperation m_iopSrcNumber = null;

    // The formating pattern
    protected IOperation m_iopNumberFormat = null;
    
    // The locale used for formatting; defaults to the context locale.
    protected IOperation m_iopLocale = null;


    /**
     * All three arguments are required, though locale and pattern may evaluate to null and are
     * defaulted below.
     */
    protected void _init(ArrayList al) throws AustinException {
	m_iopSrcNumber = (IOperation)al.get(0);
	m_iopNumberFormat = (IOperation)al.get(1);
	m_iopLocale = (IOperation)al.get(2);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
	///////////////////////////////////
	//Prerequesites
      
	//get the database information
	AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);  

	// get the parameters
	Number srcNumber = (m_iopSrcNumber != null ? (Number)m_iopSrcNumber.invoke(hmContext) : null);
	   
	String numberFormat = (m_iopNumberFormat != null ? (String)m_iopNumberFormat.invoke(hmContext) : null);
	Locale locale = (m_iopLocale != null ? (Locale)m_iopLocale.invoke(hmContext) : null);

	// Decla the return value.
	String returnValue = null;

	// A null locale falls back to the locale of the current context.
	if(locale == null)
	{
	    locale = ctx.getLocaleContext().getLocale();
	}
	// A null pattern is replaced by the locale's default pattern, but only when that locale
	// returns a DecimalFormat; otherwise it stays null.
	if(numberFormat == null)
	{
	    // Use the default pattern of this locale.
	    NumberFormat format = NumberFormat.getInstance(locale);
	    if(format instanceof DecimalFormat)
	    {
		numberFormat = ((DecimalFormat)format).toPattern();
	    }
	}
	try
	{
	    returnValue = NumberUtils.formatNumber(srcNumber, numberFormat, locale);
	    return returnValue;
	}
	catch(Exception e)
	{
	    // Any failure in formatting, including a bad pattern, surfaces to the script as
	    // AustinException.
	    throw new AustinException(e);
	}
    }
    
}
