/*
 * Tests that SelectMktUpload schedules the script path posted to it. doSelect receives a proxy
 * request carrying a script path and an empty file type. The text from getAfter must then contain
 * "Upload " followed by that path.
 */
package common.selectBeans;

import static org.junit.Assert.assertTrue;

import common.context.AustinContext;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * Clicking an upload button fills the form's script path and posts it; the bean then shows what
 * was scheduled.
 */
public class SelectMktUploadTest {

    @Test
    public void chosenScriptPathIsScheduled() throws Exception {
        // The second constructor argument is null here and the select still runs.
        SelectMktUpload upload = new SelectMktUpload(new AustinContext(), null);
        final Map params = new HashMap();
        params.put("script_path", "ctg_export_scripts/feed.script");
        params.put("file_type", "");
        upload.doSelect((HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { HttpServletRequest.class }, (proxy, method, args) -> params.get(args[0])));
        // The full getAfter text is the failure message, so a mismatch shows what was rendered.
        assertTrue(upload.getAfter().toString(), upload.getAfter().toString().contains("Upload ctg_export_scripts/feed.script"));
    }
}
