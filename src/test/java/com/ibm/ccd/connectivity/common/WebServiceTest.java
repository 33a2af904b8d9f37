/*
 * Checks that a failed save of a web service with a blank name throws AustinException and leaves
 * no database transaction open. The WSDL and implementation documents it needs are created first
 * in a per-run doc store folder.
 */
package com.ibm.ccd.connectivity.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import common.context.AustinContext;
import common.enum_.gen.WebServiceProtocolEnum;
import common.enum_.gen.WebServiceStyleEnum;
import common.error.AustinException;

import org.junit.Test;

/**
 * Saving a web service.
 */
public class WebServiceTest
{
    @Test
    public void saveWithBlankNameLeavesNoTransactionOpen()
    {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String dir = "/test/WebServiceTest/" + System.nanoTime() + "/";
        ctx.getDocStoreMgr().create(dir + "wsdl.xml").setContent("<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\"/>");
        ctx.getDocStoreMgr().create(dir + "impl.txt").setContent("");
        // The name is a single space, which save must reject.
        WebService ws = WebService.createWebService(ctx, " ", "test", dir + "wsdl.xml", WebServiceProtocolEnum.SOAP_HTTP_ENUM.db,
            WebServiceStyleEnum.SOAP_STYLE_RPC_ENCODED_ENUM.db, dir + "impl.txt", false, false, false);
        try
        {
            ws.save();
            fail("a blank name was saved");
        }
        catch (AustinException expected)
        {
        }
        // The save failed partway, so this checks that it ended its transaction rather than
        // leaving it open.
        assertFalse(ctx.getDBContext().inTransaction());
    }
}
