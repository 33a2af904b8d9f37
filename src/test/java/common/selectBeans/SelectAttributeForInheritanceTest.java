/*
 * Tests that the inheritance attribute drop down built for a catalog lists the nodes of that
 * catalog's spec. A script creates a spec with pk and colour nodes, a category tree and a catalog,
 * and the test commits them. The select bean is then built for that catalog around a bean for a
 * blank new node. Its current HTML is rendered with a request whose every method returns null. The
 * check is that the HTML mentions colour. The committed objects are not removed, so the time-based
 * name keeps each run's spec and catalog distinct.
 */
package common.selectBeans;

import static org.junit.Assert.assertTrue;

import common.austinBeans.SpecAttributeBean;
import common.context.AustinContext;
import common.interpreter.engine.Script;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * The inheritance attribute drop down built for a catalog offers the nodes of the catalog's spec.
 */
public class SelectAttributeForInheritanceTest {

    @Test
    public void catalogDropDownListsItsSpecNodes() throws Exception {
        String name = "sai" + System.nanoTime();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        Script.getScript(ctx, new StringReader("var spec = buildSpec(\"" + name + "\", \"PRIMARY_SPEC\");\n"
                + "buildSpecNode(spec, \"" + name + "/pk\", 1);\nbuildSpecNode(spec, \"" + name + "/colour\", 2);\n"
                + "setAttribute(spec, \"PRIMARY_KEY\", \"" + name + "/pk\");\nsaveSpec(spec);\n"
                + "var ctr = new CategoryTree(spec, \"" + name + "\", []);\nnew Catalog(spec, \"" + name + "\", ctr, []);\n"),
                false).run(ctx, new HashMap());
        // Commits so that the catalog lookup by name below finds the objects the script created.
        ctx.getDBContext().commit();
        SelectAttributeForInheritance select = new SelectAttributeForInheritance(ctx,
            new SpecAttributeBean(ctx, ctx.getCatalogMgr().newSpec().newNode("")),
            ctx.getCatalogMgr().getCatalogByName(name), new ArrayList(), true);
        // The proxy request answers every call with null, so the bean renders as if no parameters
        // were posted.
        String html = select.getCurrent((HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { HttpServletRequest.class }, (proxy, method, args) -> null)).toString();
        assertTrue(html, html.contains("colour"));
    }
}
