/*
 * Returns the catalog held in the script context under the source-catalog key. The operation takes
 * no arguments, so _init stores nothing and each call simply reads the context map.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * script: GetSourceCatalog
 */
public class GenGetSourceCatalogOperation extends COperation {

    protected void _init(ArrayList al) throws AustinException {

    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        //Identify the variables
        ICatalog ctg = (ICatalog) getVariable(hmContext, ScriptContextEnum.SOURCE_CATALOG_ENUM.db);
        return ctg;
    }
}
