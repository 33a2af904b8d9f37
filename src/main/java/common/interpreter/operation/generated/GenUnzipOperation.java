/*
 * Extracts an archive. The operation evaluates the source and destination path operands, takes the
 * AustinContext from the script context and passes all three to ArchiveUtils.unzip. The outcome is
 * reported as a Boolean rather than by exception.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.docstore.util.ArchiveUtils;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUnzipOperation extends COperation
{
    protected IOperation m_iopSrcPath           = null;
    protected IOperation m_iopDstPath           = null;

    protected void _init(ArrayList al) throws AustinException
    {
        // Operand 0 is the archive path to read and operand 1 is the path to extract into.
        m_iopSrcPath = (IOperation)al.get(0);
        m_iopDstPath = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx           = null;
        String        srcPath       = null; 
        String        dstPath       = null;  
        
        ctx             = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        srcPath         = (m_iopSrcPath == null) ? null : (String)m_iopSrcPath.invoke(hmContext);
        dstPath         = (m_iopDstPath == null) ? null : (String)m_iopDstPath.invoke(hmContext);
        
    	// An AustinException from unzip becomes Boolean.FALSE instead of propagating, so scripts
    	// test the returned value. Exceptions of other types still propagate to the caller. Null
    	// paths from missing operands are passed on unchanged.
    	try
        {
    		ArchiveUtils.unzip(ctx, srcPath, dstPath);
        }
    	catch (AustinException e)
        {
    		return Boolean.FALSE;
    	}
        
        return Boolean.TRUE;
    }
}
