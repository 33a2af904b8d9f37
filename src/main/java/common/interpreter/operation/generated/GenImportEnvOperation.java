/*
 * Script operation that runs an environment import from a document-store path. _invoke reads the
 * context and progress objects from the context map and evaluates the path operand. It then builds
 * a parameter map with the company code and that path and passes it to a new EnvironmentImporter.
 * After execute returns, it returns the debug log collected in the context's schedule performance
 * log.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.envexpimp.common.EnvironmentImporter;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.IProgress;

import java.util.ArrayList;
import java.util.HashMap;

public class GenImportEnvOperation extends COperation {
	
	protected IOperation m_iopSDocFilePath;

	public GenImportEnvOperation() {
		super();
		m_iopSDocFilePath = null;
	}
	
    protected void _init(ArrayList al) throws AustinException {
    	m_iopSDocFilePath = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
         AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
         IProgress progress = (IProgress) getVariable(hmContext, ScriptContextEnum.PROGRESS_ENUM.db);
         String sDocFilePath = m_iopSDocFilePath != null? (String)m_iopSDocFilePath.invoke( hmContext ) : null;
         EnvironmentImporter env = new EnvironmentImporter();
         // EnvironmentImporter receives its inputs only through this map, under the keys
         // companycode and doc_store_path.
         HashMap hmParameters = new HashMap();
         // The company code comes from the caller's security context, not from a script argument.
         hmParameters.put("companycode",ctx.getSecurityContext().getCompanyCode());
         hmParameters.put("doc_store_path", sDocFilePath);
         env.execute(ctx , hmParameters);
         // The returned value is the performance log's debug text, read only after execute has
         // finished.
         return ctx.getPerfLog().getSchedulePerfLog().getDebugLog();
    }

}
