/*
 * Document bean for stored input parameter value sets, filed in a directory per input spec and
 * tagged with that spec's id as an attribute.
 */
package common.austinBeans;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.error.AustinException;
import common.locale.AvailableBeanTypes;
import common.util.Checks;

public class InputParamsDocBean extends DocBean {

    public InputParamsDocBean() {
        setType(AvailableBeanTypes.TYPE_INPUT_PARAMETERS_VALUE_SET);
    }

    public String getInputSpecId() {
        // Falls back to Checks.SPEC_ID_DEFAULT_VALUE as a string when the attribute is unset.
        return getAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db,
                            Checks.SPEC_ID_DEFAULT_VALUE + "");
    }

    public void setInputSpecId(String sSpecId) {
        setAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db,
                     sSpecId);
    }

    public void setForScript(AustinContext ctx,
                             ScriptBean scriptBean) {
        String sBaseDir = DirectoriesEnum.INPUT_PARAMS_DIR_ENUM.str;
        String sSpecName = scriptBean.getInputSpecName();
        // The trailing slash matters because getPath concatenates dir and name directly; for
        // example, spec "Prices" gives base + "Prices/" + name.
        setDir(sBaseDir + sSpecName + "/");
        setInputSpecId(scriptBean.getInputSpecId());
    }

    /**
     * Lists the store entries under the current dir, so setForScript should run first or the
     * default dir "/" is listed.
     */
    public String[] getInputParamsDocPaths(AustinContext ctx) throws AustinException {
        return ctx.getDocStoreMgr().getSubTree(getDir());
    }

}
