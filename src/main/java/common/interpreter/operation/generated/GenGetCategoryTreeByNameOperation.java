/*
 * Script operation that resolves a category tree by name, reusing the tree already held in the
 * script context when its name matches. _init stores up to two argument operations, the name and
 * then a read-only flag. _invoke evaluates them against the context map, and only when a non-empty
 * name differs from the current tree does it load that tree at the context's end version and apply
 * the flag.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgVerVersion;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategoryTreeByNameOperation extends COperation {
    protected IOperation m_iopSCtrName = null;
    protected IOperation m_iopBReadOnly= null;
    
    /**
     * Arguments are optional: an empty list leaves both fields null, and a one-element list
     * supplies only the name.
     */
    protected void _init(ArrayList al) throws AustinException {
        if(al.size() > 0)
            m_iopSCtrName = (IOperation) al.get(0);
        if(al.size() > 1)
            m_iopBReadOnly = (IOperation) al.get(1);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
        GenCtgVerVersion genEndVer = (GenCtgVerVersion) getVariable(hmContext, ScriptContextEnum.END_VER_ENUM.db);
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db); 
    	
    	ICategoryTree ctr = (ICategoryTree) getVariable(hmContext, ScriptContextEnum.CTR_ENUM.db);
        String sCtrName = (m_iopSCtrName!=null) ? (String) m_iopSCtrName.invoke(hmContext) : null;
        Boolean bReadOnly = (m_iopBReadOnly!=null) ? (Boolean) m_iopBReadOnly.invoke(hmContext) : null;
    
        // if existing category tree is for the requested tree, just return current category tree
    	if(sCtrName !=null && !"".equals(sCtrName) && (ctr==null || !ctr.getName().equals(sCtrName))){
    	    // A missing or null flag result leaves the loaded tree writable (false).
    	    boolean bRO = false;
    	    if(bReadOnly !=null) 
    	        bRO = bReadOnly.booleanValue();	        	        
	        				
    		ICategoryTree newCtr = null;
    		// The end version's id is used when the context holds one; otherwise a fixed fallback
    		// id is passed to the lookup.
    		int versionId = (genEndVer != null ? genEndVer.getId() : 999999999);
			try{
			    //get categoryTree by name from catalogManager
				newCtr = ctx.getCatalogMgr().getCategoryTreeByNameVersion(sCtrName, versionId);
				newCtr.setReadOnly(bRO);
			}catch(AustinException p){}
									
    		return newCtr;
    	}
    	
    	// Reached when the name is null or empty or equals the current tree's name, e.g. asking
    	// for "Products" while "Products" is current returns that tree without reloading and
    	// ignores the flag.
    	return ctr;
    }
}
