package com.ibm.ccd.soap.providers;

import com.ibm.ccd.soap.common.SOAPWebService;

import org.apache.axis.EngineConfiguration;
import org.apache.axis.Handler;
import org.apache.axis.deployment.wsdd.WSDDProvider;
import org.apache.axis.deployment.wsdd.WSDDService;

/**
 * Registers the RPC-style Trigo provider with Axis deployment, so a WSDD service naming this
 * provider is answered by running its Trigo script.
 */
public class WSDDRPCTrigoScriptProvider extends WSDDProvider {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Create a new RPCTrigoScriptProvider instance
     * 
     * @return the new provider
     */
    public Handler newProviderInstance(WSDDService service, EngineConfiguration engineConfiguration) throws Exception {

        // A new handler per deployed service; the script context is still shared through the
        // provider's static field.
        return new RPCTrigoScriptProvider();
    }

    /**
     * Returns the name of the provider
     * 
     * @return the name of the provider
     */
    public String getName() {
        // Must match the provider name that WSDD service definitions use to select RPC script
        // handling.
        return SOAPWebService.TRIGO_RPCPROVIDER_NAME;
    }
}
