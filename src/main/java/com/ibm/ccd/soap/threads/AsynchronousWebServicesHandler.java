package com.ibm.ccd.soap.threads;

import com.ibm.ccd.connectivity.common.WebService;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.soap.providers.AbstractTrigoScriptProvider;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenWbsWtrTransaction;
import common.gendb.GenWbsWtrTransactionTable;
import common.interpreter.engine.Script;
import common.logger.Logger;
import common.util.Configuration;
import common.util.FuzaoThread;
import common.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.SOAPException;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;

/** AsynchronousWebServicesHandler.java
 * 
 * This class processes an asynchronous SOAP Web Service providing the
 * SOAP response. The instance of a Trigo Web Service is retrieved by the name 
 * passed in, and the script associated with this Web Service is executed.
 *	    
 * Two values that are available to the script are:
 *
 *	    --------------------+------------------------------------------------
 *                ENUM      | Value
 *	    --------------------+------------------------------------------------
 *      	SOAP_MESSAGE    | The SOAP request message body. 
 *	    --------------------+------------------------------------------------ 	
 *      	SOAP_OPERATION  | The SOAP operation that is being called.
 *	    --------------------+------------------------------------------------ 	
 *
 *
 * The ENUM is put into a HashMap. The following needs to be gets and/or puts
 * are then performed in order to generate the SOAP response:
 *  
 *      ENUM:		    Set to:
 *
 *      OUT		    SOAP response body.
 *	FAULT_CODE	    the correct SOAP fault code name (server, client...)
 *	FAULT_MSG	    the text string describing the error.
 */

public class AsynchronousWebServicesHandler extends FuzaoThread{

/////////////////////////
// PRIVATE INSTANCE VARIABLES
/////////////////////////

	
	private String runnableName = "";

        /**
         * Name passed to WebService.getWebServiceByName to find the service whose script runs.
         */
        private String serviceName = ""; //the name of the service being invoked

        private String opName = ""; //the name of the operation in the service to be executed

	private String reqBodyStr = ""; //the request body from the SOAP request

	private String nameSpace = "";

        /**
         * Identifies the request; it names the response document and tags it as TransactionID.
         */
        private String sequence = ""; 

	//the generated SOAP response body (Axis Message)
	private Message respMsg = null;	

	//incoming attachments for an webservice.
	private Vector incomingAttachments = null;

	/** String used to access the WSDL string stored in the MessageContext. 
	 */

	public final static String MSG_CONTEXT_PROPERTY_WSDL = "WSDL";

	//paths to store the incoming and response documents
	public static String PATH_TO_STORE_INCOMING = AbstractTrigoScriptProvider.PATH_TO_STORE_INCOMING;
	public static String PATH_TO_STORE_OUTGOING = AbstractTrigoScriptProvider.PATH_TO_STORE_OUTGOING;
	/**
	 * The response is stored at this path plus the sequence, so each request gets a predictable
	 * response location.
	 */
	public static String PATH_TO_STORE_RESPONSE = "/scripts/soap/messages/response/";

        //path to store the incoming attachments for an asynchronous web service.
	//Warning the attachments would be stored in the docstore with UTC timestamp
	public static String PATH_TO_STORE_INCOMING_SOAP_ATTACHMENTS = "scripts/soap/messages/incoming-attachments/";

/////////////////////////
// PROTECTED VARIABLES
/////////////////////////

	/** logger object to be used for tracing Austin calls.
	 */
	
	protected static Logger logger = Logger.getLogger( AsynchronousWebServicesHandler.class.getName() );

	/** AustinContext to use when fetching
	 * web services
	 */
	
	protected static AustinContext mStoredContext = null;

	static {
		// Every handler shares one context built once from the soap_company and soap_user
		// settings; a failure replaces the exception with one naming those settings, which makes
		// class initialization fail.
		try {
			String companyCode = Configuration.getValue( "soap_company" );
			String userName = Configuration.getValue( "soap_user" );
			mStoredContext = AustinContext.getInitializedContext( companyCode, userName );
		}
		catch( AustinException austine ) {
			throw new AustinException( "soap_user and soap_company are not specified correctly in austin.properties" );
		}
	}

/////////////////////////
// CONSTRUCTORS
/////////////////////////

