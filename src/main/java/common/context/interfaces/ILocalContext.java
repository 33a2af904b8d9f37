package common.context.interfaces;

import common.context.AustinContext;

/**
 * The Local context part of an AustinContext, as LocalContext implements it.
 */
public interface ILocalContext
{
    public void initContext(AustinContext ctx);
    /**
     * Returns the current page as an int.
     */
    public int getPage();
}
