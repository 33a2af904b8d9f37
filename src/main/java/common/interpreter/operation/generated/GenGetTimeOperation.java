/*
 * Converts a Date produced by its single argument operation into whole seconds since the epoch,
 * returned as an Integer.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenGetTimeOperation extends COperation 
{
    protected IOperation m_iopDDate = null;
    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopDDate = ( IOperation )al.get(0);
    }
    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        
        Date dDate = ( m_iopDDate != null ) ? ( Date )m_iopDDate.invoke( hmContext ) : null;
        // Integer division truncates toward zero, so 90061500 ms gives 90061 and -1500 ms gives
        // -1. The int cast keeps only the low 32 bits of any larger second count.
        return new Integer((int)(dDate.getTime()/1000));
    }
}
