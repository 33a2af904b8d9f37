/*
 * _init takes the category operation plus an optional delimiter and an optional with-root flag,
 * which must be given in that order. _invoke starts from the delimiter stored in the script
 * context and replaces it when a delimiter argument is present. It then passes both settings to
 * ICategory.getFullPaths.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.ICategory;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <pre>
 *   This operation gets all the full paths for this category.  It returns a hashmap of the full paths
 *   keyed by their index.
 * </pre>
 */

 public class GetCategoryPathsOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	IOperation 		m_iopCategoryObj = null;
	IOperation 		m_iopCatDelimiterObj = null;
	IOperation 		m_iopWithRoot = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCategoryObj = (IOperation)al.get(0);
		if (al.size() > 1)
		{
			m_iopCatDelimiterObj = (IOperation)al.get(1);
		}
		if (al.size() > 2)
		{
			m_iopWithRoot = (IOperation)al.get(2);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
        ICategory _category = (ICategory)m_iopCategoryObj.invoke( hmContext );
        // This is the context's default delimiter; it is overridden below when a second argument
        // is supplied.
        String _delim = (String)getVariable( hmContext, ScriptContextEnum.CAT_DELIMITER_ENUM.db);
		boolean bWithroot = false;

		// Use the provided delimiter
		if (m_iopCatDelimiterObj != null)
			_delim = (String)m_iopCatDelimiterObj.invoke(hmContext);
		// The with-root flag is read only when a third argument exists, and it must evaluate to a
		// Boolean.
		if (m_iopWithRoot != null)
			bWithroot = ((Boolean)m_iopWithRoot.invoke(hmContext)).booleanValue();

       	ArrayList _alThisCatFullPaths = _category.getFullPaths(_delim, bWithroot);

       	HashMap _hmFullPaths = new HashMap();
      	for (int i = 0; i < _alThisCatFullPaths.size();i++)
       	{
			// Keys are string indexes, so two paths become {"0": first, "1": second} and no paths
			// give an empty map.
			_hmFullPaths.put( "" + (i), _alThisCatFullPaths.get(i));
       	}

       	return _hmFullPaths;
	}
}
