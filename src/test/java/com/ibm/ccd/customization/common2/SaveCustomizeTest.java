/*
 * Runs the same create-then-delete sequence against the customization form of SaveCustomize. The
 * page is created with page id 0, its customization row is checked by the returned page id, and
 * then it is deleted with a final argument of 1, expecting 0 back and no row left. pageId stays 0
 * until creation returns, so the finally block deletes by id only when a page was actually made.
 */
package com.ibm.ccd.customization.common2;

import common.context.AustinContext;
import common.gendb.GenPgcPgcPageCustomizationTable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * A customized page made with makePageChanges and then deleted with no module instances to
 * remove: the page is gone from the database.
 */
public class SaveCustomizeTest {

	@Test
	public void deletePageWithNoInstancesRemovesThePage() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		String name = "h6Page2" + System.nanoTime();
		int userId = ctx.getSecurityContext().getUserId();
		int pageId = 0;
		try {
			pageId = SaveCustomize.makePageChanges(ctx, userId, ctx.getCompanyId(), 0, name, "-1", "-1", "-1", "0");
			assertNotNull(GenPgcPgcPageCustomizationTable.getByPageId(ctx, ctx.getCompanyId(), pageId));

			// The second call passes the created id with a final argument of 1, which deletes the
			// page; a return of 0 is expected.
			assertEquals(0, SaveCustomize.makePageChanges(ctx, userId, ctx.getCompanyId(), pageId, name, "-1", "-1", "-1", "1"));
			assertNull(GenPgcPgcPageCustomizationTable.getByPageId(ctx, ctx.getCompanyId(), pageId));
		} finally {
			if (pageId != 0)
				GenPgcPgcPageCustomizationTable.deleteByPageId(ctx, ctx.getCompanyId(), pageId);
			ctx.getDBContext().cleanUp();
		}
	}
}
