/*
 * Creates a workflow from a name and a container type string through the context's workflow
 * manager. _init takes the name and type operations in that order. _invoke upper-cases the type
 * before looking it up by db name, so the letter case of the script's string does not matter.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewWorkflowOperation extends COperation {
	
	protected IOperation m_iopWflName	= null;
	protected IOperation m_iopType		= null;
	
	protected void _init(ArrayList al) throws AustinException{
		m_iopWflName	= (IOperation)al.get(0);
		m_iopType		= (IOperation)al.get(1);
	}
	
	
	protected Object _invoke( HashMap hmContext ) throws AustinException{
		
		AustinContext ctx	= (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		String wflName		= (m_iopWflName!=null)? (String)m_iopWflName.invoke(hmContext)	: null;
		String type			= (m_iopType!=null)	? (String)m_iopType.invoke(hmContext)		: null;
		
		try{
			// The type argument must not be null, since it is upper-cased before the lookup.
			IWorkflow wfl = ctx.getWorkflowMgr().newWorkflow(wflName, ContainerTypeEnum.getEnumFromDbName( type.toUpperCase())); 
			return wfl;
		}catch(AustinException e){
			return null;
		}	

	}
}
