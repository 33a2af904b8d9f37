package common.context.common;

import common.context.AustinContext;
import common.context.interfaces.IPageMgr;
import common.error.AustinException;
import common.page.common.PageLayout;
import common.page.interfaces.IPageLayout;

/**
 * Manages page retrieval and creation.
 *
 */
public class PageMgr implements IPageMgr
{
	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
    private static final String cvsHeader =
            "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/context/common/PageMgr.java#1 $";
    private static final String cvsTagName = "$Name:  $";
	private AustinContext m_ctx;

	/**
	 * Initialise context
	 *
	 * @param ctx  The instance of the context
	 */
	public void initContext(AustinContext ctx)
	{
		m_ctx = ctx;
	}

	/**
	 * Retrieve a PageLayout by name
	 */
	public IPageLayout getPageLayoutByName(String sName) throws AustinException
	{
		// Lookup is scoped to the context given to initContext, so initContext must run first.
		return PageLayout.getByName(m_ctx, sName);
	}

	/**
	 * Create a new PageLayout
	 */
	public IPageLayout newPageLayout() { return new PageLayout(m_ctx); }
}
