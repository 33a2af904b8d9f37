package common.interpreter.operation.generated;

import com.ibm.ccd.envexpimp.common.EnvObjectContainer;
import com.ibm.ccd.envexpimp.common.EnvironmentExporter;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.IProgress;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Argument 1: An instance of the EnvObjectContainer class which contains
 *             the list of the company owned objects to be exported.
 * Argument 2: The name of the .xml file to use for storing the
 *             description of the environment for export.
 * Returns the debug log of the schedule performance log.
 */
public class GenExportEnvOperation 
    extends COperation {

    /**
     * An instance of the EnvObjectContainer class which contains
     * the list of the company owned objects to be exported
     */
    protected IOperation m_iopEnvObjList = null;
    

    /**
     * The name of the .xml file to use for storing the
     * description of the environment for export.
     */
    protected IOperation m_iopSDocFilePath = null;



    /**
     * Both arguments are required: the object container first, then the XML document path.
     */
    protected void _init(ArrayList al)
	throws AustinException {
	

	m_iopEnvObjList = (IOperation)al.get(0);
	m_iopSDocFilePath = (IOperation)al.get(1);
	
    }


    protected Object _invoke(HashMap hmContext) 
	throws AustinException {

	AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	// Progress comes from the script context and is passed through to the exporter for reporting.
	IProgress progress = (IProgress)this.getVariable(hmContext, ScriptContextEnum.PROGRESS_ENUM.db);

	EnvObjectContainer envObjList = (m_iopEnvObjList != null ?
					 (EnvObjectContainer)
					 m_iopEnvObjList.invoke(hmContext) : null);

	String sDocFilePath = (m_iopSDocFilePath != null ?
			       (String)m_iopSDocFilePath.invoke(hmContext) : null);


	// A fresh exporter is created per invocation, so no export state is shared between calls.
	EnvironmentExporter env = new EnvironmentExporter();

	env.startExport(ctx,
			 envObjList,
			 sDocFilePath,
			 progress);


	// The return value is the schedule performance debug log read after the export, not anything
	// produced by the exporter.
	return ctx.getPerfLog().getSchedulePerfLog().getDebugLog();

    }


}
