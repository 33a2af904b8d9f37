/*
 * Evaluates a category operand and up to three optional operands, asks the category for its
 * children, and hands the list to ScriptUtils.buildHashMapFromCollection. The catalog comes from
 * the third operand when it yields one; otherwise the catalog stored in the context map is used,
 * so a script can omit it.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategoryChildrenOperation extends COperation 
{
	protected IOperation m_iopCategory = null;
	protected IOperation m_iopFlagOne = null;
	protected IOperation m_iopCatalog = null;
	protected IOperation m_iopFlagTwo = null;

	/**
	 * Only the category operand is required. Slots 1 to 3 stay null when the list is shorter, and
	 * _invoke then treats them as missing arguments.
	 */
	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopCategory = (IOperation) al.get(0);
		if( al.size() > 1 )
			m_iopFlagOne = (IOperation)al.get(1);
		if( al.size() > 2 )
			m_iopCatalog = (IOperation)al.get(2);
		if( al.size() > 3 )
			m_iopFlagTwo = (IOperation)al.get(3);
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		ICatalog ctg = (ICatalog)getVariable( hmContext, ScriptContextEnum.CTG_ENUM.db );
		ICategory category = m_iopCategory != null ? (ICategory) m_iopCategory.invoke( hmContext ) : null;
		Boolean flagOne = m_iopFlagOne != null ? (Boolean) m_iopFlagOne.invoke( hmContext ) : null;
		ICatalog catalog = m_iopCatalog != null ? (ICatalog) m_iopCatalog.invoke( hmContext ) : null;
		Boolean flagTwo = m_iopFlagTwo != null ? (Boolean) m_iopFlagTwo.invoke( hmContext ) : null;

		ICatalog catalog_to_use = catalog;
		if( null == catalog_to_use )
			catalog_to_use = ctg;

		// Each missing flag defaults to false. For example, a two-operand call passes flagOne's
		// value, the context catalog and false.
		ArrayList alChildren = category.getChildren( ( null == flagOne ? 
														false : 
													  	flagOne.booleanValue() ),
													catalog_to_use,
													( null == flagTwo ? 
														false : 
														flagTwo.booleanValue() ) );
		// A null children list is returned as null without being converted.
		if( null == alChildren )
			return null;

		return ScriptUtils.buildHashMapFromCollection( alChildren );
	}
}
