/*
 * Fetches the list of object types from an EnvObjectContainer given by the single argument
 * operation, and hands that list to the script as a HashMap.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetTypesToExportOperation extends COperation 
{
    protected IOperation m_iopEnvObjectList = null;
    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopEnvObjectList = ( IOperation )al.get(0);
    }
    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        EnvObjectContainer envObjectList = ( m_iopEnvObjectList != null ) ? ( EnvObjectContainer )m_iopEnvObjectList.invoke( hmContext ) : null;
        ArrayList alTypes = envObjectList.getObjTypeList();
        // ScriptUtils.buildHashMapFromArray converts the ArrayList, so the script receives a map
        // value; an empty list is passed to it as is.
        return ScriptUtils.buildHashMapFromArray(alTypes);        
    }
}
