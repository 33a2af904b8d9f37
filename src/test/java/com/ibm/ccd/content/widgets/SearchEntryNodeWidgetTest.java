package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.rendering.common.SmartRenderer;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.context.AustinContext;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.util.StringUtils;

import java.io.StringWriter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The predicate combo of a search field, picked after the widget has rendered more than once:
 * the pick reaches the node's search criteria.
 */
public class SearchEntryNodeWidgetTest {

	@Test
	public void predicatePickedAfterSecondRenderReachesCriteria() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		try {
			String s = "h6Search" + System.nanoTime();
			IMutableSpec spec = ctx.getCatalogMgr().newSpec();
			spec.setName(s);
			spec.setType("PRIMARY_SPEC");
			spec.getRootNode();
			IMutableNode node = spec.newNode(s + "/name");
			node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);

			SmartRenderer rend = new SmartRenderer(ctx, "content/SearchEntryNodeWidget", s, 0);
			SearchEntryNodeWidget w = (SearchEntryNodeWidget) rend.getTopWidget();

			// two renders of the widget, each drawing the node's predicate combo
			for (int i = 0; i < 2; i++) {
				StringWriter out = new StringWriter();
				w._render(out);
				w.renderSearchPredCtrl(out, node);
			}

			// the user picks another predicate in the combo
			w.setProperty(new IWidget.PropertyName(StringUtils.concatPath("ctrl_" + node.getPath(), "selectedValue")),
				SearchPredicateEnum.CONTAINS_ENUM.toString(ctx));

			assertEquals(SearchPredicateEnum.CONTAINS_ENUM, w.getCriteria(node).getPredicate());
		} finally {
			ctx.getDBContext().cleanUp();
		}
	}
}
