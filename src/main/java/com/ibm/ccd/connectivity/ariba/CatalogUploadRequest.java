/*
 * Builds a cXML catalog-upload request and posts it, with a file, as one multipart/related MIME
 * body over HTTP, then reads and parses the reply. buildRequest fills in the header credentials
 * and the request body, and stores a new attachment content ID in m_attachmentContentID. send
 * later labels the file part with that ID through setAttachment, so buildRequest must run before
 * send on the same instance for the document's cid: reference to match the part. The response
 * code, the response text and the parsed response are kept in instance fields after each send.
 */
package com.ibm.ccd.connectivity.ariba;

import common.error.AustinException;
import common.logger.Logger;
import common.util.Configuration;
import common.util.XMLUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CatalogUploadRequest
{
	public static final String copyright =
		"Licensed Material - Property of ExampleCorp , 5724-I68. (C) Copyright ExampleCorp 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCorp.";

	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/ariba/CatalogUploadRequest.java#1 $";
	private static final String cvsTagName =
		"$Name$";

	final static String DEFAULT_ERROR = "Error parsing cXML Header";
	/**
	 * Read once when the class loads; changing the option afterwards does not affect this class.
	 */
	private static boolean m_bRemoteMessageDelivery =
		Configuration.isOptionOn("remote_message_delivery");

	/**
	 * Set by buildRequest and read by setAttachment: the document's Attachment URL is "cid:" plus
	 * this value, and the attachment part's Content-ID wraps the same value in angle brackets.
	 */
	public String  m_attachmentContentID;
   
	/**
	 * Header name to value map for the attachment part; each setAttachment call overwrites the
	 * same five keys, and the order on the wire follows HashMap iteration, not insertion.
	 */
	private HashMap attachmentHeaders = new HashMap();
   
	private byte attachment[] = null;

	protected String m_sResponse = "";
	
	protected Document m_xmlResponse = null;
	
	/**
	 * The HTTP response code of the last send; -1 until a response is read.
	 */
	protected int m_nResponseCode = -1;

	/** logger object */
	private static Logger logger =
		Logger.getLogger(CatalogUploadRequest.class.getName());

	/**
	 * Reads the whole file into memory; Content-Length comes from file.length(), the size on disk,
	 * not from the length of the byte array read.
	 */
	public void setAttachment(String contentType, File file) throws IOException
	{
		String filename = file.getName();
		String attachmentContentID = m_attachmentContentID;
      
		attachment = CxmlUtils.getFile(file);
      
		attachmentHeaders.put("Content-ID", "<" + attachmentContentID + ">");
		attachmentHeaders.put("Content-Disposition", "attachment; filename=" + filename);
		attachmentHeaders.put("Content-transfer-encoding", "binary");
		attachmentHeaders.put("Content-Length", String.valueOf(file.length()));
		attachmentHeaders.put("Content-Type", contentType);    
	}




	/**
	 * Joins "part", the number, ".", the current epoch milliseconds, "@" and the local host name;
	 * part 1 at 1000 ms on host h gives "part1.1000@h". If the host name cannot be resolved, the
	 * trace is printed and an empty string is returned.
	 */
	public String generateAttachmentContentID(int partNumber)
	{
		String attachmentContentID = "";
      
		try
		{
			attachmentContentID = "part" + partNumber + "." + (new Date()).getTime() +
				"@" + InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException e)
		{
			e.printStackTrace();
		}
		return attachmentContentID;
    }



/**
* send
*
* @param  xmlRequest  doc of the cXML request header
* @param  fileName    file sent as the attachment
* @param  sURL        URL as where to post the cXML request
* @return int    the response code
*/

	public int send(Document xmlRequest, String fileName, String sURL) throws AustinException
	{
      
      //========================================================================
      // construct the multi-part mime request
      //========================================================================
		if (!m_bRemoteMessageDelivery)
		{
			// Nothing is sent; the return value is -1 unless an earlier send on this instance
			// stored a code.
			logger.warn(
				"Remote message delivery off: should send XMLConnect (file: '"
					+ fileName
					+ "') to '"
					+ sURL
					+ "'");
			return m_nResponseCode;
		}
      
      try 
      {
         
         StringWriter stringWriter = new StringWriter();
         XMLUtils.write (
         	 xmlRequest,
         	 stringWriter,
         	 "http://xml.cXML.org/schemas/cXML/1.2.004/cXML.dtd");
		 
         // Bytes are encoded as UTF-8, as the part header declares; the
         // declared Content-Length counts these bytes.
         byte[] docbytes = stringWriter.toString().getBytes("UTF-8");
         // The same boundary is used in the Content-Type header and in every delimiter line below,
         // and it must not occur inside either part.
         String boundary = "kdflkajfdksadjfklasdjfkljdfdsfdkf";
         // Content-ID of the document part, also named as the start parameter of the request
         // Content-Type so the receiver can find the root part; part 0 here, while the attachment
         // uses part 1.
         String contentID = "<" + generateAttachmentContentID(0) + ">";
         HashMap documentHeaders = new HashMap();
            
         documentHeaders.put("Content-ID",contentID);
         documentHeaders.put("Content-Length", String.valueOf(docbytes.length));
         documentHeaders.put("Content-Type", "\"text/xml\"; charset=\"UTF-8\"");
            
         URL url = new URL(sURL);
         HttpURLConnection conn = (HttpURLConnection) url.openConnection(); 
            
         conn.setRequestMethod("POST");
         conn.setUseCaches(false);
         conn.setDoInput(true);
         conn.setDoOutput(true);
         // set headers
         conn.setRequestProperty("Content-Type",
                                 "multipart/related; boundary=\""+ boundary + "\"" + 
                                 "; type=\"text/xml\"; start=\"" + contentID + "\"");
         conn.setRequestProperty("MIME-Version", "1.0");
            
         // Request properties are set before connect because HttpURLConnection rejects them once
         // connected.
         conn.connect();                                 
         DataOutputStream dataOut = new DataOutputStream(conn.getOutputStream());
         // Header and delimiter lines go through println in the platform default charset, while
         // the two bodies are written as raw bytes with write.
         PrintStream ps = new PrintStream(dataOut);
            
           ps.println("--" + boundary);
      
           // send headers
           Set set = documentHeaders.keySet();
           Iterator i = set.iterator();
           
           // Writes one "name: value" line for each document header, followed by a blank line that
           // ends the headers.
           while (i.hasNext())
           {
                 String key = (String) i.next();
                 String value = (String) documentHeaders.get(key);
                 ps.println(key + ": " + value);
            }
  
            // send doc
            ps.println();
            // Writing the bytes directly keeps the body consistent with docbytes.
            ps.write (docbytes, 0, docbytes.length);
            ps.println();
            
            ps.println("--" + boundary);
         
            // The attachment is loaded only after the document part is written; a missing file
            // throws IOException, which falls to the catch below.
            setAttachment("application/octet-stream", new File (fileName));
            
         // send headers
            set = attachmentHeaders.keySet();
            i = set.iterator();
            while (i.hasNext()) 
            {
               String key = (String) i.next();
               String value = (String) attachmentHeaders.get(key);
               ps.println(key + ": " + value);
            }

			// send the attachment bytes unchanged
			ps.println();
			ps.write(attachment, 0, attachment.length);
			ps.println();

			// A trailing "--" after the boundary marks the end of the multipart body.
			ps.println("--" + boundary + "--");

			ps.flush();

			// The output stream is closed before the response is requested.
			ps.close();

			// now, receive the synch response
			m_nResponseCode = conn.getResponseCode();
			BufferedReader inReader =
				new BufferedReader(
					new InputStreamReader(conn.getInputStream()));
			String sLine = "";
			StringBuffer sbResponse = new StringBuffer("");
			// Blank lines are dropped and each kept line gets "\n", so m_sResponse is not a
			// byte-for-byte copy of the reply.
			while (null != (sLine = inReader.readLine()))
			{
				if (!"".equals(sLine))
				{
					sbResponse.append(sLine);
					sbResponse.append("\n");
				}
			}
			m_sResponse = sbResponse.toString();

			logger.info("Response xml:\n" + m_sResponse);

			// If parsing throws, m_xmlResponse keeps its previous value, because the catch below
			// only prints.
			m_xmlResponse =
				XMLUtils.read(new StringReader(m_sResponse), false);
		} catch (Exception e)
		{
			// A failure before getResponseCode leaves the returned code at its earlier value,
			// which is -1 on a first send.
			e.printStackTrace();
		}

		return m_nResponseCode;
	}

    
	






	/**
	 * Reads the target URL from catalog_upload_url, with a default, and sends catalog.cif from the
	 * working directory with a request built from fixed test values.
	 */
	public static void main(String[] args)
	{
		try
		{
			
			String sURL = Configuration.getValue("catalog_upload_url", "https://service.ariba.com/ANCatalogProcessor.aw/ad/catalog");
			String fileName = "catalog.cif";
			
			CatalogUploadRequest ctgUpReq = new CatalogUploadRequest();
			
			Document xmlDoc = 
				ctgUpReq.buildRequest (
					"Test Auto Up Ctg",
					"some description",
					"NetworkID",
					"<network-id>",
					"<shared-secret>",
					"new",
					"false");
					
			ctgUpReq.send(xmlDoc, fileName, sURL);
			
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// Exits the JVM even if other non-daemon threads are still running.
		System.exit(0);
	}
   
	/**
	 * Method buildRequest.
	 * @param catalogName
	 * @param catalogDescription
	 * @param domain
	 * @param identity
	 * @param sharedSecret
	 * @param uploadType
	 * @param autoPublish
	 * @return Document
	 */
	public Document buildRequest(
		String catalogName,
		String catalogDescription,
		String domain,
		String identity,
		String sharedSecret,
		String uploadType,
		String autoPublish)
	{
		// From and Sender use the same domain and identity, while the To credential below is
		// fixed.
		String fromDomain = domain;
		String senderDomain = domain;
				
		String fromIdentity = identity;
		String senderIdentity = identity;
		
		String toDomain = "NetworkID";
		String toIdentity = "AN01000000001";

		String userAgent =	   "ExampleCorp";
		
		String commodityCode = "44";

		Document xmlDoc = new DocumentImpl();
		Element nodeRoot = xmlDoc.createElement("cXML");
		
		xmlDoc.appendChild (nodeRoot);
		// Puts payloadID (from CxmlUtils.newPayloadId) and timestamp (from CxmlUtils.Now) on the
		// root; the returned node is the parent of Header and Request.
		Node nodecXML =
			XMLUtils.setElement (
				nodeRoot,
				null,
				new String[] { "payloadID", "timestamp" },
				new String[] { CxmlUtils.newPayloadId (), CxmlUtils.Now ()},
				null);

		Node nodeHeader = XMLUtils.addElement (nodecXML, "Header");
			Node nodeFrom = XMLUtils.addElement (nodeHeader, "From");
				Node nodeFromCred = XMLUtils.addElement (nodeFrom, "Credential", null,
								  						new String [] { "domain" }, 
								  						new String [] { fromDomain }, null); 
				XMLUtils.addElement (nodeFromCred, "Identity", fromIdentity); 
			Node nodeTo = XMLUtils.addElement (nodeHeader, "To"); 
				Node nodeToCred = XMLUtils.addElement (nodeTo, "Credential", null,
								  						new String [] { "domain" }, 
								  						new String [] { toDomain }, null); 
				XMLUtils.addElement (nodeToCred, "Identity", toIdentity); 
			Node nodeSender = XMLUtils.addElement (nodeHeader, "Sender"); 
				Node nodeSenderCred = XMLUtils.addElement (nodeSender, "Credential", null,
								  						   new String [] { "domain" }, 
								  						   new String [] { senderDomain }, null); 
				XMLUtils.addElement (nodeSenderCred, "Identity", senderIdentity); 
				// The shared secret is written as element text of the Sender credential, so it
				// appears in the serialised request that send posts.
				XMLUtils.addElement (nodeSenderCred, "SharedSecret", sharedSecret); 
				XMLUtils.addElement (nodeSender, "UserAgent", userAgent); 
				
		Node nodeRequest = XMLUtils.addElement (nodecXML, "Request");

		Node nodeCtgUpReq = XMLUtils.addElement (nodeRequest, "CatalogUploadRequest", null,
										  new String [] { "operation" }, 
										  new String [] { uploadType }, null); 

		XMLUtils.addElement (nodeCtgUpReq, "CatalogName", catalogName, 
						 		new String [] { "xml:lang" },
						 		new String [] { "en" }, null);  

		XMLUtils.addElement (nodeCtgUpReq, "Description", catalogDescription, 
								new String [] { "xml:lang" },
								new String [] { "en" }, null);  
		Node nodeAttachment = XMLUtils.addElement (nodeCtgUpReq, "Attachment");
			// The cid: URL and the attachment's Content-ID match only if buildRequest is not
			// called again on this instance before send.
			m_attachmentContentID = generateAttachmentContentID(1); 
			XMLUtils.addElement (nodeAttachment, "URL", "cid:" + m_attachmentContentID);
			
		Node nodeCommodities = XMLUtils.addElement (nodeCtgUpReq, "Commodities");
			XMLUtils.addElement (nodeCommodities, "CommodityCode", commodityCode);

		// autoPublish is copied as given into the enabled attribute, with no check on its value.
		XMLUtils.addElement (nodeCtgUpReq, "AutoPublish", null,
		new String [] { "enabled" },
		new String [] { autoPublish }, null);


		Node nodeNotification = XMLUtils.addElement (nodeCtgUpReq, "Notification");
			XMLUtils.addElement (nodeNotification, "Email", "catalog.notify@corp.example");
			XMLUtils.addElement (nodeNotification, "URLPost", null,
				new String [] { "enabled" },
				new String [] { "false" }, null);

		return xmlDoc;

	}

}
