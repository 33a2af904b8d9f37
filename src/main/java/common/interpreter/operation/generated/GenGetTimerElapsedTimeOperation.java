/*
 * Reads the difference recorded by an AustinTimer, supplied by the single argument operation, and
 * returns it narrowed to an Integer.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.perf.common.AustinTimer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetTimerElapsedTimeOperation extends COperation 
{
    protected IOperation m_iopTimer = null;
    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopTimer = ( IOperation )al.get(0);
    }
    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        AustinTimer timer = 
       ( m_iopTimer != null ) ? ( AustinTimer )m_iopTimer.invoke( hmContext ) : null;
            
        // The int cast drops any fractional part or high-order bits of the value getDiff returns.
        return new Integer( ( int )timer.getDiff() );
    }
}
