/*
 * Maps an item to a category, optionally validating the category first. _invoke evaluates the item
 * and category children and stores the error writers and current input line in fields, which
 * logError then uses. When validation is requested and the tree enables validation rules, a
 * failing category stops the mapping; only a warning is logged. A tree that allows items only on
 * leaves rejects a category with children, and the error lists that category's full paths.
 * Otherwise the item is added to the category map and CCM categories. Always returns null.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.ProcessingOptions;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.util.ScriptLog;
import common.interpreter.util.ScriptStats;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapCtgItemToCategoryOperation extends COperation {

	public static final String copyright =
		"Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * Set at the start of each _invoke and read by logError, so logError is only meaningful after
	 * _invoke has begun.
	 */
	Writer		m_err;

	Writer		m_errLines;

	String		m_sOriginalLine;


	IOperation	m_iopItemObj = null;

	IOperation	m_iopCategoryObj = null;

	/**
	 * Optional third child; when absent, adding defaults to true.
	 */
	protected IOperation m_iopBAddToPicture = null;
	
	/**
	 * Optional fourth child; when absent, validation is skipped.
	 */
	protected IOperation m_iopBValidateCategory = null;

    static Class categoryTreeClass;

    /**
     * The logger is named after the category-tree class rather than this operation.
     */
    private static Logger logger = Logger.getLogger((categoryTreeClass == null ? (categoryTreeClass = classForName("com.ibm.ccd.content.common.CategoryTree")) : categoryTreeClass)
            .getName());


	/**
	 * Takes two to four children: item, category, then the optional add flag and validate flag.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopItemObj = (IOperation) al.get(0);
		m_iopCategoryObj = (IOperation) al.get(1);
		if ( al.size() > 2 )
			m_iopBAddToPicture = (IOperation)al.get(2);
		if ( al.size() > 3 )
			m_iopBValidateCategory = (IOperation)al.get(3);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		m_err = (Writer) getVariable(hmContext, ScriptContextEnum.ERR_ENUM.db);
		m_errLines = (Writer) getVariable(hmContext, ScriptContextEnum.ERR_LINES_ENUM.db);
		m_sOriginalLine = (String) getVariable(hmContext, ScriptContextEnum.LINE_ENUM.db);
		IItem item = (IItem) m_iopItemObj.invoke(hmContext);
		ICategory category = (ICategory) m_iopCategoryObj.invoke(hmContext);
		String sCatDelimiter = (String) getVariable(hmContext, ScriptContextEnum.CAT_DELIMITER_ENUM.db);
		ScriptStats stats = (ScriptStats) getVariable(hmContext, ScriptContextEnum.SCRIPT_STATS_ENUM.db);
		
		Boolean bAddToPicture = null;
		if ( m_iopBAddToPicture != null )
			bAddToPicture = (Boolean) m_iopBAddToPicture.invoke(hmContext);
		
		// A present validate child must yield a Boolean, since the cast and booleanValue below
		// rely on it.
		Boolean bValidateCategory = (m_iopBValidateCategory != null) ?  
				(Boolean) m_iopBValidateCategory.invoke(hmContext) : Boolean.FALSE;
		
		// A null or empty delimiter falls back to "----" for building the category paths in the
		// error text.
		if (sCatDelimiter == null || "".equals(sCatDelimiter)) sCatDelimiter = "----"; //$NON-NLS-1$ //$NON-NLS-2$
				
		if (bValidateCategory.booleanValue()) {
			// The validate flag has effect only when the category's tree has VALIDATION_RULES
			// among its validate options.
			if ( category.getCategoryTree().getValidateOptions().hasOptions(ProcessingOptions.VALIDATION_RULES)){
				logger.info("Trying to validate category "+category); //$NON-NLS-1$
				List errors = new ArrayList();
				try {
					category.validate(errors);
				} catch (AustinException e) {
					// An exception or any reported error logs a warning and returns without
					// mapping; nothing reaches the error writers.
					logger.warn("Category validation failed with exception "+e); //$NON-NLS-1$
					return null;
				}
				
				if (errors.size() > 0) {
					// Only the first error in the list is logged.
					logger.warn("Category validation failed with error "+errors.get(0)); //$NON-NLS-1$
					return null;
				}
			}
		}
		
		// When only leaves may hold items, a category with children is rejected, and the item is
		// not mapped.
		if (category.getCategoryTree().itemsOnlyOnLeaves() && category.hasChildren()) {
			/*
			 * We cannot assign item to a category that has sub-categories
			 * based on the WPC metadata populated on the hierarchy.
			 */
			ArrayList fullPaths = category.getFullPaths(sCatDelimiter, false);
			String myFullPath = ""; //$NON-NLS-1$
            // Each full path is tab-indented and newline-terminated, so several paths show as
            // separate lines.
            for (int i = 0; i < fullPaths.size(); i++) { 
            	myFullPath += "\t"+(String)fullPaths.get(i)+"\n";  //$NON-NLS-1$//$NON-NLS-2$
            }
            // The item's primary key is passed as the item-id argument of logError.
            logError(stats, "Tried to map an item to a hierarchy node that has sub-categories" +  //$NON-NLS-1$
            			" when the hierarchy does not allow it.  The hierarchy node in question is: \n" + myFullPath, item.getPrimaryKey());  //$NON-NLS-1$
		} else {
			boolean bAdd = true;
			if ( bAddToPicture != null )
				bAdd = bAddToPicture.booleanValue();
			// bAdd is true unless the optional add flag was supplied and is false.
			item.addToCategoryMapAndCCMCategories(category, bAdd);
		}
		return null;
	}
	
	/**
	 * Both the id and the message are HTML-escaped before writing, and the original input line is
	 * then echoed to the error-lines writer.
	 */
	protected void logError(ScriptStats stats, String sMsg, String sItemIdAndRow) throws AustinException {
		ScriptLog.writeError(stats, m_err, StringUtils.escapeForHTML(sItemIdAndRow), StringUtils.escapeForHTML(sMsg));
		ScriptLog.writeErrorLine(stats, m_errLines, m_sOriginalLine);
	}

    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError so that the static logger
     * initializer can call it without a checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);   
        } catch (ClassNotFoundException e ) {
            throw new NoClassDefFoundError(e.getMessage());            
        }
    }

    
}
