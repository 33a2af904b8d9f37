/*
 * Script operation that lists the names of the collaboration areas that belong to the effective
 * company of the current security context. It reads the database context from the script context
 * map and fetches the areas by that company id. It copies each name into an array in fetch order,
 * then converts the array with ScriptUtils.buildHashMapFromArray.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenWflCoaCollaborationArea;
import common.gendb.GenWflCoaCollaborationAreaTable;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operation to get an hashmap of the names associated with Collaboration Areas
 * for the effective company of a user
 */
public class GenGetColAreaNamesOperation extends COperation {

    /**
     * No arguments are needed, since the company comes from the security context at invoke time.
     */
    protected void _init(ArrayList al) throws AustinException {
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        int cmp_id = ctx.getSecurityContext().getEffCmpId();
        
        GenWflCoaCollaborationArea[] coas = GenWflCoaCollaborationAreaTable.getByCmp(ctx, cmp_id);

        // The array is sized to the fetched areas, so an empty result gives an empty name array.
        // Names keep the order getByCmp returned.
        String[] coaNames = new String[coas.length];
        for(int u = 0; u < coas.length; u++){
            coaNames[u] = coas[u].getName();
        }

        return ScriptUtils.buildHashMapFromArray(coaNames);
    }
}
