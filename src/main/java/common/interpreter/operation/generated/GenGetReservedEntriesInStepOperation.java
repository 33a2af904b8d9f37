/*
 * Returns the entries reserved in one workflow step of a collaboration area as an entry set. The
 * area and the step's text path come from two script arguments. The path is resolved against the
 * area's workflow, the area supplies the reserved entry ids, and AbstractEntrySet turns those ids
 * into entries of the area's container.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetReservedEntriesInStepOperation extends COperation
{
	protected IOperation m_iopColArea = null;
	protected IOperation m_iopStepPath = null;

	/**
	 * Arguments are positional: index 0 is the collaboration area and index 1 is the step path.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		int iIndex = 0;
		m_iopColArea = (IOperation) al.get( iIndex ); iIndex++;
		m_iopStepPath = (IOperation) al.get( iIndex ); iIndex++;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		ICollaborationArea colArea = m_iopColArea != null ? ( ICollaborationArea ) m_iopColArea.invoke( hmContext ) : null;
		String stepPath = m_iopStepPath != null ? ( String ) m_iopStepPath.invoke( hmContext ) : null;
		try
		{
			// A path that does not resolve to a step gives null rather than an error.
			IStepAtPath stepAtPath = StepAtPath.getByTextPath( ctx, colArea.getWorkflow().getId(), stepPath );
			if( stepAtPath == null ) 
			{
				return null;
			}
			
			// Null ids mean there is nothing to build. Otherwise the ids are resolved within the
			// area's own container.
			int[] entryIds = colArea.getReservedEntries( stepAtPath );
			
			if( null == entryIds )
			{
				return null;
			}
			else
			{
				return AbstractEntrySet.getEntrySet( ctx, colArea.getContainer(), entryIds );
			}		
		}
		catch( AustinException e )
		{
			return null;
		}
	}
}
