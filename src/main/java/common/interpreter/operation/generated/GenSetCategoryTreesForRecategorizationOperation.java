/*
 * Script operation that records which category trees a workflow may recategorize into. It
 * evaluates a workflow and a map of tree names, and looks each name up to a tree id through the
 * catalog manager. The ids are collected as text in an attributes collection under
 * CATEGORY_TREE_IDS. The flattened collection is then saved as the ATTRIBUTES parameter under the
 * workflow's script path in the doc store.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.Checks;
import common.util.PersistUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Operation implementation for 'setCategoryTreesForRecategorization' function
 */
public class GenSetCategoryTreesForRecategorizationOperation extends COperation {


  protected IOperation m_iopWfl = null;
  protected IOperation m_iopCtrNames = null;



  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
   */
  protected void _init(ArrayList args) throws AustinException {
    m_iopWfl = (IOperation)args.get(0);
    m_iopCtrNames = (IOperation)args.get(1);
  } 


  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
   */
  @SuppressWarnings("unchecked")
  protected Object _invoke(HashMap hmContext) throws AustinException {

    //  Get args
    //
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    IWorkflow wfl = (m_iopWfl != null) ? (IWorkflow)m_iopWfl.invoke(hmContext) : null;
    HashMap ctrNames = (m_iopCtrNames != null) ? (HashMap)m_iopCtrNames.invoke(hmContext) : null;    

    //  Convert the names to IDs
    //
    ArrayList alCtrIds = new ArrayList();
    // Only the map values are read as names and the keys are ignored; HashMap iteration order is
    // not defined, so the stored id order need not follow the script's order.
    Iterator iterator = ctrNames.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry)iterator.next();
      String ctrName = (String)entry.getValue();
      int ctrId = ctx.getCatalogMgr().getCategoryTreeIdByName(ctrName);
      // A name that resolves to the default id is an unknown tree and is dropped without error;
      // for example, names A and an unknown B store only A's id.
      if (Checks.CATEGORY_TREE_ID_DEFAULT_VALUE != ctrId) {
        // Ids are kept as text, so 42 becomes "42".
        alCtrIds.add(  ctrId +"" );
      }//if ctr exists
    }//for each ctr name

    //  Stuff ctr IDs into an attributes collection
    //
    IAttributes attributes = new Attributes();    
    attributes.setValues("CATEGORY_TREE_IDS", alCtrIds);

    //  Save the attributes collection as parameter to the script
    //
    String docStoreScriptPath = DirectoriesEnum.WORKFLOW_SCRIPTS_DIR_ENUM.str + wfl.getId();
    // The path is the workflow-scripts directory followed by the workflow id, so each workflow
    // gets its own path.
    PersistUtils.saveParameter(ctx, docStoreScriptPath, "ATTRIBUTES", attributes.flatten() );    

    return null;
  } 
}
