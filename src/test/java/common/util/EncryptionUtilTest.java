package common.util;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import common.context.AustinContext;

import java.util.Date;

import org.junit.Test;

/**
 * A login string taken for a page logs its user in from that page's url, and its trailing
 * check needs the user's password, not just the url text.
 */
public class EncryptionUtilTest {

    private static final String URL = "/consoles.jsp?h3page=1";

    private static String loginUrl() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String sUrl = EncryptionUtil.getFullLoginString(ctx, URL, new Date(System.currentTimeMillis() + 3600000L), "Admin");
        ctx.getDBContext().cleanUp();
        assertNotNull(sUrl);
        return sUrl;
    }

    @Test
    public void loginStringLogsTheUserIn() throws Exception {
        AustinContext ctx = new AustinContext();
        assertTrue(EncryptionUtil.initializeContextUsingLoginInfo(ctx, loginUrl()));
        ctx.getDBContext().cleanUp();
    }

    @Test
    public void checkIsNotTheHashOfTheUrlAlone() throws Exception {
        String sUrl = loginUrl();
        int iCheck = sUrl.lastIndexOf('h');
        String sHashable = sUrl.substring(0, iCheck);
        assertNotEquals(Integer.toHexString(Math.abs(sHashable.hashCode())), sUrl.substring(iCheck + 1));
    }
}
