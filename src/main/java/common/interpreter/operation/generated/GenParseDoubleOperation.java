package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.locale.ResourceList;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Parses a locale-formatted decimal string into a Double by rewriting it into the form
 * Double.parseDouble accepts.
 */
public class GenParseDoubleOperation extends COperation {
	
	protected IOperation m_iopNumber		= null;
	protected IOperation m_iopLoc			= null;
	
	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException{
		m_iopNumber	= (IOperation)al.get(0); //mandatory
		m_iopLoc = (IOperation)al.get(1); //mandatory
	}	

	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		String number = (m_iopNumber!=null)? (String)m_iopNumber.invoke(hmContext)
				: null;
		Locale loc = (Locale)((m_iopLoc != null) ? m_iopLoc.invoke(hmContext) : null);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(loc);
        DecimalFormat dft = (DecimalFormat) NumberFormat.getInstance(loc);
        char digSep = dfs.getDecimalSeparator();
        // The result is discarded, so the locale's minus sign plays no part in parsing.
        dfs.getMinusSign();
        String tmp1 = dft.getNegativePrefix();
        String tmp2 = dft.getNegativeSuffix();
        // A blank stands in when the locale has no negative prefix or suffix.
        char negPre = ((tmp1 != null) && (tmp1.length() > 0)) ? tmp1.charAt(0) : ' ';
        char negSuf = ((tmp2 != null) && (tmp2.length() > 0)) ? tmp2.charAt(0) : ' ';
        char norSep = '.';
        char norMinus = '-';
        try {
            // The parse result is not used; the call only makes malformed input throw before it is
            // rewritten.
            dft.parse(number);
            //if the locale does not use "." as decimal separator, but the input contains it, it is an error
            if ((digSep != norSep) && (number.indexOf(norSep) > 0))
            	throw new AustinException(ctx.getMessage(ResourceList.ITEM_INFO_ERROR_NUMERIC_FORMAT1, new Object[] { number }).toString());

            //if the locale puts the minus sign after the number, move it to the front
            if ((negSuf == norMinus) && (number.indexOf(negSuf) > 0)) {
            	// A trailing minus is dropped and the locale's suffix is put in front: "5-"
            	// becomes "-5".
            	number = number.substring(0, number.length() - 1);
                number = tmp2.concat(number);
			}
            //if the locale wraps negative numbers in a prefix and a suffix, replace them with a leading minus sign
            if ((negPre != norMinus) && (negSuf != norMinus) && (number.indexOf(negPre) >= 0) && (number.indexOf(negSuf) >= 0)){
            	// The first and last characters are stripped: "(5)" becomes "-5" when the prefix
            	// is '(' and the suffix is ')'.
            	number = number.substring(1, number.length() - 1);
            	number = "-".concat(number);
            }
            // Swaps in '.' as the decimal separator: "3,5" becomes "3.5" for a comma locale.
            number = number.replace(digSep, norSep);
			return new Double(Double.parseDouble(number));

        } catch (Exception e) {
            // Every failure, including the format error above, is rewrapped as an AustinException.
            throw new AustinException(e);
        }
	}
	
}
