/*
 * Builds controls through CtrlFactory by type name and wires a ServerPatternValidator to a text
 * box through properties. The tests then check server-side validation of posted values and the
 * client script a Form generates for its controls' validators. They also cover escaping of
 * messages in that script, disabled rendering, and sorting of a drop-down with an unnamed option.
 */
package common.web.webobjects.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.context.AustinContext;
import common.web.webobjects.Form;
import common.web.webobjects.validators.RequiredValidator;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * A text box made by CtrlFactory takes a posted value, is checked by a pattern validator on the
 * server and by its form's script on the client, and renders the value.
 */
public class InputCtrlTest {

    @Test
    public void textBoxValidatesAndRendersItsValue() {
        TextInputCtrl text = (TextInputCtrl) CtrlFactory.newCtrl(null, "TextBox");
        ServerPatternValidator validator = (ServerPatternValidator) CtrlFactory.newCtrl(null, "PatternValidator");
        // The validator is given the control, the property to read ("text") and a regex. The same
        // validator answers differently after each init below, so it reads the value when validate
        // is called.
        validator.setProperty(AbstractServerValidator.PROPERTY_CONTROL_TO_VALIDATE, text);
        validator.setProperty(AbstractServerValidator.PROPERTY_PROPERTY_TO_VALIDATE, "text");
        validator.setProperty(ServerPatternValidator.PROPERTY_VALIDATION_EXPRESSION, "[0-9]+");

        Form form = new Form(null, "f");
        text.setName("qty");
        form.addCtrl(text);
        // Only the RequiredValidator is added to the control itself. The pattern validator is
        // linked solely through its properties, so the expected script checks only the required
        // validator.
        text.addValidator(new RequiredValidator(text, "needed"));

        // init takes the posted values as an array. "4a" fails [0-9]+ because the whole value must
        // match, not just its leading digits.
        text.init(new String[] { "4a" });
        assertFalse(validator.validate());
        text.init(new String[] { "42" });
        assertTrue(validator.validate());

        // The expected call names the form "f" and the control "qty", as set above.
        assertTrue(form.getJSValidationCode(),
            form.getJSValidationCode().contains("res = required_validator_text_input_ctrl(document.f['qty'], \"needed\");"));

        text.setDisabled(true);
        // A disabled box shows its value as plain text plus a hidden input of the same name.
        // Browsers do not post disabled inputs, so the hidden one carries the value.
        assertEquals("42<input type=hidden  name=\"qty\" value=\"42\">", text.toString());
    }

    @Test
    public void patternWithAlternativesMustMatchTheWholeValue() {
        TextInputCtrl text = (TextInputCtrl) CtrlFactory.newCtrl(null, "TextBox");
        ServerPatternValidator validator = (ServerPatternValidator) CtrlFactory.newCtrl(null, "PatternValidator");
        validator.setProperty(AbstractServerValidator.PROPERTY_CONTROL_TO_VALIDATE, text);
        validator.setProperty(AbstractServerValidator.PROPERTY_PROPERTY_TO_VALIDATE, "text");
        // The alternation must still match the whole value: "42 boxes" starts with a match for
        // [0-9]+ but has to fail.
        validator.setProperty(ServerPatternValidator.PROPERTY_VALIDATION_EXPRESSION, "[0-9]+|none");

        text.init(new String[] { "42 boxes" });
        assertFalse(validator.validate());
    }

    @Test
    public void errorMessageWithDoubleQuotesStaysOneScriptString() {
        TextInputCtrl text = (TextInputCtrl) CtrlFactory.newCtrl(null, "TextBox");
        Form form = new Form(null, "f");
        text.setName("qty");
        form.addCtrl(text);
        text.addValidator(new RequiredValidator(text, "Enter a \"quantity\""));

        // Each double quote in the message is backslash-escaped, keeping the message a single
        // script string literal.
        assertTrue(form.getJSValidationCode(),
            form.getJSValidationCode().contains("(document.f['qty'], \"Enter a \\\"quantity\\\"\");"));
    }

    @Test
    public void sortedDropDownWithAnUnnamedOptionRenders() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        // The option names include null for "n". Rendering must not fail on it, and after sorting
        // "Alpha" must come before "beta".
        SelectInputCtrl select = new SelectInputCtrl(ctx, "sel",
            new ArrayList(Arrays.asList(new String[] { "beta", null, "Alpha" })),
            new ArrayList(Arrays.asList(new String[] { "b", "n", "a" })), true, false);
        select.setSorted(true);

        String html = select.toString();
        assertTrue(html, html.indexOf(">Alpha<") < html.indexOf(">beta<"));
    }
}
