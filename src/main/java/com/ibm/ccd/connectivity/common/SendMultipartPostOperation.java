/*
 * Sends an HTTP request built from script operands and returns the open response reader together
 * with the response headers. For POST it writes a multipart/form-data body. Stored documents named
 * in a map are downloaded to temporary files and streamed as file parts. Then each parameter,
 * always including an added invoking_user entry, becomes a form field. The instance field boundary
 * is set at the start of _invoke and read by sendDoc, so all parts written in one call share it.
 * Any failure during the exchange is rethrown as AustinException.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;
import common.util.BitMapUtils;
import common.util.FileUtils;
import common.util.StringUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * This operation can send POST multipart request including multiple files and multiple parameters.
 *
 */
public class SendMultipartPostOperation extends COperation {
 
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
        + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
        + "US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP "
        + "Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/SendMultipartPostOperation.java#1 $"; //$NON-NLS-1$
    private static final String cvsTagName = "$Name$"; //$NON-NLS-1$
    
    /**
     * The logger is named after this class; the Class object is resolved once through classForName
     * and cached.
     */
    private static Logger logger = Logger.getLogger((SendMultipartPostOperation.sendMultipartPostOperationClass == null
            ? (SendMultipartPostOperation.sendMultipartPostOperationClass = classForName("com.ibm.ccd.connectivity.common.SendMultipartPostOperation"))
            : SendMultipartPostOperation.sendMultipartPostOperationClass).getName());
    
    protected IOperation     m_iopSUrl           		   = null; //the URL to post to 
    protected IOperation     m_iopHmRequestProperties  = null; //the header fields
    protected IOperation     m_iopHmParameters     	   = null; //the parameters, optional
    protected IOperation     m_iopSRequestMethod    	   = null; //the request method: GET or POST
    protected IOperation     m_iopUseMultipart 		  = null; //not set by _init
    protected IOperation	 m_iopPostIDocs = null; //the HashMap which key is doc handlers, value is mime-type
    
    /**
     * This is the multipart separator for the current call. It is assigned in _invoke before any
     * part is written and read by sendDoc, so concurrent calls on one instance would share it.
     */
    protected String boundary;
    /**
     * Creates a SendMultipartPostOperation
     *
     */
    public SendMultipartPostOperation() {
        super();
    }

