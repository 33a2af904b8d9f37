package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;
import common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Operation to get a list of locale codes the entire company supports
 * Will return an hashmap based on the locales defined.
 */
public class GenGetCompanyLocalesOperation extends COperation {

    protected void _init(ArrayList al) throws AustinException {
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        Set s = LocaleUtils.getCompanyLocales(ctx);

        // Keys are string positions in iteration order. For example, three locales give the keys
        // "0", "1" and "2". An empty set gives an empty map.
        Iterator itr = s.iterator();
        int i = 0;
        HashMap hash = new HashMap();
        while (itr.hasNext()) {
            Object o = itr.next();
            hash.put(i + "", o);
            i++;
        }
        return hash;
    }

}
