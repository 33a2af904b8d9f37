package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.locale.ResourceList;
import common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 
 * Formats a date according to the locale argument. If no locale is supplied,
 * then the locale of context is used.
 * 
 *
 */
public class FormatDateOperation extends COperation {
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_1/main/src/java/common/selectBeans/FormatDateOperation.java#1 $";
    private static final String cvsTagName = "$Name$";
    protected IOperation m_iopDOrigDate = null;
    protected IOperation m_iopSNewFormat = null;
    protected IOperation m_iopLocale = null;

    /**
     * Inits the object
     * 
     * 
     * @param al ArrayList of children.
     * @throws AustinException on general error
     */
    protected void _init(ArrayList al) throws AustinException {
        // IOperation(Date,String), optionally followed by IOperation(Locale)
        m_iopDOrigDate = (IOperation) al.get(0);
        m_iopSNewFormat = (IOperation) al.get(1);
        // The locale child is optional, and without it the context's locale is used.
        if (al.size() > 2) {
            m_iopLocale = (IOperation) al.get(2);
        }
    }
    /**
     * Overrides the method in Coperation to perform the operation
     *  
     * 
     * @param hmContext the context for the operation
     * @return the formatted date.
     * @throws AustinException on general error
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        java.util.Date dOrigDate = ((m_iopDOrigDate != null) ? (java.util.Date) m_iopDOrigDate.invoke(hmContext) : null);
        String sNewFormat = (m_iopSNewFormat != null ? (String) m_iopSNewFormat.invoke(hmContext) : null);
        java.util.Locale locale = ((m_iopLocale != null) ? (Locale) m_iopLocale.invoke(hmContext) : null);
        // A null date returns null before any locale or format lookup takes place.
        if (dOrigDate == null) {
            return null;
        }
        if (locale == null) {
            locale = ctx.getLocaleContext().getLocale();
        }
        if (sNewFormat == null) {
            // Without a format, the user's date-time output setting is used, with "dd-MM-yyyy
            // HH:mm:ss" given as the fallback. For example, 5 March 2004 at 14:07:09 becomes
            // "05-03-2004 14:07:09".
            sNewFormat = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE"),"dd-MM-yyyy HH:mm:ss");
        }
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. The pattern is parsed here, outside the try.
        SimpleDateFormat sdfNewFormat = new SimpleDateFormat(sNewFormat, locale);
        String sNewDate = "";
        try {
            sNewDate = sdfNewFormat.format(dOrigDate);
        } catch (Exception e) {
            // A formatting failure is reported through a localized message that includes the date.
            throw new AustinException(ctx.getMessage(ResourceList.UTIL_ERROR_INVALID_DATA_FORMAT, new Object[]{dOrigDate}));
        }
        return sNewDate;
    }
}
