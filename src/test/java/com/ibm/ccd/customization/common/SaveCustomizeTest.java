/*
 * Creates a user page with SaveCustomize.makePageChanges, using page id 0 and a final argument of
 * 0, and checks that the page row exists under its unique name. It then calls makePageChanges
 * again with the returned id and a final argument of 1, expecting 0 back and no row left. The
 * finally block removes any row still found by that name, so a failed assertion leaves no page
 * behind, and then cleans up the context.
 */
package com.ibm.ccd.customization.common;

import common.context.AustinContext;
import common.gendb.GenPerPagPages;
import common.gendb.GenPerPagPagesTable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * A user page made with makePageChanges and then deleted with no module instances to remove: the
 * page is gone from the database.
 */
public class SaveCustomizeTest {

	@Test
	public void deletePageWithNoInstancesRemovesThePage() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		String name = "h6Page" + System.nanoTime();
		int userId = ctx.getSecurityContext().getUserId();
		try {
			// Page id 0 with a final argument of 0 makes a new page and returns its id; the "-1"
			// strings are passed as given.
			int pageId = SaveCustomize.makePageChanges(ctx, userId, ctx.getCompanyId(), 0, name, "-1", "-1", "-1", "0");
			assertNotNull(GenPerPagPagesTable.getByName(ctx, ctx.getCompanyId(), name));

			assertEquals(0, SaveCustomize.makePageChanges(ctx, userId, ctx.getCompanyId(), pageId, name, "-1", "-1", "-1", "1"));
			assertNull(GenPerPagPagesTable.getByName(ctx, ctx.getCompanyId(), name));
		} finally {
			// Looked up by name, not by pageId, so this cleanup also works when the first call
			// throws before an id is known.
			GenPerPagPages left = GenPerPagPagesTable.getByName(ctx, ctx.getCompanyId(), name);
			if (left != null)
				GenPerPagPagesTable.delById(ctx, ctx.getCompanyId(), left.getPageId());
			ctx.getDBContext().cleanUp();
		}
	}
}
