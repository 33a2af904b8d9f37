package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;
import common.util.Configuration;
import common.util.FileUtils;
import common.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * get response from an HTTP GET or POST operation. The return value will be a HashMap that contains 2 elements.
 * First one is the RESPONSE_READER, which is a Reader containing the returned HTML 
 * (only returns if the response reader flag is not set to false). The second one is a
 * HashMap RESPONSE_HEADER_FIELDS which contains a set of key/value pairs representing the
 * HTTP response headers (if present)
 * It takes 5 arguments:
 * 1. the URL to request
 * 2. a KeyValue table or other hash list of request properties (HEADER fields)
 * 3. a KeyValue table or other hash list of name/value pairs to pass in HTTP operation parameters
 * 4. a String representing the HTTP operation, either GET or POST
 * 5. Optional, a String representing the Encoding of the operation. If Not included, it default to UTF-8
 * OR
 * up to 10 arguments, adding the document to post, its content type, the response reader flag,
 * the post user info flag and a doc store path for the response
 *
*/
public class GetFullHTTPResponseOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/GetFullHTTPResponseOperation.java#1 $";
	private static final String cvsTagName = "$Name:  $";
    private static Logger logger = Logger.getLogger(GetFullHTTPResponseOperation.class.getName());
	
    protected IOperation m_iopSUrl = null;
    protected IOperation m_iopHmRequestProperties = null;
    protected IOperation m_iopHmParameters = null;
    protected IOperation m_iopSRequestMethod = null;
    protected IOperation m_iopEncoding = null;
    protected IOperation m_iopPostContentType = null;
    protected IOperation m_iopPostIDocs = null;
    protected IOperation m_iopGetResponseReader = null;
    protected IOperation m_iopPostUserInfo = null;
	/**
	 * Set only when 10 arguments are given; when non-null, the response body is stored at this doc
	 * store path.
	 */
	protected IOperation m_iopSDocStorePath = null;
		
	/**
	 * Kept so _invoke can resolve 6 and 7 argument forms, whose meaning depends on the runtime
	 * type of the values.
	 */
	protected ArrayList alParams = new ArrayList();
	
	/**
	 * this method is used by the parser to call the real interpreter for this operation with the appropriate arguments
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		// first 4 arguments are >required<
		m_iopSUrl = (IOperation) al.get(0);
        m_iopHmRequestProperties = (IOperation) al.get(1);
        m_iopHmParameters = (IOperation) al.get(2);
        m_iopSRequestMethod = (IOperation) al.get(3);


        // Argument counts map as: 5 adds the encoding; 8 adds document, content type, reader flag
        // and user-info flag; 9 puts the encoding first; 10 also adds the doc store path. Counts 6
        // and 7 are resolved in _invoke.
        if (al.size() == 5)
        {
			// encoding will be the 5th parameter
        	m_iopEncoding = (IOperation) al.get(4);
		}

		if (al.size() == 8)
		{
       		m_iopPostIDocs = (IOperation) al.get(4);
       		m_iopPostContentType = (IOperation) al.get(5);
       		m_iopGetResponseReader = (IOperation) al.get(6);
       		m_iopPostUserInfo = (IOperation) al.get(7);
		}

		if (al.size() == 9)
		{
			// encoding will be the 5th parameter and posting info the 6th
			m_iopEncoding = (IOperation) al.get(4);
       		m_iopPostIDocs = (IOperation) al.get(5);
       		m_iopPostContentType = (IOperation) al.get(6);
     		m_iopGetResponseReader = (IOperation) al.get(7);
            m_iopPostUserInfo = (IOperation) al.get(8);
		}

		if (al.size() == 10)
		{
			// encoding will be the 5th parameter and posting info the 6th
			m_iopEncoding = (IOperation) al.get(4);
       		m_iopPostIDocs = (IOperation) al.get(5);
       		m_iopPostContentType = (IOperation) al.get(6);
     		m_iopGetResponseReader = (IOperation) al.get(7);
            m_iopPostUserInfo = (IOperation) al.get(8);
			m_iopSDocStorePath = (IOperation) al.get(9);
		}
		
		// Must come after the fixed-slot mapping; _invoke reads this list again for every call.
		alParams = al;

	}

	/**
	 * this is were the real stuff happens... receives the context and does it's work
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException 
	{
  // with 6 or 7 arguments the last two may be the document to post and its content type
	  if (alParams.size() == 6)
	  {
		  // With 6 arguments, slots 4 and 5 are either the two boolean flags or a document and a
		  // content type, depending on what they return.
		  m_iopGetResponseReader = (IOperation) alParams.get(4);
		  m_iopPostUserInfo = (IOperation) alParams.get(5);
		// if iop 4 is iDoc & iop5 is a String - match to postIDocs
		  if ((null != m_iopGetResponseReader) && (m_iopGetResponseReader.invoke(hmContext) instanceof IDoc) && (null != m_iopPostUserInfo) && (m_iopPostUserInfo.invoke(hmContext) instanceof String))
		  {
			  // When they turn out to be a document and a string, the same operations also stay
			  // bound as the flag fields; the later Boolean checks fail for them, so the reader
			  // flag defaults to true and the user-info flag to false.
			  m_iopPostIDocs = m_iopGetResponseReader;
			  m_iopPostContentType = m_iopPostUserInfo;
		  }		  
	  }		  
	  
	  // Same as the 6 argument case, shifted one slot because slot 4 is the encoding.
	  if (alParams.size() == 7)
	  {
		  m_iopEncoding = (IOperation) alParams.get(4);
       		m_iopGetResponseReader = (IOperation) alParams.get(5);
     		m_iopPostUserInfo = (IOperation) alParams.get(6);      		
		// if iop 5 is iDoc & iop6 is a String - match to postIDocs
		  if ((null != m_iopGetResponseReader) && (m_iopGetResponseReader.invoke(hmContext) instanceof IDoc) && (null != m_iopPostUserInfo) && (m_iopPostUserInfo.invoke(hmContext) instanceof String))
		  {
       		  m_iopPostIDocs = m_iopGetResponseReader;
       		  m_iopPostContentType = m_iopPostUserInfo;
		  }		  
	  }		  
		  
        String sUrl = (String) m_iopSUrl.invoke(hmContext);
        HashMap hmRequestProperties = (HashMap) m_iopHmRequestProperties.invoke(hmContext);
        HashMap hmParameters = (HashMap) m_iopHmParameters.invoke(hmContext);
        String sRequestMethod = (String) m_iopSRequestMethod.invoke(hmContext);
		
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		// if getting the result reader is not required or was previously set to No, DO not do it.
		boolean bGetResponseReader = true;
		if ((null != m_iopGetResponseReader) && (m_iopGetResponseReader.invoke(hmContext) instanceof Boolean))
		{
			bGetResponseReader = ((Boolean) (m_iopGetResponseReader.invoke(hmContext))).booleanValue();
	    }
		boolean bPostUserInfo = false;
		if ((null != m_iopPostUserInfo) && (m_iopPostUserInfo.invoke(hmContext) instanceof Boolean))
		{
			bPostUserInfo = ((Boolean) (m_iopPostUserInfo.invoke(hmContext))).booleanValue();
	    }
		String sDocStorePath = (m_iopSDocStorePath != null) ? (String) m_iopSDocStorePath.invoke(hmContext) : null;

	  BufferedReader reader = null;
	  HashMap hmHeaderFields = new HashMap();

	  try
		{
			/*
			 * if have parameters, create string
			 */
            String sParameters = "";
			// Every pair gets a trailing "&", so a=1 and b=2 become "a=1&b=2&", in map iteration
			// order.
			if (null != hmParameters)
			{
				Iterator i = hmParameters.keySet().iterator();
				while (i.hasNext())
				{
					// param name and value must be URL encoded
					String sKey = "";
					String sValue = "";
					try{
						String sRawKey = (String)i.next();
						// The charset used for URL encoding comes from configuration, not from the
						// encoding argument, which applies only to reading the response.
						sKey = URLEncoder.encode(sRawKey, Configuration.getValue("charset_value"));
						 sValue = URLEncoder.encode(hmParameters.get(sRawKey)+"",Configuration.getValue("charset_value"));
					}catch(UnsupportedEncodingException e){
					  e.printStackTrace();
					}
		
					sParameters += sKey;
					sParameters += "=";
					sParameters += sValue;
					sParameters += "&";
				}

				// under this condition, if the request is a GET, append parameter string
				if (sRequestMethod.equals("GET"))
						sUrl += ((sUrl.indexOf("?") >= 0) ? "&" : "?") + sParameters;
			}


			/*
			 * set up connection and send data if a POST
			 */
			if (bPostUserInfo)
			{
				// Use "&" if the URL already has a query string, for example one added by GET
				// parameters above.
				String sExtra = (sUrl.indexOf("?") >= 0) ? "&" : "?";

				// invoking_user must have the user id and company code pre-appended
				sUrl += (sExtra + "invoking_user=" + ctx.getSecurityContext().getUsername() + "/" + ctx.getSecurityContext().getCompanyCode());
			}

			URL u = new URL(sUrl);
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			// Output is enabled for all methods, GET included.
			conn.setDoOutput(true);
			conn.setRequestMethod(sRequestMethod);

			
			
			Iterator i = hmRequestProperties.keySet().iterator();
			while (i.hasNext())
			{
				String sKey = "" + i.next();
				String sValue = "" + hmRequestProperties.get(sKey);
				conn.setRequestProperty(sKey, sValue);
			}

			if (sRequestMethod.equals("POST"))
			{
			// If content type not specified, default to "text/plain".

			  String sContentType = ((null==m_iopPostContentType) ? "text/plain" : (String) (m_iopPostContentType.invoke(hmContext)));

	          // A content-type header passed in the request properties wins over the argument or
	          // the "text/plain" default; the lookup is by name.
	          if(null == conn.getRequestProperty("content-type"))
				conn.setRequestProperty("content-type",sContentType);
				
				PrintStream outStream = new PrintStream(conn.getOutputStream());
				/*
				 * send the parameters string
				 */
				if (null != hmParameters)
				{
					// For POST the encoded parameters go in the body, followed by the document
					// bytes, in the same stream.
					outStream.print(sParameters);
				}

				/*
				 * send the IDoc object
				 */
				if(null != m_iopPostIDocs)
				{
					IDoc doc = (IDoc) m_iopPostIDocs.invoke(hmContext);
					
					if(null != doc)
						sendDoc(ctx, outStream, sContentType, doc);
				}
				outStream.close();
			}

			/*
			 * store the response in the doc store if a path was given, and get a reader if one is expected
			 */
			if (null != sDocStorePath)
			{
			 IDoc doc = ctx.getDocStoreMgr().create(sDocStorePath, false);

			 		// Reading the input stream sends the request and returns the body; the stream
			 		// is closed even if storing fails.
			 		InputStream is = conn.getInputStream();

					try
					{
						doc.setContent(is);
					}
					finally
					{
						if(null != is)
							is.close();
					}

					if (bGetResponseReader)
					{
						String sEncoding = ((null== m_iopEncoding ? "UTF-8" :  (String)(m_iopEncoding.invoke(hmContext))));
			  			// The reader is opened on the stored document, because the connection
			  			// stream was already used up by the store.
			  			reader = new BufferedReader(doc.getContentReader(false, sEncoding));
					}
					
			}
			else if (bGetResponseReader)
		    {
					String sEncoding = ((null== m_iopEncoding ? "UTF-8" :  (String)(m_iopEncoding.invoke(hmContext))));
					reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), sEncoding));
			}
			// add a hashmap of response headers
         int iHeader = 0;
			boolean bDone = false;
			// Header index 0 is usually the status line, whose key is null, so the map may hold a
			// null key. The loop stops at the first null value.
			while (!bDone)
			{
				String sHeaderFieldValue = conn.getHeaderField(iHeader);
				bDone = (sHeaderFieldValue == null);
				if (!bDone)
				{
					hmHeaderFields.put(conn.getHeaderFieldKey(iHeader), sHeaderFieldValue);
				}
				iHeader++;
			}
		}
		catch(Throwable t)
		{
            t.printStackTrace();
			throw new AustinException(t);
		}
		HashMap hmRet = new HashMap();
		hmRet.put("RESPONSE_HEADER_FIELDS", hmHeaderFields);
		// The reader key is present only when the flag is true; the reader may still be null.
		if (bGetResponseReader) hmRet.put("RESPONSE_READER", reader);
		return hmRet;
	}

	//send a file from the doc store to the output stream
	private void sendDoc(AustinContext ctx, OutputStream outStream, String sContentType, IDoc document) throws AustinException
	{

		//write as binary stream
		if(document.getPath() != null)
		{			
			//Download file from DocStore(shared) to SupplierBase(local) 
			try
			{
				// The document is first copied to a local temp file, then streamed to the output
				// and deleted.
				String sPrefix = FileUtils.getDirOffSupplierBase(ctx, ctx.getCompanyId(), DirectoriesEnum.TMP_DIR_ENUM.str);
				String sRelativeFileName = StringUtils.getNameFromPath(document.getPath());
				// A random number from 0 to 9999 is added to the name to reduce clashes between
				// concurrent sends.
				String sFullPathName = sPrefix +  sRelativeFileName + (int)(Math.random() * 10000);            
				
			 	ctx.getDocStoreMgr().download(document, sFullPathName);
			 	
			 	 byte [] buffer = new byte[1024];
	             int length = -1;
	             InputStream instream = new FileInputStream(sFullPathName);	
			 	 while ((length = instream.read(buffer)) != -1) {
			 	 	  outStream.write(buffer, 0, length);
	             }  	
			 	 // If reading or writing throws, this close and the delete below are skipped.
			 	 instream.close();
	             
	             File file = new File(sFullPathName);
	             boolean deleteFlag = file.delete();
			 	 if (deleteFlag == false)
				 	 logger.error("Unable to delete file : " + file.getName());	
			} 
			catch (Exception e) 
			{
			   logger.error("Error sending file to outstream", e);
			   throw new AustinException(e);
			} 
						
		}		
	}
}
