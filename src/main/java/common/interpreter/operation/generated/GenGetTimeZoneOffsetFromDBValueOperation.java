/*
 * Looks up a TimezoneEnum constant by the database name that its single argument operation yields,
 * and returns that constant's offset boxed as an Integer.
 */
package common.interpreter.operation.generated;

import common.enum_.gen.TimezoneEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fetch the offset of the timezone as an integer value when given a timezone DB value.
 */
public class GenGetTimeZoneOffsetFromDBValueOperation extends COperation 
{
    protected IOperation m_iopDbValue = null;
    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopDbValue = ( IOperation )al.get(0);
    }
    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        String dbValue = ( m_iopDbValue != null ) ? ( String )m_iopDbValue.invoke( hmContext ) : null;

        String ourDbValue = StringUtils.checkString(dbValue, null);
        // When checkString gives null for the incoming value, null is returned before TimezoneEnum
        // is consulted.
        if(ourDbValue == null)
        {
            return null;
        }
            
        //get the enum
        TimezoneEnum timezone = TimezoneEnum.getEnumFromDbName(dbValue);

        return Integer.valueOf(timezone.getOffset());
    }
}
