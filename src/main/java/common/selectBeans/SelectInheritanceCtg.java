/*
 * Catalog picker whose id/name list comes from an inheritance query for the current company rather
 * than from the parent's own lookup. The query gets the company id twice, the catalog type code,
 * the inheritance-key attribute code and the fixed value 999999999 twice.
 */
package common.selectBeans;

import common.austinBeans.CatalogBean;
import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.CatalogTypeEnum;
import common.error.AustinException;

/**
 * NOTE: must always filter on companyId, and include company CATALOG values.
 */
public class SelectInheritanceCtg extends SelectCtg
{
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All" +
		" Rights Reserved. US Government Users Restricted Rights - Use, duplication or" +
		" disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public SelectInheritanceCtg(final AustinContext ctx, final CatalogBean ctg)
	throws AustinException
	{
		super(ctx, ctg, null);
	}

	public String[][] getCtgIdNamesToDisplay() throws AustinException
	{
		// The company id fills two argument positions, in line with the class note that results
		// are filtered on, and include, the company's catalogs.
		return QueryExec.getInhCtgIdNamesForCmp(ctx, ctx.getCompanyId(),
			CatalogTypeEnum.CATALOG_ENUM.db, ctx.getCompanyId(),
			999999999, 999999999,
			CatalogAttributeEnum.INHERITANCE_KEY_NODE_ID_ENUM.db);
	}
}
