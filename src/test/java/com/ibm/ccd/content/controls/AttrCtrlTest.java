/*
 * Builds an unsaved primary spec in the seed company with one attribute node. The node is typed as
 * a lookup table and points at table id 999999999, and no table with that id is expected to exist.
 * An edit-view AttrCtrl is bound to the node, and the test checks that it renders a bold red error
 * naming that id. The context is cleaned up in the finally block whether or not the assertion
 * passes.
 */
package com.ibm.ccd.content.controls;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.view.HTMLWidget;
import common.web.webobjects.Form;

import org.junit.Test;

/** The control of an attribute whose lookup table is gone shows why it has no input. */
public class AttrCtrlTest {

    @Test
    public void attributeOfAMissingLookupTableShowsTheError() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            // The nanoTime suffix keeps the spec name, and so the node path s/code, different on
            // every run.
            String s = "lookupAttr" + System.nanoTime();
            IMutableSpec spec = ctx.getCatalogMgr().newSpec();
            spec.setName(s);
            spec.setType("PRIMARY_SPEC");
            spec.getRootNode();
            IMutableNode node = spec.newNode(s + "/code");
            node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
            node.setAttributeValue(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.LOOKUP_TABLE_ENUM.db);
            node.setAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db, "999999999");

            // The control is built in edit view on a fresh form, and bind gives it an EntryNode
            // over the same spec node with no parent entry.
            AttrCtrl ctrl = new AttrCtrl(ctx, new Form(ctx, "f"), "code", node, false, HTMLWidget.EDIT_VIEW, null);
            ctrl.bind(new EntryNode(node, null));
            // The expected text repeats the table id set on the node, so changing one means
            // changing the other.
            assertEquals("<b><font color=red>Invalid lookup table: 999999999</font></b>", ctrl.toString());
        } finally {
            ctx.getDBContext().cleanUp();
        }
    }
}