	/**
	* Constructs a new AsynchronousWebServicesHandler with the runnable name itself and a specified queue
	* @param rName Runnable name for the script runner, which will be the groupId as well
	* @param sPoolName queue name to place this in (either "user" or "database")
	* @param blocking whether to block when putting job onto the queue (blocking is false by default)
	*/
	
	public AsynchronousWebServicesHandler( String rName , String sPoolName, boolean blocking )	{
		// The runnable name serves both as the thread's name and as its group id.
		super( rName , sPoolName , blocking );
		
		runnableName = rName;
	}

	/** 
	* Initializes this runnable with the required parameters:
	* 
	*	ParamName:		Value
	*
	*	respMsg			Response SOAP Message body message to be sent to the client after
	*                       script execution is processed.
	*	serviceName		Name of the service which needs to execute the request
	*	opName			Name of the operation,where the request message needs to goto
	*	reqBodyStr		SOAP Request message body if available
	*       nameSpace		The namespace in the client request.
	*       sequence		The sequence/SoapResponseID which identifies a particular request.	
	*       incomingAttachments	The attachments that came with the request.
	*/

	public void init( Message respMsg,
			  String serviceName,
			  String opName,
			  String reqBodyStr,
			  String nameSpace, 	
			  String sequence,
			  Vector incomingAttachments ) {
		// Must run before the thread is started: fuzaoRun reads these fields, and a null
		// attachment Vector makes processing throw at the attachment check.
		this.respMsg = respMsg;
		this.serviceName = serviceName;
		this.opName = opName;
		this.reqBodyStr = reqBodyStr;
		this.nameSpace = nameSpace;
		this.sequence = sequence;
		this.incomingAttachments = incomingAttachments;
	}

	public String getRunnableName() {
		return runnableName;
	}
	
	/**
	*  run() is executed by FuzaoThread and this routes to processAsynchronousResponseForWebService().
	*/

	public void fuzaoRun() {
		processAsynchronousResponseForWebService();
	}
	
	/**
	* This method does all the actual work of the thread. It looks up the web service
	* by name, runs its script with the required values put into the context hashmap,
	* stores the response under the sequence path and logs the transaction.
	*/

