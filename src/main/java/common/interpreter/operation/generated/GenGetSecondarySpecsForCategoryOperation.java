/*
 * Evaluates its argument to a category and takes the ids of the secondary specs that define its
 * attributes. It bulk-loads mutable specs for those ids at the category's version through the
 * catalog manager, then returns the list converted by ScriptUtils into the map form scripts
 * receive.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategory;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * script: GetSecondarySpecsForCategory
 */
public class GenGetSecondarySpecsForCategoryOperation extends COperation {

    protected IOperation m_iopCategory = null;


    protected void _init(ArrayList al) throws AustinException {

        m_iopCategory = (IOperation)al.get(0);

    }


    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        //get variables as defined by the script parameters
        ICategory category = m_iopCategory != null ? (ICategory)m_iopCategory.invoke(hmContext) : null;

        //--------------- script body starts here ------
        ArrayList specs = ctx.getCatalogMgr().bulkGetMutableSpecs(category.getSecondarySpecIdsDefiningMyAttrs().toArrayInt(), category.getVersionId());
        // The same helper converts the name and path lists in the other operations here, so list
        // results reach scripts in one map form.
        return ScriptUtils.buildHashMapFromArray(specs);
    }
}
