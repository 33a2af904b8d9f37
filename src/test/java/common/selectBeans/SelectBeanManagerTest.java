/*
 * Tests how a select bean manager picks its current step. The bean helper makes a bean that
 * renders nothing and is identified only by its prefix. The test posts sequence "2" for a two-bean
 * wizard and checks which bean the manager reports as current.
 */
package common.selectBeans;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.context.AustinContext;
import common.locale.ResourceList;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * A wizard of select beans numbers its steps from 1; the posted sequence names the current step.
 */
public class SelectBeanManagerTest {

    private static ISelectBean bean(final String name) {
        ISelectBeanAdapter bean = new ISelectBeanAdapter() {
            public StringBuffer getCurrent(HttpServletRequest request) { return new StringBuffer(); }
            public StringBuffer getBefore() { return new StringBuffer(); }
            public StringBuffer getAfter() { return new StringBuffer(); }
        };
        // The prefix is the only thing that tells the two beans apart.
        bean.prefix = name;
        return bean;
    }

    @Test
    public void postedStepNamesItsOwnBeanAsCurrent() throws Exception {
        final Map params = new HashMap();
        params.put(SelectBeanManager.SEQUENCE, "2");
        // The proxy answers any call with the map entry for its first argument, so
        // getParameter(SEQUENCE) returns "2".
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { HttpServletRequest.class }, (proxy, method, args) -> params.get(args[0]));
        ISelectBean[] beans = { bean("first"), bean("second") };
        SelectBeanManager mgr = new SelectBeanManager(new AustinContext(), request,
            ResourceList.PAGE_OBJ_ADM_VIEW_DOCUMENT_CONTENT, "back", "", false, beans);
        // Steps count from 1, so the posted "2" selects beans[1], the bean with prefix second.
        assertTrue(mgr.isCurrentBean(beans[1]));
        // The name overload is checked with "sel_first", which must also be reported as not
        // current while step 2 is posted.
        assertFalse(mgr.isCurrentBean("sel_first"));
    }
}
