/*
 * Runs an aggregate update over a catalog selection. Its four child operations supply the catalog,
 * the selection, a script path and a params path. _invoke turns these, plus the effective company
 * and user ids from the security context, into a parameter map for AggregateUpdateItems.execute.
 * It wraps that call in a perf-log begin/end pair and returns the outcome as a Boolean.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.common.AggregateUpdateItems;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ISelection;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class AggregateUpdateOperation extends COperation {
	public final static java.lang.String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/AggregateUpdateOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	//IOperation
	IOperation m_iopCtgObj = null;
	IOperation m_iopSelObj = null;
	IOperation m_iopScriptPath = null;
	IOperation m_iopParamsPath = null;
		
	/**
	 * Exactly these four argument positions are read, in this order: catalog, selection, script
	 * path, params path.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopCtgObj = (IOperation)al.get(0);
		m_iopSelObj = (IOperation)al.get(1);
		m_iopScriptPath = (IOperation)al.get(2);
		m_iopParamsPath = (IOperation)al.get(3);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {		
		
		final AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		// Begin and end use the same label; if any step before the end call throws, end is not
		// reached for this run.
		ctx.getPerfLog().begin("Script::run::AggregateUpdateOperation");
		
		final ICatalog ctg = (ICatalog)m_iopCtgObj.invoke(hmContext);
		final ISelection sel = (ISelection)m_iopSelObj.invoke(hmContext);
		final String stringPath = (String)m_iopScriptPath.invoke(hmContext);
		final String paramsPath = (String)m_iopParamsPath.invoke(hmContext);
		
		// Ids are passed as strings, while bUseTransaction is the Boolean FALSE, so the update is
		// asked to run without its own transaction.
		final HashMap hmParams = new HashMap(6);
		hmParams.put("eff_comp_id", String.valueOf(ctx.getSecurityContext().getEffCmpId()));
		hmParams.put("catalog_id", String.valueOf(ctg.getId()));
		hmParams.put("sel_id", String.valueOf(sel.getId()));
		hmParams.put("scriptPath", stringPath);
		hmParams.put("params_path", paramsPath);
		hmParams.put("user_id", String.valueOf(ctx.getSecurityContext().getUserId()));
		hmParams.put("bUseTransaction", Boolean.FALSE);
		
		final AggregateUpdateItems agi = new AggregateUpdateItems();
		final boolean retVal = agi.execute(ctx, hmParams);
		
		ctx.getPerfLog().end("Script::run::AggregateUpdateOperation");
		
		return new Boolean(retVal);
	}
}
