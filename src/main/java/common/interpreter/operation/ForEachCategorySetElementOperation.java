/*
 * Runs a script block once for each category in a category set. The set comes from the first
 * argument. The second argument is used only for the variable name that receives each category,
 * and the third is the block itself. A new stack frame is pushed before looping. Return signals
 * from the block propagate, break ends the loop, and continue moves on to the next category.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.common.CategorySet;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.engine.ReturnBreakContinueException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Runs a block of operations for each category of a category set
 */
public class ForEachCategorySetElementOperation extends COperation
{
	public static final String copyright =
		"Licensed Material - Property of Acme , 5724-I68. " +
		"(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Corp.";
	private static final String	cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ForEachCategorySetElementOperation.java#1 $";

	private static final String cvsTagName = "$Name$";
	IOperation m_iopCategorySetObj = null; // category set
	IOperation m_iopCategoryObj = null; // object name for category
	IOperation m_iop = null; // set of operations to be performed on each category

	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCategorySetObj = (IOperation)al.get(0);
		m_iopCategoryObj = (IOperation)al.get(1);
		m_iop = (IOperation)al.get(2);
	}
	
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
        final AustinContext ctx=
                (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

		final CategorySet categorySet = (CategorySet)m_iopCategorySetObj.invoke(hmContext);
		// The second argument must be a `GetOperation`. It is never invoked; only its object name
		// is read, and any other operation type throws `ClassCastException`.
		final String sCategoryObjName = ((GetOperation)m_iopCategoryObj).getObjName();
		final Iterator  categories = categorySet.getIterator();
		Object      category = null;

		int     i = 0;
		int     c = categorySet.getSize();
		
		// The frame is pushed once for the whole loop, so the category variable lives in that
		// frame rather than in the caller's.
		pushStackFrame(hmContext);
		// After a continue signal this outer loop re-enters the inner one. Because the same
		// iterator keeps its position, iteration resumes at the next category rather than
		// restarting.
		while (true)
		{
			try
			{
	            ctx.getPerfLog().beginIteration("Script::run::ForEachCategorySetElementOperation");

				while( categories.hasNext() )
				{
					i++;

					category = categories.next();
					setVariable(hmContext, sCategoryObjName, category);
					m_iop.invoke(hmContext);

		            // Each category is timed separately: the finished iteration is ended and a new
		            // one is begun before the next element is fetched.
		            ctx.getPerfLog().endIteration("Script::run::ForEachCategorySetElementOperation");
		            ctx.getPerfLog().beginIteration("Script::run::ForEachCategorySetElementOperation");
				}

				return null;
			}
			catch (ReturnBreakContinueException re)
			{
				// A return must reach the enclosing script, so it is rethrown unchanged.
				if (re.isReturn())
				{
					throw re;
				}
				// Break stops the loop at once; remaining categories are skipped and null is
				// returned.
				if( re.isBreak() )
				{
					return null;
				}
				// else continue with the next category
			}
		}
	}
}
