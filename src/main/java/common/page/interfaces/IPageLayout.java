package common.page.interfaces;

import common.error.AustinException;

/**
 * A named page customization that a script makes and saves (see PageLayout).
 */
public interface IPageLayout
{
    /**
     * The name the layout is saved under.
     */
    public void setName(String sName);

    /**
     * Saves with the given action code and returns an int result.
     */
    public int toDB(int action) throws AustinException;
}
