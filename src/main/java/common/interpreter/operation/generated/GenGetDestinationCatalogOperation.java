/*
 * Script operation with no arguments that returns the catalog stored in the script context map
 * under the DESTINATION_CATALOG_ENUM key, unchanged.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDestinationCatalogOperation extends COperation {     

/////////////////////////////////////////////////////////////////////////////////////
// Data
/////////////////////////////////////////////////////////////////////////////////////

/////////////////////////////////////////////////////////////////////////////////////    
//  Override Methods
////////////////////////////////////////////////////////////////////////////////////    
    
    protected void _init(ArrayList al) throws AustinException {

    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The catalog object itself is returned, not its name, so scripts can call catalog methods
        // on it; a value under that key that is not a catalog fails the cast.
        ICatalog ctg = (ICatalog) getVariable(hmContext, ScriptContextEnum.DESTINATION_CATALOG_ENUM.db);
        return ctg;
    }
}
