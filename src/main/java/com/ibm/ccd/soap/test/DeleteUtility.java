package com.ibm.ccd.soap.test;

import com.ibm.ccd.soap.common.SOAPWebService;

import common.error.AustinException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.apache.axis.client.AdminClient;
import org.apache.axis.utils.Options;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * This class is an 'emergency' delete utility.  It will delete all the
 * user-defined Web Services from the Trigo engine.  It is only supposed
 * to be used if the Trigo Web Services Console is not working.
 * 
 */
public class DeleteUtility {

	public final static String copyright = "Licensed Material - Property of IBM "
			+ ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights"
			+ " Reserved. US Government Users Restricted Rights - Use, "
			+ "duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with IBM Corp.";

	public static void main(String[] args) throws Exception {
		
		// Deletes every deployed service except AdminService and Version after the user confirms.
		String trigoSoapUrl = null;

		// A Trigo URL given as an argument takes precedence over the configured one.
		if (args.length > 0) {
			trigoSoapUrl = args[0];
		} else {
			trigoSoapUrl = SOAPWebService.getSoapBaseUrl();
		}
		
		if (trigoSoapUrl == null || trigoSoapUrl.length() == 0) {
			throw new AustinException("The system property 'trigo_url' is not set.");
		}
		
		// Confirm with the user.
		
		System.out.println("This utility will delete all the user-defined " +
				"Web Services from " + trigoSoapUrl + ".  DO NOT use this " +
				"utility unless it is impossible to delete these services from " +
				"the Trigo Web Services Console.  Are you sure you want to " +
				"continue? (y/N)");
		
		String response = new BufferedReader(new InputStreamReader(System.in)).readLine();
		
		// Only "y" or "Y", ignoring surrounding spaces, continues; end of input or any other
		// answer exits with status 0.
		if (response == null || !"y".equals(response.trim().toLowerCase())) {
			System.out.println("Exiting.");
			System.exit(0);
		}

		// The -l option points AdminClient at the AdminServices endpoint under the given base URL.
		Options opt = new Options(new String[] { "-l", trigoSoapUrl + "/AdminServices" });
		AdminClient ac = new AdminClient();
		
		// Parse the XML response from AdminClient.list().
		
		DOMParser parser = new DOMParser();
		// Rejecting DOCTYPE declarations keeps the listing parse from processing document type
		// definitions.
		parser.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		parser.parse(new InputSource(new StringReader(ac.list(opt))));
		
		// Only direct children of the root are checked, so service elements nested deeper are not
		// deleted.
		NodeList childNodes = parser.getDocument().getDocumentElement().getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node node = childNodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) node;
				if ("service".equals(element.getLocalName())) {
					// A service element without a name attribute makes this throw and stops the
					// run partway, leaving earlier deletions in place.
					String serviceName = element.getAttributes().getNamedItem("name").getNodeValue();
					System.out.print("Found service called '" + serviceName + "'.  ");
					
					// Leave the Version and AdminService services alone.
					
					if (!"AdminService".equals(serviceName) && !"Version".equals(serviceName)) {
						// The name is concatenated unescaped, so a name containing a quote or
						// angle bracket yields malformed undeployment XML.
						String serviceXml =
							"<undeployment xmlns='http://xml.apache.org/axis/wsdd/'>" +
							"  <service name='" + serviceName + "'/>" +
							"</undeployment>";
						InputStream in = new ByteArrayInputStream(serviceXml.getBytes());
						
						ac.process(opt, in);
						
						System.out.println("Deleted.");
					} else {
						System.out.println("Not a user-defined service.");
					}
				}
			}
		}
	}
}
