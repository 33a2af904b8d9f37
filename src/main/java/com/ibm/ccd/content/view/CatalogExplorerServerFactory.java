package com.ibm.ccd.content.view;

import common.context.AustinContext;
import common.enum_.gen.CatalogTypeEnum;

import javax.servlet.http.HttpServletRequest;

/**
 *
 * This factory will return the correct CatalogExplorerServer object
 * based on the CatalogType passed in.
 *
 */
public class CatalogExplorerServerFactory
{
    /* ===== Declare the copyright =====*/
	public static final String copyright =  "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$

	/**
	 * This methods accepts the catalog type and request and returns the
     * correct CatalogExplorerServer object. If the catalog type is not
     * recoginized a runtime exception will be thrown.
     *
     * @param catalogType - db field for the catalog type you need to create the
     *             explorer server for
     * @param ctx - austin context object
     * @param request - http request object
     *
     * @return - CatalogExplorerServer object
	 */
	public static CatalogExplorerServer getCatalogExplorerServerForCatalogType(
                                            String catalogType,
                                            AustinContext ctx,
                                            HttpServletRequest request)
	{
		// CatalogTypeEnum db values are tested first with equals on the constant, so a null
		// catalogType falls through to the next check.
		if (CatalogTypeEnum.CATALOG_ENUM.db.equals(catalogType))
		{
			return new CatalogExplorerServer(ctx, request);
		}
		else if (CatalogTypeEnum.ORGANIZATION_ENUM.db.equals(catalogType))
		{
			return new OrganizationExplorerServer(ctx, request);
		}
        else if (catalogType.equals("CATEGORY_TREE"))
        {
            return new CategoryTreeExplorerServer(ctx, request);
        }
		else
		{
			// An unrecognised type throws an unchecked exception that is not declared, so callers
			// are not forced to handle it.
			throw new RuntimeException("Unknown catalog type " + catalogType +  //$NON-NLS-1$
				" passed ot CatalogExplorerServerFactory"); //$NON-NLS-1$
		}
	}
}
