package common.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import common.context.AustinContext;
import common.enum_.gen.CharsetEnum;
import common.error.AustinException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Messages, enum strings and pages as the program reads them: through AustinContext from the
 * en_US bundle under TOP + locale_xml_top.
 */
public class MessageBundleTest {

    /**
     * The first segment naming an element kind decides how the id is read.
     */
    private static final Pattern KIND = Pattern.compile("_(ENUM_STR|INFO|ERROR|IMAGE|MAP|JAVASCRIPT|LEXICON)_");

    private static AustinContext ctx;

    @BeforeClass
    public static void setUp() {
        // A plain context with no login reads the default en_US bundle.
        ctx = new AustinContext();
    }

    /** An enum's failed lookup reports the string it was given, formatted by the bundle's error text. */
    @Test
    public void messageWithArgumentsIsFormattedFromBundle() {
        try {
            CharsetEnum.getEnumFromStrValue(ctx, "no such charset");
            fail("unknown string accepted");
        } catch (AustinException e) {
            // Only the tail is fixed. The start of the message comes from the bundle's error text.
            assertTrue(e.getMessage(), e.getMessage().endsWith("No string found: no such charset"));
        }
    }

    /** A localized enum shows the bundle's text and is found again by it. */
    @Test
    public void localizedEnumStringComesFromBundle() throws AustinException {
        String s = CharsetEnum.ASCII_ENUM.toString(ctx);
        assertEquals("ASCII: American Standard Code for Information Interchange", s);
        // Looking up the localized text must return the very same constant.
        assertSame(CharsetEnum.ASCII_ENUM, CharsetEnum.getEnumFromStrValue(ctx, s));
    }

    /** MessageBundle skips a page name it does not know by catching the RuntimeException of getPageId. */
    @Test
    public void unknownPageNameThrowsRuntimeException() {
        try {
            // An unknown name must throw rather than yield an id.
            ResourceList.getPageId("PAGE_OBJ_NO_SUCH_PAGE");
            fail("unknown page name resolved");
        } catch (RuntimeException expected) {
        }
        int id = ResourceList.getPageId("PAGE_OBJ_ADM_BROWSE_DOCSTORE");
        assertEquals(ResourceList.PAGE_OBJ_ADM_BROWSE_DOCSTORE, id);
        assertEquals("/adm_browse_docstore.jsp", ctx.getPageURL(id));
        assertNotNull(ctx.getMenu(id));
    }

    /** Every id is filled with the element kind its readers cast it to. */
    @Test
    public void everyIdHoldsItsKind() throws IllegalAccessException {
        for (Field f : ResourceList.class.getFields()) {
            String name = f.getName();
            // Only static int ids are checked. Names starting with LAST_, PAGE_OBJ_ or
            // PAGE_LAYOUT_MAIN are skipped.
            if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class
                    || name.startsWith("LAST_") || name.startsWith("PAGE_OBJ_") || name.startsWith("PAGE_LAYOUT_MAIN")) {
                continue;
            }
            int id = f.getInt(null);
            Matcher m = KIND.matcher(name);
            // A name with no kind segment is read as a message.
            String kind = m.find() ? m.group(1) : "";
            if (kind.equals("IMAGE")) {
                assertNotNull(name, ctx.getImageSrc(id));
            } else if (kind.equals("MAP")) {
                assertNotNull(name, ctx.getMapText(id));
            } else {
                // toString makes a missing message fail with an exception instead of passing as
                // null.
                assertNotNull(name, ctx.getMessage(id).toString());
            }
        }
    }
}
