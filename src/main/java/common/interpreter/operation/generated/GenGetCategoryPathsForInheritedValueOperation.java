/*
 * Finds the category an entry node inherits its value from and returns Category.getFullPaths for
 * it, converted by ScriptUtils.buildHashMapFromArray. With no node or no inherited value, an empty
 * list is converted instead.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.InheritanceValue;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategoryPathsForInheritedValueOperation extends COperation 
{
	protected IOperation m_iopEntryNode = null;
	protected IOperation m_iopDelim = null;
	protected IOperation m_iopBWithRoot = null;

	/**
	 * The entry node and delimiter operands are required by position. The root flag at index 2 is
	 * optional.
	 */
	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopEntryNode = (IOperation) al.get(0);
		m_iopDelim = (IOperation) al.get(1);
		if( al.size() > 2 ) 
			m_iopBWithRoot = (IOperation) al.get(2);
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke( hmContext ) : null;
		String delim = m_iopDelim != null ? (String) m_iopDelim.invoke( hmContext ) : null;
		Boolean bWithRoot = m_iopBWithRoot != null ? (Boolean) m_iopBWithRoot.invoke( hmContext ) : null;

		// Both early returns go through the same conversion as the normal path, so callers get one
		// result shape whether or not a category was found.
		if( entryNode == null )
			return ScriptUtils.buildHashMapFromArray( new ArrayList() );

		InheritanceValue attrValue = entryNode.getInheritedValue();
		if( attrValue == null ) 
			return ScriptUtils.buildHashMapFromArray( new ArrayList() );

		int catId = attrValue.getEntryId();

		// Root inclusion defaults to false when the third operand is absent or yields null.
		boolean withRoot = false;
		if( bWithRoot != null )
			withRoot = bWithRoot.booleanValue();

		// Category.getFullPaths takes a list of ids, so the single category id is wrapped in a
		// one-element MultiTypeList.
		MultiTypeList ids = new MultiTypeList( 1 );
		ids.addInt( catId );
		ArrayList catFullPaths = Category.getFullPaths( ctx, 999999999,  ids, 
										delim, withRoot );

		return ScriptUtils.buildHashMapFromArray( catFullPaths );
	}
}
