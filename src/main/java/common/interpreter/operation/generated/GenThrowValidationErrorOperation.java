/*
 * Records a node validation error in the script context instead of throwing it. The operation
 * evaluates three operand operations for the entry node, the error type name and the message, and
 * maps the type name onto NodeValidationErrEnum. It then appends a ValidationError to the
 * validation-error list held in the script context. _init stores the operands in argument order
 * and must run before _invoke.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.ValidationError;

import common.context.AustinContext;
import common.enum_.gen.NodeValidationErrEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GenThrowValidationErrorOperation extends COperation
{
    protected IOperation m_iopEntryNode      = null;
    protected IOperation m_iopErrorType      = null;
    protected IOperation m_iopErrorMsg       = null;

    /**
     * Operands are positional: 0 is the entry node, 1 the error type and 2 the message. A shorter
     * list fails here with IndexOutOfBoundsException.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEntryNode          = (IOperation)al.get(0);
        m_iopErrorType          = (IOperation)al.get(1);
        m_iopErrorMsg           = (IOperation)al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext                           ctx = null;
        List                                    validationErrors = null;
        EntryNode                               enrEntryNode = null;
        String                                  strErrorType = null;
        String                                  strErrorMsg = null;
        NodeValidationErrEnum                   val_err = null;
    
        ctx                     = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        validationErrors        = (List)getVariable(hmContext, ScriptContextEnum.VALIDATION_ERRORS_ENUM.db);
        
        // All three operands are evaluated before any check, so their side effects happen even
        // when the operation later throws.
        enrEntryNode            = (m_iopEntryNode == null) ? null :(EntryNode)m_iopEntryNode.invoke(hmContext);
        strErrorType            = (m_iopErrorType == null) ? null :(String)m_iopErrorType.invoke(hmContext);
        strErrorMsg             = (m_iopErrorMsg == null) ? null :(String)m_iopErrorMsg.invoke(hmContext);

        try
        {
            // The constant is looked up by name with _ENUM appended, so a type string T resolves
            // to T_ENUM, and a null type becomes null_ENUM. Any lookup failure is rethrown as an
            // AustinException.
            val_err = (NodeValidationErrEnum)ScriptUtils .getEnumFromStringName("NodeValidationErrEnum", strErrorType + "_ENUM");
        }catch(Exception e)
        {
            throw new AustinException("Unknown error type ", e);
        }

        // The type is resolved before this check, so an unknown type is reported even in scripts
        // that have no validation-error list.
        if (null == validationErrors)
            throw new AustinException("throwValidationError only implemented for pre/post-processing scripts");
        
        validationErrors.add(new ValidationError(ctx, val_err, enrEntryNode, strErrorMsg));

        return null;
    }
}
