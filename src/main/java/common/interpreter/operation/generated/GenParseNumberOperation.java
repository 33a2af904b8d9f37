/*
 * Parses a number string using a pattern and a locale and returns the result as text. _init takes
 * the string, pattern and locale operations in that order. _invoke fills in a missing locale from
 * the context's locale settings and a missing pattern from that locale's default number format,
 * then hands the work to NumberUtils.parseNumber.
 */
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

public class GenParseNumberOperation extends COperation {
	
	protected IOperation m_iopStr = null;
	protected IOperation m_iopNumberFormat = null;
	protected IOperation m_iopLocale = null;
	
	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException{
		m_iopStr = (IOperation)al.get(0);
		m_iopNumberFormat = (IOperation)al.get(1);	
		m_iopLocale = (IOperation)al.get(2);
	}	

	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		String str = (m_iopStr!=null)? (String)m_iopStr.invoke(hmContext) : null;
		String numberFormat = (m_iopNumberFormat!=null)?(String)m_iopNumberFormat.invoke(hmContext) : null;
		Locale locale = (m_iopLocale!=null)? (Locale)m_iopLocale.invoke(hmContext) : null;
		Number returnValue = null;		
		
		// The locale is resolved first because the default pattern below depends on it.
		if (locale == null){
			locale = ctx.getLocaleContext().getLocale();
		}		
		
		// For example, with no pattern and the US English locale the default DecimalFormat gives
		// the pattern "#,##0.###". If the locale's format is not a DecimalFormat, the pattern
		// stays null.
		if (numberFormat == null){
			NumberFormat format = NumberFormat.getInstance(locale);
			if (format instanceof DecimalFormat){
				numberFormat = ((DecimalFormat)format).toPattern();
			}
		}		
		
		try{				
			returnValue = NumberUtils.parseNumber(str, numberFormat, locale);
		} catch (Exception e){
			throw new AustinException(e);
		}		
		// The method returns a String, not a Number, and a null parse result becomes the text
		// "null".
		return String.valueOf(returnValue);
	}
	
}