	public void processAsynchronousResponseForWebService() {
		logger.debug( "Trying to build response for Web Service " + serviceName +
			      " using thread " + runnableName );

		Object response = null;

		try{
			// use our static Austin context
			AustinContext ctx = mStoredContext;

			//get the time in millisecs when processed
			long timeProcessed = System.currentTimeMillis();

			WebService ws = WebService.getWebServiceByName(ctx, serviceName);
			if ( ws == null ) {
				throw new AxisFault("No Trigo Web Service defined with name " + serviceName);
			}

			Script script = ws.getImplScript();

			//initialize the hashmap with all the required variables
			HashMap hmContext = new HashMap();
			// Script context keys are the db values of ScriptContextEnum entries, so scripts must
			// read and write under those same keys.
			hmContext.put( ScriptContextEnum.SOAP_MESSAGE_ENUM.db, reqBodyStr );
			hmContext.put( ScriptContextEnum.SOAP_OPERATION_NAME_ENUM.db, opName );

			//store all the incoming attachments.
			HashMap hmIncomingAttachmentDocStorePaths = new HashMap();
			// Each attachment is stored under a path built from the shared timestamp and its
			// position, e.g. timeProcessed 1000 gives _0, _1, and the map hands the script each
			// index with its path.
			if ( !incomingAttachments.isEmpty() ) {
				Iterator attachmentIterator = incomingAttachments.iterator();
				int attachmentCounter = 0;

				while ( attachmentIterator.hasNext() ) {
					try {
						AttachmentPart attachmentPart = (AttachmentPart)attachmentIterator.next();
						String attachmentContType = attachmentPart.getContentType();

						String incomingAtchFilePath = PATH_TO_STORE_INCOMING_SOAP_ATTACHMENTS + timeProcessed
								+ "_" + attachmentCounter;
						InputStream attachmentInputStream = attachmentPart.
							getDataHandler().getInputStream();
						_storeMessage(attachmentInputStream, incomingAtchFilePath, ctx, attachmentContType );

						hmIncomingAttachmentDocStorePaths.put ( new Integer ( attachmentCounter ),
								incomingAtchFilePath );
						attachmentCounter++;
					}
					catch ( SOAPException sException ) {
						// These wrap the SOAP and IO failures as AustinException, which the
						// AxisFault catch below does not handle, so they leave the method
						// uncaught.
						throw new AustinException( "Encountered Soap Exception while getting the data handler for the attachment " +
								sException );
					}
					catch ( IOException ioException ) {
						throw new AustinException( "Encountered FileNotFoundException while getting the inputstream for the attachment " +
								ioException );
					}
				}

			}

			hmContext.put ( ScriptContextEnum.SOAP_INCOMING_ATTACHMENTS_ENUM.db,
					hmIncomingAttachmentDocStorePaths );

			//used to specify the outgoing attachments for this service.
			HashMap hmOutgoingAttachmentDocStorePaths = new HashMap();
			// Starts empty and is put in the context so the script can add outgoing attachment
			// paths itself.
			hmContext.put( ScriptContextEnum.SOAP_OUTGOING_ATTACHMENTS_ENUM.db,
					hmOutgoingAttachmentDocStorePaths);

			// The script writes its output and any fault into these writers; after the run their
			// text is read back as the response or the fault.
			StringWriter outWriter = new StringWriter();
			StringWriter faultCodeWriter =  new StringWriter();
			StringWriter faultMessageWriter = new StringWriter();
			 
			hmContext.put( ScriptContextEnum.OUT_ENUM.db, outWriter );
			hmContext.put( ScriptContextEnum.SOAP_FAULT_CODE_ENUM.db , faultCodeWriter );
			hmContext.put( ScriptContextEnum.SOAP_FAULT_MSG_ENUM.db , faultMessageWriter );


			//run the script
			ctx.getDBContext().useTransaction();
			String scriptFaultMessage = "Script could not be executed in an asynchronous webservice call";

			try {
				// A script failure rolls back and cleans up the DB context, and the error is
				// turned into an AxisFault, so its data is not committed.
				script.run( ctx, "soap invoked script", hmContext );
				ctx.getDBContext().commit();
			}		
			catch ( AustinException ae ) {
				ctx.getDBContext().rollback();
				ctx.getDBContext().cleanUp();
				AxisFault af = new AxisFault( scriptFaultMessage );
				throw af;
			}


			// Handle faults that occurred on the backend
			String faultCode = StringUtils.removeTrailingReturns( faultCodeWriter.toString() );
			String faultMessage = StringUtils.removeTrailingReturns( faultMessageWriter. toString() );
			String retValue = StringUtils.removeTrailingReturns( outWriter.toString() );

			String outgoingMsg = null;
			String incomingPath = null;
			String outgoingPath = null;
			String respDocPath = null;


			//get the sequence of the web service invocation and use it for storing the response

			respDocPath = PATH_TO_STORE_RESPONSE + sequence;
			// The response is stored before the fault check, so a response document is written
			// even when the script reports a fault.
			_storeMessage( retValue , respDocPath , ctx , sequence );
						
			if(ws.getStoreIncoming()) {
				// Incoming and outgoing paths share the timestamp, which ties them to this run;
				// two runs in the same millisecond collide, and _storeMessage then skips the
				// second one.
				incomingPath = PATH_TO_STORE_INCOMING + timeProcessed;
				String docContent = reqBodyStr;
				_storeMessage( docContent , incomingPath , ctx , null );
			}

			if(ws.getStoreOutgoing()) {
				outgoingPath = PATH_TO_STORE_OUTGOING + timeProcessed;
				logger.debug(	"Storing outgoing msg in " + outgoingPath );
			}

			//log the Transaction
			logger.debug( "Trying to store the transaction" );
			// The transaction record is inserted in its own DB transaction, separate from the
			// script's, so a failed log insert does not undo what the script committed.
			GenWbsWtrTransaction wtrDb = new GenWbsWtrTransaction (	
					-1,
					ws.getId(),
					ctx.getCompanyId(),
					incomingPath,
					outgoingPath,
					new Date() );

			//this needs to insert the transaction log
			String trnLogFaultMessage = "Transaction logging could not be completed for an asynchronous webservice call";
			ctx.getDBContext().useTransaction();
			logger.debug( "Trying to insert " + wtrDb );


			try{
				GenWbsWtrTransactionTable.insert( ctx, wtrDb );
				ctx.getDBContext().commit();
			}
			catch( AustinException ae ) {
				ctx.getDBContext().rollback();
				ctx.getDBContext().cleanUp();
				AxisFault af = new AxisFault( trnLogFaultMessage );
				throw af;
			}

			// Either a non-empty fault code or a non-empty fault message is enough to treat the
			// run as failed.
			if ( "".equals( faultCode ) == false || "".equals ( faultMessage ) == false ) {
				// Construct an AxisFault with the faultCode and faultMessage
				// values. The namespace is the same we initially got from
				// the soap message we were asked to process itself.
				AxisFault af = new AxisFault  ( new QName(nameSpace,faultCode),
						faultMessage,
						null,
						null );

				//assert: There was an error so store the error message in the outgoing docstore path.

				logger.debug ( "There was an error while executing the web service" );
				// The fault text replaces the normal response at the outgoing path, so
				// outgoingPath holds one or the other, never both.
				if ( ws.getStoreOutgoing() ) {
					logger.debug ( "Storing the error message in " + outgoingPath );

					_storeMessage( af.toString() , outgoingPath , ctx , null );
				}
				else {
					logger.debug( "Axis Error Message is " + af.toString() );
				}

				//the error message has been logged so throw the error
				throw af;
			}

			//assert: there were no errors while executing the web service.
			logger.debug( "Response was successfully written to the docstore path "
					+ respDocPath );

			// Only a fault-free run gets here, so the outgoing document is the script's normal
			// output.
			if(ws.getStoreOutgoing()) {
				//store the above generated response to the docstore.
				_storeMessage( retValue, outgoingPath, ctx , null );
			}			
			//otherwise dont store the outgoing message!!!
		}
		catch ( AxisFault e ) {
			e.printStackTrace();
		}
		logger.debug ( "Web Service " + serviceName + " executed successfully");
		logger.debug ( "Terminating thread " + runnableName );
	} 

