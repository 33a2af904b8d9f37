package common.security.gui.interfaces;

import common.context.AustinContext;

/**
 * Stores the access information posted from an ISecurityAccessInfoView.
 */
public interface ISecurityAccessInfoViewHandler
{
    /**
     * Returns a String and, unlike getView, declares no checked exception.
     */
    public String handleSecurityAccessInfo(AustinContext ctx, Object[] data);
}
