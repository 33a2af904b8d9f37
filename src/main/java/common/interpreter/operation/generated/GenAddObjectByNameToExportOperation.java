/*
 * Adds one object, by its name, to an export container passed in by a script, and can set the
 * container's object type first. _init keeps the two or three argument operations. _invoke
 * evaluates each of them against the script context, changes the container and returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenAddObjectByNameToExportOperation extends COperation 
{
	protected IOperation m_iopEnvObjectList = null;
	protected IOperation m_iopSEntityName = null;
	protected IOperation m_iopSObjectType = null;
	
	protected void _init( ArrayList args ) throws AustinException
	{
		m_iopEnvObjectList = (IOperation)args.get(0);
		m_iopSEntityName = (IOperation)args.get(1);
		// The type argument is optional. With only two arguments this field stays null, and
		// _invoke takes the branch that adds the name without touching the container's type.
		if( args.size() > 2 ) m_iopSObjectType = (IOperation)args.get(2);
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		EnvObjectContainer envObjectList = m_iopEnvObjectList != null ? (EnvObjectContainer)m_iopEnvObjectList.invoke( hmContext ): null;
		String sEntityName = m_iopSEntityName != null ? (String)m_iopSEntityName.invoke( hmContext ): null;
		String sObjectType = m_iopSObjectType != null ? (String)m_iopSObjectType.invoke( hmContext ): null;
		
			// if the object type was set, we know add the object byName with object type as args
			if( sObjectType != null)
			{
				envObjectList.setType(sObjectType);
				envObjectList.add(sEntityName);
			}
			else
			{
				envObjectList.add(sEntityName);
			}
		

		return null;
	}
}
