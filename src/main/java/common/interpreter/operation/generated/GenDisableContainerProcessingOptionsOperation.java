/*
 * Script operation that removes named processing options from a container's validate options. It
 * evaluates a container and a map whose values are option names, turns each name into a
 * ProcessingOptions value, strips those from the container's current options and writes the result
 * back. Outside an aggregation it then has the container's entry populator and entry validator
 * recalculate from the new options; inside one, that step is skipped. Nothing changes when either
 * argument is null, and the script gets null in every case.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GenDisableContainerProcessingOptionsOperation extends COperation
{
	protected IOperation	m_iopContainer	= null;
	protected IOperation	m_iopAOptions	= null;


	protected void _init(ArrayList al) throws AustinException
	{
		m_iopContainer = (IOperation)al.get(0);
		m_iopAOptions = (IOperation)al.get(1);
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext oCtx = (AustinContext)getVariable(hmContext, common.enum_.gen.ScriptContextEnum.CTX_ENUM.db);
		IContainer oContainer = (m_iopContainer != null) ? (IContainer)m_iopContainer.invoke(hmContext) : null;
		HashMap hmAOptions = (m_iopAOptions != null) ? (HashMap)m_iopAOptions.invoke(hmContext) : null;
		if((oContainer != null) && (hmAOptions != null))
		{
			// Remove each requested option from the current validate options
			ProcessingOptions oOptions = oContainer.getValidateOptions();
			// Only the map's values are read and its keys are ignored; a name that getOptionForStr
			// does not match is skipped.
			Iterator itOptions = hmAOptions.values().iterator();
			while(itOptions.hasNext())
			{
				String sOptions = (String)itOptions.next();
				ProcessingOptions oOption = ProcessingOptions.getOptionForStr(sOptions);
				if(oOption != null)
					oOptions = oOptions.remove(oOption);
			}
			oContainer.setValidateOptions(oOptions);
			// If we are inside an aggregation we skip the recalculation.
			boolean bInsideAggregation = ScriptUtils.isInAggregation(hmContext);
			if(bInsideAggregation == false)
			{
				oContainer.getEntryPopulator().recalculateValidateOptions(oContainer);
				oContainer.getEntryValidator().recalculateValidateOptions(oContainer);
			}
		}
		return null;
	}
}
