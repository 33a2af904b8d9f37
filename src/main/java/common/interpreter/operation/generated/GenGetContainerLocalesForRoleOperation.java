/*
 * Script operation that returns, as one CSV locale string, the locales a container allows a
 * security role to use for business data. The first argument yields the container and the second
 * the role. Catalogs and all other containers go through different LocaleUtils lookups, both keyed
 * by the role id and container id, and the locales found are formatted with
 * getCSVLocaleStringForLocales.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operation to get a list of locale codes a container allows an security role
 * to make business data in
 */
public class GenGetContainerLocalesForRoleOperation extends COperation {
    protected IOperation m_iopContainer = null;

    protected IOperation m_iopRole = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopContainer = (IOperation) al.get(0);
        m_iopRole = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        IContainer container = (m_iopContainer != null ? (IContainer) m_iopContainer.invoke(hmContext) : null);
        GenSecRolRole role = (GenSecRolRole) (m_iopRole != null ? m_iopRole.invoke(hmContext) : null);

        // The empty string is the result whenever the role or the container evaluates to null.
        String ret = "";

        if (role != null && container != null) {
            // A container that is an ICatalog uses the catalog locale lookup. Any other container
            // is treated as a category tree.
            if (container instanceof ICatalog) {
                ret = LocaleUtils.getCSVLocaleStringForLocales(LocaleUtils.getRoleLocalesForCatalog(ctx, role.getRoleId(),
                        container.getId()));
            } else {
                ret = LocaleUtils.getCSVLocaleStringForLocales(LocaleUtils.getRoleLocalesForCategoryTree(ctx, role.getRoleId(),
                        container.getId()));
            }
        }
        return ret;
    }
}
