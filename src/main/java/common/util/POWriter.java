/*
 * Saves the request and response text of a PO exchange twice: as files in a per-company PO
 * directory and as documents in the context's document store. The constructor fixes the directory
 * and a shared numeric prefix, so a request and its response get matching names. Document input is
 * first serialized to text and then follows the same String path. Failures are logged as warnings
 * and never propagate from the write methods.
 */
package common.util;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.error.AustinException;
import common.logger.Logger;

import java.io.CharArrayWriter;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.w3c.dom.Document;

public class POWriter {
	public static final String copyright = 
      "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** CVS Header. Can be used by toString methods. */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/POWriter.java#1 $";

	/** CVS Tag name. Can be used by toString methods. */
	private static final String cvsTagName = "$Name:  $";

  	private static Logger logger = Logger.getLogger(POWriter.class.getName()); 
	private static String austin_home = System.getProperty("TOP");
	private AustinContext m_ctx;
	String poDir="";
	public String poRequestFileName = "error_request.xml";
	public String poResponseFileName = "error_response.xml";
	

	public POWriter( AustinContext ctx) throws AustinException {
		m_ctx = ctx;
		
		// The directory comes from the effective company id of the context's security context, so
		// each company writes into its own PO directory.
		poDir = FileUtils.getDirOffSupplierBase( m_ctx,
			m_ctx.getSecurityContext().getEffCmpId(), DirectoriesEnum.PO_DIR_ENUM.str);

		// A unique number gives pairs like 42_request.xml and 42_response.xml. If it cannot be
		// obtained, the exception is dropped and the default error_request.xml and
		// error_response.xml names are kept.
		try {
			int newNumber = FileUtils.getUniqueNumber(ctx);
			poRequestFileName = newNumber + "_request.xml";
			poResponseFileName = newNumber + "_response.xml";
		} catch (AustinException ae) {
		}

	}

	public void writeRequest(String request) {
		try {
			PrintStream output = new PrintStream (new FileOutputStream(poDir+poRequestFileName));
			output.print(request);
			output.close();

			// Reached only after the file was written. If the file step throws, no document is
			// created and only the warning is logged.
			m_ctx.getDocStoreMgr().create(DirectoriesEnum.PO_REQUESTS_DIR_ENUM.str + poRequestFileName)
				.setContent(request);

		} catch (Exception e) {
			logger.warn("Problem writing po request\n" + request);
		}
	}
	
	public void writeRequest( Document xmlReq ) {
		writeRequest(xmlReq, null);
	}

	public void writeRequest( Document xmlReq, String rs ) {
		try {
			CharArrayWriter caw = new CharArrayWriter(1000);
			// rs is handed unchanged to XMLUtils.write, and the one-argument overload passes null.
			XMLUtils.write( xmlReq, caw, rs);
			writeRequest(new String(caw.toCharArray()));
			caw.close();
		} catch (Exception e) {
			logger.warn("Problem writing po request");
		}
	}

	public void writeResponse(String response) {
		try {
			PrintStream output = new PrintStream (new FileOutputStream(poDir+poResponseFileName));
			output.print(response);
			output.close();

			m_ctx.getDocStoreMgr().create(DirectoriesEnum.PO_RESPONSES_DIR_ENUM.str + poResponseFileName)
				.setContent(response);

		} catch (Exception e) {
			logger.warn("Problem writing po response\n" + response);
		}
	}
	
	public void writeResponse( Document xmlReq ) {
		writeResponse(xmlReq, null);
	}

	public void writeResponse( Document xmlReq, String rs ) {
		try {
			CharArrayWriter caw = new CharArrayWriter(1000);
			XMLUtils.write( xmlReq, caw, rs);
			writeResponse(new String(caw.toCharArray()));
			caw.close();
		} catch (Exception e) {
			logger.warn("Problem writing po response");
		}
	}

	public static void main(String [] args) {
		POWriter pow = null;
		try {

			pow = new POWriter(new AustinContext());
		} catch (Exception e)
		{
			System.out.println(e);
		}

		pow.writeRequest("request try");
		pow.writeResponse("request try");

		System.exit(0);
	}

}
