package common.web.webobjects;

import static org.junit.Assert.assertEquals;

import common.web.webobjects.controls.CheckboxInputCtrl;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * The view state written into a form tells, on its post, which fields the user changed.
 */
public class ViewStateTest {

    @Test
    public void uncheckedCheckboxLeftUncheckedIsNotChanged() {
        ViewState state = new ViewState();
        state.add(new CheckboxInputCtrl(null, "agree", "yes", false));
        String hidden = state.getHiddenInput();
        final Map params = new HashMap();
        params.put("VIEWSTATE", hidden.substring(hidden.indexOf("value='") + 7, hidden.lastIndexOf("'")));
        // an unchecked box posts no parameter
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { HttpServletRequest.class }, (proxy, method, args) -> params.get(args[0]));
        assertEquals(0, ViewState.getChangedAttributes(request).size());
    }
}
