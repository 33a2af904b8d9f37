/*
 * Plugs the document-style Trigo script provider into Axis deployment: Axis asks this factory for
 * a handler per service and identifies the provider by the name it returns.
 */
package com.ibm.ccd.soap.providers;

import com.ibm.ccd.soap.common.SOAPWebService;

import org.apache.axis.EngineConfiguration;
import org.apache.axis.Handler;
import org.apache.axis.deployment.wsdd.WSDDProvider;
import org.apache.axis.deployment.wsdd.WSDDService;

public class WSDDDocumentTrigoScriptProvider extends WSDDProvider {


    public Handler newProviderInstance(WSDDService service,
            EngineConfiguration engineConfiguration) throws Exception {

        // Each call builds a fresh handler, so no provider instance is shared between deployed
        // services.
        return new DocumentTrigoScriptProvider();
    }

    /**
     * Returns the name of the provider
     * 
     * @return the name of the provider
     */
    public String getName() {
        return SOAPWebService.TRIGO_DOCUMENTPROVIDER_NAME;
    }
}
