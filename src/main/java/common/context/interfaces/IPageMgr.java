package common.context.interfaces;

import common.context.AustinContext;
import common.error.AustinException;
import common.page.interfaces.IPageLayout;

/**
 * The page manager part of an AustinContext, as PageMgr implements it.
 */
public interface IPageMgr
{
    public void initContext(AustinContext ctx);
    public IPageLayout getPageLayoutByName(String sName) throws AustinException;
    /**
     * newPageLayout builds a layout without a lookup, so unlike getPageLayoutByName it declares no
     * exception.
     */
    public IPageLayout newPageLayout();
}
