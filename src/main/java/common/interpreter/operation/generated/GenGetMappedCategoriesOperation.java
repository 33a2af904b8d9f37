/*
 * Finds the categories in a destination category tree that a given source category maps to. The
 * source category's own tree provides the tree map toward the destination tree for the source
 * tree's current version. That map lists destination category ids for the source category, and
 * each id is then resolved in the destination tree.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetMappedCategoriesOperation extends COperation {

	protected IOperation m_iopSrcCateg = null;

	protected IOperation m_iopDstCtr = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopSrcCateg = (IOperation) al.get(0);

		m_iopDstCtr = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Get Inputs
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICategory srcCateg = (m_iopSrcCateg != null) ? (ICategory) m_iopSrcCateg
				.invoke(hmContext)
				: null;

		ICategoryTree dstCtr = (m_iopDstCtr != null) ? (ICategoryTree) m_iopDstCtr
				.invoke(hmContext)
				: null;

		// Set Up Output Values
		ICategoryTree srcCtr = srcCateg.getCategoryTree();
		// The map is selected by the source tree's current version id, so mappings stored under
		// other versions are not consulted.
		ICategoryTreeMap map = srcCtr.getCategoryTreeMapByVersion(dstCtr,srcCtr.getVersionId());
		MultiTypeList dstCategsIds = map.getDstCategoryIdList(srcCateg.getId());
		HashMap hmRes = new HashMap();
		ICategory dstCategory = null;
		int dstId = 0;
		// put the categories in a HashMap by index
		for (int i = 0; i < dstCategsIds.size(); i++) {
			dstId = dstCategsIds.getInt(i);
			dstCategory = dstCtr.getCategory(dstId);
			// Keys are list positions as strings ("0", "1", and so on), so a script can walk the
			// results in mapping order. An empty id list gives an empty map.
			hmRes.put(""+i, dstCategory);
		}
		return hmRes;
	}

}
