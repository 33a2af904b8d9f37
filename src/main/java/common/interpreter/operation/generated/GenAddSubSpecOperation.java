/*
 * Copies the nodes of a sub spec into another spec. It returns a Boolean that is false if any
 * single copy did not take.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.Const;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class GenAddSubSpecOperation extends COperation 
{
	protected IOperation m_iopSpec = null;
	protected IOperation m_iopSubSpec = null;
	
	
	protected void _init( ArrayList args ) throws AustinException
	{
		m_iopSpec = (IOperation)args.get(0);
		m_iopSubSpec = (IOperation)args.get(1);
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		IMutableSpec spec = m_iopSpec != null ? (IMutableSpec)m_iopSpec.invoke( hmContext ): null;
		IMutableSpec subSpec = m_iopSubSpec != null ? (IMutableSpec)m_iopSubSpec.invoke( hmContext ): null;
		boolean ret = false;
		
		String subSpecType = subSpec.getType();
		// A spec whose type is not the sub spec type is rejected with FALSE before anything is
		// added.
		if (!SpecTypeEnum.SUB_SPEC_ENUM.db.equals(subSpecType) ) return Boolean.FALSE; 
		
		HashMap hmPathMap = subSpec.getPathMap();
		String[] aPaths = (String[])hmPathMap.keySet().toArray( Const.JAVA_LANG_STRING_EMPTY_ARRAY );
		// Sorting puts each path ahead of the paths that extend it, so parents are added before
		// their children. The loop starts at index 1 and skips the first path: for paths Sub,
		// Sub/a and Sub/b, only Sub/a and Sub/b are added.
		Arrays.sort(aPaths);
		
		ret = true;
		// A failed add sets the result to false, but the loop goes on adding the remaining nodes.
		for (int i=1; i<aPaths.length; i++) {
			IMutableNode newNode = spec.addSubNode((IMutableNode)hmPathMap.get(aPaths[i]));
			
			if (newNode!=null) {
				if (newNode.getPath()==null) {
					if (spec.getINode(spec.getName()+"/"+newNode.getRelativePath() )!=null) {
						
						ret=false;
					}
				}
			}  else {
				ret = false;
			}
		}
		return new Boolean(ret);
	}
}
