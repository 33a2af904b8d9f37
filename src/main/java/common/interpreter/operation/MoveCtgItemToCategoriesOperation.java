/*
 * Places one item into a set of categories, either replacing its current categories or adding to
 * them. _init takes, in that order, the item operation, the category-map operation and an optional
 * add-flag operation. _invoke evaluates them and sets aside categories that may not hold the item,
 * logging each one. It then moves or adds the item to the rest. The error writers and current line
 * are read from the context into fields at the start of _invoke, because logError relies on them.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.util.ScriptLog;
import common.interpreter.util.ScriptStats;
import common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MoveCtgItemToCategoriesOperation extends COperation {
	
	public static final String copyright = 
	"Licensed Material - Property of IBM , 5724-I68. "+
	"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or "+
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/MoveCtgItemToCategoriesOperation.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	
	/**
	 * These are filled by _init in argument order. The third stays null when only two arguments
	 * are given.
	 */
	IOperation m_iopItemObj = null;
	IOperation m_iopCategoryHmObj = null;
	IOperation m_iopAdd = null;
	
	/**
	 * These are re-read from the context on every _invoke, and logError writes through them.
	 */
	Writer m_err;
	Writer m_errLines;
	String m_sOriginalLine;
	
	/**
	 * At least two arguments are required; a shorter list throws from get.
	 */
	protected void _init(ArrayList al) throws AustinException {
		int i=0;
		m_iopItemObj = (IOperation)(al.get(i++));
		m_iopCategoryHmObj = (IOperation)(al.get(i++));
		if (al.size()>i) {
			m_iopAdd = (IOperation)(al.get(i++));
		}
	}

	protected Object _invoke(HashMap context) throws AustinException {
		IItem tee = null;
		HashMap destCategories = null;
		Boolean bAdd = null;
		
		m_err = (Writer)getVariable(context, ScriptContextEnum.ERR_ENUM.db);
		m_errLines = (Writer)getVariable(context, ScriptContextEnum.ERR_LINES_ENUM.db);
        m_sOriginalLine = (String)getVariable(context, ScriptContextEnum.LINE_ENUM.db);

		
		
		tee = (IItem)m_iopItemObj.invoke(context);
		destCategories = (HashMap)m_iopCategoryHmObj.invoke(context);
		if (null != m_iopAdd) {
			bAdd = (Boolean)m_iopAdd.invoke(context);
		}
		// A missing flag operation and a null flag result both mean move rather than add.
		boolean add = false;
		if (null != bAdd) {
			add = bAdd.booleanValue();
		}
		//skip hierarchy nodes with sub-categories when the hierarchy only allows items on leaves
		String categoryDelimiterString = null;
		categoryDelimiterString = (String) getVariable(context, ScriptContextEnum.CAT_DELIMITER_ENUM.db);
		ArrayList workCategories = new ArrayList();
            // A null or empty delimiter falls back to "----". The delimiter only shapes how
            // rejected category paths appear in the error message.
            if (categoryDelimiterString == null || "".equals(categoryDelimiterString))
            	categoryDelimiterString = "----";
		
		// Only the map's values are used, and each must be an ICategory; the keys are ignored.
		for (Iterator i = destCategories.values().iterator(); i.hasNext();) {
			ICategory cat = (ICategory)i.next();
			ScriptStats sStats = (ScriptStats) getVariable(context,ScriptContextEnum.SCRIPT_STATS_ENUM.db);
			// A category is rejected when its tree allows items only on leaves and it has
			// children. Every other category is kept.
			if ((cat.getCategoryTree().itemsOnlyOnLeaves()) && ( cat.hasChildren() )){
				ArrayList arrCategoryNames;
				arrCategoryNames = cat.getFullPaths(categoryDelimiterString,false);
                String myFullPath = "";
				for (int temp =0; temp < arrCategoryNames.size(); temp++){
					// Each full path becomes its own tab-indented line, so two paths give
					// "\tA----B\n\tA----C\n".
					myFullPath += "\t" + (String)arrCategoryNames.get(temp) + "\n";
				}                    

				// A rejection is only logged. The item is still placed in the remaining
				// categories, and if every category was rejected the list passed on is empty.
				this.logError(sStats, "Tried to move an item to a hierarchy node that has sub-categories when the hierarchy does not allow it.  The hierarchy node in question is: \n" + myFullPath, tee.getPrimaryKey());
				
				//add to error file
			}else{
				workCategories.add(cat);
			}
		}
		
		if (!add) {
			// move items to the hierarchy nodes
			tee.moveToCategories(workCategories);
		}
		else {
			tee.addToCategoryMapAndCCMCategories(workCategories);
		}
		return null;
	}

	protected void logError (ScriptStats sStats,String sMsg, String theTeePK) throws AustinException{
		// The item key and the message are HTML-escaped. The original script line is written
		// unescaped to the error-lines writer.
		ScriptLog.writeError(sStats,m_err, StringUtils.escapeForHTML( theTeePK), StringUtils.escapeForHTML( sMsg) );
		ScriptLog.writeErrorLine(sStats,m_errLines, m_sOriginalLine );
	}	
	
}
