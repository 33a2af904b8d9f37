/*
 * Script operation that exports a catalog's content under a given spec. _invoke takes the context
 * from the script variables and evaluates the catalog, spec and spec-map arguments. It generates a
 * CSV content script for the spec with GenerateExportScript. It then passes that script path, the
 * primary category tree, one item set and a charset to a catalog generator obtained from the
 * catalog manager. The work is bracketed by begin and end calls on the performance log, and the
 * operation returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.interfaces.ICatalogGenerator;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.generation.GenerateExportScript;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.Const;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Enables the export of catalog content under a specified a spec
 */
public class GenExportCatalogOperation extends COperation {

    /**
     * Script ICatalog to be used for exporting catalog
     */
    protected IOperation m_iopCatalog = null;

    /**
     * Spec object to use when exporting
     */
    protected IOperation m_iopExportSpec = null;

    /**
     * Spec Map object to use when exporting
     */
    protected IOperation m_iopSpecMap = null;


    protected void _init(ArrayList al) throws AustinException {
	
 
	m_iopCatalog = (IOperation)al.get(0); 

	m_iopExportSpec = (IOperation)al.get(1); 

	m_iopSpecMap = (IOperation)al.get(2); 

    }

    
    protected Object _invoke(HashMap hmContext) 
	throws AustinException {
      
	// The context comes from the script variables, not from the arguments; it supplies both the
	// performance log and the catalog manager used below.
	AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);  

	ICatalog catalog = ( m_iopCatalog != null ? (ICatalog)m_iopCatalog.invoke(hmContext) : null);
	   
	ISpec exportSpec = ( m_iopExportSpec != null ? (ISpec)m_iopExportSpec.invoke(hmContext) : null);

	ISpecMap specMap = (m_iopSpecMap != null ? (ISpecMap)m_iopSpecMap.invoke(hmContext) : null);

	ctx.getPerfLog().begin("Script::run::exportCatalog");

	GenerateExportScript gen = new GenerateExportScript(ctx, exportSpec);
	    
	// The path of the generated script is handed to the catalog generator, while the params
	// document path passed with it is left empty.
	String sScriptPath = gen.generateContentScriptCSV(false);

	String sParamsDocPath = "";

	ICategoryTree ctr = catalog.getPrimaryCategoryTree();

	// Only the item set returned by catalog.getItemSet(true) is exported, wrapped in a one-element
	// array.
	IItemSet[] aExportSets = new IItemSet[]{catalog.getItemSet(true)};

	// checkString chooses between the script's charset variable and
	// Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE as the fallback.
	String charset = StringUtils.checkString((String)this.getVariable(hmContext, ScriptContextEnum.CHARSET_ENUM.db),
	                      Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE);

	ICatalogGenerator generator = ctx.getCatalogMgr().
	  getCatalogGenerator(catalog, ctr, aExportSets, exportSpec, 
			      specMap, sScriptPath, 

			      sParamsDocPath, charset, null, null, null);

	generator.generate();

	// The end call comes after generate(), so the logged section spans the whole export.
	ctx.getPerfLog().end("Script::run::exportCatalog");

	return null;
    }
    

}
