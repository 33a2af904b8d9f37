/*
 * Runs a script block once for each document. The documents come either from an explicit list
 * argument or from the document array in the script context. With two arguments they are the
 * variable-name holder and the block; with three, the list comes first. Each document is stored
 * under the holder's object name in a freshly pushed stack frame before the block runs. Return
 * signals propagate, while break and continue are handled per document.
 */
package common.interpreter.operation;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.engine.ReturnBreakContinueException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ForEachDocumentOperation operation
 */
public class ForEachDocumentOperation extends COperation
{
	public static final String copyright =
		"Licensed Material - Property of Acme , 5724-I68. " +
		"(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Corp.";
	private static final String	cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ForEachDocumentOperation.java#1 $";

	private static final String cvsTagName = "$Name$";
	IOperation      m_iopDocsList = null; // docslist
	IOperation      m_iopDocObj = null; // object name for document
	IOperation      m_iop = null; // set of operations to be performed on each item

	
	/**
	 * This flag records whether `_init` saw three arguments, telling `_invoke` where to get the
	 * documents from.
	 */
	boolean m_list_provided = false;
 	protected void _init(ArrayList al) throws AustinException
	{
		System.out.println("al.size() is ["+al.size()+"]");	
		if(al.size()==2){
			m_iopDocObj = (IOperation) al.get(0);
			m_iop       = (IOperation) al.get(1);
		}else if(al.size()==3){
			m_iopDocsList = (IOperation) al.get(0);
			m_list_provided = true;
			m_iopDocObj = (IOperation) al.get(1);
			m_iop       = (IOperation) al.get(2);
		}	
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IDoc [] aDocs = null;
		if(m_list_provided){
			HashMap docs_list = (HashMap)m_iopDocsList.invoke(hmContext);
			// The list is a `HashMap` keyed by index strings. For example, a map of three entries
			// is read at keys `"0"`, `"1"` and `"2"`; a missing key leaves a null slot in the
			// array.
			aDocs = new IDoc[docs_list.size()];
			for(int i = 0; i < docs_list.size();i++){
				aDocs[i] = (IDoc)docs_list.get("" + i);
			}		
		}else{
				// Without a list argument, the documents come from the context's document array,
				// which may be null.
				aDocs = (IDoc [])getVariable(hmContext, ScriptContextEnum.DOCS_ENUM.db);
		}
		// Only the object name of the `GetOperation` is used; the operation itself is never
		// invoked.
		final String sDocObjName = ((GetOperation)m_iopDocObj).getObjName();

		// A null document array skips the loop entirely, pushes no frame, and returns null.
		if ( null != aDocs )
		{
			pushStackFrame(hmContext);
			for( int i = 0; i < aDocs.length; i++ )
			{
				// The try sits inside the for loop, so a continue signal only ends the current
				// document and the loop moves to the next index.
				try
				{
					final IDoc doc = aDocs[i];
					setVariable(hmContext, sDocObjName, doc);
					m_iop.invoke(hmContext);
				}
				catch (ReturnBreakContinueException re)
				{
					if (re.isReturn())
					{
						throw re;
					}
					else if (re.isBreak())
					{
						// break out of loop (return)
						return null;
					}
					else if (re.isContinue())
					{
						// No extra work needed.  Simply continue executing
					}
				}
			}
		}


		// The script receives null whether the loop completed, broke early or never ran.
		return null;
	}
}
