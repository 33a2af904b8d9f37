package com.ibm.ccd.docstore.widgets;

import com.ibm.ccd.rendering.common.SmartRenderer;

import common.context.AustinContext;

import java.io.StringWriter;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * The scripts list, sorted by its default column (the path), draws the company's scripts.
 */
public class ScriptsListWidgetTest {

	@Test
	public void listSortedByPathShowsTheScripts() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		try {
			SmartRenderer rend = new SmartRenderer(ctx, "docstore/ScriptsListWidget", "scripts", 0);
			StringWriter out = new StringWriter();
			rend.getTopWidget().render(out, null);
			// a first row is drawn
			assertTrue(out.toString().contains("/scripts/LNK0/link"));
		} finally {
			ctx.getDBContext().cleanUp();
		}
	}
}