	/**
	* Does the actual storage of the message into the document store.
	*/

	private void _storeMessage( String message , 
			String docStorePath , 
			AustinContext ctx, String txnID ) {

		IDoc doc = null;

		try {
			// If creation throws, the document is taken to exist already; a warning is logged and
			// nothing is written, so the earlier content stays.
			doc = ctx.getDocStoreMgr().create( docStorePath );
		}

		//This block just handles the AustinException that was thrown when the doc aready exists.
		catch ( AustinException e ) {
			logger.warn( "Doc already exists -- cannot store at location " + docStorePath );
			return;

		}

		doc.setContent( message );

		// Tags the document with the transaction id if one is given.
		if ( txnID != null &&
				!"".equals( txnID.trim() ) ) {
			doc.setAttribute( "TransactionID" , txnID );
			logger.debug( "Set Transaction ID for the document as " + txnID );
		}
	}

	/**
	 * Stores an attachment stream; the content type is kept as an attribute so the stored bytes
	 * can be read correctly later.
	 */
	private void _storeMessage( InputStream is, String docStorePath, AustinContext ctx, String contentType ) {
		IDoc doc = null;

		try {
			doc = ctx.getDocStoreMgr().create( docStorePath );
		}
		catch(AustinException e ) {
			//assumes that the doc already exists
			logger.debug( "Doc already exists -- cannot store at location " + docStorePath );
			return;
		}
		doc.setContent( is );
		doc.setAttribute( "ContentType" , contentType );
	}
}
