/*
 * Starts the load job of a feed looked up by name and returns whatever Aggregation.loadProcess
 * returns. It reads the context object from the context map, evaluates the feed name and a
 * document path, finds the feed and passes its load job id and the path on.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.Aggregation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgFeeFeed;
import common.gendb.GenCtgFeeFeedTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenStartAggregationByNameOperation extends COperation {
	protected IOperation m_iopSName = null;
	protected IOperation m_iopSDocPath = null;
	
	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopSName = (IOperation)al.get(0);
		m_iopSDocPath = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Main type declaration
		String sName = null;
		GenCtgFeeFeed feed = null;
		String sDocPath = null;
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		
		// Evaluate the parameters
		sName = (m_iopSName != null) ? (String) m_iopSName.invoke(hmContext) : null;
		sDocPath = (m_iopSDocPath != null) ? (String) m_iopSDocPath.invoke(hmContext) : null;
		
		// get the feed
		feed = GenCtgFeeFeedTable.getByName(ctx, ctx.getCompanyId(), sName);
		int job_id = feed.getLoadJobId();
		
		return Aggregation.loadProcess(ctx, job_id, sDocPath, null);
	}
}
