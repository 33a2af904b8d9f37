package com.ibm.ccd.soap.common;

import com.ibm.ccd.connectivity.common.WebService;

import common.enum_.gen.WebServiceStyleEnum;
import common.error.AustinException;
import common.logger.Logger;

import java.io.ByteArrayInputStream;

import org.apache.axis.client.AdminClient;
import org.apache.axis.deployment.wsdd.WSDDConstants;
import org.apache.axis.utils.Options;
import org.apache.axis.utils.XMLUtils;

/**
 * A web service offered over SOAP/HTTP. Deploying it registers the service with the Axis engine of
 * the web application (through its AdminService) under one of the two Trigo script providers, so
 * each call runs the service's implementation script.
 */
public class SOAPWebService extends WebService
{
    private static Logger logger = Logger.getLogger(SOAPWebService.class.getName());

    /** Provider name (in the WSDD java providers namespace) of RPC/encoded services */
    public static final String TRIGO_RPCPROVIDER_NAME = "TrigoRPC"; //$NON-NLS-1$

    /** Provider name (in the WSDD java providers namespace) of document/literal services */
    public static final String TRIGO_DOCUMENTPROVIDER_NAME = "TrigoDocument"; //$NON-NLS-1$

    /** Path under the Trigo URL where the Axis servlet answers */
    private static final String SOAP_SERVLET_PATH = "/services"; //$NON-NLS-1$

    /**
     * @return the URL every SOAP service is reached under: the Trigo URL plus /services
     */
    public static String getSoapBaseUrl()
    {
        return getTrigoUrl() + SOAP_SERVLET_PATH;
    }

    /**
     * Deploys the service to, or undeploys it from, the Axis engine.
     */
    protected void _deploy(boolean shouldDeploy)
    {
        String wsdd;
        if (shouldDeploy)
        {
            // Any style other than RPC/encoded, including null, is deployed as document/literal.
            boolean rpc = WebServiceStyleEnum.SOAP_STYLE_RPC_ENCODED_ENUM.db.equals(getStyle());
            // The name is XML-escaped so that quotes or ampersands in it still give well-formed
            // WSDD.
            wsdd = "<deployment xmlns=\"" + WSDDConstants.URI_WSDD + "\" xmlns:java=\"" + WSDDConstants.URI_WSDD_JAVA + "\">"
                + "<service name=\"" + XMLUtils.xmlEncodeString(getName()) + "\" provider=\"java:"
                + (rpc ? TRIGO_RPCPROVIDER_NAME : TRIGO_DOCUMENTPROVIDER_NAME) + "\""
                + (rpc ? " style=\"rpc\" use=\"encoded\">" : " style=\"document\" use=\"literal\">")
                + "<parameter name=\"allowedMethods\" value=\"*\"/>"
                + "</service></deployment>";
        }
        else
        {
            // Undeployment needs only the service name.
            wsdd = "<undeployment xmlns=\"" + WSDDConstants.URI_WSDD + "\">"
                + "<service name=\"" + XMLUtils.xmlEncodeString(getName()) + "\"/></undeployment>";
        }
        String adminUrl = getSoapBaseUrl() + "/AdminService";
        logger.debug("Sending to " + adminUrl + ": " + wsdd);
        try
        {
            // "-l" gives the AdminClient the URL of the engine's AdminService.
            Options opt = new Options(new String[] { "-l", adminUrl });
            // UTF-8 matches the default encoding of an XML document with no declaration.
            new AdminClient().process(opt, new ByteArrayInputStream(wsdd.getBytes("UTF-8")));
        }
        catch (Exception e)
        {
            logger.error("Could not " + (shouldDeploy ? "deploy" : "undeploy") + " web service " + getName(), e);
            // Any failure, whether an unreachable URL or rejected WSDD, is logged and then
            // rethrown as AustinException.
            throw new AustinException(e);
        }
    }
}
