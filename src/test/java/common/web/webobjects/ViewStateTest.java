/*
 * Tests that the view state written into a form reports which fields a post changed. changedOnPost
 * takes the value attribute from the state's hidden input and posts it back under VIEWSTATE,
 * together with the field parameters in the map. It then asks ViewState for the changed attributes
 * through a proxy request that reads the map. Each test expects an empty list for a field posted
 * as it was rendered.
 */
package common.web.webobjects;

import static org.junit.Assert.assertEquals;

import common.web.webobjects.controls.CheckboxInputCtrl;
import common.web.webobjects.controls.CtrlFactory;
import common.web.webobjects.controls.InputCtrl;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * The view state written into a form tells, on its post, which fields the user changed.
 */
public class ViewStateTest {

    private static List changedOnPost(ViewState state, final Map params) {
        String hidden = state.getHiddenInput();
        // Takes the text between "value='" (7 characters) and the last single quote. For example,
        // value='abc' yields abc.
        params.put("VIEWSTATE", hidden.substring(hidden.indexOf("value='") + 7, hidden.lastIndexOf("'")));
        return ViewState.getChangedAttributes((HttpServletRequest) Proxy.newProxyInstance(ViewStateTest.class.getClassLoader(),
            new Class[] { HttpServletRequest.class }, (proxy, method, args) -> params.get(args[0])));
    }

    @Test
    public void uncheckedCheckboxLeftUncheckedIsNotChanged() {
        ViewState state = new ViewState();
        state.add(new CheckboxInputCtrl(null, "agree", "yes", false));
        // an unchecked box posts no parameter
        assertEquals(0, changedOnPost(state, new HashMap()).size());
    }

    @Test
    public void textWithCommaLeftAsItWasIsNotChanged() {
        // The control comes from the factory by type name and is cast, so the test also depends on
        // TextBox producing an InputCtrl.
        InputCtrl text = (InputCtrl) CtrlFactory.newCtrl(null, "TextBox");
        text.setName("contact");
        // The initial value contains a comma. Posting the identical string must count as no
        // change, so the comma cannot be treated as splitting the value.
        text.init(new String[] { "Smith, John" });
        ViewState state = new ViewState();
        state.add(text);
        Map params = new HashMap();
        params.put("contact", "Smith, John");
        assertEquals(0, changedOnPost(state, params).size());
    }
}
