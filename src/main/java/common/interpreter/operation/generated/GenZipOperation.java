package common.interpreter.operation.generated;

import com.ibm.ccd.docstore.util.ArchiveUtils;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * This class is a concrete implementation of an operation to be used with COperation
 * as base class. It supports handling Boolean return types.
 * </p>
 */
public class GenZipOperation extends COperation {

	protected IOperation m_iopSrcPath = null;
	protected IOperation m_iopDstPath = null;

	protected void _init(ArrayList al) throws AustinException {
		this.m_iopSrcPath = (IOperation)al.get(0);
		this.m_iopDstPath = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)(getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db));
		String srcPath = (m_iopSrcPath != null)?(String)m_iopSrcPath.invoke(hmContext):null;
		String dstPath = (m_iopDstPath != null)?(String)m_iopDstPath.invoke(hmContext):null;
		// Only AustinException is mapped to false; any other exception still propagates out of the
		// operation.
		try {
			ArchiveUtils.zip(ctx, srcPath, dstPath);
		} catch (AustinException e) {
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

}
