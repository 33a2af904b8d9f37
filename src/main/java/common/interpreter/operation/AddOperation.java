/*
 * Appends values to a HashMap that a script uses as a list, keyed by the decimal string of each
 * position.
 */
package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class AddOperation extends COperation
{
	public final static java.lang.String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/AddOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

	IOperation m_ListObj = null;
    IOperation[] m_elements;

    /**
     * The first argument yields the target map; each further argument becomes one element
     * operation, so n arguments give n-1 elements.
     */
    protected void _init(ArrayList al) throws AustinException
    {
		// Add(listobj, elem1, ...elemN)
        m_ListObj = (IOperation)al.get(0);
        m_elements = new IOperation[al.size()-1];
        for (int i=1; i<al.size(); ++i)
			m_elements[i-1] = (IOperation)al.get(i);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        HashMap list = (HashMap)m_ListObj.invoke(hmContext);
		// New keys start at the current map size, so a map holding two entries gets keys "2" and
		// "3" for two added elements; this assumes existing keys run "0" to size-1, or a put can
		// replace an entry.
		int last = list.size();
		for (int i=0; i<m_elements.length; ++i)
		{
			Object element = m_elements[i].invoke(hmContext);
			list.put(String.valueOf(""+last), element);
			last++;
		}
        // The map is changed in place, so nothing is returned.
        return null; 
    }
}
