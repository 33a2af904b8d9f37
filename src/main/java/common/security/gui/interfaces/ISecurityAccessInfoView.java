package common.security.gui.interfaces;

import common.context.AustinContext;
import common.error.AustinException;

/**
 * Renders the access information of a role (see ObjectTypeActionsView, ScreenAccessView).
 */
public interface ISecurityAccessInfoView
{
    /**
     * What data holds is up to each view. The result is the rendered view as a string.
     */
    public String getView(AustinContext ctx, Object[] data) throws AustinException;
}
