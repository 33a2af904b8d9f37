/*
 * Script operation with no arguments that returns the currency database names from
 * CurrencyEnum.dbNames as a map built by ScriptUtils.buildHashMapFromArray.
 */
package common.interpreter.operation.generated;

import common.enum_.gen.CurrencyEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetAllCurrenciesOperation extends COperation {

    /**
     * No input data needed.
     */
    protected void _init(ArrayList al) throws AustinException {
      
    }
    
    /**
     * Return all available currency list
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
	// The context map is not consulted; the result comes from the enum array alone.
	return ScriptUtils.buildHashMapFromArray(CurrencyEnum.dbNames);
    }

}
