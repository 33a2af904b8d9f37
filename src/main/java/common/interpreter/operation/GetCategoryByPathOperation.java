/*
 * Finds a category in a category tree from a path given relative to the root. _init takes the
 * tree, path and delimiter operations, plus an optional fourth light-load flag. _invoke makes the
 * path absolute by prefixing the delimiter and the root category's name, then asks the tree for
 * the category.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

 public class GetCategoryByPathOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	IOperation	m_iopCtrObj;
	IOperation	m_iopPath;
	IOperation	m_iopDelim;
	IOperation	m_iopLight;
	IOperation	m_iopReadOnly;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCtrObj = (IOperation)al.get(0);
		m_iopPath  	= (IOperation)al.get(1);
		m_iopDelim  = (IOperation)al.get(2);
		if ( al.size() > 3 )
		{
			m_iopLight  = (IOperation)al.get(3);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ICategoryTree ctr =(ICategoryTree)m_iopCtrObj.invoke(hmContext);
		String sPath = (String)m_iopPath.invoke(hmContext);
		String sDelim = (String)m_iopDelim.invoke(hmContext);
		boolean bLight = false;
		boolean bReadOnly = false;

		if(null != m_iopLight)
		{
			bLight = ((Boolean)m_iopLight.invoke(hmContext)).booleanValue();
		}
		if(null != m_iopReadOnly)
		{
			bReadOnly = ((Boolean)m_iopReadOnly.invoke(hmContext)).booleanValue();
		}

		// For example, root "Root", delimiter "/" and path "A/B" give "Root/A/B". An empty path
		// gives just "Root", so the root itself is looked up.
		if( !"".equals(sDelim) && !"".equals(sPath) )
		{
			sPath = sDelim + sPath;
		}

		// Root category name must be added to the path for getCategoryByPath
		ICategory rootCategory = ctr.getRootCategory(true);
		sPath = rootCategory.getName() + sPath;

		// Now get the category
		ICategory category = null;
		// A lookup failure is swallowed, so the script receives null both for a missing path and
		// for an AustinException.
		try
		{
			category = ctr.getCategoryByPath( sPath, sDelim, bLight, bReadOnly );
		}
		catch(AustinException ae)
		{
			// don't hold this up
		}

		return category;
	}
}
