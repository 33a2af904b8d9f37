/*
 * Lists the selections of a catalog for the script. A query returns rows for the context's company
 * and the catalog's id, and the first column of each row is collected in row order. The list is
 * then converted by ScriptUtils into the map form scripts receive.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * script: GetSelectionNamesList
 */
public class GenGetSelectionNamesListOperation extends COperation {

    protected IOperation m_iopCatalog = null;

    protected void _init(ArrayList al) throws AustinException {

        m_iopCatalog = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        //get variables as defined by the script parameters
        ICatalog catalog = m_iopCatalog != null ? (ICatalog) m_iopCatalog.invoke(hmContext) : null;

        // ------------------ Script body goes here -------------------
        String[][] aasSelections = QueryExec.getSelectionsList(ctx, ctx.getCompanyId(), catalog.getId());
        // Presized to the row count because exactly one value is taken per row; zero rows give an
        // empty list.
        ArrayList asSelections = new ArrayList(aasSelections.length);
        for (int i = 0; i < aasSelections.length; i++) {
            // Other columns are dropped; e.g. two rows yield a two-element list.
            asSelections.add(aasSelections[i][0]);
        }
        return ScriptUtils.buildHashMapFromArray(asSelections);
    }
}
