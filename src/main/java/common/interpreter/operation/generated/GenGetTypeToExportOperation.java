/*
 * Returns the string that an EnvObjectContainer, produced by evaluating the single argument
 * operation against hmContext, reports as its current type.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetTypeToExportOperation extends COperation 
{
    protected IOperation m_iopEnvObjectList = null;
    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopEnvObjectList = ( IOperation )al.get(0);
    }
    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        EnvObjectContainer envObjectList = ( m_iopEnvObjectList != null ) ? ( EnvObjectContainer )m_iopEnvObjectList.invoke( hmContext ) : null;
     
        // The operand must evaluate to a non-null container; the type string is passed back
        // unchanged, including null.
        String sType = envObjectList.getCurrentType ();
        return sType;      
    }
}
