/*
 * Looks up a named log attached to a container. The container and name operations are evaluated in
 * that order. UserDefinedLog.getLogByName is then called with the database context, the name, the
 * container's id and the db code of its container type.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Get a user defined log.
 */
public class GenGetUserDefinedLogOperation extends COperation 
{
    protected IOperation m_iopContainer = null;
    protected IOperation m_iopName = null;
    
    /**
     * Expects at least two arguments: the container at index 0 and the name at index 1.
     */
    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopContainer = ( IOperation )al.get(0);
        m_iopName = ( IOperation )al.get(1);
    }
    
    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        AustinContext ctx = ( AustinContext )getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
        IContainer container = ( m_iopContainer != null ) ? ( IContainer )m_iopContainer.invoke( hmContext ) : null;
        String name = ( m_iopName != null ) ? ( String )m_iopName.invoke( hmContext ) : null;
            
        // The container's id and its type's db value together pick the container whose logs are
        // searched. The name may be null if its operand is missing.
        return UserDefinedLog.getLogByName(ctx, name, container.getId(), container.getContainerType().db);
    }
}
