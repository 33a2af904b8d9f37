/*
 * Generic command-line SOAP RPC client built on Apache Axis. main takes an endpoint URL, an
 * operation namespace and name, and treats any further arguments as string parameters. It calls
 * invokeSoap and prints either the result or the fault details. Both invokeSoap overloads end in
 * the five-argument one, which binds a fresh Call to the URL and operation and invokes it with the
 * parameter array.
 */
package com.ibm.ccd.soap.test;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

public class SOAPClient {

    final public static String copyright = "Licensed Material - Property of IBM "
            + ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights"
            + " Reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with IBM Corp.";

    /**
     * Passes null for the names, so the call is made without declaring any parameters or a return
     * type.
     */
    public static Object invokeSoap(String url, String opNamespace, String opName, Object[] params) throws Exception {
        return SOAPClient.invokeSoap(url, opNamespace, opName, params, null);
    }

    public static Object invokeSoap(String url, String opNamespace, String opName, Object[] params, Object[] paramNames)
            throws Exception {
        Service service = new Service();
        Call call = (Call) service.createCall();
        call.setTargetEndpointAddress(new URL(url));

        QName op = new QName(opNamespace, opName);
        call.setOperationName(op);

        // When parameter names are given, declare each parameter and a string return type before invoking.
        if (paramNames != null) {
            // paramNames needs at least as many entries as params, and every param must be
            // non-null, because each param's class is looked up in the call's type mapping to get
            // the XML type declared for it.
            for (int i = 0; i < params.length; i++) {
                call.addParameter((String) paramNames[i], call.getTypeMapping().getTypeQName(params[i].getClass()), ParameterMode.IN);
            }
            // Declaring a string return type tells Axis to deserialize the response value as a
            // string.
            call.setReturnType(Constants.XSD_STRING);
        }

        return call.invoke(params);
    }

    public static void main(String[] args) {
        String url = args[0];
        String opNamespace = args[1];
        String opName = args[2];

        // Every argument after the first three becomes a parameter; for the arguments url ns op a
        // b, params is {"a", "b"}, and with exactly three arguments it is empty.
        Object[] params = new Object[args.length - 3];
        System.arraycopy(args, 3, params, 0, args.length - 3);

        try {
            System.out.println("Called SOAP service at URL    '" + url + "'");
            System.out.println("Operation namespace was       '" + opNamespace + "'");
            System.out.println("Operation name was            '" + opName + "'");
            for (int i = 0; i < params.length; i++) {
                System.out.println("Parameter " + (i + 1) + " was               '" + params[i] + "'");
            }

            // The four-argument overload is used, so parameters are sent undeclared; a result that
            // is not a String fails the cast and lands in the generic exception handler.
            String ret = (String) invokeSoap(url, opNamespace, opName, params);

            System.out.println("SOAP call was successful.");
            System.out.println("Result was                    '" + ret + "'");
        } catch (org.apache.axis.AxisFault af) {
            System.out.println("SOAP call was UNSUCCESSFUL.");
            // An AxisFault is reported field by field, with the fault code's namespace and name
            // printed only when a code is present.
            QName faultCode = af.getFaultCode();
            if (faultCode != null) {
                System.out.println("Fault code namespace was      '" + faultCode.getNamespaceURI() + "'");
                System.out.println("Fault code name was           '" + faultCode.getLocalPart() + "'");
            }
            System.out.println("Fault string was              '" + af.getFaultString() + "'");
            String actor = af.getFaultActor();
            if (actor != null) {
                System.out.println("Fault actor is                '" + af.getFaultActor() + "'");
            }
        } catch (Exception e) {
            System.out.print("Unexpected exception: ");
            e.printStackTrace();
        }

    }
}
