/*
 * Checks that a failed invokeSoapServerForDocLit call surfaces as an error in the script. The
 * script calls a loopback endpoint that has nothing to answer. The test passes only if run throws
 * AustinException, and fails if run returns normally.
 */
package common.interpreter.operation.generated;

import static org.junit.Assert.fail;

import common.context.AustinContext;
import common.error.AustinException;
import common.interpreter.engine.Script;

import java.io.StringReader;
import java.util.HashMap;

import org.junit.Test;

/**
 * invokeSoapServerForDocLit lets the script see a call that fails.
 */
public class GenInvokeSoapServerForDocLitOperationTest
{
    @Test
    public void unreachableEndpointFailsTheScript()
    {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        Script sc = Script.getScript(ctx, new StringReader(
            "invokeSoapServerForDocLit(\"http://127.0.0.1:1/services/none\", \"<echo xmlns=\\\"urn:t\\\"/>\");\n"), false);
        try
        {
            sc.run(ctx, new HashMap());
            fail("the failed call returned as if there were no response");
        }
        catch (AustinException expected)
        {
        }
    }
}
