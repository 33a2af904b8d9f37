/*
 * Turns a UTC offset in minutes into a localized time-zone description. The offset is mapped to a
 * timezone database name, and that name to a TimezoneEnum constant. The constant's strIndex is
 * then looked up as a message through a LocaleContext built for the requested locale. Both
 * arguments are evaluated on every call, offset first.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.context.common.LocaleContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.TimezoneEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class GenGetTimeZoneDescOperation extends COperation 
{
    protected IOperation m_iopOffsetInMinutes = null;
    protected IOperation m_iopLocale = null;
    /**
     * The argument list must hold at least two entries: the offset at index 0 and the locale at
     * index 1.
     */
    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopOffsetInMinutes = ( IOperation )al.get(0);
        m_iopLocale = ( IOperation )al.get(1);
    }
    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        AustinContext ctx = ( AustinContext )getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );

        // Any Number is accepted; intValue truncates a fractional offset, so 330.7 becomes 330
        // before the lookup.
        Number offsetInMinutes = ( m_iopOffsetInMinutes != null ) ? ( Number )m_iopOffsetInMinutes.invoke( hmContext ) : null;
        Locale locale = ( m_iopLocale != null ) ? ( Locale )m_iopLocale.invoke( hmContext ) : null;
        
        //get the db value for this offset
        String dbValue = TimezoneEnum.getDBNameFromRawOffset(offsetInMinutes.intValue());
        //get the enum
        TimezoneEnum timezone = TimezoneEnum.getEnumFromDbName(dbValue);

        // The LocaleContext is built per call, so the message follows the locale passed in rather
        // than one kept on the operation.
        LocaleContext localeContext = new LocaleContext( ctx, locale );
        
        return localeContext.getMessage( timezone.strIndex, null );
    }
}
