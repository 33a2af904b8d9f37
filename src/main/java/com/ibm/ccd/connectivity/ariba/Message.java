package com.ibm.ccd.connectivity.ariba;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
	Message object for transaction
*/
public class Message
{
   public static final String copyright =
	  "Licensed Material - Property of ExampleCorp , 5724-I68. (C) Copyright ExampleCorp 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCorp.";
	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/ariba/Message.java#1 $";
	private static final String cvsTagName =
		"$Name:  $";

	
   String payloadID;
   
   Node innerNode=null;
   
   Document xmlDoc=null;
   
   /**
	This constructor creates the Message for Ariba as part of cxml
	
	@param s payloadID to store for the message
   */
   
   public Message(String s) {
      payloadID = s;
      xmlDoc = new DocumentImpl();
   }

   /**
    * Returns the document created in the constructor; nothing is added to it here.
    */
   public Document createMessage() {
	return xmlDoc;
   }
}