    /**
     * Initialize the {@link SendMultipartPostOperation} Operation instance.
     * This method is invoked by {@link COperation#init(ArrayList)}.
     *
     * @param al the arraylist of initializers
     * @throws AustinException
     * @see IOperation#init(ArrayList)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
    	// Five initializers are required, in this order: URL, request properties, parameters,
    	// method, docs map. A shorter list makes al.get throw.
    	m_iopSUrl 				= 	(IOperation)al.get(0);
    	m_iopHmRequestProperties = 	(IOperation)al.get(1);
    	m_iopHmParameters 		= 	(IOperation)al.get(2);
    	m_iopSRequestMethod 	= 	(IOperation)al.get(3);
    	m_iopPostIDocs 	= 	(IOperation)al.get(4);
    }

    /**
     * Invokes the {@link SendMultipartPostOperation} Operation.
     * This method is invoked by {@link COperation#invoke(HashMap)}.
     *
     * @param hmContext the Context HashMap
     * @return a HashMap holding the response reader and the response header fields
     * @throws AustinException
     * @see IOperation#invoke(HashMap)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
       String sUrl =(String)m_iopSUrl.invoke(hmContext);
       HashMap hmRequestProperties =(HashMap)m_iopHmRequestProperties.invoke(hmContext);
       HashMap hmParameters=(HashMap)m_iopHmParameters.invoke(hmContext);
       String sRequestMethod=(String)m_iopSRequestMethod.invoke(hmContext);
       // ctx is needed for the boundary below. The boundary joins a fixed dash prefix, the hex
       // form of a marker string, and a hex number built from this instance's hashCode plus the
       // first value of a Random seeded with that hashCode. As a result, one instance gets the
       // same boundary on every call.
       AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		//boundary for the multipart POST data
		boundary = "----------------"
			+ BitMapUtils.convertStringToHexString(ctx,"THIS_STRING_SEPARATES")
                      + Integer
						.toHexString(hashCode() + new Random(hashCode()).nextInt()); 

		HashMap hmHeaderFields = new HashMap();
		BufferedReader reader = null; 
        
        try {
        	// A missing parameter map is replaced by an empty one so that invoking_user can always
        	// be added. Otherwise the entry is put into the map the operand returned.
        	if(null == hmParameters){
        		hmParameters = new HashMap();
        	}
	        // The value is username/companyCode from the security context. Because this entry is
	        // always present, the parameter section and the closing boundary are always written
	        // for POST.
	        hmParameters.put("invoking_user", ctx.getSecurityContext().getUsername() + "/" + ctx.getSecurityContext().getCompanyCode());
			URL u = new URL(sUrl);
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod(sRequestMethod);
			
			 // Each request property is set with its key and value converted by string
			 // concatenation, so a null value is sent as "null". A null properties map throws here
			 // and surfaces as an AustinException.
			 Iterator i = hmRequestProperties.keySet().iterator();
           while (i.hasNext()) {
               String sKey = i.next() + "";
               String sValue = hmRequestProperties.get(sKey) + "";
               conn.setRequestProperty(sKey, sValue);
           } 
           
           // The comparison is case-sensitive, so any other method, including "post", sends no
           // body.
           if (sRequestMethod.equals("POST")) {
        		String sContentType = "multipart/form-data; boundary=" + boundary;
        		
        		conn.setRequestProperty("content-type", sContentType);
        		
		        DataOutputStream outStream = new DataOutputStream(
					conn.getOutputStream());
				// The body opens with one boundary line. The layout is then: --b, file parts each
				// followed by --b, parameters separated by --b, and a final --b--.
				outStream.writeBytes("--" + boundary + "\r\n");
				
				if(null != m_iopPostIDocs){
					HashMap hmDocs = (HashMap) m_iopPostIDocs.invoke(hmContext);
					// Field names run file1, file2 and so on, in key iteration order. The counter
					// advances only for docs found in the store, and a found doc whose path is
					// null still uses up a number without writing a part.
					int fieldCnt = 1;
					Iterator i1 = hmDocs.keySet().iterator();
					while (i1.hasNext()){
						// Keys are doc-store paths passed to getDocStoreMgr().get, and values are
						// the MIME types for those docs.
						String docString = (String) i1.next();
						String contentType = (String) hmDocs.get(docString);
						IDoc doc = ctx.getDocStoreMgr().get(docString);
				        //If mime type is null or empty
				        if(null == contentType || contentType.trim().equals("")){
				        	contentType = "text/plain";
				        }
				        if (null != doc)
							sendDoc(ctx, outStream,  contentType, doc,
									"file" + fieldCnt++);
					}
				}				
				// write parameters
				if(null != hmParameters && hmParameters.size() > 0){
					Iterator i1 = hmParameters.keySet().iterator();
					while (i1.hasNext()) {
						String name = (String) i1.next();
						String value = (String) hmParameters.get(name);
						sendParam(ctx, outStream, name, value);
						// A separator is written only between parameters; after the last one, the
						// closing --boundary-- marker ends the body.
						if (i1.hasNext()) {
							outStream.writeBytes("--" + boundary + "\r\n");
						}
					}
					outStream.writeBytes("--" + boundary + "--"
						+ "\r\n");
				}
				// Closing the stream completes the request body before the response is read.
				outStream.flush();
				outStream.close();
			}
			String contentEncoding = StringUtils.checkString("UTF-8", "");
            // The reader is returned open, and the caller is responsible for closing it.
            reader =new BufferedReader(new InputStreamReader(conn.getInputStream(), contentEncoding));
            // Read the header now
            int iHeader = 0;
            boolean bDone = false;
            while (!bDone) {
            	// getHeaderField(n) returns null past the last header, which ends the loop. Index
            	// 0 is normally the status line, whose key is null, so it is stored under the null
            	// key of the HashMap.
            	String sHeaderFieldValue = conn.getHeaderField(iHeader);
                bDone = (sHeaderFieldValue == null) ? true : false;
                if (!bDone) {
                   	hmHeaderFields.put(conn.getHeaderFieldKey(iHeader), sHeaderFieldValue);
                }
                iHeader++;
            }
        
        } catch (Throwable t) {
	        	// Every Throwable is wrapped the same way, whether it comes from a malformed URL,
	        	// a null map, or an I/O error on the connection.
	        	throw new  AustinException(t);
        }
        HashMap hmRet = new HashMap();
        hmRet.put("RESPONSE_READER", reader); //BufferedReader
        hmRet.put("RESPONSE_HEADER_FIELDS", hmHeaderFields); //header fields
        
        return hmRet;
    }
   
    private void sendParam(AustinContext ctx, DataOutputStream outStream,String name,String value) throws AustinException {
       // A null name writes nothing, which leaves two boundary lines in a row in the body.
       if(null != name) {
			try {
				// write header and data
				outStream.writeBytes("content-disposition: form-data; name=" + "\"" + name + "\""
                                     + "\r\n");
				outStream.writeBytes("\r\n");
				// The value is written as UTF-8 bytes; a null value is sent as "null".
				outStream.write((value + "\r\n").getBytes("UTF-8"));
			} catch (Exception ex) {
				logger.error("Error sending file to outstream", ex);
	        	throw new AustinException(ex);
			}
		}	
    }
    
    private void sendDoc(AustinContext ctx, DataOutputStream outStream,
			String sContentType, IDoc document,String fieldName) throws AustinException {
		// A doc without a path writes nothing. The body stays well formed because the previous
		// part already ended with a boundary line.
		if (document.getPath() != null) {
			try {
				// create a file from the doc
				String sPrefix = FileUtils.getDirOffSupplierBase(ctx,
						ctx.getCompanyId(),
						DirectoriesEnum.TMP_DIR_ENUM.str);
				String sRelativeFileName = StringUtils
						.getNameFromPath(document.getPath());
				// A random number from 0 to 9999 is appended, for example report.csv4821, so
				// repeated downloads of one name normally use different temporary files.
				String sFullPathName = sPrefix + sRelativeFileName + (int) (Math.random() * 10000D);
				ctx.getDocStoreMgr().download(document, sFullPathName);
				byte[] buffer = new byte[1024];
				int length = -1;
				InputStream instream = new FileInputStream(sFullPathName);

				// write header and data
				outStream
						.writeBytes("content-disposition: form-data; name=\""
                                     + fieldName + "\"; filename=\""
                                     + sRelativeFileName + "\";" + "\r\n");
				outStream.writeBytes("content-type: " + sContentType
						+ "\r\n");
				outStream.writeBytes("\r\n");

				// The file is copied into the request body in 1 KB chunks until read returns -1.
				while ((length = instream.read(buffer)) != -1) {
					outStream.write(buffer, 0, length);
				}
				// Each file part ends with CRLF and a fresh boundary line, which lets parameters
				// or further files follow directly.
				outStream.writeBytes("\r\n");
				outStream.writeBytes("--" + boundary + "\r\n");
				outStream.flush();
				instream.close();

				// delete the temporary file
				File file = new java.io.File(sFullPathName);
				// The temporary file is removed after sending; a failed delete is only logged and
				// does not fail the request.
				boolean deleteFlag = file.delete();
				if (!deleteFlag) {
					logger.error("Unable to delete file : " + file.getName());
				}

			} catch (Exception ex) {
				logger.error("Error sending file to outstream", ex);
	        	throw new AustinException(ex);
			}
		}
	}
    
    
    
    static	Class sendMultipartPostOperationClass;
    
    /**
     * A checked ClassNotFoundException becomes a NoClassDefFoundError, so the method can be used
     * inside the static logger initializer.
     */
    static  Class classForName(String className) {
    	try {
        		return Class.forName(className);
    	} catch (ClassNotFoundException e) {
       	 		throw new NoClassDefFoundError(e.getMessage());
    	}
    }
}
