/*
 * Stores a module instance's parameters as name/value rows keyed by the context's company id and
 * an instance id. One method removes an instance's rows, the other inserts a single row and turns
 * a zero insert result into an error.
 */
package com.ibm.ccd.customization.common2;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenPgcPmrParams;
import common.gendb.GenPgcPmrParamsTable;
import common.locale.ResourceList;

public class SaveParams {

    /** <p>Constant indicating the copyright of this class file.</p> */
    public static final String copyright = "Licensed Material - " +
            "Property of Example Corp , 5724-I68. "+
            "(C) Copyright Example Corp 2000, 2004 - All Rights Reserved. "+ 
            "US Government Users Restricted Rights - "+
            "Use, duplication or disclosure restricted by GSA ADP Schedule "+
            "Contract with Example Corp.";
    /** <p>Variable storing the cvs header for this class file.</p> */
    private static final String cvsHeader =
            "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/customization/common2/SaveParams.java#1 $";
    /** <p>Variable storing the cvs name for this class file.</p> */
    private static final String cvsTagName = "$Name:  $";


/**
 * The company id always comes from the context, so callers pass only the instance id.
 */
public static void deleteOldParams(AustinContext ctx, int instance_id) throws AustinException {

    GenPgcPmrParamsTable.delByInstance(ctx, ctx.getCompanyId(), instance_id);
}

public static void addNewParam(AustinContext ctx, int instance_id, String param_name, String param_value) throws AustinException {

    int resUpd = GenPgcPmrParamsTable.insert(ctx, new GenPgcPmrParams(ctx.getCompanyId(), instance_id, param_name, param_value));
    // An insert result of 0 means no row was written, and the failure surfaces as an
    // AustinException carrying a localized message with no arguments.
    if (resUpd == 0) {
        throw new AustinException(ctx.getMessage(ResourceList.CUSTOMIZATION_ERROR_UPDATING_PARAMETERS_FOR_MODULE, null));
    }
}
}
