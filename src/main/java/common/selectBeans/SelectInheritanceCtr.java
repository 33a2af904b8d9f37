/*
 * Category tree picker whose id/name list comes from an inheritance query for the current company
 * rather than from the parent's own lookup. The query gets the company id twice, both the category
 * tree and organization tree type codes, the inheritance-on attribute code and the fixed value
 * 999999999 twice.
 */
package common.selectBeans;

import common.austinBeans.CategoryTreeBean;
import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.CategoryTreeAttributeEnum;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.error.AustinException;

/**
 * NOTE: must always filter on companyId, and include company tree values.
 */
public class SelectInheritanceCtr extends SelectCategoryTree
{
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All" +
		" Rights Reserved. US Government Users Restricted Rights - Use, duplication or" +
		" disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public SelectInheritanceCtr(final AustinContext ctx, final CategoryTreeBean ctr)
	throws AustinException
	{
		super(ctx, ctr, null);
	}

	public String[][] getCtrIdNamesToDisplay() throws AustinException
	{
		// Both tree type codes are passed, so rows of either tree type can be returned, filtered
		// on the current company as the class note requires.
		return QueryExec.getInhCtrIdNamesForCmp(ctx, ctx.getCompanyId(),
			CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db,
			CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db,
			ctx.getCompanyId(),
			999999999, 999999999,
			CategoryTreeAttributeEnum.INHERITANCE_ON_ENUM.db);
	}
}
