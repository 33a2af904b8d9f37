package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operation to get a list of db currencies for a company
 * Will return an hashmap based on the locales defined.
 */
public class GenGetCompanyCurrenciesOperation extends COperation {

    protected void _init(ArrayList al) throws AustinException {
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // Currencies come from the effective context's company. They are wrapped in a map so
        // scripts get the same shape as other list operations.
        return ScriptUtils.buildHashMapFromArray(LocaleUtils.getCompanyDbCurrencies(ctx));
    }

}
